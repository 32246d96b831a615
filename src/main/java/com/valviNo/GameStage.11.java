package com.valviNo;

import com.zaltaNix.DeviceUtils;
import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;

public class GameStage implements Runnable {
    public static boolean leftButton = true;
    public static boolean rightButton = true;
    public static int adderX = -1;
    public static final byte[] lineFxFrames;
    public static byte MENU_INDEX;
    public static boolean isOpenMainMenu = false;
    public static boolean isOpenMenuBoard = false;
    public static DataInputStream is;
    public boolean MENU_MODE_INGAME;
    int[] boardindex;
    int dialogBIndex;
    int dialogGBH;
    int dialogGL;
    int dialogLB;
    int dialogRB;
    int[] greenBoardH;
    int[] greenLineW;
    long lastBoardShow;
    int[] leftBoard;
    public byte[] lineFxLife;
    public short[] lineFxPos;
    int[] rightBoard;
    public short x_move = 0;
    public Sprite menu;
    public ImageObject contentImg;
    public int vWidth;
    public int vHeight;
    public DeviceImage bgImage;

    public void drawBackGround(Graphics g, byte MENU_INDEX) {
        short[][] draw_MENU_Pos = new short[10][4];
        g.setColor(0xFFFFFFFF);
        switch (MENU_INDEX) {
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
                // The image starts fully above the screen. When x_move equals its height, its top
                // edge reaches 0.
                g.drawImage(contentImg, DeviceUtils.width >> 1, -contentImg.getHeight() + x_move, Graphics.HCENTER | Graphics.TOP);
                break;
        }
    }

    protected void Paint_MenuBoard(Graphics g, int y) {
        switch (dialogBIndex) {
        }
    }

    protected void mainBoard_paint(Graphics g, int y, int index, boolean left, boolean right) {
        if (boardindex[index] == 2) {
            DeviceImage boardimg = DeviceImage.sprites[90][0];
            // In stage 2 the board image is clipped to the grown line width and height.
            g.setClip((DeviceUtils.width - greenLineW[index]) >> 1, y - (boardimg.height >> 1), greenLineW[index], greenBoardH[index]);
            boardimg.drawImage(g, (DeviceUtils.width - greenLineW[index]) >> 1, y - (boardimg.height >> 1));
        }
        // The clip is reset so that the side pieces and arrows are not cut by the stage-2 clip.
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
        // Sprite [84][0] is drawn at the rightBoard position and [84][1] at the leftBoard
        // position.
        imgleft.drawImage(g, rightBoard[index], y - (imgleft.height >> 1));
        DeviceImage imgright = DeviceImage.sprites[84][1];
        imgright.drawImage(g, leftBoard[index], y - (imgright.height >> 1));
        // Arrows appear only when the board is fully open. They sit 48 px left and 44 px right of
        // centre, and adderX moves both outward by the same amount.
        if (left && boardindex[index] == 2) {
            DeviceImage.sprites[85][1].drawImage(g, (DeviceUtils.width >> 1) - 24 * 2 - adderX, y - 3);
        }
        if (right && boardindex[index] == 2) {
            DeviceImage.sprites[85][0].drawImage(g, (DeviceUtils.width >> 1) + 22 * 2 + adderX, y - 3);
        }

    }

    /**
     * With init false the existing arrays are reused, so boardcount must not exceed the count from
     * the last init call. Only the growth stages are reset; the slide positions keep their values.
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
     * Advances one frame of a board's open or close animation and returns true once it has
     * finished. Opening ends only when boardindex reaches 2; closing ends once rightBoard has
     * reached the screen width.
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
                // The initial leftBoard of 40 is clamped to 0 on the first opening tick, so the
                // growth stages start immediately.
                if (leftBoard[index] > 0) {
                    leftBoard[index] = 0;
                } else if (leftBoard[index] == 0) {
                    switch (boardindex[index]) {
                        case 0:
                            // The line grows by 8 from 0 and stops at the first value not below
                            // 116, which is 120 after 15 ticks.
                            if (greenLineW[index] < 116) {
                                greenLineW[index] += 8;
                            } else {
                                boardindex[index] = boardindex[index] + 1;
                            }
                            break;
                        case 1:
                            // The height grows by 6 from 0 and stops at 36 after 6 ticks.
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
                // Every tick that does not reach stage 2 reports the animation as still running.
                moveisEnd = false;
            }
        } else {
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
     * Returns true only when the dialog is fully open (stage 6) or fully closed (stage 0 with the
     * right board off-screen).
     */
    protected boolean menuBoard_tick(boolean open, int index) {
        boolean isEnd = true;
        long current = System.currentTimeMillis();
        // Zero means unset, so the first call seeds the timer instead of firing a timed stage at
        // once.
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
                        dialogBIndex += 6;
                        break;
                    case 1:
                    case 2:
                    case 3:
                        // Timed stages advance at most once per 100 ms, whatever the tick rate.
                        if (current - lastBoardShow > 100) {
                            dialogBIndex++;
                            lastBoardShow = current;
                        }
                        break;
                    case 4:
                        // Opening stops at 152 (19 steps of 8). Closing subtracts the same step,
                        // so it returns to exactly 0.
                        if (dialogGL < 146) {
                            dialogGL += 8;
                        } else {
                            dialogBIndex++;
                        }
                        break;
                    case 5:
                        // Opening stops at 90 (15 steps of 6), which closing unwinds back to
                        // exactly 0.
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
                        dialogGL -= 8;
                        isEnd = false;
                    } else {
                        dialogGL = 0;
                        dialogBIndex--;
                        isEnd = false;
                    }
                    break;
                case 3:
                    if (current - lastBoardShow > 100) {
                        dialogBIndex--;
                        lastBoardShow = current;
                    }
                    isEnd = false;
                    break;
                case 2:
                    if (current - lastBoardShow > 100) {
                        // This step goes from stage 2 straight back to stage 0.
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

    protected void menuBoard_init(boolean open, int index) {
        if (open) {
            // Starts 40 px off the left edge and slides in by 6 per tick: -40, -34, … -4, 2, then
            // clamped to 0 on the seventh tick.
            dialogLB = -24 - 16;
            dialogRB = DeviceUtils.width;
            dialogBIndex = 0;
            dialogGL = 0;
            dialogGBH = 0;
            isOpenMenuBoard = true;
        }
    }

    public void lines_paint(Graphics g) {
        final int length = lineFxFrames.length - 1;
        for (int u = 0; u < lineFxLife.length; u++) {
            // Maps life to a frame, with high life giving early frames. With 5 frames (length 4):
            // life 0 gives index 4, life 64 gives 2, and life 127 gives 1. Life must stay in
            // 0..128, or the index leaves the array.
            final int fi = lineFxFrames[length - ((lineFxLife[u] * length) / 128)];
            // lineFxPos stores x,y pairs, so it needs two entries per life entry.
            DeviceImage.sprites[49][fi].drawImage(g, lineFxPos[u << 1], lineFxPos[(u << 1) + 1]);
        }
    }

    public void glCache() {
    }

    public void d3d_drawBackground(Graphics g) {
        g.setClip(0, 0, vWidth, vHeight);
        if (MENU_INDEX == 0) {
            if (MENU_MODE_INGAME || menu == null) {
                // Loaded once and then cached.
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
}
