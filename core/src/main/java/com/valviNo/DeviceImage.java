package com.valviNo;

import com.zaltaNix.DeviceUtils;
import com.zaltaNix.X_InputStream;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

/**
 * One drawable frame with a main layer (image, tileX, tileY, doClip, transformation) and an
 * optional lower layer (image2, tileX2, tileY2, doClip2, transformation2) that only drawImageMixed
 * draws; both layers share width and height.
 */
public class DeviceImage {
	public ImageObject image;
	/**
	 * Size of the frame region in pixels; constructors store these through a short cast, so values
	 * above 32767 wrap.
	 */
	public int width;
	public int height;
	/**
	 * Offset of the frame's region inside image; non-zero only for tiles cut from a sheet, where
	 * doClip is true.
	 */
	public int tileX;
	public int tileY;
	/**
	 * True when the frame is a region of a larger image rather than the whole image.
	 */
	public boolean doClip = false;
	public boolean doClip2 = false;
	/**
	 * Index into the transformations table; derived frames OR extra bits into it.
	 */
	public  byte transformation=0;
	public  byte transformation2=0;	
	public ImageObject image2;// mixed frames
	public int tileX2;
	public int tileY2;

	public static void draw_textOutline(Graphics g,String txt,int posX,int posY){}
	public static ImageObject[] googleMores = null;
	public static ImageObject[] comboLoadImg = null;
	public static ImageObject[] otherImage = null;
	public static ImageObject[] qteImage = null;
	public static ImageObject[] winMenuImg = null;
	public static ImageObject[] allHeadImg = null;
	public static ImageObject[] WorldMapImg = null;
	public static ImageObject[] InGameImg =null;
	/**
	 * Reallocates otherImage on every call and loads each slot; a file that fails to load leaves
	 * its slot null after printing the stack trace, so callers must cope with null entries.
	 */
	public static void loadOtherImage(){
		otherImage = new ImageObject[4];
		for(int i=0;i<otherImage.length;i++){
			try {
				// i runs 0 to 3, so the names built are fk1.png to fk4.png.
				otherImage[i] = ImageObject.createImage("/ui/fk"+(1+i)+".png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Only the case where GameStage.gameQid is 0 loads the extra two-image set; any other
		// value leaves that array as it was.
		switch (GameStage.gameQid) {
		case 0:
			googleMores = new ImageObject[2];
			for(int i=0;i<googleMores.length;i++){
				try {
					googleMores[i] = ImageObject.createImage("/ui/"+googleMore[i]);
				} catch (Exception e) {
					e.printStackTrace();
					}
				}
			break;
		}
	}
	/**
	 * Array length follows qteString, so adding a name there adds a slot; a failed load leaves a
	 * null slot and prints the file name.
	 */
	public static void loadQTEImg(){
		qteImage = new ImageObject[qteString.length];
		for(int i=0;i<qteImage.length;i++){
			try {
				qteImage[i] = ImageObject.createImage("/ui/"+qteString[i]);
			} catch (Exception e) {
				System.out.println("加载qte图片："+qteString[i]+"  失败");
			}
		}
	}
	/**
	 * Same pattern over comboLoading; loadInGameImg calls this as part of its chain.
	 */
	public static void loadComboImg(){
		comboLoadImg = new ImageObject[comboLoading.length];
		for(int i=0;i<comboLoadImg.length;i++){
			try {
				comboLoadImg[i] = ImageObject.createImage("/ui/"+comboLoading[i]);
			} catch (Exception e) {
				System.out.println("加载comboLoading图片："+comboLoading[i]+"  失败");
			}
		}
	}
	/**
	 * Same pattern over winMenu; slot order matches the name list.
	 */
	public static void loadwinMenuImg(){
		winMenuImg = new ImageObject[winMenu.length];
		for(int i=0;i<winMenuImg.length;i++){
			try {
				winMenuImg[i] = ImageObject.createImage("/ui/"+winMenu[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Nulls every slot but keeps the array, so winMenuImg.length stays valid; loadwinMenuImg must
	 * have run first, since the array starts null.
	 */
	public static void releaseWinImg(){
		for(int i=0;i<winMenuImg.length;i++){
			winMenuImg[i] = null;
		}
	}
	/**
	 * Nulls each shared image slot the sprite's animation uses, then drops the animation
	 * reference; a null sprite is ignored, but sprite.ani must be set. Because ani_img_res is
	 * shared, other animations using the same images lose them too; createAnimation refills a null
	 * slot when it next parses an animation naming that image.
	 */
	public static void releaseSprite(Sprite sprite){
		if(sprite!=null){
			for(int i=0;i<sprite.ani.res_img.length;i++) {
				DeviceImage.ani_img_res[sprite.ani.res_img[i]] = null;
			}
			sprite.ani = null;
		}
	}

	//InGame图片加载
	
	//游戏界面UI
	public static String[] InGameUI = new String[]{
		"enemyInfo.png",	
		"menu.png",
		"playerInfo.png",   
		"fire.png",		
		"controlDir.png", 
		"skillbd.png",		
		"skillcc.png",		
		"skillszj.png",	
		"playerhp.png",	
		"playermp.png",	
		"dialog.png",		
		"mp0.png",			
		"mp0_0.png",		
		"mp1_1.png",		
		"mp1_2.png",		
		"mp1_3.png",		
		"mpbg.png",			
		"comboicon0.png",	
		"enemylife.png",	
		"smallmp1.png",		
		"smallmp2.png",		
		"smallmp3.png",		
		"num.png",			
		"enemyType.png",	
		"enemyName.png", 
		"getCoins.png",	
		"goldNumber.png",	
		"goldIcon.png",	
		"gemIcon.png",		
		"itembg.png",		
		"itemhp.png",		
		"itemwd.png",		
		"comboicon.png",	
		"noitem.png",		
		"itemNum.png",		
		"playerexp.png",	
		"pointBtn.png",		
		"itembg1.png",		
		"soulStone.png" ,	
		"soulStone1.png",	
		"reciveItem.png" ,	
		"reciveItem1.png",	
		"sjan.png"			
};

	/**
	 * Only the last two names are loaded, by loadWorldImage; the map entries keep their positions
	 * so indices line up with WorldMapImg.
	 */
	public static String[] WorldMap = new String[]{
		"map1.png",
		"map2.png",
		"map3.png",				
		"map4.png" ,	
		"map5.png" ,	
		"map6.png" ,	
		"map7.png" ,
		"scrollLeft.png",
		"scrollRight.png"		
	};
	
	/**
	 * Loaded into InGameMenuImg in the same order by loadInGameMenu.
	 */
	public static String[] InGameMenu = new String[]{
		"gameMenu.png" ,	
		"gameString.png",	
		"gameover.png" 
	};
	
	/**
	 * The initializer gives an empty array so cleanInGameMenu can run before any load;
	 * loadInGameMenu replaces it with a new array on each call.
	 */
	public static ImageObject[] InGameMenuImg = new ImageObject[InGameMenu.length];
	public static void loadInGameMenu(){
		InGameMenuImg = new ImageObject[InGameMenu.length];
		// name tracks the current file so the catch can report which load failed.
		String name = "";
		for(int i=0;i<InGameMenuImg.length;i++){
			try {
				name = InGameMenu[i];
				InGameMenuImg[i] = ImageObject.createImage("/ui/"+InGameMenu[i]);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(name + " load faild");
			}
		}
	}
	/**
	 * Nulls the loaded menu images but keeps the array and its length.
	 */
	public static void cleanInGameMenu(){
		for(int i=0;i<InGameMenuImg.length;i++){
			InGameMenuImg[i] = null;
		}
	}
	/**
	 * Loaded into allHeadImg by loadInGameImg, in the same order.
	 */
	public static String[] allsmallHead = new String[]{
		"bfg.png",	
		"blr.png",		
		"xxg.png" ,	
		"sxg.png" ,	
		"xbf.png" ,
		"xjs.png" ,
		"xlr.png" ,
		"yn.png" ,
		"bxxg.png" ,		
	};
	
	public static String[] dialogHead = new String[]{
		"player.png" ,	
		"jf.png" ,	
		"hbfg.png" ,	
		"hblr.png" ,	
		"hxxg.png" ,	
		"hsxg.png" ,	
		"hxbf.png" ,	
		"hxjs.png" ,	
		"hxlr.png" ,	
		"hyn.png" ,	
		"hbxxg.png" 	
	};
	
	/**
	 * Order here fixes the slot of each image in winMenuImg.
	 */
	public static String[] winMenu = new String[]{
		"passlevel.png" ,	
		"como.png" ,	
		"useTime.png" ,	
		"jiangli.png" ,	
		"end.png" ,	
		"countNum.png" ,	
		"agingLevel.png" ,	
		"nextLevel.png" ,	
		"graystar.png" ,	
		"goldenstar.png" , 
		"mintute.png",
		"money.png"		
	};
	
	/**
	 * Order here fixes the slot of each image in qteImage.
	 */
	public static String[] qteString = new String[]{
		"aginCombo.png" ,	
		"comboFire.png" ,	
		"maxMP.png" ,	
		"noHp.png" ,	
		"techbg.png" ,	
		"techMove.png" ,	
		"techNextFire.png" ,	
		"notHp.png" ,	
		"b1.png" ,	
		"b2.png" 	

	};

	/**
	 * Loaded by loadOtherImage only when GameStage.gameQid is 0.
	 */
	public static String[] googleMore = new String[]{
		"moregames.png",
		"pingfen.png"
	};
	
	/**
	 * Loaded into comboLoadImg by loadComboImg.
	 */
	public static String[] comboLoading = new String[]{
		"jdt.png" ,	
		"jdt2.png" ,	
	};
	
	
	public static int x_getMemory = 0;
/**
 * Loads the in-game UI set and the small heads, then chains to loadWorldImage, loadComboImg and
 * loadOtherImage, so one call readies every image group these screens use. Each failure prints the
 * name and leaves a null slot; later slots still load.
 */
public static void loadInGameImg(){
	String name = "";
	InGameImg = new ImageObject[InGameUI.length];
	for(int i=0;i<InGameImg.length;i++){
		try {
			name = InGameUI[i];
			InGameImg[i] = ImageObject.createImage("/ui/"+InGameUI[i]);
		} catch (Exception e) {
			System.out.println(name + " load faild");
		}
	}
	
	allHeadImg = new ImageObject[allsmallHead.length];
	for(int i=0;i<allHeadImg.length;i++){
		try {
			name = allsmallHead[i];
			allHeadImg[i] = ImageObject.createImage("/ui/"+allsmallHead[i]);
		} catch (Exception e) {
			System.out.println(name + " load faild");
		}
	}
	loadWorldImage();
	loadComboImg();
	loadOtherImage();
}

/**
 * Runs its body once: while WorldMapImg is non-null later calls do nothing, so the array is not
 * refreshed.
 */
public static void loadWorldImage(){
	String name = "";
	if(WorldMapImg == null){
	// The loop starts at length - 2: with nine names it loads indices 7 and 8, and indices 0 to 6
	// stay null.
	WorldMapImg = new ImageObject[WorldMap.length];
	// only the two scroll arrows are loaded here
	for(int i=(WorldMapImg.length-2);i<WorldMapImg.length;i++){
		try {
			name = WorldMap[i];
			WorldMapImg[i] = ImageObject.createImage("/ui/"+WorldMap[i]);
		} catch (Exception e) {
			System.out.println(name + " load faild");
		}
	}
	}	
}
	/**
	 * Returns 0 for a null image so layout math still runs when a load failed.
	 */
	public static int getWidth(ImageObject img) {
		return img != null ? img.getWidth() : 0;
	}
	
	public static int getHeight(ImageObject img) {
		return img != null ? img.getHeight() : 0;
	}
	
	public static final short		GL_CACHING_MAX_WIDTH		= 155;
	public static final short		GL_CACHING_MAX_HEIGHT		= 15;
	public static final short		GL_CACHING_MAX_ADDHEIGHT	= 4;

	public static final boolean		GL_FULLCACHING				= false;

	public static final boolean		GL_PARTIALCACHING			= false;

	public static final boolean		GL_FULLCACHING_COMPLETE		= false;


	public static final boolean		GL_USE_DX					= true;
	
	/**
	 * THEME_AMOUNT equals the count of the theme indices 0 to 5 below.
	 */
	public static final byte		THEME_AMOUNT				= 6;
	public static final byte		THEME_MAIN					= 0;
	public static final byte		THEME_OUT1					= 1;
	public static final byte		THEME_OUT2					= 2;
	public static final byte		THEME_IN1					= 3;
	public static final byte		THEME_IN2					= 4;
	public static final byte		THEME_BOSS					= 5;
	
	/**
	 * Sized to SPR_ANI_AMOUNT by ani_res_init, one flag per animation.
	 */
	public static boolean[] res_ani_used;
	
	// amount of animations
	public static byte	SPR_ANI_AMOUNT = 0;
	// animation names, loaded from /sprite/<name>.ani
	public static String[] SPR_ANI_NAME = new String[0];
	// animation resource
	public static Animation[] ani_res;
	/**
	 * Image names without extension; createAnimation strips ".png" before matching against this
	 * list.
	 */
	public static String[] SPR_ANI_IMG_NAME = new String[0];
	public static short SPR_ANIIMG_AMOUNT = 0;
	/**
	 * Shared image cache indexed like SPR_ANI_IMG_NAME; createAnimation fills a slot only when it
	 * is null, so animations naming the same image share one ImageObject.
	 */
	public static ImageObject[] ani_img_res;
	// Sort of action
	public static byte	ANI_SORT_AMOUNT = 0;
	public static String[] ANI_SORT_NAME = new String[0];
	public static byte	STATE_SORT_AMOUNT = 0;
	public static String[] STATE_SORT_NAME = new String[0];
	public static byte	ANI_BULLET_AMOUNT = 0;
	public static String[] ANI_BULLET_NAME = new String[0];
	public static byte	ANI_SORT_EFFECT = 0;
	public static String[] ANI_EFFECT_NAME = new String[0];
	/**
	 * For each effect name, the index of its animation in ani_res, filled by loadLevel; names not
	 * found leave their slot unchanged.
	 */
	public static byte		ANI_EFFECT_ID[];
	// Sort of UI
	public static byte	ANI_UI_AMOUNT = 0;
	public static String[] ANI_UI_NAME = new String[0];
	/**
	 * Allocated by ani_res_init with one byte per UI animation name.
	 */
	public static byte		ANI_UI_ID[];
	// Sort of MAP_OBJECT
	public static byte	ANI_MAPOBJ_AMOUNT = 0;
	public static String[] ANI_MAPOBJ_NAME = new String[0];
	/**
	 * Allocated by ani_res_init with one byte per map object animation name.
	 */
	public static byte		ANI_MAPOBJ_ID[];


	public static       byte 	FIX_BOTTOM_LINES			= 0;

	
	public static final boolean		FREEPIXS					= true;


	public static final int		story_size					= 3;

	public static final byte		STORY_OFFSET_Y				= 1;

	public static final byte		MENU_BORDER_TOP				= 20;

	public static final byte		MENU_BORDER_WIDTH			= 20;

	public static final byte		INGAME_BORDER_TOP			= 20;

	public static final boolean		SHOW_LOADING				= false;

	public static final boolean		NO_SPLASH					= true;

	public static final boolean		USE_BIG_SPLASH				= false;

	/**
	 * Size of the sprite tables and the number of records initSprites reads from the data file;
	 * every SPR_ index below must be less than 122.
	 */
	public static final byte SPR_AMOUNT = (byte)122;
	// sprites index
	public static final byte	SPR_NUMS					= 0;
	public static final byte	SPR_ARROW					= 1;
	public static final byte	SPR_MS_0					= 2;
	public static final byte	SPR_MS_1					= 3;
	public static final byte	SPR_BG_1_1					= 4;
	public static final byte	SPR_ZK1						= 5;
	public static final byte	SPR_BG_2_1					= 6;
	public static final byte	SPR_BG_3_1					= 7;
	public static final byte	SPR_BG_4_1					= 8;
	public static final byte	SPR_ZK2						= 9;

	public static final byte	SPR_ZK			= 10;

	public static final byte	SPR_XRK		= 11;

	public static final byte	SPR_BODY0					= 12;
	public static final byte	SPR_BODY1					= 13;
	public static final byte	SPR_BODY2					= 14;
	public static final byte	SPR_BODY3					= 15;
	public static final byte	SPR_BODY4					= 16;
	public static final byte	SPR_BODY5					= 17;

	public static final byte	SPR_BOSS1					= 18;
	public static final byte	SPR_Z_DY		= 19;
	public static final byte	SPR_BULLET					= 20;
	public static final byte	SPR_BULLET2					= 21;	
	public static final byte	SPR_BULLET3					= 22;	
	public static final byte	SPR_BULLETTIMEICON			= 23;
	public static final byte	SPR_CANNONBALL				= 24;
	public static final byte	SPR_CHAR					= 25;	
	public static final byte	SPR_CRATE					= 26;
	public static final byte	SPR_CLOCK					= 27;
	public static final byte	SPR_DEBRIS					= 28;
	public static final byte	SPR_DOM						= 29;
	public static final byte	SPR_EGG					= 30;
	public static final byte	SPR_ENEMY_BULLET			= 31;
	public static final byte	SPR_ENEMY_GRANADE			= 32;
	public static final byte	SPR_EXPL_GREEN				= 33;
	public static final byte	SPR_EXPL_RED				= 34;
	public static final byte	SPR_ENEMYFIRE				= 35;
	public static final byte	SPR_FLAGS					= 36;
	public static final byte	SPR_FLYINGALIENS			= 37;
	public static final byte	SPR_FLYINGROBOT				= 38;
	public static final byte	SPR_FREEZER					= 39;
	public static final byte	SPR_GAMEOVER				= 40;
	public static final byte	SPR_GRANADE					= 41;
	public static final byte	SPR_GUN						= 42;
	public static final byte	SPR_GUNFIRE					= 43;
	public static final byte	SPR_HEALTH					= 44;
	public static final byte	SPR_HEAVYUNIT				= 45;
	public static final byte	SPR_HELI					= 46;	
	public static final byte	SPR_HELIB					= 47;	

	public static final byte	SPR_LIGHTENEMY				= 48;
	public static final byte	SPR_LINEFX					= 49;
	public static final byte	SPR_MBODY					= 50;
	public static final byte	SPR_MENU_ARROW				= 51;
	public static final byte	SPR_MENU_BG					= 52;
	public static final byte	SPR_MENULOGO				= 53;
	public static final byte	SPR_MLEGS					= 54;
	public static final byte	SPR_MTILES					= 55;
	public static final byte	SPR_PADS					= 56;
	public static final byte	SPR_PORTRAITS				= 57;
	public static final byte	SPR_POWERUPS				= 58;
	public static final byte	SPR_PRESSANYKEY				= 59;
	public static final byte	SPR_QUAD					= 60;
	public static final byte	SPR_READY					= 61;
	public static final byte	SPR_ROCKET					= 62;
	public static final byte	SPR_ROLLINGENEMY			= 63;

	public static final byte	SPR_SAT						= 64;
	public static final byte	SPR_SAT_SHOT				= 65;
	public static final byte	SPR_SCOREBOARD				= 66;
	public static final byte	SPR_SELECT					= 67;
	public static final byte	SPR_SELECT2					= 68;
	public static final byte	SPR_SHIELD					= 69;
	public static final byte	SPR_SMOKE					= 70;
	public static final byte	SPR_SNOW					= 71;
	public static final byte	SPR_SPAWN					= 72;

	public static final byte	SPR_SPLASH					= 73;
	public static final byte	SPR_STATIONARYGUN			= 74;
	public static final byte	SPR_T_1						= 75;
	public static final byte	SPR_T_2						= 76;
	public static final byte	SPR_T_3						= 77;
	public static final byte	SPR_T_4						= 78;
	public static final byte	SPR_TOOLTIPS				= 79;
	public static final byte	SPR_WATERDROP				= 80;
	public static final byte	SPR_WEAPON_SELECTED			= 81;

	public static final byte	SPR_CD_X1			= 84;
	public static final byte	SPR_CDJT			= 85;
	public static final byte	SPR_ZD_D1			= 86;
	public static final byte	SPR_ZD_D2			= 87;
	public static final byte	SPR_ZD_D3			= 88;
	public static final byte	SPR_ZD_D4			= 89;
	public static final byte	SPR_ZD_D5			= 90;
	public static final byte	SPR_XG_K1			= 91;
	public static final byte	SPR_XG_K2			= 92;
	
	public static final byte	SPR_XZ				= 114;
	public static final byte	SPR_JT_SX			= 115;
	
	public static final byte	SPR_MAIN			= 119;

	public static final byte  	   SPR_CD_WZ       		= 83;
	public static final byte  	   SPR_BOSS_ZZHU       	= 117;
	public static final byte  	   SPR_BOSS			    = 118;
	public static final byte  	   SPR_BOSS_FY	   	    = 102;
	public static final byte  	   SPR_BOSS_HX	   	    = 103; 
	public static final byte       SPR_JIJIA0               = 104;
	public static final byte        SPR_JIJIA1              = 105;
	public static final byte      SPR_K0                       = 107;
	public static final byte      SPR_K1                       = 108;
	public static final byte      SPR_K2                       = 109;
	public static final byte      SPR_JRYX0                   = 110;
	public static final byte       SPR_JRYX1		        = 111;
	public static final byte       SPR_JRYX2		        = 116;
	public static final byte      SPR_XX_0                   = 112;
	public static final byte       SPR_XX_1		       = 113;
	public static final byte       SPR_CD0                   = 120;
	public static final byte       SPR_JJ1				  = 95;
	public static final byte       SPR_DSJ					 = 94; 
	public static final byte       SPR_ZD_ZZ   			    = 106;
	public static final byte  		SPR_XG_FY  				   = 96; 
	public static final byte  		SPR_XG_MF  				  = 97; 
	public static final byte  		 SPR_XG_PX				  = 98; 
	public static final byte  		 SPR_XG_SRH				 = 99; 
	public static final byte  		SPR_XG_ZY  				= 100; 
	public static final byte  		SPR_XG_ZZ  				= 101; 
	public static final byte       SPR_YL						 = 93;
	public static final byte		SPR_HS			  	     = 121;	

	public static final byte	TEXT_OFFSET					= -1;

	public static final byte	SOFTKEYS_OFFSET_X			= 12;

	public static final byte	SOFTKEYS_OFFSET_Y			= 18;

	public static final byte	BULLET_TIME_FX_COUNT		= 30;

	public static final   	 int 		SPLASH_TEXT_OFFSET			= 0;

	public static final byte		MENU_SELECT_OFFSET			= 1;

	public static final int		FLAG_OFFSET_2				= 0;

	public static final boolean		USE_PORTRAITS				= true;



	public static final boolean		USE_MENU_LOGO				= true;

	public static final boolean		USE_NEW_MS_LOGO				= false;

	public static final boolean		USE_CHARS					= true;

	public static final boolean		USE_READYIMAGES				= true;


	public static final boolean	EHANCED_MENU				= true;

	public static final int	MENU_ARROW_LEVEL_OFFSET		= 0;

	public static final byte	MENU_ADDLINES_INGAME		= 0;

	public static final boolean	MENU_USE_BORDERS			= false;

	public static final byte	MAX_WATER_DROPS				= 40;
	public static final byte	MAX_SNOW					= 40;
	public static final byte	MAX_PARTICLES				= 20;

	public static final byte	EXTEND_PER_ACTION			= 4;
	public static final byte	EXTEND_PER_MODULE			= 5;
	public static final byte	EXTEND_PER_COLBOX			= 4;
	public static final byte	EXTEND_PER_ATTBOX			= 4;
	public static final byte	EXTEND_PER_SPRITE			= 4;

	public static final byte	MAX_ARTEFACT				= 20;
	public static final byte	MAX_AIR_STRIKE				= 4;
	
	public static       byte 	MAX_NUMBER_OF_BOTS			= 6;	

	public static boolean			gameLoaded					= false;

	public static DeviceImage	body_red[]					= null;
	public static DeviceImage       body_blue[]                    		= null;


	// indexed by the transformation byte of a frame
	public static final int[]	transformations		= new int[]
			{
		0,
		1,
		2,
		3,
		0,
		0,
		0,
		0,
		8,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		16,
			};
	/**
	 * Sprite index groups passed to sgfx_read and sgfx_free to load or drop a whole set at once.
	 */
	public static final byte  	SGFX_GENERAL[]                = { 
		SPR_ARROW, SPR_BODY0, SPR_BODY1, SPR_BODY2, SPR_BODY3, 
		SPR_BODY4, SPR_BODY5,  SPR_LINEFX,
		SPR_MENU_ARROW, SPR_PRESSANYKEY, SPR_TOOLTIPS, SPR_NUMS };

	/**
	 * Groups overlap: SPR_SPAWN, SPR_CDJT and SPR_YL are also in SGFX_GAME, so freeing one group
	 * drops those sprites for the other until they are read again.
	 */
	public static final byte  	SGFX_MENU[]                = { 
		SPR_MTILES, SPR_MENULOGO, SPR_SELECT, SPR_SELECT2 , 
		SPR_CD_X1, SPR_ZD_D5, SPR_CDJT,  SPR_YL,
		SPR_SPAWN, 
		SPR_K0, SPR_K1, SPR_K2,  
		SPR_XZ, SPR_XX_0, SPR_XX_1,  
		SPR_MS_0, SPR_MS_1, SPR_ZK, SPR_ZK1, SPR_ZK2,
		SPR_JT_SX,SPR_XRK,SPR_Z_DY,SPR_CD0,SPR_MAIN,SPR_HS,
		SPR_JRYX0,SPR_JRYX1,SPR_JRYX2
	};
	
	/**
	 * These groups are blank finals, each assigned once in the static block below before class
	 * initialization ends.
	 */
	public static final byte  	SGFX_GAME[],
                                    	SGFX_GAME_STORY[],
                                        SGFX_JIJIA[],
                                        SGFX_HELI[],
                                        SGFX_GAME_SKIRMISH[],
                                        SGFX_BOSS_1[], 
                                        SGFX_ALLENV[], 
                                        SGFX_YL[]; 

	static{

			SGFX_GAME                = new byte[] { 
											SPR_BULLET,SPR_BULLET2,SPR_BULLET3,SPR_BULLETTIMEICON,
											SPR_CANNONBALL, SPR_DEBRIS, SPR_ENEMY_BULLET, SPR_ENEMY_GRANADE,
											SPR_ENEMYFIRE, SPR_EXPL_GREEN, SPR_EXPL_RED, SPR_GRANADE, SPR_GUN,
											SPR_GUNFIRE, SPR_HEALTH, SPR_POWERUPS,
											SPR_QUAD, SPR_ROCKET, 
											SPR_READY, SPR_GAMEOVER, SPR_SHIELD,
											SPR_SMOKE, SPR_WATERDROP, SPR_SNOW, SPR_WEAPON_SELECTED,
											SPR_SPAWN,
											SPR_CDJT,SPR_ZD_D1,SPR_ZD_D2,SPR_ZD_D3,SPR_ZD_D4,SPR_ZD_D5,
											SPR_CD_X1,SPR_YL,SPR_ZD_ZZ,SPR_CD0,SPR_XZ,SPR_MAIN,
											SPR_XX_0,SPR_XX_1,
											SPR_JIJIA0,SPR_JIJIA1,
											SPR_HELI,SPR_HELIB
										};
			SGFX_GAME_STORY  = new byte[] {  
											SPR_CRATE, SPR_EGG, SPR_FREEZER,  SPR_ROLLINGENEMY , 
											SPR_SAT_SHOT,SPR_PORTRAITS, 
											SPR_DSJ,SPR_XG_FY,SPR_XG_MF, 
											SPR_XG_PX,SPR_XG_SRH,SPR_XG_ZY,
											SPR_XG_ZZ
										
									};
			// SGFX_JIJIA and SGFX_HELI repeat entries of SGFX_GAME so those sprites can be loaded
			// or freed on their own.
			SGFX_JIJIA = new byte[]{
			
			SPR_JIJIA0,SPR_JIJIA1
			
			};
			SGFX_HELI = new byte[]{
			
			SPR_HELI,SPR_HELIB
			
			};
			SGFX_GAME_SKIRMISH       = new byte[] {  
											SPR_CLOCK, SPR_DOM, SPR_FLAGS, SPR_PADS,
											SPR_SCOREBOARD 
										};

			// Holds the same six body sprites as SGFX_GENERAL.
			SGFX_BOSS_1              = new byte[] {  
											SPR_BODY0, SPR_BODY1, SPR_BODY2, 
											SPR_BODY3, SPR_BODY4, SPR_BODY5  
										};

			SGFX_ALLENV              = new byte[] {  
											SPR_BG_1_1,SPR_BG_2_1,SPR_BG_3_1,         
											SPR_BG_4_1,SPR_T_1,SPR_T_2,SPR_T_3,SPR_T_4         
										};
			SGFX_YL=new byte[]{
		SPR_ZD_D1,SPR_ZD_D2,SPR_ZD_D3,SPR_ZD_D4,SPR_ZD_D5,
		SPR_TOOLTIPS,SPR_DSJ,SPR_JJ1,SPR_YL
			};
	}
	/**
	 * Created by loadMenu with three slots; only slot 2, the digit strip, is filled there, and
	 * drawBitmapString draws from it.
	 */
	public static DeviceImage[]	IMG						= null;

	/**
	 * Step between characters in drawBitmapString; each glyph cell in the strip is one pixel wider
	 * than this.
	 */
	public static final short	BITMAP_CHAR_WIDTH			= 5;

	public static final short	BITMAP_CHAR_HEIGHT			= 9;

	public static final short	BITMAP_CHAR_FIRST_INDEX		= 48;

	public static final short	BITMAP_CHAR_LAST_INDEX		= 57;



	public static final int 	MAX_STORY_LEVELS             = 16;

	public static final int 	BOSS_OFFSET					= 94;

	/** loaded sprites, built by loadSprite */
	public static DeviceImage[][] sprites = null;

	/** a list of all sprite file names */
	private static String[] names	= null;

	/** commands to build the derived frames of each sprite:
	 *  3 bytes: command, image1 index, image2 index (mixed frame)
	 *  2 bytes: transformation, image index */
	private static byte[][][] sprites_infos	= null;

	public static final int  	MAX_SKIRMISH_LEVELS         = 4;

	/**
	 * Three bytes per sprite from the data file: tile width, tile height and number of frame
	 * commands, read as signed bytes, so loadSprite adds 256 to negative sizes.
	 */
	private static byte[] sprite_sizes = null;

	/** reads the sprite table from /spr_s60.dat
	 * @param screenWidth**/ 
	public static final void initSprites(final int screenWidth) throws Exception
	{
		// The guard makes initialization happen once; later calls leave the tables untouched even
		// if screenWidth differs.
		if (sprites == null)
		{
			GameStage.glInitCacheImage(screenWidth);

			sprites = new DeviceImage[SPR_AMOUNT][];
			names = new String[SPR_AMOUNT];
			sprites_infos = new byte[SPR_AMOUNT][][];
			sprite_sizes = new byte[SPR_AMOUNT * 3];
			// The resource is opened through the String class's getResourceAsStream with an
			// absolute path.
			DataInputStream dis = new DataInputStream("".getClass().getResourceAsStream("/spr_s60.dat"));			
			GameStage.closeStream();

			// One leading byte is read and discarded before the per-sprite records.
			dis.readByte();

			// Each record is a UTF name, three size bytes, then as many commands as the third byte
			// says; a command is two bytes, plus a third when its first byte is 4, marking a mixed
			// frame.
			for (int i = 0; i < SPR_AMOUNT; i++)
			{
				names[i] = dis.readUTF();
				sprite_sizes[i * 3] = dis.readByte();
				sprite_sizes[i * 3 + 1] = dis.readByte();
				sprite_sizes[i * 3 + 2] = dis.readByte();

				// The count is a signed byte, so a stored value above 127 comes out negative and
				// the sprite gets no command table, the same as zero.
				int num = sprite_sizes[i * 3 + 2];
				if (num > 0)
				{
					sprites_infos[i] = new byte[num][];
					for (int j = 0; j < num; j++)
					{
						byte info = dis.readByte();
						byte another = dis.readByte();
						if (info == 4)
						{
							sprites_infos[i][j] = new byte[3];
							sprites_infos[i][j][2] = dis.readByte();
						}
						else
						{
							sprites_infos[i][j] = new byte[2];
						}
						sprites_infos[i][j][0] = info;
						sprites_infos[i][j][1] = another;
					}
				}

			}
			dis.close();
		}

	}
	public static String instructions;

	/**
	 * Draws a number string from the digit strip in IMG[2]
	 * 
	 * @param g
	 * @param theString
	 * @param drawX
	 * @param drawY
	 * @param minLength
	 */
	public static void drawBitmapString(Graphics g, String theString, int drawX, int drawY, int minLength)

	{

		// The clip is reset to the whole screen first so the caller's clip cannot hide glyphs.
		g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
		// pad with leading zeros up to minLength: 00:35
		int stringLength = theString.length();
		// Example: "35" with minLength 4 becomes "0035".
		while (stringLength < minLength)
		{
			stringLength++;
			theString = "0" + theString;
		}
		// cur is the x offset of the current character, advanced by BITMAP_CHAR_WIDTH (5) per
		// step; i and cont advance together, so both index the same character.
		for (int i = 0, cont = 0, jump = BITMAP_CHAR_WIDTH,cur = 0; i < stringLength; i++, cur += jump)
		{

			char index = theString.charAt(cont);

			if (index == ':')
			{
				// ':' is the glyph after the ten digits
				g.setClip(cur + drawX, drawY, BITMAP_CHAR_WIDTH + 1, 7);
				// The colon uses glyph slot 10: the strip is shifted left by 10 * 6 = 60 pixels so
				// that slot falls under the 6-by-7 clip window.
				IMG[2].drawImage(g, drawX + cur - 10 * (BITMAP_CHAR_WIDTH + 1), drawY);
			}
			else
			{
				// Any character other than a digit or ':' makes parseInt throw
				// NumberFormatException.
				int temp = Integer.parseInt(index + "");
				// 0-9 jump BITMAP_CHAR_WIDTH ..
				g.setClip(cur + drawX, drawY, BITMAP_CHAR_WIDTH + 1, 7);
				// Example: digit 3 at cur 10 places the strip at drawX + 10 - 18, so strip pixels
				// 18 to 23 show through the window at drawX + 10.
				IMG[2].drawImage(g, drawX + cur - temp * (BITMAP_CHAR_WIDTH + 1), drawY);

			}
			cont++;
		}
		// Leaves the clip at the full screen rather than the caller's original clip.
		g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
	}

	/**
	 * Nulls only the sprites table entries; frames still referenced elsewhere stay alive, and the
	 * next loadSprite for an index rebuilds it from its files.
	 */
	public static void sgfx_free(byte[] SGFX_)
	{

		for (int i = 0; i < SGFX_.length; i++)
		{
			sprites[SGFX_[i]] = null;
		}

		System.gc();
	}

	/**
	 * Indices already loaded are skipped by loadSprite, so repeating a call costs no reload;
	 * initSprites must have run first.
	 */
	public static void sgfx_read(byte[] SGFX_)
	{

		for (int i = 0; i < SGFX_.length; i++)
		{
			loadSprite(SGFX_[i]);
		}
	}

	/**
	 * Copies only the main layer's image, size, tile and clip flag; transformation and the lower
	 * layer stay at their defaults of 0, null and false.
	 */
	public DeviceImage(DeviceImage srcImage)
	{
		this.image = srcImage.image;
		this.width = srcImage.width;
		this.height = srcImage.height;
		this.tileX = srcImage.tileX;
		this.tileY = srcImage.tileY;
		this.doClip = srcImage.doClip;
	}

	/**
	 * Copies both layers and ORs trafo into the main layer's transformation only; transformation2
	 * is not copied and stays 0. Example: a frame with transformation 1 and trafo 2 gets 3.
	 */
	public DeviceImage(DeviceImage m, int trafo)
	{
		this.image = m.image;
		this.width = m.width;
		this.height = m.height;
		this.tileX = m.tileX;
		this.tileY = m.tileY;
		this.doClip = m.doClip;
		// add pixels
		this.image2 = m.image2;
		this.tileX2 = m.tileX2;
		this.tileY2 = m.tileY2;
		this.doClip2 = m.doClip2;
		this.transformation = (byte) (m.transformation | trafo);
	}

	// a tile of a sprite sheet
	public DeviceImage(DeviceImage image, int x, int y, int width, int height)
	{
		// Shares the sheet's image object instead of copying pixels; transformation stays 0, and
		// drawImage later shifts the sheet by -x, -y.
		this.image = image.image;
		this.width = (short) width;
		this.height = (short) height;
		this.tileX = (short) x;
		this.tileY = (short) y;
		// Marks the frame as a region so drawImage uses the tile offset.
		this.doClip = true;
	}

	/**
	 * Loads "/" + imageName; on failure image stays null and width and height stay 0, which makes
	 * loadSprite treat such a sheet as a single frame.
	 */
	public DeviceImage(String imageName)
	{
		try
		{
			image = ImageObject.createImage("/" + imageName);
			width = (short) image.getWidth();
			height = (short) image.getHeight();
			System.gc();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("error:createImage---" + imageName);
		}
	}

	// mixed frame: srcImage[index1] is drawn below srcImage[index2]
	public DeviceImage(DeviceImage[] srcImage, byte index1, byte index2)
	{
		// The main layer comes from index2 and the lower layer from index1; both must name frames
		// already built in srcImage, so mixed commands can only reference earlier slots.
		this.transformation = srcImage[index2].transformation;
		// Width and height come from index2 only; drawImageMixed also uses them for the lower
		// layer's region.
		this.width = srcImage[index2].width;
		this.height = srcImage[index2].height;
		this.image = srcImage[index2].image;
		this.tileX = srcImage[index2].tileX;
		this.tileY = srcImage[index2].tileY;
		this.doClip = srcImage[index2].doClip;
		this.image2 = srcImage[index1].image;
		this.tileX2 = srcImage[index1].tileX;
		this.tileY2 = srcImage[index1].tileY;
		this.doClip2 = srcImage[index1].doClip;
		this.transformation2 = srcImage[index1].transformation;
	}

	public void drawImageCenter(Graphics g)
	{
		// Example: screen width 240 and frame width 100 give x = (240 - 100) >> 1 = 70.
		drawImage(g, (DeviceUtils.width - width) >> 1, (DeviceUtils.height - height) >> 1);
	}

	/**
	 * Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4), so x and y name the frame's top-left
	 * corner.
	 */
	public void drawImage(Graphics g, int x, int y)
	{
		if (doClip)
		{
			// The clip is saved and put back, but nothing between narrows it, so an untransformed
			// tile draws the whole sheet shifted by tileX, tileY and relies on the caller's clip
			// to show just the tile, as drawBitmapString sets.
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipWidth = g.getClipWidth();
			int clipHeight = g.getClipHeight();
			if (transformation == 0)
			{
				g.drawImage(image, x - tileX, y - tileY, 20);
			}
			else
			{
				// Transformed tiles use drawRegion with the tile's rectangle, so no caller clip is
				// needed; the transformation byte is mapped through the transformations table
				// first.
				g.drawRegion(image, tileX, tileY, width, height, transformations[transformation], x, y, 20);
			}
			g.setClip(clipX, clipY, clipWidth, clipHeight);
		}
		else if (transformation == 0)
		{
			g.drawImage(image, x, y, 20);
		}
		else
		{
			g.drawRegion(image, 0, 0, width, height, transformations[transformation], x, y, 20);
		}
	}

	/**
	 * trans is ORed with the frame's own bits before the table lookup, e.g. a frame with 1 drawn
	 * with trans 2 looks up index 3; the caller also chooses the anchor.
	 */
	public void drawImage(Graphics g, int x, int y, int anchor, int trans)
	{
		if (doClip)
		{
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipWidth = g.getClipWidth();
			int clipHeight = g.getClipHeight();
			// Plain drawImage is used only when both transformation sources are 0.
			if (trans == 0 && transformation == 0)
			{
				g.drawImage(image, x - tileX, y - tileY, anchor);
			}
			else
			{
				g.drawRegion(image, tileX, tileY, width, height, transformations[transformation | trans], x, y, anchor);
			}
			g.setClip(clipX, clipY, clipWidth, clipHeight);
		}
		else if (trans == 0 && transformation == 0)
		{
			g.drawImage(image, x, y, anchor);
		}
		else
		{
			g.drawRegion(image, 0, 0, width, height, transformations[transformation | trans], x, y, anchor);
		}
	}

	/**
	 * Draws the lower layer first, then calls drawImage for the main layer so it lands on top;
	 * without image2 this is the same as drawImage.
	 */
	public void drawImageMixed(Graphics g, int x, int y)
	{
		if (image2 != null)
		{
			if (doClip2)
			{
				int clipX = g.getClipX();
				int clipY = g.getClipY();
				int clipWidth = g.getClipWidth();
				int clipHeight = g.getClipHeight();
				if (transformation2 == 0)
				{
					g.drawImage(image2, x - tileX2, y - tileY2, 20);
				}
				else
				{
					// The lower layer's region uses the main layer's width and height.
					g.drawRegion(image2, tileX2, tileY2, width, height, transformations[transformation2], x, y, 20);
				}
				g.setClip(clipX, clipY, clipWidth, clipHeight);
			}
			else if (transformation2 == 0)
			{
				g.drawImage(image2, x, y, 20);
			}
			else
			{
				g.drawRegion(image2, 0, 0, width, height, transformations[transformation2], x, y, 20);
			}
		}
		drawImage(g, x, y);
	}

	/**
	 * Loads a sprite and builds its derived frames
	 * @param index
	 */
	public static final void loadSprite(int index)
	{
		// A loaded sprite returns at once; each real load increments GameStage.loadingCnt.
		if (sprites[index] == null)
		{
				GameStage.loadingCnt++;
				int nb;
				DeviceImage[] res;
				// A first command whose first byte is 32 or 64 means the frames come from separate
				// files instead of one sheet.
				if (sprite_sizes[index * 3 + 2] > 0 && (sprites_infos[index][0][0] == 32 || sprites_infos[index][0][0] == 64))
				{

					// The file count comes from that command's second byte; for 64 it is halved,
					// e.g. 10 becomes 5.
					nb = sprites_infos[index][0][1];
					if (sprites_infos[index][0][0] == 64)
					{
						nb /= 2;

					}

					// One slot fewer than the command count, because the first command only
					// describes the split.
					res = new DeviceImage[sprite_sizes[index * 3 + 2] - 1 + nb];
					for (int i = 0; i < nb; i++)
					{
						// Files are named name_0.png, name_1.png and so on.
						res[i] = new DeviceImage(names[index] + "_" + i + ".png");

					}

				}
				else
				{
					// Otherwise the sprite is one sheet cut into equal tiles.
					DeviceImage tmp = new DeviceImage(names[index]);

					int tileWidth = sprite_sizes[index * 3];
					int tileHeight = sprite_sizes[index * 3 + 1];

					// Sizes come in as signed bytes; adding 256 restores 128 to 255, e.g. -56
					// becomes 200.
					if (tileWidth < 0)
					{
						tileWidth += 256;
					}
					if (tileHeight < 0)
					{
						tileHeight += 256;
					}

					int nbX = 1;
					// A zero tile size, or one not smaller than the image, means a single tile in
					// that direction.
					if (tileWidth < tmp.width && tileWidth != 0)
						nbX = tmp.width / tileWidth;
					int nbY = 1;
					if (tileHeight < tmp.height && tileHeight != 0)
						nbY = tmp.height / tileHeight;
					// Example: a 64-by-32 sheet with 16-by-16 tiles gives nbX 4, nbY 2, nb 8; with
					// 3 commands the array holds 11 frames.
					nb = nbX * nbY;
					int total = nb + sprite_sizes[index * 3 + 2];

					res = new DeviceImage[total];
					// A single tile reuses the loaded image directly without a region.
					if (nb == 1)
						res[0] = tmp;
					else
					{
						// Tiles are numbered row by row, at index y * nbX + x.
						for (int y = 0; y < nbY; y++)
							for (int x = 0; x < nbX; x++)
								res[y * nbX + x] = new DeviceImage(tmp, tileWidth * x, tileHeight * y, tileWidth, tileHeight);
					}
				}
				// Derived frames go after the nb base frames, one slot per command in command
				// order.
				int i = 0;
				int splitImageCommandOffset = 0;
				for (; i < sprite_sizes[index * 3 + 2]; i++)
				{ // process all images

					// For the 64 layout, offset -1 moves each derived frame one slot down because
					// command 0 has no slot of its own.
					if (sprites_infos[index][0][0] == 64)
					{
						splitImageCommandOffset = -1;
					}


					// A two-byte command makes a copy of frame [1] with transformation bits [0]
					// added.
					if (sprites_infos[index][i].length == 2)
					{

						// With the 32 layout every two-byte command is skipped; with 64 only the
						// split command itself is.
						if (sprites_infos[index][0][0] == 32 || (sprites_infos[index][0][0] == 64 && i == 0))
						{

							continue;
						}
						// Example: with nb 8 in the sheet layout, command 2 writes slot 10.
						int i1 = nb + i + splitImageCommandOffset;
						try
						{
							// The source must be a frame already filled; a null source or bad
							// index throws, and the catch leaves the slot null.
							res[i1] = new DeviceImage(res[sprites_infos[index][i][1]], sprites_infos[index][i][0]);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

					}
					else
					{
						// A three-byte command makes a mixed frame with source [1] underneath and
						// [2] on top.
						res[nb + i + splitImageCommandOffset] = new DeviceImage(res, sprites_infos[index][i][1], sprites_infos[index][i][2]);
					}
				}
				// Assigned only after every frame is built, so sprites[index] stays null while the
				// sprite is incomplete.
				sprites[index] = res;
		}
	}

	/**
	 * Load the menu
	 */
	public static void loadMenu()
	{

		// Drops the background caches so their images can be collected before the menu loads.
		cached_clouds = null;
		cached_bg_1 = null;
		cached_bg_2 = null;
		cached_tiles_i = null;

		// A fresh three-slot array on each call; slots 0 and 1 stay null.
		IMG = new DeviceImage[3];
		IMG[2] = new DeviceImage("nums.png");
		// Clearing gameLoaded makes the next loadLevel resolve effect animations again.
		gameLoaded = false;

	}

	public static void loadGenericPictures()
	{
		// The protected name is read from names, so initSprites must have run.
		GameStage.notToFree = names[SPR_BODY0];
		sgfx_read(SGFX_GENERAL);
		try{
			// SPR_BODY0 is already in SGFX_GENERAL, so this call normally returns at once; any
			// exception here is ignored.
			loadSprite(SPR_BODY0);
		}catch(Exception e){
		}
	}

	/**
	 * Create a level
	 */
	public static void loadLevel() throws Exception
	{
		// Releases the previous level's moving objects before anything else.
		MovingObject.releaseObj();
		// Effect animations are resolved only on the first level after loadMenu; afterwards
		// ANI_EFFECT_ID keeps its values.
		if (!gameLoaded)
		{
			gameLoaded = true;
			for (int i = 0; i < ANI_SORT_EFFECT; i++)
			{
				int aniid = Tools.findInArray(ANI_EFFECT_NAME[i],SPR_ANI_NAME);
				System.out.println("_OObject_/////////"+ANI_EFFECT_NAME[i]+"::::aniid=="+aniid);
			// A result of -1 is treated as not found, and that effect keeps its old ID.
			if (aniid != -1)
			{
				// Animations already created are reused; createAnimation returns null on failure,
				// leaving the slot null so a later pass tries again.
				if (ani_res[aniid] == null){
					ani_res[aniid] = createAnimation(SPR_ANI_NAME[aniid]);
				}
				// Stored as a byte; animation counts come from a signed byte, so indices stay
				// below 128.
				ANI_EFFECT_ID[i] = (byte) aniid;
			}
		}
		gameLoaded = true;
		}
		
		cached_clouds = null;
		cached_bg_1 = null;
		cached_bg_2 = null;
		cached_tiles_i = null;
		bg_color = 0;

		// cached_clouds was just set null, so bg_startY becomes 0 and bg_endY the screen height.
		bg_startY = cached_clouds != null ? cached_clouds.height : 0;
		bg_endY = cached_bg_1 == null ? DeviceUtils.height : DeviceUtils.height;
	}

	/**
	 * Reset to 0 by loadLevel.
	 */
	public static int				bg_color					= 0;

	public static int				bg_startY;

	public static int				bg_endY;

	/**
	 * Background caches, cleared by both loadMenu and loadLevel.
	 */
	public static DeviceImage		cached_clouds;

	public static DeviceImage		cached_bg_1;

	public static DeviceImage		cached_bg_2;

	public static DeviceImage[]		cached_tiles_i;

	public static boolean[]		res_state_used;
	public static boolean			bass_playing;

	// prepare all the ANI
	public static final void ani_res_init()
	{
		try
		{
			// The file holds, in fixed order: animation names, image names, action sort names,
			// state names, bullet names, effect names, UI names and map object names, each list
			// led by its count.
			DataInputStream dis = new DataInputStream(X_InputStream.getResourceAsBAIS("/project.dat"));
			// Counts are signed bytes, so a list holds at most 127 names; the image count is a
			// short.
			SPR_ANI_AMOUNT = dis.readByte();
			SPR_ANI_NAME = new String[SPR_ANI_AMOUNT];
			res_ani_used = new boolean[SPR_ANI_AMOUNT];
			// ani_res starts all null; callers such as loadLevel create animations lazily through
			// createAnimation.
			ani_res = new Animation[SPR_ANI_AMOUNT];
			for (int i = 0; i < SPR_ANI_AMOUNT; i++)
			{
				SPR_ANI_NAME[i] = dis.readUTF();
				System.out.println(SPR_ANI_NAME[i]+".ani");
			}
			SPR_ANIIMG_AMOUNT = dis.readShort();
			SPR_ANI_IMG_NAME = new String[SPR_ANIIMG_AMOUNT];
			ani_img_res = new ImageObject[SPR_ANIIMG_AMOUNT];
			for (int j = 0; j < SPR_ANIIMG_AMOUNT; j++)
			{
				SPR_ANI_IMG_NAME[j] = dis.readUTF();
				System.out.println(SPR_ANI_IMG_NAME[j]+".png");
			}
			ANI_SORT_AMOUNT = dis.readByte();
			ANI_SORT_NAME = new String[ANI_SORT_AMOUNT];
			for (int j = 0; j < ANI_SORT_AMOUNT; j++)
			{
				ANI_SORT_NAME[j] = dis.readUTF();
				System.out.println("ANI_SORT_NAME["+j+"]="+ANI_SORT_NAME[j]);

			}
			STATE_SORT_AMOUNT = dis.readByte();
			STATE_SORT_NAME = new String[STATE_SORT_AMOUNT];
			for (int j = 0; j < STATE_SORT_AMOUNT; j++)
			{
				STATE_SORT_NAME[j] = dis.readUTF();
				System.out.println("STATE_SORT_NAME["+j+"]="+STATE_SORT_NAME[j]+".png");
			}
			ANI_BULLET_AMOUNT = dis.readByte();
			ANI_BULLET_NAME = new String[ANI_BULLET_AMOUNT];
			for (int j = 0; j < ANI_BULLET_AMOUNT; j++){
				ANI_BULLET_NAME[j] = dis.readUTF();
			}
			ANI_SORT_EFFECT = dis.readByte();
			ANI_EFFECT_NAME = new String[ANI_SORT_EFFECT];
			// The ID array is allocated with its name list so their indices match.
			ANI_EFFECT_ID = new byte[ANI_SORT_EFFECT];
			for (int j = 0; j < ANI_SORT_EFFECT; j++){
				ANI_EFFECT_NAME[j] = dis.readUTF();
				System.out.println(ANI_EFFECT_NAME[j]+".bin >> bullet "+j+"__"+ANI_BULLET_AMOUNT);
			}
			ANI_UI_AMOUNT = dis.readByte();
			ANI_UI_NAME = new String[ANI_UI_AMOUNT];
			ANI_UI_ID = new byte[ANI_UI_AMOUNT];
			for (int j = 0; j < ANI_UI_AMOUNT; j++){
				ANI_UI_NAME[j] = dis.readUTF();
			}
			ANI_MAPOBJ_AMOUNT = dis.readByte();
			ANI_MAPOBJ_NAME = new String[ANI_MAPOBJ_AMOUNT];
			ANI_MAPOBJ_ID = new byte[ANI_MAPOBJ_AMOUNT];
			for (int j = 0; j < ANI_MAPOBJ_AMOUNT; j++){
				ANI_MAPOBJ_NAME[j] = dis.readUTF();
				System.out.println("ANI_MAPOBJ_NAME["+j+"]=="+ANI_MAPOBJ_NAME[j]);
			}
			
			dis.close();
		}
		catch (Exception e)
		{
			// On any read error the stack trace is printed and the arrays keep whatever was
			// assigned before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * Parses one animation file in this order: image list, colors, modules, per-frame boxes, frame
	 * parts, actions. On any exception it prints the file name and returns null, and the stream is
	 * not closed in that case.
	 */
	public static Animation createAnimation(String fileName){
		try {
			Animation ani = new Animation();
			String src = "/sprite/" + fileName + ".ani";
			DataInputStream dis = new DataInputStream(X_InputStream.getResourceAsBAIS(src));
			int needimg = dis.readShort();
			ani.res_img = new short[needimg];
			for(int i=0;i<needimg;i++){
				String srcimg = dis.readUTF();
				// Strips the extension at the first dot, e.g. "hero.png" becomes "hero", to match
				// SPR_ANI_IMG_NAME.
				if(srcimg.endsWith(".png")){
					srcimg = srcimg.substring(0, srcimg.indexOf("."));
				}
				int imgid = Tools.findInArray(srcimg, SPR_ANI_IMG_NAME);
				// A name missing from the table leaves res_img[i] at 0.
				if(imgid != -1){
					ani.res_img[i] = (short) imgid;
					// Loaded only when the shared slot is empty, so animations naming one image
					// share it.
					if(ani_img_res[imgid] ==null)
						ani_img_res[imgid] = ImageObject.createImage("/sprite/" + srcimg + ".png");
				}
			}
			// boxFlag is fixed at 3, so the switch below always allocates all four box tables.
			byte boxFlag = 3;
			int count = dis.readUnsignedShort();

			// The color count is a signed byte; at zero or below mod_color stays null and the loop
			// reads nothing.
			int color_num= dis.readByte();
			if(color_num>0){
				ani.mod_color = new int[color_num];
			}
			for(int i = 0; i < color_num; i ++) {
				ani.mod_color[i] = dis.readInt();
			}
			// Five shorts per module: the id, then four values.
			ani.mod = new short [count * 5];
			for(int i = 0; i < count; i ++) {
				ani.mod[i * 5] = dis.readShort();
				int modid = ani.mod[i * 5 ];
				switch(modid) {
				// Module id -2 stores zeros in slots 1 and 2 and puts the two values read into
				// slots 3 and 4.
				case -2:
					ani.mod[i * 5+1] = 0;
					ani.mod[i * 5+2] = 0;
					ani.mod[i * 5+3] = dis.readShort();
					ani.mod[i * 5+4] = dis.readShort();
					break;
				// Id -7 and every other id read four shorts into slots 1 to 4.
				case -7:
					ani.mod[i * 5+1] = dis.readShort();
					ani.mod[i * 5+2] = dis.readShort();
					ani.mod[i * 5+3] = dis.readShort();
					ani.mod[i * 5+4] = dis.readShort();
					break;
				default:
					ani.mod[i * 5+1] = dis.readShort();
					ani.mod[i * 5+2] = dis.readShort();
					ani.mod[i * 5+3] = dis.readShort();
					ani.mod[i * 5+4] = dis.readShort();
					break;
				}
			}
			count = dis.readUnsignedShort();
			ani.fra = new short [count][];
			switch(boxFlag) {
			case 1:
				ani.cBoxR = new short [count][];
				ani.cBoxL = new short [count][];
				break;
			case 2:
				ani.cBoxR = new short [count][];
				ani.cBoxL = new short [count][];
				break;
			case 3:
				ani.aBoxR = new short [count][];
				ani.cBoxR = new short [count][];
				ani.aBoxL = new short [count][];
				ani.cBoxL = new short [count][];
				break;
			default:
				break;
			}
			// box layout: x1, y1, x2, y2; left boxes are mirrored right boxes
			for(int i = 0; i < count; i ++) {
				// Per-frame box flag: 1 reads a collision box, 2 reads a collision box then an
				// attack box, 3 allocates an empty collision box; other values give the frame no
				// boxes.
				switch(dis.readByte()) {
				case 1:
					ani.cBoxR[i] = new short[4];
					ani.cBoxL[i] = new short[4];
					for(int l=0;l<4;l++){
						ani.cBoxR[i][l] = dis.readShort();
					}
					// Left-facing boxes mirror x about 0: the x ends swap and negate while y
					// stays, e.g. right box (-10, -40, 6, 0) gives left box (-6, -40, 10, 0).
					ani.cBoxL[i][0] = (short) -ani.cBoxR[i][2];
					ani.cBoxL[i][2] = (short) -ani.cBoxR[i][0];
					ani.cBoxL[i][1] = ani.cBoxR[i][1];
					ani.cBoxL[i][3] = ani.cBoxR[i][3];
					break;
				case 2:
					ani.aBoxR[i] = new short[4];
					ani.aBoxL[i] = new short[4];
					ani.cBoxR[i] = new short[4];
					ani.cBoxL[i] = new short[4];
					for(int l=0;l<4;l++){
						ani.cBoxR[i][l] = dis.readShort();
					}
					for(int l=0;l<4;l++){
						ani.aBoxR[i][l] = dis.readShort();
					}
					ani.aBoxL[i][0] = (short) -ani.aBoxR[i][2];
					ani.aBoxL[i][2] = (short) -ani.aBoxR[i][0];
					ani.aBoxL[i][1] = ani.aBoxR[i][1];
					ani.aBoxL[i][3] = ani.aBoxR[i][3];
					ani.cBoxL[i][0] = (short) -ani.cBoxR[i][2];
					ani.cBoxL[i][2] = (short) -ani.cBoxR[i][0];
					ani.cBoxL[i][1] = ani.cBoxR[i][1];
					ani.cBoxL[i][3] = ani.cBoxR[i][3];
					break;
				case 3:
					ani.cBoxR[i] = new short[4];
					ani.cBoxL[i] = new short[4];
					// On the last frame, flag 3 re-mirrors every frame's collision box, which
					// needs a box for each frame.
					if(i==(count-1)){
						for(int l=0;l<ani.cBoxR.length;l++){
							ani.cBoxL[l][0] = (short) -ani.cBoxR[l][2];
							ani.cBoxL[l][2] = (short) -ani.cBoxR[l][0];
							ani.cBoxL[l][1] = ani.cBoxR[l][1];
							ani.cBoxL[l][3] = ani.cBoxR[l][3];
						}
					}
					break;
				default:
					break;
				}
			}
			for(int i = 0; i < count; i ++) {
				// Each frame part is four shorts; both branches read a short.
				int num = dis.readShort();
				ani.fra[i] = new short [num * 4];
				for(int j = 0; j < (num * 4); j ++) {
					if((j % 4) == 0) {
						ani.fra[i][j] =dis.readShort();
					} else {
						ani.fra[i][j] = dis.readShort();
					}
				}
			}
			count = dis.readUnsignedShort();
			ani.nFra=new short[count];
			ani.act=new short [count][];
			for(int i = 0; i < count; i ++) {
				// nFra keeps each action's frame count, equal to act[i].length / 4.
				int num = dis.readShort();
				ani.nFra[i]=(short)num;
				ani.act[i] = new short [num * 4];
				for(int j = 0; j < (num * 4); j ++) {
					if((j % 4) == 0) {
						ani.act[i][j] =  dis.readShort();
					} else {
						ani.act[i][j] = dis.readShort();
					}
				}
			}
			DeviceImage.closeStream(dis);
			return ani;
		} catch (Exception e) {
			System.out.println("load**" + fileName + ".ani**error");
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Closes the stream and runs gc, ignoring any exception from close.
	 */
	public static void closeStream(DataInputStream dis){
		try{
			dis.close();
			System.gc();
		}
		catch(Exception ex){
		}
	}
	/**
	 * Feeds one byte into a running CRC using the reflected CRC-32 polynomial, one bit per loop
	 * pass.
	 */
	private static int crcByte(final byte b, int crc)
	{
		// Masking turns a negative byte such as -1 into 255 before it is mixed in.
		int data = b & 0xFF;
		crc ^= data;
		final int POLYNOMIAL = 0xEDB88320;
		for (int k = 0; k < 8; k++)
		{
			// When the low bit is 1, the shifted value is XORed with the polynomial; eight passes
			// consume the byte.
			crc = ((crc & 1) == 1) ? (crc >>> 1) ^ POLYNOMIAL : crc >>> 1;
		}
		return crc;
	}

	//是否静音
	public static boolean muteSound=false;
	/**
	 * Stores the value without any range check.
	 */
	public static void setVol(int v){
		vol=v;
	}
	public static int getVol(){
		return vol;
	}
	public static boolean SOUND_ACTIVATED = false ;
	public static int				vol						= 0;
	public static int				bass_last				= -1;
	
	public static  final int	continueKey				= 242;
	public static  final int	skipKey					= 238;

	/**
	 * Builds instructions from OObject text 134, replacing each placeholder such as %F or %M with
	 * another OObject text.
	 */
	public static final void initInstructions()
	{
		String res = OObject.get(134);
		res = OObject.replace(res, "%F", OObject.get(233));
		res = OObject.replace(res, "%M", OObject.get(234));
		res = OObject.replace(res, "%J", OObject.get(235));
		res = OObject.replace(res, "%B", OObject.get(238));
		res = OObject.replace(res, "%L", OObject.get(239));
		res = OObject.replace(res, "%D", OObject.get(240));
		res = OObject.replace(res, "%Q", OObject.get(236));
		// The last replacement's result is written straight into the static field.
		instructions = OObject.replace(res, "%W", OObject.get(237));
	}
}
