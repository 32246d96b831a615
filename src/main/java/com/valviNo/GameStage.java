package com.valviNo;

import com.zaltaNix.DeviceUtils;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Graphics;

public class GameStage implements Runnable {
    public static final byte lineFxFrames[];
    public static DeviceImage smallArrow, xzgq, xzzy, xzjs, endImage,
            logo1, szdw, introImage, yxsz, xzdt, xzms,
            musicVolume1, musicVolume2, musicVolume3, paihb1, paihb2, paihb3, jryx, sltj, sjsz, xzmoshi1,
            xzmoshi2;
    public static final byte remapForChars[];
    public static final int remapAgents[];
    public static final int remapAgentsDesc[];
    public static final int[] CX_MODES;
    public static long firstSplashTime;
    public static int[] fileOffset, fileLength;
    public static String[] fileList;
    public static byte gameQid;
    public static short[][][] x_pointer;
    public static String[][] levePic;
    public static Agent enemy;
    /**
     * Only msg5 and msg6's neighbours differ at start: msg5 holds text, while every other msg
     * field begins null until it is assigned.
     */
    public static String msg1 = null, msg2 = null, msg3 = null, msg4 = null, msg5 = "试玩结束", msg6 = null, msg7 = null, msg8 = null, msg9 = null;
    public static String msg10 = null, msg11 = null, msg12 = null, msg13 = null, msg14 = null, msg15 = null, msg16 = null,
            msg17 = null, msg18 = null, msg19 = null, msg20 = null;
    public static boolean z_msg_btn;
    public static String z_msg_msg;
    public static String z_msg_title;
    public static byte havePassLevel;
    public static byte tempSelect;
    public static byte[] passLevel;
    public static OObject LEVELS_STORY_name, LEVELS_STORY_description, LEVELS_SKIRMISH_name, LEVELS_SKIRMISH_description;
    public static String[] levels_names, levels_descriptions;
    public static int levels_amount;
    public static int[] levels_sizes;
    public static String[] levels, levels_bases;
    public static String[] level_name;
    public static OObject levels_availableList;
    public static int levels_toDeleteIndex;

    public static byte MENU_INDEX;
    public static byte RMS_SETUP_GFX_SETUP,
            PLAYER_LIVES,
            LEVEL_MODE, LEVEL_TYPE, LEVEL_ENV, LEVEL_GRADE,
            msg_id, SKIRMISH_MODE, SKIRMISH_TIMER_MODE,
            SKIRMISH_PLAYERS_TYPES[], SKIRMISH_PLAYERS_TYPES_ALL[][],
            SKIRMISH_C1_MODE, skirm_currentLevel, z_menu_skirm_old;
    public static int player_type;
    public static byte MENU_4, MENU_3, MENU_2, MENU_1, MENU_5, MENU_6, MENU_7, MENU_8;
    /**
     * Activator is 50, set apart from the MENU_INDEX_ values, which stop at 37.
     */
    public static final byte Activator = 50;
    public static final byte MENU_INDEX_ATTRIBUTE = 36;
    public static final byte MENU_INDEX_Activator = 37;
    public static final byte BUY_GEM_30 = 1;
    public static final byte BUY_GEM_8 = 4;
    public static final byte BUY_GEM_32 = 5;
    public static final byte BUY_GEM_53 = 6;
    public static final byte BUY_GEM_113 = 7;
    public static final byte BUY_GOLD_1000 = 0;
    public static final byte BUY_GOLD_3000 = 0;
    public static final byte BUY_GOLD_4000 = 1;
    public static final byte BUY_GOLD_6500 = 2;
    public static final byte BUY_GOLD_14000 = 3;
    /**
     * Alternate screen modes, numbered consecutively from 0 to 4.
     */
    public static final byte ALT_MODE_CONNECT = 0;
    public static final byte ALT_MODE_INTRO = 1;
    public static final byte ALT_MODE_OUTTRO = 2;
    public static final byte ALT_MODE_CREDITS = 3;
    public static final byte ALT_MODE_LASTSCROLLER = 4;
    public static final byte AMOUNT_OF_LINES = 3;
    /**
     * LINE_PERC is 100 and fits in a byte, the same as scollSpeed at 40.
     */
    public static final byte LINE_PERC = 100;
    public static final short TEXT_R = (short) 255, TEXT_G = (short) 255, TEXT_B = (short) 51;
    public static final byte SKIRMISH_MODE_DEATHMATCH = 0;
    public static final byte SKIRMISH_MODE_CTF = 1;
    public static final byte SKIRMISH_MODE_DOMINATION = 2;
    /**
     * SKIRMISH_PLAYER_NONE is -1 and the two real player types are 0 and 1. Because these are
     * signed bytes, -1 is stored as-is.
     */
    public static final byte SKIRMISH_PLAYER_NONE = -1;
    public static final byte SKIRMISH_PLAYER_PLAYER = 0;
    public static final byte SKIRMISH_PLAYER_BOT = 1;
    public static final byte RMS_RECORD_COUNT = 4;
    public static final byte RMS_SETUP_SOUND_MUTE = 0;
    public static final byte RMS_SETUP_SOUND_MFX = 2;
    public static final byte RMS_SETUP_GFX_SHOWSCORE = 8;
    public static final byte RMS_NUM_HIGHSCORE = 10;
    public static final byte RMS_SETUP_PLAYER_GOTNAME = 16;
    /**
     * The three choices for CX_SETUP are 0, 1 and 2.
     */
    public static final byte CX_SETUP_ASK = 0;
    public static final byte CX_SETUP_ALWAYS = 1;
    public static final byte CX_SETUP_NEVER = 2;
    public static final byte MENU_INDEX_MAIN = 0;
    public static final byte MENU_INDEX_LEVEL_MODE = 1;
    public static final byte MENU_INDEX_NEWGAME = 2;
    public static final byte MENU_INDEX_READRMS = 3;
    public static final byte MENU_INDEX_PLAYERDEAD = 4;
    public static final byte MENU_INDEX_GAMEOVER = 5;
    public static final byte MENU_INDEX_SKIRMISH_LEVELSETTINGS = 6;
    public static final byte MENU_INDEX_TIP = 7;
    public static final byte MENU_INDEX_TIP_Spceail = 8;
    public static final byte MENU_INDEX_PLAYERSETUP = 10;
    public static final byte MENU_INDEX_INSTRUCTIONS = 11;
    public static final byte MENU_INDEX_ABOUT = 12;
    public static final byte MENU_INDEX_noSouleStone = 13;
    public static final byte MENU_INDEX_ShowInfo = 14;
    public static final byte MENU_INDEX_EXITSURE = 15;
    public static final byte MENU_INDEX_WINGAME = 16;
    public static final byte MENU_INDEX_ComboInFo = 17;
    public static final byte MENU_INDEX_Gem2Gold = 18;
    public static final byte MENU_INDEX_MSG = 19;
    public static final byte MENU_INDEX_SETTINGS = 20;
    public static final byte MENU_INDEX_ENEMY_INFO = 21;
    public static final byte MENU_INDEX_ENEMYBOSS_INFO = 22;
    /**
     * The shop id is 9, filling the gap between MENU_INDEX_TIP_Spceail (8) and
     * MENU_INDEX_PLAYERSETUP (10). The ids from 23 to 31 are unused here, and the later ones run
     * from 32 to 37.
     */
    public static final byte MENU_INDEX_SHOP = 9;
    public static final byte MENU_INDEX_REALSHOP = 32;
    public static final byte MENU_INDEX_SURE_BUY = 33;
    public static final byte MENU_INDEX_SET = 34;
    public static final byte MENU_INDEX_START = 35;
    /**
     * Menu entry kinds, numbered consecutively from 0 to 5.
     */
    public static final byte MENU_TYPE_IMAGE = 0;
    public static final byte MENU_TYPE_BUTTON = 1;
    public static final byte MENU_TYPE_SCROLLER = 2;
    public static final byte MENU_TYPE_TEXT = 3;
    public static final byte MENU_TYPE_LINE = 4;
    public static final byte MENU_TYPE_SPACE = 5;
    /**
     * Message ids start at 1, so 0 is not a message id.
     */
    public static final byte MESSAGE_WELCOME = 1;
    public static final byte MESSAGE_CREATEACCOUNT = 2;
    public static final byte MESSAGE_INVALIDNAMEPWD = 3;
    public static final byte MESSAGE_CX = 4;
    public static final byte MESSAGE_CX_NO_LEVELS = 5;
    public static final byte MESSAGE_CX_NO_MEM = 6;
    public static final byte MESSAGE_CX_LEVELOK = 7;
    public static final byte MESSAGE_CX_HSONLINE = 8;
    /**
     * The three negative modes come before MODE_START. The remaining modes count upward from 0 to
     * 5, with no gaps.
     */
    public static final byte MODE_OTHER = -3;
    public static final byte MODE_LAUNCH = -2;
    public static final byte MODE_SPLASH = -1;
    public static final byte MODE_START = 0;
    public static final byte MODE_PRELOAD = 1;
    public static final byte MODE_MENU = 2;
    public static final byte MODE_EXIT = 3;
    public static final byte MODE_STROY = 4;
    public static final byte MODE_SELECT_LEVEL = 5;
    /**
     * QD_ values run from 0 to 6 and each fits in a byte such as gameQid.
     */
    public static final byte QD_GOOGLE = 0;
    public static final byte QD_QQ = 1;
    public static final byte QD_telcom = 2;
    public static final byte QD_Tom = 3;
    public static final byte QD_MM = 4;
    public static final byte QD_ZFB = 5;
    public static final byte QD_91Sky = 6;
    /**
     * Packed ARGB int. The value is negative because the alpha byte is 0xFF; it equals 0xFF131C47.
     */
    public static final int BLUE_BACKGROUND = -15524793;
    /**
     * Packed ARGB int, equal to 0xFF121C46, with alpha 0xFF like the background.
     */
    public static final int OVERLAY_INNER = -15590330;
    /**
     * Unlike the two colours above, this is positive and its top byte is zero: 7552900 is
     * 0x00733F84.
     */
    public static final int OVERLAY_OUTTER = 7552900;
    public static final int BOARD_TIME = 100;
    public static final int BoardSpeed = 6;
    public static final int lineSpeed = 8;
    public static final byte scollSpeed = 40;
    /**
     * Upper limits on the number of levels: 4 for skirmish and 16 for story.
     */
    public static final int MAX_SKIRIMISH_LEVELS = 4;
    public static final int MAX_STORY_LEVELS = 16;
    public static final byte buyGoods1 = 1;
    public static final byte buyGoods2 = 2;
    public static final byte buyGoods3 = 3;
    public static final byte buyGoods4 = 4;
    public static final byte buyGold = 9;
    public static final byte setUp1 = 5;
    public static final byte setUp2 = 6;
    public static final byte setUp3 = 7;
    public static final byte setUp4 = 8;
    /**
     * x_state (below) is compared against these three states, which run from 1 to 3.
     */
    public static final byte x_open = 1;
    public static final byte x_close = 2;
    public static final byte x_normal = 3;
    /**
     * These nine constants are the positions 0 to 8 used with RMS_NAME.
     */
    public static final byte xb_goOnGameData = 0;
    public static final byte xb_tempData = 1;
    public static final byte xb_passLvData = 2;
    public static final byte xb_shopData = 3;
    public static final byte xb_gameData = 4;
    public static final byte xb_goodsData = 5;
    public static final byte xb_RMBData = 6;
    public static final byte xb_restPlayerData = 7;
    public static final byte xb_activationGame = 8;

    /**
     * Both names begin with '/'. If they are looked up through Class resource loading, they
     * resolve from the archive root rather than this package.
     */
    public static final String PACK0 = "/resource0.pak";
    public static final String PACK1 = "/resource1.pak";

    public static String[] CS_LEVELS_RECORDS_MAP;
    public static int CX_LEVELS_AMOUNT;
    public static String[] CX_LEVELS_DESCRIPTIONS;
    public static String[] CX_LEVELS_ID;
    public static String[] CX_LEVELS_NAMES;
    public static int CX_SELECTED_LEVEL_ID;
    public static boolean EnterGame;
    public static String GAME_LANGUAGE;
    public static int INGAME_SELECT_Y_OFF;
    public static String LEVEL_DESCRIPTION;
    public static boolean LEVEL_INGAME;
    public static String LEVEL_MAP;
    public static String LEVEL_NAME;
    public static int MENU_X_SELECT_OFFSET;
    public static int buttonsCnt;
    public static int cnt;
    public static boolean createAProfile;
    public static boolean currentLeft;
    public static boolean currentRight;
    public static short current_level;
    public static GameStage cxgame;
    public static DeviceUtils deviceScreen;
    public static byte ffmode;
    public static byte ffresult;
    public static boolean first_launch;
    public static boolean flashing_visible;
    public static boolean forceMenuFocus;
    public static byte[] g_resourcesData;
    public static byte[][] g_resourcesDatas;
    public static ImageObject glCacheGround;
    public static Graphics glCacheGround_g;
    public static ImageObject glCacheImage;
    public static Graphics glCacheImage_g;
    public static int gl_tilesInCache;
    public static int gl_tilesVisible;
    public static boolean hsShouldHaveBack;
    public static boolean initialized;
    public static long lastFlashTime;
    public static long lastLeftChange;
    public static long lastRightChange;
    public static long newHighScore;
    public static boolean newHishScore_isSkirmish;
    public static int news_amount;
    public static String[] news_keys;
    public static int news_request;
    public static String[] news_texts;
    public static String[] news_values;
    public static int position;
    public static int question_numOptions;
    public static String question_questionHeader;
    public static int question_questionId;
    public static String question_questionText;
    public static String[] question_responseOtions;
    public static int s_btnCnt;
    public static short selectedLevel;
    public static boolean soft_left;
    public static boolean soft_right;
    public static String mobileType = "";
    public static int TOM_SCORE = 0;
    /**
     * -1 lies outside every BUY_GEM_ and BUY_GOLD_ value (0 to 7), so it never equals a real
     * purchase id.
     */
    public static byte buyId = -1;
    /**
     * Nine entries, so valid indexes run from 0 to 8. The xb_ constants cover exactly that range.
     */
    public static String[] RMS_NAME = {"playerData", "tempData", "passLvData", "shopData", "gameData", "goodsData",
            "restPlayerData", "xb_RMBData", "activationData"};
    public static short x_curFoucs = 0;
    public static boolean isTryPlayVersion = false;
    static int loadbar = 0;
    public static boolean leftButton = true;
    public static boolean rightButton = true;
    public static int adderX = -1;
    public static int alphaWidth = 70;
    /**
     * A is the alpha byte of argb below and must stay within 0 to 255. R, G and B likewise must
     * stay within 0 to 255, or they carry into the next colour byte.
     */
    public static int A = 200;
    public static int R = 0;
    public static int G = 0;
    public static int B = 0;
    // packed ARGB colour built from the components above
    public static int argb = GameStage.A * 16777216 + GameStage.R * 65536 + GameStage.G * 256 + GameStage.B;
    /**
     * The argb initializer runs once, when the class loads. Later changes to A, R, G or B do not
     * reach argb unless it is assigned again.
     */
    public static int oldNormalAlpha = 0;
    /**
     * Stored in a byte, so any lives value kept here or in PLAYER_LIVES must stay at or below 127.
     */
    public static byte DEFAULT_LIVES = 50;
    /**
     * Every cheat flag starts false.
     */
    public static boolean CHEATMODE_UNLIMITEDLIVES = false;
    public static boolean CHEATMODE_ALLLEVELS = false;
    public static boolean CHEATMODE_MEGAWEAPON = false;
    public static boolean CHEATMODE_INVINCIBILITY = false;
    public static byte MENU_BUTTON_HEIGHT;
    public static byte MENU_TEXT_HEIGHT;
    public static int OVERLAY_HEIGHT;
    static int vol_num;
    public static boolean USE_CONNECTIVITY;
    public static boolean hadIntro;
    public static long[] rms_highScores_skirmish;
    public static long[] rms_highScores_single;
    public static byte RMS_SETUP_SOUND_SETUP;
    public static byte CX_SETUP;
    public static String CX_NAME;
    public static String CX_PWD;
    public static short last_level;
    public static short last_selected;
    public static String player_name;
    public static boolean veryFirstBoot;
    public static boolean splash_isSecond;
    public static boolean GOTNAME;
    public static int loadingCnt;
    public static int loadingMax;
    public static short LEVELS_MAX_LEVEL;
    public static boolean refresh_levels_a;
    public static boolean refresh_levels_b;
    public static boolean FreeVersion;
    public static String notToFree;
    public static short stroyLevel;
    public static SMS sms;
    public static Sdk sdk;
    public static byte smsId;
    static boolean IS_GOON;
    public static boolean changeUI;
    public static boolean PSSLevel;
    public static boolean isOpenMainMenu;
    public static boolean isOpenMenuBoard;
    public static String[] txt;
    public static boolean BgMusic;
    public static int lastLevelId;
    public static boolean loseGold;
    public static DataInputStream is;
    public static boolean loadQte;

    public boolean MENU_MODE_INGAME;
    public int amountOfPages;
    public boolean backToGame;
    public int bgHeight;
    public DeviceImage[] bgTiles;
    int[] boardindex;
    public ByteArrayOutputStream bout;
    public byte cellsX;
    public byte cellsY;
    public DeviceImage[] chars;
    private boolean choose;
    public boolean credits_active;
    public byte[] credits_heads;
    public int credits_index;
    public String[] credits_text;
    public int currentPage;
    int dialogBIndex;
    int dialogDSJ;
    int dialogGBH;
    int dialogGL;
    int dialogLB;
    int dialogRB;
    public DataOutputStream dout;
    public boolean drawBorder;
    public String encryptionKey;
    public int encryptionStart;
    public int firstIndex;
    public int fontHeight;
    int[] greenBoardH;
    int[] greenLineW;
    public int hs_lastY;
    public boolean hs_mode_single;
    public int hs_offset;
    public boolean isScroller;
    public long lastBgTick;
    long lastBoardShow;
    public long lastScrollerMove;
    int[] leftBoard;
    public DeviceImage[] lineFx;
    public byte[] lineFxLife;
    public byte[] lineFxLifeAdder;
    public short[] lineFxPos;
    public int lineLength;
    public byte[] linesFxXSpeed;
    public int linesPerPage;
    private int load_time;
    public DeviceImage menuLogo;
    public DeviceImage[] menu_arrows;
    public String[][] menu_bigStrings;
    public int menu_btnCtn;
    public int menu_btnVisible;
    public int[] menu_colors;
    public String menu_curTitlePage;
    public int menu_firstBtn;
    public DeviceImage[] menu_images;
    public byte menu_length;
    public int menu_level_first_index;
    public int menu_level_index;
    public int menu_main_index;
    public String[] menu_strings;
    public boolean menu_textmode;
    public byte[] menu_types;
    public int menu_weapon_index;
    public int oldRgbAlpha;
    public int overlay_destWidth;
    public int overlay_destY;
    public int overlay_posY;
    public byte[] randomCellsX;
    public byte[] randomCellsY;
    public boolean readyToDraw;
    public int rgbAlpha;
    int[] rightBoard;
    public int scroller_currentPosY;
    public int scroller_destPosY;
    public String[] scroller_texts;
    public DeviceImage[] select;
    public DeviceImage[] select2;
    public int selectOffsetY;
    public boolean splashVisible;
    public String strLast;
    public int strOffs;
    public int strStartX;
    public long strTime;
    public int strToBlack;
    public String strToDraw;
    public long tickTime;
    public boolean wasHidden;
    public byte z_menu_skirm5_curPlayer;
    /**
     * Seven entries, so an index into payTip must be 0 to 6. The array is an instance field, so
     * each GameStage builds its own copy.
     */
    public String[] payTip = {"\u4e11\u964b\u7684\u50f5\u5c38\u8096\u6069\u5728\u8fd9\u91cc\u5927\u8086\u6740\u622e,\u5fb7\u53e4\u62c9\u548c\u8fd9\u4e9b\u602a\u7269\u7ec8\u5c06\u88ab\u6211\u4eec\u6240\u6d88\u706d,\u5f00\u542f\u6e38\u620f\u5168\u90e8\u5173\u5361\u53ea\u9700\u8981\u4eba\u6c11\u5e01\u201c2\u5143\u201d,\u522b\u518d\u72b9\u8c6b\u4e86!",
            "\u8d2d\u4e702\u74f6\u590d\u6d3b\u836f\u5242,\u4e0d\u7528\u518d\u62c5\u5fc3\u6740\u5230B O S S \u65f6\u6302\u4e86,\u53c8\u91cd\u65b0\u6765\u8fc7.\u53ea\u9700\u4eba\u6c11\u5e01\u201c1\u5143\u201d.",
            "\u8d2d\u4e702\u74f6\u65e0\u654c\u836f\u6c34,\u5371\u9669\u7684\u65f6\u5019\u4f7f\u7528\u80fd\u4fdd\u4f4f\u5c0f\u547d,\u4e0d\u60e7\u4efb\u4f55\u602a\u7269\u7684\u653b\u51fb.\u53ea\u9700\u4eba\u6c11\u5e01\u201c1\u5143\u201d.",
            "\u63d0\u5347\u653b\u51fb\u529b5\u7ea7,\u8ba9\u4f60\u6740\u602a\u66f4\u6709\u5feb\u611f,\u522b\u518d\u72b9\u8c6b,\u53ea\u9700\u201c1\u5143\u201d.",
            "\u63d0\u53475\u7ea7\u66b4\u51fb\u51e0\u7387,\u602a\u7269\u5728\u4f60\u9762\u524d\u90fd\u53d8\u6210\u8106\u76ae,\u522b\u518d\u72b9\u8c6b,\u53ea\u9700\u4eba\u6c11\u5e01\u201c1\u5143\u201d",
            "\u63d0\u5347\u751f\u547d\u503c5\u7ea7,\u968f\u4fbf\u8ba9\u602a\u7269\u780d,\u522b\u518d\u72b9\u8c6b,\u53ea\u9700\u4eba\u6c11\u5e01\u201c1\u5143.\u201d",
            "\u63d0\u5347\u901f\u5ea6\u5230\u6ee1\u7ea7,\u602a\u7269\u6c38\u8fdc\u8ffd\u4e0d\u4e0a\u4f60,\u522b\u518d\u72b9\u8c6b.\u53ea\u9700\u4eba\u6c11\u5e01\u201c1\u5143\u201d."};
    public short x_move = 0;
    /**
     * Starts at 0, which matches none of x_open, x_close or x_normal (1 to 3).
     */
    public byte x_state = 0;
    int time = 0;
    public final int ALPHW;
    int vol;
    int vol_y;
    int rw_num;
    boolean isJQ;
    boolean stjs;
    boolean jq;
    int time1;
    int row1;
    int time2;
    int row2;
    boolean isGQ;
    int gk_left;
    int gk_right;
    int gk;
    int gk_num;
    int ms;
}
