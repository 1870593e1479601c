/*
 * Drives the app's main screen: it starts or stops CallService, stores on/off choices for the
 * caller announcer and the unknown-calls announcer, and sets the screen background from a built-in
 * drawable, a gallery pick or a camera result. These choices live in the private "imagedata"
 * preferences under "imagepath", "announcer", "unknown" and "callduration", and onCreate and
 * onResume read them back. When an interstitial is loaded, the settings, gallery and select
 * buttons show it first and record the wanted screen in pendingAction. The ad listener's
 * onAdClosed then opens that screen and requests the next ad. With no ad ready, the buttons open
 * their screen at once.
 */
package naveen.autoanswercall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;

public class MainActivity extends Activity {

	/**
	 * The caller ID button's label doubles as its state: its click handler compares the current
	 * text, so the label strings set in onCreate, onResume and that handler must match exactly.
	 */
	Button pickImageButton, callerIdButton, exitButton,selectButton;
	String imagePath;
	/**
	 * Request code for the gallery pick. Both the direct button path and onAdClosed launch with
	 * it, so both land in the same branch of onActivityResult.
	 */
	static int IMG_RESULT = 11;
	ImageView backgroundView;
	Button settingsButton, announcerButton,unknownCallsButton;

	/**
	 * Request code matched by the camera branch of onActivityResult. It differs from IMG_RESULT
	 * (11), so one result never enters both branches.
	 */
	private int CAMERA_REQUEST = 1;
	Uri imageUri;
	/**
	 * Path of the last camera image, taken from the media store DATA column or, when that is null,
	 * from the URI itself.
	 */
	private String mPath;

	private Bitmap mBitmap = null;
	/**
	 * Created and given its first load request in onCreate. Of the flags declared below, a
	 * non-zero adSkip suppresses every show() call (the exit button sets it to 11), and adLoaded
	 * is set to 1 by onAdLoaded and read by loading(). announcerState and unknownState are 0 when
	 * the matching preference is "yes" and 1 otherwise.
	 */
	InterstitialAd mInterstitial=null;
	// pendingAction: screen to open once the interstitial is closed (1 settings, 2 gallery, 3 select)
	int adSkip=0,adLoaded=0,pendingAction=0,announcerState=0,unknownState=0;

	/**
	 * Resolves a content URI to a file path by querying its DATA column and reading the first row.
	 * It returns null when the query yields no cursor, and the camera branch then falls back to
	 * the URI's own path.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String path = null;
		String[] proj = { MediaStore.MediaColumns.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}

		return path;
	}
	 /**
	  * When adLoaded is 1, it shows the ad unless adSkip is set, then clears adLoaded. The inner
	  * if covers only show(), so adLoaded is reset even when the ad is skipped. Otherwise it
	  * requests a new ad. Any exception is swallowed.
	  */
	 public void loading()
	   { try{  
		   if(adLoaded==1)
	      {  if(adSkip==0)
	    	  mInterstitial.show();
	    	  adLoaded=0;
	      }
	    	  else
	    	  {
	    	  AdRequest adRequest = new AdRequest.Builder().build();	    		 
			   mInterstitial.loadAd(adRequest);
	    	  } }catch(Exception e){}
	   }
	/**
	 * Handles two results: a gallery pick (IMG_RESULT, only with RESULT_OK and data) and a camera
	 * result (CAMERA_REQUEST with data). Each sets the image as the background and stores its path
	 * under "imagepath". Because a path matches none of back1..back22, onCreate later treats it as
	 * a file.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SharedPreferences settings = getSharedPreferences("imagedata", Context.MODE_PRIVATE);
	     Editor editor=null;
		try {
			// Any failure in this branch, such as a null path or a failed query, ends in the
			// "Please try again" toast instead of a crash.
			if (requestCode == IMG_RESULT && resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();

				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				try {
					imagePath = cursor.getString(columnIndex);
				} finally {
					// Closed in finally, so the cursor is released even when getString throws.
					cursor.close();
				}

				backgroundView.setBackgroundDrawable(Drawable.createFromPath(imagePath));

				editor = settings.edit();
				editor.putString("imagepath", imagePath);
				// commit writes synchronously, so the path is saved before this method returns.
				editor.commit();

			}
		} catch (Exception e) {
			Toast.makeText(MainActivity.this, "Please try again",
					Toast.LENGTH_LONG).show();
		}

		// Runs for any result code as long as data is present, unlike the gallery branch.
		if (requestCode == CAMERA_REQUEST && data != null) {
			imageUri = data.getData();
			mPath = getRealPathFromURI(imageUri);
			if (mPath == null)
				mPath = imageUri.getPath();

			if (mPath != null) {
				mBitmap = BitmapFactory.decodeFile(mPath);
				// With a readable file, mBitmap first becomes a 100x100 copy. The getBitmap call
				// below then replaces it with the full-size image, so the 100x100 copy is shown
				// only if that call throws.
				mBitmap = Bitmap.createScaledBitmap(mBitmap, 100, 100,
						true);
				editor = settings.edit();
				editor.putString("imagepath", mPath);
			}
			try {
				mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
						imageUri);
				Log.d("image", "" + mBitmap);

			} catch (FileNotFoundException e) {
				Log.d("Exception", "FileNotFoundException");
				e.printStackTrace();
			} catch (IOException e) {
				Log.d("Exception", "IOException");
				e.printStackTrace();
			}

			backgroundView.setBackgroundDrawable(null);
			Drawable  drawable  = new BitmapDrawable(getResources(), mBitmap);
			backgroundView.setBackgroundDrawable(drawable);
			// Commits the "imagepath" edit queued above, after the background has been set.
			editor.commit();
		}

	}
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after content has
		// been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);
		pickImageButton = (Button) findViewById(R.id.OpenGalleryButton);
		 unknownCallsButton = (Button) findViewById(R.id.unknownCalls);
		
		backgroundView = (ImageView) findViewById(R.id.ImageBack);
		callerIdButton = (Button) findViewById(R.id.callerId);
		exitButton = (Button) findViewById(R.id.exitButton);
		settingsButton = (Button) findViewById(R.id.settingButton);
		selectButton = (Button) findViewById(R.id.selectButton);
		announcerButton = (Button) findViewById(R.id.callerAnnouncerButton);
		mInterstitial=new InterstitialAd(this);
		// The ad unit id comes from the string resource Intestatial_ad.
		mInterstitial.setAdUnitId(getResources().getString(R.string.Intestatial_ad));
		
		   // Prepare an Interstitial Ad Listener
		AdRequest adRequest = new AdRequest.Builder().build();	    		 
		// The listener attached next is what turns a finished load into adLoaded = 1.
		mInterstitial.loadAd(adRequest);
		mInterstitial.setAdListener(new AdListener() {
	          public void onAdLoaded() {
	            // adLoaded is set only after isLoaded() confirms the ad. The buttons check
	            // isLoaded() directly, so adLoaded matters only to loading().
	            if (mInterstitial.isLoaded()){
	            	adLoaded=1;
	            }
	              }
	          public void onAdClosed() {
	        	  // The button assigns pendingAction just after show(), and this callback fires
	        	  // when the ad closes, so it sees that value: 1 opens settings, 2 the gallery, 3
	        	  // Select. The value is not cleared and stays until the next button press changes
	        	  // it.
	        	  if(pendingAction==1){
	        		  Intent settingintent = new Intent().setClass(MainActivity.this,MainActivitySettings.class);
	  					startActivity(settingintent);
	        	  }
	        	  if(pendingAction==2){
	        		  Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
		  						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		  				startActivityForResult(photoPickerIntent, IMG_RESULT);
	        	  }
	        	  if(pendingAction==3){
	        		  Intent select=new Intent().setClass(MainActivity.this, Select.class);
	        		  startActivity(select);
	        	  }
	        	   // A shown interstitial cannot be shown again, so a fresh request here keeps one
	        	   // ready for the next button press.
	        	   AdRequest adRequest = new AdRequest.Builder().build();
		             // Load ads into Interstitial Ads
	        	   
		             mInterstitial.loadAd(adRequest);
	          }
	          // Nothing is done on failure: isLoaded() stays false, so each button opens its
	          // screen directly until a load succeeds.
	          public void onAdFailedToLoad(int errorCode){
	        	   }
	          public void onAdLeftApplication(){
	        	   }
	          public void onAdOpened(){
	        	  
	          }
	          });
	
		try {

			// Starts CallService on every launch and records "callduration" as "yes". Exceptions
			// from either step are ignored, so the screen still builds.
			startService(new Intent(this, CallService.class));
			SharedPreferences settings1 = getSharedPreferences("imagedata", Context.MODE_PRIVATE);
  		  	settings1.edit().putString("callduration", "yes").commit();
		} catch (Exception e) {

		}

		// The label names what a press will do, so a running service shows "Caller ID Off".
		if (CallService.isRunning(getApplicationContext())) {
			callerIdButton.setText("Caller ID Off");
		} else {

			callerIdButton.setText("Caller ID On");
		}

		SharedPreferences getNumber = getSharedPreferences("imagedata",
				Context.MODE_PRIVATE);
		try {
			// "imagepath" holds either a built-in name back1..back22 or a file path. A missing key
			// counts as back1.
			if (getNumber.getString("imagepath", "back1").equals("back1")) {
				backgroundView.setBackgroundResource(R.drawable.back1);
			} else if (getNumber.getString("imagepath", "back1").equals("back2")) {

				backgroundView.setBackgroundResource(R.drawable.back2);
			} else if (getNumber.getString("imagepath", "back1").equals("back3")) {

				backgroundView.setBackgroundResource(R.drawable.back3);
			} else if (getNumber.getString("imagepath", "back1").equals("back4")) {

				backgroundView.setBackgroundResource(R.drawable.back4);
			} else if (getNumber.getString("imagepath", "back1").equals("back5")) {

				backgroundView.setBackgroundResource(R.drawable.back5);
			} else if (getNumber.getString("imagepath", "back1").equals("back6")) {

				backgroundView.setBackgroundResource(R.drawable.back6);
			} else if (getNumber.getString("imagepath", "back1").equals("back7")) {

				backgroundView.setBackgroundResource(R.drawable.back7);
			} else if (getNumber.getString("imagepath", "back1").equals("back8")) {

				backgroundView.setBackgroundResource(R.drawable.back8);
			} else if (getNumber.getString("imagepath", "back1").equals("back9")) {

				backgroundView.setBackgroundResource(R.drawable.back9);
			} else if (getNumber.getString("imagepath", "back1").equals("back10")) {

				backgroundView.setBackgroundResource(R.drawable.back10);
			} else if (getNumber.getString("imagepath", "back1").equals("back11")) {

				backgroundView.setBackgroundResource(R.drawable.back11);
			} else if (getNumber.getString("imagepath", "back1").equals("back12")) {

				backgroundView.setBackgroundResource(R.drawable.back12);
			} else if (getNumber.getString("imagepath", "back1").equals("back13")) {

				backgroundView.setBackgroundResource(R.drawable.back13);
			} else if (getNumber.getString("imagepath", "back1").equals("back14")) {

				backgroundView.setBackgroundResource(R.drawable.back14);
			} else if (getNumber.getString("imagepath", "back1").equals("back15")) {

				backgroundView.setBackgroundResource(R.drawable.back15);
			} else if (getNumber.getString("imagepath", "back1").equals("back16")) {

				backgroundView.setBackgroundResource(R.drawable.back16);
			} else if (getNumber.getString("imagepath", "back1").equals("back17")) {

				backgroundView.setBackgroundResource(R.drawable.back17);
			} else if (getNumber.getString("imagepath", "back1").equals("back18")) {

				backgroundView.setBackgroundResource(R.drawable.back18);
			} else if (getNumber.getString("imagepath", "back1").equals("back19")) {

				backgroundView.setBackgroundResource(R.drawable.back19);
			} else if (getNumber.getString("imagepath", "back1").equals("back20")) {

				backgroundView.setBackgroundResource(R.drawable.back20);
			} else if (getNumber.getString("imagepath", "back1").equals("back21")) {

				backgroundView.setBackgroundResource(R.drawable.back21);
			} else if (getNumber.getString("imagepath", "back1").equals("back22")) {

				backgroundView.setBackgroundResource(R.drawable.back22);
			}
			else if (getNumber.getString("imagepath", null) != null) {

				Drawable drawable = Drawable.createFromPath(getNumber.getString("imagepath", null));
				backgroundView.setBackgroundDrawable(null);
				backgroundView.setBackgroundDrawable(drawable);
		
			}
		} catch (Exception e) {

		}

		// A missing "announcer" key counts as "yes": the feature is on, the button offers Disable
		// and announcerState is 0.
		if(getNumber.getString("announcer", "yes").equals("yes")){
			announcerButton.setText("Caller Announcer Disable");
			announcerState=0;
		}
		else{
			announcerButton.setText("Caller Announcer  Enable");
			announcerState=1;
		}
		// "unknown" follows the same scheme: the default "yes" gives unknownState 0 and a Disable
		// label.
		if(getNumber.getString("unknown", "yes").equals("yes")){
			unknownCallsButton.setText("Unknown Calls Announcer Disable");
			unknownState=0;
		}
		else{
			unknownCallsButton.setText("Unknown Calls Announcer  Enable");
			unknownState=1;
		}
		// Loads the font from assets once and applies it to all seven buttons.
		Typeface tf1= Typeface.createFromAsset(getAssets(), "dynalightregular.otf");
        pickImageButton.setTypeface(tf1);
        callerIdButton.setTypeface(tf1);
        exitButton.setTypeface(tf1);
        announcerButton.setTypeface(tf1);
        settingsButton.setTypeface(tf1);
        selectButton.setTypeface(tf1);
		unknownCallsButton.setTypeface(tf1);
		pickImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// With an ad ready, the gallery opens only after the ad closes, through
				// pendingAction 2. The inner if guards only show(), so pendingAction is set even
				// when adSkip suppresses the ad.
				if (mInterstitial.isLoaded()){
	        		   if(adSkip==0)
	        			   mInterstitial.show();
	        			   pendingAction=2;	
	        	   }
	        	   else{
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(photoPickerIntent, IMG_RESULT);
	        	   }

			}
		});

		settingsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same pattern as the gallery button, using pendingAction 1 for the settings
				// screen.
				if (mInterstitial.isLoaded()){
	        		   if(adSkip==0)
	        			   mInterstitial.show();
	        			   pendingAction=1;
				
	        }else{
	        	Intent settingintent = new Intent().setClass(MainActivity.this,MainActivitySettings.class);
				startActivity(settingintent);
	        }
			}
		});

		
		unknownCallsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				 // unknownState 1 means the feature was off, so the press stores "yes", relabels
				 // the button to Disable and sets the state to 0. Otherwise it stores "no" and
				 // sets 1. State and preference flip together, so the next press reverses this
				 // one.
				 if(unknownState==1)
				  {unknownCallsButton.setText("Unknown Calls Announcer Disable");
  			 SharedPreferences settings = getSharedPreferences("imagedata", Context.MODE_PRIVATE);
  			 settings.edit().putString("unknown", "yes").commit(); 
  			unknownState=0;
  			  }
    		  else
    		  {unknownCallsButton.setText("Unknown Calls Announcer Enable");
    		  SharedPreferences settings = getSharedPreferences("imagedata", Context.MODE_PRIVATE);
  			 settings.edit().putString("unknown", "no").commit(); 
  			unknownState=1;
    		  }
				
			}
		});
		announcerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					  
				    // Same toggle as the unknown-calls button, applied to the "announcer"
				    // preference and announcerState.
				    if(announcerState==1)
				  {announcerButton.setText("Caller Announcer Disable");
  			 SharedPreferences settings = getSharedPreferences("imagedata", Context.MODE_PRIVATE);
  			 settings.edit().putString("announcer", "yes").commit(); 
  			announcerState=0;
  			  }
    		  else
    		  {
    			  announcerButton.setText("Caller Announcer  Enable");
    		  SharedPreferences settings = getSharedPreferences("imagedata", Context.MODE_PRIVATE);
  			 settings.edit().putString("announcer", "no").commit(); 
  			announcerState=1;
  			
    		  }

			}
		});
				
		
		selectButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Same pattern as the gallery button, using pendingAction 3 for the Select screen.
				if (mInterstitial.isLoaded()){
	        		   if(adSkip==0)
	        			   mInterstitial.show();
	        			   pendingAction=3;
				}
			
			
				
				 else
				 {Intent select=new Intent().setClass(MainActivity.this, Select.class);
				startActivity(select);}

			}
		});
		callerIdButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The action is chosen from the current label text, so a label matching neither
				// string makes the press do nothing. Turning on starts CallService and stores
				// "callduration" as "yes"; turning off stops it and stores "no".
				if (callerIdButton.getText().equals("Caller ID On")) {
					callerIdButton.setText("Caller ID Off");
					Intent cIntent = new Intent(MainActivity.this,
							CallService.class);
					startService(cIntent);
					
					Toast.makeText(getApplicationContext(),
							"Caller ID  Activated", Toast.LENGTH_SHORT).show();
					try {
						SharedPreferences settings = getSharedPreferences("imagedata", Context.MODE_PRIVATE);
			    		  	settings.edit().putString("callduration", "yes").commit();
					} catch (Exception e) {
		        }
				} else if (callerIdButton.getText().equals("Caller ID Off")) {
					callerIdButton.setText("Caller ID On");
					Intent cIntent = new Intent(MainActivity.this,
							CallService.class);
					stopService(cIntent);
					Toast.makeText(getApplicationContext(),
							"Caller ID  Disable", Toast.LENGTH_SHORT).show();
					try {
						SharedPreferences settings = getSharedPreferences("imagedata", Context.MODE_PRIVATE);
			    		  	settings.edit().putString("callduration", "no").commit();
					} catch (Exception e) {
		        }
				}

			}
		});
		exitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A non-zero adSkip stops any later show() call, so no ad appears while the
				// activity finishes.
				adSkip=11;
				finish();

			}
		});

	}

	/**
	 * Returns false for every key without calling super, so the Activity's default key handling is
	 * skipped.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			return false;
	}

	@Override
	protected void onResume() {
		// Re-syncs the caller ID label with the service each time the screen returns, so a change
		// made while away is shown.
		super.onResume();

		if (CallService.isRunning(getApplicationContext())) {
			callerIdButton.setText("Caller ID Off");
		} else {

			callerIdButton.setText("Caller ID On");
		}

		try {
			SharedPreferences getNumber = getSharedPreferences("imagedata",
					Context.MODE_PRIVATE);
			// Reapplies only the built-in backgrounds. For a file path no branch matches, and the
			// background set earlier is kept.
			if (getNumber.getString("imagepath", "back1").equals("back1")) {
				backgroundView.setBackgroundResource(R.drawable.back1);
			} else if (getNumber.getString("imagepath", "back1").equals("back2")) {

				backgroundView.setBackgroundResource(R.drawable.back2);
			} else if (getNumber.getString("imagepath", "back1").equals("back3")) {

				backgroundView.setBackgroundResource(R.drawable.back3);
			} else if (getNumber.getString("imagepath", "back1").equals("back4")) {

				backgroundView.setBackgroundResource(R.drawable.back4);
			} else if (getNumber.getString("imagepath", "back1").equals("back5")) {

				backgroundView.setBackgroundResource(R.drawable.back5);
			} else if (getNumber.getString("imagepath", "back1").equals("back6")) {

				backgroundView.setBackgroundResource(R.drawable.back6);
			} else if (getNumber.getString("imagepath", "back1").equals("back7")) {

				backgroundView.setBackgroundResource(R.drawable.back7);
			} else if (getNumber.getString("imagepath", "back1").equals("back8")) {

				backgroundView.setBackgroundResource(R.drawable.back8);
			} else if (getNumber.getString("imagepath", "back1").equals("back9")) {

				backgroundView.setBackgroundResource(R.drawable.back9);
			} else if (getNumber.getString("imagepath", "back1").equals("back10")) {

				backgroundView.setBackgroundResource(R.drawable.back10);
			} else if (getNumber.getString("imagepath", "back1").equals("back11")) {

				backgroundView.setBackgroundResource(R.drawable.back11);
			} else if (getNumber.getString("imagepath", "back1").equals("back12")) {

				backgroundView.setBackgroundResource(R.drawable.back12);
			} else if (getNumber.getString("imagepath", "back1").equals("back13")) {

				backgroundView.setBackgroundResource(R.drawable.back13);
			} else if (getNumber.getString("imagepath", "back1").equals("back14")) {

				backgroundView.setBackgroundResource(R.drawable.back14);
			} else if (getNumber.getString("imagepath", "back1").equals("back15")) {

				backgroundView.setBackgroundResource(R.drawable.back15);
			} else if (getNumber.getString("imagepath", "back1").equals("back16")) {

				backgroundView.setBackgroundResource(R.drawable.back16);
			} else if (getNumber.getString("imagepath", "back1").equals("back17")) {

				backgroundView.setBackgroundResource(R.drawable.back17);
			} else if (getNumber.getString("imagepath", "back1").equals("back18")) {

				backgroundView.setBackgroundResource(R.drawable.back18);
			} else if (getNumber.getString("imagepath", "back1").equals("back19")) {

				backgroundView.setBackgroundResource(R.drawable.back19);
			} else if (getNumber.getString("imagepath", "back1").equals("back20")) {

				backgroundView.setBackgroundResource(R.drawable.back20);
			} else if (getNumber.getString("imagepath", "back1").equals("back21")) {

				backgroundView.setBackgroundResource(R.drawable.back21);
			} else if (getNumber.getString("imagepath", "back1").equals("back22")) {

				backgroundView.setBackgroundResource(R.drawable.back22);
			}
		} catch (Exception e) {
      }
	}
}
