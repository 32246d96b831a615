package com.valviNo;

import com.zaltaNix.DeviceUtils;
import java.io.DataInputStream;

/**
 * Menu stage. Each menu index runs a small slide-in, wait and slide-out state machine in x_state,
 * and purchases, saves and stage changes happen when a panel closes.
 */
public class GameStage implements Runnable {
	public static boolean isTryPlayVersion = false;
	/**初始游戏生命***/
	public static byte DEFAULT_LIVES = 50;
	public static byte buyId = -1;
	

	/**是否免费版**/
	public static boolean FreeVersion;

	public static boolean PSSLevel;
	
	public static boolean BgMusic;
	public Sprite menu;
	public static short selectedLevel;
	public static short stroyLevel;
	public static byte MENU_1;
	public static byte MENU_2;
	public static byte MENU_3;
	public static byte MENU_4;
	public static byte MENU_5;
	public static byte MENU_6;
	public static byte MENU_7;
	public static byte MENU_8;
	public int menu_selButton;
	public byte back_menuIndex;
	public static DataInputStream is;
	boolean[] showItem;
	public byte next_mode;
	public boolean MENU_MODE_INGAME;
	public int[] player_data;
	short[] menuPos;
	public String url;
	public static byte gameQid;
	public byte menu_curIndex;
	public byte x_state = 0;
	public static byte PLAYER_LIVES;
	public short x_move = 0;
	public String tip;
	public static byte smsId;
	public static SMS sms;
	public static Sdk sdk;
	private boolean choose;
	public static byte tempSelect;
	public static byte[] passLevel;
	public byte MENU_BACK_INDEX;
	public boolean backToGame;
	private byte finalBackIndex;
	public int menu_level_index;
	public static byte havePassLevel;
	public static DeviceUtils deviceScreen;
	boolean[] show;
	int[] WinNum;
	byte presEffect;
	short moveCount;
	short durframe;
	short countframe;
	short currentframe;
	short[][] EndData;
	short[] tempWinData;
	public byte chooseIndex;
	
	public static String msg8 = null;	//"产品所需道具数量不足！"
	public static String msg10 = null;
	public static String msg11 = null;
	public static String msg12 = null;	//"当前没有存档！"
	public static String msg13 = null;	//谷币数量不足！
	public static String msg14 = null;	//宝石数量不足！
	public static String msg15 = null;	//该物品已达到最高等级！
	public static String msg16 = null;	//您的宝石数量不足！
	public static String msg20 = null;

	/**
	 * Record names are used by index: 0 and 1 for player data, 2 for passed levels, 3 for shop
	 * levels, 4 for game data, 5 for goods, 6 for the money counters and 8 for activation.
	 */
	public static String[] RMS_NAME = {"playerData","tempData",//0-1
		"passLvData","shopData",//2-3
		"gameData","goodsData",//4-5
		"restPlayerData","xb_RMBData",//6-7
		"activationData"};//8
	
	/**菜单逻辑：按当前菜单和动画状态处理选择**/
	public void menu_tick() {
		// Bit 0x40 of the input buffer is read as the left soft key and bit 0x20 as enter.
		boolean lsoft = (DeviceUtils.inputBuffer & 0x40) != 0;
		boolean enter = (DeviceUtils.inputBuffer & 0x20) != 0;
		switch (menu_curIndex) {

		case 0:
			if(MENU_MODE_INGAME){
				// Panel states: 1 slides in 40 per tick up to moveCount, 3 waits for a selection,
				// 2 slides back out. The selection is acted on only when x_move drops below 40.
				switch (x_state) {
				case 1:
					if(gameQid == 0){
						x_move += 40;
						if (x_move > moveCount) {
							x_move = moveCount;
							x_state = 3;
						}
					}else{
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
						// Every selection except MENU_5 refreshes the ad with code 5 before
						// switching.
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
							next_mode = 2;
						}
					}
					break;
				case 3:
					if(menu_selButton >= 0){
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
			
			// Once the menu animation has finished, action menuPos.length is set if it is not
			// already running.
			if (menu_selButton >= 0 && menu.isActionOver) {
				if (menu.getActionID() != menuPos.length) {
					menu.setAction(menuPos.length, 2, true, true);
				}
				if(menu_selButton == MENU_1){
					// Without activation, gameQid 1, 4, 5 and 6 open the activation prompt (menu
					// 37), and gameQid 2 sends purchase 50. Both stop here. Every other gameQid
					// continues into the game.
					if(!isActivator()){
						if(InGame.gameQid == 4 || InGame.gameQid == 1
								||gameQid == 6|| gameQid == 5 ){
							menu_init((byte) 37, true, true);
							tip = payTip[0];
							break;
						}else if(InGame.gameQid == 2){
							if(sms != null){
								sms.buyId(50);
							}
							break;
						}
					}
					if(InGame.gameQid == 3||gameQid == 4||gameQid == 5 ){
						if(sdk != null){
							sdk.startGame();
						}
					}
					// With no save, the game starts straight away as stage 4. With an existing
					// save, menu 7 asks first, and next_mode 4 is the stage it will create.
					short data[] = load_GameData(RMS_NAME[4]);
					if(data == null){
						//没有存档
						if(sdk != null){
							sdk.autoRemoveAdv();
						}
						deviceScreen.currentGameStage = new GameStage((byte) 4);
						DeviceImage.relseSprite(menu);
					}else{
						menu_init((byte) 7,true,true);
						next_mode = 4;
						tip = msg11;
					}
				}else if(menu_selButton == MENU_2){
					if(!isActivator()){
						if(InGame.gameQid == 4 || InGame.gameQid == 1
								||gameQid == 6|| gameQid == 5 ){
							tip = payTip[0];
							menu_init((byte) 37,true,true);
							break;
						}else if(InGame.gameQid == 2){
							if(sms != null){
								sms.buyId(50);
							}
							break;
						}
					}
					if(InGame.gameQid == 3||gameQid == 4||gameQid == 5 ){
						if(sdk != null){
							sdk.startGame();
						}
					}
					short data[] = load_GameData(RMS_NAME[4]);
					if(data != null){
						//有存档 直接读档
						for(int i=0;i<InGame.techNewPlayer.length;i++){
							InGame.techNewPlayer[i] = true;
						}
						InGame.ReadGame = true;
						//读取一些必要的数据
						InGame.x_gameData = load_GameData(RMS_NAME[4]);
						// The stored value is shifted down by one, then 7 is clamped to 6 and
						// negatives to 0. For example, stored 8 gives 6, and stored 0 gives 0.
						// Only these two cases are clamped.
						tempSelect = (byte)(InGame.x_gameData[1] - 1);
						if(tempSelect == 7){
							tempSelect = 6;
						}else if(tempSelect < 0){
							tempSelect = 0;
						}
						System.out.println("tempSelect="+tempSelect);
						// If a record is missing, passLevel and the shop data keep their current
						// values instead of being cleared.
						byte[] passData  = load_GameData(RMS_NAME[2],false);
						if(passData!=null){
							passLevel = passData;
						}
						short[] data1 = load_GameData(RMS_NAME[3]);
						if(data1 != null){
							X_ShopData.xs_otherData = data1;	/**读商店回来**/
						}
						InGame.selectedLevel = InGame.x_gameData[0];
						relaseData();
						
						// Every new level stage starts with DEFAULT_LIVES and fresh MovingObject
						// statistics.
						PLAYER_LIVES = DEFAULT_LIVES;
							
						MovingObject.resetAllStatistics();
						currentframe = 0;
						deviceScreen.currentGameStage = new GameStage((byte) 5);
						if(sdk != null){
							sdk.autoRemoveAdv();
							sdk.addAdvPro(1);
						}
					}else{
						menu_init((byte) 7,true,true);
						next_mode = 4;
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
					// The selection is cleared first so that the early breaks below do not repeat
					// the action on the next tick.
					menu_selButton = -1;
					if(InGame.gameQid == 1||gameQid == 6||InGame.gameQid == 4
							||InGame.gameQid == 3||gameQid == 5){
						break;
					}else if(InGame.gameQid == 0){
						if(sdk != null){
							sdk.addAdvPro(4);
						}
						break;
					}
					// Only reached for gameQid values other than 0, 1, 3, 4, 5 and 6.
					deviceScreen.jumpInternet(url);
				}else if(menu_selButton == MENU_6){
					menu_init((byte) 12, false, false);
				}
			}
			break;

		case 2:
			if(lsoft || enter){
				PLAYER_LIVES = DEFAULT_LIVES;
					
				selectedLevel = (byte) menu_level_index;
				
				InGame.mpProgress = 0;
					
				MovingObject.resetAllStatistics();
				deviceScreen.currentGameStage = new GameStage((byte) 1);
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
					// Selection 0 uses one of item 2. If there is no such item or it cannot be
					// used, tip msg8 is shown instead of resuming.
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
						relaseData();
						if(BgMusic){
						deviceScreen.bgMusic.bass_start();
						}
						// The level is stepped back by havePassLevel before that value is reset to
						// -1. For example, level 5 with havePassLevel 2 restarts at 3.
						selectedLevel -= havePassLevel;
						havePassLevel = -1;
						PLAYER_LIVES = DEFAULT_LIVES;
						MovingObject.resetAllStatistics();
						currentframe = 0;
						deviceScreen.currentGameStage = new GameStage((byte) 1);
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

		case 5:
			switch (x_state) {
			case 1:
				// The panel slides in by EndData[0][1] per tick up to EndData[0][0]. It then holds
				// for 11 ticks (currentframe 0 to 10) and slides out to the screen width before
				// menu 4 opens.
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
						if(menu_selButton == MENU_1){
							if(back_menuIndex != -1){
								if (sdk != null) {
									sdk.initTomJ2meGetGreet();
								}
								menu_init(back_menuIndex,false,false);
								// MENU_BACK_INDEX holds a second-level return target. It moves
								// into back_menuIndex and is cleared to -1 after use.
								back_menuIndex = MENU_BACK_INDEX;
								MENU_BACK_INDEX = -1;
							}else{
								((InGame)this).switchMenu((byte)-1);
							}
						}else if(next_mode != -1){
							// next_mode 100 exits instead of creating a stage. The break leaves
							// next_mode unchanged.
							if(next_mode == 100){
								deviceScreen.exitGame();
								break;
							}
							// The new stage is assigned before backtoMenu runs, and next_mode is
							// reset only afterwards.
							deviceScreen.currentGameStage = new GameStage(next_mode);
							if(next_mode == 2){
								backtoMenu();
							}
							next_mode = -1;
						}else{
							switch(back_menuIndex){
							case 4:
								menu_init((byte) 9,true,false);
								break;
							case 9:
								if(isTryPlayVersion){
									if(InGame.daGame.localPlayer != null){
										// chooseIndex was set by the shop when funds ran short. 0
										// grants 1000 of x_goods[0]; otherwise 100 of x_goods[4]
										// is granted.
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
									// In the free version with gameQid 0, only a shortage of the
									// second currency starts purchase 100.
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
						deviceScreen.currentGameStage = new GameStage((byte) 1);
					}
					break;
				case 3:
					if(menu_selButton >= 0){
						if(menu_selButton == MENU_3){
							choose = !choose;
							if(choose){
								// The toggle is stored as 1 or 0 in the x_gameData slot picked by
								// chooseIndex and is saved at once.
								InGame.x_gameData[chooseIndex] = 1;
							}else{
								InGame.x_gameData[chooseIndex] = 0;
							}
							save_GameData(InGame.x_gameData, InGame.RMS_NAME[4]);
						}else{
							x_state = 2;
						}
					}
					break;
			}
			break;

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
						if(InGame.daGame.localPlayer != null
								&& InGame.daGame.localPlayer.x_attribte[1] <= 0){
							back_menuIndex = 4;
						}
						if(PSSLevel){
							PSSLevel = false;
							if(InGame.daGame.localPlayer != null){
								// The player is written to both RMS_NAME[1] and RMS_NAME[0] before
								// the next level is chosen.
								save_PlayerData(InGame.daGame.localPlayer,InGame.RMS_NAME[1]);
								save_PlayerData(InGame.daGame.localPlayer,InGame.RMS_NAME[0]);
							}
							// stroyLevel -1 means no level is queued, so stage 5 is created
							// instead.
							if(stroyLevel == -1){
								InGame.deviceScreen.currentGameStage = new GameStage((byte) 5);
								break;
							}
							InGame.selectedLevel = stroyLevel;
							stroyLevel = -1;
							relaseData();
							
							PLAYER_LIVES = DEFAULT_LIVES;
								
							MovingObject.resetAllStatistics();
							currentframe = 0;
							deviceScreen.currentGameStage = new GameStage((byte) 1);
							break;
						}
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
					if(gameQid != 3 && gameQid != 4 && gameQid != 1 && gameQid != 6 && gameQid != 5){
						if (menu_selButton == MENU_1) {
							int gold = InGame.x_goods[0];
							// Shop row 4 holds one entry per item: index 0 is the price, index 1
							// is the amount granted.
							int needgold = X_ShopData.shopData[4][0][0];
							int endgold = gold - needgold;
							if (endgold >= 0) {
								int getNum = X_ShopData.shopData[4][0][1];
								OObject obj = InGame.daGame.findinItems(1);
								if(obj != null){
									Item item = (Item) obj.data;
									item.addItem(getNum);
								}else{
									// If the player has no item of this kind yet, a new one is
									// created with the bought amount and added to the list.
									Item item = new Item((byte) 1, getNum, InGame.daGame.items);
									InGame.daGame.items.addElementBefore(item, null);
								}
								InGame.x_goods[0] = endgold;
								deviceScreen.effMusics[4].bass_start();
							} else {
								if(gameQid != 1 && gameQid != 6){
									tip = msg13;// 谷币数量不足！
									if(back_menuIndex == 16){
										finalBackIndex = 16;
									}
									menu_init((byte) 7, true, true);
									chooseIndex = 0;
								}else{
									// gameQid 1 and 6 start sms.readyBuy instead of showing the
									// shortage tip.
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
							// gameQid 0, 1 and 6 pay from x_goods[0]; the others pay from
							// x_goods[4]. The balance is written back to the slot it was read
							// from.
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
								if(gameQid != 1 && gameQid != 6){
									tip = msg14;// 宝石数量不足！
									if(back_menuIndex == 16){
										finalBackIndex = 16;
									}
									menu_init((byte) 7, true, true);
									// chooseIndex records which currency ran short (1 for
									// x_goods[4], 0 for x_goods[0]). Menu 7 reads it later to
									// decide what to grant or sell.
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
						// Remembers the current return index so that menu 33 can restore it after
						// the payment prompt.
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
								int needgold = 0;
								if (gold - needgold >= 0) {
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
								int needgold = X_ShopData.shopData[4][1][0];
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
						// Sound 4 plays after every selection on this path, in addition to any
						// sound played in the branch.
						deviceScreen.effMusics[4].bass_start();
					}
				}
				break;
			}
			break;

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
				// Input is ignored while presEffect is positive.
				if (menu_selButton >= 0 && presEffect <= 0) {
					if(gameQid != 3 && gameQid != 4 && gameQid != 1 && gameQid != 6 && gameQid != 5){
						if (menu_selButton == MENU_1){//攻击
							int myGem = InGame.x_goods[4];
							if(gameQid == 0){
								myGem = InGame.x_goods[0];
							}
							deviceScreen.effMusics[14].bass_start();
							// The upgrade level is capped at length - 1, so the last row is never
							// bought in this path. With 10 rows, levels 0..8 can be bought (9
							// purchases), and the 10th attempt shows msg15. The sound plays before
							// this check, so it is heard even when capped.
							if (X_ShopData.xs_otherData[0] >= X_ShopData.shopData[0].length - 1) {
								tip = msg15;
								MENU_BACK_INDEX = back_menuIndex;
								menu_selButton = -1;
								menu_init((byte) 7, true, false);
								break ;
							}
							// A zero balance is refused even if the row price is 0. A positive
							// balance still has to cover the price.
							if(myGem > 0){
								short buy = X_ShopData.shopData[0][X_ShopData.xs_otherData[0]][0];
								float shoot = X_ShopData.shopData[0][X_ShopData.xs_otherData[0]][1];
								if (myGem >= buy) {
									// The attack gain is a percentage of X_Player.getHurt for the
									// current x_attribte[0], with no subtraction of earlier rows.
									// For example, a hurt of 200 and a row value of 15 adds 30.
									float daAttack = X_Player.getHurt(InGame.daGame.localPlayer.x_attribte[0]) * shoot / 100.0F;
									InGame.daGame.localPlayer.x_attribte[3] += daAttack;
									// 攻击同步显示！
									player_data[0] = InGame.daGame.localPlayer.x_attribte[3];
									myGem -= buy;
									InGame.x_goods[4] = myGem;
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
									int daAttack = InGame.daGame.localPlayer.x_attribte[21] + shoot;
									InGame.daGame.localPlayer.x_attribte[21] = daAttack;
									player_data[1] = InGame.daGame.localPlayer.x_attribte[21];
									myGem -= buy;
									InGame.x_goods[4] = myGem;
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
								short buy = X_ShopData.shopData[2][X_ShopData.xs_otherData[2]][0];
								float ad = X_ShopData.shopData[2][X_ShopData.xs_otherData[2]][1];							
								if (myGem >= buy) {
									float life = X_Player.getLife(InGame.daGame.localPlayer.x_attribte[0]);
									// The life table is cumulative: subtracting the previous row's
									// value leaves only the increment. At level 0 the full row
									// value is used.
									if (X_ShopData.xs_otherData[2] > 0) {
										int t = X_ShopData.xs_otherData[2] - 1;
										ad -= X_ShopData.shopData[2][t][1];
									}
									float tempAdder = life * ad / 100.0F;
									InGame.daGame.localPlayer.x_attribte[8] += tempAdder;
									InGame.daGame.localPlayer.x_attribte[1] += tempAdder;//生命值提升！
									player_data[2] = InGame.daGame.localPlayer.x_attribte[1];
									myGem -= buy;
									InGame.x_goods[4] = myGem;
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
								short buy = X_ShopData.shopData[3][X_ShopData.xs_otherData[3]][0];
								int shootX = X_ShopData.shopData[3][X_ShopData.xs_otherData[3]][1];
								int shootY = X_ShopData.shopData[3][X_ShopData.xs_otherData[3]][2];
								if (myGem >= buy) {
									int speedx = InGame.daGame.localPlayer.x_attribte[5];//速度X
									int speedy = InGame.daGame.localPlayer.x_attribte[6];//速度Y
									// The shop value is shifted left by 10 before it is added, so
									// a row value of 3 adds 3 << 10 = 3072 to the speed attribute.
									speedx += (shootX << 10);
									speedy += (shootY << 10);
									InGame.daGame.localPlayer.x_attribte[5] = speedx;
									InGame.daGame.localPlayer.x_attribte[6] = speedy;
									// 速度同步显示！
									player_data[3] = InGame.daGame.localPlayer.x_attribte[5];
									myGem -= buy;
									InGame.x_goods[4] = myGem;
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
						// MENU_6 keeps its value so that state 2 can see it and open menu 32.
						// Every other selection is cleared here so it is not handled again on the
						// next tick.
						if(menu_selButton != MENU_6){
							menu_selButton = -1;
						}
						if(InGame.ReadGame){
							save_PlayerData(InGame.daGame.localPlayer,RMS_NAME[0]);
						}else{
							save_PlayerData(InGame.daGame.localPlayer,RMS_NAME[1]);
						}
						save_GameData(X_ShopData.xs_otherData, RMS_NAME[3]);
						// int_Money is zeroed before it is saved to RMS_NAME[6], and the goods are
						// then saved to RMS_NAME[5].
						for (int i = 0; i < InGame.int_Money.length; i++) {
							InGame.int_Money[i] = 0;
						}
						save_GoodsData(InGame.int_Money, InGame.RMS_NAME[6]);
						save_GoodsData(InGame.x_goods, InGame.RMS_NAME[5]);
					} else {
						// Remembers the current return index so that menu 33 can restore it after
						// the payment prompt.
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
									// One payment buys five upgrade steps. Each pass re-reads the
									// row for the current level and then advances the level. Once
									// the level reaches length - 1, the remaining passes apply
									// that last row again.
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
										// The table value for this stat is cumulative, so only the
										// difference from the previous level is applied. For
										// example, with rows 20 then 30 and a life of 500, buying
										// level 1 adds 500 * (30 - 20) / 100 = 50.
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
			switch (x_state) {
				case 1:
					if(showItem[0])
					{
						if(tempWinData[0] < EndData[0][0])
						{
							tempWinData[0] += EndData[0][1];
							// The next stat row starts once this row has advanced at least half a
							// step. For example, with a step of 20, row 1 appears when row 0
							// reaches 10.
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
							// The displayed count climbs by 3 per tick and is clamped to the
							// target. With comboNum 10 it shows 3, 6, 9, 10.
							if(WinNum[0] < Agent.comboNum)
							{
								WinNum[0] +=3;
								if(WinNum[0] > Agent.comboNum)
								{
									WinNum[0] = Agent.comboNum;
								}
							}
						}
						// The next row is unlocked only when the previous row has reached its end
						// position. This chains the rows one after another.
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
							if(WinNum[1] < InGame.uesTime)
							{
								WinNum[1] += 3;
								if(WinNum[1] > InGame.uesTime)
								{
									WinNum[1] = InGame.uesTime;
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
						if(currentframe < countframe)
						{
							currentframe++;
							// The five marks appear at durframe, 2x, 3x, 4x and 5x. With durframe
							// 8 they appear at frames 8, 16, 24, 32, 40. countframe must be at
							// least 5 * durframe, or the later marks never show.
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
						if(menu_selButton == MENU_1){
							relaseData();
							stroyLevel = -1;
							// The level is stepped back by 2 before stage 1 is created for the
							// retry.
							selectedLevel -= 2;
							PLAYER_LIVES = DEFAULT_LIVES;
								
							MovingObject.resetAllStatistics();
							currentframe = 0;
							deviceScreen.currentGameStage = new GameStage((byte) 1);
							
							// comboNum is cleared after the retry stage is created, so the
							// statistics screen had the final value.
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
				if(x_move >= 40){
					x_move -= 40;
				}else{
					x_move = 0;
					// The new stage is assigned before the old data is released and record
					// RMS_NAME[1] is deleted. Sprites are unpaused last.
					deviceScreen.currentGameStage = new GameStage((byte) 2);
					relaseData();
					deleRecord(RMS_NAME[1]);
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
				// This menu has no slide-out. State 2 reopens back_menuIndex on the same tick and
				// stays in state 2 while the index is -1.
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
					if(InGame.gameQid == 2){
						switch(menu_selButton){
						case 0:
							if(sms != null){
								sms.buyId(0);
								// This break leaves the selection switch, so with an sms object
								// the purchase goes only through buyId. The local counters below
								// are credited only when sms is null.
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
					// Selections below 8 are cleared here. 8 keeps its value while x_state moves
					// to 2, and 9 was already cleared.
					if(menu_selButton < 8){
						menu_selButton = -1;
					}
					break;
				}
				// 未选择时不保存
				return;
			}
			// Runs every tick in states 1 and 2 and once after each handled selection. It stores
			// int_Money in record RMS_NAME[6].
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
						// Every button except MENU_1 sends the purchase code stored in smsId. That
						// code was set by the shop or upgrade branch that opened this menu.
						if(menu_selButton != MENU_1){
							if(sms != null){
								sms.buyId(smsId);
							}
						}
						// The saved menu is reopened first. Afterwards back_menuIndex is restored
						// from finalBackIndex, which the caller recorded before opening the
						// payment prompt.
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
								// BgMusic only controls whether the player is stopped or resumed.
								// openMusic is toggled either way.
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
					if(menu_selButton == MENU_1){
						// Activation is marked as -1 in RMS_NAME[8] before the stage switch.
						InGame.bte_active[0] = -1;
						save_GameData(InGame.bte_active, RMS_NAME[8]);
						deviceScreen.currentGameStage = new GameStage((byte) 2);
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
}
