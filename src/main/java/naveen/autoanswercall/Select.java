/*
 * Full-screen activity that previews background images bk1 to bk22 on one layout and lets the user
 * step through them with left and right, which share the position field and cycle the range. send
 * saves the choice as "back" plus position under "imagepath" in the "imagedata" preferences and
 * closes the activity. setwall asks for confirmation, saves the same key, then opens the system
 * live-wallpaper screen for the shakeWallpaper component. onCreate must run before any of these,
 * because it binds wallLayout, shows bk1 and loads a banner ad.
 */
package naveen.autoanswercall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Select extends Activity {
	/**
	 * Banner ad built and attached in onCreate.
	 */
	AdView adView;
	/**
	 * View whose background shows the current image; bound in onCreate, so left, right and the
	 * initial image depend on onCreate having run.
	 */
	LinearLayout wallLayout;
	int counter = 0;
	String pendingName = "";
	String pendingPath = "";
	String pendingText = "";

	
private InterstitialAd mInterstitial = null;


protected boolean enabled = true;
protected int delayMs = 1000;
/**
 * Index of the image on screen, kept in 1..22 by left and right; it starts at 1 to match the bk1
 * set in onCreate.
 */
int position=1;
/**
 * Set to 10 by a forward step in right(); send and setwall store the same value whichever mode
 * holds.
 */
int mode=0;




private View.OnClickListener onButtonClick = new ButtonClickListener(this);


/**
 * Runs DownloadFileAsync with a single-space string argument, which doInBackground does not read.
 */
private void startDownload() {
   
        
            new DownloadFileAsync(this).execute(new String[]{" "});
      
    }


	
		/**
		 * Steps back one background. Going left from position 1 wraps to 22, the top of the range
		 * right() reaches.
		 */
		public void left(View v){
			// After the decrement position is 1..21, so exactly one branch below sets the matching
			// image, e.g. 12 becomes 11 and bk11.
			if (position > 1) {
				position--;
				if (position == 1) {
					wallLayout.setBackgroundResource(R.drawable.bk1);
				
				}
				else if (position == 2) {
					wallLayout.setBackgroundResource(R.drawable.bk2);
				
				}
				else if (position == 3) {
					wallLayout.setBackgroundResource(R.drawable.bk3);
					
				}
				else if (position == 4) {
					wallLayout.setBackgroundResource(R.drawable.bk4);
				
				}
				else if (position == 5) {
					wallLayout.setBackgroundResource(R.drawable.bk5);
					
				}
				else if (position == 6) {
					wallLayout.setBackgroundResource(R.drawable.bk6);
				
				}
				else if (position == 7) {
					wallLayout.setBackgroundResource(R.drawable.bk7);
					
				}
				
				else if (position == 8) {
					wallLayout.setBackgroundResource(R.drawable.bk8);
					
				}
				else if (position == 9) {
					wallLayout.setBackgroundResource(R.drawable.bk9);
					
				}
				else if (position == 10) {
					wallLayout.setBackgroundResource(R.drawable.bk10);
					
				}
				// A new if rather than else-if; it matches only 11 to 21, so positions 1 to 10,
				// already handled above, pass through without a second background change.
				if (position == 11) {
					wallLayout.setBackgroundResource(R.drawable.bk11);
				
				}
				else if (position == 12) {
					wallLayout.setBackgroundResource(R.drawable.bk12);
					
				}
				else if (position == 13) {
					wallLayout.setBackgroundResource(R.drawable.bk13);
					
				}
				else if (position == 14) {
					wallLayout.setBackgroundResource(R.drawable.bk14);
					
				}
				else if (position == 15) {
					wallLayout.setBackgroundResource(R.drawable.bk15);
				}
				else if (position == 16) {
					wallLayout.setBackgroundResource(R.drawable.bk16);
				}
				else if (position == 17) {
					wallLayout.setBackgroundResource(R.drawable.bk17);
				}
				else if (position == 18) {
					wallLayout.setBackgroundResource(R.drawable.bk18);
				}
				else if (position == 19) {
					wallLayout.setBackgroundResource(R.drawable.bk19);
				}
				else if (position == 20) {
					wallLayout.setBackgroundResource(R.drawable.bk20);
				}
				else if (position == 21) {
					wallLayout.setBackgroundResource(R.drawable.bk21);
				}
			}//end position>1
			else {
				// Wrap to the last image when stepping left from the first.
				position = 22;
				wallLayout.setBackgroundResource(R.drawable.bk22);
				
			}
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	        // The no-title feature has to be requested before setContentView adds content, or the
	        // framework throws.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.selectwall);
	        wallLayout = (LinearLayout) findViewById(R.id.parent);
	
	   		
	        // The banner's unit id comes from string resources, and it uses the standard banner
	        // size.
	        this.adView = new AdView(this);
	        this.adView.setAdUnitId(getResources().getString(R.string.admob_ad_unit_id));
	        this.adView.setAdSize(AdSize.BANNER);
	        this.adView.setAdListener(new ToastAdListener(this));

	        LinearLayout layout = (LinearLayout) findViewById(R.id.select_layout);

	        // Full width and only as tall as the ad, appended to the end of select_layout.
	        RelativeLayout.LayoutParams adParams =
	            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	       

	        layout.addView(this.adView, adParams);
	       

	        this.adView.loadAd(new AdRequest.Builder().build()); 
	        // Matches the starting position of 1.
	        wallLayout.setBackgroundResource(R.drawable.bk1);

	       
		}
		 /**
		  * Back finishes the activity; false is returned for every key, so no key event is
		  * reported as consumed.
		  */
		 @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
		         //Handle the back button
		         if(keyCode == KeyEvent.KEYCODE_BACK) {
		             finish();
		         }     

		        return false;

		    }
		
		public void right(View v) {
			// Below 22 step forward; at 22 wrap to 1, e.g. 22 becomes 1 and shows bk1, and mode
			// stays unchanged on that wrap.
			if (position < 22) {


				// After this increment position is 2..22, and one branch of the two chains below
				// sets the matching image.
				position++;

				if (position == 1) {
					wallLayout.setBackgroundResource(R.drawable.bk1);
				
				}
				else if (position == 2) {
					wallLayout.setBackgroundResource(R.drawable.bk2);
				
				}
				else if (position == 3) {
					wallLayout.setBackgroundResource(R.drawable.bk3);
					
				}
				else if (position == 4) {
					wallLayout.setBackgroundResource(R.drawable.bk4);
				
				}
				else if (position == 5) {
					wallLayout.setBackgroundResource(R.drawable.bk5);
					
				}
				else if (position == 6) {
					wallLayout.setBackgroundResource(R.drawable.bk6);
				
				}
				else if (position == 7) {
					wallLayout.setBackgroundResource(R.drawable.bk7);
					
				}
				
				else if (position == 8) {
					wallLayout.setBackgroundResource(R.drawable.bk8);
					
				}
				else if (position == 9) {
					wallLayout.setBackgroundResource(R.drawable.bk9);
					
				}
				else if (position == 10) {
					wallLayout.setBackgroundResource(R.drawable.bk10);
					
				}
				// As in left(), a separate chain covering 11 to 22; lower positions were handled
				// by the chain above.
				if (position == 11) {
					wallLayout.setBackgroundResource(R.drawable.bk11);
				
				}
				else if (position == 12) {
					wallLayout.setBackgroundResource(R.drawable.bk12);
					
				}
				else if (position == 13) {
					wallLayout.setBackgroundResource(R.drawable.bk13);
					
				}
				else if (position == 14) {
					wallLayout.setBackgroundResource(R.drawable.bk14);
					
				}
				else if (position == 15) {
					wallLayout.setBackgroundResource(R.drawable.bk15);
					
				}
				else if (position == 16) {
					wallLayout.setBackgroundResource(R.drawable.bk16);
					
				}
				else if (position == 17) {
					wallLayout.setBackgroundResource(R.drawable.bk17);
				
				}
				else if (position == 18) {
					wallLayout.setBackgroundResource(R.drawable.bk18);
					
				}
				else if (position == 19) {
					wallLayout.setBackgroundResource(R.drawable.bk19);
					
				}
				else if (position == 20) {
					wallLayout.setBackgroundResource(R.drawable.bk20);
					
				}
				else if (position == 21) {
					wallLayout.setBackgroundResource(R.drawable.bk21);
				
				}
				else if (position == 22) {
					wallLayout.setBackgroundResource(R.drawable.bk22);
					
				}

				// Only a forward step that does not wrap sets mode.
				mode = 10;
			} else {
				position = 1;
				wallLayout.setBackgroundResource(R.drawable.bk1);
			}
		}
		/**
		 * Stores the on-screen choice, e.g. position 5 as "back5", then closes the activity.
		 */
		public void send(View v){
			
			SharedPreferences sharedPreferences=getSharedPreferences("imagedata", MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			if(mode==0){
				editor.putString("imagepath","back" + position);

			}

			else 
			{
				editor.putString("imagepath","back" + position);

			}
			// commit writes synchronously, so the value is on disk before finish() closes the
			// activity.
			editor.commit();
		  finish();
		}
		/*Live wall paper*/
		public void setwall(View v){
			// Look for an Interstitial Ad.

			if (mInterstitial != null) {
				// Loads an interstitial only when one has been assigned.
				mInterstitial.loadAd(new AdRequest.Builder().build());
			}


			AlertDialog.Builder adb = new AlertDialog.Builder(Select.this);

			adb.setTitle("Do you want set this as live wallpaper");

			adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which)



				{
					// Saves the same "imagepath" value as send before the wallpaper screen opens;
					// any failure here is swallowed so the screen still opens.
					try{SharedPreferences sharedPreferences=getSharedPreferences("imagedata", MODE_PRIVATE);
					SharedPreferences.Editor editor=sharedPreferences.edit();
					if(mode==0){
						editor.putString("imagepath","back" + position);

					}

					else 
					{
						editor.putString("imagepath","back" + position);

					}
					editor.commit();}catch(Exception e){}
					Intent in = new Intent();

					try {
					// From Jelly Bean on, the preview for this app's shakeWallpaper service opens
					// directly; older releases only get the general live-wallpaper chooser.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
						in.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
						// The component is this package's name plus the wallpaper class's
						// canonical name; it is started with request code 0.
						in.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
								new ComponentName(Select.class.getPackage().getName(), shakeWallpaper.class.getCanonicalName()));
						startActivityForResult(in, 0);
						in.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					} else {
						try {
							Intent intent = new Intent();
							intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
							startActivity(intent);
							Toast.makeText(getApplicationContext(),"Set Touch Me Love U Live Wall Pappers",
									Toast.LENGTH_SHORT).show();
						} catch (ActivityNotFoundException e) {
						}
					}
					} catch (Exception e) {
						// Reached when the newer-release path throws, e.g. when no activity
						// handles the intent.
						Toast.makeText(getApplicationContext(), "Live wallpaper is not available",
								Toast.LENGTH_SHORT).show();
					}



				}

			});


			adb.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});


			// The No button has an empty handler, so it only closes the dialog.
			adb.show();

		}}
