/*
 * Loads the call screen settings from the "imagedata" preferences into two checkboxes and a 1 to
 * 60 number picker. Each change is written back at once with commit(), so there is no separate
 * save step.
 */
package naveen.autoanswercall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

/**
 * Call screen settings in "imagedata", read by PhoneCallnew: "speaker" and "auto" (both default
 * true) and "time", the auto-answer delay in whole seconds as a string (default "15").
 */
public class MainActivitySettings extends Activity {
	CheckBox speakerBox, autoBox;
	NumberPicker timePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		final SharedPreferences settings = getSharedPreferences("imagedata", Context.MODE_PRIVATE);
		speakerBox = (CheckBox) findViewById(R.id.speaker);
		autoBox = (CheckBox) findViewById(R.id.auto);
		timePicker = (NumberPicker) findViewById(R.id.time);

		speakerBox.setChecked(settings.getBoolean("speaker", true));
		autoBox.setChecked(settings.getBoolean("auto", true));
		// The range is set before the stored value so setValue is checked against 1 to 60. A
		// stored "time" that is not a whole number makes parseInt throw, and onCreate fails.
		timePicker.setMinValue(1);
		timePicker.setMaxValue(60);
		timePicker.setValue(Integer.parseInt(settings.getString("time", "15")));

		// Listeners are attached only after the initial setChecked and setValue calls, so loading
		// the screen writes nothing back.
		speakerBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				settings.edit().putBoolean("speaker", isChecked).commit();
			}
		});
		autoBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				settings.edit().putBoolean("auto", isChecked).commit();
			}
		});
		timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Kept as a string because the delay is read back with getString and parsed;
				// picking 7 stores "7".
				settings.edit().putString("time", String.valueOf(newVal)).commit();
			}
		});
	}
}
