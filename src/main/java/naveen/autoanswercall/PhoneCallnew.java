/*
 * Shows a full-screen overlay for an incoming call, built in onCreate from the "number" intent
 * extra, a contact lookup and a saved background choice, then attached through the WindowManager
 * instead of set as the activity content. Answer, end and SMS-reply buttons control the call:
 * answering goes through the telecom media session on Lollipop and later, or through ITelephony
 * obtained by reflection before it. Hanging up toggles airplane mode on API 15 and calls
 * ITelephony.endCall on other levels. Each button sets answerState, which lets the call-state
 * listener remove the overlay once an answered call returns to idle. A background thread and an
 * optional timer task limit how long the overlay stays, and onPause/onResume pair the timer
 * cancellation with the shake sensor registration.
 */
package naveen.autoanswercall;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own TextToSpeech init listener, so voice settings are applied in onInit once the
 * engine created in onCreate reports its status.
 */
public class PhoneCallnew 
	extends Activity 
implements TextToSpeech.OnInitListener {

	/**
	 * Filled by reflection from TelephonyManager's hidden getITelephony in accept and in the end
	 * and SMS handlers; each of those paths reassigns it before use.
	 */
	ITelephony telephony;
	TextToSpeech mTts;
	/**
	 * Caller label shown in statusText and spoken by sayHello, always the name or number followed
	 * by " calling....".
	 */
	String callText;
	TextView statusText;
	ImageButton answerButton,endButton,smsButton;


	private ShakeEventListener mSensorListener;
	private PhoneCallListener phoneListener;
	private SensorManager mSensorManager;
	Timer autoTimer;
	TimerTask autoTask;
	/**
	 * wrapperView holds the inflated call screen and is attached through winMan rather than
	 * setContentView, so each exit path calls winMan.removeView itself, inside try/catch because
	 * the view may already be detached.
	 */
	public WindowManager winMan;
	public Window window;
	public RelativeLayout wrapperView;
	/**
	 * Actions wrapped in the PendingIntents handed to the SMS manager with each message part.
	 */
	String sentAction="SMS_SENT";
	String deliveredAction="SMS_DELIVERED";
	/**
	 * Static handle to the most recently created instance, set at the start of onCreate.
	 */
	public static  PhoneCallnew phonecall;
	/**
	 * Application context captured in onCreate; readName queries through it, so readName needs
	 * onCreate to have run first.
	 */
	private Context context;
	private Timer timer;
	AudioManager audioManager;

	String greeting="hello";
	/**
	 * Set by setName as a side effect from the lookup's _ID column; stays null for numbers not in
	 * contacts, which makes both photo loaders fail inside onCreate's catch blocks.
	 */
	private String contactID;
	private Button mAgainButton;
	Handler handler;
	/**
	 * 0 until the user taps answer, end or an SMS reply; PhoneCallListener only logs ringing and
	 * marks off-hook once it is 1.
	 */
	int answerState=0;

	/**
	 * Loop condition of the timeout thread started in onCreate.
	 */
	protected boolean running = true;

	/**
	 * Compared against a counter that grows by 10 per 5 ms sleep, so the bound of 60060 ends the
	 * loop after 6006 passes, about 30 seconds of sleeping.
	 */
	protected int timeoutMs = 60000 + 60;

	/**
	 * Returns the display name of the first PhoneLookup match for phone, or null when no row
	 * matches.
	 */
	private String getContactNamefromNumber(String phone)
	{
		String contactName=null;
		// define the columns I want the query to return
		String[] projection = new String[] {
				ContactsContract.PhoneLookup.DISPLAY_NAME,
		};
		// encode the phone number and build the filter URI
		Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
		// query time
		Cursor cursor = getApplicationContext().getContentResolver().query(contactUri, projection, null, null, null);
		if(cursor.getCount()>0)
		{

			if(cursor.moveToFirst()) {
				contactName = cursor.getString(0);

			}
			Log.d("contactname", contactName);

		}
		cursor.close();
		return contactName;
	}

	/**
	 * Loads the contact's thumbnail into imageView1, or the computer drawable when the contact has
	 * no photo. contactID must already be set by setName; a null id makes new Long throw
	 * NumberFormatException, which is not an IOException and so lands in onCreate's catch.
	 */
	private void retrieveContactPhoto() {
		try {
			InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(contactID)));       

			if (inputStream != null) {
				Bitmap photo = BitmapFactory.decodeStream(inputStream);
				ImageView imageView = (ImageView) wrapperView.findViewById(R.id.imageView1);
				imageView.setImageBitmap(photo);
			}
			else
			{
				ImageView imageView = (ImageView) wrapperView.findViewById(R.id.imageView1);

				imageView.setBackgroundResource(R.drawable.computer);
			}
			assert inputStream != null;
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Speaks the caller label twice in one utterance; QUEUE_FLUSH drops anything still queued, so
	 * repeated calls from readName restart speech rather than stacking it.
	 */
	private void sayHello() {
		mTts.speak(callText+"\n"+callText, TextToSpeech.QUEUE_FLUSH, null);
	}  

	/**
	 * Answers the ringing call. On Lollipop and later it looks for the telecom media session
	 * through NLService's session listing; getActiveSessions throws SecurityException unless that
	 * component is an enabled notification listener, and then nothing is answered. If no telecom
	 * session is active the loop ends without answering and the activity stays open.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void accept() {if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {




			try

			{
				MediaSessionManager mediaSessionManager = (MediaSessionManager)
						getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);

				for (MediaController mediaController : mediaSessionManager.getActiveSessions(
						new ComponentName(getApplicationContext(), NLService.class))) {
					// Only the telecom package's controller carries the call; an ACTION_UP of
					// KEYCODE_HEADSETHOOK sent to it answers, then finish closes the activity.
					if ("com.android.server.telecom".equals(mediaController.getPackageName())) {
						//you found the Telecom MediaController (for incomming calls)
						mediaController.dispatchMediaButtonEvent(
								new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
						finish();
						return;
					}
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}


		}
		else
		{
			// Before Lollipop the hidden ITelephony binder is fetched by making TelephonyManager's
			// private getITelephony accessible and invoking it, then answerRingingCall is called;
			// this runs on its own thread and failures are only logged.
			new Thread(new Runnable() {
				public void run() {

					try {
						TelephonyManager telephonyManager = (TelephonyManager)
								getSystemService(Context.TELEPHONY_SERVICE);
						String serialName = TelephonyManager.class.getName();
						Class c = Class.forName(serialName);
						Method m = c.getDeclaredMethod("getITelephony");
						m.setAccessible(true);
						telephony = (ITelephony) m.invoke(telephonyManager);
						telephony.answerRingingCall();
					} 
					catch (Exception e) {
						e.printStackTrace();

						Log.e("error", "FATAL ERROR: could not connect to telephony subsystem");
						Log.e("Exception", "Exception object: " + e);
					}  
				}
			}).start();
		}
	}

	/**
	 * Back is passed on only when the SDK level is strictly between ICE_CREAM_SANDWICH (14) and
	 * JELLY_BEAN (16), that is API 15; on every other level the press is swallowed and the call
	 * screen stays.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)

	@Override

	public void onBackPressed() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

				super.onBackPressed();

			}
		}
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		phonecall=this;
		context = getApplicationContext();

		// Full-screen TYPE_TOAST parameters with FLAG_TURN_SCREEN_ON to wake the display; the same
		// params are applied to this activity's window and later used to attach wrapperView
		// through winMan.
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_TOAST,
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);


		winMan = (WindowManager)this.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE); 


		wrapperView = new RelativeLayout(this.getBaseContext());
		getWindow().setAttributes(params);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			wrapperView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		// On KitKat and later this second call replaces the plain fullscreen flag with immersive
		// fullscreen and hidden navigation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			wrapperView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE);
		}

		// The layout is inflated into wrapperView, so every view lookup below goes through
		// wrapperView.
		View.inflate(this, R.layout.screenphone, wrapperView);
		RelativeLayout imgrelativeLayout = (RelativeLayout) wrapperView.findViewById(R.id.wholelayout);




		// Default background, overwritten by the saved choice that follows.
		imgrelativeLayout .setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.b2));

		// The "imagepath" preference picks the background: "back1" (also the value when unset)
		// through "back22" select bundled drawables, and any other string is treated as an image
		// file path.
		SharedPreferences routsPrefs = this.getSharedPreferences("imagedata", Context.MODE_PRIVATE);
		if(routsPrefs.getString("imagepath","back1").equals("back1"))
		{
			imgrelativeLayout.setBackgroundResource(R.drawable.backimage1);
		}else
		{
			if(routsPrefs.getString("imagepath","back1").equals("back2"))
			{
				imgrelativeLayout.setBackgroundResource(R.drawable.b2);
			}else
			{
				if(routsPrefs.getString("imagepath","back1").equals("back3"))
				{
					imgrelativeLayout.setBackgroundResource(R.drawable.tumblr);
				}
				else
				{
					if(routsPrefs.getString("imagepath","back1").equals("back4"))
					{
						imgrelativeLayout.setBackgroundResource(R.drawable.shenlong);
					}
					else
					{
						if(routsPrefs.getString("imagepath","back1").equals("back5"))
						{
							imgrelativeLayout.setBackgroundResource(R.drawable.dragon_ball_z_wallpapers);
						}
						else
						{
							if(routsPrefs.getString("imagepath","back1").equals("back6"))
							{
								imgrelativeLayout.setBackgroundResource(R.drawable.punisher_marvel_background_final_hd);
							}
							else
							{
								if(routsPrefs.getString("imagepath","back1").equals("back7"))
								{
									imgrelativeLayout.setBackgroundResource(R.drawable.backimage7);
								}
								else
								{
									if(routsPrefs.getString("imagepath","back1").equals("back8"))
									{
										imgrelativeLayout.setBackgroundResource(R.drawable.fdcf55fcab4a14e08e7fa647411abe89_2x);
									}
									else
									{
										if(routsPrefs.getString("imagepath","back1").equals("back9"))
										{
											imgrelativeLayout.setBackgroundResource(R.drawable.iphone69569);
										}
										else
										{
											if(routsPrefs.getString("imagepath","back1").equals("back10"))
											{
												imgrelativeLayout.setBackgroundResource(R.drawable.backimage10);
											}
											else
											{
												if(routsPrefs.getString("imagepath","back1").equals("back11"))
												{
													imgrelativeLayout.setBackgroundResource(R.drawable.backimage11);
												}
												else
												{
													if(routsPrefs.getString("imagepath","back1").equals("back12"))
													{
														imgrelativeLayout.setBackgroundResource(R.drawable.backimage12);
													}
													else
													{
														if(routsPrefs.getString("imagepath","back1").equals("back13"))
														{
															imgrelativeLayout.setBackgroundResource(R.drawable.backimage13);
														}
														else
														{
															if(routsPrefs.getString("imagepath","back1").equals("back14"))
															{
																imgrelativeLayout.setBackgroundResource(R.drawable.backimage14);
															}
															else {
																if(routsPrefs.getString("imagepath","back1").equals("back15"))
																{
																	imgrelativeLayout.setBackgroundResource(R.drawable.backimage15);
																}
																else
																{
																	if(routsPrefs.getString("imagepath","back1").equals("back16"))
																	{
																		imgrelativeLayout.setBackgroundResource(R.drawable.backimage16);
																	}
																	else
																	{
																		if(routsPrefs.getString("imagepath","back1").equals("back17"))
																		{
																			imgrelativeLayout.setBackgroundResource(R.drawable.backimage17);
																		}
																		else
																		{
																			if(routsPrefs.getString("imagepath","back1").equals("back18"))
																			{
																				imgrelativeLayout.setBackgroundResource(R.drawable.backimage18);
																			}
																			else
																			{
																				if(routsPrefs.getString("imagepath","back1").equals("back19"))
																				{
																					imgrelativeLayout.setBackgroundResource(R.drawable.backimage19);
																				}
																				else
																				{
																					if(routsPrefs.getString("imagepath","back1").equals("back20"))
																					{
																						imgrelativeLayout.setBackgroundResource(R.drawable.backimage20);
																					}
																					else
																					{
																						if(routsPrefs.getString("imagepath","back1").equals("back21"))
																						{
																							imgrelativeLayout.setBackgroundResource(R.drawable.backimage21);
																						}
																						else
																						{
																							if(routsPrefs.getString("imagepath","back1").equals("back22"))
																							{
																								imgrelativeLayout.setBackgroundResource(R.drawable.backimage22);
																							}
																							else
																							{

																								if(routsPrefs.getString("imagepath","back1")!=null)

																								{

																									try{

																										// any other value is a path to a user-picked image
																										Drawable wall = Drawable.createFromPath(routsPrefs.getString("imagepath",null));

																										// Exceptions from loading the file are ignored.
																										imgrelativeLayout .setBackgroundDrawable(wall);
																									}catch (Exception e) {
																									}

																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}


		statusText = (TextView) wrapperView.findViewById(R.id.textView1);
		answerButton = (ImageButton) wrapperView.findViewById(R.id.answerButton);
		endButton = (ImageButton) wrapperView.findViewById(R.id.endButton);
		smsButton=(ImageButton) wrapperView.findViewById(R.id.sms);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);



		Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
		answerButton.startAnimation(shake);
		Animation shake1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
		endButton.startAnimation(shake1);	
		final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
		MyBounceInterpolator interpolator=new MyBounceInterpolator(this);
		myAnim.setInterpolator(interpolator);




		smsButton.setVisibility(View.INVISIBLE);

		// The shake listener is only built here; it is registered in onResume and unregistered in
		// onPause.
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorListener = new ShakeEventListener();
		mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
			public void onShake() {

			}
		});


		String number;

		// We get the phone number by getIntent().
		number = getIntent().getExtras().getString("number");
		// setName also records contactID, which the photo loaders below depend on, so it must run
		// before them. Example: number "5551234" with no matching contact gives callText "5551234
		// calling....".
		String contactname=setName(number, PhoneCallnew.this);
		if(contactname==null)
		{
			callText=number+" calling....";


		}else
		{
			callText=contactname+" calling....";
		}
		statusText.setText(callText);
		// The engine starts asynchronously and reports back through onInit on this activity.
		mTts = new TextToSpeech(this, this
				);

		// The typeface is read from the app assets by file name; createFromAsset throws if the
		// file is absent.
		Typeface custom_font = Typeface.createFromAsset(getAssets(),  "agencyfbregular.ttf");
		statusText.setTextColor(Color.RED);

		statusText.setTypeface(custom_font);  

		try
		{
			// Failures from the thumbnail loader, including an unknown caller's null contactID,
			// are ignored here.
			retrieveContactPhoto();
		}
		catch (Exception e) {
		}

		try
		{
			// The full-size display photo is tried after the thumbnail and replaces it when
			// present. For an unknown caller contactID is null, new Long(null) throws
			// NumberFormatException, and the layout image stays. Closing the returned stream
			// releases the photo's file descriptor.
			InputStream photoStream = openDisplayPhoto(new Long(contactID));
			if (photoStream != null)
				photoStream.close();
		}
		catch (Exception e) {
		}
		// The call-state listener is registered on every level except API 14 and 15, where ending
		// a call goes through airplane mode instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			phoneListener = new PhoneCallListener();
			TelephonyManager telephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		try {

			// closes the overlay once the wait counter reaches timeoutMs
			new Thread() {
				@Override
				public void run() {
					// Each pass sleeps 5 ms but adds 10 to wait, so with timeoutMs at 60060 it
					// runs 6006 passes; finally then calls finish and removes the overlay whether
					// the loop ended normally or by interrupt.
					int wait = 0;
					try {
						while (running && (wait < timeoutMs)) {
							sleep(5);

							if (running) wait += 10;
						}
					}
					catch (InterruptedException ex) {
					}
					finally {
						finish(); 
						try{
							// removeView throws when a button or the call listener has already
							// removed the view, hence the catch.
							winMan.removeView(wrapperView);

						}catch (Exception e) {
						}
					}


				}
			}.start();   
		}
		catch (Exception e) {
		}


		// An SMS reply first sets answerState, then offers the reply templates from
		// R.array.paymenttype in a dialog.
		smsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				answerState=1;
				final String[] replyMessages = getResources().getStringArray(R.array.paymenttype);

				// the last entry is replaced by the user's custom message
				replyMessages[replyMessages.length-1]=getSharedPreferences("template", Context.MODE_PRIVATE).getString("custommsg","Now i am Busy");

				AlertDialog.Builder builder = new AlertDialog.Builder(PhoneCallnew.this);

				builder.setTitle("Select message");

				builder.setItems(replyMessages, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Picking an entry first tries to drop the call for this SDK level, then
						// sends the chosen text to the number captured from the intent in
						// onCreate.
						String replyMessage = replyMessages[which];
						final SmsManager sm = SmsManager.getDefault();
						// On API 14 the outer test passes but the inner one does not, so no
						// hang-up is attempted and only the SMS is sent.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) 
							{
								// toggle airplane mode twice to drop the call
								boolean isEnabled = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

								Settings.System.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,isEnabled ? 0 : 1);
								Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
								intent.putExtra("state", true);
								sendBroadcast(intent);
								// Re-reading the flag after the first write makes the second write
								// restore the start state: off (0) is written as 1, read back as
								// 1, then written as 0; the broadcasts carry state true then
								// false.
								isEnabled = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

								Settings.System.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,isEnabled ? 0 : 1);
								Intent intent1 = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
								intent1.putExtra("state", false);
								sendBroadcast(intent1);
							}


						}else
						{
							TelephonyManager telephonyManager = (TelephonyManager)
									getSystemService(Context.TELEPHONY_SERVICE);
							try {
								// Same reflective lookup as in accept; a failure leaves telephony
								// holding whatever it held before.
								String serialName = telephonyManager.getClass().getName();
								Class c = Class.forName(serialName);
								Method m = c.getDeclaredMethod("getITelephony");
								m.setAccessible(true);
								telephony = (ITelephony) m.invoke(telephonyManager);
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("error", "FATAL ERROR: could not connect to telephony subsystem");
								Log.e("Exception", "Exception object: " + e);
							}
							try {
								// A null binder is turned into a RemoteException, so hang-up,
								// finish and overlay removal are skipped together while the SMS
								// below is still sent.
								if (telephony == null) throw new RemoteException("no telephony");
								telephony.endCall();

								finish();
								try{
									winMan.removeView(wrapperView);
								}catch (Exception e) {
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
						// Both PendingIntents use request code 0 and fixed actions, so one sent
						// and one delivered intent are shared by every part.
						PendingIntent sentPI = PendingIntent.getBroadcast(getApplicationContext(), 0,
								new Intent(sentAction), 0);

						PendingIntent deliveredPI = PendingIntent.getBroadcast(getApplicationContext(), 0,
								new Intent(deliveredAction), 0);

						Log.d("smsbody",replyMessage+number);
						// --- send a text message ---

						ArrayList<String> parts = sm.divideMessage(replyMessage);                            
						// divideMessage splits text longer than one SMS; the loop adds one copy of
						// each PendingIntent per part, so sPI and dPI match parts in size.
						int numParts = parts.size();                          
						ArrayList<PendingIntent> sPI = new ArrayList<PendingIntent>(numParts);
						ArrayList<PendingIntent> dPI = new ArrayList<PendingIntent>(numParts);
						for (int i = 0; i < numParts; i++) {
							sPI.add(sentPI);
							dPI.add(deliveredPI);                     
						}      
						sm.sendMultipartTextMessage(number, null,
								parts, sPI, dPI);

						// The activity closes after sending; removal is repeated because the
						// hang-up branch may or may not have removed the overlay already.
						finish();
						try{
							winMan.removeView(wrapperView);
						}catch (Exception e) {
						}
					}

				});
				builder.create().show();
			}    
		});

		// Answering waits for the shakeanswerbutton animation to finish before acting, so a tap
		// takes effect only after that animation's duration.
		answerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shakeanswerbutton);
				answerButton.startAnimation(shake);
				shake.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation arg0) {
						// This runs on the main thread, so the 500 ms sleep below blocks the UI
						// after accept() before the audio mode changes. The speaker preference
						// defaults to true and turns the speakerphone on.
						accept();
						answerState=1;
						SharedPreferences routsPrefs = getSharedPreferences("imagedata", MODE_PRIVATE);
						if(routsPrefs.getBoolean("speaker",true))
						{
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}
							setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

							// From here on out, the volume controls should adjust the voice call stream
							audioManager.setMode(AudioManager.MODE_IN_CALL);

							audioManager.setSpeakerphoneOn(true);
						}


						// Only the overlay is removed here; finishing the activity is left to
						// accept's telecom path.
						try{
							winMan.removeView(wrapperView);
						}catch (Exception e) {

						}
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationStart(Animation arg0) {

					}});


			}

		});


		// Hanging up also waits for its animation. On API 15 the call is dropped by flipping
		// airplane mode on and back around a silenced ringer; on levels other than 14 and 15
		// ITelephony.endCall is used; on API 14 neither branch runs.
		endButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shakeendbutton);
				endButton.startAnimation(shake);
				shake.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation arg0) {

						answerState=1;
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) 
							{
								AudioManager aManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
								int ringerMode = aManager.getRingerMode();
								if(aManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL) {
									// The ringer is silenced so the airplane toggle does not ring
									// out. Afterwards it is set back to the mode it had before.
									aManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
								}
								// toggle airplane mode twice to drop the call
								boolean isEnabled = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

								Settings.System.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,isEnabled ? 0 : 1);
								Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
								intent.putExtra("state", true);
								sendBroadcast(intent);
								isEnabled = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

								Settings.System.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,isEnabled ? 0 : 1);
								Intent intent1 = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
								intent1.putExtra("state", false);
								sendBroadcast(intent1);
								aManager.setRingerMode(ringerMode);

								finish();
								try{
									winMan.removeView(wrapperView);
								}catch (Exception e) {
								}
							}


						}else
						{
							// Reflective hang-up as in the SMS handler; on success the activity
							// finishes and the overlay is removed, on failure both stay.
							TelephonyManager telephonyManager = (TelephonyManager)
									getSystemService(Context.TELEPHONY_SERVICE);
							try {
								String serialName = telephonyManager.getClass().getName();
								Class c = Class.forName(serialName);
								Method m = c.getDeclaredMethod("getITelephony");
								m.setAccessible(true);
								telephony = (ITelephony) m.invoke(telephonyManager);
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("error", "FATAL ERROR: could not connect to telephony subsystem");
								Log.e("Exception", "Exception object: " + e);
							}
							try {
								if (telephony == null) throw new RemoteException("no telephony");
								telephony.endCall();

								finish();
								try{
									winMan.removeView(wrapperView);
								}catch (Exception e) {
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}



					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationStart(Animation arg0) {

					}});



			}

		});




		// The overlay is attached only after every listener is wired, with the same params given
		// to the activity window.
		winMan.addView(wrapperView, params);
		// With "auto" on (the default) MyTimerTask is scheduled after "time" seconds, stored as a
		// string: the default "15" gives 15 * 1000 = 15000 ms. A non-numeric value makes new
		// Integer throw NumberFormatException out of onCreate.
		SharedPreferences autoPrefs = this.getSharedPreferences("imagedata", Context.MODE_PRIVATE);
		if(autoPrefs.getBoolean("auto",true))
		{
			autoTask = new MyTimerTask(this);
			autoTimer = new Timer();
			if (autoTimer != null) {
				autoTimer.schedule(autoTask, (new Integer(autoPrefs.getString("time", "15"))) * 1000);
			}
		}


	}






	/**
	 * Releases the TTS engine and, when it was registered, stops call-state callbacks to this
	 * activity's listener.
	 */
	@Override
	public void onDestroy() {
		// Don't forget to shutdown tts!
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		if (phoneListener != null)
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/**
	 * Sets English on success, then separately switches to US English with pitch 0.6 and double
	 * speech rate whenever US is available, whatever the status was.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			mTts.setLanguage(Locale.ENGLISH);

		}          

		if (mTts != null && mTts.isLanguageAvailable(Locale.US) >= TextToSpeech.LANG_AVAILABLE) {

			mTts.setLanguage(Locale.US);
			mTts.setPitch(0.6f);
			mTts.setSpeechRate(2f);
		}



	}

	/**
	 * Remembers whether an answered call went off-hook so a later IDLE can remove the overlay; the
	 * off-hook mark is set only after a button has set answerState to 1.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		private boolean isPhoneCalling = false;

		String LOG_TAG = "LOGGING 123";

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_RINGING == state&&answerState==1) {
				// phone ringing
				Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);

			}

			if (TelephonyManager.CALL_STATE_OFFHOOK == state&&answerState==1) {
				// active
				Log.i(LOG_TAG, "OFFHOOK");

				isPhoneCalling = true;
			}

			if (TelephonyManager.CALL_STATE_IDLE == state) {
				// run when class initial and phone call ended, need detect flag
				// from CALL_STATE_OFFHOOK
				Log.i(LOG_TAG, "IDLE");
				// The flag is cleared before removal, so further IDLE callbacks after one call do
				// nothing.
				if (isPhoneCalling) {

					Log.i(LOG_TAG, "restart app");

					isPhoneCalling = false;

					try{
						winMan.removeView(wrapperView);
					}catch (Exception e) {
					}

				} 
			}
		}
	}

	/**
	 * Pausing stops the shake sensor and cancels the auto timer; a cancelled Timer cannot be
	 * rescheduled and onResume creates no new one, so the auto task cannot fire after the first
	 * pause.
	 */
	@Override
	protected void onPause() {
		mSensorManager.unregisterListener(mSensorListener);

		if(autoTimer != null)
		{
			autoTimer.cancel();
			autoTimer.purge();
		}
		super.onPause();
	}
	/**
	 * Registers the accelerometer at UI rate each time the activity returns to the foreground,
	 * matching the unregister in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);

	}

	/**
	 * Opens the contact's full-size display photo, decodes one stream from the descriptor into
	 * imageView1, and returns a second stream from the same descriptor for the caller to close. An
	 * IOException, such as for a contact without a display photo, returns null and leaves the
	 * image as it was.
	 */
	public InputStream openDisplayPhoto(long contactId) {
		Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
		FileInputStream imageStream = null;
		try {
			AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(photoUri, "r");
			Bitmap bitmap = BitmapFactory.decodeStream(fd.createInputStream()); 
			ImageView imageView = (ImageView) wrapperView.findViewById(R.id.imageView1);
			imageView.setImageBitmap(bitmap);
			imageStream= fd.createInputStream();

		} catch (IOException e) {
		}
		return imageStream;    
	}

	/**
	 * Polls every 5000 ms starting at once, posting each check to the Handler created here, so it
	 * must be called on a thread with a Looper and after onCreate has set context.
	 */
	public void readName(String phoneno) {
		handler = new Handler();
		timer=new Timer();
		TimerTask doAsyncTask = new TimerTask() {
			@Override
			public void run() {

				handler.post(new Runnable() {
					public void run() {

						Log.v("time", "fsh");
						String phone=null;
						// Reads the newest call-log row matching the type filter; phone stays null
						// on an empty result, and only a match with phoneno goes on to the name
						// lookup.
						Cursor cursor = context.getContentResolver().query(Uri.parse("content://call_log/calls"), null, "type = 'INCOMING'", null, "date DESC");
						if(cursor.moveToFirst()){
							phone = cursor.getString(cursor.getColumnIndex("number"));}
						cursor.close();
						if(phoneno.equals(phone))
						{
							String contactName = null;
							ContentResolver cr = context.getContentResolver();
							Cursor cursor1 = cr.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)),
									null,	null, null, null);
							if (cursor1.moveToFirst()) {
								contactName = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

							}
							cursor1.close();
							// An unknown number is shown and spoken while the timer keeps running,
							// so it repeats every 5 seconds; a found name is spoken once and stops
							// the timer.
							if(contactName==null)
							{
								callText=phone+" calling....";

								statusText.setText(callText);
								sayHello();
							}
							if(contactName==null){
							}else
							{
								callText=contactName+" calling....";
								statusText.setText(callText);
								sayHello();
								timer.cancel();
								timer.purge();

							}
						}
					}
				});
			}
		};

		timer.schedule(doAsyncTask, 0, 5000);
	}


	/**
	 * Looks up phone in PhoneLookup and returns the first match's display name, or null. It also
	 * stores that match's _ID in contactID, leaving contactID as it was when no row matches; the
	 * context argument, not the field, supplies the resolver.
	 */
	public String setName(String phone,Context context)
	{
		String name = null;
		// define the columns I want the query to return
		String[] projection = new String[] {
				ContactsContract.PhoneLookup.DISPLAY_NAME,
				ContactsContract.PhoneLookup.PHOTO_URI,
				ContactsContract.PhoneLookup._ID,
				ContactsContract.PhoneLookup.NUMBER


		};
		// encode the phone number and build the filter URI
		Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
		// query time
		Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				try  {
					// Indexes follow the projection order: 0 is DISPLAY_NAME and 2 is _ID.
					name      = cursor.getString(0);
					contactID= cursor.getString(2);
				}catch  (Exception e) {}}
			cursor.close();
		}    


		return name;
	}

}
