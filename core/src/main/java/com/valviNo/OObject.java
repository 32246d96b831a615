/*
 * Holds three roles in one class: a static text table, a level object record, and a doubly linked
 * list. The text table is filled by init from a resource, read by index through get, and split
 * into pixel-width lines by getStrings. A record is parsed from a DataInputStream by the
 * mode-specific constructor, which also loads the animations it names. Later, fire acts on the
 * record through the shared static game: it queues events, spawns objects or runs scripted
 * commands. fireNextAction runs once static_life has fallen to zero or below. As a list, one
 * OObject is the header: next is the head, prev is the tail and hash is the count, while each
 * node's payload sits in data. init must run before get, and game must be set before any skirmish
 * record is parsed or any record is fired.
 */
package com.valviNo;

import com.zaltaNix.DeviceUtils;
import com.zaltaNix.X_InputStream;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;

public class OObject {
	/**
	 * The constants from here on are positions in the text table that get reads, so each value
	 * must match the order of strings in the resource; they are not kept in ascending order.
	 */
	public static final int TEMPLATE = 0;
	public static final int LVL_NAME_SKIRM_1 = 1;
	public static final int LVL_DESCR_SKIRM_1 = 2;
	public static final int LVL_NAME_SKIRM_2 = 3;
	public static final int LVL_DESCR_SKIRM_2 = 4;
	public static final int LVL_NAME_SKIRM_3 = 5;
	public static final int LVL_DESCR_SKIRM_3 = 6;
	public static final int LVL_NAME_SKIRM_4 = 7;
	public static final int LVL_DESCR_SKIRM_4 = 8;
	public static final int LVL_NAME_1 = 9;
	public static final int LVL_NAME_2 = 10;
	public static final int LVL_NAME_3 = 11;
	public static final int LVL_NAME_4 = 12;
	public static final int LVL_NAME_5 = 13;
	public static final int LVL_NAME_6 = 14;
	public static final int LVL_NAME_7 = 15;
	public static final int LVL_NAME_8 = 16;
	public static final int LVL_NAME_9 = 17;
	public static final int LVL_NAME_10 = 18;
	public static final int LVL_NAME_11 = 19;
	public static final int LVL_NAME_12 = 20;
	public static final int LVL_DESCR_1 = 21;
	public static final int LVL_DESCR_2 = 22;
	public static final int LVL_DESCR_3 = 23;
	public static final int LVL_DESCR_4 = 24;
	public static final int LVL_DESCR_5 = 25;
	public static final int LVL_DESCR_6 = 26;
	public static final int LVL_DESCR_7 = 27;
	public static final int LVL_DESCR_8 = 28;
	public static final int LVL_DESCR_9 = 29;
	public static final int LVL_DESCR_10 = 30;
	public static final int LVL_DESCR_11 = 31;
	public static final int LVL_DESCR_12 = 32;
	public static final int LANGUAGE_CODE = 53;

	public static final int TXT_S_PLAYER = 94;
	public static final int TXT_S_BOT = 95;
	public static final int TXT_S_NONE = 96;
	public static final int TXT_S_EMPTY = 97;
	public static final int TXT_S_PSETUP = 98;
	public static final int TXT_P_NAME = 99;
	public static final int TXT_P_CHAR = 100;
	public static final int TXT_P_INFO_1 = 101;
	public static final int TXT_P_INFO_2 = 102;
	public static final int TXT_P_INFO_3 = 103;
	public static final int TXT_SOUND_ON = 104;
	public static final int TXT_SOUND_OFF = 105;
	public static final int TXT_EXITM = 107;
	public static final int TXT_RESUME = 106;
	public static final int TXT_SURE = 108;
	public static final int TXT_ACCURACY = 109;
	public static final int TXT_TIME = 110;
	public static final int TXT_SCORE = 111;
	public static final int TXT_SCORE_TOTAL = 112;
	public static final int TXT_COMPLETE = 113;
	public static final int TXT_BLUE_WIN = 114;
	public static final int TXT_RED_WIN = 115;
	public static final int TXT_CAP_BLUE = 116;
	public static final int TXT_CAP_RED = 117;
	public static final int TXT_CAP = 118;
	public static final int TXT_RED_H = 120;
	public static final int TXT_BLUE_H = 119;
	public static final int TXT_H_FLAG = 121;
	public static final int TXT_H_FRAG = 122;
	public static final int TXT_SKIRM_E = 123;
	public static final int TXT_ACCEPT = 124;
	public static final int TXT_BACK = 125;
	public static final int TXT_YES = 126;
	public static final int TXT_NO = 127;
	public static final int TXT_CONTINUE = 128;
	public static final int TXT_OKBIG = 129;
	public static final int TXT_LOADING = 130;
	public static final int TXT_CA_T = 131;
	public static final int TXT_CA = 132;
	public static final int TXT_MAIN_MENU = 133;
	public static final int TXT_CANCEL = 137;
	public static final int TXT_N_NAME = 136;
	public static final int TXT_OK = 138;
	public static final int TXT_LEVEL = 139;
	public static final int TXT_PAGE = 140;
	public static final int TXT_SOUND_FX = 141;
	public static final int TXT_SOUND_MUS = 142;
	public static final int TXT_SOUND_NONE = 143;
	public static final int TXT_BOTNAME_1 = 144;
	public static final int TXT_BOTNAME_2 = 145;
	public static final int TXT_BOTNAME_3 = 146;
	public static final int TXT_BOTNAME_4 = 147;
	public static final int TXT_BOTNAME_5 = 148;
	public static final int TXT_BOTNAME_6 = 149;
	public static final int TXT_BOTNAME_7 = 150;
	public static final int TXT_BOTNAME_8 = 151;
	public static final int TXT_BOTNAME_9 = 152;
	public static final int TXT_BOTNAME_10 = 153;
	public static final int TXT_BOTNAME_11 = 154;
	public static final int TXT_BOTNAME_12 = 155;
	public static final int TXT_BOTNAME_13 = 156;
	public static final int TXT_BOTNAME_14 = 157;
	public static final int TXT_BOTNAME_15 = 158;
	public static final int TXT_BOTNAME_16 = 159;
	public static final int TXT_BOTNAME_17 = 160;
	public static final int TXT_BOTNAME_18 = 161;
	public static final int TXT_BOTDESC_1 = 162;
	public static final int TXT_BOTDESC_2 = 163;
	public static final int TXT_BOTDESC_3 = 164;
	public static final int TXT_BOTDESC_4 = 165;
	public static final int TXT_BOTDESC_5 = 166;
	public static final int TXT_BOTDESC_6 = 167;
	public static final int TXT_BOTDESC_7 = 168;
	public static final int TXT_BOTDESC_8 = 169;
	public static final int TXT_BOTDESC_9 = 170;
	public static final int TXT_BOTDESC_10 = 171;
	public static final int TXT_BOTDESC_11 = 172;
	public static final int TXT_BOTDESC_12 = 173;
	public static final int TXT_BOTDESC_13 = 174;
	public static final int TXT_BOTDESC_14 = 175;
	public static final int TXT_BOTDESC_15 = 176;
	public static final int TXT_BOTDESC_16 = 177;
	public static final int TXT_BOTDESC_17 = 178;
	public static final int TXT_BOTDESC_18 = 179;
	
	public static final int MSG_WELCOME_S = 180;
	public static final int MSG_WELCOME_E = 182;
	
	public static final int MSG_WELCOME_CX = 184;
	
	public static final int MSG_WELCOME = 181;
	public static final int CX_MSG_T_WELCOME = 183;
	
	public static final int CX_NEWS = 186;
	public static final int CX_LEVELS = 187;
	public static final int CX_HIGHSCORE = 188;
	public static final int CX_HS = 189;
	public static final int CX_ASK = 190;
	
	public static final int CX_ALWAYS = 191;
	public static final int CX_NEVER = 192;
	public static final int CX_NAME = 193;
	public static final int CX_PWD = 194;
	public static final int CX_LOGIN = 195;
	public static final int CX_DOWNLOAD = 196;
	public static final int CX_DELETE = 197;
	
	public static final int CX_RETRY = 198;
	public static final int CX_UP_ASK_T = 199;
	public static final int CX_UP_ASK = 200;
	
	public static final int CX_RANK = 201;
	public static final int CX_FREEMEM = 202;
	public static final int CX_LEVELMEM = 203;
	public static final int CX_KBYTES = 204;
	
	public static final int CX_COMPLETE = 205;
	
	public static final int CX_DELETE_SURE = 206;
	
	public static final int CX_ERROR = 208;
	public static final int CX_E_NAME_PWD = 209;
	public static final int CX_E_NO_DATA = 210;
	public static final int CX_E_UN_DATA = 211;
	public static final int CX_E_NO_ALEVELS = 207;
	public static final int CX_E_NO_LEVELS = 212;
	public static final int CX_E_NO_SPACE = 213;
	
	public static final int CX_M_REGISTER = 214;
	
	public static final int CX_CONNECT = 215;
	
	public static final int CX_HS_ONLINE = 216;
	
	public static final int CX_E_M1002 = 217;
	public static final int CX_E_M1003 = 218;
	
	public static final int CX_E_1001 = 219;
	public static final int CX_E_9 = 220;
	public static final int CX_E_10 = 221;
	
	//Menu
	public static final int ABOUT_TEXT = 135;
	public static final int HELP_TEXT = 134;
	public static final int TXT_INTRO = 222;
	public static final int TXT_OUTTRO = 223;
	public static final int TXT_CREDITS = 224;
	
	public static final int TXT_FIRE_CONTINUE = 226;
	
	public static final int TXT_OUTTRO_2 = 225;
	
	public static final int TXT_FIVE_SKIP = 227;
	
	public static final int TXT_T_CONTINUE = 228;
	
	public static final int TXT_T_SKIP = 229;
	
	public static final int TXT_READY = 231;
	
	public static final int TXT_ANY = 230;
	
	public static final int TXT_GAMEOVER = 232;
	
	//Story texts
	public static final int STORY_1 = 33;
	public static final int STORY_2 = 34;
	public static final int STORY_3 = 35;
	public static final int STORY_4 = 38;
	public static final int STORY_5 = 39;
	public static final int STORY_6 = 41;
	public static final int STORY_7 = 44;
	public static final int STORY_8 = 48;
	
	public static final int STORY_MECH = 40;
	public static final int STORY_LEVEL4 = 42;
	public static final int STORY_NARROW = 49;
	public static final int STORY_9 = 50;
	public static final int STORY_GOODLUCK = 51;
	public static final int STORY_11 = 52;
	public static final int TXT_CPU = 54;
	public static final int TXT_NEWGAME = 55;
	
	public static final int TXT_HELP = 56;
	public static final int TXT_SETTINGS = 57;
	public static final int TXT_PROFILE = 58;
	public static final int TXT_HIGHSCORE = 59;
	public static final int TXT_ONLINE = 60;
	public static final int TXT_ABOUT = 61;
	public static final int TXT_EXIT = 62;
	public static final int TXT_STORY_MODE = 63;
	public static final int TXT_SKIRMISH = 64;
	public static final int TXT_CHOOSE_MODE = 65;
	public static final int TXT_START = 72;
	public static final int TXT_S_DM = 66;
	public static final int TXT_S_CTF = 67;
	public static final int TXT_S_DOM = 68;
	public static final int TXT_S_INFO_DM = 69;
	public static final int TXT_S_INFO_CTF = 70;
	public static final int TXT_S_INFO_DOM = 71;
	public static final int TXT_S_SETTINGS = 73;
	public static final int TXT_S_MAP = 74;
	public static final int TXT_S_TEAMS = 75;
	public static final int TXT_S_FRAG = 76;
	public static final int TXT_S_MODE_F_5 = 77;
	public static final int TXT_S_MODE_F_15 = 78;
	public static final int TXT_S_MODE_F_30 = 79;
	public static final int TXT_S_TIMER = 80;
	public static final int TXT_S_MODE_T_1 = 81;
	public static final int TXT_S_MODE_T_3 = 82;
	public static final int TXT_S_MODE_T_7 = 83;
	public static final int TXT_S_FLAG = 84;
	public static final int TXT_S_MODE_FL_5 = 85;
	public static final int TXT_S_MODE_FL_15 = 86;
	public static final int TXT_S_MODE_FL_30 = 87;
	public static final int TXT_S_POINTS = 88;
	public static final int TXT_S_MODE_P_5 = 89;
	public static final int TXT_S_MODE_P_15 = 90;
	public static final int TXT_S_MODE_P_30 = 91;
	public static final int TXT_S_TEAM_A = 92;
	public static final int TXT_S_TEAM_B = 93;
	
	public static final int FIND_FRIEND = 43;
	public static final int FIND_FRIEND2_1 = 45;
	public static final int FIND_FRIEND2_2 = 46;
	public static final int FIND_FRIEND2_3 = 47;
	
	public static final int BULLET_INFO = 36;
	public static final int HEALTH_MESSAGE_SHOW = 37;
	
	public static final int TXT_BT_BT = 255;
	public static final int TXT_BT_START_SERVER = 256;
	public static final int TXT_BT_START_CLIENT = 257;
	public static final int TXT_BT_SEARCH = 258;
	public static final int TXT_BT_ABORT = 259;
	public static final int TXT_BT_WAIT = 260;
	
	public static final int KEYS_FIRE = 233;
	public static final int KEYS_MOVE = 234;
	public static final int KEYS_JUMP = 235;
	public static final int KEYS_JUMP_LEFT = 236;
	public static final int KEYS_JUMP_RIGHT = 237;
	public static final int KEYS_BULLET = 238;
	public static final int KEYS_MENU = 239;
	public static final int KEYS_MECH = 240;
	public static final int KEYS_SKIP = 241;
	public static final int KEYS_CONTINUE = 242;
	
	//3650 Keys
	
	public static final int KEYS_MOVE_3650 = 243;
	public static final int KEYS_JUMP_3650 = 244;
	public static final int KEYS_JUMP_LEFT_3650 = 245;
	public static final int KEYS_JUMP_RIGHT_3650 = 246;
	public static final int KEYS_MENU_3650 = 248;
	public static final int KEYS_MECH_3650 = 249;
	public static final int KEYS_SKIP_3650 = 250;
	public static final int KEYS_CONTINUE_3650 = 251;
	
	public static final int KEYS_BULLET_3650 = 247;
	
	public static final int KEYS_JUMP_NGAGE = 253;
	public static final int KEYS_FIRE_NGAGE = 252;
	public static final int KEYS_CONTINUE_NGAGE = 254;
	
	public static final int KEYS_FIRE_2 = 261;
	
	/* get text string (public static final int text)*/	
	public static String get(int a) {
		// A byte-sized id that arrives sign-extended is shifted back into 0..255; for example -2
		// becomes 254. An index past the table end yields a "No text: " string with the index
		// instead of throwing.
		if (a<0) {a+=256;}
		
		return (a < text.length) ? (text[a]) : ("No text: " +a);
	}
	
	/* get text string and replace parameters in it (public static final int text)*/
	public static String get(int a,String[] para){
		// Each pass replaces only the first remaining %U, so para[i] fills the i-th placeholder.
		// With "%U vs %U" and {"A","B"} the result is "A vs B". An empty array returns the text
		// unchanged, and surplus entries find no placeholder and change nothing.
		String str = new String(get(a));

		if(para.length == 1) {
			str = replace(str,"%U",para[0]);
		} else {
			for(int i =0;i<para.length;i++) {
				str=replace(str,"%U",para[i]);
			}
		}
		return str;
	}
	public static String replace(String str, String pattern, String replace) {
		// Only the first occurrence is replaced. For example, replace("a %U b %U","%U","x") gives
		// "a x b %U", which is why get calls it once per parameter.
		int s= str.indexOf(pattern);
		String result;
		if (s!=-1) {
			result = str.substring(0,s) + replace + str.substring(pattern.length()+s);
		} else { result = str;}
		return result;
	}
	
	/*starts up Textmanager
	 * 
	 * RETURNS amount of strings*/
	public static int init(String resource) throws Exception {
		// The no-argument constructor runs as a side effect, so instance points at this object
		// afterwards.
		new OObject();
		
		// The old table is dropped before the read starts, so a failing resource load leaves text
		// null rather than stale.
		OObject.text = null;
		InputStream is = X_InputStream.getResourceAsBAIS(resource);
		DataInputStream text = new DataInputStream(is);
		// The stream layout is a big-endian int count followed by that many modified-UTF-8
		// strings. The array is assigned before the loop, so if the stream ends early, the slots
		// not yet read stay null.
		OObject.text = new String[text.readInt()];

		for(int i=0;i<OObject.text.length;i++) {
			OObject.text[i] = text.readUTF();
		}
		return OObject.text.length;
	}

	/* splits the text into lines that fit into lineSize pixels */
	public static String []getStrings(String str,int lineSize,Font f){
		// Builds one line per outer pass. newN marks the line start, and n advances one break
		// point at a time through getWordIndex until the candidate is too wide or a newline is
		// reached. Trace for "ab cd" where only "ab" fits: the first step reaches index 3 and "ab"
		// fits. The next step reaches 5 and "ab cd" is too wide, so it backs off to 3 and emits
		// "ab". The second pass emits "cd", giving {"ab","cd"}. str must be non-empty, because the
		// first step reads its first character.
		Vector s = new Vector();
		int maxNum = str.length();
		int newN = 0;
		String writeIt= null;
		do {
			int n = newN;
			// nextLn is the first newline at or after the line start, or -1 if there is none, and
			// it caps how far the line may grow.
			int nextLn  = str.indexOf('\n',n);
			do {
				int nOld = n;
				String oldWriteIt = writeIt;

				n = getWordIndex(str,n);
				
				// A newline that comes before the next break point ends the candidate right at the
				// newline.
				if(nextLn >-1 && nextLn < n)n = nextLn;

				// Each candidate runs from the line start and is trimmed, so spaces at either end
				// never count toward the width.
				writeIt = str.substring(newN,n).trim();
				
				if( f.stringWidth( writeIt ) > lineSize ){
					// nOld equal to newN means the candidate is the first word of the line, so
					// there is no earlier break point to fall back on.
					if(nOld==newN){
						// a single word is too long: cut it at the widest prefix that fits
						int max = writeIt.length()-1;
						// Tries prefixes from length-1 down to 1. If not even one character fits,
						// n and writeIt keep the whole word, and the line is emitted wider than
						// lineSize.
						for(int i = max;i>0;i--){
							String wr = writeIt.substring(0,i);
							if( f.stringWidth( wr ) <= lineSize ){
								n = nOld + i;
								writeIt = wr;
								break;
							}
						}
					} else {
						// Falls back to the previous break point and its trimmed text, which is
						// known to fit.
						n = nOld;
						writeIt = oldWriteIt;
					}
					break;
				}
				// Steps past the newline character so the next line starts after it and does not
				// begin with it.
				if(n==nextLn){
					n++;
					break;
				}
			} while( n < maxNum);
			// The next line starts where this one ended, because newN becomes n.
			s.addElement(writeIt);
			newN = n;
		} while(newN < maxNum);
		String sa[] = new String[s.size()];
		s.copyInto(sa);
		return sa;
    }
    
	private static int getWordIndex(String str,int nn){
		// Returns the next break position after nn. For a charIsWord character it is simply nn+1,
		// so each such character is its own unit. Otherwise it is the index just after the next
		// space, or an earlier index where a charIsWord character starts, or the string length
		// when there is no space. For example, "ab cd" from 0 gives 3, and "abc" from 0 gives 3.
		int chr = str.charAt(nn);
		if(!charIsWord(chr)){
			int spaceIndex;
			while(true) {
				spaceIndex = str.indexOf(' ',nn);
				// indexOf returns 0 only when nn is 0 and the string starts with a space, so that
				// leading space is stepped over before the search is repeated.
				if(spaceIndex != 0)break;
				nn++;
			}
			int temp = spaceIndex;

			if(temp == -1){
				temp = str.length();
			} else {
				temp++;
			}
			// A charIsWord character inside the current span starts its own unit, so the break is
			// placed in front of it.
			for(int i = nn+1;i<temp;i++){
				if(charIsWord(str.charAt(i))){
					return i;
				}
			}
			return temp;
		}
		return nn + 1;
    }

	private static boolean charIsWord(int chr){				
		// True only for code points 0x2E80 to 0xABFF, 0xF900 to 0xFAFF and 0xFF00 to 0xFFDF.
		// getWordIndex lets a line break before or after any such character, not only at spaces.
		if ((( /* CJK */ chr >= 0x2e80 ) && ( chr < 0xac00)) || 
		    (( /* CJK compatibility */ chr >= 0xf900 ) && ( chr < 0xfb00 )) ||
		   (( /* fullwidth forms */chr >= 0xff00) && ( chr < 0xffe0 )) ){	
			return true;
		}
		return false;
	}


	/**
	 * Shared by every record. The skirmish branch of the constructor, fire and fireNextAction all
	 * dereference it.
	 */
	public static InGame game;
	/**
	 * Filled by init and indexed by get.
	 */
	public static String[] text;
	public static byte[] bonus_spawner = new byte[1];
	/**
	 * When it is set, fire command 9 and the static branch of fireNextAction ask this object to
	 * die instead of finishing the record directly.
	 */
	public MovingObject associatedObject;
	/**
	 * Payload of a list node; the header node does not use it.
	 */
	public Object data;
	/**
	 * On a header node this is the head of the list; on an element node it is the following node.
	 */
	public OObject next;
	/**
	 * On a header node this is the tail of the list, which appends attach to; on an element node
	 * it is the preceding node.
	 */
	public OObject prev;
	/**
	 * fireNextAction acts only when this is zero or below, and then pins it to zero. A static
	 * record fired with life 0 finishes at once.
	 */
	public short static_life = -1;
	
	public int actId = 0;
	public boolean randomSpawn = true;
	byte[] otherData = null;
	/**
	 * The id given at construction; quick-time command 13 queues it as an event so the record
	 * fires again.
	 */
	public int curId = 0;
	
	/**
	 * Overwritten by every no-argument construction, including each node that addElementBefore
	 * creates.
	 */
	public static OObject instance;
	/**
	 * Parsed positions are stream units times 1024; the three-argument constructor stores its
	 * values unscaled.
	 */
	public int posX;
	public int posY;
	/**
	 * The upper nibble holds the record mode (MODE_*) and the lower bits hold the activation kind
	 * (AM_*).
	 */
	public byte AM;
	/**
	 * The object type, one of OT_*, which selects the branch in the constructor, fire and
	 * fireNextAction.
	 */
	public byte OT;
	
	
	/**
	 * Event ids; a negative value means no event is queued.
	 */
	public byte activateEvent;
	public byte deActivateEvent;

	/**
	 * For AM_AREA these are the bounds of a box centred on posX and extending down from posY. For
	 * AM_CROSSX the two x bounds are set equal to one scaled value.
	 */
	public int am_collision_x1;
	public int am_collision_x2;
	public int am_collision_y1;
	public int am_collision_y2;
	/**
	 * An animation index for static, spawn and show records. For player spawns it packs the team
	 * in the upper nibble and the player number in the lower one.
	 */
	public byte frame;
	/**
	 * Object ids read by readLUT; it may be null.
	 */
	public byte[] bonusPack;
	/**
	 * The point where fireNextAction drops bonuses. Skirmish records reuse it for a randomized
	 * value based on a byte times 1000.
	 */
	public int spawnX;
	public int spawnY;
	/**
	 * For OT_SPAWN, true selects a player spawn and false selects enemy waves. For enemies it
	 * holds bit 12 of the behaviour short.
	 */
	public boolean oe_bool;
	/**
	 * Either enemy waves (OT_SPAWN), each an array of enemy ids, or event commands (MODE_EVENT),
	 * each starting with a type byte.
	 */
	private byte[][] actionList;
	/**
	 * Has two uses: a sub-type byte for enemy, show and skirmish records, and the element count
	 * when the object is a list header.
	 */
	public int hash;
	
	
	public static final byte AM_START = 0;
	public static final byte AM_AREA = 1;
	public static final byte AM_CROSSX = 2;
	public static final byte AM_EVENT = 3;
	
	public static final byte OT_STATIC = 0;
	public static final byte OT_SPAWN = 1;
	public static final byte OT_ACTIVATOR = 2;
	public static final byte OT_ENEMY = 3;
	public static final byte OT_SKIRMISH = 4;
	public static final byte OT_SHOWOBJECT = 5;
	public static final byte MODE_OOBJECT = 0;
	public static final byte MODE_ENEMY = 1;
	public static final byte MODE_EVENT = 2;
	public static final byte MODE_SHOWOBJECT = 3;
	public byte enter_type;
	public byte[] e_deActivateEvent;
	
	/**
	 * Used both for the text manager in init and for list nodes.
	 */
	public OObject(){
		instance = this;
	}

	public OObject(int posX_, int posY_ , int static_life_  ){
		posX = posX_;
		posY = posY_;
		static_life = (short)static_life_;
	}
	

	/**
	 * Reads one record whose layout depends on mode. The mode is kept in the upper nibble of AM so
	 * that fire and fireNextAction can branch on AM >> 4.
	 */
	public OObject(DataInputStream dis, byte mode, int id) throws Exception {
		int i = 0;
		curId = id;
		AM = (byte)(mode << 4);
		if(mode == MODE_OOBJECT){
			int am_ot= 0;
			posX = dis.readInt()*1024;
			posY = (dis.readInt()*1024);
			am_ot = dis.readByte();
			// The type byte packs activation in the high nibble and type in the low one. For
			// example, 0x12 gives AM_AREA and OT_ACTIVATOR. The & 15 masks drop sign extension.
			AM |= (((am_ot >> 4) & 15));
			OT = (byte)(am_ot & 15);

			activateEvent = dis.readByte();
			
			deActivateEvent = dis.readByte();
			
			// AM_START and AM_EVENT records carry no extra fields.
			switch (AM & 15){
				case AM_AREA:
					// The width is scaled by 512 and applied to both sides, so a stream width of 4
					// spans posX-2048 to posX+2048, or 4 units of 1024 in total.
					int x = (dis.readInt()*512);
					int y = (dis.readInt()*1024);
					am_collision_x1 = posX - x;
					am_collision_x2 = posX + x;
					am_collision_y1 = posY;
					am_collision_y2 = posY + y;
					break;
				case AM_CROSSX:
					am_collision_x1 = (am_collision_x2 = (dis.readInt()*1024));
					break;
			}
			switch (OT){
				case OT_STATIC:
					frame = dis.readByte();
					// A negative frame skips the animation lookup.
					i = frame < 0 ? -1 : Tools.findInArray(DeviceImage.STATE_SORT_NAME[frame],DeviceImage.SPR_ANI_NAME);
					
					if(i != -1) {
						if(DeviceImage.ani_res[i] == null) {
							DeviceImage.ani_res[i] = DeviceImage.createAnimation(DeviceImage.SPR_ANI_NAME[i]);
						}
					}
					
					if(i != -1) {
						if(DeviceImage.ani_res[i] != null) {
							DeviceImage.res_ani_used[i] = true;
						}
					}
					
					// A frame of -2 or lower ends the static record here, with no life or bonus
					// fields read.
					if(frame <= -2)break;

				
					static_life = dis.readShort();
					bonusPack = readLUT(dis);
					spawnX = posX;
					spawnY = posY;
					// With a life of 0 the bonus spawns without randomizing its position.
					randomSpawn = static_life != 0;


					break;
				case OT_SPAWN:
					// Only a byte value of exactly 1 selects a player spawn.
					oe_bool = dis.readByte() == 1;
					
					if(oe_bool){
						frame = dis.readByte();
						
						  i = Tools.findInArray(DeviceImage.ANI_SORT_NAME[frame],DeviceImage.SPR_ANI_NAME);

							
						  DeviceImage.res_ani_used[i] = true;
														
						  if(DeviceImage.ani_res[i] == null) {
							  DeviceImage.ani_res[i] = DeviceImage.createAnimation(DeviceImage.SPR_ANI_NAME[i]);
						  }
					} else {
						// A wave count of zero or less leaves actionList null, and fire then
						// queues deActivateEvent instead of spawning waves.
						int amountOfGroupWaves = dis.readByte();
						if(amountOfGroupWaves > 0){
							actionList = new byte[amountOfGroupWaves][];
							for(i = 0; i<amountOfGroupWaves; i++){
								actionList[i] = readLUT(dis);
							}
						}
					}
					break;
				case OT_ACTIVATOR:
					// The remaining fields are read and discarded so the stream stays aligned for
					// the next record.
					dis.readShort();
					break;
				case OT_ENEMY:
					hash = dis.readByte();
					dis.readByte();
					dis.readByte();

					break;
				case OT_SHOWOBJECT:
					hash = dis.readByte();
					dis.readByte();
					dis.readByte();
					break;
				case OT_SKIRMISH:
					hash = dis.readByte();
					// Sub-type 0 registers a control point, and sub-type 2 registers a random
					// spot. Sub-type 1 either spawns a player for team steam right away, during
					// parsing, when stype is 0, or marks a flag spawner for team A or B. Sub-type
					// 3 is a timed object with its own bonus list.
					switch(hash){
						case 0:
							game.skirmish_ctrPts.addElementBefore(this,null);
							break;
						case 1:
							byte stype = dis.readByte();
							byte steam = dis.readByte();
							if(stype == 0){
								game.spawn_player(steam,(byte)0,this,false);
							} else {
								if(steam == 0){
									game.skirmish_flag_a_spawner = this;
								} else {
									game.skirmish_flag_b_spawner = this;
								}
							}
							break;
						case 2:
							game.skirmish_random.addElementBefore(this,null);
							break;
						case 3:
							game.pool_skirmish_timedObject.addElementBefore(this,null);
							// The byte is scaled by 1000 before MovingObject.randAbs is applied.
							spawnX = (dis.readByte()* 1000);
							spawnX = MovingObject.randAbs(spawnX);
							frame = dis.readByte();
							bonusPack = readLUT(dis);
							break;
					}
				break;
			}
		} else
		if(mode == MODE_ENEMY){
			
			// Short layout: the low 8 bits are the frame, bits 8 to 11 are hash, bit 12 is oe_bool
			// and bits 13 to 15 are enter_type. For example, 0x3205 gives frame 5, hash 2, oe_bool
			// true and enter_type 1.
			int frame_behaviour = dis.readShort();
			frame = (byte)(frame_behaviour  & 0xff);
			i = Tools.findInArray(DeviceImage.ANI_SORT_NAME[frame],DeviceImage.SPR_ANI_NAME);
						  
			DeviceImage.res_ani_used[i] = true;
										
			if(DeviceImage.ani_res[i] == null) {
				DeviceImage.ani_res[i] = DeviceImage.createAnimation(DeviceImage.SPR_ANI_NAME[i]);
			}
			hash = ((frame_behaviour >> 8)&15);
			oe_bool = ((frame_behaviour >> 12) & 1) !=0;
			enter_type = (byte)((frame_behaviour >> 13) & 7);
			
			// Second byte layout: the low 6 bits are the type and bits 6 to 7 are the activation
			// kind.
			frame_behaviour = dis.readByte();
			
			// The byte array is sized from the stream and must have at least 5 slots, because
			// enter_type is stored at index 4.
			int length = dis.readByte();
			otherData = new byte[length];
			dis.read(otherData,0,otherData.length-1);
			otherData[4] = enter_type;
			OT = (byte)(frame_behaviour & 63);
			AM |= ((frame_behaviour >> 6)& 3);
		
			static_life = OT;
			bonusPack = readLUT(dis);
			e_deActivateEvent =readLUT(dis);
		} else
			if(mode == MODE_EVENT){
		
				// Event layout: a life byte, a bonus list, a list of events to queue, a command
				// count, and then the commands.
				static_life = dis.readByte();
				bonusPack = readLUT(dis);
				e_deActivateEvent = readLUT(dis);
				int amountOfCommands = dis.readByte();
				if(amountOfCommands > 0){
		
					actionList = new byte[amountOfCommands][];
					for(i = 0; i<amountOfCommands; i++){
						// upper 5 bits: command type, lower 3 bits: amount of parameters
						int amount = dis.readByte();
						// For example, 0x5A gives type 11 with 2 parameters, which is the story
						// command reading cmds[1] and cmds[2].
						int type = ((amount >> 3) & 31);
						amount &= 7;
						actionList[i] = new byte[amount+1];
						actionList[i][0] = (byte)type;
						if(amount > 0){
	
							for(int j = 0; j< amount; j++){
								actionList[i][j+1] = dis.readByte();
							}
						}
					}
				}
			} else if(mode == MODE_SHOWOBJECT) {
				// Show records are 7 raw bytes, and the first one indexes ANI_MAPOBJ_NAME.
				obj_data = new byte[7];
				dis.read(obj_data);
				

				frame = obj_data[0];
				
				i = Tools.findInArray(DeviceImage.ANI_MAPOBJ_NAME[frame],DeviceImage.SPR_ANI_NAME);
				

				if(i != -1) {
					if(DeviceImage.ani_res[i] == null) {
						DeviceImage.ani_res[i] = DeviceImage.createAnimation(DeviceImage.SPR_ANI_NAME[i]);
					}
				}
			}
	}
	
	/**
	 * A count byte followed by that many bytes. For example, 3,7,8,9 gives {7,8,9}. A count of
	 * zero or less returns null rather than an empty array, which is why callers test for null.
	 */
	public static byte[] readLUT(DataInputStream dis) throws Exception {
		int amount = 0;
		byte[] lut = null;
		
		amount = dis.readByte();
		if(amount > 0){
			lut = new byte[amount];
			for(int i = 0; i<amount; i++){
				lut[i] = dis.readByte();				
			}	
		}
		return lut;
	}
	public byte[] obj_data;


	public void fire(int id){
		
		// AM keeps the record mode in its upper nibble. Enemy and show-object records do nothing here.
		switch(AM >> 4){
			case MODE_OOBJECT:
				// The activation event is queued before the type-specific work for every parsed
				// object record.
				if(activateEvent >= 0){
					game.queueEvent(activateEvent);
				}
				switch (OT){
					case OT_STATIC:
						// A static record with life 0 finishes straight after spawning, which
						// queues its deactivation and drops its bonus.
						game.spawn_static(this,frame,static_life);
									
						if(static_life == 0) fireNextAction();
						break;

					case OT_SPAWN:
						if(oe_bool){
							// The player spawn is skipped when InGame.LEVEL_MODE is 1.
							if(InGame.LEVEL_MODE != 1){
								// For example, frame 0x12 spawns team 1, player 2.
								byte oe_team = (byte)((frame >> 4) & 15);
								byte spawn_playerNumber = (byte)(frame & 15);
								game.spawn_player(oe_team,spawn_playerNumber,this,true);
							}
						} else {
							if(actionList != null){
								fireNextAction();
							} else {
								if(deActivateEvent >= 0){
									game.queueEvent(deActivateEvent);
								}
							}
						}
						break;
					case OT_ENEMY:
						game.spawn_enemy(this,(byte)hash,true);
						break;
					case OT_SHOWOBJECT:
						game.spawn_showObj(this, (byte)hash);
						
						if(obj_data != null) {
							for(int g=0; g < obj_data.length; g++) {
								System.out.println("obj_data[" +g +"]=" +obj_data[g]);
							}
						}
						break;
				}
			break;
				case MODE_EVENT:
					// Objects are queued last to first, and the list is then cleared so that
					// firing again does not queue them twice; the event list is kept and queued on
					// every fire.
					if(bonusPack != null){
		
						for(int i = bonusPack.length-1; i >= 0;i--){
							game.queueObject(bonusPack[i]);
						}				
						bonusPack = null;
					}
					if(e_deActivateEvent != null) {
						for(int i = e_deActivateEvent.length-1; i >=0;i--) {
							game.queueEvent(e_deActivateEvent[i]);
						}
					}		
					

					if(actionList != null){
			
						// Commands run from last to first, and each reads a fixed count of
						// parameters from cmds[1] onward.
						for(int i = actionList.length-1; i>=0; i--){
							
							byte[] cmds = actionList[i];
							if(cmds != null){
								switch(cmds[0]){
										case 0: // game state commands
											// Sub-codes: 1 ends story mode, 2 sets
											// InGame.changeScreen, 4 marks the boss dead, 5
											// activates the boss, and 8 marks the selected level
											// passed and switches to the level selection stage.
											switch(cmds[1]){
												case 1:
													game.story_mode = false;
													game.story_mode_pending = false;
													break;
												case 2:
													InGame.changeScreen = true;
													break;
												case 4:
													InGame.bossDead = true;
													break;
												case 5:
													game.boss_activated = true;
													break;
												case 8:
													GameStage.passLevel[GameStage.selectedLevel] = 1;
													InGame.deviceScreen.currentGameStage = new GameStage(GameStage.MODE_SELECT_LEVEL);
													break;
											}
											break;
										case 1: // queue events
											for(int j = 1; j<cmds.length; j++){
								
														game.queueEvent(cmds[j]);
											}
										break;
										case 3: // camera to an object's sprite
											// Needs four parameters: the target object id, a flag
											// where 1 means true, and two values passed through to
											// the camera.
											game.map.camera_moveCameraTo(null, game.obj_list[cmds[1]].associatedObject, cmds[3], (cmds[2]==1) , cmds[4]);
											break;
										case 4:
											// Blocks the camera horizontally between the x
											// positions of two listed objects.
											game.map.camera_block_x(game.obj_list[cmds[1]].posX,game.obj_list[cmds[2]].posX);
											break;
										case 5:
											game.map.camera_block_y(game.obj_list[cmds[1]].posY);
											break;
										case 6: // camera to an object
											game.map.camera_moveCameraTo(game.obj_list[cmds[2]], null, cmds[3], (cmds[1]==1), cmds[4]);
											break;
										case 9: // kill or finish an object
											{
												OObject actionTarget = game.obj_list[cmds[1]];
												// An object with a live sprite is asked to die, and
												// an object without one is finished at once through
												// fireNextAction.
												if(actionTarget.associatedObject != null){
													actionTarget.associatedObject.askToKill();
												} else {
													actionTarget.static_life = 0;
													actionTarget.fireNextAction();
												}
											}
											break;
										case 10: // escort start
											// The sprite of object cmds[1] must be an Agent. It
											// tracks toward the position of object cmds[2] and
											// uses cmds[4] as its tracking event.
											game.myTeammate = (Agent)game.obj_list[cmds[1]].associatedObject;
											game.myTeammate.tracked = true;
											game.myTeammate.track_targetX = game.obj_list[cmds[2]].posX;
											game.myTeammate.track_targetY = game.obj_list[cmds[2]].posY;
											game.myTeammate.track_event = cmds[4];
											game.tracked = true;
											if(game.myTeammate == game.localPlayer) {
												System.out.println("000000000");
											}
											break;
										case 11: // story
				
											game.story_forceClose = false;
											game.story_mode_pending = true;
											game.story_showPanel = true;
											game.storyPauseTime = 0;
											// The panel shows story_list[cmds[2]] and queues
											// cmds[1] when it closes. The input buffer is cleared
											// so that earlier key presses are not read by the
											// panel.
											game.story_s_all_string = game.story_list[cmds[2]];
											game.story_nextString();
											game.story_endEvent = cmds[1];
											DeviceUtils.inputBuffer = 0;
											break;
										case 12: // go to waypoint
											{
												OObject actionTarget = game.obj_list[cmds[1]];
												// The target's sprite must be an Agent. It takes
												// action cmds[2] with parameter cmds[3] and raises
												// event cmds[5] when the action ends, so at least
												// five parameters are needed.
												Agent spr = (Agent)actionTarget.associatedObject;														
												spr.setAction(cmds[2],cmds[3],false,false);
												spr.endActionEvent = true;
												spr.action_event = cmds[5];
											}
											break;
										case 13: // quick time event or tip
											// A positive cmds[3] is a key mask. If that key is
											// already in the input buffer, event cmds[1] is queued
											// and QTE mode ends. Otherwise the record re-queues
											// its own curId so the check runs again, and it enters
											// QTE mode waiting for that key. A mask of zero or
											// less shows story_list[cmds[2]] as a tip and queues
											// cmds[1].
											if(cmds[3] > 0) {	
												if(game.qteSprite == null) game.qteSprite = new Sprite((short)10,(byte)2);
												
												if((DeviceUtils.inputBuffer & cmds[3]) != 0) {
												
													game.queueEvent(cmds[1]);
													game.tracked = false;
													game.QTEmode = false;
													game.scroll =0;
													game.qteNext = false;
													game.eventID = cmds[1];
													game.qteSprite = null;
													if(cmds[3] == InGame.K_FIRE) {
														game.showQte[0]=true;
													}
													
													if(cmds[3] == InGame.K_RIGHT && game.localPlayer != null) {
														// K_RIGHT runs four ticks of action 1 for the local
														// player right away.
														for(int q=0;q<4;q++) {
															if(game.localPlayer.getActionID() != 1) {
																game.localPlayer.setAction(1, game.localPlayer.facing, true, true);
															}
															game.localPlayer.tick(game.localPlayer.x_attribte[5], 0);
														}
													}
														
												} else {
													game.queueEvent(curId);
													game.tracked = true;
													game.qteKey = cmds[3];
													game.QTEmode = true;
												}
											} else {
												InGame.x_showTip = true;
												InGame.x_SystemInfo = game.story_list[cmds[2]];
												InGame.x_timer = System.currentTimeMillis();
												game.queueEvent(cmds[1]);
											}
											break;
										case 19:
										{
											Agent tm = (Agent)game.obj_list[cmds[1]].associatedObject;
										}	
										break;
										case 20: // special effects
											// Creates cmds[1] effects of kind cmds[2]; a count of
											// zero or less creates none.
											for(int j = 0; j<cmds[1]; j++){
												MovingObject.createSpecialFx(game,cmds[2]);
											}
										break;
										case 21: // player direction
											if(game.localPlayer != null){
												game.localPlayer.setDir(cmds[1]);
											}
											break;
										case 22:
										{
											OObject actionTarget = game.obj_list[cmds[1]];
											Agent spr = (Agent)actionTarget.associatedObject;
											game.queueEvent(cmds[2]); 
										}
										break;
										case 24: // level complete
											// selectedLevel is set only after nextLevel has
											// returned.
											game.nextLevel();
											GameStage.selectedLevel =cmds[1];
										break;
										case 25:
											game.map.camera_block_x(game.obj_list[cmds[1]].posX);
											break;
								}
							}
						}
					}
		}
	}

	public void fireNextAction(){
		// Acts only once life has reached zero or below, and then pins it to zero.
		if(static_life <= 0 ){
			static_life = 0;
			// As in fire, this switch compares the mode from the upper nibble of AM.
			switch(AM >> 4){
				case MODE_OOBJECT:

					boolean mustDeActivate = false;


					if(OT == OT_ENEMY){
						mustDeActivate = true;
					} else if (OT == OT_SPAWN){
						int i = 0;
						// spawn the next wave that has not been spawned yet
						for( i = 0; i < actionList.length; i++){
							if(actionList[i] != null){
								for(int j = 0; j < actionList[i].length; j++){
									game.spawn_enemy(this,actionList[i][j],false);
								}
								actionList[i] = null;
								break;
							}
						}
						if(i==actionList.length){
							mustDeActivate = true;
						} else {
							mustDeActivate = false;
						}
						// spawn_amount is set to 15 only when a spawner with more than one wave
						// runs out.
						if(actionList.length > 1){
							if(mustDeActivate){
								game.spawn_amount = 15;
							}
						}
					} else if(OT == OT_STATIC){
						// A static object with a sprite only asks it to die here; deactivation and
						// bonus happen only when there is no sprite.
						if(associatedObject!=null){
							associatedObject.askToKill();
						} else {
							mustDeActivate = true;
						}
					} else if(OT == OT_SKIRMISH){
						static_life = -1;
						// A spawnY of 0 seeds both values from frame times 1000. Otherwise spawnX
						// is reset to spawnY. The early return skips deactivation, and life is set
						// back to -1.
						if(spawnY == 0){
							spawnY = spawnX = frame * 1000;
						} else {
							spawnX = spawnY;
						}
						return;
					}

					// Activator and show records leave mustDeActivate false, so for them nothing
					// further happens.
					if(mustDeActivate){
						if(deActivateEvent >= 0){
							game.queueEvent(deActivateEvent);
						}
					}
					if(mustDeActivate){
						game.spawn_bonus(bonusPack,spawnX, spawnY, randomSpawn,null);
					}

					break;
				case MODE_ENEMY:
					// The events are queued once and then cleared, but the bonus below is spawned
					// on every call that gets this far.
					if(e_deActivateEvent != null) {
						for(int i=0;i<e_deActivateEvent.length;i++) {				
							game.queueEvent(e_deActivateEvent[i]);
						}	
						e_deActivateEvent = null;
					}
					game.spawn_bonus(bonusPack,spawnX, spawnY, randomSpawn,null);
					break;
			}
		}
	}
	public OObject[] toArray(boolean ww){
		// Returns the node objects themselves, not their data. The array is sized from hash, so
		// hash must equal the number of linked nodes.
		OObject[] array = new OObject[hash];
		int i = 0;
		for(OObject pos = next; pos != null; pos = pos.next, i++)array[i] = pos;
		return array;
	}
	public OObject[] toArray(){
		// Returns each node's payload in list order, or null for an empty list.
		if(hash == 0) return null;
    	OObject[] array = new OObject[hash];
    	int i = 0;
    	for(OObject pos = next; pos != null; pos = pos.next, i++)array[i] = (OObject)pos.data;
		return array;
	}
    public void addElementBefore(Object object, OObject position){
        // The object is wrapped in a fresh node, so the same object can be added more than once as
        // separate nodes. On an empty list, adding A sets head and tail to A's node. Adding C
        // before a later node B links C between B's old predecessor and B.
        OObject newNode = new OObject();
        newNode.data = object;
        if(position != null){
            newNode.prev = position.prev;
            // A position with no predecessor is the head, so the header's next moves to the new
            // node.
            if ( newNode.prev != null) newNode.prev.next = newNode;
            else {next = newNode;}
            newNode.next = position;
            position.prev = newNode;
        } else {
            // append at the end; prev holds the tail of the list
            if (prev != null){
                newNode.prev = prev;
                prev.next = newNode;
                prev = newNode;
            } else {
                prev = newNode;
                next = newNode;
            }
        }
        hash++;
    }
    public OObject contains(Object item){
        // Compares payloads by identity with == and returns the first matching node, or null if
        // none matches.
        OObject pos = next;
        for(; pos != null; pos = pos.next){
            if( pos.data == item) {
              return pos;
            }
        }
       return null;
    }
    
    public void removeElement(OObject elem){
		// elem must be a node of this list: a null prev is taken to mean it is the head and a null
		// next that it is the tail. A null elem is ignored. The removed node keeps its own links.
		if(elem != null){
			if(elem.prev != null){
				elem.prev.next = elem.next;
			} else {
				next = elem.next;
			}
			if(elem.next != null){
				elem.next.prev = elem.prev;
			} else {
				prev = elem.prev;
			}
			hash--;
		}
    }
    
    public void removeAll(){
 		// Only the header is reset; the detached nodes keep their links to each other.
 		prev = null;
        next = null;
        hash = 0;
    }
	
	public static OObject[] addOObjects(OObject[] oobjs, OObject newobjs) {
		// Appends the nodes of list newobjs, not their payloads, after the entries of oobjs in a
		// new array.
		OObject[] newarrays = newobjs.toArray(true);
		
		OObject[] newarray = new OObject[oobjs.length + newarrays.length];

		System.arraycopy(oobjs, 0, newarray, 0, oobjs.length);
		System.arraycopy(newarrays, 0, newarray, oobjs.length, newarrays.length);
		return newarray;
	}
	
	public static OObject[] sortOObject(OObject[] objs){
		int p;
		int po;
		OObject temp00;
		if(objs.length == 0) return objs;
		// Bubble sort in place by descending posY of each node's data, which must be a
		// MovingObject. For example, posY values 10, 30 and 20 end as 30, 20 and 10. It swaps only
		// on a strict less-than, so nodes with equal posY keep their order.
		for (int i=0; i <objs.length-1 ; i++) {
			for (int j=0; j <objs.length-1-i ; j++) {
				po=((MovingObject)objs[j].data).posY;
				p=((MovingObject)objs[j+1].data).posY;
				
				if(po<p) {
					temp00=objs[j];
					objs[j]=objs[j+1];
					objs[j+1]=temp00;
				 }
			}
		}
		return objs;
	}
	
	public static OObject[] sortOObject(OObject objs11,OObject objs22,OObject objs33){
		int p;
		int po;
		OObject temp00;
		// Joins the nodes of three lists in order, then sorts them by descending posY of their
		// MovingObject data, the same as the array overload.
		OObject[] objs1 = objs11.toArray(true);
		OObject[] objs2 = objs22.toArray(true);
		OObject[] objs3 = objs33.toArray(true);
		OObject[] objs = new OObject[objs1.length+objs2.length+objs3.length];
		for(int i=0;i<objs.length;i++) {
			if(i < objs1.length){
				objs[i] = objs1[i];
			} else if(i < objs1.length+objs2.length){
				objs[i] = objs2[i-objs1.length];
			} else {
				objs[i] = objs3[i-(objs1.length+objs2.length)];
			}
		}
	
		
		if(objs.length == 0) return objs;
		for (int i=0; i <objs.length-1 ; i++) {
			for (int j=0; j <objs.length-1 ; j++) {
				po=((MovingObject)objs[j].data).posY;
				p=((MovingObject)objs[j+1].data).posY;
				
				if(po<p) {
					temp00=objs[j];
					objs[j]=objs[j+1];
					objs[j+1]=temp00;
				 }
			}
		}
		return objs;
	}
}
