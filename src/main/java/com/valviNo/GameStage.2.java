package com.valviNo;

import java.io.DataInputStream;
import javax.microedition.lcdui.Image;

public class GameStage extends Object implements Runnable
{
    /**
     * Values stay within 0..2, and the first and last entries are equal, so stepping through with
     * an index taken modulo 6 wraps from 2 back to 2.
     */
    public final static byte[] lineFxFrames = {
            2,2,1,0,1,2
    };

    /**
     * These are bytes, so any height set here must stay at or below 127.
     */
    public static byte MENU_BUTTON_HEIGHT = 18;
    public static byte MENU_TEXT_HEIGHT = 15;

    /**
     * Swaps indices 0 and 1 and keeps 2, so the table is its own inverse: remapping twice returns
     * the starting index.
     */
    public final static byte[] remapForChars = {1,0,2};

    /**
     * Holds three entries, like remapAgentsDesc, remapForChars and CX_MODES, so any index from 0
     * to 2 is valid in all four.
     */
    public final static int[] remapAgents =  { 144, 145, 146 };
    public final static int[] remapAgentsDesc =  { 101, 102, 103 };

    /**
     * -1 lies below every array index, so reading it as an index before assignment throws rather
     * than picking entry 0.
     */
    public static byte MENU_INDEX = -1;

    public final static int[] CX_MODES = { 190, 191, 192 };

    public static int OVERLAY_HEIGHT = 14;

    static int vol_num = 0;

    public static boolean USE_CONNECTIVITY = false;

	//==========RMS Vars=============
    public static boolean hadIntro = true;

    /**
     * Ten entries each, and longs, so scores past the int range still fit.
     */
    public static long[] rms_highScores_skirmish = new long[10];
    public static long[] rms_highScores_single = new long[10];

    /**
     * Each of these is a single bit (2 and 8), so both can be OR-ed into one byte without
     * overlapping.
     */
    public static byte RMS_SETUP_SOUND_SETUP = 2;
    public static byte RMS_SETUP_GFX_SETUP   = 8;

    public static byte CX_SETUP         = 0;
    public static  String CX_NAME        = "";
    public static  String CX_PWD        = "";

    public static  byte[] SKIRMISH_PLAYERS_TYPES = new byte[8];
    /**
     * Each row has eight entries, matching SKIRMISH_PLAYERS_TYPES, so a row can be copied across
     * element by element.
     */
    public static  byte[][] SKIRMISH_PLAYERS_TYPES_ALL = new byte[3][8];

    public static short last_level                  = 0;
    /**
     * Starts at -1, like MENU_INDEX, which no array index can equal.
     */
    public static short last_selected               = -1;
    public static String  player_name               = "";
    public static boolean veryFirstBoot             = true;
    public static boolean splash_isSecond           = true;
    public static boolean GOTNAME                   = true;

    public static int loadingCnt                    = 1;
    /**
     * Starting at 1 rather than 0 means a loadingCnt / loadingMax ratio taken before loading sets
     * it cannot divide by zero.
     */
    public static int loadingMax                    = 1;

    public static short LEVELS_MAX_LEVEL            = 1;

    //============flag to refresh item and vip list=============
    public static boolean refresh_levels_a          = true;

    public static boolean refresh_levels_b          = true;

    public static boolean FreeVersion               = false;

    public static String notToFree = "";

    public static short stroyLevel                  = -1;
    public static SMS sms                           = null;
    public static Sdk sdk                           = null;
    public static byte smsId                        = 0;
    static boolean IS_GOON                          = false;
    public static byte[] passLevel                  = null;

    public static short[][][] x_pointer             = null;

    public static String[][] levePic                = null;

    public static Agent enemy                       = null;

    public static byte gameQid                      = 0;
    public static byte havePassLevel                = 0;
    public static byte tempSelect                   = 0;

    public static boolean changeUI                  = false;

    public static boolean PSSLevel                  = false;

    public static boolean isOpenMainMenu            = true;
    public static boolean isOpenMenuBoard           = true;

	public static String []txt						= null;

	//audio
    public static boolean BgMusic 					= true;

    public static int lastLevelId                  = 0;

    public static boolean loseGold                 = false;

    public static DataInputStream is = null;

    public static boolean loadQte = false;

    boolean isSZ;
    int sz_left;
    int sz_right;
    int sz;
    int sz_num;
    int set1;
    int set2;
    int set3;

    boolean isST;
    int st_left;
    int st_right;
    int st;
    int st_num;
    int set4;
    int set5;

    public byte mode;
    public int lines_speed;
    public int lines_direction;

    public byte MENU_BORDER_TOP;

    public byte menu_curIndex;
    public byte back_menuIndex;
    public byte next_menuIndex;

    public byte next_mode;

    public int menu_selButton;
    public int overlay_curWidth;

    public String url;
    public long requestId;

    public byte ALT_MODE;
    public String strCurString;
    public char strNxtChar;

    public boolean scroller_done;
    public byte bgDir;
    public boolean bgMove;

    public Sprite menu;
    public Sprite cg;

    public ImageObject shopImg;
	public ImageObject levelUpImg;
	public ImageObject contentImg;
	public ImageObject setImg;
	public ImageObject selectImg;
    public ImageObject backBtnImg;
    public ImageObject buyImg;
    public	ImageObject upBtnImg;
    public	ImageObject buyGemImg;

    Image testIMG;

    Sprite load_effect;

	//==========Menu==========
	short[] menuPos;
	short[] menuData;
	short[][] pointer;
	ImageObject killIcon;
	ImageObject bossLvIcon;
	ImageObject imglvIcon;
	byte starNum;
	boolean[] show;
	public String tip;
	int[] WinNum;
	ImageObject numImg;
	ImageObject upNumImg;
	ImageObject infoNumImg;
	ImageObject[] levelPic;
	Sprite nextEnter;
	boolean[] canEnter;
	boolean[] showItem;
	String[] msg;

    public int[]player_data;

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
    byte   presEffect;
    short  moveCount;
    short durframe;
    short countframe;
    short currentframe;
	short[][] EndData;
	short[] tempWinData;
	short showAll;
    public byte chooseIndex;
    public byte MENU_BACK_INDEX;

    private byte finalBackIndex;

    public boolean changeButton;

	String download;
	int[] level_board_x;
	//显示文字的动画
    public short txtId;
    public short txtLength;
    public short txtNext;
    public short nextX;
    public short nextY;
    public short pauseTime;
    public short t;
    public short nextPage;
    public boolean waitRead;
    public short showTxtWidth;
    public short showTxtHeight;

    boolean updateScreen;
    public boolean loadingOver;
    public ImageObject loading;
    public ImageObject loading_bg;
    public int vWidth;
    public int vHeight;
    public boolean isSplash;

    public DeviceImage bgPicture;
    public DeviceImage bgImage;
}
