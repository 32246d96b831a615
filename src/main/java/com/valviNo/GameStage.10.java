package com.valviNo;

import com.zaltaNix.DeviceUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu state and drawing for the menu screens. The static fields are shared by every instance.
 */
public class GameStage implements Runnable{
    
    public static boolean FreeVersion;
    
    public static Sdk sdk;
    
    /**
     * Slide offset for menu panels. A panel whose top is computed as x_move minus its height is
     * fully on screen once x_move equals that height.
     */
    public short x_move=0;
    
    public byte x_state=0;

    /**敌人*/
    public static Agent enemy;
    
    int ms;
    
    public byte menu_curIndex;
    
    /**
     * A value of -1 means screens 7, 14, 18 and 19 draw no background screen behind their dialog.
     */
    public byte back_menuIndex;//用来记录菜单的回退
    
    public int menu_selButton;//按键按下
    
    public Sprite menu;
    
    public DeviceImage[] select;
    
    public ImageObject shopImg;
    
    public ImageObject levelUpImg;
    
    public ImageObject contentImg;
    
    public ImageObject setImg;
    
    public ImageObject selectImg;
    
    public ImageObject backBtnImg;//返回
    
    public ImageObject upBtnImg;
    
    public ImageObject buyGemImg;
    
    /**
     * menu_paint rewrites these rows for the current screen on every call, and what each slot
     * means changes from screen to screen. The array must have a row for the highest slot the
     * current screen writes; screen 32 needs ten.
     */
    short[][] pointer;//按钮区域: x, y, w, h
    
    byte starNum;
    
    boolean[] show;
    
    public String tip;
    
    int[] WinNum;
    
    String[] msg;
    
    public int[] player_data;
    
    private ImageObject downloadImg;
    
    private boolean choose;
    
    public ImageObject tipIcon;
    
    private ImageObject chooseIcon;
    
    private ImageObject shuxingIcon;
    
    private ImageObject enemyInfo;
    
    ImageObject numImg;
    
    ImageObject upNumImg;
    
    ImageObject infoNumImg;
    
    boolean[] showItem;
    
    private ImageObject comInfo;
    
    private ImageObject btnGem2Gold;
    
    private ImageObject getFreeGem;
    
    public static byte gameQid;
    
    public boolean MENU_MODE_INGAME;
    
    /**
     * Pixel offset added to the y of the pressed button so it appears pushed down.
     */
    byte presEffect;
    
    short moveCount;
    
    short[] tempWinData;
    
    public int menu_btnCtn;
    
    public int vWidth;
    
    public int vHeight;

    /**
     * Draws the screen selected by menu_curIndex. It also recomputes that screen's pointer
     * rectangles on every call, so the touch areas follow x_move and presEffect. An unknown index
     * draws nothing and leaves pointer unchanged.
     */
    public void menu_paint(Graphics g){
        // -1 sets every colour bit, so text is drawn white.
        g.setColor(-1);
        int dy,dx;
        short temp;
        switch(menu_curIndex){
            case 0:{
                if(MENU_MODE_INGAME){
                    int clipx = 335;
                    int clipy = moveCount+x_move+35;
                    if(gameQid==0){
                        // With gameQid 0 the buttons move against x_move instead of with it, and
                        // start 34 pixels lower.
                        clipy = moveCount-x_move+69;
                    }
                    // Anchor 17 is HCENTER|TOP: x is the horizontal centre and y the top edge.
                    // Anchor 0, used elsewhere, counts as TOP|LEFT.
                    g.drawImage(DeviceImage.InGameImg[1], DeviceUtils.width>>1, clipy-35, 17);
                    if(gameQid == 0&&DeviceImage.googleMores!=null){
                        for(int i=0;i<2;i++){
                            if(DeviceImage.googleMores[i]!=null&&sdk!=null){
                                g.drawImage(DeviceImage.googleMores[i], 525, clipy+180+i*80, 0);
                            }
                        }
                    }
                    for(int i=0;i<menu_btnCtn;i++){
                        temp = menu_selButton==i?presEffect:0;
                        if(gameQid==0){
                            g.setClip(clipx, clipy+70+temp, 124, 28);
                            // Each button is one 28-pixel row of a strip image. Drawing the strip
                            // i*28 higher puts row i inside the clip; row 2, for example, is strip
                            // pixels 56 to 83. The +70 matches the clip above so the image and the
                            // clip move together.
                            g.drawImage(DeviceImage.InGameMenuImg[1], clipx, clipy-i*28+70+temp, 0);
                        }else{
                            g.setClip(clipx, clipy+temp, 124, 28);
                            g.drawImage(DeviceImage.InGameMenuImg[1], clipx, clipy-i*28+temp, 0);
                        }
                        // Buttons are 53 pixels apart on screen even though their source rows are
                        // only 28 apart.
                        clipy+=53;
                    }
                    // The clip must go back to the full screen, or every later draw in this frame
                    // would be cut to the last button window.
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
                // Panels slide in from above: the top is x_move minus the panel height. With a
                // 300-pixel panel the top is at -150 when x_move is 150, and reaches 0 when x_move
                // is 300.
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
                // Back sits 20 pixels inside the right edge of the centred panel, and slot 1 sits
                // 20 inside its left edge. Only the pressed one gets the offset, and it is part of
                // the stored y, so its hit area moves with the image.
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
                // The band is centred vertically. The image inside it slides horizontally with
                // x_move.
                Tools.drawAlphaRect(g,Tools.argb,0,dy,DeviceUtils.width,DeviceImage.InGameMenuImg[2].getHeight());
                g.drawImage(DeviceImage.InGameMenuImg[2], x_move, dy, 0);
                break;

            case 7:
            case 14:
            case 18:{
                if(back_menuIndex!=-1){drawBackGround(g, back_menuIndex);}
                dy = -contentImg.getHeight()+x_move;
                g.drawImage(contentImg,DeviceUtils.width>>1, dy, 17);
                if(downloadImg!=null){
                    // Whenever downloadImg is loaded, pointer needs at least three rows.
                    pointer[2][0] = (short) ((DeviceUtils.width-downloadImg.getWidth())>>1);
                    pointer[2][1] = (short) (dy-80);
                    pointer[2][2] = (short) downloadImg.getWidth();
                    pointer[2][3] = (short) downloadImg.getHeight();
                    g.drawImage(downloadImg, DeviceUtils.width>>1, dy-80, 17);
                }
                g.setColor(-1);
                dy+=50;
                // The tip is wrapped only when it is wider than the panel less 50 pixels. The
                // wrapped lines replace msg, which screens 4, 8 and 13 also draw from.
                if(DeviceUtils.jfont.stringWidth(tip)>contentImg.getWidth()-50){
                    msg = OObject.getStrings(tip, contentImg.getWidth()-50, DeviceUtils.jfont);
                    for(int i=0;i<msg.length;i++){
                        g.drawString(msg[i], DeviceUtils.width>>1, dy, 17);
                        dy+= Tools.FONT_H+5;
                    }
                }else{
                    g.drawString(tip, DeviceUtils.width >> 1, dy, 17);
                }
                // With two or more rows there is a confirm button on the left and back on the
                // right. With a single row, back is centred on its own. Screen 19 instead tests
                // for exactly two rows.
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

                // Slot 2 is the tip icon, and chooseIcon is drawn over it while choose is true.
                // This screen needs at least three pointer rows.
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
                // Only the selected index gets the press offset. menu_selButton must be below 8
                // here; a negative value means no button is pressed. The stored rectangles do not
                // include the offset.
                short[] data=new short[8];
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
                // The shopData[4] figures are hidden for gameQid 1, 3, 4, 5 and 6. The x_goods
                // counts are always drawn.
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
                // Because gameQid==0 is also required, this block runs only for gameQid 0 with
                // FreeVersion false; the other gameQid tests cannot change the outcome.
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

                // When getFreeGem is loaded it rewrites slot 5 after the buy-gem button, so index
                // 5 is hit-tested against getFreeGem's rectangle.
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
                // Same press rule as the shop, with six slots: menu_selButton must be below 6.
                short[] data=new short[6];
                if(menu_selButton>=0) data[menu_selButton] = presEffect;
                pointer[0][0] = (short) ((DeviceUtils.width>>2)-(upBtnImg.getWidth()>>1));
                pointer[0][1] = (short) ((-levelUpImg.getHeight()>>1)-70+x_move);
                pointer[0][2] = (short) upBtnImg.getWidth();
                pointer[0][3] = (short) upBtnImg.getHeight();
                g.drawImage(upBtnImg, pointer[0][0], pointer[0][1]+data[0],0);

                byte add= (byte) 1;
                // xs_otherData[k] is a zero-based level index into shopData[k], shown one-based:
                // index 0 reads as 1. Each index must stay within its shopData row.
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
                     Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[0][X_ShopData.xs_otherData[1]][1], pointer[1][0]-15, pointer[1][1]-23, 0);
                }else{
                    Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[0][X_ShopData.xs_otherData[1]][1], pointer[1][0]+25, pointer[1][1]-23, 0);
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
                // The stored value is shifted right by 10, i.e. divided by 1024 and rounded down
                // for non-negative values: 5120 shows as 5.
                Tools.drawNumbers(g, infoNumImg, player_data[3]>>10, pointer[3][0]-50, pointer[3][1]-48, 0);
                Tools.drawNumbers(g, infoNumImg, X_ShopData.shopData[3][X_ShopData.xs_otherData[3]][1], pointer[3][0]-5, pointer[3][1]-23, 0);

                pointer[4][0] = (short) (DeviceUtils.width-backBtnImg.getWidth()-20);
                pointer[4][1] = (short) (-backBtnImg.getHeight()-20+x_move);
                pointer[4][2] = (short) backBtnImg.getWidth();
                pointer[4][3] = (short) backBtnImg.getHeight();
                g.drawImage(backBtnImg,pointer[4][0], pointer[4][1]+data[4],0);

                // This is false only for gameQid 0 with FreeVersion false, which matches the shop
                // screen. In every other case slot 5 is parked at -100 on every field, outside the
                // drawn area.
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
                // buyGemImg's height places the gold count even when the gem button is hidden, so
                // buyGemImg must be loaded for this screen.
                Tools.drawNumbers(g, numImg, InGame.x_goods[0], 75, -buyGemImg.getHeight()-20+x_move+8, 0);
            }
            break;
            case 11:{
                g.setColor(-1);
                dy = -contentImg.getHeight()+x_move;
                g.drawImage(contentImg, DeviceUtils.width>>1, dy, 17);
                // Subtraction binds tighter than the shift, so this is (screen width - strip
                // width) / 2. A width of 480 and a strip of 124 give 178.
                int clipX = DeviceUtils.width-DeviceImage.InGameMenuImg[1].getWidth()>>1;
                int clipY = (DeviceUtils.height-contentImg.getHeight()>>1)+dy-5;
                int clipW = DeviceImage.InGameMenuImg[1].getWidth();
                // The strip is treated as six equal rows, and the clip shows exactly one of them.
                int clipH = DeviceImage.InGameMenuImg[1].getHeight()/6;
                g.setClip(clipX, clipY, clipW, clipH);
                // Moving the image up three row heights puts row 3, counting from 0, inside the
                // clip.
                g.drawImage(DeviceImage.InGameMenuImg[1], clipX, clipY-clipH*3, 0);
                g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);

                // The shift applies to the whole difference, so back is centred.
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
                String[] ms=OObject.getStrings(help,contentImg.getWidth()-50, DeviceUtils.jfont);
                dx=(DeviceUtils.width-contentImg.getWidth())>>1;
                for(int i=0;i<ms.length;i++){
                    // Lines start 100 pixels below the panel top and are packed FONT_H apart with
                    // no extra gap.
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
                    // The non-English text is a single space, so the panel shows only back.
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
                // The band is half the screen height plus 30, centred vertically. A screen 800
                // high gives a 430-pixel band starting at 185.
                int dw = (DeviceUtils.height>>1)+30;
                dy = (DeviceUtils.height-dw)>>1;
                Tools.drawAlphaRect(g,Tools.argb,0,dy,DeviceUtils.width,(DeviceUtils.height>>1)+30);
                // 结算条目依次显示, 遇到未显示的条目即停止
                for(int i=0;i<DeviceImage.winMenuImg.length-7&&showItem[i];i++){
                    // Entries after the first are drawn 14 pixels further right. The list covers
                    // the first winMenuImg.length-7 images, and tempWinData and showItem need a
                    // value for each shown entry.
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
                            // All five star slots are drawn empty. A filled star covers slot l
                            // only when l is below starNum and show[l] is set; the short-circuit
                            // means show is read only for l below starNum.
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
                // When x_state is 1 no buttons are drawn, and pointer keeps the rectangles from an
                // earlier frame.
                if(x_state!=1){
                    // The button row is placed from where the last shown entry ended, raised by
                    // the height of winMenuImg[length-5] plus 20, so it moves as entries appear.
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
                        // winMenuImg[6] and [7] are the images for slots 0 and 1.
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
                
                // Precedence gives (width - back width) / 2, so back is centred under the panel.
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
                // Unlike screens 7, 14 and 18, this needs exactly two rows. A longer pointer array
                // falls back to the lone centred back button.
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
                // The 10-pixel shift moves the frame and the sprite, not the info image drawn
                // above.
                dx-=10;
                g.setColor(3355702);
                // 敌人头像边框
                g.fillRect(dx+40, dy+70, 92, 2);
                // The four 2-pixel bars form a box: top at dy+70, bottom at dy+170, left at dx+40,
                // right at dx+130. That makes an outer box 92 wide and 102 tall.
                g.fillRect(dx+40, dy+170, 92, 2);
                g.fillRect(dx+40, dy+70, 2, 102);
                g.fillRect(dx+130, dy+70, 2, 102);
                
                // enemy and its ani must be set before screen 21 or 22 is shown.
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
                // This tests InGame.gameQid, not the GameStage.gameQid used by the other screens.
                if(InGame.gameQid==2){
                    // Two buttons with back at index 2. The step grows by i, so the gap after row
                    // 0 is height+47; the step after row 1 is never used.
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
                        // Gold and gem show 0 until a local player exists.
                        if(InGame.daGame.localPlayer!=null){
                            gold = InGame.x_goods[0];
                            gem = InGame.x_goods[4];
                        }
                        Tools.drawNumbers(g, infoNumImg, gold, 123,DeviceUtils.height-220+dy,0);
                        Tools.drawNumbers(g, infoNumImg, gem, 320,DeviceUtils.height-220+dy,0);
                }else{
                cx = (DeviceUtils.width>>1)-upBtnImg.getWidth()-10;
                cy =  upBtnImg.getHeight()-5;
                // Eight buttons in two columns of four: 0 to 3 on the left and 4 to 7 on the
                // right. Back is at 8 and buy-gem at 9, so pointer needs ten rows. Each step is
                // the button height plus 40 plus i, so the gaps grow by one pixel per row.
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
                // At most one of temp and temp1 is set, so only the pressed one of back and
                // buy-gem moves.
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
                // Subtraction comes before the shift: this is (-content height - set height) / 2,
                // rounded toward negative infinity, then moved by x_move.
                g.drawImage(setImg, DeviceUtils.width>>1, (-contentImg.getHeight()-setImg.getHeight()>>1)+x_move, 17);
                // This is (width - set width + 12) / 2, so the ticks sit 6 pixels right of where a
                // centred setImg starts.
                int d_x = (short) (DeviceUtils.width-setImg.getWidth()+12>>1);
                if(MusicData.openSound){
                    // The sound tick is 10 pixels below the settings image top and the music tick
                    // 95 below it.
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
                // clipH<<2 is four row heights, so this screen shows row 4 of the same six-row
                // strip that the help screen shows row 3 of.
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
}
