package com.valviNo;

import com.zaltaNix.DeviceUtils;

public class GameStage implements Runnable{
  public static byte MENU_1; 
  public static byte MENU_2; 
  public static byte MENU_3;  
  public static byte PLAYER_LIVES; 
  public static byte DEFAULT_LIVES = 50; 
  public static String msg9 = null; 
  public static String[] RMS_NAME = {"playerData","tempData","passLvData","shopData","gameData",
    "goodsData","restPlayerData","xb_RMBData","activationData"};
  public static int player_type;
  public static short selectedLevel;
  public static DeviceUtils deviceScreen;
  public static DeviceImage logo1;
  public static short x_curFoucs = 0;
  public static byte tempSelect;
  private boolean choose;
  public int menu_level_index;  
  public boolean readyToDraw;
  public Sprite cg; 
  
  /** 当前游戏状态 */
  public byte mode;
  public byte menu_curIndex, back_menuIndex;  
  int rw_num;
  public int menu_selButton;
  public ImageObject shopImg,levelUpImg,contentImg,setImg,selectImg,backBtnImg,upBtnImg;
  ImageObject killIcon;
  ImageObject bossLvIcon;
  ImageObject imglvIcon;
  public String tip;         
  ImageObject numImg;
  ImageObject infoNumImg;
  ImageObject levelPic[]; 
  String[] msg;
  short moveCount;
  public byte chooseIndex;
  public boolean loadingOver;
  public short x_move = 0;
  public byte  x_state = 0;
  
  /**
   * Called once per frame. Mode 5 menus run a slide state machine on x_move: state 1 slides in,
   * state 3 waits for a button, state 2 slides out and then acts.
   */
  public void tick(){
    System.currentTimeMillis();
    if (mode == 5) {
      switch (menu_curIndex) {
      case 1:
        switch (x_state) {
        case 1: {
          // Steps of 10 stop once x_move reaches half the screen width minus the width of the
          // second-to-last world map image. For example, with width 240 and an 80-pixel image, it
          // stops at 40.
          if (x_move < (DeviceUtils.width >> 1) - DeviceImage.WorldMapImg[DeviceImage.WorldMapImg.length - 2].getWidth()) {
            x_move += 10;
          } else {
              x_state = 3;
          }
          break;
        }
        case 2: {
          if (x_move > 10) {
            x_move -= 10;
          } else if (menu_selButton < 0) {
            x_state = 0;
            PLAYER_LIVES = DEFAULT_LIVES;
            MovingObject.resetAllStatistics();
            deviceScreen.currentGameStage = new GameStage((byte) 1);
          }else{
            InGame.deviceScreen.currentGameStage = new GameStage((byte) 5);
          }
          break;
        }
        case 3: {
          if (menu_selButton >= 0) {
          tempSelect = (byte)x_curFoucs;
            if (menu_selButton == 0) {
              if (x_curFoucs > 0) {
                --tempSelect;
                x_state = 2;
              } else {
                tip = msg9;
                menu_init((byte) 7, true, false);
                msg = OObject.getStrings(tip, contentImg.getWidth() -  30, DeviceUtils.jfont);
              }
            } else if (menu_selButton == 1) {
              // Focus is kept below InGame.x_gameData[1]. When focus is exactly on the last entry,
              // button 1 does nothing.
              if (x_curFoucs < InGame.x_gameData[1] - 1) {
                ++tempSelect;
                x_state = 2;
              } else if (x_curFoucs != InGame.x_gameData[1] - 1) {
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
      case 7:
        switch (x_state) {
        case 1: {
          x_move += 40;
          // Clamped so overshooting by up to 39 never leaves x_move past moveCount.
          if (x_move >= moveCount) {
            x_move = moveCount;
          x_state = 3;
          }
          break;
        }
        case 2: {
          // Snaps to 0 instead of going negative.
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
            deviceScreen.currentGameStage = new GameStage((byte) 1);
          }
          break;
        }
        case 3: {
          if (menu_selButton >= 0) {
            // The toggle is stored as 1 or 0 and saved at once. Resetting the selection makes one
            // press toggle exactly once.
            if (menu_selButton == MENU_3) {
              choose = !choose;
                if (choose) {
                  InGame.x_gameData[chooseIndex] = 1;
                } else {
                  InGame.x_gameData[chooseIndex] = 0;
                }
                save_GameData(InGame.x_gameData, InGame.RMS_NAME[4]);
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
        if (mode == 4) {
          if ((DeviceUtils.inputBuffer & 0x2000) != 0) {
              // Every record named in RMS_NAME is deleted before the new game starts.
              for (int i = 0; i < RMS_NAME.length; ++i) {
                deleRecord(RMS_NAME[i]);
              }
              DeviceUtils.inputBuffer = DeviceUtils.inputBuffer & ~0x2000;
              // The whole input buffer is cleared so no key carries into the new stage.
              DeviceUtils.inputBuffer = 0;
              player_type = menu_selButton + rw_num;
              PLAYER_LIVES = DEFAULT_LIVES;
              selectedLevel = (short) menu_level_index;
              MovingObject.resetAllStatistics();
              deviceScreen.currentGameStage = new GameStage((byte) 1);
              DeviceImage.relseSprite(cg);
              // Returns so nothing else runs after the stage is replaced.
              return;
          } 
        } else if (mode == -1) {
          
          if ((DeviceUtils.inputBuffer & 0x8000) != 0) {
            logo1 = null;
            DeviceUtils.inputBuffer = DeviceUtils.inputBuffer & ~0x8000;
            DeviceUtils.inputBuffer = 0;
            deviceScreen.repaintAll();
            deviceScreen.currentGameStage = new GameStage((byte) 2);
          }
          deviceScreen.repaintAll();
        } else if (mode == 3) {
          if ((DeviceUtils.inputBuffer & 0x40) != 0) {
            try {
              System.out.println("exit this");
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } else if (mode != 1) {
          if (mode == -2) {
            // Stays on this stage until loading finishes.
            if (loadingOver) {
              deviceScreen.currentGameStage = new GameStage((byte) 2);
            }
          } else if (mode == 2) {
            tick_tooltips();
            menu_tick();
            readyToDraw = true;
          }
        } 
      }
  }
  
  /**
   * Drops image references. They must be loaded again before drawing.
   */
  public void relseImage() {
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
}
