package com.valviNo;

import com.zaltaNix.DeviceUtils;
import com.zaltaNix.Music;
import com.zaltaNix.X_InputStream;
import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;

public class GameStage implements Runnable {
	Sprite load_effect;

	public byte mode;
	public static DeviceUtils deviceScreen;// screen

	public byte menu_curIndex;
	public byte back_menuIndex;

	public static byte MENU_3;
	public int menu_selButton;// selected the Button

	public static short selectedLevel;
	public static String LEVEL_NAME;
	public static String LEVEL_MAP;
	public static boolean LEVEL_INGAME;
	public static byte LEVEL_TYPE;
	public static byte LEVEL_ENV;
	public static byte LEVEL_MODE;
	public static byte LEVEL_GRADE;
	public static String LEVEL_DESCRIPTION;

	public static short LEVELS_MAX_LEVEL;
	public static String[] levels;

	public static byte skirm_currentLevel;
	public static OObject LEVELS_SKIRMISH_name;
	public static OObject LEVELS_SKIRMISH_description;
	public static OObject LEVELS_STORY_name;
	public static OObject LEVELS_STORY_description;

	public static boolean flashing_visible;

	public static boolean refresh_levels_a;// storyMode
	public static boolean refresh_levels_b;// skirmish
	public static boolean veryFirstBoot;
	public static short x_curFoucs = 0;

	public static int loadingCnt;
	public static int loadingMax;

	public static byte[] passLevel;

	public static short[][][] x_pointer;
	public static boolean changeUI;
	public static boolean BgMusic;
	public static boolean loadQte;

	public static DeviceImage logo1;
	public static DeviceImage smallArrow;

	private boolean choose;

	public boolean credits_active;
	public byte[] credits_heads;
	public int credits_index;
	public int fontHeight;
	public boolean readyToDraw;
	public boolean splashVisible;
	public int strOffs;
	public int strStartX;
	public int strToBlack;
	public boolean wasHidden;
	public short x_move = 0;
	public byte x_state = 0;
	public String strCurString;
	public char strNxtChar;
	public Sprite cg;
	public ImageObject contentImg;
	public ImageObject selectImg;
	public ImageObject backBtnImg;
	short[][] pointer;
	ImageObject killIcon;
	ImageObject bossLvIcon;
	ImageObject imglvIcon;
	ImageObject[] levelPic;
	Sprite nextEnter;
	String[] msg;
	public ImageObject tipIcon;
	private ImageObject chooseIcon;
	byte presEffect;
	boolean updateScreen;
	public boolean loadingOver;
	public ImageObject loading;
	public ImageObject loading_bg;
	public int vWidth;
	public int vHeight;
	public boolean isSplash;
	public DeviceImage bgImage;

	public void paintScreen(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, DeviceUtils.width, DeviceUtils.height);
		switch (mode) {
		// CREDITS
		case -3: {
			//display text    
			int lastY = vHeight - Tools.FONT_H - 10;
			bgImage.drawImageCenter(g);
			if (credits_active) {
				// Fade factors run 0..256, so "* 255 >> 8" maps them to 0..255. At 128 the colour
				// is (127, 127, 25), and the 5:5:1 ratio keeps the same hue at every level.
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
					// The modulo keeps any head value inside the bot range, and +12 then offsets
					// it into the sprites table.
					DeviceImage head = DeviceImage.sprites[(credits_heads[credits_index] % DeviceImage.MAX_NUMBER_OF_BOTS) + 12][0];
					// This slides the head from x = vWidth (off the right edge) when strToBlack is
					// 0 to x = -head.width (off the left edge) at 256.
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
		case -2: {
			int i = 0;
			int j = 0;
			int cpbar = 0;
			g.setColor(0);
			g.fillRect(0, 0, vWidth, vHeight);
			g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
			// The bar's visible width is a percentage of the full image. With a 200px image at 50,
			// cpbar is 100.
			cpbar = loading.getWidth() * ImageObject.loading / 100;
			i = (short) ((DeviceUtils.width - loading_bg.imgData[2]) >> 1);
			j = DeviceUtils.height - 100;
			g.drawImage(loading_bg, i, j, 0);
			// The clip reveals only the filled part of the bar. It is reset before load_effect so
			// the effect follows the bar's tip without being cut off.
			g.setClip(i + 20, j + 10, cpbar, loading.getHeight());
			g.drawImage(loading, i + 20, j + 10, 0);
			g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
			load_effect.draw(g, i + cpbar + 20, j + 28, 100, 256);
		}
		break;
		// PRESS ANY KEY
		case -1:
			g.setColor(0);
			g.fillRect(0, 0, vWidth, vHeight);
			Tools.StrokeString(g, DeviceUtils.x_PressAnyKey, DeviceUtils.width >> 1, DeviceUtils.height - 75, Graphics.HCENTER | Graphics.TOP, 0xFFFFFFFF, 0);
			break;
		// LOADING MODE
		case 0:
			g.setColor(0);
			g.fillRect(0, 0, vWidth, vHeight);
			Tools.StrokeString(g, DeviceUtils.x_loadingString, DeviceUtils.width >> 1, DeviceUtils.height - 30, Graphics.HCENTER | Graphics.TOP, 0xFFFFFFFF, 0);
			break;
		// INGAME : loading levels
		case 1: {
			int cpbar = 0;
			int i = 0;
			int j = 0;
			// Screenshot transition frames are drawn until InGame.Screenshots returns true; only
			// then does the bar appear.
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
		case 2:
			if (readyToDraw) {
				{
					g.setColor(0);
					g.fillRect(0, 0, vWidth, vHeight);
					menu_paint(g);
				}
			}
			break;
		case 3:
			g.setColor(0);
			g.fillRect(0, 0, DeviceUtils.width, DeviceUtils.height);
			g.setColor(16777215);
			break;
		// CG ANIMATION
		case 4:
			cg.draw(g, DeviceUtils.width >> 1, DeviceUtils.height, cg.Scale, 256);
			if (cg.isActionOver) {
				cg.isPause = true;
			}
			break;
		//MENU DRAWING
		case 5:
			short x = 0;// dx
			short dx = 0;
			switch (menu_curIndex) {
			case 1:
				// world map sliding open from the centre
				x = (short) ((DeviceUtils.width >> 1) - x_move);
				dx = (short) ((DeviceUtils.width >> 1) - DeviceImage.WorldMapImg[DeviceImage.WorldMapImg.length - 2].getWidth());
				g.setScreen(x, 0, x_move << 1, DeviceUtils.height);
				g.setClip(x, 0, x_move << 1, DeviceUtils.height);
				g.drawImage(DeviceImage.WorldMapImg[x_curFoucs], 0, 0, 0);
				// levelPic[i] pairs with x_pointer[x_curFoucs][i]. Entry [1] indexes passLevel,
				// [2] and [3] give the position, and [4] picks the icon when there is no picture
				// (values above 1 use the boss icon).
				for (int i = 0; i < x_pointer[x_curFoucs].length; i++) {
					if (levelPic[i] != null) {
						g.setClip(x_pointer[x_curFoucs][i][2], x_pointer[x_curFoucs][i][3], levelPic[i].imgData[2], levelPic[i].imgData[3]);
						g.drawImage(levelPic[i], x_pointer[x_curFoucs][i][2], x_pointer[x_curFoucs][i][3], 0);
						int curLv = x_pointer[x_curFoucs][i][1];
						// A passLevel value of 0 means the level is not yet passed. Passed levels
						// get killIcon centred over their picture.
						if (passLevel[curLv] == 0) {
							if (x_state == 3 && x_pointer[x_curFoucs][i][4] != 1) {
								nextEnter.draw(g, x_pointer[x_curFoucs][i][2] + levelPic[i].getWidth() - 14, x_pointer[x_curFoucs][i][3] + 38, nextEnter.Scale, 255);
							}
						} else {
							int clipx = x_pointer[x_curFoucs][i][2] + ((levelPic[i].getWidth() - killIcon.getWidth()) >> 1);
							int clipy = x_pointer[x_curFoucs][i][3] + ((levelPic[i].getHeight() - killIcon.getHeight()) >> 1);
							g.setClip(clipx, clipy, killIcon.imgData[2], killIcon.imgData[3]);
							g.drawImage(killIcon, clipx, clipy, 0);
						}
					} else {
						if (x_pointer[x_curFoucs][i][4] > 1) {
							g.setClip(x_pointer[x_curFoucs][i][2], x_pointer[x_curFoucs][i][3], bossLvIcon.imgData[2], bossLvIcon.imgData[3]);
							g.drawImage(bossLvIcon, x_pointer[x_curFoucs][i][2], x_pointer[x_curFoucs][i][3], 0);
						} else {
							g.setClip(x_pointer[x_curFoucs][i][2], x_pointer[x_curFoucs][i][3], imglvIcon.imgData[2], imglvIcon.imgData[3]);
							g.drawImage(imglvIcon, x_pointer[x_curFoucs][i][2], x_pointer[x_curFoucs][i][3], 0);
						}
					}
				}
				// The full screen and clip must be restored before the two last WorldMapImg images
				// are drawn; they slide outward by x_move and lie outside the opening window.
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

				// The panel drops in from above and stays off-screen until x_move exceeds its
				// height.
				int dy = (-contentImg.getHeight()) + x_move;
				g.drawImage(contentImg, DeviceUtils.width >> 1, dy, Graphics.HCENTER | Graphics.TOP);
				g.setColor(0xFFFFFFFF);
				sety = (-contentImg.getHeight()) + x_move + 50;
				for (int i = 0; i < msg.length; i++) {
					g.drawString(msg[i], DeviceUtils.width >> 1, sety, Graphics.HCENTER | Graphics.TOP);
					sety += Tools.FONT_H + 10;
				}
				// Each pointer row is a hit box of x, y, width and height. Row 0 is the back
				// button; row 1, when present, is the select button. With two rows, back sits
				// right and select left; with one, back is centred.
				if (pointer.length == 2) {
					pointer[0][0] = (short) (DeviceUtils.width - ((DeviceUtils.width - contentImg.getWidth()) >> 1) - backBtnImg.getWidth() - 20);
					// presEffect shifts the buttons down as press feedback.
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
				// Press feedback is cleared when MENU_3 or nothing (-1) is selected.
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

				// The tip icon's hit box in row 2 is not shifted by presEffect.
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

	public void loadInfo(String path) {
		try {
			if (DeviceUtils.info == null) {
				DataInputStream dis = new DataInputStream(X_InputStream.getResourceAsBAIS(path));
				// The whole resource is read in one call, sized by available(). Info is loaded
				// only once, and any failure leaves it null.
				byte[] bf = new byte[dis.available()];

				dis.read(bf);
				DeviceUtils.info = new String(bf, "utf-8");
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void run() {
		if (mode == -3) {
			DeviceUtils.mustSwitchToPausedMode = true;
		} else if (mode == 0 || mode == -1 || mode == -2) {
			//### INITIALIZATION ###
			//init sprites
			if (DeviceImage.sprites == null) {
				try {
					DeviceImage.initSprites(vWidth);
					if (veryFirstBoot == true) {
						veryFirstBoot = false;
						if (logo1 == null) {
							smallArrow = new DeviceImage("a2.png");
						}
						// Each reset returns at once unless its refresh flag is set, and it clears
						// that flag.
						resetLevels(false);
						resetLevels(true);
					}
					// The skirmish share of 4 matches the four steps of the skirmish loop in
					// resetLevels.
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
			// loadingOver makes resource loading happen once. Each setLoading call advances the
			// bar by one step.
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
					deviceScreen.bgMusic = new Music("/music/6", "mp3", (byte) -1, true, (byte) 0);
				}
				ImageObject.setLoading(ImageObject.load);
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
				deviceScreen.currentGameStage = new GameStage((byte) 2);
			} else {
				splashVisible = true;
			}

		} else {
			// In mode 1 the images are loaded first, unless adding them has already finished.
			if (mode == 1 && !ImageObject.addOver) {
				ImageObject.loadAll();
			}

			ImageObject.setLoading(ImageObject.load);
			// The returned stream is positioned after the .env header, and InGame reads the rest
			// of it.
			DataInputStream levels_dat = preInitLevel();
			ImageObject.setLoading(ImageObject.load);
			freeMenu();
			DeviceImage.loadInGameImg();
			ImageObject.setLoading(ImageObject.load);

			//Init Ingame
			InGame newGame = new InGame(levels_dat, LEVEL_TYPE, LEVEL_ENV, LEVEL_MODE, false, (byte) 0);

			// wasHidden carries over to the new in-game stage.
			newGame.wasHidden = wasHidden;
			deviceScreen.currentGameStage = newGame;

			ImageObject.setLoading(ImageObject.load);
		}
	}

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

				// Skirmish levels occupy indices 16..19.
				for (int i = 16; i < (16 + 4); i++) {
					loadingCnt++;
					selectedLevel = (byte) i;
				}

				levels_addToList();

				// The current skirmish level wraps to 0 when it exceeds the count held in the name
				// list's hash.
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

	public static DataInputStream preInitLevel() {

		DataInputStream dis = null;
		try {
			ImageObject.deletePic((byte) 0, 11);
			ImageObject.deletePic((byte) 0, 12);
			String temp = "level_qte";
			DeviceImage.loadQTEImg();

			// loadQte is one-shot. When set, the QTE level loads instead of levels[selectedLevel],
			// and the flag is cleared.
			if (!loadQte) {
				temp = levels[selectedLevel];
			} else {
				loadQte = false;
			}
			System.out.println("selectedLevel=" + temp);
			// Level names starting with "6-" switch the UI variant.
			if (temp.startsWith("6-")) {
				changeUI = true;
			} else {
				changeUI = false;
			}

			LEVEL_NAME = temp;

			dis = new DataInputStream(X_InputStream.getResourceAsBAIS("/levels/" + temp + ".env"));

			ImageObject.setLoading(ImageObject.load);

			// Header layout: a flag byte, two UTF strings (the first is skipped and the second is
			// the description), the map UTF, then type, mode and grade bytes.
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
	 * Format: a signed byte count followed by that many values. A count of 0 or below gives null,
	 * not an empty array, so at most 127 entries can be read.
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

}
