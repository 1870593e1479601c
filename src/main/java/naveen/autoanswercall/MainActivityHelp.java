/*
 * Runs a menu screen that shows a banner ad and an interstitial ad, and sends its buttons to other
 * screens either straight away or after the interstitial closes. Buttons that go through the ad
 * store their destination in nextAction, and the interstitial's onAdClosed listener reads it,
 * starts that screen and loads a new ad. Nested AsyncTask classes fetch images into bitmap1 to
 * bitmap5 and one-line texts into package1 to package4 and fallbackPackage. The back-key dialog
 * reads those fields when it builds its four store tiles, so values that have arrived by then are
 * used and the others keep their defaults. permit asks for runtime permissions, and
 * onRequestPermissionsResult then opens the notification-listener settings once every one of them
 * is granted.
 */
package naveen.autoanswercall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MainActivityHelp extends Activity{

    /**
     * Banner created in onCreate and added to the linear2 layout; it loads one request there.
     */
    AdView adView ;
    /**
     * Stays null until onCreate runs, and rate, smsa, setwall and loading all dereference it, so
     * those methods rely on onCreate having run first.
     */
    InterstitialAd interstitialAd=null;
    int spareCounter=0;

    SharedPreferences prefs;
    /**
     * Of these request codes, MULTIPLE_PERMISSIONS_BACKUP is the only one that
     * onRequestPermissionsResult checks; results that arrive with any other code are ignored
     * there.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    public static final int MULTIPLE_PERMISSIONS_BACKUP = 444;
    private static final int PERMISSIONS_REQUEST_READ_SMS = 114;
    private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 112;
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 113;
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;

    String[] basicPermissions = {Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS };
    /**
     * checkPermissionsbackup walks this array, and every entry not yet granted goes into one
     * request.
     */
    String[] backupPermissions = {Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    int mode=1;

    /**
     * Static, so it is shared by every instance of this activity; onCreate replaces it with a new
     * MyService each time an instance is created.
     */
    public static MyService service;
    /**
     * Gate for showing the interstitial: loading, setwall, rate and smsa call show only while this
     * is 0. The back dialog sets it to 11 on its exit buttons and back to 0 on mar4.
     */
    int adShown=0;
    /**
     * Set to 1 by onAdLoaded once isLoaded confirms the ad, and cleared to 0 by loading after its
     * show attempt.
     */
    int adLoaded=0;

    /**
     * The tile click handlers treat any package text of 6 characters or fewer as absent and open a
     * fixed listing instead, so this one-character default always takes that branch until a
     * download overwrites it.
     */
    String package1="h";
    String package2="h";
    String package3="h";
    String package4="h";
    String fallbackPackage="h";
    String imageUrl1="http://apps-host.example/one.jpg";
    String imageUrl2="http://apps-host.example/two.jpg";
    String imageUrl3="http://apps-host.example/three.jpg";
    String imageUrl4="http://apps-host.example/four.jpg";
    String imageUrl5="http://apps-host.example/five.jpg";
    /**
     * Each of these dialogs is created in the matching DownloadImage task's onPreExecute and
     * dismissed in that task's onPostExecute.
     */
    ProgressDialog loadingDialog1;
    ProgressDialog loadingDialog2;
    ProgressDialog loadingDialog3;
    ProgressDialog loadingDialog4;
    ProgressDialog loadingDialog5;
    private SeekBar scanCountSeekBar = null;
    TextView scantxt=null;
    /**
     * Written under the key "flag" in the receiverdetails preferences on every onCreate; nothing
     * in this class assigns it after its declaration.
     */
    boolean flag=false;

    /**
     * Downloads one image on a worker thread and stores it in bitmap1 on the UI thread, with a
     * progress dialog showing in between.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog1 = new ProgressDialog(MainActivityHelp.this);
            loadingDialog1.setMessage("Loading...");
            loadingDialog1.setIndeterminate(false);
            loadingDialog1.show();
        }

        /**
         * args[0] is read inside the try, so a missing argument, a bad URL or a network error is
         * printed and null is returned. decodeStream also returns null for data it cannot decode,
         * and in each of these cases the dialog tile keeps its layout image.
         */
        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(args[0]).openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the UI thread, so this assignment cannot overlap with onKeyDown reading bitmap1.
         */
        protected void onPostExecute(Bitmap image) {
            bitmap1 = image;
            loadingDialog1.dismiss();
        }
    }

    /**
     * Same flow as DownloadImage, but it stores into bitmap2 and uses loadingDialog2.
     */
    private class DownloadImage2 extends AsyncTask<String, Void, Bitmap> {

        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog2 = new ProgressDialog(MainActivityHelp.this);
            loadingDialog2.setMessage("Loading...");
            loadingDialog2.setIndeterminate(false);
            loadingDialog2.show();
        }

        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(args[0]).openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap image) {
            bitmap2 = image;
            loadingDialog2.dismiss();
        }
    }


    /**
     * Same flow as DownloadImage, but it stores into bitmap3 and uses loadingDialog3.
     */
    private class DownloadImage3 extends AsyncTask<String, Void, Bitmap> {

        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog3 = new ProgressDialog(MainActivityHelp.this);
            loadingDialog3.setMessage("Loading...");
            loadingDialog3.setIndeterminate(false);
            loadingDialog3.show();
        }

        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(args[0]).openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap image) {
            bitmap3 = image;
            loadingDialog3.dismiss();
        }
    }

    /**
     * Same flow as DownloadImage, but it stores into bitmap4 and uses loadingDialog4.
     */
    private class DownloadImage4 extends AsyncTask<String, Void, Bitmap> {

        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog4 = new ProgressDialog(MainActivityHelp.this);
            loadingDialog4.setMessage("Loading...");
            loadingDialog4.setIndeterminate(false);
            loadingDialog4.show();
        }

        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(args[0]).openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap image) {
            bitmap4 = image;
            loadingDialog4.dismiss();

        }
    }


    /**
     * Same flow as DownloadImage, but it stores into bitmap5. onKeyDown uses that image on any
     * tile whose package text equals this app's own package.
     */
    private class DownloadImage5 extends AsyncTask<String, Void, Bitmap> {

        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog5 = new ProgressDialog(MainActivityHelp.this);
            loadingDialog5.setMessage("Loading...");
            loadingDialog5.setIndeterminate(false);
            loadingDialog5.show();
        }

        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(args[0]).openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap image) {
            bitmap5 = image;
            loadingDialog5.dismiss();

        }
    }







    /**
     * Reads a text resource at a fixed URL; the string passed to execute is ignored.
     */
    private class DownloadFileAsync1 extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... aurl) {

            try {

                URL url = new URL("http://apps-host.example/link1.txt");
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                String line;
                // Each line overwrites package1, so the last line wins: a response of "a.b.c"
                // followed by "x.y.z" leaves "x.y.z". An empty response leaves the default. If an
                // exception is thrown partway through, the value assigned last stays in place.
                while ((line = in.readLine()) != null) {
                    package1 = line;

                    // Every line read produces one progress message, and each message becomes a
                    // log entry and a long toast on the UI thread.
                    publishProgress("msg msg: " + package1);
                }



                in.close();


            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }

            catch (Exception e)
            {}

            // The result is not used; onPostExecute is empty.
            return null;

        }
        /**
         * Called on the UI thread once for each publishProgress call in doInBackground.
         */
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            Toast.makeText(getApplicationContext(), progress[0], Toast.LENGTH_LONG).show();

        }

        @Override
        protected void onPostExecute(String unused) {

        }
    }


    /**
     * Same flow as DownloadFileAsync1, but it fills package2 from its own fixed URL.
     */
    private class DownloadFileAsync2 extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... aurl) {

            try {

                URL url = new URL("http://apps-host.example/link2.txt");
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    package2 = line;

                    publishProgress("msg msg: " + package2);
                }



                in.close();


            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }

            catch (Exception e)
            {}

            return null;

        }
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            Toast.makeText(getApplicationContext(), progress[0], Toast.LENGTH_LONG).show();

        }

        @Override
        protected void onPostExecute(String unused) {

        }
    }


    /**
     * Same flow as DownloadFileAsync1, but it fills package3 from its own fixed URL.
     */
    private class DownloadFileAsync3 extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... aurl) {

            try {

                URL url = new URL("http://apps-host.example/link3.txt");
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    package3 = line;

                    publishProgress("msg msg: " + package3);
                }



                in.close();


            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }

            catch (Exception e)
            {}

            return null;

        }
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            Toast.makeText(getApplicationContext(), progress[0], Toast.LENGTH_LONG).show();

        }

        @Override
        protected void onPostExecute(String unused) {

        }
    }


    /**
     * Same flow as DownloadFileAsync1, but it fills package4 from its own fixed URL.
     */
    private class DownloadFileAsync4 extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... aurl) {

            try {

                URL url = new URL("http://apps-host.example/link4.txt");
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    package4 = line;

                    publishProgress("msg msg: " + package4);
                }



                in.close();


            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }

            catch (Exception e)
            {}

            return null;

        }
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            Toast.makeText(getApplicationContext(), progress[0], Toast.LENGTH_LONG).show();

        }

        @Override
        protected void onPostExecute(String unused) {

        }
    }

    /**
     * Same flow as DownloadFileAsync1, but it fills fallbackPackage. The tile handlers open that
     * listing in place of any tile whose package text equals this app's own package.
     */
    private class DownloadFileAsync5 extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... aurl) {

            try {

                URL url = new URL("http://apps-host.example/link5.txt");
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    fallbackPackage = line;

                    publishProgress("msg msg: " + fallbackPackage);
                }



                in.close();


            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }

            catch (Exception e)
            {}

            return null;

        }
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            Toast.makeText(getApplicationContext(), progress[0], Toast.LENGTH_LONG).show();

        }

        @Override
        protected void onPostExecute(String unused) {

        }
    }




    /**
     * Collects every backupPermissions entry that is not granted. If there is at least one, it
     * requests only those under MULTIPLE_PERMISSIONS_BACKUP and returns false. When all four are
     * already granted it returns true and makes no request, so onRequestPermissionsResult is not
     * called.
     */
    private boolean checkPermissionsbackup() {


        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:backupPermissions) {
            int result = ContextCompat.checkSelfPermission(this,p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        if (!listPermissionsNeeded.isEmpty() ) {
            // The array is sized to the list, so toArray fills it in place with just the missing
            // permissions.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MULTIPLE_PERMISSIONS_BACKUP);
            return false;
        }
        return true;
    }


    /**
     * An AsyncTask instance can be executed only once, so each call builds a new task; the " "
     * argument is not read by doInBackground.
     */
    private void startDownload1() {
        new DownloadFileAsync1().execute(" ");
    }

    /**
     * Starts a new DownloadFileAsync2 in the same way.
     */
    private void startDownload2() {
        new DownloadFileAsync2().execute(" ");
    }

    /**
     * Starts a new DownloadFileAsync3 in the same way.
     */
    private void startDownload3() {
        new DownloadFileAsync3().execute(" ");
    }

    /**
     * Starts a new DownloadFileAsync4 in the same way.
     */
    private void startDownload4() {
        new DownloadFileAsync4().execute(" ");
    }

    /**
     * Starts a new DownloadFileAsync5, which fills fallbackPackage.
     */
    private void startDownload5() {
        new DownloadFileAsync5().execute(" ");
    }



    // Called with the outcome of the permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        //Check here is your requestCode
        if (requestCode == MULTIPLE_PERMISSIONS_BACKUP ) {
            // The result arrays come back empty when the request was interrupted, and in that case
            // nothing is done.
            if(grantResults.length >0){
                //Initialize a string
                String permissionsDenied = "";
                // Builds a newline-separated list of denied names. If only READ_SMS is refused,
                // the list becomes "\nandroid.permission.READ_SMS", which is not empty, so the
                // settings screen is not opened.
                for(int i = 0; i < permissions.length; i++){
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                        permissionsDenied += "\n" + permissions[i];
                    }
                }
                    // Notification access is asked for once, when all of them are granted.
                    if(permissionsDenied.equals("")){
                        try {



                            // The secure setting lists the enabled listener components, and a
                            // match on this app's package name skips the settings screen. If the
                            // setting is unset, getString returns null, and the catch below
                            // swallows the resulting exception, so no screen opens.
                            if (!Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners").contains(
                                    getApplicationContext().getPackageName()
                            )) {
                                Intent intent = new Intent(
                                        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                // NEW_TASK starts the settings screen in its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }




                        } catch (Exception e) {
                        }
                    }
            }
        }
    }




    /**
     * Tries the market: URI first. If no app handles it, startActivity throws
     * ActivityNotFoundException and the catch retries with the web listing address. If that also
     * fails, the exception leaves this method; the tile listeners catch it.
     */
    final void openStoreListing(String packageName) {
        // Tries Android market URI
        try {
            String url = "market://details?id=" + packageName;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            String url = "https://play.google.com/store/apps/details?id="
                    + packageName;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }


    /**
     * Opens SMSMainActivitySettings directly, without going through the interstitial.
     */
    public void help(View arg) {

        Intent t = new Intent().setClass(this, SMSMainActivitySettings.class);
        startActivity(t);

    }

    /**
     * Destination read by onAdClosed: 1 opens MainActivity, 2 opens SMSMainActivitySettings and 3
     * opens the live-wallpaper screen. Any other value opens nothing.
     */
    int nextAction=0;
    /**
     * If an ad has been reported loaded, this shows it (only while adShown is 0) and clears
     * adLoaded; otherwise it requests a new ad. Exceptions are swallowed, including the one thrown
     * when interstitialAd is still null.
     */
    public void loading() {

        try {
            if (adLoaded == 1) {
                if(adShown==0)
                    interstitialAd.show();
                adLoaded = 0;

            } else {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

        }
        catch (Exception e)
        {}

    }


    /**
     * Runs the same listener-settings check as the permission callback, but from a view click; the
     * view argument is not used.
     */
    public void notify(View view) {


        try {


            if (!Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners").contains(
                    getApplicationContext().getPackageName()
            )) {
                Intent intent = new Intent(
                        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }




        } catch (Exception e) {
        }



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main2);

        // Create a banner sized AdView.
        adView = new AdView(this);
        // The ad unit id comes from string resources, so it can be changed without touching this
        // code.
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new ToastAdListener(this));

        // Add the adView to the view group with the layoutParams.
        LinearLayout layout;
        layout=(LinearLayout)findViewById(R.id.linear2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(adView, params);

        // Load an adRequest into the adView.
        adView.loadAd(new AdRequest.Builder().build());





        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_id));
// Load an ad into the InterstitialAd.
        interstitialAd.loadAd(new AdRequest.Builder().build());




        // This listener is attached after the first load request is made.
        interstitialAd.setAdListener(new AdListener() {

            @Override public void onAdLoaded() {

                // adLoaded is set only after isLoaded confirms the ad, which is the flag loading
                // checks before calling show.
                if (interstitialAd.isLoaded()) {
                    adLoaded = 1;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // Dispatches on the stored nextAction, then requests a new ad, because an interstitial
            // can be shown only once per load.
            @Override
            public void onAdClosed() {
                if (nextAction==1) {
                    Intent i = new Intent().setClass(MainActivityHelp.this, MainActivity.class);
                    startActivity(i);
                }

                if (nextAction==2) {
                    Intent t = new Intent().setClass(MainActivityHelp.this, SMSMainActivitySettings.class);
                    startActivity(t);
                }

                if (nextAction==3) {

                    Intent intent = new Intent();
                    try {

                        // From API 16 onward, ACTION_CHANGE_LIVE_WALLPAPER is given the
                        // shakeWallpaper component so that wallpaper opens directly. Older
                        // versions open the general live-wallpaper chooser instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            String pkgReceiver = MainActivityHelp.class.getPackage().getName();
                            String classReceiver = shakeWallpaper.class.getCanonicalName();
                            ComponentName cmpName = new ComponentName(pkgReceiver, classReceiver);
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cmpName);
                            startActivityForResult(intent, 0);
                            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

                        }

                        else {

                            try {


                                Intent t = new Intent();
                                t.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                                startActivity(t);

                                Toast.makeText(getApplicationContext(), "Set Live Wallpaper", Toast.LENGTH_SHORT).show();
                            } catch (android.content.ActivityNotFoundException anfe) {

                            }

                        }
                    } catch (Exception e) {
                        // Any exception on the newer path ends here with this toast. On the older
                        // path, ActivityNotFoundException is caught by the inner block, so no
                        // toast appears.
                        Toast.makeText(getApplicationContext(), "Live wallpaper is not available", Toast.LENGTH_SHORT).show();
                    }

                }
                interstitialAd.loadAd(new AdRequest.Builder().build());
                // 132 matches none of the three branches, so a later close with no new button
                // press starts nothing.
                nextAction=132;

            }

        }
        );


        try {
            service = new MyService();
            // Stores flag on every onCreate; commit writes synchronously before returning.
            prefs = this.getSharedPreferences("receiverdetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Log.d("flag",""+flag);
            editor.putBoolean("flag", flag);
            editor.commit();



        } catch (Exception e) {

        }



        scanCountSeekBar = (SeekBar) findViewById(R.id.progress1);
        scantxt = (TextView) findViewById(R.id.scantxt);
        scanCountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // The listener keeps its own copy of the progress, updated on every change and read
            // when the touch ends.
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


                // The stored count is at least 1, and the text shows the stored count.
                if(progress==0)
                    progress=1;

                // The count is saved only when a touch ends. For example, releasing at 5 shows "5
                // Times Scans to UnLock Mobile" and stores count 5.
                scantxt.setText(progress+" Times Scans to UnLock Mobile");
                final SharedPreferences prefs3 = getSharedPreferences("cube2settings",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor3 = prefs3.edit();

                // "is" is reset to false each time a new count is saved.
                editor3.putBoolean("is",false);


                editor3.putInt("count",progress);
                editor3.commit();

            }

        });







    }




    /**
     * Opens MainActivity directly, without going through the interstitial.
     */
    public void test(View arg) {


        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);

    }

    /**
     * Also opens MainActivity directly, building the intent with setClass.
     */
    public void pin(View arg) {

        Intent i = new Intent().setClass(this, MainActivity.class);
        startActivity(i);

    }

    /**
     * Each bitmap stays null until its DownloadImage task finishes; onKeyDown leaves the layout's
     * image in place for any that are still null.
     */
    Bitmap bitmap1;
    Bitmap bitmap2;
    Bitmap bitmap3;
    Bitmap bitmap4;
    Bitmap bitmap5;

    /**
     * On the back key, builds and shows the four-tile dialog. For every key it returns false and
     * does not call super.onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog2, null);
            // dialog style from the app resources
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.NewDialog);
            dialog.setView(dialogView);
            dialog.setCancelable(true);
            final AlertDialog alert = dialog.create();
            Window window = alert.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // The mapping is reversed: appImage4 (imageView14) shows and opens package1, while
            // appImage1 (imageView18) shows and opens package4.
            ImageView appImage4 = (ImageView) dialogView.findViewById(R.id.imageView14);
            ImageView appImage3 = (ImageView) dialogView.findViewById(R.id.imageView15);
            ImageView appImage2 = (ImageView) dialogView.findViewById(R.id.imageView17);
            ImageView appImage1 = (ImageView) dialogView.findViewById(R.id.imageView18);

            if (bitmap4 != null)
                appImage1.setImageBitmap(bitmap4);
            // When a tile's package text is this app's own package, bitmap5 replaces its image,
            // matching the click handler that then opens fallbackPackage.
            if (package4.equals(getPackageName()) && bitmap5 != null)
                appImage1.setImageBitmap(bitmap5);

            if (bitmap3 != null)
                appImage2.setImageBitmap(bitmap3);
            if (package3.equals(getPackageName()) && bitmap5 != null)
                appImage2.setImageBitmap(bitmap5);


            if (bitmap2 != null)
                appImage3.setImageBitmap(bitmap2);
            if (package2.equals(getPackageName()) && bitmap5 != null)
                appImage3.setImageBitmap(bitmap5);


            if (bitmap1 != null)
                appImage4.setImageBitmap(bitmap1);
            if (package1.equals(getPackageName()) && bitmap5 != null)
                appImage4.setImageBitmap(bitmap5);






            // A single Animation instance is started on all four tiles.
            Animation animFadein= AnimationUtils.loadAnimation(MainActivityHelp.this,R.anim.scale_up);
            appImage4.startAnimation(animFadein);
            appImage3.startAnimation(animFadein);
            appImage2.startAnimation(animFadein);
            appImage1.startAnimation(animFadein);



            final ImageView no = (ImageView) dialogView.findViewById(R.id.neg);

            final ImageView mar5 = (ImageView) dialogView.findViewById(R.id.imageView20);
            final ImageView mar2 = (ImageView) dialogView.findViewById(R.id.mar2);
            final ImageView mar4 = (ImageView) dialogView.findViewById(R.id.mar4);

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A nonzero adShown stops any later interstitial show. The activity finishes,
                    // and the dialog is dismissed after that.
                    adShown = 11;

                    finish();
                    alert.dismiss();

                }
            });

            // This button has an empty click handler.
            mar5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            mar2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same exit path as the neg button: it blocks ads, finishes and dismisses.
                    adShown = 11;

                    finish();
                    alert.dismiss();


                }
            });


            mar4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets ads back to allowed and only closes the dialog, so the activity stays
                    // open.
                    adShown = 0;
                    alert.dismiss();
                }
            });

            appImage4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {

                        // Worked case: with the default text (1 character) the fixed listing
                        // opens. A fetched name of 7 or more characters opens its own listing,
                        // unless it equals this app's package, in which case fallbackPackage
                        // opens. The dialog is dismissed whether or not the store call throws.
                        if (package1.length() > 6) {

                            if (package1.equals(getPackageName()))
                                openStoreListing(fallbackPackage);
                            else
                                openStoreListing(package1);

                        } else {

                            openStoreListing("appmaker.Transparent");

                        }

                    } catch (Exception e) {

                    }
                    alert.dismiss();

                }
            });


            appImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // Same decision as the first tile, applied to package2 with its own fixed
                        // listing.
                        if (package2.length() > 6) {

                            if (package2.equals(getPackageName()))
                                openStoreListing(fallbackPackage);
                            else

                                openStoreListing(package2);

                        } else {

                            openStoreListing("appmaker.mycomputerthemefilemanager");

                        }

                    } catch (Exception e) {

                    }
                    alert.dismiss();

                }
            });

            appImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // Same decision as the first tile, applied to package3 with its own fixed
                        // listing.
                        if (package3.length() > 6) {

                            if (package3.equals(getPackageName()))
                                openStoreListing(fallbackPackage);
                            else
                                openStoreListing(package3);

                        } else {

                            openStoreListing("appmaker.mypdfscanner");

                        }

                    } catch (Exception e) {

                    }
                    alert.dismiss();


                }
            });




            appImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // Same decision as the first tile, applied to package4 with its own fixed
                        // listing.
                        if (package4.length() > 6) {

                            if (package4.equals(getPackageName()))
                                openStoreListing(fallbackPackage);
                            else
                                openStoreListing(package4);

                        } else {

                            openStoreListing("appstudio.photoinphoto.camera.photoframes");

                        }

                    } catch (Exception e) {

                    }
                    alert.dismiss();
                }
            });





            // Clearing the dim flag leaves the activity behind the dialog undimmed, and the dialog
            // is centred.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wlp.gravity = Gravity.CENTER;


            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    // getIdentifier returns 0 when the platform has no view by that name;
                    // findViewById then returns null and the divider is left alone.
                    int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                    View divider = alert.findViewById(dividerId);
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }

                }
            });

            // The modified attributes are applied and the window background is made transparent
            // before show.
            window.setAttributes(wlp);
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert.show();

        }
        return false;
    }

    /**
     * When an ad is loaded, this shows it (only while adShown is 0) and leaves opening the
     * wallpaper to onAdClosed through nextAction 3. Otherwise it opens the wallpaper screen right
     * away, using the same version split as onAdClosed.
     */
    public void setwall(View view) {

        if (interstitialAd.isLoaded()) {
            if (adShown == 0)
                interstitialAd.show();
            nextAction = 3;
        } else {

            Intent intent = new Intent();
            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    String pkgReceiver = MainActivityHelp.class.getPackage().getName();
                    String classReceiver = shakeWallpaper.class.getCanonicalName();
                    ComponentName cmpName = new ComponentName(pkgReceiver, classReceiver);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cmpName);
                    startActivityForResult(intent, 0);
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                } else {

                    try {


                        Intent t = new Intent();
                        t.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                        startActivity(t);
                        Toast.makeText(getApplicationContext(), "Set Live Wallpaper", Toast.LENGTH_SHORT).show();
                    } catch (android.content.ActivityNotFoundException anfe) {

                    }


                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Live wallpaper is not available", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Sends a plain share with a subject and this app's store address through a chooser, so the
     * user picks the app that sends it.
     */
    public void shareit(View view) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Caller name Announcer");
        emailIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+getPackageName());
        startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }


    /**
     * Opens this app's own store listing.
     */
    public void telugu(View view) {

        openStoreListing(getPackageName());
    }


    /**
     * Goes to MainActivity, either after the interstitial through nextAction 1 or straight away
     * when no ad is loaded.
     */
    public void rate(View view) {

        if (interstitialAd.isLoaded()) {
            if (adShown == 0)
                interstitialAd.show();
            nextAction=1;
        }


        else
        {

            Intent t = new Intent().setClass(MainActivityHelp.this, MainActivity.class);
            startActivity(t);
        }



    }

    /**
     * Goes to SMSMainActivitySettings, either after the interstitial through nextAction 2 or
     * straight away when no ad is loaded.
     */
    public void smsa(View view) {

        if (interstitialAd.isLoaded()) {
            if (adShown == 0)
                interstitialAd.show();
            nextAction=2;
        }


        else
        {

            Intent t = new Intent().setClass(MainActivityHelp.this, SMSMainActivitySettings.class);
            startActivity(t);
        }

    }


    public void permit(View view) {



        // Runtime requests apply from API 23; below that, the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The boolean result is not used. When everything is already granted, no callback
            // follows, so the notification-listener step is not reached from here.
            checkPermissionsbackup();
        }


    }
}
