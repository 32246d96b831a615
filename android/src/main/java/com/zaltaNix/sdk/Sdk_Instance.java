/*
 * Maps the game's abstract Sdk hooks onto the Android activity and the ad library. Star-rating
 * requests go to the main handler as message 1, and banner calls go through the activity and the
 * AdunionIns instance. addAdvPro chooses an interstitial, a banner position or a web page from a
 * numeric code.
 */
package com.zaltaNix.sdk;

import android.os.Message;

import com.letang.adunion.JoyBannerAdPosition;
import com.zaltaNix.AdunionIns;
import com.zaltaNix.Main;
import com.valviNo.GameStage;
import com.valviNo.Sdk;

public class Sdk_Instance extends Sdk {
    /**
     * Cleared after the first code-0 call, so the game-start ad appears only once while this
     * static flag stays false.
     */
    public static boolean show = true;

    @Override
    public void openSetStar() {
        Message msg = new Message();
        msg.what = 1;
        Main.myHandler.sendMessage(msg);
    }

    @Override
    public void addAdv() {
        Main.instance.addAdView();
    }

    @Override
    public void autoRemoveAdv() {
        AdunionIns.GetInstance(Main.instance).CloseBannerAd();
        Main.instance.closeAdView();

    }

    @Override
    public void addAdvPro(int id) {
        // Codes 1 and 5 first close any banner and then reopen it at bottom-right or top-right,
        // and codes 4 and 6 open a web page; other codes do nothing.
        if (id == 0) {
            if (show) {
                AdunionIns.GetInstance(Main.instance).ShowAds("gamestart");
                show = false;
            }

        } else if (id == 1) {
            autoRemoveAdv();
            AdunionIns.GetInstance(Main.instance).ShowBannerAd(JoyBannerAdPosition.POS_RIGHT_BOTTOM);
        } else if (id == 2) {
            // 游戏暂停
            AdunionIns.GetInstance(Main.instance).ShowAds("gamepause");
        } else if (id == 3) {
            // 游戏退出
            AdunionIns.GetInstance(Main.instance).ShowAds("gameexit");
        } else if (id == 4) {
            GameStage.deviceScreen.jumpInternet("http://list.example/android?language=en&tag=moreapps");
        } else if (id == 5) {
            autoRemoveAdv();
            AdunionIns.GetInstance(Main.instance).ShowBannerAd(JoyBannerAdPosition.POS_RIGHT_TOP);
        }else if(id==6){
            GameStage.deviceScreen.jumpInternet("https://play.google.com/store/apps/details?id="+Main.instance.getPackageName());
        }

    }

}
