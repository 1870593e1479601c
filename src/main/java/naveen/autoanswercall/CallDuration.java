/*
 * Shows the result of the last call (caller number, contact name and length) from the "number",
 * callername and "time" extras of the launching intent, and speaks the length aloud with
 * text-to-speech. onCreate builds the layout, adds a banner ad, binds the views, runs onNewIntent
 * on the starting intent and then creates the TextToSpeech engine, whose onInit callback speaks
 * the first announcement. Later intents delivered to the running activity go through onNewIntent
 * again, refilling the views and speaking at once. The public methods that take a View start a
 * call, a text message, the store listing or a developer page for the shown number or app.
 */
package naveen.autoanswercall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class CallDuration extends Activity implements TextToSpeech.OnInitListener {
	ImageButton developerButton;
	TextView numberView;
	TextView durationView, nameView;
	String durationText, durationMessage;
	String phoneNumber, callerName;
	ImageButton smsButton;
	String  greeting = "hello";
	private TextToSpeech mTts;
	private Button mAgainButton;
	ImageButton callButton;
	ImageButton ratingsButton;

	/**
	 * Speaks durationMessage and flushes anything still queued, so an announcement triggered by a
	 * newer intent cuts off the previous one.
	 */
	private void sayHello() {
		mTts.speak(durationMessage, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Tries a direct call first; if starting ACTION_CALL throws, it falls back to opening the
	 * dialer with the number filled in, and a failure there is ignored.
	 */
	public void call(View view) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL).setData(
					Uri.parse("tel:" + phoneNumber));
			startActivity(intent);

		} catch (Exception e) {
			try {
				Intent myIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phoneNumber));
				startActivity(myIntent);
			} catch (Exception e1) {

			}

		}
	}

	public void foru(View view) {

		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
		startActivity(intent);

	}

	/**
	 * Binds the fields to views of the call_duration layout; they stay null until this runs.
	 */
	public void initialiseView() {
		numberView = (TextView) findViewById(R.id.caller_number);
		nameView = (TextView) findViewById(R.id.caller_name);
		durationView = (TextView) findViewById(R.id.durationview);
		callButton = (ImageButton) findViewById(R.id.call_id);
		smsButton = (ImageButton) findViewById(R.id.smsid);
		ratingsButton = (ImageButton) findViewById(R.id.rateus_id);
		developerButton = (ImageButton) findViewById(R.id.developer_id);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.call_duration);
		// The banner is created in code and added to the layoutad container, with ToastAdListener
		// receiving its load events.
		AdView adView = new AdView(this);

		adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

		adView.setAdSize(AdSize.BANNER);
		adView.setAdListener(new ToastAdListener(this));
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutad);
		layout.addView(adView, new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest);

		// onNewIntent overwrites this text just below, so this line mainly requires the starting
		// intent to carry extras.
		durationText = "Last Call Duration is "
				+ getIntent().getExtras().getString("time");
		// Views exist only after setContentView, and onNewIntent fills them.
		initialiseView();
		onNewIntent(getIntent());
		// The font is loaded from assets on every create and applied to the three text views.
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"blackr.ttf");
		numberView.setTypeface(typeface);
		nameView.setTypeface(typeface);

		durationView.setTypeface(typeface);

	
		// Created last, so the onNewIntent call above sees mTts as null and does not speak; the
		// first announcement comes from onInit.
		mTts = new TextToSpeech(this, this);
	}

	public void onDestroy() {
		/*
		 * Clean up TTS resources
		 */
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		/*
		 * Called once TTS initialization has completed
		 */
		if (status == TextToSpeech.SUCCESS) {
			mTts.setLanguage(Locale.ENGLISH);
		}

		sayHello();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			phoneNumber = intent.getExtras().getString("number");
			callerName = intent.getExtras().getString(CallReceiver.CALLER_NAME);
			
			// "time" must be exactly "00.00", which is shown as-is, or whole seconds; anything
			// else makes parseInt throw.
			if (intent.getExtras().getString("time").equals("00.00")) {
				durationText = " "
						+ intent.getExtras().getString("time");
				durationMessage = "Call Duration is "
						+ intent.getExtras().getString("time")
						+ " seconds";
			} else {
				// Example: "3725" gives minutes 62 and seconds 5, then hours 1 and minutes 2,
				// shown as " 01 : 02 : 05"; a value under 60 such as 45 goes straight to seconds
				// with minutes 0.
				int duration = Integer.parseInt(intent.getExtras().getString("time"));
				int hours = 0;
				int minutes = 0;
				int seconds = 0;
				if(duration>=60){
					minutes=duration/60;
					duration=duration%60;
					seconds=duration;
				}else{
					seconds=duration;
				}
				
				if(minutes>=60){
					hours = minutes/60;
					minutes=minutes%60;
				}
				String sHours=null;
				String sMinutes=null;
				String sSeconds=null;
				
				// Each part is padded to two digits; hours of 100 or more print in full.
				if(hours<10){
					sHours="0"+hours;
				}else{
					sHours=String.valueOf(hours);
				}
				
				if(minutes<10){
					sMinutes="0"+minutes;
				}else{
					sMinutes=String.valueOf(minutes);
				}
				
				if(seconds<10){
					sSeconds="0"+seconds;
				}else{
					sSeconds=String.valueOf(seconds);
				}
				
				

				durationText = " "
						+ sHours+" : "+sMinutes+" : "+sSeconds;
				durationMessage = "Call Duration is"+" "
						+ sHours+" hours "+sMinutes+" minutes "+sSeconds+"  seconds";
			}
			// CallReceiver puts "UnKnown" in the name extra when no contact matches the number.
			numberView.setText("Number : " + phoneNumber);
			nameView.setText("Contact Name   : " + callerName);
			durationView.setText("Call Duration : " + durationText);
			// Once the engine exists, a new intent is announced right away instead of waiting for
			// onInit.
			if (mTts != null)
				sayHello();
		}
		super.onNewIntent(intent);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Opens this app's store listing, in the store app when one handles market: links, else on
	 * the web.
	 */
	public void ratings(View view) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	/**
	 * Opens a messaging app addressed to the shown number through an smsto: link.
	 */
	public void sendSMS(final View view) {

		final Intent intent = new Intent();

		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("smsto:" + phoneNumber));
		startActivity(intent);

	}

}
