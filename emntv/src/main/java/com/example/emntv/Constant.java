/*
 * Public static fields shared across the app: mutable strings that start empty, a playback flag,
 * two start and end times that start at zero, and two action strings that
 * ExoService.onStartCommand compares against incoming intent actions.
 */
package com.example.emntv;

public class Constant {
    public static String CATEGORIES_IMAGE = "";
    public static String Title="";
    public static String Song_Name="";

    public static String Copyright="";
    public static String Release_Date="";
    public static String Artist_Name="";
    public static String Country="";
    public static String ID="";
    public static String Content="";

    public static String Artist_ID = "";
    public static String Track_Count="";
    public static String Genres = "";

    public static  boolean playpause_mess =false;

    public static  double startTime=0;
    public static double finalTime=0;

    /**
     * The play and pause actions are matched with equals against Intent.getAction, so a sender
     * must use these exact strings.
     */
    public  static String ACTION_PLAY_STICKING = "com.sekhontech.emntv.play";
    public  static String ACTION_PAUSE_STICKING = "com.sekhontech.emntv.pause";

}
