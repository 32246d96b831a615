package com.valviNo;

import com.zaltaNix.DeviceUtils;
import javax.microedition.lcdui.Graphics;

public class GameStage implements Runnable {

	public static final byte[] remapForChars;
	public static final int[] remapAgents;
	public static final int[] remapAgentsDesc;

	public static String RMS_NAME[] = new String[] { "playerData", "tempData",
			"passLvData", "shopData", "gameData", "goodsData",
			"restPlayerData", "xb_RMBData", "activationData" };

	public static byte MENU_1;
	public static byte MENU_2;
	public static byte MENU_3;
	public static byte MENU_4;

	public static short LEVELS_MAX_LEVEL;
	public static OObject LEVELS_SKIRMISH_name;
	public static OObject LEVELS_SKIRMISH_description;
	public static short selectedLevel;
	public static byte skirm_currentLevel;
	public static int player_type;

	public int lineLength, amountOfPages, currentPage;
	public int menu_btnCtn, menu_selButton;
	public int menu_colors[];
	public String menu_strings[];
	public String menu_bigStrings[][];
	public String menu_curTitlePage;
	public DeviceImage menu_images[];
	public DeviceImage[] chars;

	public void backtoMenu() {
		relaseData();

		Sprite.pauseAll = false;

		for (int i = 0; i < InGame.x_goods.length; i++) {
			InGame.x_goods[i] = 0;
		}

		for (int i = 0; i < InGame.int_Money.length; i++) {
			InGame.int_Money[i] = 0;
		}

		// index 1 is "tempData"
		deleRecord(RMS_NAME[1]);
	}

	public void menu_initColors(boolean instantly) {
		// gradually initializes the colors
		for (int i = 0; i < menu_btnCtn; i++) {
			int newColor;
			int color = menu_colors[i];
			if (i == menu_selButton) {
				newColor = 0xff;
			} else {
				// Each step away from the selected button dims it by 50, so a distance of 2 gives
				// 0xff - 100 = 155, and a distance of 6 or more drops below zero and is clamped to
				// 0.
				newColor = 0xff - MovingObject.abs(i - menu_selButton) * 50;
			}

			if (newColor < 0)
				newColor = 0;

			// Without instantly, a color moves at most 10 per call toward its target, e.g. 155 to
			// 165.
			color = goToPosition(color, newColor, 10);

			if (instantly) {
				color = newColor;
			}

			menu_colors[i] = color;
		}
	}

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

	public void z_menu_profile_changePlayerType() {
		// player_type must be a valid index into remapAgents, remapForChars and remapAgentsDesc
		// alike.
		menu_strings[MENU_1] = OObject.get(remapAgents[player_type]);
		menu_images[MENU_3] = chars[remapForChars[player_type]];
		menu_bigStrings[MENU_4] = OObject.getStrings(
				OObject.get(remapAgentsDesc[player_type]), lineLength,
				DeviceUtils.jfont);
	}

	public void z_menu_skirm2_update() {
		// Both lists start one node past their heads and must hold more than skirm_currentLevel
		// entries after that.
		OObject name = LEVELS_SKIRMISH_name.next;
		OObject desc = LEVELS_SKIRMISH_description.next;

		int counter = 0;
		// The level number counts up from LEVELS_MAX_LEVEL, one per skipped entry.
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

	public void menu_info_update() {
		if (amountOfPages > 1) {
			// The page shown is one-based, e.g. page 0 of 3 reads "1/3".
			menu_strings[MENU_1] = "<<  " + menu_curTitlePage + " "
					+ (currentPage + 1) + "/" + amountOfPages + "  >>";
		} else {
			menu_strings[MENU_1] = menu_curTitlePage;
		}
	}

	public void relaseData() {
	}

	public void refreshBg(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, DeviceUtils.width, DeviceUtils.height);
	}

}
