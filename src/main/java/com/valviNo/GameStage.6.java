package com.valviNo;

import com.zaltaNix.DeviceUtils;
import java.io.DataInputStream;

import javax.microedition.lcdui.Font;

public class GameStage implements Runnable {

	public static byte MENU_1;
	public static byte MENU_2;
	public static byte MENU_3;
	public static byte MENU_4;
	public static byte MENU_5;
	public static byte MENU_6;
	public static byte MENU_7;
	public static byte MENU_8;
	public static DeviceUtils deviceScreen;
	public static boolean soft_left;
	public static boolean soft_right;
	public static String msg5 = "试玩结束";
	public static String msg6 = null;
	public static String msg7 = null;
	public static String msg10 = null;
	public static String msg19 = null;

	public static short x_curFoucs = 0;
	public static byte MENU_INDEX = 0;
	public static Sdk sdk;

	public static byte[] passLevel;// 记录是否已打过某一关
	public static short[][][] x_pointer;
	public static String[][] levePic;

	public static byte gameQid;
	public static byte tempSelect;
	public static boolean PSSLevel = false;

	public static boolean BgMusic;
	public boolean MENU_MODE_INGAME;
	public int menu_btnCtn;
	public short x_move = 0;
	public byte x_state = 0;
	public byte menu_curIndex, back_menuIndex;
	public int menu_selButton;
	public ImageObject shopImg;
	public ImageObject levelUpImg;
	public ImageObject contentImg;
	public ImageObject setImg;
	public ImageObject selectImg;
	public ImageObject backBtnImg;
	public ImageObject upBtnImg;
	public ImageObject buyGemImg;

	short[][] pointer;// 按钮座标
	ImageObject killIcon;// 杀的怪物图标
	ImageObject bossLvIcon;

	ImageObject imglvIcon;

	byte starNum = 0;
	boolean[] show;// 显示的星星
	public String tip;

	int[] WinNum;
	ImageObject numImg;
	ImageObject upNumImg;
	ImageObject infoNumImg;
	ImageObject[] levelPic;
	Sprite nextEnter;
	boolean[] canEnter;
	boolean[] showItem;
	public static DataInputStream is;

	String[] msg;

	public int[] player_data;
	public ImageObject tipIcon;
	private ImageObject chooseIcon;
	private ImageObject shuxingIcon;
	private ImageObject enemyInfo;
	private ImageObject downloadImg;
	private ImageObject comInfo;
	private ImageObject btnGem2Gold;
	private ImageObject getFreeGem;
	short moveCount;
	short durframe;
	short countframe;
	short currentframe;
	short[][] EndData;
	short[] tempWinData;
	private byte finalBackIndex;
	public boolean changeButton;

	public void menu_init(byte index, boolean b, boolean L) {
		// With b set, the menu being left is remembered in back_menuIndex before the new index
		// replaces it.
		if (b)
			back_menuIndex = menu_curIndex;
		menu_curIndex = index;
		// The MENU_ constants are reset to 0..7 on every call.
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

			relseImage();
			if (MENU_MODE_INGAME) {
				if (sdk != null)
					sdk.addAdvPro(5);
				initMenu_Pos((byte) -1, 11, 99);
				// The starting slide offset depends on gameQid: screen height minus 40 for 0,
				// otherwise 82 minus the height of InGameImg[1].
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
				menu_btnCtn = 6;
				menu_setSoftKeys(true, true);
			} else {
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

				pointer = new short[2][4];
				// Two 100x50 buttons at y 365 that meet at the screen's horizontal centre; the
				// left one ends where the right one begins.
				pointer[0][0] = (short) ((DeviceUtils.width >> 1) - 100);
				pointer[0][1] = 365;
				pointer[0][2] = 100;
				pointer[0][3] = 50;

				pointer[1][0] = (short) (DeviceUtils.width >> 1);
				pointer[1][1] = 365;
				pointer[1][2] = 100;
				pointer[1][3] = 50;

				// The old focus slot is cleared before x_curFoucs moves to tempSelect, so only the
				// selected world map image stays loaded. If both are the same index, the image is
				// cleared and then reloaded.
				DeviceImage.WorldMapImg[x_curFoucs] = null;
				x_curFoucs = tempSelect;
				System.out.println("x_curFoucs=" + x_curFoucs);
				DeviceImage.WorldMapImg[tempSelect] = ImageObject
						.createImage("/ui/" + DeviceImage.WorldMap[tempSelect]);

				imglvIcon = ImageObject.createImage("/ui/closeicon.png");
				bossLvIcon = ImageObject.createImage("/ui/bossicon.png");

				nextEnter = new Sprite((short) 9, (byte) 2, (byte) 1, (byte) 0,
						true);

				killIcon = ImageObject.createImage("/ui/killicon.png");

				int len = x_pointer[tempSelect].length;
				levelPic = new ImageObject[len];
				canEnter = new boolean[len];
				// 判断是否过关
				for (int z = 0; z < len; z++) {
					int levelId = x_pointer[tempSelect][z][0];
					if (levelId >= 0) {
						if (passLevel[levelId] == 1) {
							canEnter[z] = true;
							String name = levePic[tempSelect][z];
							levelPic[z] = ImageObject.createImage("/ui/"
									+ name);
						}
					} else {
						// A node without a level id is always enterable, but it gets no picture.
						canEnter[z] = true;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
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

			// Slide distance for a dialog: the image height plus half the gap to the screen
			// height. For example, a 300 high image on a 480 high screen gives 300 - (-180 >> 1) =
			// 390.
			moveCount = (short) (contentImg.getHeight() - ((contentImg
					.getHeight() - DeviceUtils.height) >> 1));
			break;
		case 5:
			if (BgMusic)
				deviceScreen.bgMusic.bass_stop();
			DeviceImage.loadInGameMenu();

			EndData = new short[1][2];
			// The image slides in from fully off-screen left (startPos) to horizontally centred
			// (endPos). The step is one sixteenth of that distance, truncated. For example, with a
			// 480 wide screen and a 200 wide image, endPos is 140, startPos is -200, length is 340
			// and the step is 21.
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
			byte add = 0;
			try {
				contentImg = ImageObject.createImage("/ui/dialogBg.png");
				backBtnImg = ImageObject.createImage("/ui/backBtn.png");

				if (L) {
					pointer = new short[2][4];
					if (gameQid == 0) {
						// Only on gameQid 0, and only for the msg19 and msg10 tips, a third button
						// slot holds the download button, and the slide distance grows by 40 to
						// fit it.
						if (tip.equals(msg19) || tip.equals(msg10)) {
							downloadImg = ImageObject
									.createImage("/ui/download.png");
							pointer = new short[3][4];
							add = 40;
						}
					}
					// changeButton applies to one dialog only; it is cleared as soon as it picks
					// the alternate image.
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
			// When the shop is opened without recording the current menu, the back target comes
			// from finalBackIndex, unless that is -1.
			if (!b && finalBackIndex != -1) {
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
				// While PSSLevel is set, the back button shows the next-step image instead.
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
			// Here the gap is taken as screen minus image. For example, a 300 high shop image on a
			// 480 high screen gives 300 - 90 = 210.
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
				player_data = new int[4];
				// player_data keeps a snapshot of four attributes taken when this menu opens; they
				// stay 0 when there is no local player.
				if (InGame.daGame.localPlayer != null) {
					player_data[0] = InGame.daGame.localPlayer.x_attribte[3];
					player_data[1] = InGame.daGame.localPlayer.x_attribte[21];
					player_data[2] = InGame.daGame.localPlayer.x_attribte[1];
					player_data[3] = InGame.daGame.localPlayer.x_attribte[5];
				}

				if (InGame.daGame.myTeamate != null) {
					if (InGame.daGame.myTeamate.tracked) {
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
			// The in-game menu image is loaded only if it is not already present, so an existing
			// one is reused.
			if (DeviceImage.InGameMenuImg[1] == null)
				try {
					DeviceImage.InGameMenuImg[1] = ImageObject
							.createImage("/ui/"
									+ DeviceImage.InGameMenu[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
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

			// Gold in x_attribte[24] maps to stars: 1-30 gives 1, 31-60 gives 2, 61-100 gives 3,
			// 101-200 gives 4, and above 200 gives 5. At 0 or below, starNum keeps whatever value
			// it had before.
			int glod = InGame.daGame.localPlayer.x_attribte[24];
			if (glod > 0 && glod <= 30) {
				starNum = 1;
			} else if (glod > 30 && glod <= 60) {
				starNum = 2;
			} else if (glod > 60 && glod <= 100) {
				starNum = 3;
			} else if (glod > 100 && glod <= 200) {
				starNum = 4;
			} else if (glod > 200) {
				starNum = 5;
			}

			showItem = new boolean[6];
			showItem[0] = true;
			// The star animation lasts durframe frames per star, and show holds one flag per star.
			countframe = (short) (starNum * durframe);
			show = new boolean[starNum];// 当前显示的星星

			EndData = new short[1][2];
			// Same slide-in setup as the end menu, measured on winMenuImg[0].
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

				// With L set, a second button slot is added for the back image; otherwise the
				// dialog has only the confirm button.
				if (L) {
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

			moveCount = (short) (shopImg.getHeight() - ((shopImg.getHeight() - DeviceUtils.height) >> 1));
			// The number of button hit areas depends on InGame.gameQid: 3 when it is 2, otherwise
			// 10.
			if (InGame.gameQid == 2) {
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
		// For any other index, only menu_curIndex, back_menuIndex and the MENU_ values change.
		default:
			break;
		}
	}

	public static final String bytes2KBytes(int bytes) {
		int kb = bytes >> 10;
		// Yields one truncated decimal digit of the remainder in tenths of a kilobyte. For
		// example, 1536 gives kb 1 and dot (512 * 10) >> 10 = 5, so " 1.5 " followed by
		// OObject.get(204); 1024 gives dot 0 and no decimal part.
		int dot = (bytes - (kb << 10)) * 10 >> 10;
		return " " + kb + (dot != 0 ? "." + dot + " " : " ") + OObject.get(204);
	}

	public static final void menu_setSoftKeys(boolean left, boolean right) {
		soft_left = left;
		soft_right = right;
	}

}
