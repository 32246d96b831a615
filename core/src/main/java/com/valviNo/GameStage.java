/*
 * Runs the game's non-gameplay screens and their saved data. The device screen holds one GameStage
 * as currentGameStage and calls tick, paintScreen and pointerPressed on it; the screen changes
 * when a new GameStage or InGame is assigned there. Each numbered menu follows one cycle:
 * menu_init loads its images and sizes pointer, menu_paint fills pointer with the drawn button
 * rectangles, pointerPressed sets menu_selButton, and menu_tick acts once the panel has slid out.
 * Loader modes work on a thread in run and swap in the next stage, and RecordStore helpers write
 * one length-prefixed array per name in RMS_NAME.
 */
package com.valviNo;

import com.zaltaNix.DeviceUtils;
import com.zaltaNix.Music;
import com.zaltaNix.X_InputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Stage controller for splash, loading, menu, new-game and world setup. The constructor's mode
 * picks the setup. Only modes -2 and 1 start a thread running this object.
 *
 * Menu stage. Each menu index runs a small slide-in, wait and slide-out state machine in x_state,
 * and purchases, saves and stage changes happen when a panel closes.
 *
 * Menu state and drawing for the menu screens. The static fields are shared by every instance.
 */
public class GameStage implements Runnable {
    public static DeviceImage smallArrow, xzgq, xzzy, xzjs, endImage,
            logo1, szdw, introImage, yxsz, xzdt, xzms,
            musicVolume1, musicVolume2, musicVolume3, paihb1, paihb2, paihb3, jryx, sltj, sjsz, xzmoshi1,
            xzmoshi2;
    public static long firstSplashTime;
    /**
     * fileLength[i] is how many bytes getResource_ex reads for the resource whose name is
     * fileList[i]; that resource is opened as the class resource named "/" followed by the index
     * i.
     */
    public static int[] fileOffset, fileLength;
    public static String[] fileList;
    /**
     * Only msg5 and msg6's neighbours differ at start: msg5 holds text, while every other msg
     * field begins null until it is assigned.
     *
     * Given a value up front so msg5 is non-null even when the English branch, which never sets
     * it, is the one that runs.
     */
    public static String msg1 = null, msg2 = null, msg3 = null, msg4 = null, msg5 = "试玩结束", msg6 = null, msg7 = null, msg8 = null, msg9 = null;
    /**
     * Title, text and one-button flag of the message that msg_init stores just before it opens
     * menu 19.
     */
    public static boolean z_msg_btn;
    public static String z_msg_msg;
    public static String z_msg_title;
    public static String[] levels_names, levels_descriptions;
    public static int levels_amount;
    public static int[] levels_sizes;
    public static String[] levels, levels_bases;
    public static String[] level_name;
    public static OObject levels_availableList;
    public static int levels_toDeleteIndex;

    /**
     * PLAYER_LIVES is reset to DEFAULT_LIVES before each new MODE_PRELOAD stage; LEVEL_TYPE,
     * LEVEL_MODE and LEVEL_GRADE are read from the level header by preInitLevel, and LEVEL_TYPE,
     * LEVEL_ENV and LEVEL_MODE are passed to the InGame that run builds.
     */
    public static byte
            PLAYER_LIVES,
            LEVEL_MODE, LEVEL_TYPE, LEVEL_ENV, LEVEL_GRADE,
            msg_id, SKIRMISH_MODE, SKIRMISH_TIMER_MODE,
            SKIRMISH_C1_MODE, skirm_currentLevel, z_menu_skirm_old;
    /**
     * Index 0 to 2 into remapAgents, remapAgentsDesc and remapForChars; kept in the global record
     * by rms_global_getData.
     */
    public static int player_type;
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
    public static final byte ALT_MODE_CONNECT = 0;
    public static final byte ALT_MODE_INTRO = 1;
    public static final byte ALT_MODE_OUTTRO = 2;
    public static final byte ALT_MODE_CREDITS = 3;
    public static final byte ALT_MODE_LASTSCROLLER = 4;
    public static final byte AMOUNT_OF_LINES = 3;
    /**
     * LINE_PERC is 100 and fits in a byte, the same as scrollSpeed at 40.
     */
    public static final byte LINE_PERC = 100;
    public static final short TEXT_R = 255, TEXT_G = 255, TEXT_B = 51;
    public static final byte SKIRMISH_MODE_DEATHMATCH = 0;
    public static final byte SKIRMISH_MODE_CTF = 1;
    public static final byte SKIRMISH_MODE_DOMINATION = 2;
    public static final byte SKIRMISH_PLAYER_NONE = -1;
    public static final byte SKIRMISH_PLAYER_PLAYER = 0;
    public static final byte SKIRMISH_PLAYER_BOT = 1;
    public static final byte RMS_RECORD_COUNT = 4;
    public static final byte RMS_SETUP_SOUND_MUTE = 0;
    public static final byte RMS_SETUP_SOUND_MFX = 2;
    public static final byte RMS_SETUP_GFX_SHOWSCORE = 8;
    public static final byte RMS_NUM_HIGHSCORE = 10;
    public static final byte RMS_SETUP_PLAYER_GOTNAME = 16;
    public static final byte CX_SETUP_ASK = 0;
    public static final byte CX_SETUP_ALWAYS = 1;
    public static final byte CX_SETUP_NEVER = 2;
    /**
     * menu_init, menu_tick, menu_paint and pointerPressed switch on literal bytes rather than
     * these names. Going by the images menu_init loads, 9 is the shop, 10 the attribute upgrades,
     * 16 the win summary, 32 the paid shop, 33 a purchase confirmation, 34 the settings and 37 the
     * activation prompt.
     */
    public static final byte MENU_INDEX_MAIN = 0;
    public static final byte MENU_INDEX_LEVEL_MODE = 1;
    public static final byte MENU_INDEX_NEWGAME = 2;
    public static final byte MENU_INDEX_READRMS = 3;
    public static final byte MENU_INDEX_PLAYERDEAD = 4;
    public static final byte MENU_INDEX_GAMEOVER = 5;
    public static final byte MENU_INDEX_SKIRMISH_LEVELSETTINGS = 6;
    public static final byte MENU_INDEX_TIP = 7;
    public static final byte MENU_INDEX_TIP_Special = 8;
    public static final byte MENU_INDEX_PLAYERSETUP = 10;
    public static final byte MENU_INDEX_INSTRUCTIONS = 11;
    public static final byte MENU_INDEX_ABOUT = 12;
    public static final byte MENU_INDEX_noSoulStone = 13;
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
     * The shop id is 9, filling the gap between MENU_INDEX_TIP_Special (8) and
     * MENU_INDEX_PLAYERSETUP (10). The ids from 23 to 31 are unused here, and the later ones run
     * from 32 to 37.
     */
    public static final byte MENU_INDEX_SHOP = 9;
    public static final byte MENU_INDEX_REALSHOP = 32;
    public static final byte MENU_INDEX_SURE_BUY = 33;
    public static final byte MENU_INDEX_SET = 34;
    public static final byte MENU_INDEX_START = 35;
    public static final byte MENU_TYPE_IMAGE = 0;
    public static final byte MENU_TYPE_BUTTON = 1;
    public static final byte MENU_TYPE_SCROLLER = 2;
    public static final byte MENU_TYPE_TEXT = 3;
    public static final byte MENU_TYPE_LINE = 4;
    public static final byte MENU_TYPE_SPACE = 5;
    public static final byte MESSAGE_WELCOME = 1;
    public static final byte MESSAGE_CREATEACCOUNT = 2;
    public static final byte MESSAGE_INVALIDNAMEPWD = 3;
    public static final byte MESSAGE_CX = 4;
    public static final byte MESSAGE_CX_NO_LEVELS = 5;
    public static final byte MESSAGE_CX_NO_MEM = 6;
    public static final byte MESSAGE_CX_LEVELOK = 7;
    public static final byte MESSAGE_CX_HSONLINE = 8;
    /**
     * Values of the mode field; the constructor, tick, paintScreen, run and pointerPressed each
     * switch on them.
     */
    public static final byte MODE_OTHER = -3;
    public static final byte MODE_LAUNCH = -2;
    public static final byte MODE_SPLASH = -1;
    public static final byte MODE_START = 0;
    public static final byte MODE_PRELOAD = 1;
    public static final byte MODE_MENU = 2;
    public static final byte MODE_EXIT = 3;
    public static final byte MODE_STORY = 4;
    public static final byte MODE_SELECT_LEVEL = 5;
    /**
     * gameQid is compared against these values 0 to 6 throughout the menu code, where they pick
     * which buttons, prices and payment paths a menu offers.
     */
    public static final byte QD_GOOGLE = 0;
    public static final byte QD_QQ = 1;
    public static final byte QD_telcom = 2;
    public static final byte QD_Tom = 3;
    public static final byte QD_MM = 4;
    public static final byte QD_ZFB = 5;
    public static final byte QD_91Sky = 6;
    public static final int BLUE_BACKGROUND = -15524793;
    public static final int OVERLAY_INNER = -15590330;
    public static final int OVERLAY_OUTER = 7552900;
    /**
     * Milliseconds menuBoard_tick waits between its timed steps (dialogBIndex 1 to 3 when opening,
     * 2 and 3 when closing).
     */
    public static final int BOARD_TIME = 100;
    public static final int BoardSpeed = 6;
    /**
     * Pixels per tick that the green line grows or shrinks in mainBoard_tick and menuBoard_tick.
     */
    public static final int lineSpeed = 8;
    public static final byte scrollSpeed = 40;
    public static final int MAX_SKIRMISH_LEVELS = 4;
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
    public static final byte x_open = 1;
    public static final byte x_close = 2;
    public static final byte x_normal = 3;
    public static final byte xb_goOnGameData = 0;
    public static final byte xb_tempData = 1;
    public static final byte xb_passLvData = 2;
    public static final byte xb_shopData = 3;
    public static final byte xb_gameData = 4;
    public static final byte xb_goodsData = 5;
    public static final byte xb_RMBData = 6;
    public static final byte xb_restPlayerData = 7;
    public static final byte xb_activationGame = 8;

    public static final String PACK0 = "/resource0.pak";
    public static final String PACK1 = "/resource1.pak";

    public static String[] CS_LEVELS_RECORDS_MAP;
    public static int CX_LEVELS_AMOUNT;
    public static String[] CX_LEVELS_DESCRIPTIONS;
    public static String[] CX_LEVELS_ID;
    public static String[] CX_LEVELS_NAMES;
    public static int CX_SELECTED_LEVEL_ID;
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
    public static GameStage cxgame;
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
    public static boolean newHighScore_isSkirmish;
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
    public static String[] question_responseOptions;
    public static int s_btnCnt;
    public static short selectedLevel;
    public static boolean soft_left;
    public static boolean soft_right;
    public static String mobileType = "";
    public static int TOM_SCORE = 0;
    public static byte buyId = -1;
    /**
     * Index of the world page shown by the level selection: it picks the DeviceImage.WorldMapImg,
     * x_pointer and levelPicNames entries, and menu_init(1) moves it to tempSelect.
     */
    public static short x_curFocus = 0;
    /**
     * When set, the money dialog (menu 7 returning to the shop or the upgrades) credits coins or
     * gems directly instead of offering a purchase.
     */
    public static boolean isTryPlayVersion = false;
    static int loadbar = 0;
    public static boolean leftButton = true;
    public static boolean rightButton = true;
    /**
     * Extra horizontal distance of the arrows from the centre in mainBoard_paint; at -1 each arrow
     * sits one pixel nearer the middle.
     */
    public static int adderX = -1;
    public static int alphaWidth = 70;
    /**
     * argb below is computed once when the class is initialised, so later changes to A, R, G or B
     * do not reach it.
     */
    public static int A = 200;
    public static int R = 0;
    public static int G = 0;
    public static int B = 0;
    // packed ARGB colour built from the components above
    public static int argb = GameStage.A * 16777216 + GameStage.R * 65536 + GameStage.G * 256 + GameStage.B;
    public static int oldNormalAlpha = 0;
    /**
     * Stored in a byte, so any lives value kept here or in PLAYER_LIVES must stay at or below 127.
     *
     * 初始游戏生命
     */
    public static byte DEFAULT_LIVES = 50;
    public static boolean CHEATMODE_UNLIMITEDLIVES = false;
    /**
     * When set, every GameStage constructor raises LEVELS_MAX_LEVEL to 12.
     */
    public static boolean CHEATMODE_ALLLEVELS = false;
    public static boolean CHEATMODE_MEGAWEAPON = false;
    public static boolean CHEATMODE_INVINCIBILITY = false;

    public boolean MENU_MODE_INGAME;
    public int amountOfPages;
    public boolean backToGame;
    public int bgHeight;
    public DeviceImage[] bgTiles;
    /**
     * Per board index: boardindex is the opening phase (0 growing line, 1 growing box, 2 open),
     * greenLineW and greenBoardH the line width and box height, and leftBoard and rightBoard the x
     * of the two side pieces; mainBoard_tick advances them.
     */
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
    /**
     * menuBoard state: dialogBIndex is the phase 0 to 6, dialogLB and dialogRB the x of the side
     * pieces, dialogGL the line length and dialogGBH the box height.
     */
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
    public int menu_btnCnt;
    public int menu_btnVisible;
    public int[] menu_colors;
    public String menu_curTitlePage;
    public int menu_firstBtn;
    public DeviceImage[] menu_images;
    public byte menu_length;
    public int menu_level_first_index;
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
    public String[] payTip = {"\u4e11\u964b\u7684\u50f5\u5c38\u8096\u6069\u5728\u8fd9\u91cc\u5927\u8086\u6740\u622e,\u5fb7\u53e4\u62c9\u548c\u8fd9\u4e9b\u602a\u7269\u7ec8\u5c06\u88ab\u6211\u4eec\u6240\u6d88\u706d,\u5f00\u542f\u6e38\u620f\u5168\u90e8\u5173\u5361\u53ea\u9700\u8981\u4eba\u6c11\u5e01\u201c2\u5143\u201d,\u522b\u518d\u72b9\u8c6b\u4e86!",
            "\u8d2d\u4e702\u74f6\u590d\u6d3b\u836f\u5242,\u4e0d\u7528\u518d\u62c5\u5fc3\u6740\u5230B O S S \u65f6\u6302\u4e86,\u53c8\u91cd\u65b0\u6765\u8fc7.\u53ea\u9700\u4eba\u6c11\u5e01\u201c1\u5143\u201d.",
            "\u8d2d\u4e702\u74f6\u65e0\u654c\u836f\u6c34,\u5371\u9669\u7684\u65f6\u5019\u4f7f\u7528\u80fd\u4fdd\u4f4f\u5c0f\u547d,\u4e0d\u60e7\u4efb\u4f55\u602a\u7269\u7684\u653b\u51fb.\u53ea\u9700\u4eba\u6c11\u5e01\u201c1\u5143\u201d.",
            "\u63d0\u5347\u653b\u51fb\u529b5\u7ea7,\u8ba9\u4f60\u6740\u602a\u66f4\u6709\u5feb\u611f,\u522b\u518d\u72b9\u8c6b,\u53ea\u9700\u201c1\u5143\u201d.",
            "\u63d0\u53475\u7ea7\u66b4\u51fb\u51e0\u7387,\u602a\u7269\u5728\u4f60\u9762\u524d\u90fd\u53d8\u6210\u8106\u76ae,\u522b\u518d\u72b9\u8c6b,\u53ea\u9700\u4eba\u6c11\u5e01\u201c1\u5143\u201d",
            "\u63d0\u5347\u751f\u547d\u503c5\u7ea7,\u968f\u4fbf\u8ba9\u602a\u7269\u780d,\u522b\u518d\u72b9\u8c6b,\u53ea\u9700\u4eba\u6c11\u5e01\u201c1\u5143.\u201d",
            "\u63d0\u5347\u901f\u5ea6\u5230\u6ee1\u7ea7,\u602a\u7269\u6c38\u8fdc\u8ffd\u4e0d\u4e0a\u4f60,\u522b\u518d\u72b9\u8c6b.\u53ea\u9700\u4eba\u6c11\u5e01\u201c1\u5143\u201d."};
    /**
     * Slide state shared by every menu: 1 slides the panel in by raising x_move toward moveCount,
     * 3 waits for menu_selButton, 2 slides out and then acts on the selection; menu_init sets 1
     * with x_move 0.
     */
    public byte x_state = 0;
    int time = 0;

    /**
     * Frame of sprite set 49 that lines_paint draws, picked from the effect's remaining life.
     */
    public final static byte[] lineFxFrames = {
            2,2,1,0,1,2
    };

    public static byte MENU_BUTTON_HEIGHT = 18;
    public static byte MENU_TEXT_HEIGHT = 15;

    /**
     * Maps player_type to the index in chars of that character's picture.
     */
    public final static byte[] remapForChars = {1,0,2};

    /**
     * String ids passed to OObject.get: the name and the description text for each player_type.
     */
    public final static int[] remapAgents =  { 144, 145, 146 };
    public final static int[] remapAgentsDesc =  { 101, 102, 103 };

    /**
     * Set to MENU_1 (0) when menu 0 opens; drawMenuBackground draws the background for menu 0 only
     * in game or when no menu sprite exists.
     */
    public static byte MENU_INDEX = -1;

    public final static int[] CX_MODES = { 190, 191, 192 };

    public static int OVERLAY_HEIGHT = 14;

    static int vol_num = 0;

    public static boolean USE_CONNECTIVITY = false;

	//==========RMS Vars=============
    public static boolean hadIntro = true;

    /**
     * rms_hs_readData and rms_hs_getData move exactly ten entries, so both arrays must keep length
     * 10.
     */
    public static long[] rms_highScores_skirmish = new long[10];
    public static long[] rms_highScores_single = new long[10];

    /**
     * rms_global_getData ORs these two into one byte; on reading, the sound part comes back from
     * the low two bits (mask 3).
     */
    public static byte RMS_SETUP_SOUND_SETUP = 2;
    public static byte RMS_SETUP_GFX_SETUP   = 8;

    public static byte CX_SETUP         = 0;
    public static  String CX_NAME        = "";
    public static  String CX_PWD        = "";

    public static  byte[] SKIRMISH_PLAYERS_TYPES = new byte[8];
    public static  byte[][] SKIRMISH_PLAYERS_TYPES_ALL = new byte[3][8];

    /**
     * Set when a level icon is tapped: last_level to the chosen level and last_selected to the
     * icon's index on the page.
     */
    public static short last_level                  = 0;
    public static short last_selected               = -1;
    public static String  player_name               = "";
    public static boolean veryFirstBoot             = true;
    public static boolean splash_isSecond           = true;
    public static boolean GOTNAME                   = true;

    /**
     * Load progress counters: run resets loadingCnt to 0 before loading, and resetLevels adds one
     * per level it walks.
     */
    public static int loadingCnt                    = 1;
    public static int loadingMax                    = 1;

    public static short LEVELS_MAX_LEVEL            = 1;

    //============flag to refresh item and vip list=============
    public static boolean refresh_levels_a          = true;

    /**
     * With refresh_levels_a, one-shot flags: resetLevels(true) and resetLevels(false) each clear
     * theirs on first use and return at once afterwards.
     */
    public static boolean refresh_levels_b          = true;

	/**是否免费版**/
    public static boolean FreeVersion               = false;

    public static String notToFree = "";

    /**
     * Level queued to start when the shop closes after a passed level (PSSLevel); -1 means none,
     * and the level selection opens instead.
     */
    public static short storyLevel                  = -1;
    /**
     * Payment and ad helpers created by class name in the MODE_LAUNCH constructor; they stay null
     * when Tools.newInstanceOf returns null, and most calls check for null first. sdk is kept from
     * the first launch, while sms is replaced on each.
     */
    public static SMS sms                           = null;
    public static Sdk sdk                           = null;
    /**
     * Product number that confirm dialog 33 passes to sms.buyId when it closes on its second
     * button; the shop sets 3 or 4 and the upgrade screen 5 to 8.
     */
    public static byte smsId                        = 0;
    static boolean IS_GOON                          = false;


    /**
     * Picture names from world.dat, one per x_pointer row: levelPicNames[page][row] is the image
     * loaded for that level icon once it is unlocked.
     */
    public static String[][] levelPicNames                = null;

    /**敌人*/
    public static Agent enemy                       = null;

    /**
     * Variant selector tested against 0 to 6 all through the menus; its value decides message
     * texts, which buttons are live and whether coins, gems or a purchase pays.
     */
    public static byte gameQid                      = 0;
    /**
     * Subtracted from selectedLevel when the death dialog restarts a level, then set to -1.
     */
    public static byte havePassLevel                = 0;
    /**
     * World page to show next: menu_init(1) moves x_curFocus to it, continuing a save sets it from
     * x_gameData[1] - 1, and a new game clears it to 0.
     */
    public static byte tempSelect                   = 0;

    /**
     * Set by preInitLevel to whether the level file name starts with "6-".
     */
    public static boolean changeUI                  = false;

    /**
     * When set, the shop's back button shows the next-step picture, and leaving the shop saves the
     * player and starts storyLevel or the level selection.
     */
    public static boolean PSSLevel                  = false;


	public static String []txt						= null;

	//audio
    public static boolean BgMusic 					= true;

    public static int lastLevelId                  = 0;

    public static boolean loseGold                 = false;

    /**
     * Stream that getResource_ex reads through; it is static so closeStream can still close it
     * when a read throws midway.
     */
    public static DataInputStream is = null;

    /**
     * One-shot: the next preInitLevel loads "level_qte" instead of levels[selectedLevel] and
     * clears this.
     */
    public static boolean loadQte = false;















	//==========Menu==========


    //==========other defs==========
    public ImageObject tipIcon;

    //==========ChoosePage==========
    private ImageObject chooseIcon;
    private ImageObject shuxingIcon;
    private ImageObject enemyInfo;
	private ImageObject downloadImg;
    private ImageObject comInfo;

	private ImageObject btnGem2Gold;
	private ImageObject getFreeGem;



	//显示文字的动画

    public boolean isSplash;

    public DeviceImage bgPicture;
    public DeviceImage bgImage;

    /**
     * True from the MODE_PRELOAD constructor until the next MODE_MENU constructor.
     */
    public static boolean EnterGame = false;
    public static String msg10 = null;
    public static String msg11 = null;
    public static String msg17 = null;
    public static String msg18 = null;
    public static String msg19 = null;
    public static String msg20 = null;


    /**
     * Read once when the stage is created; vol_y starts from the static vol_num.
     */
    int vol = DeviceImage.getVol();
    int vol_y = vol_num;



    public final int ALPHW = 13;
    /**
     * Added to the pressed button index to give player_type when the story screen starts the game
     * on key bit 0x2000.
     */
    int rw_num = 0;
    boolean isJQ = true;
    boolean stjs = false;
    boolean jq = false; // 剧情开关

    int time1 = 0;
    int row1 = 0;
    int time2 = 0;
    int row2 = 0;
    boolean isGQ = false;
    int gk_left = 0;
    int gk_right = 0;
    int gk = 0;
    int gk_num = 0;
    int ms = 0;

    boolean isSZ = false;
    int sz_left = 0;
    int sz_right = 0;
    int sz = 0;
    int sz_num = 0;
    int set1 = 0;
    int set2 = 0;
    int set3 = 0;

    boolean isST = false;
    int st_left = 0;
    int st_right = 0;
    int st = 0;
    int st_num = 0;
    int set4 = 0;
    int set5 = 0;

  /** 当前游戏状态 */
    public byte mode = -1;

    public int lines_speed = 5;
    public int lines_direction = 1;
    public byte MENU_BORDER_TOP = 20;
    /**
     * -1 until menu_init runs; since it starts at -1 in every new instance, the MODE_MENU
     * constructor always opens menu 0.
     */
    public byte menu_curIndex = -1;
    /**
     * Menu to return to when a dialog closes; menu_init copies menu_curIndex here when asked to
     * remember.
     */
    public byte back_menuIndex = -1;
    public byte next_menuIndex = -1;
    /**
     * Stage mode that menu 7 creates when it closes on a button other than MENU_1; 100 exits the
     * game instead, and -1 means none.
     */
    public byte next_mode = -1;
    /**
     * -1 means no press; pointerPressed sets it to the hit button's pointer index, and menu_tick
     * consumes it, mostly by resetting it to -1 or by sliding the panel out.
     */
    public int menu_selButton = -1; // current selected button

    public int overlay_curWidth = 50;

    /**
     * Address that deviceScreen.jumpInternet opens for the more-games buttons when gameQid is not
     * 0.
     */
    public String url = "market://search?q=kuguo.game";

    public long requestId = -1;
    public byte ALT_MODE = 0;
    public String strCurString = "";
    public char strNxtChar = ' ';
    public boolean scroller_done = true;

    public byte bgDir = 1;
    public boolean bgMove = true;

    public Sprite menu = null;
    public Sprite cg = null;

    public ImageObject shopImg = null;
    public ImageObject levelUpImg = null;
    public ImageObject contentImg = null;
    public ImageObject setImg = null;
    public ImageObject selectImg = null;
    public ImageObject buyImg = null;
    public ImageObject upBtnImg = null;
    public ImageObject buyGemImg = null;
    Image testIMG = null;
    Sprite load_effect = null;
    ImageObject bossLvIcon = null;
    ImageObject imglvIcon = null;
    byte starNum = 0;
    public String tip = "";
    int[] WinNum = null;
    ImageObject numImg = null;
    ImageObject upNumImg = null;
    ImageObject infoNumImg = null;
    ImageObject levelPic[] = null;
    Sprite nextEnter = null;
    boolean canEnter[] = null;
    boolean showItem[] = null;

    String msg[] = null;
    public int player_data[] = null;
    /**
     * Pixels a pressed button is drawn lower: pointerPressed sets 3 and pointerReleased sets 0, so
     * menus that test presEffect <= 0 act only after the finger is lifted.
     */
    byte presEffect = 0;
    /**
     * Target of x_move for the slide-in, computed by menu_init from the panel image's height.
     */
    short moveCount = 0;
    /**
     * Ticks between stars on the win screen; countframe = starNum * durframe is the tick of the
     * last star, and currentframe counts up to it.
     */
    short durframe = 15;
    short countframe = 0;
    short currentframe = 0;
    /**
     * EndData[0][0] is the x where a sliding strip stops and EndData[0][1] its step per tick, a
     * sixteenth of the distance from fully off screen on the left.
     */
    short EndData[][] = null;
    /**
     * Current x of each of the five win summary rows as they slide in; WinNum holds the combo,
     * time and coin counters as they count up.
     */
    short tempWinData[] = null;
    short showAll = 0;
    /**
     * Which x_gameData flag the checkbox of menu 8 toggles (3, 4 or 5), or for the money dialog
     * whether coins (0) or gems (1) ran short.
     */
    public byte chooseIndex = 0;
    /**
     * Second level of back navigation: copied into back_menuIndex when a nested dialog returns; -1
     * means none.
     */
    public byte MENU_BACK_INDEX = -1;
    /**
     * Back target kept across a round trip through the paid shop, the confirm dialogs or the
     * upgrades, so the shop can return to where it came from (often the win screen, 16).
     */
    private byte finalBackIndex = -1;
    /**
     * One-shot: the next two-button dialog of menu_init 7, 14 or 18 uses the earn-gems picture
     * instead of the confirm one.
     */
    public boolean changeButton = false;
    String download = "download.png";
    int level_board_x[] = new int[5];
    public short txtId = 0;
    public short txtLength = 0;
    public short txtNext = 0;
    public short nextX = 0;
    public short nextY = 0;
    public short pauseTime = 3000;
    public short t = 0;
    public short nextPage = 0;
    public boolean waitRead = false;
    public short showTxtWidth = 200;
    public short showTxtHeight = 150;
    /**
     * False until InGame.Screenshots reports its transition done; MODE_PRELOAD paints the
     * transition first and the loading bar after.
     */
    boolean updateScreen = false;

    // Loading Screen Variables
    public boolean loadingOver = false;
    /**
     * Instance fields, so every MODE_LAUNCH or MODE_PRELOAD stage loads its own bar images in its
     * constructor.
     */
    public ImageObject loading = null;
    public ImageObject loading_bg = null;

    /**
     * Screen Width
     */
    public int vWidth = DeviceUtils.width;

    /**
     * Screen Height
     */
    public int vHeight = DeviceUtils.height;


    /**
     * Sets the stage up for mode. The ad, music and menu work runs on the calling thread, while
     * MODE_LAUNCH and MODE_PRELOAD leave the heavy loading to run on a new thread.
     */
    public GameStage(byte mode) {
        // Refreshed from string 53 on every construction, whatever the mode.
        GAME_LANGUAGE = OObject.get(53);
        if (CHEATMODE_ALLLEVELS) {
            LEVELS_MAX_LEVEL = 12;
        }
        this.mode = mode;
        switch (mode) {
            case MODE_LAUNCH: {
                ImageObject.init();
                Object obj = null;
                // The payment and ad classes are looked up by name, so a build without them runs
                // with null helpers.
                if ((obj = Tools.newInstanceOf("com.zaltaNix.sdk.Sdk_Instance")) != null) {
                    // Only the first launch's ad helper is kept; later launches reuse it.
                    if (sdk == null) {
                        sdk = (Sdk) obj;
                    }
                }

                if ((obj = Tools.newInstanceOf("com.zaltaNix.Buy.Buy")) != null) {
                    sms = (SMS) obj;
                }

                try {
                    if (loading == null) {
                        loading = ImageObject.createImage("/ui/loading.png");
                        loading_bg = ImageObject.createImage("/ui/loadbg.png");
                        load_effect = new Sprite((short) 14, (byte) 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Texts chosen once per launch: English first, then the free version, then the
                // full version; inside the Chinese branches gameQid changes the money messages.
                if (DeviceUtils.isEnglishVersion) {
                    msg1 = "You can only get 20% exp,in this map.Go into this map?";
                    msg2 = "You can only get 5% exp,in this map.Go into this map?";
                    msg3 = "You can not get exp,in this map.Go into this map?";
                    msg4 = "You can not go there.";

                    msg6 = "No more soul stones,do you want to buy more?";
                    msg7 = "You're dead,want to live? Use 1 Elixir.";
                    msg8 = "No more Elixir,do you want to buy more?";
                    msg9 = "You can not go there, because you \ndo not have to kill the final BOSS.";
                    msg10 = "Quit now? If you do not have killed \nthe BOSS,you can only re-start this stage next time.";
                    msg11 = "Game data will be deleted, are you sure?";
                    msg12 = "There's no archive, start new game or not?";
                    msg13 = "No more coins,do you want to buy more?";
                    msg14 = "No more gems,do you want to buy more?";
                    msg15 = "The skill level has full.";
                    msg16 = "No more gems,do you want to buy more?";
                    msg17 = "No more potions,you can buy it in shop.";
                    msg18 = "No more holy waters,you can buy it in shop.";
                    msg19 = "exit game?";
                    msg20 = "Would you like 2 gems in change for 240 coins?";
                } else if (FreeVersion) {
                    msg1 = "现在击杀此关卡的怪物,只能获得原始杀怪经验的20%,确定进入关卡吗?";
                    msg2 = "现在击杀此关卡的怪物,只能获得原始杀怪经验的5%,确定进入关卡吗?";
                    msg3 = "现在击杀此关卡的怪物,将无法获得杀怪经验,确定进入关卡吗?";
                    msg4 = "你必须完成上一关卡,才能开始这个关卡";
                    msg5 = "试玩结束";
                    msg6 = "当前释放技能所需灵魂石数量不足,是否进入商店购买";
                    msg7 = "你已经死亡,是否立即复活继续战斗?立即复活需要消耗1瓶复活药剂.";
                    msg8 = "没有复活药剂,是否购买?";
                    msg9 = "你还没有完成当前关卡,不能前往下一地图";
                    msg10 = "确定返回主菜单";
                    msg11 = "你之前有存档,是否要删除存档开始新的游戏?";
                    msg12 = "你还没有游戏记录，是否开始新的游戏?";
                    if (gameQid == 0) {
                        msg13 = "购买所需金币数量不足.";
                        msg14 = "购买所需宝石数量不足,去赚取更多宝石?";
                    } else {
                        msg13 = "购买所需金币数量不足.";
                        msg14 = "购买所需宝石数量不足.";
                    }
                    msg15 = "提升次数已达上限";
                    msg16 = "升级宝石所需数量不够";
                    msg17 = "生命药剂已经使用完毕,可进入商城购买.";
                    msg18 = "无敌药剂已经使用完毕,可进入商城购买.";
                    msg19 = "确定退出游戏?";
                    msg20 = "sdfaf";
                } else {
                    msg1 = "现在击杀此关卡的怪物,只能获得原始杀怪经验的20%,确定进入关卡吗?";
                    msg2 = "现在击杀此关卡的怪物,只能获得原始杀怪经验的5%,确定进入关卡吗?";
                    msg3 = "现在击杀此关卡的怪物,将无法获得杀怪经验,确定进入关卡吗?";
                    msg4 = "你必须完成上一关卡,才能开始这个关卡";
                    msg5 = "试玩结束";
                    msg6 = "当前释放技能所需灵魂石数量不足,是否进入商店购买";
                    msg7 = "你已经死亡,是否立即复活继续战斗?立即复活需要消耗1瓶复活药剂.";
                    msg8 = "没有复活药剂,是否购买?";
                    msg9 = "你还没有完成当前关卡,不能前往下一地图";
                    msg10 = "确定返回主菜单";
                    msg11 = "你之前有存档,是否要删除存档开始新的游戏?";
                    msg12 = "你还没有游戏记录，是否开始新的游戏?";

                    if (gameQid == 3 || gameQid == 1 || gameQid == 6 || gameQid == 4 || gameQid == 5) {
                        msg13 = "金币不够了?只需花费人民币2元就可以购买1000金币,再也不用为了买不起药水而苦恼了!";
                        msg14 = "购买所需宝石数量不足.";
                    } else {
                        msg13 = "购买所需金币数量不足,是否购买更多金币?";
                        msg14 = "购买所需宝石数量不足,是否购买更多宝石?";
                    }
                    msg15 = "提升次数已达上限";
                    msg16 = "升级宝石所需数量不够,是否购买更多宝石?";
                    msg17 = "生命药剂已经使用完毕,可进入商城购买.";
                    msg18 = "无敌药剂已经使用完毕,可进入商城购买.";
                    msg19 = "确定退出游戏?";
                    msg20 = "sdfaf";
                }
                // Runs after every branch, so with gameQid 0 msg14 and msg16 read "No more coins"
                // even when the Chinese texts were chosen.
                if (gameQid == 0) {
                    msg14 = "No more coins";
                    msg16 = "No more coins";
                }

                // Makes run show the splash (splashVisible) after loading instead of creating the
                // main menu itself.
                isSplash = true;

                // run sees MODE_LAUNCH and performs the first load while tick waits for
                // loadingOver.
                new Thread(this).start();
                break;
            }
            // Main Data Loading
            case MODE_PRELOAD: {
                try {
                    if (loading == null) {
                        loading = ImageObject.createImage("/ui/loading.png");
                        loading_bg = ImageObject.createImage("/ui/loadbg.png");
                        load_effect = new Sprite((short) 14, (byte) 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                System.out.println("");

                // A half-second pause and two collection requests on the calling thread before the
                // level loader thread starts.
                try {
                    Thread.sleep(500);
                } catch (Exception err) {
                }

                Runtime.getRuntime().gc();

                System.gc();

                EnterGame = true;
                if (sdk != null) {
                    sdk.addAdvPro(5);
                }
                // run reads the level header, builds the InGame and swaps it in; its wait lets
                // this constructor return and the stage become current first.
                new Thread(this).start();
                break;
            }
            case MODE_MENU: {
                // Ad calls for the menu; gameQid 3, 4 and 5 also call initTomJ2meGetGreet.
                if (sdk != null) {
                    sdk.addAdv();

                    sdk.addAdvPro(0);
                    sdk.addAdvPro(5);
                    if (gameQid == 3 || gameQid == 4 || gameQid == 5) {
                        sdk.initTomJ2meGetGreet();
                    }
                }
                EnterGame = false;
                if (BgMusic) {
                    deviceScreen.bgMusic.bass_start();
                }
                // When not in game initMenu_Pos replaces these arguments with its fixed main-menu
                // values: x 11, first row y 99, six rows.
                initMenu_Pos((byte) -1, 11, 99);
                // The menu sprite gets menuPos.length among its arguments; menu_tick and
                // pointerPressed use action i to highlight row i and action menuPos.length as the
                // rest state.
                menu = new Sprite((short) 0, (byte) 2, (byte) 2, (byte) menuPos.length, true);
                resetLevels(true);
                DeviceImage.loadMenu();
                // A fresh passLevel of zeros sized to levels, so passed levels are forgotten until
                // continuing reloads record 2; levels must already be loaded by run or
                // levels.length throws.
                passLevel = null;
                passLevel = new byte[levels.length];
                if (menu_curIndex == -1) {
                    menu_init((byte) 0, false, false);
                }
                lines_init(3);
                glCache();
                break;
            }
            case MODE_STORY: {
                // A new game: every record is deleted, shop upgrade levels and game data are
                // zeroed, then x_gameData[2] (the experience percent that level selection lowers
                // to 20, 5 or 0) becomes 100 and x_gameData[1], the number of open world pages,
                // becomes 1.
                int size = RMS_NAME.length;
                for (int i = 0; i < size; i++) {
                    deleteRecord(RMS_NAME[i]);
                }

                // xs_otherData holds the upgrade level of each stat; zeroing it sends every stat
                // back to its first price row.
                size = X_ShopData.xs_otherData.length;
                for (int i = 0; i < size; i++) {
                    X_ShopData.xs_otherData[i] = 0;
                }
                size = InGame.x_gameData.length;
                for (int i = 0; i < size; i++) {
                    InGame.x_gameData[i] = 0;
                }
                InGame.x_gameData[2] = 100;
                tempSelect = 0;
                InGame.newGame = true;
                if (sdk != null) {
                    sdk.autoRemoveAdv();
                }
                // Story animation; paintScreen pauses it at its end, and a tap in the bottom-right
                // corner then starts the first level.
                cg = new Sprite((short) 1, (byte) 2, (byte) 2, (byte) 0, false);
                InGame.x_gameData[1] = 1;
            }
            break;
            case MODE_SELECT_LEVEL: {
                // World images are loaded before menu 1 opens because menu_init(1) reads
                // DeviceImage.WorldMap and WorldMapImg.
                DeviceImage.loadWorldImage();
                menu_init((byte) 1, false, false);
                break;
            }
            default:

                break;
        }

    }


    public static short current_level;// 关卡进度
    
    public static short[][][] x_pointer;// pointer
    public static OObject LEVELS_SKIRMISH_name;
    public static OObject LEVELS_SKIRMISH_description;

    /**
     * Copied into the InGame that run builds (newGame.wasHidden).
     */
    public void hideNotify() {
        this.wasHidden = true;
    }
    
    /**
     * Appends every name and description of the CX_ arrays to the two skirmish lists,
     * CX_LEVELS_AMOUNT entries each.
     */
    public static void levels_addToList() {
        for (int i = 0; i < CX_LEVELS_AMOUNT; i++) {
            LEVELS_SKIRMISH_name.addElementBefore(CX_LEVELS_NAMES[i], null);
            LEVELS_SKIRMISH_description.addElementBefore(CX_LEVELS_DESCRIPTIONS[i], null);
        }
    }

    /**
     * Linear search of CX_LEVELS_ID: index of the first equal id, -1 when none matches.
     */
    public static final int levels_exists(String id) {
        for (int i = 0; i < CX_LEVELS_AMOUNT; i++) {
            if (CX_LEVELS_ID[i].equals(id))
                return i;
        }
        return -1;
    }

    /**
     * Returns null for an array of fewer than two entries. indexToRemove must be a valid index:
     * otherwise every entry is copied into an array one shorter and the last write throws.
     * Example: {a, b, c} without 1 gives {a, c}.
     */
    public static String[] str_remove(String[] src, int indexToRemove) {
        if (src.length < 2)
            return null;
        String[] tmp = new String[src.length - 1];
        int index = 0; // indexa a nového pole
        for (int i = 0; i < src.length; i++) {
            if (i != indexToRemove) {
                tmp[index] = src[i];
                index++;
            }
        }
        return tmp;

    }

    /**
     * A null array counts as empty: str_add(null, "x") gives {"x"}; otherwise a new array one
     * longer with value as the last entry.
     */
    public static String[] str_add(String[] src, String value) {
        if (src != null) {
            String[] tmp = new String[src.length + 1];
            for (int i = 0; i < src.length; i++)
                tmp[i] = src[i];
            tmp[src.length] = value;
            return tmp;

        } else
            return new String[] { value };

    }

    /**
     * GLOBAL RMS - system config
     */
    public static final void rms_global_readData(byte[] data) throws Exception {
        // Reads the fields in exactly the order rms_global_getData writes them. The name flag byte
        // decides whether a name string follows; on 0, GOTNAME and player_name keep their current
        // values.
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        InGame.BUY_WEAPON = dis.readByte();
        byte singleRead = dis.readByte();
        RMS_SETUP_SOUND_SETUP = (byte) (singleRead & 3);
        RMS_SETUP_GFX_SETUP = (byte) (singleRead & 0x10);
        LEVELS_MAX_LEVEL = dis.readByte();
        current_level = dis.readByte();
        skirm_currentLevel = dis.readByte();
        CX_SETUP = dis.readByte();
        CX_NAME = dis.readUTF();
        CX_PWD = dis.readUTF();
        DeviceImage.muteSound = dis.readBoolean();
        if (dis.readByte() == 1)
        {
            GOTNAME = true;
            player_name = dis.readUTF();
        }
        player_type = dis.readByte();
    }

    /**
     * GLOBAL RMS - system config
     */
    public static final byte[] rms_global_getData() throws Exception {
        // Each number goes through writeByte, so only its low eight bits survive: LEVELS_MAX_LEVEL
        // or current_level above 127 read back negative.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeByte(InGame.BUY_WEAPON);
        dos.writeByte(RMS_SETUP_SOUND_SETUP | RMS_SETUP_GFX_SETUP);
        dos.writeByte(LEVELS_MAX_LEVEL);
        dos.writeByte(current_level);
        dos.writeByte(skirm_currentLevel);
        dos.writeByte(CX_SETUP);
        dos.writeUTF(CX_NAME);
        dos.writeUTF(CX_PWD);
        dos.writeBoolean(DeviceImage.muteSound);
        if (GOTNAME)
        {
            dos.writeByte(1);
            dos.writeUTF(player_name);
        }
        else 
            dos.writeByte(0);
        dos.writeByte(player_type);
        return baos.toByteArray();
    }

    public final void processHighScore(boolean skirmish) {
       
    }

    /**
     * HIGHSCORE RMS
     */
    public static final void rms_hs_readData(byte[] data, boolean domoviny)
            throws Exception {
        // Reads exactly ten longs (80 bytes) into the chosen table; shorter data throws
        // EOFException part way, leaving the earlier entries updated.
        long[] rms_highScores;
        if (domoviny)
            rms_highScores = rms_highScores_skirmish;
        else
            rms_highScores = rms_highScores_single;
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        for (int c = 0; c < 10; c++) {
            rms_highScores[c] = dis.readLong();
        }
    }

    /**
     * HIGHSCORE RMS
     */
    public static final byte[] rms_hs_getData(boolean domoviny) throws Exception {
        // Always 80 bytes: the ten longs of the chosen table.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        long[] rms_highScores;
        if (domoviny)
            rms_highScores = rms_highScores_skirmish;
        else
            rms_highScores = rms_highScores_single;

        for (int c = 0; c < 10; c++) {
            dos.writeLong(rms_highScores[c]);
        }
        return baos.toByteArray();
    }

    /**
     * MENU RMS - ulozeni nastaveni menu (domoviny)
     */
    public static final void rms_menu_readData(byte[] data) throws Exception {
        // Layout: three eight-byte rows of SKIRMISH_PLAYERS_TYPES_ALL, then the timer and C1 mode
        // bytes, 26 bytes in all, as rms_menu_getData writes them.
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);

        dis.read(SKIRMISH_PLAYERS_TYPES_ALL[0]);
        dis.read(SKIRMISH_PLAYERS_TYPES_ALL[1]);
        dis.read(SKIRMISH_PLAYERS_TYPES_ALL[2]);
        SKIRMISH_TIMER_MODE = dis.readByte();
        SKIRMISH_C1_MODE = dis.readByte();

    }

    /**
     * MENU RMS - ulozeni nastaveni menu (domoviny)
     */
    public static final byte[] rms_menu_getData() throws Exception { //domoviny
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        dos.write(SKIRMISH_PLAYERS_TYPES_ALL[0]);
        dos.write(SKIRMISH_PLAYERS_TYPES_ALL[1]);
        dos.write(SKIRMISH_PLAYERS_TYPES_ALL[2]);
        dos.writeByte(SKIRMISH_TIMER_MODE);
        dos.writeByte(SKIRMISH_C1_MODE);
		return baos.toByteArray();
    }

    // menuData: X, width, height; menuPos: Y of each menu item
    short[] menuPos, menuData;

    /**
     * Fills menuData with x, row width and row height, and menuPos with the y of each row. Case 9
     * keeps the caller's position with six 294 by 49 rows and no gap; case 34 makes two 70 by 70
     * buttons at x 240, y 160 and 250; every other case uses fixed values, so posX and posY matter
     * only for case 9.
     */
    public void initMenu_Pos(byte state, int posX, int posY) {

        short menuWidth = 294;
        short height = 49;
        short menuCount = 6;
        short menuSpace = 0;
        switch (state) {
            case 9:
                break;
            case 34:
                posX = 240;
                posY = 160;
                menuWidth = 70;
                height = 70;
                menuSpace = 20;
                menuCount = 2;
                break;
            default:
                if (!MENU_MODE_INGAME) {
                    posX = 11;
                    posY = 99;
                    menuWidth = 294;
                    height = 49;
                    menuCount = 6;
                    menuSpace = 5;
                } else {
                    menuWidth = 155;
                    height = 45;
                    posX = 319;
                    if (gameQid == 0)
                        posY = 138;
                    else
                        posY = 30;
                    menuSpace = 5;
                }
                break;
        }

        menuData = new short[]{(short) posX, menuWidth, height};
        menuPos = new short[menuCount];
        for (int i = 0; i < menuPos.length; i++) {
            // Worked: the main menu (y 99, height 49, gap 5) gives rows at 99, 153, 207, 261, 315
            // and 369; in game with gameQid 0 (y 138, height 45, gap 5) rows start at 138, 188 and
            // 238.
            menuPos[i] = (short) (posY + ((height + menuSpace) * i));
        }
    }

    /**
     * lineFxPos keeps an x,y pair per effect, hence twice the length; lines_paint walks
     * lineFxLife.
     */
    public void lines_init(int length) {
        this.lineFxPos = new short[length * 2];
        this.lineFxLife = new byte[length];
        this.lineFxLifeAdder = new byte[length];
        this.linesFxXSpeed = new byte[length];
    }

    /**
     * Reads world.dat: a page count, then per page a row count and a row length, then per row that
     * many shorts and a name stored as a short byte count plus bytes. On the level selection a row
     * is one level icon: [0] the level that must be passed (negative for none), [1] the level it
     * starts, [2] and [3] its x and y, [4] the icon kind.
     */
    public void x_initPointer(String path) {
        System.out.println("file");
        try {
            DataInputStream dis = null;
            try {
                // If the resource cannot be opened dis stays null; the first read then throws, the
                // outer catch prints it, and x_pointer and levelPicNames keep their old values.
                dis = new DataInputStream(X_InputStream.getResourceAsBAIS(path));

            } catch (Exception e) {
                e.printStackTrace();
            }
            byte countLevel = dis.readByte();
            x_pointer = new short[countLevel][][];
            levelPicNames = new String[countLevel][];
            for (int i = 0; i < countLevel; i++) {
                byte count = dis.readByte();//y
                byte length = dis.readByte();//x
                levelPicNames[i] = new String[count];
                x_pointer[i] = new short[count][length];
                for (int j = 0; j < count; j++) {
                    for (int l = 0; l < length; l++) {
                        x_pointer[i][j][l] = dis.readShort();//pokial je rozne od -1 kreslim skala
                        System.out.print(" " + x_pointer[i][j][l]);
                    }
                    short len = dis.readShort();//utf
                    byte[] data = new byte[len];
                    dis.read(data);
                    levelPicNames[i][j] = Tools.decodeUTF(data);
                    System.out.print("     " + levelPicNames[i][j]);
                    System.out.println();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads levels.dat: a short count, then per level two strings stored as a short byte count
     * plus bytes: the file base name that preInitLevel opens as /levels/<name>.env, and the
     * display name.
     */
    public void load_level(String path) {
        try {
            DataInputStream dis = null;
            try {
                dis = new DataInputStream(X_InputStream.getResourceAsBAIS(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            int amountLevel = dis.readShort();

            levels = new String[amountLevel];
            level_name = new String[amountLevel];
            byte[] b;
            String s;
            for (int i = 0; i < amountLevel; i++) {
                for (int j = 0; j < 2; j++) {
                    b = new byte[dis.readShort()];
                    dis.read(b, 0, b.length);
                    s = Tools.decodeUTF(b);
                    if (j == 0)
                        levels[i] = s;
                    else
                        level_name[i] = s;
                }
            }
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static final void save_levelData() {
    }
    
    /**
     * One byte: the low eight bits of selectedLevel.
     */
    public static final byte[] rms_levelData() throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        dos.writeByte(selectedLevel);

        dos.flush();
        baos.flush();
        dos.close();
        baos.close();

        return baos.toByteArray();
    }
    
    /**
     * Reads record 1 of the store: an int count followed by that many ints. Returns null when the
     * store has no record or anything throws; opening with create true makes an empty store
     * instead of failing when it is absent.
     */
    public static int[] load_playerData(String rms){
        try{
            RecordStore record = null;
            byte  b[];
            int[] data=null;
            record = RecordStore.openRecordStore(rms, true);
            if (record.getNumRecords()!=0)
            {
                System.out.println("record=="+record.getNextRecordID());
                b = record.getRecord(1);
                ByteArrayInputStream bis = new ByteArrayInputStream(b);
                DataInputStream dis = new DataInputStream(bis);
                int len=dis.readInt();
                data=new int[len];
                for (int i = 0; i < len; i++) {
                    data[i] = dis.readInt();
                    System.out.println("data["+i+"]="+data[i]);
                }
                bis.close();
                dis.close();
                record.closeRecordStore();
                return data;
            }
            record.closeRecordStore();
            return data;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * A store that does not exist makes deleteRecordStore throw; the exception is only printed, so
     * deleting an absent store has no further effect.
     */
    public static final void deleteRecord(String rms){
        try {
            RecordStore.deleteRecordStore(rms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same layout as save_GoodsData writes (an int count, then ints). PaidPurchaseTest reads the
     * goods record back this way to check that a credited purchase was saved.
     */
    public static int[] load_GoodsData(String rms){
        try{
            RecordStore record = null;
            byte  b[];
            int[] data=null;
            record = RecordStore.openRecordStore(rms, true);
            if (record.getNumRecords()!=0)
            {
                System.out.println("record=="+record.getNextRecordID());
                b = record.getRecord(1);
                ByteArrayInputStream bis = new ByteArrayInputStream(b);
                DataInputStream dis = new DataInputStream(bis);
                int len=dis.readInt();
                data=new int[len];
                for (int i = 0; i < len; i++) {
                    data[i] = dis.readInt();
                    System.out.println("data["+i+"]="+data[i]);
                }
                bis.close();
                dis.close();
                record.closeRecordStore();
                return data;
            }
            record.closeRecordStore();
            return data;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * A short count, then each value as a short, in record 1: added on the first save and replaced
     * later, so each store holds one record. A null array saves nothing; load_GameData(String)
     * reads this layout.
     */
    public static final void save_GameData(short[] saveData, String rms) {
    	
    	if (saveData != null) {
	    	RecordStore record = null;
	        try {
	            record = RecordStore.openRecordStore(rms, true);
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            DataOutputStream dos = new DataOutputStream(baos);

	            dos.writeShort(saveData.length);
	            for (int i = 0; i < saveData.length; i++) {
	                dos.writeShort(saveData[i]);
	            }

	            byte[] data = baos.toByteArray();
	            if (record.getNumRecords() == 0) {
	                record.addRecord(data, 0, data.length);
	            } else {
	                record.setRecord(1, data, 0, data.length);
	            }

	            dos.flush();
	            baos.flush();
	            dos.close();
	            baos.close();

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        record.closeRecordStore();
    	}
    }
    
    /**
     * Reads the activation store (RMS_NAME[8]). With no record the answer is false only when
     * InGame.bte_active[0] is -1; with a record its first byte is copied into bte_active[0] and
     * only 1 counts as activated. Example: the activation dialog's back button saves -1, so the
     * next check returns false.
     */
    public boolean isActivator(){
    	byte[] data=load_GameData(RMS_NAME[8],false);
    	if(data==null){
    		if(InGame.bte_active[0]==-1)
    			return false;
    	}else{
    		InGame.bte_active[0]=data[0];
    		if(data[0]!=1)
    			return false;
    	}
    	return true;
    }
    
    /**
     * Counterpart of save_GameData(short[]): a short count, then shorts. Returns null when the
     * store has no record or reading fails.
     */
    public short[] load_GameData(String rms){
        try{
            RecordStore record = null;
            byte  b[];
            short[] data=null;
            record = RecordStore.openRecordStore(rms, true);
            if (record.getNumRecords()!=0)
            {
                System.out.println("record=="+record.getNextRecordID());
                b = record.getRecord(1);
                ByteArrayInputStream bis = new ByteArrayInputStream(b);
                DataInputStream dis = new DataInputStream(bis);
                int len=dis.readShort();
                data=new short[len];
                for (int i = 0; i < len; i++) {
                    data[i] = dis.readShort();
                    System.out.println("data["+i+"]="+data[i]);
                }
                bis.close();
                dis.close();
            }
            record.closeRecordStore();
            return data;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    
    /**
     * Byte version of save_GameData: a short count, then one byte per entry; load_GameData(String,
     * boolean) reads it back.
     */
    public static final void save_GameData(byte[] saveData, String rms) {
    	
    	if (saveData != null) {
	    	RecordStore record = null;
	        try {
	            record = RecordStore.openRecordStore(rms, true);
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            DataOutputStream dos = new DataOutputStream(baos);

	            dos.writeShort(saveData.length);
	            for (int i = 0; i < saveData.length; i++) {
	                dos.writeByte(saveData[i]);
	            }

	            byte[] data = baos.toByteArray();
	            if (record.getNumRecords() == 0) {
	                record.addRecord(data, 0, data.length);
	            } else {
	                record.setRecord(1, data, 0, data.length);
	            }
	
	            dos.flush();
	            baos.flush();
	            dos.close();
	            baos.close();

	        } catch (Exception e) {
	            e.printStackTrace();
	            record.closeRecordStore();
	        }
	        record.closeRecordStore();
    	}
    }
    
    /**
     * The boolean argument selects this byte overload over load_GameData(String); null when the
     * store is empty or reading fails.
     */
    public byte[] load_GameData(String rms, boolean callme){
        try{
            RecordStore record = null;
            byte  b[];
            byte[] data=null;
            record = RecordStore.openRecordStore(rms, true);
            if (record.getNumRecords()!=0)
            {
                System.out.println("record=="+record.getNextRecordID());
                b = record.getRecord(1);
                ByteArrayInputStream bis = new ByteArrayInputStream(b);
                DataInputStream dis = new DataInputStream(bis);
                int len=dis.readShort();
                data=new byte[len];
                for (int i = 0; i < len; i++) {
                    data[i] = dis.readByte();
                    System.out.println("data["+i+"]="+data[i]);
                }
                bis.close();
                dis.close();
            }
            record.closeRecordStore();
            return data;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * An int count, then each int, in record 1 of the store; the store is closed on success and,
     * when it was opened, on failure. BillingService saves x_goods and int_Money this way after a
     * paid purchase.
     */
    public static final void save_GoodsData(int[] savedata,String rms) {
        RecordStore record = null;
        try {
            record = RecordStore.openRecordStore(rms, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt(savedata.length);
            for (int i = 0; i < savedata.length; i++) {
                dos.writeInt(savedata[i]);
            }

            byte[] data = baos.toByteArray();
            if (record.getNumRecords() == 0) {
                record.addRecord(data, 0, data.length);
            } else {
                record.setRecord(1, data, 0, data.length);
            }

            dos.flush();
            baos.flush();
            dos.close();
            baos.close();
            record.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
            if (record != null) record.closeRecordStore();
        }
    }

    /**
     * Saves the whole attribute array: with Agent's 32 entries the record is 4 + 32 * 4 = 132
     * bytes. load_playerData reads it back.
     */
    public static final void save_PlayerData(Agent agent,String rms) {
        RecordStore record = null;
        try {
            record = RecordStore.openRecordStore(rms, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt(agent.x_attribte.length);
            for (int i = 0; i < agent.x_attribte.length; i++) {
                dos.writeInt(agent.x_attribte[i]);
            }

            byte[] data = baos.toByteArray();
            if (record.getNumRecords() == 0) {
                record.addRecord(data, 0, data.length);
            } else {
                record.setRecord(1, data, 0, data.length);
            }

            dos.flush();
            baos.flush();
            dos.close();
            baos.close();
            record.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
            if (record != null) record.closeRecordStore();
        }
    }

    /**
     * 背包物品数据：物品id与数量
     */
    public static final byte[] rms_ItemData(int id,int num) throws Exception {
        // Three bytes: the id's low byte, then the count as a big-endian short.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        dos.writeByte(id);
        dos.writeShort(num);
        dos.flush();
        baos.flush();
        dos.close();
        baos.close();

        return baos.toByteArray();
    }

  /**
   * Button indices of the open menu; menu_init resets MENU_1 to MENU_8 to 0 through 7, so MENU_k
   * then equals pointer index k - 1.
   */
  public static byte MENU_1; 
  public static byte MENU_2; 
  public static byte MENU_3;  
  
  
  /**
   * Per-frame logic. Level selection runs its own slide states here; the main menu goes to
   * menu_tick; splash and story wait for key bits in DeviceUtils.inputBuffer; the launch stage
   * waits for the loader thread. MODE_PRELOAD does nothing here because its work runs in run.
   */
  public void tick(){
    if (mode == MODE_SELECT_LEVEL) {
      switch (menu_curIndex) {
      case 1:
        switch (x_state) {
        case 1: {
          // Slide-in: x_move grows 10 per tick until it reaches half the screen minus the width of
          // the arrow image. Worked: width 800 and a 60-pixel arrow stop it at 340 after 34 ticks,
          // and paintScreen then opens the map from x 60 to 740.
          if (x_move < (DeviceUtils.width >> 1) - DeviceImage.WorldMapImg[DeviceImage.WorldMapImg.length - 2].getWidth()) {
            x_move += 10;
          } else {
              x_state = 3;
          }
          break;
        }
        case 2: {
          // Slide-out by 10 per tick. A tapped level icon sets x_state 2 with menu_selButton still
          // -1, so the level starts; an arrow leaves its index there, so a new selection stage
          // opens at tempSelect.
          if (x_move > 10) {
            x_move -= 10;
          } else if (menu_selButton < 0) {
            x_state = 0;
            PLAYER_LIVES = DEFAULT_LIVES;
            MovingObject.resetAllStatistics();
            deviceScreen.currentGameStage = new GameStage(MODE_PRELOAD);
          }else{
            deviceScreen.currentGameStage = new GameStage(MODE_SELECT_LEVEL);
          }
          break;
        }
        case 3: {
          // Arrow buttons: tempSelect starts at the current page and moves one page. The left
          // arrow on page 0 and the right arrow beyond the last open page (x_gameData[1] - 1) show
          // msg9; on the last open page itself the right arrow does nothing. Example: with
          // x_gameData[1] = 3 pages 0 to 2 can be viewed.
          if (menu_selButton >= 0) {
          tempSelect = (byte)x_curFocus;
            if (menu_selButton == 0) {
              if (x_curFocus > 0) {
                --tempSelect;
                x_state = 2;
              } else {
                tip = msg9;
                menu_init((byte) 7, true, false);
                msg = OObject.getStrings(tip, contentImg.getWidth() -  30, DeviceUtils.jfont);
              }
            } else if (menu_selButton == 1) {
              if (x_curFocus < InGame.x_gameData[1] - 1) {
                ++tempSelect;
                x_state = 2;
              } else if (x_curFocus != InGame.x_gameData[1] - 1) {
                tip = msg9;
                menu_init((byte) 7, true, false);
                msg = OObject.getStrings(tip, contentImg.getWidth() -  30, DeviceUtils.jfont);
              }
            }
          }
          break;
        }
        }
        break;
      // Message dialog over the map: 40 pixels per tick in and out; closing reopens menu 1, which
      // reloads the page images.
      case 7:
        switch (x_state) {
        case 1: {
          x_move += 40;
          if (x_move >= moveCount) {
            x_move = moveCount;
          x_state = 3;
          }
          break;
        }
        case 2: {
          if (x_move >= 40) {
            x_move -= 40;
          } else {
            x_move = 0;
            menu_init((byte) 1, false, false);
          }
          break;
        }
        case 3: {
          if (menu_selButton >= 0) {
            x_state = 2;
          }
          break;
        }
        }
        break;
      // Confirmation with a checkbox: pointer 0 (back) returns to the map, pointer 1 (confirm)
      // starts the level, and pointer 2 flips the x_gameData flag at chooseIndex, leaving the
      // dialog open.
      case 8:
        switch (x_state) {
        case 1: {
          x_move += 40;
          if (x_move >= moveCount) {
            x_move = moveCount;
            x_state = 3;
          }
          break;
        }
        case 2: {
          if (x_move >= 40) {
            x_move -= 40;
          } else if (menu_selButton == MENU_1) {
            menu_init(back_menuIndex, false, false);
          } else if (menu_selButton == MENU_2) {
            PLAYER_LIVES = DEFAULT_LIVES;
            MovingObject.resetAllStatistics();
            deviceScreen.currentGameStage = new GameStage(MODE_PRELOAD);
          }
          break;
        }
        case 3: {
          if (menu_selButton >= 0) {
            if (menu_selButton == MENU_3) {
              choose = !choose;
                if (choose) {
                  InGame.x_gameData[chooseIndex] = 1;
                } else {
                  InGame.x_gameData[chooseIndex] = 0;
                }
                // Saved at once, so the choice is in record 4 even when the dialog is left through
                // back.
                save_GameData(InGame.x_gameData, RMS_NAME[4]);
                menu_selButton = -1;
            } else {
              x_state = 2;
            }
          }
          break;
        }
        }
        break;
      }
    } else {
        if (mode == MODE_STORY) {
          // Key bit 0x2000 starts the game from the story: all records are deleted, lives reset
          // and selectedLevel taken from menu_level_index.
          if ((DeviceUtils.inputBuffer & 0x2000) != 0) {
              for (int i = 0; i < RMS_NAME.length; ++i) {
                deleteRecord(RMS_NAME[i]);
              }
              DeviceUtils.inputBuffer = DeviceUtils.inputBuffer & ~0x2000;
              DeviceUtils.inputBuffer = 0;
              player_type = menu_selButton + rw_num;
              PLAYER_LIVES = DEFAULT_LIVES;
              selectedLevel = (short) menu_level_index;
              MovingObject.resetAllStatistics();
              deviceScreen.currentGameStage = new GameStage(MODE_PRELOAD);
              DeviceImage.releaseSprite(cg);
              return;
          } 
        } else if (mode == MODE_SPLASH) {
          
          // A key with bit 0x8000 ends the splash; input is cleared before the main menu stage is
          // made.
          if ((DeviceUtils.inputBuffer & 0x8000) != 0) {
            logo1 = null;
            DeviceUtils.inputBuffer = DeviceUtils.inputBuffer & ~0x8000;
            DeviceUtils.inputBuffer = 0;
            deviceScreen.repaintAll();
            deviceScreen.currentGameStage = new GameStage(MODE_MENU);
          }
          deviceScreen.repaintAll();
        } else if (mode == MODE_EXIT) {
          if ((DeviceUtils.inputBuffer & 0x40) != 0) {
            try {
              System.out.println("exit this");
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } else if (mode != 1) {
          if (mode == MODE_LAUNCH) {
            // Polls loadingOver, which run sets once the first load is done.
            if (loadingOver) {
              deviceScreen.currentGameStage = new GameStage(MODE_MENU);
            }
          } else if (mode == MODE_MENU) {
            tick_tooltips();
            menu_tick();
            // paintScreen draws the menu only once this is set, so nothing is drawn before the
            // first menu_tick.
            readyToDraw = true;
          }
        } 
      }
  }
  
  /**
   * Drops the dialog and shop images so the next menu_init loads only what its menu needs; menu 0
   * calls it, so a panel opened afterwards reloads its images in its own menu_init.
   */
  public void releaseImage() {
    contentImg = null;
    backBtnImg = null;
    infoNumImg = null;
    numImg = null;
    imglvIcon = null;
    killIcon = null;
    bossLvIcon = null;
    shopImg = null;levelUpImg = null;
    levelPic = null;
    upBtnImg = null;
    setImg = null;
    selectImg = null;
  }


	public static byte MENU_4;
	public static byte MENU_5;
	public static byte MENU_6;
	public static byte MENU_7;
	public static byte MENU_8;


	/**
	 * One byte per entry of levels, 1 once that level is passed; x_pointer rows index it, and
	 * continuing a game reloads it from record 2.
	 */
	public static byte[] passLevel;// 记录是否已打过某一关



	ImageObject killIcon;// 杀的怪物图标


	/**
	 * One flag per star earned, sized starNum by menu_init(16); the win cascade sets them one
	 * every durframe ticks.
	 */
	boolean[] show;// 显示的星星




	/**
	 * Opens the menu index: resets MENU_1 to MENU_8, then per index loads the panel images,
	 * allocates pointer with one rectangle per button, sets moveCount and starts the slide
	 * (x_state 1, x_move 0, menu_selButton -1). menu_paint fills the rectangles and menu_tick runs
	 * the slide.
	 */
	public void menu_init(byte index, boolean rememberBack, boolean withSecondButton) {
		// With rememberBack set, the menu being left is remembered in back_menuIndex before the
		// new index replaces it.
		if (rememberBack)
			back_menuIndex = menu_curIndex;
		menu_curIndex = index;
		MENU_1 = 0;
		MENU_2 = 1;
		MENU_3 = 2;
		MENU_4 = 3;
		MENU_5 = 4;
		MENU_6 = 5;
		MENU_7 = 6;
		MENU_8 = 7;
		short endPos;
		short startPos;
		short length;
		switch (index) {
		case 0:
			MENU_INDEX = MENU_1;

			menu_selButton = -1;

			releaseImage();
			// In game the menu slides down from above: moveCount is the screen height minus 40
			// with gameQid 0, otherwise 82 minus the menu image height; menu_tick stops at
			// moveCount for gameQid 0 and at -moveCount otherwise.
			if (MENU_MODE_INGAME) {
				if (sdk != null)
					sdk.addAdvPro(5);
				initMenu_Pos((byte) -1, 11, 99);
				if (gameQid == 0) {
					moveCount = (short) (DeviceUtils.height - 40);
				} else {
					moveCount = (short) (82 - DeviceImage.InGameImg[1]
							.getHeight());
				}
				x_state = 1;
				x_move = 0;
				menu_selButton = -1;
				DeviceImage.loadInGameMenu();
				menu_btnCnt = 6;
				menu_setSoftKeys(true, true);
			} else {
				// Outside the game initMenu_Pos replaces 155 and 45 with its fixed main-menu
				// values.
				initMenu_Pos((byte) -1, 155, 45);
				menu_setSoftKeys(false, false);
			}
			break;
		case 1:
			try {
				if (BgMusic)
					deviceScreen.bgMusic.bass_continue();
				x_state = 1;
				x_move = 0;
				menu_selButton = -1;

				// Arrow rectangles centred at the bottom: on an 800-wide screen the left arrow
				// covers x 300 to 400 and the right one 400 to 500, both y 365 to 415.
				pointer = new short[2][4];
				pointer[0][0] = (short) ((DeviceUtils.width >> 1) - 100);
				pointer[0][1] = 365;
				pointer[0][2] = 100;
				pointer[0][3] = 50;

				pointer[1][0] = (short) (DeviceUtils.width >> 1);
				pointer[1][1] = 365;
				pointer[1][2] = 100;
				pointer[1][3] = 50;

				// The old focus slot is cleared before x_curFocus moves to tempSelect, so only the
				// selected world map image stays loaded. If both are the same index, the image is
				// cleared and then reloaded.
				DeviceImage.WorldMapImg[x_curFocus] = null;
				x_curFocus = tempSelect;
				System.out.println("x_curFocus=" + x_curFocus);
				DeviceImage.WorldMapImg[tempSelect] = ImageObject
						.createImage("/ui/" + DeviceImage.WorldMap[tempSelect]);

				imglvIcon = ImageObject.createImage("/ui/closeicon.png");
				bossLvIcon = ImageObject.createImage("/ui/bossicon.png");

				nextEnter = new Sprite((short) 9, (byte) 2, (byte) 1, (byte) 0,
						true);

				killIcon = ImageObject.createImage("/ui/killicon.png");

				// canEnter per icon: an icon whose row [0] names a level is enterable, and gets
				// its picture, only when that level is passed; rows with a negative [0] are marked
				// enterable and get no picture.
				int len = x_pointer[tempSelect].length;
				levelPic = new ImageObject[len];
				canEnter = new boolean[len];
				// 判断是否过关
				for (int z = 0; z < len; z++) {
					int levelId = x_pointer[tempSelect][z][0];
					if (levelId >= 0) {
						if (passLevel[levelId] == 1) {
							canEnter[z] = true;
							String name = levelPicNames[tempSelect][z];
							levelPic[z] = ImageObject.createImage("/ui/"
									+ name);
						}
					} else {
						canEnter[z] = true;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				// Death dialog: pointer 0, drawn with reciveBtn.png, revives and pointer 1, drawn
				// with newchallenge.png, restarts; msg7 is wrapped to the panel width minus 30.
				contentImg = ImageObject.createImage("/ui/dialogBg.png");
				backBtnImg = ImageObject.createImage("/ui/reciveBtn.png");

				upBtnImg = ImageObject.createImage("/ui/newchallenge.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			tip = msg7;
			msg = OObject.getStrings(tip, contentImg.getWidth() - 30,
					DeviceUtils.jfont);

			pointer = new short[2][4];
			x_state = 1;
			x_move = 0;
			menu_selButton = -1;

			// Slide distance that centres the panel: moveCount = h - (h - screen) / 2. Worked: a
			// 300-pixel panel on a 480-pixel screen gives 300 + 90 = 390, so the panel, drawn at
			// -300 + x_move, stops with its top at 90.
			moveCount = (short) (contentImg.getHeight() - ((contentImg
					.getHeight() - DeviceUtils.height) >> 1));
			break;
		case 5:
			if (BgMusic)
				deviceScreen.bgMusic.bass_stop();
			DeviceImage.loadInGameMenu();

			// Game-over strip: EndData[0][1] is a sixteenth of the way from fully off screen to
			// centred. Worked: width 800 and a 400-wide image give endPos 200, length 600 and step
			// 37; x_move, starting at 0, passes 185 and 222 and is then set to 200.
			EndData = new short[1][2];
			endPos = (short) ((DeviceUtils.width - DeviceImage.InGameMenuImg[2]
					.getWidth()) >> 1);
			startPos = (short) (-DeviceImage.InGameMenuImg[2].getWidth());
			length = (short) (endPos - startPos);
			EndData[0][0] = endPos;
			EndData[0][1] = (short) (length >> 4);

			x_state = 1;
			x_move = 0;
			menu_selButton = -1;
			currentframe = 0;
			deviceScreen.effMusics[39].bass_start();
			break;
		case 7:
		case 14:
		case 18:
			// Generic message dialog: one back button, or with withSecondButton a confirm button
			// as pointer 1. With gameQid 0 and the exit or return message a download button
			// becomes pointer 2, and add lowers the stopping point by 40 to leave room for that
			// button, drawn 80 pixels above the panel.
			byte add = 0;
			try {
				contentImg = ImageObject.createImage("/ui/dialogBg.png");
				backBtnImg = ImageObject.createImage("/ui/backBtn.png");

				if (withSecondButton) {
					pointer = new short[2][4];
					if (gameQid == 0) {
						if (tip.equals(msg19) || tip.equals(msg10)) {
							downloadImg = ImageObject
									.createImage("/ui/download.png");
							pointer = new short[3][4];
							add = 40;
						}
					}
					if (changeButton) {
						changeButton = false;
						selectImg = ImageObject
								.createImage("/ui/zhuanqian.png");
					} else {
						selectImg = ImageObject.createImage("/ui/sureBtn.png");
					}
				} else {
					pointer = new short[1][4];
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			x_state = 1;
			x_move = 0;
			menu_selButton = -1;

			moveCount = (short) ((contentImg.getHeight() - ((contentImg
					.getHeight() - DeviceUtils.height) >> 1)) + add);
			break;
		case 8:
			// Checkbox dialog: pointer 0 back, 1 confirm, 2 the checkbox icon.
			try {
				contentImg = ImageObject.createImage("/ui/dialogBg.png");
				backBtnImg = ImageObject.createImage("/ui/backBtn.png");

				pointer = new short[3][4];
				selectImg = ImageObject.createImage("/ui/sureBtn.png");
				tipIcon = ImageObject.createImage("/ui/showTip.png");
				chooseIcon = ImageObject.createImage("/ui/choose.png");
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			x_state = 1;
			x_move = 0;
			menu_selButton = -1;

			moveCount = (short) (contentImg.getHeight() - ((contentImg
					.getHeight() - DeviceUtils.height) >> 1));
			break;
		// 商店
		case 9:
			x_state = 1;
			x_move = 0;
			menu_selButton = -1;

			if (sdk != null)
				sdk.autoRemoveAdv();
			// Opened without remembering: a back target saved in finalBackIndex by an earlier trip
			// (for example from the win screen) is restored.
			if (!rememberBack && finalBackIndex != -1) {
				back_menuIndex = finalBackIndex;

			}
			try {
				shopImg = ImageObject.createImage("/ui/shop.png");
				upBtnImg = ImageObject.createImage("/ui/buyBtn.png");
				buyGemImg = ImageObject.createImage("/ui/buyGem.png");
				shuxingIcon = ImageObject.createImage("/ui/shuxingUp.png");
				btnGem2Gold = ImageObject.createImage("/ui/exchange.png");
				if (gameQid == 4 || gameQid == 5) {
					getFreeGem = ImageObject.createImage("/ui/zhuanqian.png");
				}
				if (PSSLevel) {
					backBtnImg = ImageObject
							.createImage("/ui/nextStep.png");
				} else {
					backBtnImg = ImageObject.createImage("/ui/backBtn.png");
				}
				numImg = ImageObject.createImage("/ui/num1.png");
				infoNumImg = ImageObject.createImage("/ui/needNum.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Shop: moveCount = h - (screen - h) / 2, so a 480-pixel shop on a 480-pixel screen
			// stops at 480 with its top at 0. pointer gets eight slots: four items, back, buy
			// gems, upgrades and exchange.
			moveCount = (short) (shopImg.getHeight() - ((DeviceUtils.height - shopImg
					.getHeight()) >> 1));
			pointer = new short[8][4];
			break;
		// 升级
		case 10:
			if (sdk != null)
				sdk.autoRemoveAdv();
			x_state = 1;
			x_move = 0;
			try {
				levelUpImg = ImageObject.createImage("/ui/levelUp.png");
				upBtnImg = ImageObject.createImage("/ui/upBtn.png");
				buyGemImg = ImageObject.createImage("/ui/buyGem.png");
				// Snapshot of attack, critical chance, life and x speed shown on the upgrade
				// screen; each upgrade writes the new value here too.
				player_data = new int[4];
				if (InGame.daGame.localPlayer != null) {
					player_data[0] = InGame.daGame.localPlayer.x_attribte[3];
					player_data[1] = InGame.daGame.localPlayer.x_attribte[21];
					player_data[2] = InGame.daGame.localPlayer.x_attribte[1];
					player_data[3] = InGame.daGame.localPlayer.x_attribte[5];
				}

				if (InGame.daGame.myTeammate != null) {
					if (InGame.daGame.myTeammate.tracked) {
						backBtnImg = ImageObject
								.createImage("/ui/backBtn.png");
					} else {
						backBtnImg = ImageObject
								.createImage("/ui/backBtn.png");
					}
				} else {
					backBtnImg = ImageObject.createImage("/ui/backBtn.png");
				}

				upNumImg = ImageObject.createImage("/ui/upNum.png");
				infoNumImg = ImageObject.createImage("/ui/infoNum.png");
				numImg = ImageObject.createImage("/ui/needNum.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Six slots: four upgrades, back and buy gems.
			pointer = new short[6][4];
			menu_selButton = -1;

			moveCount = (short) (levelUpImg.getHeight() - ((DeviceUtils.height - levelUpImg
					.getHeight()) >> 1));
			break;
		case 12:
		case 11:
		case 34:
			try {
				contentImg = ImageObject.createImage("/ui/contentbg.png");
				backBtnImg = ImageObject.createImage("/ui/backBtn.png");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			x_state = 1;
			x_move = 0;

			menu_selButton = -1;
			moveCount = (short) (contentImg.getHeight() - ((contentImg
					.getHeight() - DeviceUtils.height) >> 1));
			if (DeviceImage.InGameMenuImg[1] == null)
				try {
					DeviceImage.InGameMenuImg[1] = ImageObject
							.createImage("/ui/"
									+ DeviceImage.InGameMenu[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			// Settings use initMenu_Pos(34) so that the two toggle rows can be hit through
			// menuPos.
			if (index == 34) {
				initMenu_Pos((byte) 34, 240, 160);
				try {
					setImg = ImageObject.createImage("/ui/gameset.png");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					selectImg = ImageObject.createImage("/ui/select.png");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			pointer = new short[1][4];
			break;
		case 13:
			try {
				contentImg = ImageObject.createImage("/ui/dialogBg.png");
				backBtnImg = ImageObject.createImage("/ui/backBtn.png");

				upBtnImg = ImageObject.createImage("/ui/sureBtn.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			tip = msg6;
			msg = OObject.getStrings(tip, contentImg.getWidth() - 30,
					DeviceUtils.jfont);

			pointer = new short[2][4];
			x_state = 1;
			x_move = 0;
			menu_selButton = -1;

			moveCount = (short) (contentImg.getHeight() - ((contentImg
					.getHeight() - DeviceUtils.height) >> 1));
			break;
		// 胜利ui
		case 16:
			pointer = new short[2][4];
			DeviceImage.loadwinMenuImg();
			if (BgMusic)
				deviceScreen.bgMusic.bass_stop();

			// Stars from coins gained this level: 1 to 30 give 1, up to 60 give 2, up to 100 give
			// 3, up to 200 give 4, more give 5; at 0 or below no branch runs and starNum keeps its
			// value.
			int gold = InGame.daGame.localPlayer.x_attribte[24];
			if (gold > 0 && gold <= 30) {
				starNum = 1;
			} else if (gold > 30 && gold <= 60) {
				starNum = 2;
			} else if (gold > 60 && gold <= 100) {
				starNum = 3;
			} else if (gold > 100 && gold <= 200) {
				starNum = 4;
			} else if (gold > 200) {
				starNum = 5;
			}

			showItem = new boolean[6];
			showItem[0] = true;
			// The star phase of the cascade lasts starNum * durframe ticks; with 3 stars that is
			// 45.
			countframe = (short) (starNum * durframe);
			show = new boolean[starNum];// 当前显示的星星

			EndData = new short[1][2];
			endPos = (short) ((DeviceUtils.width - DeviceImage.winMenuImg[0]
					.getWidth()) >> 1);
			startPos = (short) (-DeviceImage.winMenuImg[0].getWidth());
			length = (short) (endPos - startPos);
			EndData[0][0] = endPos;
			EndData[0][1] = (short) (length >> 4);
			tempWinData = new short[5];
			WinNum = new int[3];

			x_state = 1;
			x_move = 0;
			menu_selButton = -1;
			if (sdk != null)
				sdk.addAdvPro(2);
			break;
		case 17:
			try {
				contentImg = ImageObject.createImage("/ui/contentbg.png");
				comInfo = ImageObject.createImage("/ui/jdtyd.png");
				backBtnImg = ImageObject.createImage("/ui/backBtn.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			x_state = 1;
			x_move = 0;
			menu_selButton = -1;

			moveCount = (short) (contentImg.getHeight() - ((contentImg
					.getHeight() - DeviceUtils.height) >> 1));
			pointer = new short[1][4];
			break;
		case 19:
			try {
				tip = msg5;
				contentImg = ImageObject.createImage("/ui/dialogBg.png");
				backBtnImg = ImageObject.createImage("/ui/sureBtn.png");

				// withSecondButton adds a second button slot for the back image; otherwise the
				// dialog has only the confirm button.
				if (withSecondButton) {
					pointer = new short[2][4];
					selectImg = ImageObject.createImage("/ui/backBtn.png");
				} else {
					pointer = new short[1][4];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			x_state = 1;
			x_move = 0;
			menu_selButton = -1;

			moveCount = (short) (contentImg.getHeight() - ((contentImg
					.getHeight() - DeviceUtils.height) >> 1));
			break;
		// 怪物属性
		case 21:
		case 22:
			try {
				if (index == 22) {
					enemyInfo = ImageObject.createImage("/ui/bossInfo.png");
				} else {
					enemyInfo = ImageObject.createImage("/ui/eliteInfo.png");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				contentImg = ImageObject.createImage("/ui/dialogBg.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				backBtnImg = ImageObject.createImage("/ui/sureBtn.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			x_state = 1;
			x_move = 0;
			menu_selButton = -1;

			moveCount = (short) (contentImg.getHeight() - ((contentImg
					.getHeight() - DeviceUtils.height) >> 1));
			pointer = new short[1][4];
			break;
		// 充值商店
		case 32:
			try {
				shopImg = ImageObject.createImage("/ui/rmbShop.png");
				upBtnImg = ImageObject.createImage("/ui/rmbBtn.png");
				if (Font.isEng) {
					buyGemImg = ImageObject.createImage("/ui/freeCoins.png");

				} else {
					buyGemImg = ImageObject.createImage("/ui/zhuanqian.png");
				}
				backBtnImg = ImageObject.createImage("/ui/backBtn.png");
				numImg = ImageObject.createImage("/ui/num1.png");
				infoNumImg = ImageObject.createImage("/ui/needNum.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			x_state = 1;
			x_move = 0;
			menu_selButton = -1;

			// Slot layout as menu_paint fills it: with gameQid 2 two buy buttons and back;
			// otherwise packs 0 to 7, back as 8 and the free-coins or earn button as 9.
			moveCount = (short) (shopImg.getHeight() - ((shopImg.getHeight() - DeviceUtils.height) >> 1));
			// The number of button hit areas depends on gameQid: 3 when it is 2, otherwise
			// 10.
			if (gameQid == 2) {
				pointer = new short[3][4];
			} else {
				pointer = new short[10][4];
			}
			break;
		case 33:
		case 37:
			try {
				contentImg = ImageObject.createImage("/ui/dialogBg.png");
				backBtnImg = ImageObject.createImage("/ui/backBtn.png");
				// Confirm dialogs 33 (paid item) and 37 (activation): pointer 0 back, pointer 1
				// confirm.
				pointer = new short[2][4];
				selectImg = ImageObject.createImage("/ui/sureBtn.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			x_state = 1;
			x_move = 0;
			menu_selButton = -1;

			moveCount = (short) (contentImg.getHeight() - ((contentImg
					.getHeight() - DeviceUtils.height) >> 1));

			break;
		default:
			break;
		}
	}

	/**
	 * Kilobytes with one decimal, rounded down. Worked: 1536 gives kb 1 and dot (512 * 10) >> 10 =
	 * 5, so " 1.5 " plus string 204; 1024 gives " 1 " with no decimal.
	 */
	public static final String bytes2KBytes(int bytes) {
		int kb = bytes >> 10;
		int dot = (bytes - (kb << 10)) * 10 >> 10;
		return " " + kb + (dot != 0 ? "." + dot + " " : " ") + OObject.get(204);
	}

	public static final void menu_setSoftKeys(boolean left, boolean right) {
		soft_left = left;
		soft_right = right;
	}











    /**
     * Adds a paged text entry: the wrapped lines are split into pages of linesPerPage, with a
     * scroller button as MENU_1 when there is more than one page. Worked: 7 lines at 3 a page give
     * 7 / 3 = 2, raised to 3 pages. MENU_1 and MENU_3 are reassigned to the new entries.
     */
    public void menu_init_infoMsg(String info, int title, boolean rightonly) {
        menu_init_infoMsg(info, OObject.get(title), rightonly);
    }
    public void menu_init_infoMsg(String info, String title, boolean rightonly) {
        menu_textmode = true;
        String[] lines = OObject.getStrings(info, lineLength, DeviceUtils.jfont);
        // number of pages needed for the wrapped text
        int pageCount = lines.length / linesPerPage;
        if (pageCount * linesPerPage < lines.length) {
            ++pageCount;
        }
        if (pageCount > 1) {
            MENU_1 = menu_addButton("");
            menu_types[MENU_1] = MENU_TYPE_SCROLLER;
        }else{
            MENU_1 = menu_addText("");
        }
        menu_setSoftKeys(rightonly, !rightonly);

        menu_addLine(false);
        MENU_3 = menu_addText(lines,title);
        menu_info_update();
    }


    public static void tick_tooltips() {}


    public void msg_init(byte ID, int header, String msg, boolean oneButton) {
        msg_init(ID, OObject.get(header), msg, oneButton);
    }

    /**
     * Stores the message, opens menu 19 and clears DeviceUtils.inputBuffer; menu_init(19) itself
     * shows msg5 as tip.
     */
    public void msg_init(byte ID, String header, String msg, boolean oneButton) {
        msg_id = ID;
        z_msg_title = header;
        z_msg_msg = msg;
        z_msg_btn = oneButton;
        menu_init((byte) 19, false, false);
        DeviceUtils.inputBuffer = 0;
    }


    /**
     * Label 105 when sound is muted, 104 otherwise; in game it is framed by "<<" and ">>".
     */
    public void z_menu_settings_change() {
        if (DeviceImage.muteSound) {
            menu_strings[MENU_1] = OObject.get(105);
        } else {
            menu_strings[MENU_1] = OObject.get(104);
        }
        if (MENU_MODE_INGAME) {
            menu_strings[MENU_1] = "<<  " + menu_strings[MENU_1] + "  >>";
        }
    }

    /**
     * Each add pre-increments menu_length, so entries fill slots menu_length + 1 onward and the
     * returned value is the new entry's slot. The page count is rounded up as in
     * menu_init_infoMsg.
     */
    public byte menu_addText(String text[],String title) {
        currentPage = 0;
        amountOfPages = text.length / linesPerPage;
        if (amountOfPages * linesPerPage < text.length) {
            ++amountOfPages;
        }
        menu_types[++menu_length] = MENU_TYPE_TEXT;
        menu_bigStrings[menu_length] = text;
        menu_curTitlePage = title;

        return menu_length;
    }

    public byte menu_addBigText(String bigText[]) {
        menu_types[++menu_length] = MENU_TYPE_TEXT;
        menu_bigStrings[menu_length]=bigText;
        return menu_length;
    }

    public byte menu_addText(int OObjectID) {
        return menu_addText(OObject.get(OObjectID));
    }

    public byte menu_addText(String txt) {
        menu_types[++menu_length] = MENU_TYPE_TEXT;
        menu_strings[menu_length] = txt;
        return menu_length;
    }

    public byte menu_addButton(int OObjectID) {
        return menu_addButton(OObject.get(OObjectID));
    }

    /**
     * Also counts the button in buttonsCnt.
     */
    public byte menu_addButton(String txt) {
        menu_types[++menu_length] = MENU_TYPE_BUTTON;
        menu_strings[menu_length] = txt;
        ++buttonsCnt;
        return menu_length;
    }

    public byte menu_addLine(boolean thin) {
        menu_types[++menu_length] = (thin ? MENU_TYPE_SPACE : MENU_TYPE_LINE);
        return menu_length;
    }

    public byte menu_addImage(DeviceImage image) {
        menu_types[++menu_length] = MENU_TYPE_IMAGE;
        menu_images[menu_length] = image;
        return menu_length;
    }


	


	
	
	/**
	 * Set by the MODE_LAUNCH constructor according to language and variant.
	 */
	public static String msg12 = null;	//"当前没有存档！"
	public static String msg13 = null;	//谷币数量不足！
	public static String msg14 = null;	//宝石数量不足！
	public static String msg15 = null;	//该物品已达到最高等级！
	public static String msg16 = null;	//您的宝石数量不足！

	/**
	 * Record names are used by index: 0 and 1 for player data, 2 for passed levels, 3 for shop
	 * levels, 4 for game data, 5 for goods, 6 for the money counters and 8 for activation.
	 *
     * Nine entries, so valid indexes run from 0 to 8. The xb_ constants cover exactly that range.
	 *
     * The order of these names is fixed because isActivator reads the store at index 8.
	 */
	public static String[] RMS_NAME = {"playerData","tempData",//0-1
		"passLvData","shopData",//2-3
		"gameData","goodsData",//4-5
		"restPlayerData","xb_RMBData",//6-7
		"activationData"};//8
	
	/**菜单逻辑：按当前菜单和动画状态处理选择**/
	public void menu_tick() {
		// Advances the open menu once per tick. Nearly every menu follows x_state: 1 slides in 40
		// pixels a tick, 3 waits for a press, 2 slides out and then acts. The left soft key (0x40)
		// and enter (0x20) bits are read only by menu 2.
		boolean lsoft = (DeviceUtils.inputBuffer & 0x40) != 0;
		boolean enter = (DeviceUtils.inputBuffer & 0x20) != 0;
		switch (menu_curIndex) {

		case 0:
			// In game the menu slides down: with gameQid 0 it stops once x_move passes moveCount.
			// Worked: height 480 gives moveCount 440; x_move reaches 440 after 11 ticks, passes it
			// at 480 on the 12th and is set back to 440.
			if(MENU_MODE_INGAME){
				switch (x_state) {
				case 1:
					if(gameQid == 0){
						x_move += 40;
						if (x_move > moveCount) {
							x_move = moveCount;
							x_state = 3;
						}
					}else{
						// For other gameQid values the stopping point is -moveCount, which is the
						// menu image height minus 82.
						x_move += 40;
						if (x_move > -moveCount) {
							x_move = (short) -moveCount;
							x_state = 3;
						}
					}
					break;
				case 2:
					if(x_move >= 40){
						x_move -= 40;
					}else{
						x_move = 0;
						// After sliding out the ads are refreshed unless settings was chosen. Rows
						// then lead to: 0 back to the game, 1 the shop remembering this menu, 2
						// upgrades, 3 help, 4 settings, 5 the msg10 confirmation, whose next_mode
						// MODE_MENU builds a new main menu when confirmed.
						if(menu_selButton != MENU_5){
							if(sdk != null){
								sdk.autoRemoveAdv();
								sdk.addAdvPro(5);
							}
						}
						if(menu_selButton == MENU_1){
							((InGame)this).switchMenu((byte)-1);
						}else if(menu_selButton == MENU_2){
							menu_init((byte) 9,true,false);
						}else if(menu_selButton == MENU_3){
							menu_init((byte) 10,false,false);
						}else if(menu_selButton == MENU_4){
							menu_init((byte) 11,false,false);
						}else if(menu_selButton == MENU_5){
							menu_init((byte) 34,false,false);
						}else if(menu_selButton == MENU_6){
							tip = msg10;
							menu_init((byte) 7,true,true);
							next_mode = MODE_MENU;
						}
					}
					break;
				case 3:
					if(menu_selButton >= 0){
						// presEffect returns to 0 on pointerReleased, so the menu starts sliding
						// only after the finger is lifted.
						if(presEffect <= 0) {
							if(sdk != null){
								sdk.autoRemoveAdv();
							}
							x_state = 2;
						}
					}
					break;
				}
				break;
			}
			
			// The main menu acts once the menu sprite's action has played out, after putting the
			// sprite back on its rest action menuPos.length.
			if (menu_selButton >= 0 && menu.isActionOver) {
				if (menu.getActionID() != menuPos.length) {
					menu.setAction(menuPos.length, 2, true, true);
				}
				if(menu_selButton == MENU_1){
					// Not activated: gameQid 1, 4, 5 and 6 open activation prompt 37 with
					// payTip[0], and gameQid 2 asks sms for product 50 at once; other values start
					// normally.
					if(!isActivator()){
						if(gameQid == 4 || gameQid == 1
								||gameQid == 6|| gameQid == 5 ){
							menu_init((byte) 37, true, true);
							tip = payTip[0];
							break;
						}else if(gameQid == 2){
							if(sms != null){
								sms.buyId(50);
							}
							break;
						}
					}
					if(gameQid == 3||gameQid == 4||gameQid == 5 ){
						if(sdk != null){
							sdk.startGame();
						}
					}
					// Without saved game data (record 4) the story starts directly; otherwise
					// msg11 asks first, and confirming creates the story stage through next_mode.
					short data[] = load_GameData(RMS_NAME[4]);
					if(data == null){
						//没有存档
						if(sdk != null){
							sdk.autoRemoveAdv();
						}
						deviceScreen.currentGameStage = new GameStage(MODE_STORY);
						DeviceImage.releaseSprite(menu);
					}else{
						menu_init((byte) 7,true,true);
						next_mode = MODE_STORY;
						tip = msg11;
					}
				}else if(menu_selButton == MENU_2){
					if(!isActivator()){
						if(gameQid == 4 || gameQid == 1
								||gameQid == 6|| gameQid == 5 ){
							tip = payTip[0];
							menu_init((byte) 37,true,true);
							break;
						}else if(gameQid == 2){
							if(sms != null){
								sms.buyId(50);
							}
							break;
						}
					}
					if(gameQid == 3||gameQid == 4||gameQid == 5 ){
						if(sdk != null){
							sdk.startGame();
						}
					}
					// Continuing: game data, passed levels (record 2) and shop levels (record 3)
					// are reloaded, then tempSelect becomes the last open page, x_gameData[1] - 1,
					// kept between 0 and 6. Worked: 8 gives 7, lowered to 6; 0 gives -1, raised to
					// 0.
					short data[] = load_GameData(RMS_NAME[4]);
					if(data != null){
						//有存档 直接读档
						for(int i=0;i<InGame.techNewPlayer.length;i++){
							InGame.techNewPlayer[i] = true;
						}
						InGame.ReadGame = true;
						//读取一些必要的数据
						InGame.x_gameData = load_GameData(RMS_NAME[4]);
						tempSelect = (byte)(InGame.x_gameData[1] - 1);
						if(tempSelect == 7){
							tempSelect = 6;
						}else if(tempSelect < 0){
							tempSelect = 0;
						}
						System.out.println("tempSelect="+tempSelect);
						byte[] passData  = load_GameData(RMS_NAME[2],false);
						if(passData!=null){
							passLevel = passData;
						}
						short[] data1 = load_GameData(RMS_NAME[3]);
						if(data1 != null){
							X_ShopData.xs_otherData = data1;	/**读商店回来**/
						}
						// The saved level index is x_gameData[0]; a new selection stage opens on
						// page tempSelect.
						selectedLevel = InGame.x_gameData[0];
						releaseData();
						
						PLAYER_LIVES = DEFAULT_LIVES;
							
						MovingObject.resetAllStatistics();
						currentframe = 0;
						deviceScreen.currentGameStage = new GameStage(MODE_SELECT_LEVEL);
						if(sdk != null){
							sdk.autoRemoveAdv();
							sdk.addAdvPro(1);
						}
					}else{
						menu_init((byte) 7,true,true);
						next_mode = MODE_STORY;
						tip = msg12;//当前没有存档！
					}
				}else if(menu_selButton == MENU_3){
					if(sdk != null){
						sdk.removeTomGreet();
					}
					menu_init((byte) 34,false,false);
				}else if(menu_selButton == MENU_4){
					if(sdk != null){
						sdk.removeTomGreet();
					}
					menu_init((byte) 11,false,false);
				}else if(menu_selButton == MENU_5){
					// More games: gameQid 1, 3, 4, 5 and 6 do nothing, 0 shows an ad, and any
					// other value opens url.
					menu_selButton = -1;
					if(gameQid == 1||gameQid == 6||gameQid == 4
							||gameQid == 3||gameQid == 5){
						break;
					}else if(gameQid == 0){
						if(sdk != null){
							sdk.addAdvPro(4);
						}
						break;
					}
					deviceScreen.jumpInternet(url);
				}else if(menu_selButton == MENU_6){
					menu_init((byte) 12, false, false);
				}
			}
			break;

		case 2:
			// Left soft key or enter starts menu_level_index as a fresh run.
			if(lsoft || enter){
				PLAYER_LIVES = DEFAULT_LIVES;
					
				selectedLevel = (byte) menu_level_index;
				
				InGame.mpProgress = 0;
					
				MovingObject.resetAllStatistics();
				deviceScreen.currentGameStage = new GameStage(MODE_PRELOAD);
			} 
			break;

		case 4:
			switch(x_state){
			case 1:
				x_move += 40;
				if (x_move >= moveCount) {
					x_move = moveCount;
					x_state = 3;
				}
				break;
			case 2:
				if(x_move >= 40){
					x_move -= 40;
				}else{
					x_move = 0;
					// Button 0 revives when item 2 has a use left (Item.used(1)), resetting the
					// player and resuming; otherwise, or when the player has no item 2, msg8
					// appears with a back target. Button 1 restarts the level after taking
					// havePassLevel off selectedLevel.
					switch(menu_selButton){
					case 0:
						OObject obj = InGame.daGame.findinItems(2);
						if(obj != null){
							Item item = ((Item) obj.data);
							if(item.used(1)){
								if(BgMusic){
								deviceScreen.bgMusic.bass_start();
								}
								deviceScreen.effMusics[12].bass_start();
								InGame.daGame.localPlayer.resetPlayer();
								InGame.daGame.switchMenu((byte)-1);
							}else{
								menu_init((byte) 7,true,true);
								tip = msg8;//产品所需道具数量不足！
							}
						}else{
							menu_init((byte) 7,true,true);
							tip = msg8;//产品所需道具数量不足！
						}
						break;
					case 1:
						releaseData();
						if(BgMusic){
						deviceScreen.bgMusic.bass_start();
						}
						selectedLevel -= havePassLevel;
						havePassLevel = -1;
						PLAYER_LIVES = DEFAULT_LIVES;
						MovingObject.resetAllStatistics();
						currentframe = 0;
						deviceScreen.currentGameStage = new GameStage(MODE_PRELOAD);
						break;
					}
					menu_selButton = -1;
				}
				break;
			case 3:
				if(menu_selButton >= 0){
					x_state = 2;
				}
				break;
			}
			break;

		// Game-over strip: slides in by EndData[0][1] to EndData[0][0], waits 10 ticks, slides on
		// off the right edge, then opens the death dialog (menu 4).
		case 5:
			switch (x_state) {
			case 1:
				if (x_move < EndData[0][0]) {
					x_move += EndData[0][1];
				} else {
					x_move = EndData[0][0];
					x_state = 3;
				}
				break;
			case 2:
				if (x_move < DeviceUtils.width) {
					x_move += EndData[0][1];
				} else {
					x_move = (short) DeviceUtils.width;
					menu_init((byte) 4, false, false);
				}
				break;
			case 3:
				if (currentframe < 10) {
					currentframe++;
				} else {
					currentframe = 0;
					x_state = 2;
				}
				break;
			}
			break;

		case 7:
			switch (x_state) {
				case 1:
					x_move += 40;
					if (x_move >= moveCount) {
						x_move = moveCount;
						x_state = 3;
					}
					break;
				case 2:
					if(x_move >= 40){
						x_move -= 40;
					}else{
						x_move = 0;
						// Pointer 0 (back) returns to back_menuIndex and takes the next back
						// target from MENU_BACK_INDEX; with no back target the dialog returns to
						// the game, and that cast to InGame requires this stage to be one.
						if(menu_selButton == MENU_1){
							if(back_menuIndex != -1){
								if (sdk != null) {
									sdk.initTomJ2meGetGreet();
								}
								menu_init(back_menuIndex,false,false);
								back_menuIndex = MENU_BACK_INDEX;
								MENU_BACK_INDEX = -1;
							}else{
								((InGame)this).switchMenu((byte)-1);
							}
						}else if(next_mode != -1){
							// next_mode 100 exits the game; another mode creates that stage, and
							// MODE_MENU also clears goods, money and the temp record through
							// backtoMenu.
							if(next_mode == 100){
								deviceScreen.exitGame();
								break;
							}
							deviceScreen.currentGameStage = new GameStage(next_mode);
							if(next_mode == MODE_MENU){
								backtoMenu();
							}
							next_mode = -1;
						}else{
							// No next_mode: the money-short dialog continues by where it came
							// from. From 4 it opens the shop. From the shop (9) a try-play build
							// credits 1000 coins or 100 gems by chooseIndex, the free version may
							// ask sms for product 100, gameQid 1, 3, 4, 5 and 6 ask sms for
							// product 9, and the rest open the paid shop 32. From upgrades (10)
							// try-play credits 100 gems, the free version goes to the shop,
							// otherwise the paid shop opens.
							switch(back_menuIndex){
							case 4:
								menu_init((byte) 9,true,false);
								break;
							case 9:
								if(isTryPlayVersion){
									if(InGame.daGame.localPlayer != null){
										if(chooseIndex == 0){
											InGame.x_goods[0] = InGame.x_goods[0] + 1000;
										}else{
											InGame.x_goods[4] = InGame.x_goods[4] + 100;
										}
									}
									if (finalBackIndex != -1) {
										back_menuIndex = finalBackIndex;
										finalBackIndex = -1;
									}
									menu_init((byte) 9,false,false);
								}else if(FreeVersion){
									if (finalBackIndex != -1) {
										back_menuIndex = finalBackIndex;
										finalBackIndex = -1;
									}
									if (gameQid == 0 && chooseIndex != 0) {
										if(sms != null){
											sms.buyId(100);
										}
									}
									menu_init((byte) 9,false,false);
								}else if(gameQid != 4 && gameQid != 3 && gameQid != 1
										&& gameQid != 6 && gameQid != 5){
									menu_init((byte) 32,false,false);
								}else{
									if(sms != null){
										sms.buyId(9);
									}
									menu_init((byte) 9,false,false);
								}
								break;
							case 10:
								if(isTryPlayVersion){
									InGame.x_goods[4] = InGame.x_goods[4] + 100;
									menu_init((byte) 10,false,false);
									back_menuIndex = MENU_BACK_INDEX;
									MENU_BACK_INDEX = -1;
								}else if(FreeVersion){
									if (finalBackIndex != -1) {
										back_menuIndex = finalBackIndex;
										finalBackIndex = -1;
									}
									if (gameQid == 0) {
										if(sms != null){
											sms.buyId(100);
										}
									}
									menu_init((byte) 9,false,false);
								}else{
									menu_init((byte) 32,false,false);
								}
								break;
							}
						}
					}
					break;
				case 3:
					if(menu_selButton >= 0){
						x_state = 2;
					}
					break;
			}
			break;

		// Same checkbox dialog as in the level selection, here for the main menu stage.
		case 8:
			switch (x_state) {
				case 1:
					x_move += 40;
					if (x_move >= moveCount) {
						x_move = moveCount;
						x_state = 3;
					}
					break;
				case 2:
					if(x_move >= 40){
						x_move -= 40;
					}else if(menu_selButton == MENU_1){
						menu_init(back_menuIndex,false,false);
					}else if(menu_selButton == MENU_2){
						PLAYER_LIVES = DEFAULT_LIVES;
						MovingObject.resetAllStatistics();
						deviceScreen.currentGameStage = new GameStage(MODE_PRELOAD);
					}
					break;
				case 3:
					if(menu_selButton >= 0){
						if(menu_selButton == MENU_3){
							choose = !choose;
							if(choose){
								InGame.x_gameData[chooseIndex] = 1;
							}else{
								InGame.x_gameData[chooseIndex] = 0;
							}
							save_GameData(InGame.x_gameData, RMS_NAME[4]);
							menu_selButton = -1;
						}else{
							x_state = 2;
						}
					}
					break;
			}
			break;

		// Shop. After sliding out, pointer 4 (back) leaves, 5 opens the paid shop, 6 the upgrades
		// and 7 the gem-to-coin exchange; rows 0 to 3 buy items without closing (x_state 3).
		case 9:
			switch (x_state) {
			case 1:
				x_move += 40;
				if (x_move >= moveCount) {
					x_move = moveCount;
					x_state = 3;
				}
				break;
			case 2:
				if (x_move >= 40) {
					x_move -= 40;
				} else {
					x_move = 0;
					if(menu_selButton == MENU_5){
						// A dead player goes back to the death dialog.
						if(InGame.daGame.localPlayer != null
								&& InGame.daGame.localPlayer.x_attribte[1] <= 0){
							back_menuIndex = 4;
						}
						// Leaving the shop after a passed level: the player is saved to records 1
						// and 0, then the queued storyLevel starts, or the level selection opens
						// when none is queued.
						if(PSSLevel){
							PSSLevel = false;
							if(InGame.daGame.localPlayer != null){
								save_PlayerData(InGame.daGame.localPlayer,RMS_NAME[1]);
								save_PlayerData(InGame.daGame.localPlayer,RMS_NAME[0]);
							}
							// storyLevel -1 means no level is queued, so stage 5 is created
							// instead.
							if(storyLevel == -1){
								deviceScreen.currentGameStage = new GameStage(MODE_SELECT_LEVEL);
								break;
							}
							selectedLevel = storyLevel;
							storyLevel = -1;
							releaseData();
							
							PLAYER_LIVES = DEFAULT_LIVES;
								
							MovingObject.resetAllStatistics();
							currentframe = 0;
							deviceScreen.currentGameStage = new GameStage(MODE_PRELOAD);
							break;
						}
						// With no nested back target the shop returns by back_menuIndex (4 death
						// dialog, 13 soul stone dialog, 16 nothing here, otherwise menu 0); with
						// one it resumes the game.
						if(MENU_BACK_INDEX == -1){
							switch(back_menuIndex){
							case 4:
								menu_init((byte) 4,false,false);
								break;
							case 13:
								menu_init((byte) 13,false,false);
								break;
							case 16:
								break;
							default:
								menu_init((byte) 0,false,false);
								break;
							}
						}else{
							((InGame)this).switchMenu((byte)-1);
							MENU_BACK_INDEX = -1;
						}
					}else if(menu_selButton == MENU_6){
						if(gameQid != 1 && gameQid != 3 && gameQid != 6 && gameQid != 4 && gameQid != 5){
							if(back_menuIndex == 16){
								finalBackIndex = 16;
							}
							menu_init((byte) 32,true,false);
						}
					}else if(menu_selButton == MENU_7){
						if(back_menuIndex == 16){
							finalBackIndex = 16;
						}
						menu_init((byte) 10,true,false);
					}else if(menu_selButton == MENU_8){
						if(back_menuIndex == 16){
							finalBackIndex = 16;
						}
						tip = msg20;
						menu_init((byte) 14,true,true);
						deviceScreen.effMusics[6].bass_start();
					}
				}
				break;
			case 3:
				if (menu_selButton >= 0) {
					// Item purchases for gameQid values outside 1, 3, 4, 5 and 6. Row k costs
					// shopData[4][k][0] and adds shopData[4][k][1] of item id 1, 0, 2 or 3. Rows 0
					// and 1 spend coins (x_goods[0]); rows 2 and 3 spend gems (x_goods[4]) except
					// with gameQid 0, 1 or 6, which spend coins. Worked: 500 coins and a price of
					// 300 leave 200 and add the count to the held item, or to a new Item.
					if(gameQid != 3 && gameQid != 4 && gameQid != 1 && gameQid != 6 && gameQid != 5){
						if (menu_selButton == MENU_1) {
							int gold = InGame.x_goods[0];
							int needgold = X_ShopData.shopData[4][0][0];
							int endgold = gold - needgold;
							if (endgold >= 0) {
								int getNum = X_ShopData.shopData[4][0][1];
								OObject obj = InGame.daGame.findinItems(1);
								if(obj != null){
									Item item = (Item) obj.data;
									item.addItem(getNum);
								}else{
									Item item = new Item((byte) 1, getNum, InGame.daGame.items);
									InGame.daGame.items.addElementBefore(item, null);
								}
								InGame.x_goods[0] = endgold;
								deviceScreen.effMusics[4].bass_start();
							} else {
								// Too few coins: msg13 dialog remembering the shop, with
								// chooseIndex 0 so closing it deals in coins; a win-screen origin
								// is kept in finalBackIndex.
								if(gameQid != 1 && gameQid != 6){
									tip = msg13;// 谷币数量不足！
									if(back_menuIndex == 16){
										finalBackIndex = 16;
									}
									menu_init((byte) 7, true, true);
									chooseIndex = 0;
								}else{
									sms.readyBuy(0);
								}
								deviceScreen.effMusics[6].bass_start();
							}
							menu_selButton = -1;
						} else if (menu_selButton == MENU_2) {
							int gold = InGame.x_goods[0];
							int needgold = X_ShopData.shopData[4][1][0];
							int endgold = gold - needgold;
							if (endgold >= 0) {
								int getNum = X_ShopData.shopData[4][1][1];
								OObject obj = InGame.daGame.findinItems(0);
								if(obj != null){
									Item item = (Item) obj.data;
									item.addItem(getNum);
								}else{
									Item item = new Item((byte) 0, getNum, InGame.daGame.items);
									InGame.daGame.items.addElementBefore(item, null);
								}
								InGame.x_goods[0] = endgold;
								deviceScreen.effMusics[4].bass_start();
							} else {
								if(gameQid != 1 && gameQid != 6){
									tip = msg13;
									if(back_menuIndex == 16){
										finalBackIndex = 16;
									}
									menu_init((byte) 7, true, true);
									chooseIndex = 0;
								}else{
									sms.readyBuy(0);
								}
								deviceScreen.effMusics[6].bass_start();
							}
							menu_selButton = -1;
						} else if (menu_selButton == MENU_3) {
							int gold = InGame.x_goods[4];
							if(gameQid == 0 || gameQid == 1 || gameQid == 6){
								gold = InGame.x_goods[0];
							}
							int needgold = X_ShopData.shopData[4][2][0];
							int endgold = gold - needgold;
							if (endgold >= 0) {
								int getNum = X_ShopData.shopData[4][2][1];
								OObject obj = InGame.daGame.findinItems(2);
								if(obj != null){
									Item item = (Item) obj.data;
									item.addItem(getNum);
								}else{
									Item item = new Item((byte) 2, getNum, InGame.daGame.items);
									InGame.daGame.items.addElementBefore(item, null);
								}
								if(gameQid != 0 && gameQid != 1 && gameQid != 6){
									InGame.x_goods[4] = endgold;
								}else{
									InGame.x_goods[0] = endgold;
								}
								deviceScreen.effMusics[4].bass_start();
							} else {
								// Too few gems: msg14; chooseIndex is 1 (gems) when gems were the
								// price and 0 when coins were.
								if(gameQid != 1 && gameQid != 6){
									tip = msg14;// 宝石数量不足！
									if(back_menuIndex == 16){
										finalBackIndex = 16;
									}
									menu_init((byte) 7, true, true);
									if(gameQid != 0 && gameQid != 1 && gameQid != 6){
										chooseIndex = 1;
									}else{
										chooseIndex = 0;
									}
								}else{
									sms.readyBuy(0);
								}
								deviceScreen.effMusics[6].bass_start();
							}
							menu_selButton = -1;
						} else if (menu_selButton == MENU_4) {
							int gold = InGame.x_goods[4];
							if(gameQid == 0 || gameQid == 1 || gameQid == 6){
								gold = InGame.x_goods[0];
							}
							int needgold = X_ShopData.shopData[4][3][0];
							int endgold = gold - needgold;
							if (endgold >= 0) {
								int getNum = X_ShopData.shopData[4][3][1];
								OObject obj = InGame.daGame.findinItems(3);
								if(obj != null){
									Item item = (Item) obj.data;
									item.addItem(getNum);
								}else{
									Item item = new Item((byte) 3, getNum, InGame.daGame.items);
									InGame.daGame.items.addElementBefore(item, null);
								}
								deviceScreen.effMusics[4].bass_start();
								if(gameQid != 0 && gameQid != 1 && gameQid != 6){
									InGame.x_goods[4] = endgold;
								}else{
									InGame.x_goods[0] = endgold;
								}
							} else {
								if(gameQid != 1 && gameQid != 6){
									tip = msg14;
									if(back_menuIndex == 16){
										finalBackIndex = 16;
									}
									menu_init((byte) 7, true, true);
									if(gameQid != 0 && gameQid != 1 && gameQid != 6){
										chooseIndex = 1;
									}else{
										chooseIndex = 0;
									}
								}else{
									sms.readyBuy(0);
								}
								deviceScreen.effMusics[6].bass_start();
							}
							menu_selButton = -1;
						} else {
							x_state = 2;
						}
					} else {
						// The remaining gameQid values keep the back target in finalBackIndex
						// before any dialog replaces back_menuIndex. Rows 0 and 1 buy with coins
						// as above; rows 2 and 3 open confirm dialog 33 with product 3 or 4,
						// except for gameQid 1 and 6, which add the item directly; pointer 5 asks
						// sms for product 100.
						finalBackIndex = back_menuIndex;
						if (menu_selButton == MENU_1) {
							int gold = InGame.x_goods[0];
							int needgold = X_ShopData.shopData[4][0][0];
							int endgold = gold - needgold;
							if (endgold >= 0) {
								int getNum = X_ShopData.shopData[4][0][1];
								OObject obj = InGame.daGame.findinItems(1);
								if(obj != null){
									Item item = (Item) obj.data;
									item.addItem(getNum);
								}else{
									Item item = new Item((byte) 1, getNum, InGame.daGame.items);
									InGame.daGame.items.addElementBefore(item, null);
								}
								InGame.x_goods[0] = endgold;
								deviceScreen.effMusics[4].bass_start();
							} else if(gameQid != 1 && gameQid != 6){
								tip = msg13;
								if(back_menuIndex == 16){
									finalBackIndex = 16;
								}
								menu_init((byte) 7, true, true);
								chooseIndex = 0;
								deviceScreen.effMusics[6].bass_start();
							} else {
								sms.readyBuy(0);
								deviceScreen.effMusics[6].bass_start();
							}
							menu_selButton = -1;
						} else if (menu_selButton == MENU_2) {
							int gold = InGame.x_goods[0];
							int needgold = X_ShopData.shopData[4][1][0];
							int endgold = gold - needgold;
							if (endgold >= 0) {
								int getNum = X_ShopData.shopData[4][1][1];
								OObject obj = InGame.daGame.findinItems(0);
								if(obj != null){
									Item item = (Item) obj.data;
									item.addItem(getNum);
								}else{
									Item item = new Item((byte) 0, getNum, InGame.daGame.items);
									InGame.daGame.items.addElementBefore(item, null);
								}
								InGame.x_goods[0] = endgold;
								deviceScreen.effMusics[4].bass_start();
							} else if(gameQid != 1 && gameQid != 6){
								tip = msg13;
								if(back_menuIndex == 16){
									finalBackIndex = 16;
								}
								menu_init((byte) 7, true, true);
								chooseIndex = 0;
								deviceScreen.effMusics[6].bass_start();
							} else {
								sms.readyBuy(0);
								deviceScreen.effMusics[6].bass_start();
							}
							menu_selButton = -1;
						} else if (menu_selButton == MENU_3) {
							if(gameQid != 1 && gameQid != 6){
								menu_init((byte) 33, true, true);
								menu_selButton = -1;
								tip = payTip[1];
								smsId = 3;
							}else{
								int gold = InGame.x_goods[0];
								if (gold >= 0) {
									int getNum = X_ShopData.shopData[4][2][1];
									OObject obj = InGame.daGame.findinItems(2);
									if(obj != null){
										Item item = (Item) obj.data;
										item.addItem(getNum);
									}else{
										Item item = new Item((byte) 2, getNum, InGame.daGame.items);
										InGame.daGame.items.addElementBefore(item, null);
									}
								} else {
									sms.readyBuy(0);
									deviceScreen.effMusics[6].bass_start();
								}
								menu_selButton = -1;
							}
						} else if (menu_selButton == MENU_4) {
							if(gameQid != 1 && gameQid != 6){
								menu_init((byte) 33, true, true);
								tip = payTip[2];
								menu_selButton = -1;
								smsId = 4;
							}else{
								int gold = InGame.x_goods[0];
								int needgold = X_ShopData.shopData[4][3][0];
								int endgold = gold - needgold;
								if (endgold >= 0) {
									int getNum = X_ShopData.shopData[4][3][1];
									OObject obj = InGame.daGame.findinItems(3);
									if(obj != null){
										Item item = (Item) obj.data;
										item.addItem(getNum);
									}else{
										Item item = new Item((byte) 3, getNum, InGame.daGame.items);
										InGame.daGame.items.addElementBefore(item, null);
									}
									deviceScreen.effMusics[4].bass_start();
									if(gameQid != 0 && gameQid != 1 && gameQid != 6){
										InGame.x_goods[4] = endgold;
									}else{
										InGame.x_goods[0] = endgold;
									}
								} else {
									sms.readyBuy(0);
									deviceScreen.effMusics[6].bass_start();
								}
								menu_selButton = -1;
							}
						} else if (menu_selButton == MENU_6) {
							if(sms != null){
								sms.buyId(100);
							}
							menu_selButton = -1;
						} else {
							x_state = 2;
						}
						deviceScreen.effMusics[4].bass_start();
					}
				}
				break;
			}
			break;

		// Attribute upgrades. Leaving: pointer 5 opens the paid shop; a win-screen origin returns
		// to the shop with back target 16; backToGame resumes; otherwise back_menuIndex or menu 0
		// opens.
		case 10:
			switch (x_state) {
			case 1:
				x_move += 40;
				if (x_move >= moveCount) {
					x_move = moveCount;
					x_state = 3;
				}
				break;
			case 2:
				if (x_move >= 40) {
					x_move -= 40;
				} else {
					x_move = 0;
					if(menu_selButton == MENU_6){
						menu_init((byte) 32,true,false);
						menu_selButton = -1;
					}else if(finalBackIndex == 16){
						back_menuIndex = 16;
						finalBackIndex = -1;
						menu_init((byte) 9,false,false);
					}else if(backToGame){
						backToGame = false;
						((InGame)this).switchMenu((byte)-1);
					}else if(back_menuIndex != -1){
						menu_init(back_menuIndex,false,false);
						back_menuIndex = -1;
					}else{
						menu_init((byte) 0,false,false);
						back_menuIndex = -1;
					}
				}
				break;
			case 3:
				if (menu_selButton >= 0 && presEffect <= 0) {
					// Upgrades paid with gems (coins for gameQid 0) for gameQid values outside 1,
					// 3, 4, 5 and 6. For stat k at level L = xs_otherData[k], row shopData[k][L]
					// gives price [0] and gain [1]; L at shopData[k].length - 1 or more shows
					// msg15 as the maximum.
					if(gameQid != 3 && gameQid != 4 && gameQid != 1 && gameQid != 6 && gameQid != 5){
						if (menu_selButton == MENU_1){//攻击
							int myGem = InGame.x_goods[4];
							if(gameQid == 0){
								myGem = InGame.x_goods[0];
							}
							deviceScreen.effMusics[14].bass_start();
							if (X_ShopData.xs_otherData[0] >= X_ShopData.shopData[0].length - 1) {
								tip = msg15;
								MENU_BACK_INDEX = back_menuIndex;
								menu_selButton = -1;
								menu_init((byte) 7, true, false);
								break ;
							}
							if(myGem > 0){
								// The attack gain is a percent of X_Player.getHurt for the player
								// level, and += casts the float sum back to int. Worked: getHurt
								// 200 and a row value of 10 add 20.
								short buy = X_ShopData.shopData[0][X_ShopData.xs_otherData[0]][0];
								float shoot = X_ShopData.shopData[0][X_ShopData.xs_otherData[0]][1];
								if (myGem >= buy) {
									float daAttack = X_Player.getHurt(InGame.daGame.localPlayer.x_attribte[0]) * shoot / 100.0F;
									InGame.daGame.localPlayer.x_attribte[3] += daAttack;
									// 攻击同步显示！
									player_data[0] = InGame.daGame.localPlayer.x_attribte[3];
									myGem -= buy;
									if(gameQid != 0) InGame.x_goods[4] = myGem; // channel 0 paid in coins: gems stay
									if(gameQid == 0){
										InGame.x_goods[0] = myGem;
									}
									X_ShopData.xs_otherData[0]++;
								} else {
									tip = msg16;
									MENU_BACK_INDEX = back_menuIndex;
									menu_init((byte) 7, true, true);
								}
							}else{
								tip = msg16;
								MENU_BACK_INDEX = back_menuIndex;
								menu_init((byte) 7, true, true);
							}
						}else if(menu_selButton == MENU_2){//暴击
							deviceScreen.effMusics[14].bass_start();
							int myGem = InGame.x_goods[4];
							if(gameQid == 0){
								myGem = InGame.x_goods[0];
							}
							if (X_ShopData.xs_otherData[1] >= X_ShopData.shopData[1].length - 1) {
								tip = msg15;
								MENU_BACK_INDEX = back_menuIndex;
								menu_selButton = -1;
								menu_init((byte) 7, true, false);
								break ;
							}
							if(myGem > 0){
								short buy = X_ShopData.shopData[1][X_ShopData.xs_otherData[1]][0];
								int shoot = X_ShopData.shopData[1][X_ShopData.xs_otherData[1]][1];
								if (myGem >= buy) {
									// Critical chance (attribute 21) adds the row value directly.
									int daAttack = InGame.daGame.localPlayer.x_attribte[21] + shoot;
									InGame.daGame.localPlayer.x_attribte[21] = daAttack;
									player_data[1] = InGame.daGame.localPlayer.x_attribte[21];
									myGem -= buy;
									if(gameQid != 0) InGame.x_goods[4] = myGem;
									if(gameQid == 0){
										InGame.x_goods[0] = myGem;
									}
									X_ShopData.xs_otherData[1]++;
								} else {
									tip = msg16;
									MENU_BACK_INDEX = back_menuIndex;
									menu_init((byte) 7, true, true);
								}
							}else{
								tip = msg16;
								MENU_BACK_INDEX = back_menuIndex;
								menu_init((byte) 7, true, true);
							}
						}else if(menu_selButton == MENU_3){//生命
							deviceScreen.effMusics[14].bass_start();
							int myGem = InGame.x_goods[4];
							if(gameQid == 0){
								myGem = InGame.x_goods[0];
							}
							if (X_ShopData.xs_otherData[2] >= X_ShopData.shopData[2].length - 1) {
								tip = msg15;
								MENU_BACK_INDEX = back_menuIndex;
								menu_selButton = -1;
								menu_init((byte) 7, true, false);
								break ;
							}
							if(myGem > 0){
								// Life rows hold cumulative percents, so the gain is this row
								// minus the previous one, applied to getLife for the player level
								// and added to both max life (8) and life (1). Worked: rows 5 then
								// 10 at L = 1 with getLife 400 add 400 * 5 / 100 = 20.
								short buy = X_ShopData.shopData[2][X_ShopData.xs_otherData[2]][0];
								float ad = X_ShopData.shopData[2][X_ShopData.xs_otherData[2]][1];							
								if (myGem >= buy) {
									float life = X_Player.getLife(InGame.daGame.localPlayer.x_attribte[0]);
									if (X_ShopData.xs_otherData[2] > 0) {
										int t = X_ShopData.xs_otherData[2] - 1;
										ad -= X_ShopData.shopData[2][t][1];
									}
									float tempAdder = life * ad / 100.0F;
									InGame.daGame.localPlayer.x_attribte[8] += tempAdder;
									InGame.daGame.localPlayer.x_attribte[1] += tempAdder;//生命值提升！
									player_data[2] = InGame.daGame.localPlayer.x_attribte[1];
									myGem -= buy;
									if(gameQid != 0) InGame.x_goods[4] = myGem;
									if(gameQid == 0){
										InGame.x_goods[0] = myGem;
									}
									X_ShopData.xs_otherData[2]++;
								} else {
									tip = msg16;
									MENU_BACK_INDEX = back_menuIndex;
									menu_init((byte) 7, true, true);
								}
							}else{
								tip = msg16;
								MENU_BACK_INDEX = back_menuIndex;
								menu_init((byte) 7, true, true);
							}
						} else if (menu_selButton == MENU_4){//速度
							deviceScreen.effMusics[14].bass_start();
							int myGem = InGame.x_goods[4];
							if(gameQid == 0){
								myGem = InGame.x_goods[0];
							}
							if (X_ShopData.xs_otherData[3] >= X_ShopData.shopData[3].length - 1) {
								MENU_BACK_INDEX = back_menuIndex;
								tip = msg15;
								menu_selButton = -1;
								menu_init((byte) 7, true, false);
								break ;
							}
							if(myGem > 0){
								// Speed rows give whole-pixel gains for x and y, shifted into the
								// 1024-based fixed point of attributes 5 and 6. Worked: a gain of
								// 1 adds 1024.
								short buy = X_ShopData.shopData[3][X_ShopData.xs_otherData[3]][0];
								int shootX = X_ShopData.shopData[3][X_ShopData.xs_otherData[3]][1];
								int shootY = X_ShopData.shopData[3][X_ShopData.xs_otherData[3]][2];
								if (myGem >= buy) {
									int speedx = InGame.daGame.localPlayer.x_attribte[5];//速度X
									int speedy = InGame.daGame.localPlayer.x_attribte[6];//速度Y
									speedx += (shootX << 10);
									speedy += (shootY << 10);
									InGame.daGame.localPlayer.x_attribte[5] = speedx;
									InGame.daGame.localPlayer.x_attribte[6] = speedy;
									// 速度同步显示！
									player_data[3] = InGame.daGame.localPlayer.x_attribte[5];
									myGem -= buy;
									if(gameQid != 0) InGame.x_goods[4] = myGem;
									if(gameQid == 0){
										InGame.x_goods[0] = myGem;
									}
									X_ShopData.xs_otherData[3]++;
								} else {
									tip = msg16;
									MENU_BACK_INDEX = back_menuIndex;
									menu_init((byte) 7, true, true);
								}
							}else{
								tip = msg16;
								MENU_BACK_INDEX = back_menuIndex;
								menu_init((byte) 7, true, true);
							}
						}else if(menu_selButton == MENU_5){
							x_state = 2;
							deviceScreen.effMusics[4].bass_start();
						}else if(menu_selButton == MENU_6 && (gameQid != 1 || gameQid == 6)){
							x_state = 2;
							deviceScreen.effMusics[7].bass_start();
						}
						// Pointer 5 keeps menu_selButton so the slide-out can open the paid shop.
						// After any press the player (record 0 when continuing a saved game, else
						// 1), shop levels (3), money (6, zeroed first) and goods (5) are saved.
						if(menu_selButton != MENU_6){
							menu_selButton = -1;
						}
						if(InGame.ReadGame){
							save_PlayerData(InGame.daGame.localPlayer,RMS_NAME[0]);
						}else{
							save_PlayerData(InGame.daGame.localPlayer,RMS_NAME[1]);
						}
						save_GameData(X_ShopData.xs_otherData, RMS_NAME[3]);
						for (int i = 0; i < InGame.int_Money.length; i++) {
							InGame.int_Money[i] = 0;
						}
						save_GoodsData(InGame.int_Money, RMS_NAME[6]);
						save_GoodsData(InGame.x_goods, RMS_NAME[5]);
					} else {
						// The other gameQid values: a stat below its maximum opens confirm 33 with
						// product 5 to 8, while gameQid 1 and 6 pay shopData[4][0][0] coins for
						// five steps at once.
						finalBackIndex = back_menuIndex;
						
						if (menu_selButton == MENU_1) {
							if (X_ShopData.xs_otherData[0] >= X_ShopData.shopData[0].length - 1) {
								tip = msg15;
								MENU_BACK_INDEX = back_menuIndex;
								menu_selButton = -1;
								menu_init((byte) 7, true, false);
								break ;
							}
							if(gameQid != 1 && gameQid != 6){
								menu_init((byte) 33, true, true);
								menu_selButton = -1;
								tip = payTip[3];
								smsId = 5;
							}else{
								int gold = InGame.x_goods[0];
								int buy = X_ShopData.shopData[4][0][0];
								int returnGold = gold - buy;
								if (returnGold >= 0) {
									// Five steps, each applying the current row; L stops rising at
									// shopData[0].length - 1.
									for(int i=0;i<5;i++){
										float shoot = X_ShopData.shopData[0][X_ShopData.xs_otherData[0]][1];
										float daAttack = X_Player.getHurt(InGame.daGame.localPlayer.x_attribte[0]) * shoot / 100.0F;
										InGame.daGame.localPlayer.x_attribte[3] += daAttack;
										// 攻击同步显示！
										DeviceUtils.instance.currentGameStage.player_data[0] = InGame.daGame.localPlayer.x_attribte[3];
										if (X_ShopData.xs_otherData[0] < X_ShopData.shopData[0].length - 1) {
											X_ShopData.xs_otherData[0]++;
										}
									}
									InGame.x_goods[0] = returnGold;
									deviceScreen.effMusics[6].bass_start();
								} else {
									sms.readyBuy(0);
									deviceScreen.effMusics[6].bass_start();
								}
								menu_selButton = -1;
							}
						} else if (menu_selButton == MENU_2) {
							if (X_ShopData.xs_otherData[1] >= X_ShopData.shopData[1].length - 1) {
								tip = msg15;
								MENU_BACK_INDEX = back_menuIndex;
								menu_selButton = -1;
								menu_init((byte) 7, true, false);
								break ;
							}
							if(gameQid != 1 && gameQid != 6){
								menu_init((byte) 33, true, true);
								tip = payTip[4];
								menu_selButton = -1;
								smsId = 6;
							}else{
								int gold = InGame.x_goods[0];
								int buy = X_ShopData.shopData[4][0][0];
								int returnGold = gold - buy;
								if (returnGold >= 0) {
									for(int i=0;i<5;i++){
										int shoot = X_ShopData.shopData[1][X_ShopData.xs_otherData[1]][1];
										int daAttack = InGame.daGame.localPlayer.x_attribte[21] + shoot;
										InGame.daGame.localPlayer.x_attribte[21] = daAttack;
										DeviceUtils.instance.currentGameStage.player_data[1] = InGame.daGame.localPlayer.x_attribte[21];
										if (X_ShopData.xs_otherData[1] < X_ShopData.shopData[1].length - 1) {
											X_ShopData.xs_otherData[1]++;
										}
									}
									InGame.x_goods[0] = returnGold;
									deviceScreen.effMusics[6].bass_start();
								}else {
									sms.readyBuy(0);
									deviceScreen.effMusics[6].bass_start();
								}
								menu_selButton = -1;
							}
						} else if (menu_selButton == MENU_3) {
							if (X_ShopData.xs_otherData[2] >= X_ShopData.shopData[2].length - 1) {
								tip = msg15;
								MENU_BACK_INDEX = back_menuIndex;
								menu_selButton = -1;
								menu_init((byte) 7, true, false);
								break ;
							}
							if(gameQid != 1 && gameQid != 6){
								menu_init((byte) 33, true, true);
								menu_selButton = -1;
								tip = payTip[5];
								menu_selButton = -1;
								smsId = 7;
							}else{
								int gold = InGame.x_goods[0];
								int buy = X_ShopData.shopData[4][0][0];
								int returnGold = gold - buy;
								if (returnGold >= 0) {
									for(int i=0;i<5;i++){
										float ad = X_ShopData.shopData[2][X_ShopData.xs_otherData[2]][1];
										float life = X_Player.getLife(InGame.daGame.localPlayer.x_attribte[0]);
										if (X_ShopData.xs_otherData[2] > 0) {
											int t = X_ShopData.xs_otherData[2] - 1;
											ad -= X_ShopData.shopData[2][t][1];
										}
										float tempAdder = life * ad / 100.0F;
										InGame.daGame.localPlayer.x_attribte[8] += tempAdder;
										InGame.daGame.localPlayer.x_attribte[1] += tempAdder;//生命值提升！
										DeviceUtils.instance.currentGameStage.player_data[2] = InGame.daGame.localPlayer.x_attribte[1];
										if (X_ShopData.xs_otherData[2] < X_ShopData.shopData[2].length - 1) {
											X_ShopData.xs_otherData[2]++;
										}
									}
									InGame.x_goods[0] = returnGold;
									deviceScreen.effMusics[6].bass_start();
								}else {
									sms.readyBuy(0);
									deviceScreen.effMusics[6].bass_start();
								}
								menu_selButton = -1;
							}
						} else if (menu_selButton == MENU_4) {
							if (X_ShopData.xs_otherData[3] >= X_ShopData.shopData[3].length - 1) {
								MENU_BACK_INDEX = back_menuIndex;
								tip = msg15;
								menu_selButton = -1;
								menu_init((byte) 7, true, false);
								break ;
							}
							if(gameQid != 1 && gameQid != 6){
								menu_init((byte) 33, true, true);
								tip = payTip[6];
								menu_selButton = -1;
								smsId = 8;
							}else{
								int gold = InGame.x_goods[0];
								int buy = X_ShopData.shopData[4][0][0];
								int returnGold = gold - buy;
								if (returnGold >= 0) {
									for(int i=0;i<5;i++){
										int shootX = X_ShopData.shopData[3][X_ShopData.xs_otherData[3]][1];
										int shootY = X_ShopData.shopData[3][X_ShopData.xs_otherData[3]][2];
										int speedx = InGame.daGame.localPlayer.x_attribte[5];//速度X
										int speedy = InGame.daGame.localPlayer.x_attribte[6];//速度Y
										speedx += (shootX << 10);
										speedy += (shootY << 10);
										InGame.daGame.localPlayer.x_attribte[5] = speedx;
										InGame.daGame.localPlayer.x_attribte[6] = speedy;
										// 速度同步显示！
										DeviceUtils.instance.currentGameStage.player_data[3] = InGame.daGame.localPlayer.x_attribte[5];
										if (X_ShopData.xs_otherData[3] < X_ShopData.shopData[3].length - 1) {
											X_ShopData.xs_otherData[3]++;
										}
									}
									InGame.x_goods[0] = returnGold;
									deviceScreen.effMusics[6].bass_start();
								}else {
									sms.readyBuy(0);
									deviceScreen.effMusics[6].bass_start();
								}
								menu_selButton = -1;
							}
						} else {
							x_state = 2;
						}
						deviceScreen.effMusics[4].bass_start();
					}
				}
				break;
			}
			break;

		// Help and about: after sliding out, button 1 (any tap in game, the back button on the
		// main menu) returns to menu 0.
		case 11:
		case 12:
			switch (x_state) {
				case 1:
					x_move += 40;
					if (x_move >= moveCount) {
						x_move = moveCount;
						x_state = 3;
					}
					break;
				case 2:
					if(x_move >= 40){
						x_move -= 40;
					}else{
						x_move = 0;
						if(menu_selButton == 1){
							if(!MENU_MODE_INGAME){
								if (sdk != null) {
									sdk.initTomJ2meGetGreet();
								}
							}
							menu_init((byte) 0,false,false);
						}
					}
					break;
				case 3:
					if(menu_selButton >= 0){
						x_state = 2;
					}
					break;
			}
			break;

		case 13:
			switch (x_state) {
				case 1:
					x_move += 40;
					if (x_move >= moveCount) {
						x_move = moveCount;
						x_state = 3;
					}
					break;
				case 2:
					if(x_move >= 40){
						x_move -= 40;
					}else{
						x_move = 0;
						// Button 0 resumes the game; 1 opens the shop with MENU_BACK_INDEX 13, so
						// it comes back here.
						switch(menu_selButton){
						case 0:
							((InGame)this).switchMenu((byte)-1);
							break;
						case 1:
							MENU_BACK_INDEX = 13;
							menu_init((byte) 9,true,false);
							break;
						}
						menu_selButton = -1;
					}
					break;
				case 3:
					if(menu_selButton >= 0){
						x_state = 2;
					}
					break;
			}
			break;

		case 14:
			switch (x_state) {
				case 1:
					x_move += 40;
					if (x_move >= moveCount) {
						x_move = moveCount;
						x_state = 3;
					}
					break;
				case 2:
					if(x_move >= 40){
						x_move -= 40;
					}else{
						x_move = 0;
						// Exchange: pointer 0 (back) returns to the shop; the confirm trades 2
						// gems for 240 coins when at least 2 gems are held, else msg14 opens
						// dialog 18.
						if(menu_selButton == MENU_1){
							menu_init((byte) 9,false,false);
						}else if(InGame.x_goods[4] >= 2){
							InGame.x_goods[4] -= 2;
							InGame.x_goods[0] += 240;
							menu_init((byte) 9,false,false);
						}else{
							tip = msg14;
							menu_init((byte) 18,false,true);
							deviceScreen.effMusics[6].bass_start();
						}
					}
					break;
				case 3:
					if(menu_selButton >= 0){
						x_state = 2;
					}
					break;
			}
			break;

		/*************** 游戏统计 ***************/
		case 16:
			// Win summary. Rows slide in one after another by EndData[0][1]; a row's counter
			// counts up 3 per tick once the row is in place and is then clamped. Worked: a combo
			// of 10 shows 3, 6, 9, then 10.
			switch (x_state) {
				case 1:
					if(showItem[0])
					{
						if(tempWinData[0] < EndData[0][0])
						{
							tempWinData[0] += EndData[0][1];
							// Row 1 appears once row 0 has moved half a step, which the first step
							// does for any positive step.
							if(tempWinData[0] >= EndData[0][1] >> 1)
							{
								showItem[1] = true;
							}
						}
						else
						{
							tempWinData[0] = EndData[0][0];
						}
					}
					if(showItem[1])
					{
						if(tempWinData[1] < EndData[0][0])
						{
							tempWinData[1] += EndData[0][1];
						}
						else
						{
							tempWinData[1] = EndData[0][0];
							if(WinNum[0] < Agent.comboNum)
							{
								WinNum[0] +=3;
								if(WinNum[0] > Agent.comboNum)
								{
									WinNum[0] = Agent.comboNum;
								}
							}
						}
						if(tempWinData[0] == EndData[0][0])
						{
							WinNum[0] = Agent.comboNum;
							showItem[2] = true;
						}
					}
					if(showItem[2])
					{
						if(tempWinData[2] < EndData[0][0])
						{
							tempWinData[2] += EndData[0][1];
						}
						else
						{
							tempWinData[2] = EndData[0][0];
							if(WinNum[1] < InGame.useTime)
							{
								WinNum[1] += 3;
								if(WinNum[1] > InGame.useTime)
								{
									WinNum[1] = InGame.useTime;
								}
							}
						}
						if(tempWinData[1] == EndData[0][0])
						{
							showItem[3] = true;
						}
					}
					if(showItem[3])
					{
						if(tempWinData[3] < EndData[0][0])
						{
							tempWinData[3] += EndData[0][1];
						}
						else
						{
							tempWinData[3] = EndData[0][0];
							if(WinNum[2] < InGame.daGame.localPlayer.x_attribte[24])
							{
								WinNum[2] += 3;
								if(WinNum[2] > InGame.daGame.localPlayer.x_attribte[24])
								{
									WinNum[2] = InGame.daGame.localPlayer.x_attribte[24];
								}
							}
						}
						if(tempWinData[2] == EndData[0][0])
						{
							showItem[4] = true;
						}
					}
					if(showItem[4])
					{
						if(tempWinData[4] < EndData[0][0])
						{
							tempWinData[4] += EndData[0][1];
						}
						else
						{
							tempWinData[4] = EndData[0][0];
							showItem[5] = true;
						}
					}
					if(showItem[5])
					{
						// Stars: one every durframe ticks up to countframe = starNum * durframe,
						// so show is indexed only below starNum; three stars appear at 15, 30 and
						// 45. Then x_move counts up to DeviceUtils.x_wait / 4 as a pause, and the
						// buttons appear once the coin counter has finished.
						if(currentframe < countframe)
						{
							currentframe++;
							if(currentframe == durframe)
							{
								show[0] = true;
								deviceScreen.effMusics[38].bass_start();
							}
							else if(currentframe == durframe << 1)
							{
								show[1] = true;
								deviceScreen.effMusics[38].bass_start();
							}
							else if(currentframe == durframe * 3)
							{
								show[2] = true;
								deviceScreen.effMusics[38].bass_start();
							}
							else if(currentframe == durframe << 2)
							{
								show[3] = true;
								deviceScreen.effMusics[38].bass_start();
							}
							else if(currentframe == durframe * 5)
							{
								show[4] = true;
								deviceScreen.effMusics[38].bass_start();
							}
						}
						else if(x_move < DeviceUtils.x_wait >> 2)
						{
							x_move ++;
						}
						else if(WinNum[2] == InGame.daGame.localPlayer.x_attribte[24])
						{
							x_state = 3;
							x_move = 0;
						}
					}
					break;
				case 3:
					if(menu_selButton >= 0){
						// Pointer 0 replays: selectedLevel goes back by 2 before MODE_PRELOAD
						// starts; pointer 1 opens the shop remembering the win screen. Both clear
						// the combo count.
						if(menu_selButton == MENU_1){
							releaseData();
							storyLevel = -1;
							selectedLevel -= 2;
							PLAYER_LIVES = DEFAULT_LIVES;
								
							MovingObject.resetAllStatistics();
							currentframe = 0;
							deviceScreen.currentGameStage = new GameStage(MODE_PRELOAD);
							
							Agent.comboNum = 0;
							if(BgMusic){
							deviceScreen.bgMusic.bass_continue();
							}
						}else if(menu_selButton == MENU_2){
							menu_init((byte) 9,true,false);
							Agent.comboNum = 0;
						}
					}
					break;
			}
			break;

		case 17:
			switch (x_state) {
				case 1:
					x_move += 40;
					if (x_move >= moveCount) {
						x_move = moveCount;
						x_state = 3;
					}
					break;
				// The combo help returns to the game once it has slid out.
				case 2:
					if (x_move >= 40) {
						x_move -= 40;
					} else {
						((InGame)this).switchMenu((byte)-1);
					}
					break;
				case 3:
					if(menu_selButton >= 0 && presEffect <= 0)
					{						
						x_state = 2;
					}
					break;
			}
			break;

		case 18:
			switch (x_state) {
				case 1:
					x_move += 40;
					if (x_move >= moveCount) {
						x_move = moveCount;
						x_state = 3;
					}
					break;
				case 2:
					if(x_move >= 40){
						x_move -= 40;
					}else{
						x_move = 0;
						// Gems-short dialog: pointer 0 opens the exchange dialog and the other
						// button the paid shop.
						if(sdk != null){
							sdk.autoRemoveAdv();
							sdk.addAdvPro(5);
						}						
						if(menu_selButton == MENU_1){
							tip = msg20;
							menu_init((byte) 14,false,true);
							deviceScreen.effMusics[6].bass_start();
						}else{
							menu_init((byte) 32,false,false);
						}
					}
					break;
				case 3:
					if(menu_selButton >= 0){
						x_state = 2;
					}
					break;
			}
			break;

		case 19:
			switch (x_state) {
			case 1:
				x_move += 40;
				if (x_move >= moveCount) {
					x_move = moveCount;
					x_state = 3;
				}
				break;
			case 2:
				// Closing the message builds a new main menu, releases level data, deletes the
				// temp record and unpauses sprites.
				if(x_move >= 40){
					x_move -= 40;
				}else{
					x_move = 0;
					deviceScreen.currentGameStage = new GameStage(MODE_MENU);
					releaseData();
					deleteRecord(RMS_NAME[1]);
					Sprite.pauseAll = false;
				}
				break;
			case 3:
				if(menu_selButton >= 0)
				{
					x_state = 2;
				}
				break;
			}
			break;

		case 21:
		case 22:
			switch (x_state) {
				case 1:
					x_move += 40;
					if (x_move >= moveCount) {
						x_move = moveCount;
						x_state = 3;
					}
					break;
				case 2:
					if (x_move >= 40) {
						x_move -= 40;
					} else {
						((InGame)this).switchMenu((byte)-1);
					}
					break;
				case 3:
					if(menu_selButton >= 0){
						x_state = 2;
					}
					break;
			}
			break;

		case 32:
			switch (x_state) {
			case 1:
				x_move += 40;
				if (x_move >= moveCount) {
					x_move = moveCount;
					x_state = 3;
				}
				break;
			case 2:
				// The paid shop closes at once, without a slide-out; returning to the upgrades
				// (10) also restores their back target from MENU_BACK_INDEX.
				if (back_menuIndex != -1) {
					menu_init(back_menuIndex,false,false);
					switch(back_menuIndex){
					case 10:
						back_menuIndex = MENU_BACK_INDEX;
						MENU_BACK_INDEX = -1;
						break;
					}
				}
				break;
			case 3:
				if (menu_selButton >= 0 && presEffect <= 0) {
					// gameQid 2: buttons 0 and 1 ask sms for products 0 and 1, and 2 and 3 close.
					if(gameQid == 2){
						switch(menu_selButton){
						case 0:
							if(sms != null){
								sms.buyId(0);
								break;
							}
							InGame.int_Money[0] += 0;
							InGame.x_goods[0] += 0;
							break;
						case 1:
							if(sms != null){
								sms.buyId(1);
								break;
							}
							InGame.int_Money[0]++;
							InGame.x_goods[0]++;
							break;
						case 2:
							x_state = 2;
							break;
						case 3:
							x_state = 2;
							break;
						}
						menu_selButton = -1;
						save_GoodsData(InGame.int_Money, RMS_NAME[6]);
						break;
					}
					// Packs 0 to 7: with sms the pack is handed to sms.buyId; without sms it is
					// added at once, 1000, 4000, 6500 or 14000 coins, or 5, 20, 33 or 70 gems,
					// also counted in int_Money[0] or [1]. 8 closes and 9 asks for product 100.
					switch(menu_selButton){
					case 0:
						if(sms != null){
							sms.buyId(0);
							break;
						}
						InGame.int_Money[0] += 1000;
						InGame.x_goods[0] += 1000;
						break;
					case 1:
						if(sms != null){
							sms.buyId(1);
							break;
						}
						InGame.int_Money[0] += 4000;
						InGame.x_goods[0] += 4000;
						break;
					case 2:
						if(sms != null){
							sms.buyId(2);
							break;
						}
						InGame.int_Money[0] += 6500;
						InGame.x_goods[0] += 6500;
						break;
					case 3:
						if(sms != null){
							sms.buyId(3);
							break;
						}
						InGame.int_Money[0] += 14000;
						InGame.x_goods[0] += 14000;
						break;
					case 4:
						if(sms != null){
							sms.buyId(4);
							break;
						}
						InGame.int_Money[1] += 5;
						InGame.x_goods[4] += 5;
						break;
					case 5:
						if(sms != null){
							sms.buyId(5);
							break;
						}
						InGame.int_Money[1] += 20;
						InGame.x_goods[4] += 20;
						break;
					case 6:
						if(sms != null){
							sms.buyId(6);
							break;
						}
						InGame.int_Money[1] += 33;
						InGame.x_goods[4] += 33;
						break;
					case 7:
						if(sms != null){
							sms.buyId(7);
							break;
						}
						InGame.int_Money[1] += 70;
						InGame.x_goods[4] += 70;
						break;
					case 8:
						x_state = 2;
						break;
					case 9:
						if(sms != null){
							sms.buyId(100);
						}
						menu_selButton = -1;
						break;
					}
					// Presses below 8 are consumed; 8 keeps its index for the slide-out.
					if(menu_selButton < 8){
						menu_selButton = -1;
					}
					break;
				}
				// 未选择时不保存
				return;
			}
			// Reached after the slide states and after a handled press; only a wait without a
			// press returns early, so the money record is rewritten on each tick of the slide-in
			// too.
			save_GoodsData(InGame.int_Money, RMS_NAME[6]);
			break;

		case 33:
			switch(x_state){
				case 1:
					x_move += 40;
					if (x_move >= moveCount) {
						x_move = moveCount;
						x_state = 3;
					}
					break;
				case 2:
					if(x_move >= 40){
						x_move -= 40;						
					}else{
						x_move = 0;
						// Any button but back asks sms for the product in smsId; both then reopen
						// the previous menu and restore the back target kept in finalBackIndex.
						if(menu_selButton != MENU_1){
							if(sms != null){
								sms.buyId(smsId);
							}
						}
						menu_init(back_menuIndex,false,false);
						back_menuIndex = finalBackIndex;
					}
					break;
				case 3:
					if(menu_selButton >= 0){x_state = 2;}
					break;
			}
			break;

		case 34:
			switch (x_state) {
				case 1:
					x_move += 40;
					if (x_move >= moveCount) {
						x_move = moveCount;
						x_state = 3;
					}
					break;
				case 2:
					if(x_move >= 40){
						x_move -= 40;
					}else{
						x_move = 0;
						if(!MENU_MODE_INGAME){
							if (sdk != null) {
								sdk.initTomJ2meGetGreet();
							}
						}
						menu_init((byte) 0,false,false);
						menu_selButton = -1;
					}
					break;
				case 3:
					if(menu_selButton >= 0){
						// Row 0 toggles sound effects and row 1 music, stopping or continuing the
						// background track; any other press closes the settings.
						if(menu_selButton == MENU_1){
							menu_selButton = -1;
							if(MusicData.openSound){
								MusicData.openSound = false;
							}else{
								MusicData.openSound = true;
							}
						}else if(menu_selButton == MENU_2){
							menu_selButton = -1;
							if(MusicData.openMusic){
								if(BgMusic){
									deviceScreen.bgMusic.bass_stop();
								}
								MusicData.openMusic = false;
							}else{
								MusicData.openMusic = true;
								if(BgMusic){
									deviceScreen.bgMusic.bass_continue();
								}
							}
						}else{
							x_state = 2;
						}
					}
					break;
			}
			break;

		case 37:
			switch (x_state) {
			case 1:
				x_move += 40;
				if (x_move >= moveCount) {
					x_move = moveCount;
					x_state = 3;
				}
				break;
			case 2:
				if (x_move >= 40) {
					x_move -= 40;
				} else {
					x_move = 0;
					// Back stores -1 in the activation store, so isActivator answers false while
					// that stays, and returns to a fresh main menu; the other button asks sms for
					// product 50.
					if(menu_selButton == MENU_1){
						InGame.bte_active[0] = -1;
						save_GameData(InGame.bte_active, RMS_NAME[8]);
						deviceScreen.currentGameStage = new GameStage(MODE_MENU);
						backtoMenu();
					}else{
						if(sms !=null){
							sms.buyId(50);
						}
					}
					menu_init(back_menuIndex,false,false);
					back_menuIndex = finalBackIndex;	
				}
				break;
			case 3:
				if(menu_selButton >= 0)
				{
					x_state = 2;
				}
				break;				
			}
			break;
		}
	}







	/**
	 * Leaves the game: clears the in-memory goods and money and deletes the temp record (index 1);
	 * the goods and money records are not touched here.
	 */
	public void backtoMenu() {
		releaseData();

		Sprite.pauseAll = false;

		for (int i = 0; i < InGame.x_goods.length; i++) {
			InGame.x_goods[i] = 0;
		}

		for (int i = 0; i < InGame.int_Money.length; i++) {
			InGame.int_Money[i] = 0;
		}

		// index 1 is "tempData"
		deleteRecord(RMS_NAME[1]);
	}

	/**
	 * Brightness per row falls 50 per step away from the selected row, floored at 0, and each call
	 * moves 10 toward it unless instantly. Worked: with row 2 selected, row 0 aims at 155 and row
	 * 5 at 105.
	 */
	public void menu_initColors(boolean instantly) {
		// gradually initializes the colors
		for (int i = 0; i < menu_btnCnt; i++) {
			int newColor;
			int color = menu_colors[i];
			if (i == menu_selButton) {
				newColor = 0xff;
			} else {
				newColor = 0xff - MovingObject.abs(i - menu_selButton) * 50;
			}

			if (newColor < 0)
				newColor = 0;

			color = goToPosition(color, newColor, 10);

			if (instantly) {
				color = newColor;
			}

			menu_colors[i] = color;
		}
	}

	/**
	 * Worked: (100, 150, 10) gives 110; (145, 150, 10) gives 150 instead of 155.
	 */
	public static final int goToPosition(int original, int direction, int offset) {
		// moves original towards direction by offset without overshooting
		int newPos = original;

		if (original < direction) {
			newPos += offset;
			if (newPos > direction) {
				newPos = direction;
			}
		} else if (original > direction) {
			newPos -= offset;
			if (newPos < direction) {
				newPos = direction;
			}
		}
		return newPos;
	}

	/**
	 * Refreshes the profile rows for player_type, which must be 0 to 2 to index the remap tables.
	 */
	public void z_menu_profile_changePlayerType() {
		menu_strings[MENU_1] = OObject.get(remapAgents[player_type]);
		menu_images[MENU_3] = chars[remapForChars[player_type]];
		menu_bigStrings[MENU_4] = OObject.getStrings(
				OObject.get(remapAgentsDesc[player_type]), lineLength,
				DeviceUtils.jfont);
	}

	/**
	 * Walks skirm_currentLevel nodes past the first list entry, and selectedLevel ends as
	 * LEVELS_MAX_LEVEL plus that count; both lists need at least skirm_currentLevel + 1 entries.
	 */
	public void z_menu_skirm2_update() {
		OObject name = LEVELS_SKIRMISH_name.next;
		OObject desc = LEVELS_SKIRMISH_description.next;

		int counter = 0;
		selectedLevel = LEVELS_MAX_LEVEL;

		while (counter != skirm_currentLevel) {
			name = name.next;
			desc = desc.next;
			counter++;
			selectedLevel++;
		}

		menu_strings[MENU_2] = (String) name.data;
		menu_bigStrings[MENU_3] = OObject.getStrings((String) desc.data,
				lineLength, DeviceUtils.jfont);
	}

	/**
	 * Worked: title "Help" on page index 1 of 3 gives "<<  Help 2/3  >>"; a single page shows the
	 * bare title.
	 */
	public void menu_info_update() {
		if (amountOfPages > 1) {
			menu_strings[MENU_1] = "<<  " + menu_curTitlePage + " "
					+ (currentPage + 1) + "/" + amountOfPages + "  >>";
		} else {
			menu_strings[MENU_1] = menu_curTitlePage;
		}
	}

	public void releaseData() {
	}

	public void refreshBg(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, DeviceUtils.width, DeviceUtils.height);
	}


    
    
    
    /**
     * Slide offset of the open panel; menu_paint draws most panels at -height + x_move, so x_move
     * equal to the height puts the panel's top at y 0.
     */
    public short x_move=0;
    

    
    
    
    
    
    
    
    
    
    
    
    
    public ImageObject backBtnImg;//返回
    
    
    
    /**
     * menu_paint rewrites these rectangles each frame, so pointerPressed tests where each button
     * was last drawn, slide and press offset included.
     */
    short[][] pointer;//按钮区域: x, y, w, h
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    

    /**
     * Draws the open menu; most cases also store their buttons' rectangles in pointer.
     */
    public void menu_paint(Graphics g){
        g.setColor(-1);
        int dy,dx;
        short temp;
        switch(menu_curIndex){
            case 0:{
                if(MENU_MODE_INGAME){
                    // In-game menu: each row shows one 28-pixel band of InGameMenuImg[1] through a
                    // clip, and drawing the image i * 28 higher puts band i in row i. Rows are 53
                    // pixels apart.
                    int clipx = 335;
                    int clipy = moveCount+x_move+35;
                    if(gameQid==0){
                        clipy = moveCount-x_move+69;
                    }
                    g.drawImage(DeviceImage.InGameImg[1], DeviceUtils.width>>1, clipy-35, 17);
                    // Two ad tiles 80 pixels apart at x 525 for gameQid 0; pointerPressed tests x
                    // 515 to 595.
                    if(gameQid == 0&&DeviceImage.googleMores!=null){
                        for(int i=0;i<2;i++){
                            if(DeviceImage.googleMores[i]!=null&&sdk!=null){
                                g.drawImage(DeviceImage.googleMores[i], 525, clipy+180+i*80, 0);
                            }
                        }
                    }
                    for(int i=0;i<menu_btnCnt;i++){
                        temp = menu_selButton==i?presEffect:0;
                        if(gameQid==0){
                            g.setClip(clipx, clipy+70+temp, 124, 28);
                            g.drawImage(DeviceImage.InGameMenuImg[1], clipx, clipy-i*28+70+temp, 0);
                        }else{
                            g.setClip(clipx, clipy+temp, 124, 28);
                            g.drawImage(DeviceImage.InGameMenuImg[1], clipx, clipy-i*28+temp, 0);
                        }
                        clipy+=53;
                    }
                    g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
                }else{
                    refreshBg(g);
                    menu.draw(g, vWidth>>1, vHeight, menu.Scale,256);
                }
            }
                break;
            case 3:
                g.drawString("READRMS", DeviceUtils.width>>1, 50, 17);
                break;
            case 4:
            case 13:{
                g.drawImage(contentImg, DeviceUtils.width>>1, -contentImg.getHeight()+x_move, 17);
                int cury = -contentImg.getHeight()+x_move+70;
                for(int i=0;i<msg.length;i++){
                    g.drawString(msg[i], DeviceUtils.width>>1, cury, 17);
                    cury+= Tools.FONT_H+10;
                }
                byte select=0;
                byte select1=0;
                if(menu_selButton==0){
                    select = presEffect;
                }else if(menu_selButton==1){
                    select1 = presEffect;
                }
                // pointer 0 sits 20 pixels inside the panel's right edge and pointer 1 20 pixels
                // inside its left; only the pressed one moves down by presEffect.
                pointer[0][0] = (short) ( DeviceUtils.width-((DeviceUtils.width-contentImg.getWidth())>>1)-backBtnImg.getWidth()-20);
                pointer[0][1] = (short) (-backBtnImg.getHeight()-25+x_move+select);
                pointer[0][2] = (short) backBtnImg.getWidth();
                pointer[0][3] = (short) backBtnImg.getHeight();
                g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
                pointer[1][0] = (short) (((DeviceUtils.width-contentImg.getWidth())>>1)+20);
                pointer[1][1] = (short) (-upBtnImg.getHeight()-25+x_move+select1);
                pointer[1][2] = (short) upBtnImg.getWidth();
                pointer[1][3] = (short) upBtnImg.getHeight();
                g.drawImage(upBtnImg, pointer[1][0], pointer[1][1], 0);
                break;
            }

            case 5:
                dy = (DeviceUtils.height-DeviceImage.InGameMenuImg[2].getHeight())>>1;
                Tools.drawAlphaRect(g,Tools.argb,0,dy,DeviceUtils.width,DeviceImage.InGameMenuImg[2].getHeight());
                g.drawImage(DeviceImage.InGameMenuImg[2], x_move, dy, 0);
                break;

            case 7:
            case 14:
            case 18:{
                // The screen the dialog came from is redrawn beneath the panel.
                if(back_menuIndex!=-1){drawBackGround(g, back_menuIndex);}
                // The panel slides down from above; the download button, when loaded, is drawn 80
                // pixels above the panel top.
                dy = -contentImg.getHeight()+x_move;
                g.drawImage(contentImg,DeviceUtils.width>>1, dy, 17);
                if(downloadImg!=null){
                    pointer[2][0] = (short) ((DeviceUtils.width-downloadImg.getWidth())>>1);
                    pointer[2][1] = (short) (dy-80);
                    pointer[2][2] = (short) downloadImg.getWidth();
                    pointer[2][3] = (short) downloadImg.getHeight();
                    g.drawImage(downloadImg, DeviceUtils.width>>1, dy-80, 17);
                }
                g.setColor(-1);
                dy+=50;
                // Text wider than the panel minus 50 is wrapped into msg each frame; shorter text
                // is drawn as one line.
                if(DeviceUtils.jfont.stringWidth(tip)>contentImg.getWidth()-50){
                    msg = OObject.getStrings(tip, contentImg.getWidth()-50, DeviceUtils.jfont);
                    for(int i=0;i<msg.length;i++){
                        g.drawString(msg[i], DeviceUtils.width>>1, dy, 17);
                        dy+= Tools.FONT_H+5;
                    }
                }else{
                    g.drawString(tip, DeviceUtils.width >> 1, dy, 17);
                }
                // Two slots: back on the right and the confirm or earn button on the left. One
                // slot: back centred.
                if(pointer.length>=2){
                    pointer[0][0] = (short) (DeviceUtils.width-(((DeviceUtils.width-contentImg.getWidth())>>1))-backBtnImg.getWidth()-20);
                    pointer[0][1] = (short) (-backBtnImg.getHeight()-25+x_move+presEffect);
                    pointer[0][2] = (short) backBtnImg.getWidth();
                    pointer[0][3] = (short) backBtnImg.getHeight();

                    pointer[1][0] = (short) (((DeviceUtils.width-contentImg.getWidth())>>1)+20);
                    pointer[1][1] = (short) (-selectImg.getHeight()-25+x_move+presEffect);
                    pointer[1][2] = (short) selectImg.getWidth();
                    pointer[1][3] = (short) selectImg.getHeight();
                    g.drawImage(selectImg, pointer[1][0], pointer[1][1], 0);
                }else{
                    pointer[0][0] = (short) ((DeviceUtils.width-backBtnImg.getWidth())>>1);
                    pointer[0][1] = (short) (-backBtnImg.getHeight()-25+x_move+presEffect);
                    pointer[0][2] = (short) backBtnImg.getWidth();
                    pointer[0][3] = (short) backBtnImg.getHeight();
                }
                g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
            }
            break;

            case 8:{
                g.drawImage(contentImg,DeviceUtils.width>>1, -contentImg.getHeight()+x_move, 17);
                g.setColor(-1);
                int setY = -contentImg.getHeight()+x_move+50;
                for(int i=0;i<msg.length;i++){
                    g.drawString(msg[i], DeviceUtils.width>>1, setY, 17);
                    setY+= Tools.FONT_H+10;
                }
                pointer[0][0] = (short) (DeviceUtils.width-(((DeviceUtils.width-contentImg.getWidth())>>1))-backBtnImg.getWidth()-20);
                pointer[0][1] = (short) (-backBtnImg.getHeight()-25+x_move+presEffect);
                pointer[0][2] = (short) backBtnImg.getWidth();
                pointer[0][3] = (short) backBtnImg.getHeight();

                pointer[1][0] = (short) (((DeviceUtils.width-contentImg.getWidth())>>1)+20);
                pointer[1][1] = (short) (-selectImg.getHeight()-25+x_move+presEffect);
                pointer[1][2] = (short) selectImg.getWidth();
                pointer[1][3] = (short) selectImg.getHeight();
                g.drawImage(selectImg, pointer[1][0], pointer[1][1], 0);

                pointer[2][0] = (short) (((DeviceUtils.width-contentImg.getWidth())>>1)+30);
                pointer[2][1] = (short) (-tipIcon.getHeight()-90+x_move);
                pointer[2][2] = (short) tipIcon.getWidth();
                pointer[2][3] = (short) tipIcon.getHeight();
                g.drawImage(tipIcon, pointer[2][0], pointer[2][1], 0);
                if(choose){
                    g.drawImage(chooseIcon, pointer[2][0], pointer[2][1], 0);
                }
                g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
            }
            break;

            case 9:{
                g.drawImage(shopImg, 0, -shopImg.getHeight()+x_move, 0);
                short[] data=new short[8];
                // Only the pressed button is offset; data is new each frame, so released buttons
                // draw at rest.
                if(menu_selButton>=0) data[menu_selButton] = presEffect;
                pointer[0][0] = (short) ((DeviceUtils.width>>1)-(upBtnImg.getWidth()+35));
                pointer[0][1] = (short) ((-shopImg.getHeight()>>1)-60+x_move);
                pointer[0][2] = (short) upBtnImg.getWidth();
                pointer[0][3] = (short) upBtnImg.getHeight();
                g.drawImage(upBtnImg, pointer[0][0],pointer[0][1]+data[0],0);
                Tools.drawNumbers(g, numImg, InGame.x_goods[5], pointer[0][0]-64, pointer[0][1]-12, 0);
                Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[4][0][0], pointer[0][0]+4, (pointer[0][1]>>1)-13, 0);

                pointer[1][0] = (short) (DeviceUtils.width-(upBtnImg.getWidth()+25));
                pointer[1][1] = (short) ((-shopImg.getHeight()>>1)-60+x_move);
                pointer[1][2] = (short) upBtnImg.getWidth();
                pointer[1][3] = (short) upBtnImg.getHeight();
                g.drawImage(upBtnImg, pointer[1][0], pointer[1][1]+data[1],0);
                Tools.drawNumbers(g, numImg, InGame.x_goods[1], pointer[1][0]-84, pointer[1][1]-14, 0);
                Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[4][1][0], pointer[1][0]+6, (pointer[1][1]>>1)-13, 0);

                pointer[2][0] = (short) ((DeviceUtils.width>>1)-(upBtnImg.getWidth()+35));
                pointer[2][1] = (short) ((-shopImg.getHeight()>>1)+98+x_move);
                pointer[2][2] = (short) upBtnImg.getWidth();
                pointer[2][3] = (short) upBtnImg.getHeight();
                g.drawImage(upBtnImg, pointer[2][0], pointer[2][1]+data[2],0);
                Tools.drawNumbers(g, numImg, InGame.x_goods[7], pointer[2][0]-44, pointer[2][1]-20, 0);
                if(gameQid!=1&&gameQid!=6&&gameQid!=3&&gameQid!=4&&gameQid!=5){
                    Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[4][2][0], pointer[2][0]+46, pointer[0][1]+48, 0);
                }

                pointer[3][0] = (short) (DeviceUtils.width-(upBtnImg.getWidth()+25));
                pointer[3][1] = (short) ((-shopImg.getHeight()>>1)+98+x_move);
                pointer[3][2] = (short) upBtnImg.getWidth();
                pointer[3][3] = (short) upBtnImg.getHeight();
                g.drawImage(upBtnImg, pointer[3][0], pointer[3][1]+data[3],0);
                Tools.drawNumbers(g, numImg, InGame.x_goods[6], pointer[3][0]-84, pointer[3][1]-20, 0);
                if(gameQid!=1&&gameQid!=6&&gameQid!=3&&gameQid!=4&&gameQid!=5){
                    Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[4][3][0], pointer[3][0]+47, pointer[0][1]+48, 0);
                }

                pointer[4][0] = (short) (DeviceUtils.width-backBtnImg.getWidth()-20);
                pointer[4][1] = (short) (-backBtnImg.getHeight()-20+x_move);
                pointer[4][2] = (short) backBtnImg.getWidth();
                pointer[4][3] = (short) backBtnImg.getHeight();
                g.drawImage(backBtnImg,pointer[4][0], pointer[4][1]+data[4],0);

                pointer[6][0] = (short) (DeviceUtils.width>>1);
                pointer[6][1] = (short) (-shuxingIcon.getHeight()-20+x_move);
                pointer[6][2] = (short) shuxingIcon.getWidth();
                pointer[6][3] = (short) shuxingIcon.getHeight();
                g.drawImage(shuxingIcon, pointer[6][0]-8, pointer[6][1]+data[6],0);
                // Since gameQid must be 0 here, the other gameQid tests are implied: buy gems and
                // exchange appear only for gameQid 0 outside the free version.
                if(gameQid!=1&&gameQid!=6&&gameQid!=3&&gameQid!=4&&gameQid!=5&&!FreeVersion&&gameQid==0){
                    pointer[5][0] = (short) (DeviceUtils.width-buyGemImg.getWidth()-20);
                    pointer[5][1] = (short) (x_move-shopImg.getHeight()+10);
                    pointer[5][2] = (short) buyGemImg.getWidth();
                    pointer[5][3] = (short) buyGemImg.getHeight();
                    g.drawImage(buyGemImg, pointer[5][0], pointer[5][1]+data[5], 0);

                    pointer[7][0] = 30;
                    pointer[7][1] = (short) (x_move-shopImg.getHeight()+10);
                    pointer[7][2] = (short) btnGem2Gold.getWidth();
                    pointer[7][3] = (short) btnGem2Gold.getHeight();
                    g.drawImage(btnGem2Gold, pointer[7][0], pointer[7][1]+data[7]+5, 0);

                    Tools.drawNumbers(g, infoNumImg, InGame.x_goods[4], 270, pointer[6][1]+8, 0);
                }
                Tools.drawNumbers(g, infoNumImg, InGame.x_goods[0], 65, pointer[6][1]+8, 0);

                // When the earn-gems picture was loaded (gameQid 4 and 5) it takes slot 5.
                if(getFreeGem!=null){
                    pointer[5][0] = (short) (DeviceUtils.width-getFreeGem.getWidth()-20);
                    pointer[5][1] = (short) (x_move-shopImg.getHeight()+10);
                    pointer[5][2] = (short) getFreeGem.getWidth();
                    pointer[5][3] = (short) getFreeGem.getHeight();
                    g.drawImage(getFreeGem, pointer[5][0], pointer[5][1]+data[5], 0);
                }
            }
            break;
            case 10:{
                g.drawImage(levelUpImg, 0, -levelUpImg.getHeight()+x_move, 0);
                short[] data=new short[6];
                if(menu_selButton>=0) data[menu_selButton] = presEffect;
                pointer[0][0] = (short) ((DeviceUtils.width>>2)-(upBtnImg.getWidth()>>1));
                pointer[0][1] = (short) ((-levelUpImg.getHeight()>>1)-70+x_move);
                pointer[0][2] = (short) upBtnImg.getWidth();
                pointer[0][3] = (short) upBtnImg.getHeight();
                g.drawImage(upBtnImg, pointer[0][0], pointer[0][1]+data[0],0);

                // Levels show one-based (add 1), prices are hidden for gameQid 1, 3, 4, 5 and 6,
                // and speed is shown in whole pixels (>> 10).
                byte add= 1;
                Tools.drawNumbers(g, upNumImg, X_ShopData.xs_otherData[0]+add, pointer[0][0]+43, pointer[0][1]-89, 0);
                if(gameQid!=1&&gameQid!=6&&gameQid!=3&&gameQid!=4&&gameQid!=5){
                    Tools.drawNumbers(g, numImg, X_ShopData.shopData[0][X_ShopData.xs_otherData[0]][0], pointer[0][0]+160, pointer[0][1]-93, 0);
                    
                }
                Tools.drawNumbers(g, infoNumImg, player_data[0], pointer[0][0], pointer[0][1]-47, 0);
                Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[0][X_ShopData.xs_otherData[0]][1], pointer[0][0]+45, pointer[0][1]-23, 0);

                pointer[1][0] = (short) (DeviceUtils.width-((DeviceUtils.width>>2))-(upBtnImg.getWidth()>>1));
                pointer[1][1] = (short) ((-levelUpImg.getHeight()>>1)-70+x_move);
                pointer[1][2] = (short) upBtnImg.getWidth();
                pointer[1][3] = (short) upBtnImg.getHeight();
                g.drawImage(upBtnImg, pointer[1][0], pointer[1][1]+data[1],0);
                Tools.drawNumbers(g, upNumImg, X_ShopData.xs_otherData[1]+add, pointer[1][0]+22, pointer[1][1]-90, 0);

                if(gameQid!=1&&gameQid!=6&&gameQid!=3&&gameQid!=4&&gameQid!=5){
                    Tools.drawNumbers(g, numImg, X_ShopData.shopData[1][X_ShopData.xs_otherData[1]][0], pointer[1][0]+170, pointer[1][1]-93, 0);
                }

                Tools.drawNumbers(g, infoNumImg, player_data[1], pointer[1][0]+110,pointer[1][1]-48, 0);
                if(Font.isEng){
                     Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[1][X_ShopData.xs_otherData[1]][1], pointer[1][0]-15, pointer[1][1]-23, 0);
                }else{
                    Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[1][X_ShopData.xs_otherData[1]][1], pointer[1][0]+25, pointer[1][1]-23, 0);
                }

                pointer[2][0] = (short) ((DeviceUtils.width>>2)-(upBtnImg.getWidth()>>1));
                pointer[2][1] = (short) ((-levelUpImg.getHeight()>>1)+88+x_move);
                pointer[2][2] = (short) upBtnImg.getWidth();
                pointer[2][3] = (short) upBtnImg.getHeight();
                g.drawImage(upBtnImg, pointer[2][0], pointer[2][1]+data[2],0);
                Tools.drawNumbers(g, upNumImg, X_ShopData.xs_otherData[2]+add, pointer[2][0]+47, pointer[2][1]-92, 0);

                if(gameQid!=1&&gameQid!=6&&gameQid!=3&&gameQid!=4&&gameQid!=5){
                Tools.drawNumbers(g, numImg, X_ShopData.shopData[2][X_ShopData.xs_otherData[2]][0], pointer[2][0]+160, pointer[2][1]-95, 0);
                }

                Tools.drawNumbers(g, infoNumImg, player_data[2], pointer[2][0], pointer[2][1]-46, 0);
                Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[2][X_ShopData.xs_otherData[2]][1], pointer[2][0]+45, pointer[2][1]-21, 0);

                pointer[3][0] = (short) (DeviceUtils.width-((DeviceUtils.width>>2))-(upBtnImg.getWidth()>>1));
                pointer[3][1] = (short) ((-levelUpImg.getHeight()>>1)+88+x_move);
                pointer[3][2] = (short) upBtnImg.getWidth();
                pointer[3][3] = (short) upBtnImg.getHeight();
                g.drawImage(upBtnImg, pointer[3][0], pointer[3][1]+data[3],0);
                Tools.drawNumbers(g, upNumImg, X_ShopData.xs_otherData[3]+add, pointer[3][0], pointer[3][1]-92, 0);
                if(gameQid!=1&&gameQid!=6&&gameQid!=3&&gameQid!=4&&gameQid!=5){
                Tools.drawNumbers(g, numImg, X_ShopData.shopData[3][X_ShopData.xs_otherData[3]][0], pointer[3][0]+170, pointer[3][1]-95, 0);
                }
                Tools.drawNumbers(g, infoNumImg, player_data[3]>>10, pointer[3][0]-50, pointer[3][1]-48, 0);
                Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[3][X_ShopData.xs_otherData[3]][1], pointer[3][0]-5, pointer[3][1]-23, 0);

                pointer[4][0] = (short) (DeviceUtils.width-backBtnImg.getWidth()-20);
                pointer[4][1] = (short) (-backBtnImg.getHeight()-20+x_move);
                pointer[4][2] = (short) backBtnImg.getWidth();
                pointer[4][3] = (short) backBtnImg.getHeight();
                g.drawImage(backBtnImg,pointer[4][0], pointer[4][1]+data[4],0);

                // The hidden buy-gems slot gets x, y, width and height -100, and the hit test x >=
                // -100 and x <= -200 can never hold, so it cannot be pressed. The button shows
                // only for gameQid 0 outside the free version.
                if(gameQid==1||gameQid==6||gameQid==3||gameQid==4||gameQid==5||FreeVersion||gameQid!=0){

                    pointer[5][0]=-100;
                    pointer[5][1]=-100;
                    pointer[5][2]=-100;
                    pointer[5][3]=-100;
                }else{
                    pointer[5][0] = (short) (DeviceUtils.width>>1);
                    pointer[5][1] = (short) (-buyGemImg.getHeight()-20+x_move);
                    pointer[5][2] = (short) buyGemImg.getWidth();
                    pointer[5][3] = (short) buyGemImg.getHeight();
                    g.drawImage(buyGemImg, pointer[5][0], pointer[5][1]+data[5], 0);

                    Tools.drawNumbers(g, numImg, InGame.x_goods[4], 280, pointer[5][1]+8, 0);
                }
                Tools.drawNumbers(g, numImg, InGame.x_goods[0], 75, -buyGemImg.getHeight()-20+x_move+8, 0);
            }
            break;
            case 11:{
                g.setColor(-1);
                dy = -contentImg.getHeight()+x_move;
                g.drawImage(contentImg, DeviceUtils.width>>1, dy, 17);
                // Title band: InGameMenuImg[1] is cut into six bands, and drawing it three bands
                // higher shows the fourth in the clip; the settings use the fifth (clipH << 2).
                int clipX = DeviceUtils.width-DeviceImage.InGameMenuImg[1].getWidth()>>1;
                int clipY = (DeviceUtils.height-contentImg.getHeight()>>1)+dy-5;
                int clipW = DeviceImage.InGameMenuImg[1].getWidth();
                int clipH = DeviceImage.InGameMenuImg[1].getHeight()/6;
                g.setClip(clipX, clipY, clipW, clipH);
                g.drawImage(DeviceImage.InGameMenuImg[1], clipX, clipY-clipH*3, 0);
                g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);

                pointer[0][0] = (short) (DeviceUtils.width-backBtnImg.getWidth()>>1);
                pointer[0][1] = (short) (-backBtnImg.getHeight()-25+x_move+presEffect);
                pointer[0][2] = (short) backBtnImg.getWidth();
                pointer[0][3] = (short) backBtnImg.getHeight();
                g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
                String help;
                if(Font.isEng){
                help ="1.Click direction handlebar to move the character.\n" + 
                        "2.Quick click Attach 4 times in a row to show all moves of a character.\n" + 
                        "3.Click double hit button for next double hit. ";
                }else{
                    help ="1.点击方向操纵柄,操纵角色移动\n" +
                        "2.点击连击按钮,进行下一次连击\n" +
                        "3.生命药剂已经使用完毕,可进入商城购买.\n" +
                        "4.精英怪非常凶残,攻击和生命值远远高于普通怪物,同时拥有高伤害的技能\n" +
                        "5.首领怪比一般的怪物要强大许多,并且带有独特的技能.";
                }
                // Help text wrapped to the panel width minus 50, one line per font height from dy
                // + 100.
                String[] ms=OObject.getStrings(help,contentImg.getWidth()-50, DeviceUtils.jfont);
                dx=(DeviceUtils.width-contentImg.getWidth())>>1;
                for(int i=0;i<ms.length;i++){
                    g.drawString(ms[i], dx+30, dy+100, 0);
                    dy+=Tools.FONT_H;
                }
            }
            break;
            case 12:{
                refreshBg(g);
                dy = -contentImg.getHeight()+x_move;
                g.drawImage(contentImg, DeviceUtils.width>>1, dy, 17);
                pointer[0][0] = (short) (DeviceUtils.width-backBtnImg.getWidth()>>1);
                pointer[0][1] = (short) (-backBtnImg.getHeight()-25+x_move+presEffect);
                pointer[0][2] = (short) backBtnImg.getWidth();
                pointer[0][3] = (short) backBtnImg.getHeight();
                g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
                String about;
                if(Font.isEng){
                about = "Content Provider:\nSample Studio Inc.\n" + 
                "Email:\ncontact@studio.example\n" + 
                "Tel:\n+10000000000";
                }else{
                    about=" ";
                }
                String[] ms=OObject.getStrings(about,contentImg.getWidth()-50, DeviceUtils.jfont);
                dx=(DeviceUtils.width-contentImg.getWidth())>>1;
                for(int i=0;i<ms.length;i++){
                    g.drawString(ms[i], dx+50, dy+100, 0);
                    dy+=Tools.FONT_H;
                }
            }
            break;
            case 16:{
                // Darkened band half the screen plus 30 high, centred vertically.
                int dw = (DeviceUtils.height>>1)+30;
                dy = (DeviceUtils.height-dw)>>1;
                Tools.drawAlphaRect(g,Tools.argb,0,dy,DeviceUtils.width,(DeviceUtils.height>>1)+30);
                // 结算条目依次显示, 遇到未显示的条目即停止
                for(int i=0;i<DeviceImage.winMenuImg.length-7&&showItem[i];i++){
                    // Rows after the first are drawn 14 pixels further right; row 4 shows five
                    // star slots, each filled once its star has been shown.
                    short p_x = i>0?(short) 14:0;
                    g.drawImage(DeviceImage.winMenuImg[i], tempWinData[i]+p_x, dy, 0);
                    switch(i){
                        case 1:
                            Tools.drawNumbers(g, DeviceImage.winMenuImg[5],WinNum[0],tempWinData[i]+DeviceImage.winMenuImg[i].getWidth()+34, dy+5, 0);
                        break;
                        case 2:
                            Tools.drawNumbers(g, DeviceImage.winMenuImg[5],WinNum[1],tempWinData[i]+DeviceImage.winMenuImg[i].getWidth()+34, dy+5, 0);
                            g.drawImage(DeviceImage.winMenuImg[10], tempWinData[i]+DeviceImage.winMenuImg[i].getWidth()+89,dy+(DeviceImage.winMenuImg[i].getHeight()-DeviceImage.winMenuImg[10].getHeight()>>1), 0);
                        break;
                        case 3:
                            Tools.drawNumbers(g, DeviceImage.winMenuImg[5],WinNum[2],tempWinData[i]+DeviceImage.winMenuImg[i].getWidth()+34, dy+5, 0);
                            g.drawImage(DeviceImage.winMenuImg[11], tempWinData[i]+(DeviceImage.winMenuImg[i].getWidth()<<1)-26,dy+(DeviceImage.winMenuImg[i].getHeight()-DeviceImage.winMenuImg[11].getHeight()>>1), 0);
                        break;
                        case 4:{
                            short startx = (short) (tempWinData[i]+DeviceImage.winMenuImg[i].getWidth()+34);
                            for(int l=0;l<5;l++){
                                g.drawImage(DeviceImage.winMenuImg[8], startx, dy, 0);
                                if(l<starNum&&show[l]){
                                    g.drawImage(DeviceImage.winMenuImg[9],startx,dy,0);
                                }
                                startx = (short) (DeviceImage.winMenuImg[8].getWidth()+10+startx);
                            }
                            
                        }break;
                    }
                    dy+=DeviceImage.winMenuImg[i].getHeight()+10;
                }
                // The buttons appear once the cascade has finished, placed above the last row's
                // bottom.
                if(x_state!=1){
                    dy-=DeviceImage.winMenuImg[DeviceImage.winMenuImg.length-5].getHeight()+20;
                    pointer[0][0]=10;
                    pointer[0][1]= (short) dy;
                    pointer[0][2]=(short) DeviceImage.winMenuImg[6].getWidth();
                    pointer[0][3]=(short) DeviceImage.winMenuImg[6].getHeight();
                    
                    pointer[1][0]=(short) (DeviceUtils.width -20-DeviceImage.winMenuImg[7].getWidth());
                    pointer[1][1]=(short) dy;
                    pointer[1][2]=(short) DeviceImage.winMenuImg[7].getWidth();
                    pointer[1][3]=(short) DeviceImage.winMenuImg[7].getHeight();
                    for(int i=0;i<2;i++){
                        temp=menu_selButton==i?presEffect:0;
                        g.drawImage(DeviceImage.winMenuImg[i+6],pointer[i][0], pointer[i][1]+temp, 0);
                    }
                }
            }
            break;
            case 17:{
                dx= (DeviceUtils.width-contentImg.getWidth())>>1;
                dy = -contentImg.getHeight()+x_move;
                g.drawImage(contentImg,dx, dy, 0);
                g.drawImage(comInfo,((contentImg.getWidth()-comInfo.getWidth())>>1)+dx,dy+((contentImg.getHeight()-comInfo.getHeight())>>1),0);
                
                pointer[0][0] = (short) ((DeviceUtils.width)-backBtnImg.getWidth()>>1);
                pointer[0][1] = (short) (contentImg.getHeight()+dy-backBtnImg.getHeight()-25+presEffect);
                pointer[0][2] = (short) backBtnImg.getWidth();
                pointer[0][3] = (short) backBtnImg.getHeight();
                g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
            }
            break;
            case 19:{
                if(back_menuIndex!=-1){drawBackGround(g, back_menuIndex);}
                g.drawImage(contentImg,DeviceUtils.width>>1, -contentImg.getHeight()+x_move, 17);
                g.setColor(-1);
                g.drawString(tip, DeviceUtils.width>>1, -contentImg.getHeight()+x_move+100, 17);
                if(pointer.length==2){
                    pointer[0][0] = (short) (DeviceUtils.width-(((DeviceUtils.width-contentImg.getWidth())>>1))-backBtnImg.getWidth()-20);
                    pointer[0][1] = (short) (-backBtnImg.getHeight()-25+x_move+presEffect);
                    pointer[0][2] = (short) backBtnImg.getWidth();
                    pointer[0][3] = (short) backBtnImg.getHeight();


                    pointer[1][0] = (short) (((DeviceUtils.width-contentImg.getWidth())>>1)+20);
                    pointer[1][1] = (short) (-selectImg.getHeight()-25+x_move+presEffect);
                    pointer[1][2] = (short) selectImg.getWidth();
                    pointer[1][3] = (short) selectImg.getHeight();
                    g.drawImage(selectImg, pointer[1][0], pointer[1][1], 0);
                    
                }else{
                    pointer[0][0] = (short) (DeviceUtils.width-backBtnImg.getWidth()>>1);
                    pointer[0][1] = (short) (-backBtnImg.getHeight()-25+x_move+presEffect);
                    pointer[0][2] = (short) backBtnImg.getWidth();
                    pointer[0][3] = (short) backBtnImg.getHeight();
                }
                g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
            }
            break;
            case 20:{
                g.drawImage(contentImg, DeviceUtils.width>>1, -contentImg.getHeight()+x_move, 17);
            }
            break;
            case 21:
            case 22:{
                dx= (DeviceUtils.width-contentImg.getWidth())>>1;
                dy = -contentImg.getHeight()+x_move;
                g.drawImage(contentImg,dx, dy, 0);
                g.drawImage(enemyInfo,(contentImg.getWidth()>>1)+dx-130,(enemyInfo.getHeight()>>1)+dy+10,0);
                dx-=10;
                // The enemy panels draw a 92 by 102 frame and the animation of enemy inside it, so
                // enemy must be set before menu 21 or 22 opens.
                g.setColor(3355702);
                // 敌人头像边框
                g.fillRect(dx+40, dy+70, 92, 2);
                g.fillRect(dx+40, dy+170, 92, 2);
                g.fillRect(dx+40, dy+70, 2, 102);
                g.fillRect(dx+130, dy+70, 2, 102);
                
                MovingObject.drawSpriteFrame(enemy.ani, enemy.ani.res_img, g, dx+80, dy+150, 10, 0, 0, false, false, 100.0F, 256);
                
                pointer[0][0] = (short) ((DeviceUtils.width)-backBtnImg.getWidth()>>1);
                pointer[0][1] = (short) (-backBtnImg.getHeight()-25+x_move+presEffect);
                pointer[0][2] = (short) backBtnImg.getWidth();
                pointer[0][3] = (short) backBtnImg.getHeight();
                g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
            }
            break;
            case 32:{
                dx= (DeviceUtils.width-shopImg.getWidth())>>1;
                dy = -shopImg.getHeight()+x_move;
                g.drawImage(shopImg,dx, dy, 0);
                int cx = DeviceUtils.width-225;
                int cy = upBtnImg.getHeight()+5;
                // Two layouts: gameQid 2 has a column of two buy buttons and back; otherwise two
                // columns of four packs (slots 0 to 3 left, 4 to 7 right), back as slot 8 and the
                // free-coins or earn button as 9 beside it.
                if(gameQid==2){
                    for(int i=0;i<2;i++){
                        temp = 0;
                        pointer[i][0] = (short) (dx+cx);
                        pointer[i][1] = (short) (dy+cy);
                        pointer[i][2] = (short) upBtnImg.getWidth();
                        pointer[i][3] = (short) upBtnImg.getHeight();
                        if(menu_selButton==i) temp = presEffect;
                        g.drawImage(upBtnImg, pointer[i][0], pointer[i][1]+temp, 0);
                        cy+=upBtnImg.getHeight()+47+i;
                    }
                    temp = 0;
                        pointer[2][0] = (short) (DeviceUtils.width-backBtnImg.getWidth()-60);
                        pointer[2][1] = (short) (DeviceUtils.height-backBtnImg.getHeight()-180+dy);
                        pointer[2][2] = (short) backBtnImg.getWidth();
                        pointer[2][3] = (short) backBtnImg.getHeight();
                        if(menu_selButton==2) temp = presEffect;
                        g.drawImage(backBtnImg, pointer[2][0], pointer[2][1]+temp, 0);
                     int gold=0,gem=0;
                        if(InGame.daGame.localPlayer!=null){
                            gold = InGame.x_goods[0];
                            gem = InGame.x_goods[4];
                        }
                        Tools.drawNumbers(g, infoNumImg, gold, 123,DeviceUtils.height-220+dy,0);
                        Tools.drawNumbers(g, infoNumImg, gem, 320,DeviceUtils.height-220+dy,0);
                }else{
                cx = (DeviceUtils.width>>1)-upBtnImg.getWidth()-10;
                cy =  upBtnImg.getHeight()-5;
                for(int i=0;i<4;i++){
                    temp = 0;
                    pointer[i][0] = (short) (dx+cx);
                    pointer[i][1] = (short) (dy+cy);
                    pointer[i][2] = (short) upBtnImg.getWidth();
                    pointer[i][3] = (short) upBtnImg.getHeight();
                    if(menu_selButton==i) temp = presEffect;
                    g.drawImage(upBtnImg, pointer[i][0], pointer[i][1]+temp, 0);
                    cy+=upBtnImg.getHeight()+47-7+i;
                }
                cy =  upBtnImg.getHeight()-5;
                cx = DeviceUtils.width-upBtnImg.getWidth()-33;
                for(int i=0;i<4;i++){
                    temp = 0;
                    pointer[i+4][0] = (short) (dx+cx);
                    pointer[i+4][1] = (short) (dy+cy);
                    pointer[i+4][2] = (short) upBtnImg.getWidth();
                    pointer[i+4][3] = (short) upBtnImg.getHeight();
                    if(menu_selButton==i+4) temp = presEffect;
                    g.drawImage(upBtnImg, pointer[i+4][0], pointer[i+4][1]+temp, 0);
                    cy+=upBtnImg.getHeight()+47-7+i;
                }
                short temp1;
                temp = temp1 = 0;
                pointer[8][0] = (short) (DeviceUtils.width-backBtnImg.getWidth()-10);
                pointer[8][1] = (short) (DeviceUtils.height-backBtnImg.getHeight()-15+dy);
                pointer[8][2] = (short) backBtnImg.getWidth();
                pointer[8][3] = (short) backBtnImg.getHeight();
                if(menu_selButton==8) temp = presEffect;
                else if(menu_selButton==9){
                    temp1 = presEffect;
                }
                g.drawImage(backBtnImg, pointer[8][0], pointer[8][1]+temp, 0);
                
                pointer[9][0] = (short) (DeviceUtils.width-backBtnImg.getWidth()-20-buyGemImg.getWidth());
                pointer[9][1] = (short) (DeviceUtils.height-backBtnImg.getHeight()-15+dy);
                pointer[9][2] = (short) buyGemImg.getWidth();
                pointer[9][3] = (short) buyGemImg.getHeight();
                g.drawImage(buyGemImg, pointer[9][0], pointer[9][1]+temp1, 0);
                
                 int gold=0,gem=0;
                if(InGame.daGame.localPlayer!=null){
                    gold = InGame.x_goods[0];
                    gem = InGame.x_goods[4];
                }
                Tools.drawNumbers(g, infoNumImg, gold, 90,DeviceUtils.height-55+dy,0);
                Tools.drawNumbers(g, infoNumImg, gem, 280,DeviceUtils.height-55+dy,0);
                }
            }
            break;
            case 33:
            case 37:{
                g.drawImage(contentImg,DeviceUtils.width>>1, -contentImg.getHeight()+x_move, 17);
                g.setColor(-1);

                int setY = -contentImg.getHeight()+x_move+50;
                if(DeviceUtils.jfont.stringWidth(tip)>contentImg.getWidth()-50){
                    msg = OObject.getStrings(tip, contentImg.getWidth()-50, DeviceUtils.jfont);
                    for(int i=0;i<msg.length;i++){
                        g.drawString(msg[i], DeviceUtils.width>>1, setY, 17);
                        setY+= Tools.FONT_H+5;
                    }
                }else{
                    g.drawString(tip, DeviceUtils.width >> 1, setY, 17);
                }

                pointer[0][0] = (short) (DeviceUtils.width-(((DeviceUtils.width-contentImg.getWidth())>>1))-backBtnImg.getWidth()-20);
                pointer[0][1] = (short) (-backBtnImg.getHeight()-25+x_move+presEffect);
                pointer[0][2] = (short) backBtnImg.getWidth();
                pointer[0][3] = (short) backBtnImg.getHeight();

                pointer[1][0] = (short) (((DeviceUtils.width-contentImg.getWidth())>>1)+20);
                pointer[1][1] = (short) (-selectImg.getHeight()-25+x_move+presEffect);
                pointer[1][2] = (short) selectImg.getWidth();
                pointer[1][3] = (short) selectImg.getHeight();
                g.drawImage(selectImg, pointer[1][0], pointer[1][1], 0);

                g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
            }
            break;
            case 34:{
                g.setColor(-1);
                g.drawImage(contentImg, DeviceUtils.width>>1, -contentImg.getHeight()+x_move, 17);
                g.drawImage(setImg, DeviceUtils.width>>1, (-contentImg.getHeight()-setImg.getHeight()>>1)+x_move, 17);
                // Check marks for sound (at +10) and music (at +95) relative to the settings image
                // top.
                int d_x = (short) (DeviceUtils.width-setImg.getWidth()+12>>1);
                if(MusicData.openSound){
                    g.drawImage(selectImg, d_x, (-contentImg.getHeight()-setImg.getHeight()>>1)+x_move+10, 0);
                }
                if(MusicData.openMusic){
                    g.drawImage(selectImg, d_x, (-contentImg.getHeight()-setImg.getHeight()>>1)+x_move+95, 0);
                }
                int clipX = DeviceUtils.width-DeviceImage.InGameMenuImg[1].getWidth()>>1;
                int clipY = -contentImg.getHeight()+x_move+(DeviceUtils.height-contentImg.getHeight()>>1)-5;
                int clipW = DeviceImage.InGameMenuImg[1].getWidth();
                int clipH = DeviceImage.InGameMenuImg[1].getHeight()/6;
                g.setClip(clipX, clipY, clipW, clipH);
                g.drawImage(DeviceImage.InGameMenuImg[1], clipX, clipY-(clipH<<2), 0);
                g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);

                pointer[0][0] = (short) (DeviceUtils.width-backBtnImg.getWidth()>>1);
                pointer[0][1] = (short) (-backBtnImg.getHeight()-25+x_move+presEffect);
                pointer[0][2] = (short) backBtnImg.getWidth();
                pointer[0][3] = (short) backBtnImg.getHeight();
                g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
            }
            break;
            default:
                break;
        }
    }

    public static boolean isOpenMainMenu = false;
    public static boolean isOpenMenuBoard = false;

    /**
     * Repaints the screen a dialog came from, for menu 0 outside the game, 3 and 12; other indices
     * draw nothing.
     */
    public void drawBackGround(Graphics g, byte menuIndex) {
        short[][] draw_MENU_Pos = new short[10][4];
        g.setColor(0xFFFFFFFF);
        switch (menuIndex) {
            case 0:
                if (!MENU_MODE_INGAME) {
                    refreshBg(g);
                    menu.draw(g, vWidth >> 1, vHeight, menu.Scale, 256);
                }
                break;
            case 3:
                g.drawString("READRMS", DeviceUtils.width >> 1, 50, Graphics.HCENTER | Graphics.TOP);
                break;
            case 12:
                refreshBg(g);
                g.drawImage(contentImg, DeviceUtils.width >> 1, -contentImg.getHeight() + x_move, Graphics.HCENTER | Graphics.TOP);
                break;
        }
    }

    protected void Paint_MenuBoard(Graphics g, int y) {
        switch (dialogBIndex) {
        }
    }

    /**
     * Phase 2 draws the board image clipped to the grown line width and box height, phase 0 a line
     * and phase 1 a filled box; the side pieces, and when open the arrows, are drawn over it.
     */
    protected void mainBoard_paint(Graphics g, int y, int index, boolean left, boolean right) {
        if (boardindex[index] == 2) {
            DeviceImage boardimg = DeviceImage.sprites[90][0];
            g.setClip((DeviceUtils.width - greenLineW[index]) >> 1, y - (boardimg.height >> 1), greenLineW[index], greenBoardH[index]);
            boardimg.drawImage(g, (DeviceUtils.width - greenLineW[index]) >> 1, y - (boardimg.height >> 1));
        }
        g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
        if (boardindex[index] == 0) {
            g.setColor(0x35FF11);
            g.drawLine((DeviceUtils.width - greenLineW[index]) >> 1, y, (DeviceUtils.width + greenLineW[index]) >> 1, y);
        }
        if (boardindex[index] == 1) {
            g.setColor(0x062013);
            g.fillRect((DeviceUtils.width - greenLineW[index]) >> 1, y - (greenBoardH[index] >> 1), greenLineW[index], greenBoardH[index]);
        }
        DeviceImage imgleft = DeviceImage.sprites[84][0];
        imgleft.drawImage(g, rightBoard[index], y - (imgleft.height >> 1));
        DeviceImage imgright = DeviceImage.sprites[84][1];
        imgright.drawImage(g, leftBoard[index], y - (imgright.height >> 1));
        if (left && boardindex[index] == 2) {
            DeviceImage.sprites[85][1].drawImage(g, (DeviceUtils.width >> 1) - 24 * 2 - adderX, y - 3);
        }
        if (right && boardindex[index] == 2) {
            DeviceImage.sprites[85][0].drawImage(g, (DeviceUtils.width >> 1) + 22 * 2 + adderX, y - 3);
        }

    }

    /**
     * With init the per-board arrays are made for boardcount boards, side pieces starting at 40
     * and 200; every call resets all boards to phase 0 with no width or height and marks the main
     * menu open.
     */
    protected void mainBoard_init(boolean init, boolean left, boolean right, int boardcount) {
        if (init) {
            leftBoard = new int[boardcount];
            rightBoard = new int[boardcount];
            boardindex = new int[boardcount];
            greenBoardH = new int[boardcount];
            greenLineW = new int[boardcount];
            for (int i = 0; i < boardcount; i++) {
                leftBoard[i] = 40;
                rightBoard[i] = 200;
            }
        }
        isOpenMainMenu = true;
        for (int i = 0; i < boardcount; i++) {
            boardindex[i] = 0;
            greenBoardH[i] = 0;
            greenLineW[i] = 0;
        }
        leftButton = left;
        rightButton = right;
    }

    /**
     * Opening: the side pieces move 6 a tick toward 0 and toward the right edge minus the piece
     * width, and a left x above 0 is clamped at once; with left at 0 the line grows by lineSpeed
     * to 116 or more, then the box by 6 to 36 or more. Returns true only in phase 2. Worked: width
     * 0, 8, ..., 112, 120 takes 15 ticks.
     */
    protected boolean mainBoard_tick(int index) {
        boolean moveisEnd = true;
        if (isOpenMainMenu) {
            for (int i = 0; i < 1; i++) {
                if (leftBoard[index] < 0) {
                    leftBoard[index] += 6;
                }

                if (rightBoard[index] > DeviceUtils.width - DeviceImage.sprites[84][0].width) {
                    rightBoard[index] -= 6;
                }
                if (rightBoard[index] < DeviceUtils.width - DeviceImage.sprites[84][0].width) {
                    rightBoard[index] = DeviceUtils.width - DeviceImage.sprites[84][0].width;
                }
                if (leftBoard[index] > 0) {
                    leftBoard[index] = 0;
                } else if (leftBoard[index] == 0) {
                    switch (boardindex[index]) {
                        case 0:
                            if (greenLineW[index] < 116) {
                                greenLineW[index] += lineSpeed;
                            } else {
                                boardindex[index] = boardindex[index] + 1;
                            }
                            break;
                        case 1:
                            if (greenBoardH[index] < 36) {

                                greenBoardH[index] += 6;
                            } else {
                                boardindex[index] = boardindex[index] + 1;
                            }
                            break;
                        case 2:
                            // fully opened: the animation is finished
                            return moveisEnd;
                    }
                }
                moveisEnd = false;
            }
        } else {
            // Closing: the pieces slide outward by 6 a tick, done once the right piece reaches the
            // screen edge.
            for (int i = 0; i < 1; i++) {
                if (leftBoard[index] > -DeviceImage.sprites[84][0].width) {
                    leftBoard[index] -= 6;
                }
                if (rightBoard[index] < DeviceUtils.width) {
                    rightBoard[index] += 6;
                }
                if (rightBoard[index] >= DeviceUtils.width) {
                } else {
                    moveisEnd = false;
                }
            }
        }
        return moveisEnd;
    }

    /**
     * Opening phases: 0 starts, 1 to 3 each wait BOARD_TIME milliseconds, 4 grows the line to 146
     * or more, 5 the box to 86 or more, 6 is done; nothing advances until the left piece is at 0.
     * Closing walks back from 6 through the shrinking box and line and the timed steps, and from 2
     * straight to 0, where the pieces slide out until the right one reaches the edge.
     */
    protected boolean menuBoard_tick(boolean open, int index) {
        boolean isEnd = true;
        long current = System.currentTimeMillis();
        // lastBoardShow 0 means not yet set, so the first call starts the timer.
        if (lastBoardShow == 0) {
            lastBoardShow = current;
        }
        if (open) {
            if (dialogLB < 0) {
                dialogLB += 6;
            }
            if (dialogRB > DeviceUtils.width - DeviceImage.sprites[86][0].width) {
                dialogRB -= 6;
            }

            if (dialogLB > 0) {
                dialogLB = 0;
            }
            if (dialogRB < DeviceUtils.width - DeviceImage.sprites[86][0].width) {
                dialogRB = DeviceUtils.width - DeviceImage.sprites[86][0].width;
            }
            if (dialogLB == 0) {
                switch (dialogBIndex) {
                    case 0:
                        dialogBIndex++;
                        break;
                    case 1:
                    case 2:
                    case 3:
                        if (current - lastBoardShow > BOARD_TIME) {
                            dialogBIndex++;
                            lastBoardShow = current;
                        }
                        break;
                    case 4:
                        if (dialogGL < 146) {
                            dialogGL += lineSpeed;
                        } else {
                            dialogBIndex++;
                        }
                        break;
                    case 5:
                        if (dialogGBH < 86) {
                            dialogGBH += 6;
                        } else {
                            dialogBIndex++;
                        }
                        break;
                }
                if (dialogBIndex == 6) {
                } else {
                    isEnd = false;
                }
            } else {
                isEnd = false;
            }
        } else {
            switch (dialogBIndex) {
                case 0:
                    if (dialogLB > -DeviceImage.sprites[86][0].width) {
                        dialogLB -= 6;
                    }
                    if (dialogRB < DeviceUtils.width) {
                        dialogRB += 6;
                    }
                    if (dialogRB >= DeviceUtils.width) {
                    } else {
                        isEnd = false;
                    }
                    break;
                case 6:
                    dialogBIndex--;
                    isEnd = false;
                    break;
                case 5:
                    if (dialogGBH > 0) {
                        dialogGBH -= 6;
                        isEnd = false;
                    } else {
                        dialogGBH = 0;
                        dialogBIndex--;
                        isEnd = false;
                    }
                    break;
                case 4:
                    if (dialogGL > 0) {
                        dialogGL -= lineSpeed;
                        isEnd = false;
                    } else {
                        dialogGL = 0;
                        dialogBIndex--;
                        isEnd = false;
                    }
                    break;
                case 3:
                    if (current - lastBoardShow > BOARD_TIME) {
                        dialogBIndex--;
                        lastBoardShow = current;
                    }
                    isEnd = false;
                    break;
                case 2:
                    if (current - lastBoardShow > BOARD_TIME) {
                        dialogBIndex -= 2;
                        lastBoardShow = current;
                    }
                    isEnd = false;
                    break;
                default:
                    isEnd = false;
                    break;
            }
        }
        return isEnd;
    }

    /**
     * The left piece starts 40 pixels off screen and the right one at the screen edge; only
     * opening resets the state.
     */
    protected void menuBoard_init(boolean open, int index) {
        if (open) {
            dialogLB = -24 - 16;
            dialogRB = DeviceUtils.width;
            dialogBIndex = 0;
            dialogGL = 0;
            dialogGBH = 0;
            isOpenMenuBoard = true;
        }
    }

    /**
     * Frame from life: index 5 - life * 5 / 128. Worked: life 0 gives index 5, 64 gives 3, 127
     * gives 1. Life must stay 0 to 127, since a negative byte would index past the table.
     */
    public void lines_paint(Graphics g) {
        final int length = lineFxFrames.length - 1;
        for (int u = 0; u < lineFxLife.length; u++) {
            final int fi = lineFxFrames[length - ((lineFxLife[u] * length) / 128)];
            DeviceImage.sprites[49][fi].drawImage(g, lineFxPos[u << 1], lineFxPos[(u << 1) + 1]);
        }
    }

    public void glCache() {
    }

    /**
     * Draws menu_bg.png, loaded on first use: always for menus other than 0, and for menu 0 only
     * in game or without the menu sprite.
     */
    public void drawMenuBackground(Graphics g) {
        g.setClip(0, 0, vWidth, vHeight);
        if (MENU_INDEX == 0) {
            if (MENU_MODE_INGAME || menu == null) {
                if (bgImage == null) {
                    bgImage = new DeviceImage("menu_bg.png");
                }
                bgImage.drawImage(g, 0, 0);
            }
        } else {
            if (bgImage == null) {
                bgImage = new DeviceImage("menu_bg.png");
            }
            bgImage.drawImage(g, 0, 0);
        }
    }


	/**
	 * Shared screen object: stages change by assigning its currentGameStage, and the sounds live
	 * in its bgMusic and effMusics.
	 */
	public static DeviceUtils deviceScreen;// screen





	public static OObject LEVELS_STORY_name;
	public static OObject LEVELS_STORY_description;









	/**
	 * Clears the screen to black, then draws by mode.
	 */
	public void paintScreen(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, DeviceUtils.width, DeviceUtils.height);
		switch (mode) {
		// CREDITS
		case MODE_OTHER: {
			//display text    
			int lastY = vHeight - Tools.FONT_H - 10;
			bgImage.drawImageCenter(g);
			if (credits_active) {
				// Credits colour ramps: strOffs and strToBlack run on a 0 to 256 scale, giving
				// yellowish text at full value. Worked: strOffs 128 gives red and green 127 and
				// blue 25.
				int cr = (strOffs * 255) >> 8;
				int cg = (strOffs * 255) >> 8;
				int cb = (strOffs * 51) >> 8;
				g.setColor((strToBlack * 255) >> 8, (strToBlack * 255) >> 8, (strToBlack * 51) >> 8);
				g.drawString(strCurString, strStartX, (vHeight >> 1) - 1, Graphics.TOP | Graphics.LEFT);
				// draw fading next char
				g.setColor(cr, cg, cb);
				g.drawString(strNxtChar + "", strStartX + DeviceUtils.jfont.stringWidth(strCurString), (vHeight >> 1) - 1, Graphics.TOP | Graphics.LEFT);
				// draw sliding hero head
				if ((strToBlack <= 253 && strToBlack != 0) && (credits_index < credits_heads.length) && (credits_heads[credits_index] != -1)) {
					// The head picture slides in from the right edge as strToBlack rises: x =
					// vWidth - (vWidth + head width) * strToBlack / 256.
					DeviceImage head = DeviceImage.sprites[(credits_heads[credits_index] % DeviceImage.MAX_NUMBER_OF_BOTS) + 12][0];
					head.drawImage(g, vWidth - (((vWidth + head.width) * strToBlack) >> 8), ((vHeight >> 1) + (fontHeight << 1)));
				}
			}

			//draw line and filled area for text
			g.setClip(0, 0, vWidth, vHeight);
			g.setColor(0xFFFFFFFF);
			g.drawLine(0, lastY, vWidth, lastY);
			g.setColor(0xFF551155);
			g.fillRect(0, lastY + 1, vWidth, vHeight - lastY);

			//BLINKING TEXT DISPLAY
			if (flashing_visible) {
				String text = OObject.replace(OObject.get(227), "%B", OObject.get(238));
				g.setColor(0);
				g.drawString(text, (vWidth >> 1) - 1, (lastY + 4) - 1, Graphics.HCENTER | Graphics.TOP);
				g.setColor(0xFFFFFFFF);
				g.drawString(text, vWidth >> 1, (lastY + 3) - 1, Graphics.HCENTER | Graphics.TOP);
			}
		}
		break;
		// LOADING BAR
		case MODE_LAUNCH: {
			int i = 0;
			int j = 0;
			int cpbar = 0;
			g.setColor(0);
			g.fillRect(0, 0, vWidth, vHeight);
			g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
			// Bar fill from ImageObject.loading as a percent. Worked: a 300-pixel bar at 40 shows
			// its first 120 pixels, and the effect sprite sits at the fill's end.
			cpbar = loading.getWidth() * ImageObject.loading / 100;
			i = (short) ((DeviceUtils.width - loading_bg.imgData[2]) >> 1);
			j = DeviceUtils.height - 100;
			g.drawImage(loading_bg, i, j, 0);
			g.setClip(i + 20, j + 10, cpbar, loading.getHeight());
			g.drawImage(loading, i + 20, j + 10, 0);
			g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
			load_effect.draw(g, i + cpbar + 20, j + 28, 100, 256);
		}
		break;
		// PRESS ANY KEY
		case MODE_SPLASH:
			g.setColor(0);
			g.fillRect(0, 0, vWidth, vHeight);
			Tools.StrokeString(g, DeviceUtils.x_PressAnyKey, DeviceUtils.width >> 1, DeviceUtils.height - 75, Graphics.HCENTER | Graphics.TOP, 0xFFFFFFFF, 0);
			break;
		// LOADING MODE
		case MODE_START:
			g.setColor(0);
			g.fillRect(0, 0, vWidth, vHeight);
			Tools.StrokeString(g, DeviceUtils.x_loadingString, DeviceUtils.width >> 1, DeviceUtils.height - 30, Graphics.HCENTER | Graphics.TOP, 0xFFFFFFFF, 0);
			break;
		// INGAME : loading levels
		case MODE_PRELOAD: {
			int cpbar = 0;
			int i = 0;
			int j = 0;
			// The screenshot transition is drawn until InGame.Screenshots reports it done, then
			// the loading bar.
			if (!updateScreen) {
				updateScreen = InGame.Screenshots(g, 1, 0, 0, DeviceUtils.width, DeviceUtils.height, 2, 100, 1);
			} else {
				cpbar = loading.getWidth() * ImageObject.loading / 100;
				i = (short) ((DeviceUtils.width - loading_bg.imgData[2]) >> 1);
				j = DeviceUtils.height - 100;
				g.drawImage(loading_bg, i, j, 0);
				g.setClip(i + 20, j + 10, cpbar, loading.getHeight());
				g.drawImage(loading, i + 20, j + 10, 0);
				g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
				load_effect.draw(g, i + cpbar + 20, j + 28, 100, 256);
			}
		}
		break;
		// MENU
		case MODE_MENU:
			if (readyToDraw) {
				{
					g.setColor(0);
					g.fillRect(0, 0, vWidth, vHeight);
					menu_paint(g);
				}
			}
			break;
		case MODE_EXIT:
			g.setColor(0);
			g.fillRect(0, 0, DeviceUtils.width, DeviceUtils.height);
			g.setColor(16777215);
			break;
		// CG ANIMATION
		case MODE_STORY:
			// Once the story animation ends it is paused, which pointerPressed takes as the point
			// from which it can be skipped into the first level.
			cg.draw(g, DeviceUtils.width >> 1, DeviceUtils.height, cg.Scale, 256);
			if (cg.isActionOver) {
				cg.isPause = true;
			}
			break;
		//MENU DRAWING
		case MODE_SELECT_LEVEL:
			short x = 0;// dx
			short dx = 0;
			switch (menu_curIndex) {
			case 1:
				// world map sliding open from the centre
				x = (short) ((DeviceUtils.width >> 1) - x_move);
				// The map is revealed through a screen window 2 * x_move wide centred on the
				// screen. Worked: width 800 and x_move 100 show x 300 to 500. The arrows move
				// outward with it, and at the final x_move (dx) the left arrow stands at x 20.
				dx = (short) ((DeviceUtils.width >> 1) - DeviceImage.WorldMapImg[DeviceImage.WorldMapImg.length - 2].getWidth());
				g.setScreen(x, 0, x_move << 1, DeviceUtils.height);
				g.setClip(x, 0, x_move << 1, DeviceUtils.height);
				g.drawImage(DeviceImage.WorldMapImg[x_curFocus], 0, 0, 0);
				// levelPic[i] pairs with x_pointer[x_curFocus][i]. Entry [1] indexes passLevel,
				// [2] and [3] give the position, and [4] picks the icon when there is no picture
				// (values above 1 use the boss icon).
				for (int i = 0; i < x_pointer[x_curFocus].length; i++) {
					if (levelPic[i] != null) {
						g.setClip(x_pointer[x_curFocus][i][2], x_pointer[x_curFocus][i][3], levelPic[i].imgData[2], levelPic[i].imgData[3]);
						g.drawImage(levelPic[i], x_pointer[x_curFocus][i][2], x_pointer[x_curFocus][i][3], 0);
						int curLv = x_pointer[x_curFocus][i][1];
						if (passLevel[curLv] == 0) {
							// An unlocked, not yet passed level shows the next-enter marker once
							// the slide is done, unless its row kind is 1; a passed level shows
							// the kill icon centred on its picture.
							if (x_state == 3 && x_pointer[x_curFocus][i][4] != 1) {
								nextEnter.draw(g, x_pointer[x_curFocus][i][2] + levelPic[i].getWidth() - 14, x_pointer[x_curFocus][i][3] + 38, nextEnter.Scale, 255);
							}
						} else {
							int clipx = x_pointer[x_curFocus][i][2] + ((levelPic[i].getWidth() - killIcon.getWidth()) >> 1);
							int clipy = x_pointer[x_curFocus][i][3] + ((levelPic[i].getHeight() - killIcon.getHeight()) >> 1);
							g.setClip(clipx, clipy, killIcon.imgData[2], killIcon.imgData[3]);
							g.drawImage(killIcon, clipx, clipy, 0);
						}
					} else {
						if (x_pointer[x_curFocus][i][4] > 1) {
							g.setClip(x_pointer[x_curFocus][i][2], x_pointer[x_curFocus][i][3], bossLvIcon.imgData[2], bossLvIcon.imgData[3]);
							g.drawImage(bossLvIcon, x_pointer[x_curFocus][i][2], x_pointer[x_curFocus][i][3], 0);
						} else {
							g.setClip(x_pointer[x_curFocus][i][2], x_pointer[x_curFocus][i][3], imglvIcon.imgData[2], imglvIcon.imgData[3]);
							g.drawImage(imglvIcon, x_pointer[x_curFocus][i][2], x_pointer[x_curFocus][i][3], 0);
						}
					}
				}
				g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
				g.setScreen(0, 0, DeviceUtils.width, DeviceUtils.height);
				g.drawImage(DeviceImage.WorldMapImg[DeviceImage.WorldMapImg.length - 2], dx - x_move + 20, 10, 0);
				g.drawImage(DeviceImage.WorldMapImg[DeviceImage.WorldMapImg.length - 1], DeviceImage.WorldMapImg[DeviceImage.WorldMapImg.length - 1].getWidth() + dx + x_move - 20, 10, 0);
				break;
			case 7:
				int sety;
				if (back_menuIndex != -1) {
					drawBackGround(g, back_menuIndex);

				}

				int dy = (-contentImg.getHeight()) + x_move;
				g.drawImage(contentImg, DeviceUtils.width >> 1, dy, Graphics.HCENTER | Graphics.TOP);
				g.setColor(0xFFFFFFFF);
				sety = (-contentImg.getHeight()) + x_move + 50;
				for (int i = 0; i < msg.length; i++) {
					g.drawString(msg[i], DeviceUtils.width >> 1, sety, Graphics.HCENTER | Graphics.TOP);
					sety += Tools.FONT_H + 10;
				}
				if (pointer.length == 2) {
					pointer[0][0] = (short) (DeviceUtils.width - ((DeviceUtils.width - contentImg.getWidth()) >> 1) - backBtnImg.getWidth() - 20);
					pointer[0][1] = (short) ((-backBtnImg.getHeight()) - 25 + x_move + presEffect);
					pointer[0][2] = (short) backBtnImg.getWidth();
					pointer[0][3] = (short) backBtnImg.getHeight();
					pointer[1][0] = (short) (((DeviceUtils.width - contentImg.getWidth()) >> 1) + 20);
					pointer[1][1] = (short) ((-selectImg.getHeight()) - 25 + x_move + presEffect);
					pointer[1][2] = (short) selectImg.getWidth();
					pointer[1][3] = (short) selectImg.getHeight();
					g.drawImage(selectImg, pointer[1][0], pointer[1][1], 0);
				} else {
					pointer[0][0] = (short) ((DeviceUtils.width - backBtnImg.getWidth()) >> 1);
					pointer[0][1] = (short) ((-backBtnImg.getHeight()) - 25 + x_move + presEffect);
					pointer[0][2] = (short) backBtnImg.getWidth();
					pointer[0][3] = (short) backBtnImg.getHeight();
				}
				g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
				break;
			case 8:
				int sety1;
				// presEffect is cleared for the checkbox or no press, so only the back and confirm
				// buttons sink.
				if (menu_selButton == MENU_3 || menu_selButton == -1) {
					presEffect = 0;
				}
				g.drawImage(contentImg, DeviceUtils.width >> 1, (-contentImg.getHeight()) + x_move, Graphics.HCENTER | Graphics.TOP);
				g.setColor(0xFFFFFFFF);
				sety1 = (-contentImg.getHeight()) + x_move + 50;
				for (int i = 0; i < msg.length; i++) {
					g.drawString(msg[i], DeviceUtils.width >> 1, sety1, Graphics.HCENTER | Graphics.TOP);
					sety1 += Tools.FONT_H + 10;
				}
				pointer[0][0] = (short) (DeviceUtils.width - ((DeviceUtils.width - contentImg.getWidth()) >> 1) - backBtnImg.getWidth() - 20);
				pointer[0][1] = (short) ((-backBtnImg.getHeight()) - 25 + x_move + presEffect);
				pointer[0][2] = (short) backBtnImg.getWidth();
				pointer[0][3] = (short) backBtnImg.getHeight();
				pointer[1][0] = (short) (((DeviceUtils.width - contentImg.getWidth()) >> 1) + 20);
				pointer[1][1] = (short) ((-selectImg.getHeight()) - 25 + x_move + presEffect);
				pointer[1][2] = (short) selectImg.getWidth();
				pointer[1][3] = (short) selectImg.getHeight();
				g.drawImage(selectImg, pointer[1][0], pointer[1][1], 0);

				pointer[2][0] = (short) (((DeviceUtils.width - contentImg.getWidth()) >> 1) + 30);
				pointer[2][1] = (short) ((-tipIcon.getHeight()) - 90 + x_move);
				pointer[2][2] = (short) tipIcon.getWidth();
				pointer[2][3] = (short) tipIcon.getHeight();
				g.drawImage(tipIcon, pointer[2][0], pointer[2][1], 0);
				if (choose) {
					g.drawImage(chooseIcon, pointer[2][0], pointer[2][1], 0);
				}
				g.drawImage(backBtnImg, pointer[0][0], pointer[0][1], 0);
				break;
			default:
				break;
			}
			break;
		}

	}

	/**
	 * Loads the info text once into DeviceUtils.info, decoded as UTF-8; any failure is ignored and
	 * leaves it null.
	 */
	public void loadInfo(String path) {
		try {
			if (DeviceUtils.info == null) {
				DataInputStream dis = new DataInputStream(X_InputStream.getResourceAsBAIS(path));
				byte[] bf = new byte[dis.available()];

				dis.read(bf);
				DeviceUtils.info = new String(bf, "utf-8");
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Loader thread body. MODE_OTHER only flags paused mode. The launch modes set up sprites and
	 * level lists once, then load levels.dat, world.dat and the sounds, each step advancing the
	 * load bar, and show the splash or the menu. Any other mode loads every image once, reads the
	 * level header, frees the menu and swaps in a new InGame.
	 */
	@Override
	public void run() {
		if (mode == MODE_OTHER) {
			DeviceUtils.mustSwitchToPausedMode = true;
		} else if (mode == MODE_START || mode == MODE_SPLASH || mode == MODE_LAUNCH) {
			//### INITIALIZATION ###
			//init sprites
			if (DeviceImage.sprites == null) {
				try {
					DeviceImage.initSprites(vWidth);
					// veryFirstBoot runs the level-list setup once per process.
					if (veryFirstBoot == true) {
						veryFirstBoot = false;
						if (logo1 == null) {
							smallArrow = new DeviceImage("a2.png");
						}
						resetLevels(false);
						resetLevels(true);
					}
					// Adds 16 and 4 for each level list still pending; on the very first boot
					// resetLevels above has already cleared both flags, leaving 128.
					loadingMax = 128;
					if (refresh_levels_a) {
						loadingMax += 16;
					}
					if (refresh_levels_b) {
						loadingMax += 4;
					}
					
					loadingCnt = 0;
				} catch (Exception e) {
				}
			}
			if (!loadingOver) {
				// load levels.dat
				ImageObject.setLoading(ImageObject.load);
				load_level("/levels.dat");
				ImageObject.setLoading(ImageObject.load);
				x_initPointer("/world.dat");
				
				//Play sound BG
				ImageObject.setLoading(ImageObject.load);
				Music.init();
				ImageObject.setLoading(ImageObject.load);
				if (BgMusic) {
					// Background track "/music/6", created only when background music is enabled.
					deviceScreen.bgMusic = new Music("/music/6", "mp3", (byte) -1, true, (byte) 0);
				}
				ImageObject.setLoading(ImageObject.load);
				// One sound per MusicData.EffectMusic entry, at the same index in effMusics; the
				// load bar advances per sound.
				for (int i = 0; i < MusicData.EffectMusic.length; i++) {
					deviceScreen.effMusics[i] = new Music("music/" + MusicData.EffectMusic[i], "mp3",
							(byte) i, (byte) 1);
					ImageObject.setLoading(ImageObject.load);
				}
				ImageObject.setLoading(ImageObject.load);
				loadingOver = true;
			}
			//change screen
			if (!isSplash) {
				deviceScreen.currentGameStage = new GameStage(MODE_MENU);
			} else {
				splashVisible = true;
			}

		} else {
			// ImageObject.loadAll runs on the first level load only; ImageObject.addOver marks it
			// done.
			if (mode == MODE_PRELOAD && !ImageObject.addOver) {
				ImageObject.loadAll();
			}

			ImageObject.setLoading(ImageObject.load);
			// Only the header is read here; the returned stream continues with the level data the
			// InGame constructor reads.
			DataInputStream levels_dat = preInitLevel();
			ImageObject.setLoading(ImageObject.load);
			freeMenu();
			DeviceImage.loadInGameImg();
			ImageObject.setLoading(ImageObject.load);

			//Init Ingame
			InGame newGame = new InGame(levels_dat, LEVEL_TYPE, LEVEL_ENV, LEVEL_MODE, false, (byte) 0);

			newGame.wasHidden = wasHidden;
			// The creator makes this stage current only after its constructor returns; a level
			// handed over before that would be replaced by this loader.
			while (deviceScreen.currentGameStage != this) Thread.yield();
			deviceScreen.currentGameStage = newGame;

			ImageObject.setLoading(ImageObject.load);
		}
	}

	/**
	 * Rebuilds a level list once: each flag is cleared on first use, so later calls return at
	 * once. The skirmish loop walks levels 16 to 19 and the story loop 0 to LEVELS_MAX_LEVEL - 1,
	 * adding to loadingCnt and leaving selectedLevel at the last. Exceptions are swallowed, and
	 * closeStream runs on success.
	 */
	public static void resetLevels(boolean STORY) {
		try {
			Runtime.getRuntime().gc();

			if (!STORY) {
				if (!refresh_levels_b) {
					return;
				}
				refresh_levels_b = false;
				LEVELS_SKIRMISH_name = new OObject();
				LEVELS_SKIRMISH_description = new OObject();

				skirm_currentLevel = 0;

				for (int i = MAX_STORY_LEVELS; i < MAX_STORY_LEVELS + MAX_SKIRMISH_LEVELS; i++) {
					loadingCnt++;
					selectedLevel = (byte) i;
				}

				levels_addToList();

				if (skirm_currentLevel > LEVELS_SKIRMISH_name.hash) {
					skirm_currentLevel = 0;
				}
			} else {
				if (!refresh_levels_a) {
					return;
				}
				refresh_levels_a = false;
				LEVELS_STORY_name = new OObject();
				LEVELS_STORY_description = new OObject();

				for (byte i = 0; i < LEVELS_MAX_LEVEL; i++) {

					loadingCnt++;
					selectedLevel = i;
				}
			}
			closeStream();
		} catch (Exception ex) {
		}
	}

	/**
	 * Picks the level file, levels[selectedLevel] or "level_qte" once after loadQte, and reads its
	 * .env header: an in-game flag byte, a skipped string, the description, the map name, then the
	 * type, mode and grade bytes. On failure the trace is printed and the stream as far as it got,
	 * possibly null, is returned.
	 */
	public static DataInputStream preInitLevel() {

		DataInputStream dis = null;
		try {
			ImageObject.deletePic((byte) 0, 11);
			ImageObject.deletePic((byte) 0, 12);
			String levelName = "level_qte";
			DeviceImage.loadQTEImg();

			if (!loadQte) {
				levelName = levels[selectedLevel];
			} else {
				loadQte = false;
			}
			System.out.println("selectedLevel=" + levelName);
			if (levelName.startsWith("6-")) {
				changeUI = true;
			} else {
				changeUI = false;
			}

			LEVEL_NAME = levelName;

			dis = new DataInputStream(X_InputStream.getResourceAsBAIS("/levels/" + levelName + ".env"));

			ImageObject.setLoading(ImageObject.load);

			LEVEL_INGAME = (dis.readByte() == 1);

			if (LEVEL_INGAME) {
				dis.readUTF();
				LEVEL_DESCRIPTION = dis.readUTF();
			} else {
				dis.readUTF();
				LEVEL_DESCRIPTION = dis.readUTF();
			}
			ImageObject.setLoading(ImageObject.load);
			LEVEL_MAP = dis.readUTF();
			LEVEL_TYPE = dis.readByte();
			LEVEL_MODE = dis.readByte();
			LEVEL_GRADE = dis.readByte();
			ImageObject.setLoading(ImageObject.load);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dis;
	}

	public static void glInitCacheImage(int screenWidth) {
	}

	/**
	 * A signed count byte, then that many shorts; zero or negative gives null, so at most 127
	 * entries. Worked: bytes 02, 00 05, 00 07 give {5, 7}.
	 */
	public static short[] readLUT_short(DataInputStream dis) throws Exception {
		short[] lut = null;
		int amount = dis.readByte();
		if (amount > 0) {
			lut = new short[amount];
			for (int i = 0; i < amount; i++) {
				lut[i] = dis.readShort();
			}
		} else {
			return lut;
		}
		return lut;
	}

	/**
	 * Same layout with ints.
	 */
	public static int[] readLUT_int(DataInputStream dis) throws Exception {
		int[] lut = null;
		int amount = dis.readByte();
		if (amount > 0) {
			lut = new int[amount];
			for (int i = 0; i < amount; i++) {
				lut[i] = dis.readInt();
			}
		} else {
			return lut;
		}
		return lut;
	}

	public static long[] readLUT_long(DataInputStream dis) throws Exception {
		long[] lut = null;
		int amount = dis.readByte();
		if (amount > 0) {
			lut = new long[amount];
			for (int i = 0; i < amount; i++) {
				lut[i] = dis.readLong();
			}
		} else {
			return lut;
		}
		return lut;
	}


	
	


	public int menu_level_index;//当前关卡
	


	
	/**
	 * Builds a MODE_OTHER stage and picks its background: 1 the intro image, 2 the menu
	 * background, each loaded when its field is still empty.
	 */
	public GameStage(byte mode_,boolean alt)
	{
		this(MODE_OTHER);
		ALT_MODE=mode_;
		switch(mode_){
		case 1:
			if(introImage==null){
				introImage=new DeviceImage("_i.png");
			}
			bgPicture=introImage;
			break;
		case 2:
			if(bgImage==null){
				bgImage=new DeviceImage("menu_bg.png");
			}
			bgPicture=bgImage;
			break;			
		}
		
	}
	
	/**
	 * Same layout with booleans.
	 */
	public static boolean[] readLUT_bool(DataInputStream dis) throws Exception {
		boolean[] lut = null;
		int amount = dis.readByte();
		if (amount > 0) {
			lut = new boolean[amount];
			for (int i = 0; i < amount; i++) {
				lut[i] = dis.readBoolean();
			}
			return lut;
		} else {
			return lut;
		}
	}
	
	/**
	 * A count byte, then that many rows in readLUT_int layout; rows with a zero count stay null.
	 */
	public static int[][] readLUT_intTbl(DataInputStream dis) throws Exception {
		int amount = dis.readByte();
		int[][] lut = new int[amount][];
		for (int i = 0; i < amount; i++) {
			lut[i] = readLUT_int(dis);
		}
		return lut;
	}

	public static boolean[][] readLUT_boolTbl(DataInputStream dis)
			throws Exception {
		int amount = dis.readByte();
		boolean[][] lut = new boolean[amount][];
		for (int i = 0; i < amount; i++) {
			lut[i] = readLUT_bool(dis);
		}
		return lut;
	}

	/**
	 * Rows use OObject.readLUT's layout.
	 */
	public static byte[][] readLUT_byteTbl(DataInputStream dis)
			throws Exception {
		int amount = dis.readByte();
		byte[][] lut = new byte[amount][];
		for (int i = 0; i < amount; i++) {
			lut[i] = OObject.readLUT(dis);
		}
		return lut;
	}

	public static short[][] readLUT_shortTbl(DataInputStream dis)
			throws Exception {
		int amount = dis.readByte();
		short[][] lut = new short[amount][];
		for (int i = 0; i < amount; i++) {
			lut[i] = readLUT_short(dis);
		}
		return lut;
	}
	
	/**
	 * A name missing from fileList gives null, and the ByteArrayInputStream constructor then
	 * throws a NullPointerException.
	 */
	public static ByteArrayInputStream getResourceAsBAIS(String resource_)
			throws Exception {
		return new ByteArrayInputStream(getResource_ex(resource_));
	}
	
	/**
	 * Finds the name in fileList; resource i is stored as "/" + i and read in full into
	 * fileLength[i] bytes, so a name at index 3 reads "/3". The stream stays in the static is
	 * while reading, so closeStream can close it if readFully throws.
	 */
	public static byte[] getResource_ex(String resource_) throws Exception {
		byte[] returnBytes;

		// get resource if in fileList
        for (int i = 0; i < fileList.length; ++i) {
            if (resource_.equals(fileList[i])) {
                // open the stream
                is = new DataInputStream(resource_.getClass().getResourceAsStream("/" + i));
                // create array to read data into
                returnBytes = new byte[fileLength[i]];
                // read into array
                is.readFully(returnBytes);
                // close the stream
                is.close();
                is = null;
                return returnBytes;
            }
        }
		return null;
	}

    /**
     * Closes a stream left open by an interrupted getResource_ex; errors on close are ignored.
     */
    public static void closeStream()
    {
        if (is != null) {
            try
            {
              is.close();
              is = null;
            }
            catch (Exception ignored)
            {
            }
        }
    }

	
	/**
	 * Starts a new credits line: remembers the previous one and centres the new one. Worked:
	 * screen 800 and text 200 wide start at 300.
	 */
	public void strInit(String nextString){
		strLast=strToDraw;
		strToDraw=nextString;				
		strCurString="";
		strNxtChar=' ';
		strStartX=(vWidth-DeviceUtils.jfont.stringWidth(nextString))>>1;		
	}
	
	/**
	 * Drops the menu images; run calls this just before loading the in-game images.
	 */
	public void freeMenu(){
		bgTiles=null;	
		menuLogo=null;	
		
		select=null;
		select2=null;
		chars=null;
		menu_arrows=null;
		
		bgPicture=null;
			
		menu_images = null;
	}

	/**
	 * Turns a touch into menu_selButton and presEffect for menu_tick; MODE_OTHER and MODE_MENU
	 * each have their own menu cases. Button hit tests run over pointer: the break leaves only the
	 * inner loop, so when rectangles overlap the last match wins, and the inner loop repeats the
	 * same test once per number of the rectangle.
	 */
	public void pointerPressed(int x, int y, int pointerId) {
		switch (mode) {
		case MODE_OTHER:
			switch (menu_curIndex) {
			case 0://选项列表
				// Row hit through menuData and menuPos: x strictly inside the row width and y
				// strictly inside the row height.
				if (x > menuData[0] && x < (menuData[0] + menuData[1])) {
					for (int i = 0; i < menuPos.length; i++) {
						if (y > menuPos[i] && y < (menuPos[i] + menuData[2])) {
							menu_selButton = i;
							presEffect = 3;
							deviceScreen.effMusics[4].bass_start();
							return;
						}
					}
				}
				// gameQid 0 ad tiles: x 515 to 595, with y 215 to 295 for the first and 295 to 375
				// for the second.
				if (gameQid == 0 && x > 515 && x < 595) {
					if (y > 215 && y < 295) {
						if (sdk != null) {
							sdk.addAdvPro(4);
							deviceScreen.effMusics[4].bass_start();
						}
						break;
					}
					if (y > 295 && y < 375) {
						if (sdk != null)
							sdk.addAdvPro(6);
						deviceScreen.effMusics[4].bass_start();
						break;
					}
				}
				// A band half as wide as the InGameImg[1] picture around the centre selects row 0;
				// its y range runs from the picture height minus 82 to the picture height, or 30
				// to 80 with gameQid 0.
				if (x >= (DeviceUtils.width >> 1) - (DeviceImage.InGameImg[1].getWidth() >> 2)
						&& x <= (DeviceUtils.width >> 1) + (DeviceImage.InGameImg[1].getWidth() >> 2)) {
					// vertical hit range of the button; fixed when gameQid is 0
					int ay = DeviceImage.InGameImg[1].getHeight() - 82;
					int ay1 = DeviceImage.InGameImg[1].getHeight();
					if (gameQid == 0) {
						ay = 30;
						ay1 = 80;
					}
					if (y >= ay && y <= ay1) {
						menu_selButton = 0;
						deviceScreen.effMusics[4].bass_start();
					}
				}
				break;

			case 4:
				// Death dialog: there is no x_state check, so its buttons answer even while it
				// slides.
				for (int i = 0; i < pointer.length; i++) {
					for (int j = 0; j < pointer[i].length; j++) {
						if (x >= pointer[i][0]
								&& x <= (pointer[i][0] + pointer[i][2])
								&& y >= pointer[i][1]
								&& y <= (pointer[i][1] + pointer[i][3])) {
							menu_selButton = i;
							presEffect = 3;
							deviceScreen.effMusics[4].bass_start();
							break;
						}
					}
				}
				break;

			case 7:
			case 8:
			case 14:
			case 17:
			case 18:
			case 19:
			case 21:
			case 22:
			case 32:
			case 33:
			case 37:
				if (x_state == 3) {
					for (int i = 0; i < pointer.length; i++) {
						for (int j = 0; j < pointer[i].length; j++) {
							if (x >= pointer[i][0]
									&& x <= (pointer[i][0] + pointer[i][2])
									&& y >= pointer[i][1]
									&& y <= (pointer[i][1] + pointer[i][3])) {
								deviceScreen.effMusics[4].bass_start();
								if (menu_curIndex == 7 && i == 2)// 更多软件,跳转
								{
									// When gameQid is 0 the press goes to addAdvPro(4) instead of opening url.
									// Either way the return leaves menu_selButton unchanged.
									if(gameQid == 0){
										if(sdk != null){
											sdk.addAdvPro(4);
										}
										return;
									}
									deviceScreen.jumpInternet(url);
									return;
								}
								menu_selButton = i;
								presEffect = 3;
								break;
							}
						}
					}
				}
				break;

			case 9:
				if (x_state == 3) {
					for (int i = 0; i < pointer.length; i++) {
						for (int j = 0; j < pointer[i].length; j++) {
							if (x >= pointer[i][0]
									&& x <= (pointer[i][0] + pointer[i][2])
									&& y >= pointer[i][1]
									&& y <= (pointer[i][1] + pointer[i][3])) {
								{
									menu_selButton = i;
									presEffect = 3;
									// Sound for back and upgrades (4 and 6) and for the buy-gems
									// button (5); item buttons are silent here.
									if(menu_selButton == MENU_5 || menu_selButton == MENU_7){
										deviceScreen.effMusics[4].bass_start();
									} else if(menu_selButton == MENU_6){
										deviceScreen.effMusics[7].bass_start();
									}
								}
								break;
							}
						}
					}
				}
				break;

			case 10:
				if (x_state == 3) {
					for (int i = 0; i < pointer.length; i++) {
						for (int j = 0; j < pointer[i].length; j++) {
							if (x >= pointer[i][0]
									&& x <= (pointer[i][0] + pointer[i][2])
									&& y >= pointer[i][1]
									&& y <= (pointer[i][1] + pointer[i][3])) {
 								menu_selButton = i;
								presEffect = 3;
								break;
							}
						}
					}
				}
				break;

			// Help and about in this mode close on any tap.
			case 11:
					menu_selButton = 1;
					break;
				
			case 12: 
				menu_selButton = 1;
				break;

				case 13:
					for (int i = 0; i < pointer.length; i++) {
						for (int j = 0; j < pointer[i].length; j++) {
							if (x >= pointer[i][0]
									&& x <= (pointer[i][0] + pointer[i][2])
									&& y >= pointer[i][1]
									&& y <= (pointer[i][1] + pointer[i][3])) {
								menu_selButton = i;
								presEffect = 3;
								deviceScreen.effMusics[4].bass_start();
								break;
							}
						}
					}
					break;
					
				case 16:
					for (int i = 0; i < pointer.length; i++) {
						for (int j = 0; j < pointer[i].length; j++) {
							if (x >= pointer[i][0]
									&& x <= (pointer[i][0] + pointer[i][2])
									&& y >= pointer[i][1]
									&& y <= (pointer[i][1] + pointer[i][3])) {
								menu_selButton = i;
								presEffect = 3;
								deviceScreen.effMusics[4].bass_start();
								break;
							}
						}
					}
					break;

			case 34:
					// Settings rows by menuPos (two 70 by 70 squares at x 240, y 160 and 250)
					// toggle; any other tap closes (2).
					if (x > menuData[0] && x < (menuData[0] + menuData[1])) {
						for (int i = 0; i < menuPos.length; i++) {
							if (y > menuPos[i]
									&& y < (menuPos[i] + menuData[2])) {
								menu_selButton = i;
								return;
							}
						}
					}
					menu_selButton = 2;
					break;
			}
			break;

		case MODE_SPLASH:
			deviceScreen.repaintAll();
			deviceScreen.currentGameStage = new GameStage(MODE_MENU);
			break;

		case MODE_MENU:
			switch (menu_curIndex) {
			case 0://选项列表
				// Main menu rows: the row under the finger is selected and its highlight action
				// started.
				if(x>menuData[0]&&x<(menuData[0]+menuData[1])){
					for(int i=0;i<menuPos.length;i++){
						if(y>menuPos[i]&&y<(menuPos[i]+menuData[2])){
							menu_selButton=i;		 
							if(menu.getActionID()!=i)
								menu.setAction(i,2,true, false);
							deviceScreen.effMusics[4].bass_start();
						}
					}
				}	
				// A strip at the bottom, x 34 to 276 and y 442 to 480, shows an ad.
				if (x > 34 && x < 276 && y > 442 && y < 480) {
					if(sdk != null)
						sdk.addAdvPro(6);
					deviceScreen.effMusics[4].bass_start();
				}
				break;
			// Menu 3 returns to menu 0 on any tap.
			case 3:
				menu_init((byte) 0, false, false);
				break;
			case 7:
				if (x_state == 3) {
					for (int i = 0; i < pointer.length; i++) {
						for (int j = 0; j < pointer[i].length; j++) {
							if (x >= pointer[i][0]
									&& x <= (pointer[i][0] + pointer[i][2])
									&& y >= pointer[i][1]
									&& y <= (pointer[i][1] + pointer[i][3])) {
								// Pointer 2 is the download button: gameQid 0 shows an ad and
								// other values open url; neither selects a button.
								if(i == 2){//更多游戏跳转
									if(gameQid == 0){
										if(sdk != null){
											sdk.addAdvPro(4);
										}
										return;
									}
									deviceScreen.jumpInternet(url);
									return;
								} else{
									menu_selButton = i;
									presEffect = 3;
									deviceScreen.effMusics[4].bass_start();
									break;
								}
							}
						}
					}
				}
				break;
				case 11:
					if(x_state == 3){
						for (int i = 0; i < pointer.length; i++) {
							for (int j = 0; j < pointer[i].length; j++) {
								if (x >= pointer[i][0]
										&& x <= (pointer[i][0] + pointer[i][2])
										&& y >= pointer[i][1]
										&& y <= (pointer[i][1] + pointer[i][3])) {
									{
										// Any hit, the back button included, selects 1, which
										// closes help or about.
										menu_selButton = 1;
										presEffect = 3;
										deviceScreen.effMusics[4].bass_start();
										break;
									}
								}
							}
						}
					}
					break;
					
				case 12: 
				
					if(x_state == 3){
						for (int i = 0; i < pointer.length; i++) {
							for (int j = 0; j < pointer[i].length; j++) {
								if (x >= pointer[i][0]
										&& x <= (pointer[i][0] + pointer[i][2])
										&& y >= pointer[i][1]
										&& y <= (pointer[i][1] + pointer[i][3])) {
									{
										menu_selButton = 1;
										presEffect = 3;
										deviceScreen.effMusics[4].bass_start();
										break;
									}
								}
							}
						}
					}
					break;

					case 34: // 自己返回按钮重叠检测
						// Settings on the main menu: rows toggle, only the back button closes, and
						// a tap elsewhere does nothing.
						if (x > menuData[0] && x < (menuData[0] + menuData[1])) {
							for (int i = 0; i < menuPos.length; i++) {
								if (y > menuPos[i]
										&& y < (menuPos[i] + menuData[2])) {
									menu_selButton = i;
									return;
								}
							}
						}
						if(x_state == 3){
							for (int i = 0; i < pointer.length; i++) {
								for (int j = 0; j < pointer[i].length; j++) {
									if (x >= pointer[i][0]
											&& x <= (pointer[i][0] + pointer[i][2])
											&& y >= pointer[i][1]
											&& y <= (pointer[i][1] + pointer[i][3])) {
										menu_selButton = 2;
										presEffect = 3;
										deviceScreen.effMusics[4].bass_start();
										break;
									}
								}
							}
						}
						
						break;
                case 37:
                    // Activation prompt: buttons answer only once the slide-in is done.
                    if (x_state == 3) {
                        for (int i = 0; i < pointer.length; i++) {
                            for (int j = 0; j < pointer[i].length; j++) {
                                if (x >= pointer[i][0]
                                        && x <= (pointer[i][0] + pointer[i][2])
                                        && y >= pointer[i][1]
                                        && y <= (pointer[i][1] + pointer[i][3])) {
                                    deviceScreen.effMusics[4].bass_start();
                                    if (menu_curIndex == 7 && i == 2)// 更多软件,跳转
                                    {
                                        if(gameQid == 0){
                                            if(sdk != null){
                                                sdk.addAdvPro(4);
                                            }
                                            return;
                                        }
                                        deviceScreen.jumpInternet(url);
                                        return;
                                    }
                                    menu_selButton = i;
                                    presEffect = 3;
                                    break;
                                }
                            }
                        }
                    }
                    break;
			default:
				break;
			}
		break;

		case MODE_STORY:
			// After the story animation: every tutorial flag is cleared, and a tap in the
			// bottom-right 200 by 100 corner starts the level_qte file (loadQte) as player type 0.
			if (cg.isPause) {//cg播放完毕
				for(int i=0;i<InGame.techNewPlayer.length;i++){
					InGame.techNewPlayer[i]=false;
				}
				if (x >= DeviceUtils.width - 200
						&& x <= DeviceUtils.width
						&& y >= DeviceUtils.height - 100 && y <= DeviceUtils.height) {
					deviceScreen.effMusics[4].bass_start();
					player_type = 0;
					PLAYER_LIVES=DEFAULT_LIVES;
					selectedLevel = (short) menu_level_index;
					loadQte = true;
					MovingObject.resetAllStatistics();
					deviceScreen.currentGameStage = new GameStage(MODE_PRELOAD);
					DeviceImage.releaseSprite(cg);
				}
			}
			break;

		case MODE_SELECT_LEVEL:	
			switch (menu_curIndex) {
			case 1:// 关卡
					// Each icon answers in an 80 by 95 area from its x_pointer position, and the
					// first icon hit ends the search. Only after the slide-in (x_state 3) does a
					// hit choose the level: the level in row [0] must be passed, and selectedLevel
					// then takes row [1].
					for (int i = 0; i < x_pointer[x_curFocus].length; i++) {
						if (x >= x_pointer[x_curFocus][i][2]
								&& x <= x_pointer[x_curFocus][i][2] + 80
								&& y >= x_pointer[x_curFocus][i][3]
								&& y<= (x_pointer[x_curFocus][i][3] + 95))
								{
							if(x_state == 3){
								int levelId = x_pointer[x_curFocus][i][0];
								if(levelId >= 0){
									if(canEnter[i]){
										InGame.x_gameData[2] = 100;
										selectedLevel = x_pointer[x_curFocus][i][1];
										last_level = selectedLevel;
										InGame.x_showTip = false;
										if(last_selected != i)
											last_selected = (byte)i;
										// Distance of the focused page from x_gameData[1], cast to
										// byte. For example, x_gameData[1] = 5 with x_curFocus = 3
										// gives 1, so x_gameData[2] becomes 20 and flag
										// x_gameData[4] decides. A distance of 2 gives 5 with flag
										// [3], and 3 to 7 give 0 with flag [5]. Above 7 no case
										// matches and the 100 set earlier stays.
										byte data = (byte)(InGame.x_gameData[1] - 1 - x_curFocus);
										if(data > 0){
											switch(data){
											case 1:
												InGame.x_gameData[2] = 20;
												if(InGame.x_gameData[4] == 1){
													x_state = 2;
												}else{
													chooseIndex = 4;
													tip = msg1;
													menu_init((byte)8, true,true);
												    msg = OObject.getStrings(tip, contentImg.getWidth()-30, DeviceUtils.jfont);
												}
												break;
											case 2:
												InGame.x_gameData[2] = 5;
												if(InGame.x_gameData[3] == 1){
													x_state = 2;
												}else{
													chooseIndex = 3;
													tip = msg2;
													menu_init((byte)8, true,true);
												    msg = OObject.getStrings(tip, contentImg.getWidth()-30, DeviceUtils.jfont);
												}
												break;
											case 3:
											case 4:
											case 5:
											case 6:
											case 7:
												InGame.x_gameData[2] = 0;
												if(InGame.x_gameData[5] == 1){
													x_state = 2;
												}else{
													chooseIndex = 5;
													tip = msg3;
													menu_init((byte)8, true,true);
												    msg = OObject.getStrings(tip, contentImg.getWidth()-30, DeviceUtils.jfont);
												}
												break;
											}
										}else{
											// The last open page or a later one: full experience
											// and straight into the level.
											InGame.x_gameData[2] = 100;
											x_state = 2;
										}
									} else{
										// A locked icon shows msg4.
										tip = msg4;
										menu_init((byte)7, true,false);
									    msg = OObject.getStrings(tip, contentImg.getWidth()-30, DeviceUtils.jfont);
									}
								}
							}
							
							break;
						}
					}
					// Arrow buttons after the slide-in; menu_selButton carries the index to tick.
					if(x_state ==3 ){
						for (int i = 0; i < pointer.length; i++) {
							for (int j = 0; j < pointer[i].length; j++) {
								if (x >= pointer[i][0]
										&& x <= (pointer[i][0] + pointer[i][2])
										&& y >= pointer[i][1]
										&& y <= (pointer[i][1] + pointer[i][3])) {
									menu_selButton = i;
									break;
								}
							}
						}
					}
					
					break;
				case 7:
				case 8:
					// Dialogs over the map: a hit selects, sinks the button and removes the ad.
					if(x_state ==3 ){
						for (int i = 0; i < pointer.length; i++) {
							for (int j = 0; j < pointer[i].length; j++) {
								if (x >= pointer[i][0]
										&& x <= (pointer[i][0] + pointer[i][2])
										&& y >= pointer[i][1]
										&& y <= (pointer[i][1] + pointer[i][3])) {
									menu_selButton = i;
									presEffect = 3;
									deviceScreen.effMusics[4].bass_start();
									if(sdk != null)
										sdk.autoRemoveAdv();
									break;
								}
							}
						}
					}
					break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Releasing any pointer restores the button positions and lets menus that wait for presEffect
	 * <= 0 act.
	 */
	public void pointerReleased(int x, int y, int pointerId) {
		presEffect = 0;
	}

	public void pointerDragged(int x, int y, int pointerId) {

	}


}
