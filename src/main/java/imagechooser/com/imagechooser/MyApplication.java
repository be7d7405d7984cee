/*
 * Keeps the single Application object in a static field set during onCreate, so other code can
 * reach it through getInstance and pass a string and one selected TattooListModel2nd.Images
 * between screens. It also starts the Mobile Ads SDK when the process launches.
 */
package imagechooser.com.imagechooser;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import imagechooser.com.imagechooser.model.TattooListModel2nd;

public class MyApplication extends Application {
    public String string;
    public TattooListModel2nd.Images tattooListModel2nd;
    private static final String TAG = MyApplication.class.getSimpleName();
    private static MyApplication instance;


    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        instance = this;
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    /**
     * Stores the reference as given, and every reader sees it until the next call replaces it.
     */
    public void setTattooListModel2nd(TattooListModel2nd.Images tattooListModel2nd) {
        this.tattooListModel2nd = tattooListModel2nd;
    }

    public TattooListModel2nd.Images getTattooListModel2nd() {
        return tattooListModel2nd;
    }


}
