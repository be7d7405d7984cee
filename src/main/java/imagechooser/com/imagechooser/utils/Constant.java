/*
 * Central table of string keys and JSON feed addresses for tattoo image categories, plus a
 * shared-preferences name, a timeout value and a preference key. Each category key matches by
 * topic a GET address, which is BASE_URL followed by a numbered .json file name. The numbers do
 * not follow field order.
 */
package imagechooser.com.imagechooser.utils;

public class Constant {

    public static String BASE_URL = "https://api.example/apps/tattoostudio/json/";
    public static String KEY_CTATTOO = "CTattooImages";
    public static String KEY_STATTOO = "STattooImages";
    public static String KEY_TATTOO = "TattooImages";
    public static String SNAKE_TATTOO = "SnakeTattooImages";
    public static String BIRD_TATTOO = "BirdTattooImages";
    public static String SKULL_TATTOO = "SkullTattooImages";
    public static String BUTTERFLY_TATTOO = "ButterflyTattooImages";
    public static String CARTOON_TATTOO = "CartoonTattooImages";
    public static String CHINESE_TATTOO = "ChineseTattooImages";
    public static String CROSS_TATTOO = "CrossTattooImages";
    public static String EAGLE_TATTOO = "EagleTattooImages";
    public static String FISH_TATTOO = "FishTattooImages";
    public static String FLOWER_TATTOO = "FlowerTattooImages";
    public static String LOVE_TATTOO = "LoveTattooImages";
    public static String SMILE_TATTOO = "SmileTattooImages";
    /**
     * This is the only final field here, and every other field can be reassigned at runtime.
     */
    public static final String SHARED_PREFS = "tattooStudio";
    public static int TIME_OUT = 10000;
    public static String PREF_DATE = "prefDate";
    /**
     * The GET addresses are joined once, when the class is initialized, from BASE_URL's value at
     * that moment. Assigning a new BASE_URL later leaves them unchanged, so GET_TATTOO stays the
     * old BASE_URL plus 1.json.
     */
    public static String GET_TATTOO = BASE_URL + "1.json";
    public static String GET_STATTOO = BASE_URL + "3.json";
    public static String GET_CTATTOO = BASE_URL + "2.json";
    public static String GET_SNAKE_TATTOO = BASE_URL + "17.json";
    public static String GET_BIRD_TATTOO = BASE_URL + "4.json";
    public static String GET_SKULL_TATTOO = BASE_URL + "16.json";
    public static String GET_BUTTERFLY_TATTOO = BASE_URL + "6.json";
    public static String GET_CARTOON_TATTOO = BASE_URL + "7.json";
    public static String GET_CHINESE_TATTOO = BASE_URL + "8.json";
    public static String GET_CROSS_TATTOO = BASE_URL + "9.json";
    public static String GET_EAGLE_TATTOO = BASE_URL + "12.json";
    public static String GET_FISH_TATTOO = BASE_URL + "11.json";
    public static String GET_FLOWER_TATTOO = BASE_URL + "14.json";
    public static String GET_LOVE_TATTOO = BASE_URL + "15.json";
    public static String GET_SMILE_TATTOO = BASE_URL + "18.json";

}
