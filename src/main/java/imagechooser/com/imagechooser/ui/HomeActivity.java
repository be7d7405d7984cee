/*
 * Runs the home screen of an image-picking app. It offers camera, gallery and saved-album entry
 * points, each gated behind a runtime permission request, and hands a picked image's file path to
 * Crop_Image_Activity through the shared MyApplication object. On start it also checks fifteen
 * cached tattoo lists. When any list is empty or the stored fetch date is not today, it fires
 * fifteen parallel GET requests, and their handlers write each raw response and today's date into
 * the preferences through Utils. The progress bar, the cached-preference fields and the date
 * string are shared between the start-up code and those asynchronous handlers.
 */
package imagechooser.com.imagechooser.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import imagechooser.com.imagechooser.MyApplication;
import imagechooser.com.imagechooser.R;
import imagechooser.com.imagechooser.utils.Constant;
import imagechooser.com.imagechooser.utils.Picture;
import imagechooser.com.imagechooser.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeActivity extends BaseActivity {

    /**
     * Tag for the error-level log lines below; it holds the fully qualified class name.
     */
    private String TAG = HomeActivity.class.getName();
    private ImageView imageBackground;
    /**
     * The three entry tiles. Their click listeners are wired in init, so they are null until init
     * has run after setContentView.
     */
    private LinearLayout llGallary, llCamera, llAlbum;
    /**
     * These three request codes go to requestPermissions as the callBackCode.
     * onRequestPermissionsResult matches them again to resume whichever action the user tapped
     * before the permission dialog appeared.
     */
    private static final int GALLERY_REQUEST_CODE = 101;
    private static final int ALBUM_REQUEST_CODE = 102;
    private static final int CAMERA_REQUEST_CODE = 100;
    /**
     * True only during the 2000 ms window after a first back press; onBackPressed finishes the
     * activity if a second press arrives while it is set.
     */
    boolean doubleBackToExitPressedOnce = false;
    private File file;
    /**
     * Carries the selected image path to the crop screen, because the path is stored with
     * setString instead of being put in the Intent.
     */
    public MyApplication myApplication;
    /**
     * Written to and read from the instance-state bundle under the key "file_uri".
     */
    private Uri fileUri;
    /**
     * Created in init. It launches the camera and gallery intents and turns their activity results
     * into a path or Uri.
     */
    private Picture picture;
    private RelativeLayout rlRateUs;
    /**
     * Shown once before the fifteen downloads start and hidden again by the response handlers.
     */
    private ProgressBar progressBar;
    /**
     * Raw cached responses loaded at start-up. An empty value means that list has never been
     * stored.
     */
    private String data, dataC, dataS;
    /**
     * Cached category lists. Every one of them, together with the three above, must be non-empty
     * before callApiOnceADay will consider skipping the download.
     */
    private String prefBird, prefButterfly, prefCartoon, prefChinese, prefCross, prefEagle, prefFish, prefFlower, prefLove, prefSkull, prefSmile, prefSnake;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // Must follow setContentView, because init and initAPICall look up views with
        // findViewById.
        init();
    }


    public void init() {
        // The application context is the Application object itself. The cast only succeeds when
        // MyApplication is the app's declared application class.
        myApplication = (MyApplication) getApplicationContext();
        // Starts the cache check and any downloads before the listeners are wired, so network
        // requests are already in flight while the UI is being set up.
        initAPICall();
        picture = new Picture(HomeActivity.this);
        imageBackground = findViewById(R.id.imgBackground);
        llAlbum = findViewById(R.id.ll_album);
        llCamera = findViewById(R.id.ll_camera);
        llGallary = findViewById(R.id.ll_gallary);
        rlRateUs = findViewById(R.id.rl_rate_us);


        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPermissionDialog returns true only when nothing is missing. A false result
                // means a request dialog is now pending, and onRequestPermissionsResult opens the
                // camera later if all three permissions end up granted.
                if (!showPermissionDialog(CAMERA_REQUEST_CODE)) {
                } else {
                    picture.intentCamera();

                }

            }
        });

        llGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the camera tile, but under GALLERY_REQUEST_CODE, so the permission
                // callback resumes by opening the gallery.
                if (!showPermissionDialog(GALLERY_REQUEST_CODE)) {
                } else {
                    picture.intentGallery();
                }
            }
        });

        llAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Browsing saved images still requires all three permissions, camera included,
                // because showPermissionDialog always checks the same set whatever the request
                // code.
                if (!showPermissionDialog(ALBUM_REQUEST_CODE)) {
                } else {
                    Intent intent = new Intent(HomeActivity.this, GridShowSavedImagesActivity.class);
                    startActivity(intent);

                }
            }
        });

        imageBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the background behaves exactly like the gallery tile and shares its
                // request code, so a pending permission result also reopens the gallery.
                if (!showPermissionDialog(GALLERY_REQUEST_CODE)) {
                } else {
                    picture.intentGallery();
                }
            }
        });

        rlRateUs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String appName = getPackageName();
                // The market: scheme is only handled by an installed app store, which opens the
                // details page for this app's package name.
                Uri uri = Uri.parse("market://details?id=" + appName);
                Intent intentForRate = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intentForRate);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HomeActivity.this, " unable to find this app on playstore", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    public void initAPICall() {
        // Looked up here rather than in init because callApiOnceADay, called at the end of this
        // method, may make it visible straight away.
        progressBar = findViewById(R.id.progressbar);
        //progress bar color handling
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);

        // Today's date in the same format that the response handlers store under PREF_DATE. It is
        // only logged here; callApiOnceADay computes it again for the comparison.
        String date = getCurrentDate();
        // Each value is whatever the matching response handler last saved. callApiOnceADay treats
        // an empty value as "not cached" and refetches everything in that case.
        data = Utils.getFromUserDefaults(this, Constant.KEY_TATTOO);
        dataC = Utils.getFromUserDefaults(this, Constant.KEY_CTATTOO);
        dataS = Utils.getFromUserDefaults(this, Constant.KEY_STATTOO);
        prefBird = Utils.getFromUserDefaults(this, Constant.BIRD_TATTOO);
        prefButterfly = Utils.getFromUserDefaults(this, Constant.BUTTERFLY_TATTOO);
        prefCartoon = Utils.getFromUserDefaults(this, Constant.CARTOON_TATTOO);
        prefChinese = Utils.getFromUserDefaults(this, Constant.CHINESE_TATTOO);
        prefCross = Utils.getFromUserDefaults(this, Constant.CROSS_TATTOO);
        prefEagle = Utils.getFromUserDefaults(this, Constant.EAGLE_TATTOO);
        prefFish = Utils.getFromUserDefaults(this, Constant.FISH_TATTOO);
        prefFlower = Utils.getFromUserDefaults(this, Constant.FLOWER_TATTOO);
        prefLove = Utils.getFromUserDefaults(this, Constant.LOVE_TATTOO);
        prefSkull = Utils.getFromUserDefaults(this, Constant.SKULL_TATTOO);
        prefSmile = Utils.getFromUserDefaults(this, Constant.SMILE_TATTOO);
        prefSnake = Utils.getFromUserDefaults(this, Constant.SNAKE_TATTOO);


        Log.e(TAG, "Cuurrent date is-" + date);
        Log.e(TAG, "Pref Data OF TATTOO-" + data);
        Log.e(TAG, "Pref Data OF CTATTOO-" + dataC);
        Log.e(TAG, "Pref Data OF STATTOO-" + dataS);
        Log.e(TAG, "Pref Data OF BIRD TATTOO-" + prefBird);
        Log.e(TAG, "Pref Data OF BUTTERFLY  TATTOO-" + prefButterfly);

        // Has to run after all fifteen fields above are loaded, because it decides from them
        // whether to download.
        callApiOnceADay();

    }

    /**
     * Function to do MarshMallow Permissions
     *
     * @param callBackCode code identify for which task permision call
     * @return boolean True if permision exist otherwise false
     */
    private boolean showPermissionDialog(int callBackCode) {

        // Below API 23 permissions are granted at install time, so the method falls through and
        // returns true without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int camera = ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CAMERA);

            int readPermission = ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Only the missing permissions are collected. For example, with camera granted but
            // both storage permissions denied, the list holds two entries and only those two are
            // requested.
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (camera != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }


            if (!listPermissionsNeeded.isEmpty()) {
                // The request is asynchronous. callBackCode comes back as requestCode in
                // onRequestPermissionsResult, and returning false tells the click listener not to
                // act yet.
                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), callBackCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // requestCode is the callBackCode given to requestPermissions. An empty grantResults means
        // the request was interrupted, so no action runs.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0) {


            // All three permissions are checked again instead of reading grantResults. With a
            // partial grant, for example camera allowed and storage denied, nothing opens, and the
            // next tap asks again for the one still missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Check for all permission granted
                if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                        (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        && (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    picture.intentCamera();
                }
            } else {
                picture.intentCamera();
            }
        }
        // Gallery resumption follows the same rule: all three permissions must be granted before
        // picture.intentGallery runs.
        if (requestCode == GALLERY_REQUEST_CODE && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Check for all permission granted
                if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                        (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        && (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    picture.intentGallery();
                }
            } else {
                picture.intentGallery();
            }
        }

        // Album resumption opens the saved-images grid under the same all-three-granted rule.
        if (requestCode == ALBUM_REQUEST_CODE && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Check for all permission granted
                if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                        (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        && (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(HomeActivity.this, GridShowSavedImagesActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(HomeActivity.this, GridShowSavedImagesActivity.class);
                startActivity(intent);
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Example: presses at 0 ms and 1500 ms finish the activity. Presses at 0 ms and 2500 ms
        // show the toast twice, because the reset at 2000 ms cleared the flag in between.
        if (doubleBackToExitPressedOnce) {
            this.finish();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // The Handler is created on the UI thread, so it binds to the main looper, and the
            // reset runs there after 2000 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key here has to match the one read in onRestoreInstanceState.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android only calls onRestoreInstanceState when a saved bundle exists, so
        // savedInstanceState is non-null here.
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture.result inspects the request and result codes and invokes either the camera
        // callback with a file path or the gallery callback with a content Uri.
        picture.result(requestCode, resultCode, data,
                new Picture.OnPictureUpdate() {
                    @Override
                    public void onUpdateCamera(String path) {
                         // The camera callback already receives a filesystem path, so it can be
                         // stored directly.
                         file = new File(path);

                        Intent i = new Intent(HomeActivity.this, Crop_Image_Activity.class);
                        // The path is stored before startActivity, so it is in place when the crop
                        // screen reads it from the application object.
                        myApplication.setString(path);
                        startActivity(i);
                    }

                    @Override
                    public void onUpdateGallery(Uri uri) {
                        // A gallery pick arrives as a Uri. picture.getPath converts it to a
                        // filesystem path, which is the form the crop screen reads from
                        // MyApplication, the same as in the camera case.
                        String actualpath = picture.getPath(HomeActivity.this, uri);
                        Intent intent = new Intent(HomeActivity.this, Crop_Image_Activity.class);
                        myApplication.setString(actualpath);
                        startActivity(intent);
                        // Show Animation
                        overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private String getCurrentDate() {

        Calendar cal = Calendar.getInstance();
        // The format is two-digit day, abbreviated month and four-digit year in the default
        // locale. Changing the device language can therefore change the string, which makes the
        // PREF_DATE comparison fail and triggers a refetch.
        return new SimpleDateFormat("dd-MMM-yyyy").format(cal.getTime());

    }

    /**
     * Uses the cached tattoo lists when they were fetched today, otherwise downloads them again.
     */
    public void callApiOnceADay() {
        // All fifteen cached strings must be non-empty, and one empty value sends control to the
        // else branch, which refetches every list. Example: if only the bird request failed last
        // time, prefBird is empty, and all fifteen are downloaded again whatever the stored date
        // says.
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(dataC) && !TextUtils.isEmpty(dataS) && !TextUtils.isEmpty(prefBird) && !TextUtils.isEmpty(prefButterfly) && !TextUtils.isEmpty(prefCartoon) && !TextUtils.isEmpty(prefChinese) && !TextUtils.isEmpty(prefCross) && !TextUtils.isEmpty(prefEagle) && !TextUtils.isEmpty(prefFish) && !TextUtils.isEmpty(prefFlower) && !TextUtils.isEmpty(prefLove) && !TextUtils.isEmpty(prefSkull) && !TextUtils.isEmpty(prefSmile) && !TextUtils.isEmpty(prefSnake)) {
            if ((getCurrentDate() != null)) {
                // PREF_DATE is overwritten by every successful handler, so one successful response
                // today is enough for this comparison to match on the next launch. When it
                // matches, nothing is downloaded.
                if (getCurrentDate().equalsIgnoreCase(Utils.getFromUserDefaults(this, Constant.PREF_DATE))) {

                    Utils.getFromUserDefaults(this, Constant.KEY_TATTOO);
                    Utils.getFromUserDefaults(this, Constant.KEY_CTATTOO);
                    Utils.getFromUserDefaults(this, Constant.KEY_STATTOO);
                    Utils.getFromUserDefaults(this, Constant.BIRD_TATTOO);
                    Utils.getFromUserDefaults(this, Constant.BUTTERFLY_TATTOO);
                    Utils.getFromUserDefaults(this, Constant.CARTOON_TATTOO);
                    Utils.getFromUserDefaults(this, Constant.CHINESE_TATTOO);
                    Utils.getFromUserDefaults(this, Constant.CROSS_TATTOO);

                    Utils.getFromUserDefaults(this, Constant.EAGLE_TATTOO);
                    Utils.getFromUserDefaults(this, Constant.FISH_TATTOO);
                    Utils.getFromUserDefaults(this, Constant.FLOWER_TATTOO);
                    Utils.getFromUserDefaults(this, Constant.LOVE_TATTOO);
                    Utils.getFromUserDefaults(this, Constant.SKULL_TATTOO);
                    Utils.getFromUserDefaults(this, Constant.SMILE_TATTOO);
                    Utils.getFromUserDefaults(this, Constant.SNAKE_TATTOO);

                } else {
                    // Downloads only when isInternetConnection reports a connection. Otherwise the
                    // alert's buttons re-check connectivity and close the activity if it is still
                    // offline.
                    if (isInternetConnection(HomeActivity.this)) {
                        // The progress bar is shown once for all fifteen requests. Every handler
                        // hides it, so the first response to arrive, whether success or failure,
                        // makes it disappear.
                        progressBar.setVisibility(View.VISIBLE);
                        // The requests run concurrently and may complete in any order. Each
                        // handler writes only its own list key plus the shared date, so the order
                        // does not affect what ends up cached.
                        getTattoImages();
                        getCTattoImages();
                        getSTattoImages();
                        getBirdTattoImages();
                        getButterflyTattoImages();
                        getCartoonTattoImages();
                        getChineseTattoImages();
                        getCrossTattoImages();
                        getEagleTattoImages();
                        getFishTattoImages();
                        getFlowerTattoImages();
                        getLoveTattoImages();
                        getSkullTattoImages();
                        getSmileTattoImages();
                        getSnakeTattoImages();

                    } else {
                        showAlertDialog("Alert", "Please check Internet connection");
                    }
                }
            }
        } else {
            // This is the path taken on a first run or whenever any cached list is empty. It
            // ignores the stored date and behaves like the stale-date branch above.
            if (isInternetConnection(HomeActivity.this)) {
                progressBar.setVisibility(View.VISIBLE);
                getTattoImages();
                getCTattoImages();
                getSTattoImages();
                getBirdTattoImages();
                getButterflyTattoImages();
                getCartoonTattoImages();
                getChineseTattoImages();
                getCrossTattoImages();
                getEagleTattoImages();
                getFishTattoImages();
                getFlowerTattoImages();
                getLoveTattoImages();
                getSkullTattoImages();
                getSmileTattoImages();
                getSnakeTattoImages();

            } else {
                showAlertDialog("Alert", "Please check Internet connection");
            }


        }


    }

    /**
     * Requests a tattoo list; the response handler caches it in the preferences.
     */
    private void getTattoImages() {
        // A new client is created for each request. The arguments are the library's SSL flag set
        // to false and the standard HTTP and HTTPS ports, 80 and 443.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Only the connect timeout is set from Constant.TIME_OUT; the response timeout stays at
        // the library's default.
        client.setConnectTimeout(Constant.TIME_OUT);
        RequestParams requestParams = new RequestParams();
        Log.e(TAG, "URL-" + Constant.GET_TATTOO);
        Log.e(TAG, "PARMS-" + requestParams.toString());

        // The URL is sent with null params, so it is requested exactly as defined in Constant.
        // Passing the activity as context lets the library associate the request with this screen.
        client.get(HomeActivity.this, Constant.GET_TATTOO, null, new GetTattooResponseHandler());
    }

    private void getCTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setConnectTimeout(Constant.TIME_OUT);
        RequestParams requestParams = new RequestParams();
        Log.e(TAG, "URL-" + Constant.GET_CTATTOO);
        Log.e(TAG, "PARMS-" + requestParams.toString());

        // Same pattern as getTattoImages; GetCTattooResponseHandler stores the result under
        // KEY_CTATTOO.
        client.get(HomeActivity.this, Constant.GET_CTATTOO, new GetCTattooResponseHandler());
    }

    private void getSTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_STATTOO);

        // Result goes to KEY_STATTOO through GetSTattooResponseHandler.
        client.get(HomeActivity.this, Constant.GET_STATTOO, new GetSTattooResponseHandler());
    }

    private void getBirdTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_BIRD_TATTOO);
        // Result goes to BIRD_TATTOO; its value is the prefBird entry checked in callApiOnceADay.
        client.get(HomeActivity.this, Constant.GET_BIRD_TATTOO, new GetBirdTattooResponseHandler());
    }

    private void getButterflyTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_BUTTERFLY_TATTOO);
        // Result goes to BUTTERFLY_TATTOO through its own handler.
        client.get(HomeActivity.this, Constant.GET_BUTTERFLY_TATTOO, new GetButterflyTattooResponseHandler());
    }

    private void getCartoonTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_CARTOON_TATTOO);
        // Result goes to CARTOON_TATTOO.
        client.get(HomeActivity.this, Constant.GET_CARTOON_TATTOO, new GetCartoonTattooResponseHandler());
    }

    private void getChineseTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_CHINESE_TATTOO);
        // Result goes to CHINESE_TATTOO.
        client.get(HomeActivity.this, Constant.GET_CHINESE_TATTOO, new GetChineseTattooResponseHandler());
    }

    private void getCrossTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_CROSS_TATTOO);
        // Result goes to CROSS_TATTOO.
        client.get(HomeActivity.this, Constant.GET_CROSS_TATTOO, new GetCrossTattooResponseHandler());
    }

    private void getEagleTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_EAGLE_TATTOO);

        // Result goes to EAGLE_TATTOO.
        client.get(HomeActivity.this, Constant.GET_EAGLE_TATTOO, new GetEagleTattooResponseHandler());
    }

    private void getFishTattoImages() {
        // From here on, the clients use the no-argument constructor, so SSL and port settings come
        // from the library's defaults.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_FISH_TATTOO);

        // Result goes to FISH_TATTOO.
        client.get(HomeActivity.this, Constant.GET_FISH_TATTOO, new GetFishTattooResponseHandler());
    }

    private void getFlowerTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_FLOWER_TATTOO);

        // Result goes to FLOWER_TATTOO.
        client.get(HomeActivity.this, Constant.GET_FLOWER_TATTOO, new GetFlowerTattooResponseHandler());
    }

    private void getLoveTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_LOVE_TATTOO);

        // Result goes to LOVE_TATTOO.
        client.get(HomeActivity.this, Constant.GET_LOVE_TATTOO, new GetLoveTattooResponseHandler());
    }

    private void getSkullTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_SKULL_TATTOO);

        // Result goes to SKULL_TATTOO.
        client.get(HomeActivity.this, Constant.GET_SKULL_TATTOO, new GetSkullTattooResponseHandler());
    }

    private void getSmileTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_SMILE_TATTOO);

        // Result goes to SMILE_TATTOO.
        client.get(HomeActivity.this, Constant.GET_SMILE_TATTOO, new GetSmileTattooResponseHandler());
    }

    private void getSnakeTattoImages() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(Constant.TIME_OUT);
        Log.e(TAG, "URL-" + Constant.GET_SNAKE_TATTOO);

        // Result goes to SNAKE_TATTOO, the last of the fifteen keys callApiOnceADay requires to be
        // non-empty.
        client.get(HomeActivity.this, Constant.GET_SNAKE_TATTOO, new GetSnakeTattooResponseHandler());
    }

    /**
     * Both buttons re-check connectivity when tapped. If a connection is now available they only
     * dismiss the dialog; if not, they dismiss it and finish the activity.
     */
    public void showAlertDialog(String msgTitle, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(msgTitle);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int arg1) {
                        if (isInternetConnection(HomeActivity.this)) {
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            finish();
                        }

                    }
                });

        alertDialogBuilder.setNegativeButton(getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int arg1) {

                        if (isInternetConnection(HomeActivity.this)) {
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();

                            finish();

                        }
                    }
                });


        AlertDialog alertDialog = alertDialogBuilder.create();
        // The dialog is not shown on an activity that is already finishing, because showing a
        // dialog on a window being torn down fails.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }


    /**
     * This is GetResponseHandler for a specific request
     */
    private class GetTattooResponseHandler extends AsyncHttpResponseHandler {

        /**
         * The handler was created on the UI thread, so the library delivers this callback there,
         * which allows the progressBar call. The body is stored as a string under KEY_TATTOO, and
         * today's date under PREF_DATE, the pair callApiOnceADay checks on the next launch.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                // new String without a charset decodes the bytes with the platform default
                // charset.
                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.KEY_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        /**
         * Failure only hides the spinner and logs. The previously cached list and PREF_DATE stay
         * as they were unless another request in the batch succeeds.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * This is GetResponseHandler for a specific request
     */
    private class GetCTattooResponseHandler extends AsyncHttpResponseHandler {

        /**
         * Stores the C list under KEY_CTATTOO and refreshes the shared PREF_DATE. A null body
         * leaves both untouched, though the spinner is still hidden.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET CTATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.KEY_CTATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        /**
         * Logs only. A missing KEY_CTATTOO value forces the whole batch to be refetched on the
         * next launch.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * This is GetResponseHandler for a specific request
     */
    private class GetSTattooResponseHandler extends AsyncHttpResponseHandler {

        /**
         * Stores the S list under KEY_STATTOO and refreshes PREF_DATE.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET STATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.KEY_STATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        /**
         * Logs only; the cached KEY_STATTOO value is left as it was.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Caches the bird list. Its key is the one initAPICall reads into prefBird.
     */
    private class GetBirdTattooResponseHandler extends AsyncHttpResponseHandler {

        /**
         * Saves the raw body under BIRD_TATTOO, then today's date under PREF_DATE.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET BIRD TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.BIRD_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        /**
         * Logs only; an empty BIRD_TATTOO value means the next launch refetches all fifteen lists.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Caches the butterfly list, read back into prefButterfly at start-up.
     */
    private class GetButterflyTattooResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET BUTTERFLY TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.BUTTERFLY_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Caches the cartoon list, read back into prefCartoon.
     */
    private class GetCartoonTattooResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET Cartoon TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.CARTOON_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Caches the Chinese list, read back into prefChinese.
     */
    private class GetChineseTattooResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET Chinese TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.CHINESE_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Caches the cross list, read back into prefCross.
     */
    private class GetCrossTattooResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET Cross TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.CROSS_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Caches the eagle list, read back into prefEagle.
     */
    private class GetEagleTattooResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET Eagle TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.EAGLE_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Caches the fish list, read back into prefFish.
     */
    private class GetFishTattooResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET Fish TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.FISH_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Caches the flower list, read back into prefFlower.
     */
    private class GetFlowerTattooResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET Flower TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.FLOWER_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Caches the love list, read back into prefLove.
     */
    private class GetLoveTattooResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET Love TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.LOVE_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Caches the skull list, read back into prefSkull.
     */
    private class GetSkullTattooResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET SKULL TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.SKULL_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }


    /**
     * Caches the smile list, read back into prefSmile.
     */
    private class GetSmileTattooResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET Smile TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.SMILE_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Caches the snake list, read back into prefSnake. Like every other handler, a success also
     * overwrites the shared PREF_DATE.
     */
    private class GetSnakeTattooResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            if (responseBody != null) {

                String responseJSON = new String(responseBody);
                Log.e(TAG, "GET Snake TATTOO RESPONSE-" + new String(responseBody));

                Utils.saveToUserDefaults(HomeActivity.this, Constant.SNAKE_TATTOO, responseJSON);
                Utils.saveToUserDefaults(HomeActivity.this, Constant.PREF_DATE, getCurrentDate());

            }
        }

        /**
         * Logs only; the spinner is hidden here as well, even if other requests are still running.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "FAILURE STATUS CODE-" + statusCode);
            Log.e(TAG, "FAILURE ERROR-" + error.getMessage());
            error.printStackTrace();
        }
    }

}
