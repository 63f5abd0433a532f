/*
 * Shared static settings and flags read and written across the app: service and policy addresses,
 * ad unit ids, timing counters and cross-class switches. All are public, static and non-final, so
 * any class may change them at runtime. AppOpenManager and Constant copy unit ids when they are
 * initialised, so later edits here do not reach them.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads;

public class InviteLoop_Const {



    public static String HOST_URL = "http://services-host.example/services/";


    public static String PRIVACY_POLICY = "https://privacy-host.example/privacy-policy.html";


    public static String ADMOB_AppID = "YOUR_ADMOB_APP_ID";

    public static String ADMOB_BANNER_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID1= "YOUR_INTERSTITIAL_START_AD_UNIT_ID";
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID2 = "YOUR_INTERSTITIAL_ALL_AD_UNIT_ID";
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID3= "YOUR_INTERSTITIAL_VIDEO_AD_UNIT_ID";
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID4 = "YOUR_INTERSTITIAL_GAME_AD_UNIT_ID";
    public static String ADMOB_NATIVE_PUB_ID1 ="YOUR_NATIVE_ALL_AD_UNIT_ID";
    public static String ADMOB_NATIVE_PUB_ID2 = "YOUR_NATIVE_SMALL_AD_UNIT_ID";
    public static String APPOPEN_ID = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String REWARD_VIDEO_ID = "YOUR_REWARDED_AD_UNIT_ID";



    public static String FB_BANNER_PUB_ID = "";
    public static String START_APP_ID ="";


    public static String isAppEnable = "YES";

    public static int Adshowsec = 60;
    public static int FBAdshowsec = 40;
    /**
     * Raised by 2 every two seconds by MyService while it runs, so both counters track roughly the
     * seconds elapsed.
     */
    public static int start_fb = 0;
    public static int start_admob = 0;



    /**
     * Set true when a native ad in Constant is clicked; AppOpenManager.onStart skips its ad while
     * it is true.
     */
    public static boolean isintertial_loaded = false;
    public static boolean local_intertial = false;

    public static String AD_SCREEN_VISIBLE = "";
    public static boolean is_Ads_Active = true;

}
