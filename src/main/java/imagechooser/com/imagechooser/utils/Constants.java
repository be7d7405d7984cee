/*
 * Holds font asset file names, plus a second set of tattoo keys, name prefixes and API endpoints
 * under a different BASE_URL from the one in Constant.
 */
package imagechooser.com.imagechooser.utils;

public class Constants {

    public static final  String Brandon_bld = "Brandon_bld.otf";
    public static final  String Brandon_blk = "Brandon_blk.otf";
    public static final  String Brandon_light = "Brandon_light.otf";
    public static final  String Brandon_med = "Brandon_med.otf";
    public static final  String Brandon_reg = "Brandon_reg.otf";

    public static String BASE_URL = "http://api.example/tatoo/index.php/api/";
    public static String KEY_CTATTOO = "CTattooImages";
    public static String KEY_STATTOO = "STattooImages";
    public static String KEY_TATTOO = "TattooImages";
    public static String PRE_CTATTOO = "CTattoImage";
    public static String PRE_STATTOO = "STattoImage";
    public static String PRE_TATTOO = "TattoImage";
    public static int TIME_OUT = 10000;
    public static String PREF_DATE = "prefDate";
    /**
     * These three endpoints are built from BASE_URL when the class loads, so later changes to
     * BASE_URL don't reach them.
     */
    public static String GET_TATTOO = BASE_URL + "get_tatoo";
    public static String GET_CTATTOO = BASE_URL + "get_ctatoo";
    public static String GET_STATTOO = BASE_URL + "get_statoo";

}
