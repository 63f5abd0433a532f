/*
 * Describes one promoted app by name, package, icon string and icon Uri. It also keeps four static
 * lists of such entries that screens share: start, interstitial, exit and top apps. The list
 * setters replace the shared reference, so any code that saved an earlier reference keeps the old
 * list.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import android.net.Uri;

import java.util.ArrayList;

public class Ads_MoreApps_iloop {

    /**
     * Static lists live for the whole process and are shared by every screen that reads them.
     */
    public static ArrayList<Ads_MoreApps_iloop> arrAdDataStart = new ArrayList<>();


    public static ArrayList<Ads_MoreApps_iloop> arrAdDataInterstitial = new ArrayList<>();

    public static ArrayList<Ads_MoreApps_iloop> arrAdDataExit = new ArrayList<>();
    public static ArrayList<Ads_MoreApps_iloop> Topapps = new ArrayList<>();

    /**
     * Null until setIcon_uri is called, whereas the string fields start out empty.
     */
    Uri icon_uri;

    public Uri getIcon_uri() {
        return icon_uri;
    }

    public void setIcon_uri(Uri icon_uri) {
        this.icon_uri = icon_uri;
    }

    String app_name = "";
    String package_name = "";
    String app_icon = "";

    public static ArrayList<Ads_MoreApps_iloop> getArrAdDataInterstitial() {
        return arrAdDataInterstitial;
    }

    public static void setArrAdDataInterstitial(ArrayList<Ads_MoreApps_iloop> arrAdDataInterstitial) {
        Ads_MoreApps_iloop.arrAdDataInterstitial = arrAdDataInterstitial;
    }

    public static ArrayList<Ads_MoreApps_iloop> getArrAdDataStart() {
        return arrAdDataStart;
    }

    public static void setArrAdDataStart(ArrayList<Ads_MoreApps_iloop> arrAdDataStart) {
        Ads_MoreApps_iloop.arrAdDataStart = arrAdDataStart;
    }

    public Ads_MoreApps_iloop() {

    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }


    /**
     * Ads_CloseActivity_iloop reads this list to fill its exit strip.
     */
    public static ArrayList<Ads_MoreApps_iloop> getArrAdDataExit() {
        return arrAdDataExit;
    }

    public static void setArrAdDataExit(ArrayList<Ads_MoreApps_iloop> arrAdDataExit) {
        Ads_MoreApps_iloop.arrAdDataExit = arrAdDataExit;
    }

    public static ArrayList<Ads_MoreApps_iloop> getTopapps() {
        return Topapps;
    }

    public static void setTopapps(ArrayList<Ads_MoreApps_iloop> topapps) {
        Topapps = topapps;
    }
}
