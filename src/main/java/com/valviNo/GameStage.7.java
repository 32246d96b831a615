package com.valviNo;

import com.zaltaNix.DeviceUtils;

public class GameStage implements Runnable {
    public int linesPerPage;
    public int lineLength;
    public int amountOfPages;

    public int currentPage;

    public static byte MENU_1;
    public static byte MENU_3;

    public byte[] menu_types;
    public static int buttonsCnt;


    public String[][] menu_bigStrings;
    public String menu_curTitlePage;
    public String[] menu_strings;
    public DeviceImage[] menu_images;

    public byte menu_length;

    public boolean menu_textmode;

    public boolean MENU_MODE_INGAME;

    public void menu_init_infoMsg(String info, int title, boolean rightonly) {
        menu_init_infoMsg(info, OObject.get(title), rightonly);
    }
    public void menu_init_infoMsg(String info, String title, boolean rightonly) {
        menu_textmode = true;
        String[] lines = OObject.getStrings(info, lineLength, DeviceUtils.jfont);
        // number of pages needed for the wrapped text
        int pageCount = lines.length / linesPerPage;
        // Round up, so a partial last page still counts: 25 lines at 10 per page give 2, then 3.
        if (pageCount * linesPerPage < lines.length) {
            ++pageCount;
        }
        if (pageCount > 1) {
            // Several pages make the first entry a button whose type is then overwritten from 1 to
            // 2; a single page makes it plain text.
            MENU_1 = menu_addButton("");
            menu_types[MENU_1] = 2;
        }else{
            MENU_1 = menu_addText("");
        }
        // The second soft key is shown only when rightonly is false.
        menu_setSoftKeys(rightonly, (rightonly ? false : true));

        menu_addLine(false);
        MENU_3 = menu_addText(lines,title);
        menu_info_update();
    }

    public static String z_msg_title;
    public static String z_msg_msg;
    public static boolean z_msg_btn;
    public static byte msg_id;

    public static void tick_tooltips() {}


    public void msg_init(byte ID, int header, String msg, boolean oneButton) {
        msg_init(ID, OObject.get(header), msg, oneButton);
    }

    public void msg_init(byte ID, String header, String msg, boolean oneButton) {
        msg_id = ID;
        z_msg_title = header;
        z_msg_msg = msg;
        z_msg_btn = oneButton;
        menu_init((byte) 19, false, false);
        DeviceUtils.inputBuffer = 0;
    }


    public void z_menu_settings_change() {
        if (DeviceImage.muteSound) {
            menu_strings[MENU_1] = OObject.get(105);
        } else {
            menu_strings[MENU_1] = OObject.get(104);
        }
        if (MENU_MODE_INGAME) {
            // The label is rebuilt from OObject each call, so the arrows are never added twice.
            menu_strings[MENU_1] = "<<  " + menu_strings[MENU_1] + "  >>";
        }
    }

    public byte menu_addText(String text[],String title) {
        currentPage = 0;
        amountOfPages = text.length / linesPerPage;
        if (amountOfPages * linesPerPage < text.length) {
            ++amountOfPages;
        }
        // The index is advanced before writing, so the returned value is the slot just filled and
        // menu_length stays the last used index.
        menu_types[++menu_length] = 3;
        menu_bigStrings[menu_length] = text;
        menu_curTitlePage = title;

        return menu_length;
    }

    /**
     * Unlike the titled overload, this leaves currentPage and amountOfPages unchanged.
     */
    public byte menu_addBigText(String bigText[]) {
        menu_types[++menu_length] = 3;
        menu_bigStrings[menu_length]=bigText;
        return menu_length;
    }

    public byte menu_addText(int OObjectID) {
        return menu_addText(OObject.get(OObjectID));
    }

    public byte menu_addText(String txt) {
        menu_types[++menu_length] = 3;
        menu_strings[menu_length] = txt;
        return menu_length;
    }

    public byte menu_addButton(int OObjectID) {
        return menu_addButton(OObject.get(OObjectID));
    }

    public byte menu_addButton(String txt) {
        menu_types[++menu_length] = 1;
        menu_strings[menu_length] = txt;
        // Only buttons are counted, and the count is static, shared by all instances.
        ++buttonsCnt;
        return menu_length;
    }

    public byte menu_addLine(boolean thin) {
        menu_types[++menu_length] = (thin ? (byte) 5 : 4);
        return menu_length;
    }

    public byte menu_addImage(DeviceImage image) {
        menu_types[++menu_length] = 0;
        menu_images[menu_length] = image;
        return menu_length;
    }

}
