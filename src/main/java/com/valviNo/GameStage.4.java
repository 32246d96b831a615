package com.valviNo;
import com.zaltaNix.X_InputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.rms.RecordStore;

public class GameStage implements Runnable {
    public static short selectedLevel;
    public static DataInputStream is;
    public static short current_level;// 关卡进度
    /**
     * The order of these names is fixed because isActivator reads the store at index 8.
     */
    public static String[] RMS_NAME = { "playerData", "tempData",
            "passLvData", "shopData", "gameData", "goodsData",
            "restPlayerData", "xb_RMBData",
            "activationData" };
    public static String[] level_name;
    public static byte skirm_currentLevel;
    public static byte CX_SETUP;
    
    public static short[][][] x_pointer;// pointer
    public static long[] rms_highScores_skirmish;
    public static long[] rms_highScores_single;
    public static String player_name;
    public static int player_type;
    public static boolean GOTNAME;
    public static String CX_NAME;
    public static String CX_PWD;
    public static String[][] levePic;
    public static String[] levels;
    public static short LEVELS_MAX_LEVEL;
    public static byte[][] SKIRMISH_PLAYERS_TYPES_ALL;
    public static String[] CX_LEVELS_NAMES;
    public static String[] CX_LEVELS_DESCRIPTIONS;
    public static String[] CX_LEVELS_ID;
    public static byte RMS_SETUP_SOUND_SETUP;
    public static byte RMS_SETUP_GFX_SETUP;
    public static int CX_LEVELS_AMOUNT;
    public static OObject LEVELS_SKIRMISH_name;
    public static OObject LEVELS_SKIRMISH_description;
    public static byte SKIRMISH_C1_MODE = 0;
    public boolean wasHidden;
    public boolean MENU_MODE_INGAME;
    public static byte SKIRMISH_TIMER_MODE = 0;
    public byte[] lineFxLife;
    public byte[] lineFxLifeAdder;
    public short[] lineFxPos;
    public byte[] linesFxXSpeed;
    public static byte gameQid;

    public void hideNotify() {
        this.wasHidden = true;
    }
    
    /**
     * Names and descriptions are added in the same pass, so entry i in both lists belongs to the
     * same level. The CX_LEVELS arrays need at least CX_LEVELS_AMOUNT entries.
     */
    public static void levels_addToList() {
        for (int i = 0; i < CX_LEVELS_AMOUNT; i++) {
            LEVELS_SKIRMISH_name.addElementBefore(CX_LEVELS_NAMES[i], null);
            LEVELS_SKIRMISH_description.addElementBefore(CX_LEVELS_DESCRIPTIONS[i], null);
        }
    }

    /**
     * Returns the first matching index, or -1 when no id matches. Every id below CX_LEVELS_AMOUNT
     * must be non-null.
     */
    public static final int levels_exists(String id) {
        for (int i = 0; i < CX_LEVELS_AMOUNT; i++) {
            if (CX_LEVELS_ID[i].equals(id))
                return i;
        }
        return -1;
    }

    /**
     * Returns a copy one entry shorter, without the entry at indexToRemove; for example,
     * {"a","b","c"} with index 1 gives {"a","c"}. A source with fewer than two entries yields
     * null, not an empty array. indexToRemove must lie inside the array, because every other entry
     * needs a slot in the shorter copy.
     */
    public static String[] str_remove(String[] src, int indexToRemove) {
        if (src.length < 2)
            return null;
        String[] tmp = new String[src.length - 1];
        int index = 0; // indexa a nového pole
        for (int i = 0; i < src.length; i++) {
            if (i == indexToRemove)
                ;
            else {
                tmp[index] = src[i];
                index++;
            }
        }
        return tmp;

    }

    /**
     * Grows the array by one slot per call. A null source is treated as empty and gives a
     * one-element array.
     */
    public static String[] str_add(String[] src, String value) {
        if (src != null) {
            String[] tmp = new String[src.length + 1];
            for (int i = 0; i < src.length; i++)
                tmp[i] = src[i];
            tmp[src.length] = value;
            return tmp;

        } else
            return new String[] { value };

    }

    /**
     * GLOBAL RMS - system config
     */
    public static final void rms_global_readData(byte[] data) throws Exception {
        // The field order must match rms_global_getData exactly, because no version or length
        // header is stored to detect a mismatch.
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        InGame.BUY_WEAPON = dis.readByte();
        byte singleRead = dis.readByte();
        // Sound lives in the two low bits of one byte and graphics in bit 0x10. Graphics is kept
        // as 0x10 rather than 1; for example, a stored 0x12 gives sound 2 and graphics 0x10.
        RMS_SETUP_SOUND_SETUP = (byte) (singleRead & 3);
        RMS_SETUP_GFX_SETUP = (byte) (singleRead & 0x10);
        // Each level counter is stored as one signed byte, so values only survive a round trip
        // within -128..127.
        LEVELS_MAX_LEVEL = dis.readByte();
        current_level = dis.readByte();
        skirm_currentLevel = dis.readByte();
        CX_SETUP = dis.readByte();
        CX_NAME = dis.readUTF();
        CX_PWD = dis.readUTF();
        DeviceImage.muteSound = dis.readBoolean();
        // A flag byte of 1 means a UTF name follows. On any other value, GOTNAME and player_name
        // keep what they held before.
        if (dis.readByte() == 1)
        {
            GOTNAME = true;
            player_name = dis.readUTF();
        }
        player_type = dis.readByte();
    }

    /**
     * GLOBAL RMS - system config
     */
    public static final byte[] rms_global_getData() throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeByte(InGame.BUY_WEAPON);
        // The OR only works while sound stays within 0..3 and graphics is 0 or 0x10, so the two
        // never overlap.
        dos.writeByte(RMS_SETUP_SOUND_SETUP | RMS_SETUP_GFX_SETUP);
        dos.writeByte(LEVELS_MAX_LEVEL);
        dos.writeByte(current_level);
        dos.writeByte(skirm_currentLevel);
        dos.writeByte(CX_SETUP);
        // writeUTF needs non-null strings, so CX_NAME and CX_PWD must be set before saving.
        dos.writeUTF(CX_NAME);
        dos.writeUTF(CX_PWD);
        dos.writeBoolean(DeviceImage.muteSound);
        if (GOTNAME)
        {
            dos.writeByte(1);
            dos.writeUTF(player_name);
        }
        else 
            dos.writeByte(0);
        dos.writeByte(player_type);
        return baos.toByteArray();
    }

    public final void processHighScore(boolean skirmish) {
       
    }

    /**
     * HIGHSCORE RMS
     */
    public static final void rms_hs_readData(byte[] data, boolean domoviny)
            throws Exception {
        // domoviny selects the skirmish table; otherwise the single-player table is used.
        long[] rms_highScores;
        if (domoviny)
            rms_highScores = rms_highScores_skirmish;
        else
            rms_highScores = rms_highScores_single;
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        // The record holds exactly ten longs (80 bytes) and no count. The target array needs at
        // least ten entries, and a shorter record throws EOFException.
        for (int c = 0; c < 10; c++) {
            rms_highScores[c] = dis.readLong();
        }
    }

    /**
     * HIGHSCORE RMS
     */
    public static final byte[] rms_hs_getData(boolean domoviny) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        long[] rms_highScores;
        if (domoviny)
            rms_highScores = rms_highScores_skirmish;
        else
            rms_highScores = rms_highScores_single;

        // Writes the same ten entries that rms_hs_readData reads, so both sides must keep the
        // count at ten.
        for (int c = 0; c < 10; c++) {
            dos.writeLong(rms_highScores[c]);
        }
        return baos.toByteArray();
    }

    /**
     * MENU RMS - ulozeni nastaveni menu (domoviny)
     */
    public static final void rms_menu_readData(byte[] data) throws Exception {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);

        // No lengths are stored, and each row is filled up to its current array length. The three
        // rows must therefore have the same sizes at load as when saved.
        dis.read(SKIRMISH_PLAYERS_TYPES_ALL[0]);
        dis.read(SKIRMISH_PLAYERS_TYPES_ALL[1]);
        dis.read(SKIRMISH_PLAYERS_TYPES_ALL[2]);
        SKIRMISH_TIMER_MODE = dis.readByte();
        SKIRMISH_C1_MODE = dis.readByte();

    }

    /**
     * MENU RMS - ulozeni nastaveni menu (domoviny)
     */
    public static final byte[] rms_menu_getData() throws Exception { //domoviny
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        // The three rows go first, then timer mode and C1 mode, matching the read order in
        // rms_menu_readData.
        dos.write(SKIRMISH_PLAYERS_TYPES_ALL[0]);
        dos.write(SKIRMISH_PLAYERS_TYPES_ALL[1]);
        dos.write(SKIRMISH_PLAYERS_TYPES_ALL[2]);
        dos.writeByte(SKIRMISH_TIMER_MODE);
        dos.writeByte(SKIRMISH_C1_MODE);
		return baos.toByteArray();
    }

    // menuData: X, width, height; menuPos: Y of each menu item
    short[] menuPos, menuData;

    /**
     * Item i sits at posY + (height + menuSpace) * i. The out-of-game default gives 99, 153, 207,
     * 261, 315, 369. State 34 gives two 70-pixel items at 160 and 250. State 9 keeps the caller's
     * position, with six items and no gap.
     */
    public void initMenu_Pos(byte state, int posX, int posY) {

        short menuWidth = 294;
        short height = 49;
        short menuCount = 6;
        short menuSpace = 0;
        switch (state) {
            case 9:
                break;
            case 34:
                posX = 240;
                posY = 160;
                menuWidth = 70;
                height = 70;
                menuSpace = 20;
                menuCount = 2;
                break;
            default:
                if (!MENU_MODE_INGAME) {
                    posX = 11;
                    posY = 99;
                    menuWidth = 294;
                    height = 49;
                    menuCount = 6;
                    menuSpace = 5;
                } else {
                    // In game, the item count stays at six, and gameQid decides whether the list
                    // starts at 138 or 30.
                    menuWidth = 155;
                    height = 45;
                    posX = 319;
                    if (gameQid == 0)
                        posY = 138;
                    else
                        posY = 30;
                    menuSpace = 5;
                }
                break;
        }

        // menuData holds X, width and height in that order. Both arrays are rebuilt on every call.
        menuData = new short[]{(short) posX, menuWidth, height};
        menuPos = new short[menuCount];
        for (int i = 0; i < menuPos.length; i++) {
            menuPos[i] = (short) (posY + ((height + menuSpace) * i));
        }
    }

    public void lines_init(int length) {
        // Two position slots per line; the other arrays hold one slot per line.
        this.lineFxPos = new short[length * 2];
        this.lineFxLife = new byte[length];
        this.lineFxLifeAdder = new byte[length];
        this.linesFxXSpeed = new byte[length];
    }

    public void x_initPointer(String path) {
        System.out.println("file");
        try {
            DataInputStream dis = null;
            try {
                dis = new DataInputStream(X_InputStream.getResourceAsBAIS(path));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The layout is a level count byte, then per level a row count byte and a column count
            // byte. Each row holds that many shorts, then a short byte length and that many
            // encoded bytes for the row's picture name. Counts are signed bytes, so at most 127
            // each.
            byte countLevel = dis.readByte();
            x_pointer = new short[countLevel][][];
            levePic = new String[countLevel][];
            for (int i = 0; i < countLevel; i++) {
                byte count = dis.readByte();//y
                byte length = dis.readByte();//x
                levePic[i] = new String[count];
                x_pointer[i] = new short[count][length];
                for (int j = 0; j < count; j++) {
                    for (int l = 0; l < length; l++) {
                        x_pointer[i][j][l] = dis.readShort();//pokial je rozne od -1 kreslim skala
                        System.out.print(" " + x_pointer[i][j][l]);
                    }
                    short len = dis.readShort();//utf
                    byte[] data = new byte[len];
                    dis.read(data);
                    levePic[i][j] = Tools.dencodeUTF(data);
                    System.out.print("     " + levePic[i][j]);
                    System.out.println();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void load_level(String path) {
        try {
            DataInputStream dis = null;
            try {
                dis = new DataInputStream(X_InputStream.getResourceAsBAIS(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The layout is a short level count, then per level two strings, each prefixed by a
            // short length: first the level entry, then its display name.
            int amountLevel = dis.readShort();

            levels = new String[amountLevel];
            level_name = new String[amountLevel];
            byte[] b;
            String s;
            for (int i = 0; i < amountLevel; i++) {
                for (int j = 0; j < 2; j++) {
                    b = new byte[dis.readShort()];
                    dis.read(b, 0, b.length);
                    s = Tools.dencodeUTF(b);
                    if (j == 0)
                        levels[i] = s;
                    else
                        level_name[i] = s;
                }
            }
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static final void save_levelData() {
    }
    
    public static final byte[] rms_levelData() throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        // selectedLevel is cut to a single byte.
        dos.writeByte(selectedLevel);

        dos.flush();
        baos.flush();
        dos.close();
        // Closing a ByteArrayOutputStream keeps its contents, so toByteArray still returns the
        // written byte.
        baos.close();

        return baos.toByteArray();
    }
    
    /**
     * Reads record 1 as an int count followed by that many ints, which is the layout written by
     * save_PlayerData and save_GoodsData. Opening creates the store if it is missing. An empty
     * store returns null, as does any exception.
     */
    public static int[] load_playerData(String rms){
        try{
            RecordStore record = null;
            byte  b[];
            int[] data=null;
            record = RecordStore.openRecordStore(rms, true);
            if (record.getNumRecords()!=0)
            {
                System.out.println("record=="+record.getNextRecordID());
                b = record.getRecord(1);
                ByteArrayInputStream bis = new ByteArrayInputStream(b);
                DataInputStream dis = new DataInputStream(bis);
                int len=dis.readInt();
                data=new int[len];
                for (int i = 0; i < len; i++) {
                    data[i] = dis.readInt();
                    System.out.println("data["+i+"]="+data[i]);
                }
                bis.close();
                dis.close();
                return data;
            }
            return data;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public static final void deleRecord(String rms){
        try {
            RecordStore.deleteRecordStore(rms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same layout and behaviour as load_playerData.
     */
    public static int[] load_GoodsData(String rms){
        try{
            RecordStore record = null;
            byte  b[];
            int[] data=null;
            record = RecordStore.openRecordStore(rms, true);
            if (record.getNumRecords()!=0)
            {
                System.out.println("record=="+record.getNextRecordID());
                b = record.getRecord(1);
                ByteArrayInputStream bis = new ByteArrayInputStream(b);
                DataInputStream dis = new DataInputStream(bis);
                int len=dis.readInt();
                data=new int[len];
                for (int i = 0; i < len; i++) {
                    data[i] = dis.readInt();
                    System.out.println("data["+i+"]="+data[i]);
                }
                bis.close();
                dis.close();
                return data;
            }
            return data;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Writes a short count followed by the shorts into record 1, which load_GameData(String) reads
     * back. Because the count is a short, lengths above 32767 do not survive a round trip.
     */
    public static final void save_GameData(short[] saveData, String rms) {
    	
    	if (saveData != null) {
	    	RecordStore record = null;
	        try {
	            record = RecordStore.openRecordStore(rms, true);
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            DataOutputStream dos = new DataOutputStream(baos);

	            dos.writeShort(saveData.length);
	            for (int i = 0; i < saveData.length; i++) {
	                dos.writeShort(saveData[i]);
	            }

	            byte[] data = baos.toByteArray();
	            if (record.getNextRecordID() == 0) {
	                record.addRecord(data, 0, data.length);
	            } else {
	                record.setRecord(1, data, 0, data.length);
	            }

	            dos.flush();
	            baos.flush();
	            dos.close();
	            baos.close();

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        record.closeRecordStore();
    	}
    }
    
    /**
     * Without an activation record, the result is true unless bte_active[0] is -1. With a record,
     * its first byte is copied into bte_active[0], and only the value 1 counts as active.
     */
    public boolean isActivator(){
    	byte[] data=load_GameData(RMS_NAME[8],false);
    	if(data==null){
    		if(InGame.bte_active[0]==-1)
    			return false;
    	}else{
    		InGame.bte_active[0]=data[0];
    		if(data[0]!=1)
    			return false;
    	}
    	return true;
    }
    
    /**
     * Reads the layout written by save_GameData(short[], String). Returns null for an empty store
     * or on any exception.
     */
    public short[] load_GameData(String rms){
        try{
            RecordStore record = null;
            byte  b[];
            short[] data=null;
            record = RecordStore.openRecordStore(rms, true);
            if (record.getNumRecords()!=0)
            {
                System.out.println("record=="+record.getNextRecordID());
                b = record.getRecord(1);
                ByteArrayInputStream bis = new ByteArrayInputStream(b);
                DataInputStream dis = new DataInputStream(bis);
                int len=dis.readShort();
                data=new short[len];
                for (int i = 0; i < len; i++) {
                    data[i] = dis.readShort();
                    System.out.println("data["+i+"]="+data[i]);
                }
                bis.close();
                dis.close();
            }
            record.closeRecordStore();
            return data;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    
    /**
     * Uses the same layout as the short version, but with one byte per value.
     * load_GameData(String, boolean) reads it back.
     */
    public static final void save_GameData(byte[] saveData, String rms) {
    	
    	if (saveData != null) {
	    	RecordStore record = null;
	        try {
	            record = RecordStore.openRecordStore(rms, true);
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            DataOutputStream dos = new DataOutputStream(baos);

	            dos.writeShort(saveData.length);
	            for (int i = 0; i < saveData.length; i++) {
	                dos.writeByte(saveData[i]);
	            }

	            byte[] data = baos.toByteArray();
	            if (record.getNextRecordID() == 0) {
	                record.addRecord(data, 0, data.length);
	            } else {
	                record.setRecord(1, data, 0, data.length);
	            }
	
	            dos.flush();
	            baos.flush();
	            dos.close();
	            baos.close();

	        } catch (Exception e) {
	            e.printStackTrace();
	            record.closeRecordStore();
	        }
	        record.closeRecordStore();
    	}
    }
    
    public byte[] load_GameData(String rms, boolean callme){
        try{
            RecordStore record = null;
            byte  b[];
            byte[] data=null;
            record = RecordStore.openRecordStore(rms, true);
            if (record.getNumRecords()!=0)
            {
                System.out.println("record=="+record.getNextRecordID());
                b = record.getRecord(1);
                ByteArrayInputStream bis = new ByteArrayInputStream(b);
                DataInputStream dis = new DataInputStream(bis);
                int len=dis.readShort();
                data=new byte[len];
                for (int i = 0; i < len; i++) {
                    data[i] = dis.readByte();
                    System.out.println("data["+i+"]="+data[i]);
                }
                bis.close();
                dis.close();
            }
            record.closeRecordStore();
            return data;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Stores an int count and then the ints into record 1, matching load_GoodsData.
     */
    public static final void save_GoodsData(int[] savedata,String rms) {
        try {
            RecordStore record = null;
            record = RecordStore.openRecordStore(rms, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt(savedata.length);
            for (int i = 0; i < savedata.length; i++) {
                dos.writeInt(savedata[i]);
            }

            byte[] data = baos.toByteArray();
            if (record.getNextRecordID() == 0) {
                record.addRecord(data, 0, data.length);
            } else {
                record.setRecord(1, data, 0, data.length);
            }

            dos.flush();
            baos.flush();
            dos.close();
            baos.close();
            record.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves agent.x_attribte in the same int layout that load_playerData reads.
     */
    public static final void save_PlayerData(Agent agent,String rms) {
        try {
            RecordStore record = null;
            record = RecordStore.openRecordStore(rms, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt(agent.x_attribte.length);
            for (int i = 0; i < agent.x_attribte.length; i++) {
                dos.writeInt(agent.x_attribte[i]);
            }

            byte[] data = baos.toByteArray();
            if (record.getNextRecordID() == 0) {
                record.addRecord(data, 0, data.length);
            } else {
                record.setRecord(1, data, 0, data.length);
            }

            dos.flush();
            baos.flush();
            dos.close();
            baos.close();
            record.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 背包物品数据：物品id与数量
     */
    public static final byte[] rms_ItemData(int id,int num) throws Exception {
        // Produces three bytes: id as one byte and num as a two-byte big-endian short. For
        // example, id 5 and num 300 give 05 01 2C.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        dos.writeByte(id);
        dos.writeShort(num);
        dos.flush();
        baos.flush();
        dos.close();
        baos.close();

        return baos.toByteArray();
    }
}
