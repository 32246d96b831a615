package com.valviNo;

import com.zaltaNix.DeviceUtils;
import javax.microedition.lcdui.Image;

/**
 * Stage controller for splash, loading, menu, new-game and world setup. The constructor's mode
 * picks the setup. Only modes -2 and 1 start a thread running this object.
 */
public class GameStage implements Runnable {
    public static boolean EnterGame = false;
    public static String msg1 = null;
    public static String msg2 = null;
    public static String msg3 = null;
    public static String msg4 = null;
    /**
     * Given a value up front so msg5 is non-null even when the English branch, which never sets
     * it, is the one that runs.
     */
    public static String msg5 = "试玩结束";
    public static String msg6 = null;
    public static String msg7 = null;
    public static String msg8 = null;
    public static String msg9 = null;
    public static String msg10 = null;
    public static String msg11 = null;
    public static String msg12 = null;
    public static String msg13 = null;
    public static String msg14 = null;
    public static String msg15 = null;
    public static String msg16 = null;
    public static String msg17 = null;
    public static String msg18 = null;
    public static String msg19 = null;
    public static String msg20 = null;
    public static DeviceUtils deviceScreen;

    public static String[] RMS_NAME = {
        "playerData", "tempData", "passLvData", "shopData", "gameData",
        "goodsData", "restPlayerData", "xb_RMBData", "activationData"
    };
    public static String[] levels;
    public static boolean CHEATMODE_ALLLEVELS = false;

    static int vol_num;
    /**
     * Read once when the instance is built. Field initializers run before the constructor body.
     */
    int vol = DeviceImage.getVol();
    /**
     * Copies the static vol_num as it is at construction. Later changes to vol_num are not
     * reflected here.
     */
    int vol_y = vol_num;

    public static short LEVELS_MAX_LEVEL;
    public static boolean FreeVersion = false;
    public static SMS sms;
    public static Sdk sdk;
    public static String GAME_LANGUAGE;

    public static byte[] passLevel;
    public static byte gameQid = 0;
    public static byte tempSelect = 0;
    public static boolean BgMusic = false;

    public final int ALPHW = 13;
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

    public byte mode = -1;

    public int lines_speed = 5;
    public int lines_direction = 1;
    public byte MENU_BORDER_TOP = 20;
    public byte menu_curIndex = -1;
    public byte back_menuIndex = -1;
    public byte next_menuIndex = -1;
    public byte next_mode = -1;
    public int menu_selButton = -1; // current selected button

    public int overlay_curWidth = 50;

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
    public ImageObject backBtnImg = null;
    public ImageObject buyImg = null;
    public ImageObject upBtnImg = null;
    public ImageObject buyGemImg = null;
    Image testIMG = null;
    Sprite load_effect = null;
    short[] menuPos = null;
    short menuData[] = null;
    short pointer[][] = null;
    ImageObject killIcon = null;
    ImageObject bossLvIcon = null;
    ImageObject imglvIcon = null;
    byte starNum = 0;
    boolean[] show = null;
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
    public ImageObject tipIcon;
    private ImageObject chooseIcon;
    private ImageObject shuxingIcon;
    private ImageObject enemyInfo;
    private ImageObject downloadImg;
    private ImageObject comInfo;
    private ImageObject btnGem2Gold;
    private ImageObject getFreeGem;
    byte presEffect = 0;
    short moveCount = 0;
    short durframe = 15;
    short countframe = 0;
    short currentframe = 0;
    short EndData[][] = null;
    short tempWinData[] = null;
    short showAll = 0;
    public byte chooseIndex = 0;
    public byte MENU_BACK_INDEX = -1;
    private byte finalBackIndex = -1;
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
    boolean updateScreen = false;

    // Loading Screen Variables
    public boolean loadingOver = false;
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

    public boolean isSplash;

    public GameStage(byte mode) {
        GAME_LANGUAGE = OObject.get(53);
        // Applied before any mode runs. Without the flag, LEVELS_MAX_LEVEL keeps its current
        // static value.
        if (CHEATMODE_ALLLEVELS) {
            LEVELS_MAX_LEVEL = 12;
        }
        this.mode = mode;
        switch (mode) {
            case -2: {
                ImageObject.init();
                Object obj = null;
                // A null lookup leaves sdk unchanged. Once set, sdk is never replaced here, while
                // sms is reassigned on every mode -2 construction.
                if ((obj = Tools.getThisClass("com.zaltaNix.sdk.Sdk_Instance")) != null) {
                    if (sdk == null) {
                        sdk = (Sdk) obj;
                    }
                }

                if ((obj = Tools.getThisClass("com.zaltaNix.Buy.Buy")) != null) {
                    sms = (SMS) obj;
                }

                // A failed image load is only printed and construction goes on. Fields after the
                // failing call stay null.
                try {
                    if (loading == null) {
                        loading = ImageObject.createImage("/ui/loading.png");
                        loading_bg = ImageObject.createImage("/ui/loadbg.png");
                        load_effect = new Sprite((short) 14, (byte) 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The English check wins over FreeVersion. This branch never assigns msg5, so msg5
                // keeps its initial or earlier value.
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
                    // For gameQid 0, the msg14 chosen here is replaced by the override further
                    // down.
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
                // Runs after every language branch, so when gameQid is 0 these two texts replace
                // whatever the branch chose, including the English and free-version ones.
                if (gameQid == 0) {
                    msg14 = "No more coins";
                    msg16 = "No more coins";
                }

                // Written before start(), so the new thread is guaranteed to see true when it
                // runs.
                isSplash = true;

                new Thread(this).start();
                break;
            }
            // Main Data Loading
            case 1: {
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

                // Interruption of this pause is ignored and loading continues.
                try {
                    Thread.sleep(500);
                } catch (Exception err) {
                }

                Runtime.getRuntime().gc();

                System.gc();

                // Set before the thread starts so run() sees the game-entry state.
                EnterGame = true;
                if (sdk != null) {
                    sdk.addAdvPro(5);
                }
                new Thread(this).start();
                break;
            }
            case 2: {
                // Every SDK call is skipped when no SDK class was found in mode -2.
                if (sdk != null) {
                    sdk.addAdv();

                    sdk.addAdvPro(0);
                    sdk.addAdvPro(5);
                    // The first two checks read InGame.gameQid and the last reads this class's
                    // gameQid.
                    if (InGame.gameQid == 3 || InGame.gameQid == 4 || gameQid == 5) {
                        sdk.initTomJ2meGetGreet();
                    }
                }
                // Cleared so the menu state does not carry a pending game entry.
                EnterGame = false;
                if (BgMusic) {
                    deviceScreen.bgMusic.bass_start();
                }
                initMenu_Pos((byte) -1, 11, 99);
                // Needs initMenu_Pos first, because the sprite's count comes from menuPos.length.
                menu = new Sprite((short) 0, (byte) 2, (byte) 2, (byte) menuPos.length, true);
                resetLevels(true);
                DeviceImage.loadMenu();
                passLevel = null;
                // Needs resetLevels first, because the size comes from levels.length. Any earlier
                // pass data is dropped and every entry starts at 0.
                passLevel = new byte[levels.length];
                // Runs only if nothing before it has set a menu index. Otherwise the current menu
                // is kept.
                if (menu_curIndex == -1) {
                    menu_init((byte) 0, false, false);
                }
                lines_init(3);
                glCache();
                break;
            }
            case 4: {
                // Deletes every record store named in RMS_NAME. Adding a store name there makes it
                // part of the new-game wipe.
                int size = RMS_NAME.length;
                for (int i = 0; i < size; i++) {
                    deleRecord(RMS_NAME[i]);
                }

                size = X_ShopData.xs_otherData.length;
                for (int i = 0; i < size; i++) {
                    X_ShopData.xs_otherData[i] = 0;
                }
                size = InGame.x_gameData.length;
                for (int i = 0; i < size; i++) {
                    InGame.x_gameData[i] = 0;
                }
                // These fixed starting values must be written after the zeroing loop above, or the
                // loop would wipe them.
                InGame.x_gameData[2] = 100;
                tempSelect = 0;
                InGame.newGame = true;
                if (sdk != null) {
                    sdk.autoRemoveAdv();
                }
                cg = new Sprite((short) 1, (byte) 2, (byte) 2, (byte) 0, false);
                InGame.x_gameData[1] = 1;
            }
            // Ends mode 4 even though it sits outside the case braces.
            break;
            case 5: {
                // World images are loaded before menu index 1 is set up.
                DeviceImage.loadWorldImage();
                menu_init((byte) 1, false, false);
                break;
            }
            // Any other mode, including the default -1, only gets the language and cheat setup
            // above.
            default:

                break;
        }

    }

}
