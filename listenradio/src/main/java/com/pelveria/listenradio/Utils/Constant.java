/*
 * Holds the app's shared settings as public static fields: server endpoint prefixes built once
 * from a base host, and mutable now-playing and player state that any class can read or overwrite.
 * Most endpoint strings end in a parameter name and "=", so callers append the value directly, for
 * example SearchUrl followed by a station name.
 */
package com.pelveria.listenradio.Utils;

public class Constant {
    /**
     * The host comes from the JVM system property listenradio.radio_image, falling back to the
     * given default, and must end with "/" because "appapis/api.php?" is appended directly.
     */
    public static String RadioImage=System.getProperty("listenradio.radio_image", "https://radio-host.example/");
    /**
     * Every URL below is concatenated from BaseURL during class initialization, so assigning
     * RadioImage or BaseURL later leaves them unchanged.
     */
    public static String BaseURL = RadioImage + "appapis/api.php?";
    public static String CategoriesURL = BaseURL + "set=subcategory&catname=";
    public static String PopularUrl = BaseURL + "set=subcategory&popular=";
    public static String RecentChannelUrl = BaseURL + "set=RecentChannel";
    public static String TrendingUrl = BaseURL + "set=trandings";
    public static String SearchUrl = BaseURL + "set=search&name=";
    /**
     * Ends at "set=", so the caller supplies the whole set value and any further parameters.
     */
    public static String Location_URL = BaseURL + "set=";
    public static String State_URL = BaseURL + "set=location&country=";
    public static String State_Station_Url = BaseURL + "set=location&state=";
    public static String SignUp_URL = BaseURL + "set=register";
    public static String Login_Url = BaseURL + "set=login";
    public static String Get_Favorite_Url = BaseURL + "set=favorite&show=yes&uid=";
    public static String Set_Favorite_Url = BaseURL + "set=favorite&uid=";
    public static String Check_Favorite_Url = BaseURL + "set=isfavorite&uid=";
    public static String Remove_Favorite_Url = BaseURL + "set=favorite&unfavorite=true&userid=";
    public static String Get_Comment_Url = BaseURL + "set=comment&show=yes&trackid=";
    public static String Post_Comment_Url = BaseURL + "set=comment&uid=";
    /**
     * The three password endpoints share one set value and differ only in type step1, step2 and
     * step3.
     */
    public static String Forgot_Password_URL=BaseURL+"set=resetpassowrd&type=step1&email=";
    public static String Recovery_Password_URL=BaseURL+"set=resetpassowrd&type=step2&email=";
    public static String Change_Password_URL=BaseURL+"set=resetpassowrd&type=step3&n=";
    public static String Notification_URL=BaseURL+"set=devicetokens&user_id=";
    public static String Notification_Detail_URL=BaseURL+"set=getpushmessage&uid=";
    public static String Notification_Clear_URL=BaseURL+"set=removemessage&uid=";

    /**
     * Now-playing details start as empty strings, and being non-final statics they can be replaced
     * from anywhere.
     */
    public static String STREAMING_URL = "";
    public static String RADIO_STATION_NAME = "";
    public static String ARTIST_NAME = "";
    public static String ALBUM_NAME = "";
    public static String SLOGAN = "";
    public static String Channel_ID = "";
    public static String IMAGE_URL = "";
    public static String IMAGE = "";


    public static boolean IS_PLAYING = false;
    public static boolean time=false;
    /**
     * The two pause actions differ only by the trailing 1, so receivers must compare the full
     * string.
     */
    public static String ACTION_PLAY_STICKING = "com.tunerfm.net.play";
    public static String ACTION_DISABLE_STICKING = "com.tunerfm.net.pause";
    public static String ACTION_DIS_STICKING = "com.tunerfm.net.pause1";
    public static boolean isLoggedIn = false;
    /**
     * Never initialized, so it holds 0 until assigned.
     */
    public static int startTime;

    public static boolean isrecording=false;

}
