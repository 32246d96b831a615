package com.valviNo;

import com.zaltaNix.DeviceUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class GameStage implements Runnable{
	public byte mode;
	
	public static DeviceUtils deviceScreen;
	public DeviceImage[] bgTiles;
	public DeviceImage menuLogo;
	public DeviceImage[] menu_images;
	
	public DeviceImage[] select,select2;
	public DeviceImage[] chars;
	public DeviceImage[] menu_arrows;
	public DeviceImage bgPicture;
	public Sprite menu,cg;
	public ImageObject contentImg;
	public byte x_state=0;

	public byte menu_curIndex;
	public int menu_selButton;

	public static short selectedLevel;
	public int menu_level_index;//当前关卡
	
	public int vWidth;
	public static byte PLAYER_LIVES;
	public static byte DEFAULT_LIVES=50;
	public static int player_type;

	public static Sdk sdk;
	public static byte MENU_5;
	public static byte MENU_6;
	public static byte MENU_7;
	public byte chooseIndex;
	public static String msg1=null,msg2=null,msg3=null,msg4=null;
	public String tip;
	public static int[] fileLength;
	public static String[] fileList;
    /**
     * Static so closeStream can close a stream left open when readFully throws in getResource_ex.
     */
    public static DataInputStream is;
	public static DeviceImage introImage;//intro cg
	boolean[] canEnter;
	public static short x_curFoucs = 0;
	public static short[][][] x_pointer;
    public static boolean loadQte;
    public static short last_level,last_selected;

	public String strCurString;
	public String strLast;
	public String strToDraw;
	public char strNxtChar;
	public int strStartX;
	public String url;
	public DeviceImage bgImage;
	byte presEffect;
	public byte ALT_MODE;
	String[] msg;
	 short[] menuData;
	 short[] menuPos;
	short[][] pointer;
	
	public static byte gameQid;
	public GameStage(byte mode_,boolean alt)
	{
		// Runs the mode -3 constructor first. mode_ is kept in ALT_MODE, and only 1 and 2 replace
		// bgPicture.
		this((byte) -3);
		ALT_MODE=mode_;
		switch(mode_){
		case 1:
			// introImage is static, so the intro picture is loaded once and shared by later
			// stages.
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
	
	public static boolean[] readLUT_bool(DataInputStream dis) throws Exception {
		boolean[] lut = null;
		// The count is a signed byte, so there are at most 127 entries. A zero or negative count
		// returns null, not an empty array.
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
	
	public static int[][] readLUT_intTbl(DataInputStream dis) throws Exception {
		// A negative count byte makes the allocation throw NegativeArraySizeException.
		int amount = dis.readByte();
		int[][] lut = new int[amount][];
		for (int i = 0; i < amount; i++) {
			lut[i] = readLUT_int(dis);
		}
		return lut;
	}

	public static boolean[][] readLUT_boolTbl(DataInputStream dis)
			throws Exception {
		// Rows with a count of zero or less come back null, not empty.
		int amount = dis.readByte();
		boolean[][] lut = new boolean[amount][];
		for (int i = 0; i < amount; i++) {
			lut[i] = readLUT_bool(dis);
		}
		return lut;
	}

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
	
	public static ByteArrayInputStream getResourceAsBAIS(String resource_)
			throws Exception {
		return new ByteArrayInputStream(getResource_ex(resource_));
	}
	
	/**
	 * Returns null when the name is not in fileList. getResourceAsBAIS hands that straight to
	 * ByteArrayInputStream, so callers need a listed name.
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

    public static void closeStream()
    {
        // A failing close is ignored and leaves is set.
        if (is != null) {
            try
            {
              is.close();
              is = null;
            }
            catch (Exception localException)
            {
            }
        }
    }

	
	public void strInit(String nextString){
		strLast=strToDraw;
		strToDraw=nextString;				
		strCurString="";
		strNxtChar=' ';
		// Centres the string. vWidth 480 and a 200-pixel string give (480 - 200) >> 1 = 140. A
		// string wider than vWidth gives a negative start.
		strStartX=(vWidth-DeviceUtils.jfont.stringWidth(nextString))>>1;		
	}
	
	/**
	 * Drops references so the images can be collected. menu, cg, contentImg and bgImage are kept.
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

	public void pointerPressed(int x, int y, int P1) {
		switch (mode) {
		case -3:
			switch (menu_curIndex) {
			case 0://选项列表
				// menuData holds {left x, width, row height} and menuPos the top y of each row.
				// Edges are exclusive, so a press exactly on a row boundary hits no row.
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
				// Applies only when gameQid is 0. Two fixed cells: y 216 to 294 calls
				// addAdvPro(4), and y 296 to 374 calls addAdvPro(6); y = 295 hits neither. The
				// break skips the centred button test below.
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
				// The horizontal range is centred and half the image width wide: a 400-pixel image
				// on an 800-wide screen gives x 300 to 500. The vertical range is the bottom 82
				// pixels of the image.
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
				for (int i = 0; i < pointer.length; i++) {
					for (int j = 0; j < pointer[i].length; j++) {
						// Each pointer row is {x, y, width, height} with inclusive edges. The
						// break leaves only the inner loop, so the outer loop keeps testing and
						// the last matching rectangle sets menu_selButton.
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
									// Checks InGame.gameQid, not this class's gameQid. When it is
									// 0 the press goes to addAdvPro(4) instead of opening url.
									// Either way the return leaves menu_selButton unchanged.
									if(InGame.gameQid == 0){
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
									// MENU_5 and MENU_7 play sound 4, MENU_6 plays sound 7, and
									// other entries play nothing.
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

			case 11:
					// Any press anywhere selects entry 1.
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
					if (x > menuData[0] && x < (menuData[0] + menuData[1])) {
						for (int i = 0; i < menuPos.length; i++) {
							if (y > menuPos[i]
									&& y < (menuPos[i] + menuData[2])) {
								menu_selButton = i;
								return;
							}
						}
					}
					// Any press outside the rows selects entry 2.
					menu_selButton = 2;
					break;
			}
			break;

		case -1:
			deviceScreen.repaintAll();
			// Any press replaces this stage with a mode 2 stage after the full repaint.
			deviceScreen.currentGameStage = new GameStage((byte) 2);
			break;

		case 2:
			switch (menu_curIndex) {
			case 0://选项列表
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
				if (x > 34 && x < 276 && y > 442 && y < 480) {
					if(sdk != null)
						sdk.addAdvPro(6);
					deviceScreen.effMusics[4].bass_start();
				}
				break;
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
								if(i == 2){//更多游戏跳转
									if(InGame.gameQid == 0){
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
										// Any rectangle hit selects entry 1, whichever rectangle
										// it was.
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
						if (x > menuData[0] && x < (menuData[0] + menuData[1])) {
							for (int i = 0; i < menuPos.length; i++) {
								if (y > menuPos[i]
										&& y < (menuPos[i] + menuData[2])) {
									menu_selButton = i;
									return;
								}
							}
						}
						// After the rows, a hit on any pointer rectangle forces entry 2 rather
						// than that rectangle's index.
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
                                        if(InGame.gameQid == 0){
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

		case 4:
			if (cg.isPause) {//cg播放完毕
				// Runs on every press while cg is paused, even outside the start corner.
				for(int i=0;i<InGame.techNewPlayer.length;i++){
					InGame.techNewPlayer[i]=false;
				}
				// The start corner is the bottom-right 200 by 100 pixels. The new stage is built
				// before cg is released.
				if (x >= DeviceUtils.width - 200
						&& x <= DeviceUtils.width
						&& y >= DeviceUtils.height - 100 && y <= DeviceUtils.height) {
					deviceScreen.effMusics[4].bass_start();
					player_type = 0;
					// Lives reset to DEFAULT_LIVES, and the level comes from menu_level_index.
					PLAYER_LIVES=DEFAULT_LIVES;
					selectedLevel = (short) menu_level_index;
					loadQte = true;
					MovingObject.resetAllStatistics();
					deviceScreen.currentGameStage = new GameStage((byte) 1);
					DeviceImage.relseSprite(cg);
				}
			}
			break;

		case 5:	
			switch (menu_curIndex) {
			case 1:// 关卡
					// x_pointer[page][i] is {levelId, level to select, x, y}. Each cell is 80 by
					// 95 pixels from (x, y). A negative levelId is ignored.
					for (int i = 0; i < x_pointer[x_curFoucs].length; i++) {
						if (x >= x_pointer[x_curFoucs][i][2]
								&& x <= x_pointer[x_curFoucs][i][2] + 80
								&& y >= x_pointer[x_curFoucs][i][3]
								&& y<= (x_pointer[x_curFoucs][i][3] + 95))
								{
							if(x_state == 3){
								int levelId = x_pointer[x_curFoucs][i][0];
								if(levelId >= 0){
									if(canEnter[i]){
										InGame.x_gameData[2] = 100;
										selectedLevel = x_pointer[x_curFoucs][i][1];
										last_level = selectedLevel;
										InGame.x_showTip = false;
										if(last_selected != i)
											last_selected = (byte)i;
										// Distance of the focused page from x_gameData[1], cast to
										// byte. For example, x_gameData[1] = 5 with x_curFoucs = 3
										// gives 1, so x_gameData[2] becomes 20 and flag
										// x_gameData[4] decides. A distance of 2 gives 5 with flag
										// [3], and 3 to 7 give 0 with flag [5]. Above 7 no case
										// matches and the 100 set earlier stays.
										byte data = (byte)(InGame.x_gameData[1] - 1 - x_curFoucs);
										if(data > 0){
											switch(data){
											case 1:
												InGame.x_gameData[2] = 20;
												if(InGame.x_gameData[4] == 1){
													// If the flag is already set, x_state goes to 2 with
													// no tip. Otherwise msg1 opens menu 8 with
													// chooseIndex 4, wrapped to contentImg width minus
													// 30.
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
											// The focused page is at or past x_gameData[1], so
											// x_gameData[2] stays 100 and no tip is shown.
											InGame.x_gameData[2] = 100;
											x_state = 2;
										}
									} else{
										// Locked level: canEnter[i] false shows msg4 through menu
										// 7 instead of selecting.
										tip = msg4;
										menu_init((byte)7, true,false);
									    msg = OObject.getStrings(tip, contentImg.getWidth()-30, DeviceUtils.jfont);
									}
								}
							}
							
							break;
						}
					}
					// Buttons are tested only if the level tap left x_state at 3. A tap that set
					// x_state to 2 skips them.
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
									// Besides selecting, these two screens ask the sdk to remove
									// its ad.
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

	public void pointerReleased(int x, int y, int P1) {
		// presEffect is set to 3 on a hit and cleared on any release.
		presEffect = 0;
	}

	public void pointerDragged(int x, int y, int P1) {

	}


}
