/*
 * Edits two preference files: the custom SMS reply in "template", saved only by the Save button,
 * and the popup switch in "cube2settings", saved as soon as the checkbox changes. Both views are
 * filled from the stored values before any listener is attached, so filling them writes nothing.
 */
package naveen.autoanswercall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

/**
 * SMS settings: the custom reply ("custommsg" in "template") that PhoneCallnew lists last, and
 * the SMS popup switch ("window" in "cube2settings") that SmsReceiver reads.
 */
public class SMSMainActivitySettings extends Activity {
	EditText customMessage;
	Button saveButton;
	CheckBox windowBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smssettings);
		final SharedPreferences template = getSharedPreferences("template", Context.MODE_PRIVATE);
		final SharedPreferences cube = getSharedPreferences("cube2settings", Context.MODE_PRIVATE);
		customMessage = (EditText) findViewById(R.id.custommsg);
		saveButton = (Button) findViewById(R.id.save);
		windowBox = (CheckBox) findViewById(R.id.window);

		customMessage.setText(template.getString("custommsg", "Now i am Busy"));
		// Only the exact string "enable" checks the box; the default "no" and a stored "disable"
		// both leave it clear.
		windowBox.setChecked(cube.getString("window", "no").equals("enable"));

		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String message = customMessage.getText().toString().trim();
				// The text is trimmed first, so a reply of only spaces counts as empty. The toast
				// shows and the earlier saved reply stays.
				if (message.length() == 0) {
					Toast.makeText(SMSMainActivitySettings.this, "Please enter a message", Toast.LENGTH_SHORT).show();
					return;
				}
				template.edit().putString("custommsg", message).commit();
				Toast.makeText(SMSMainActivitySettings.this, "Saved", Toast.LENGTH_SHORT).show();
			}
		});
		windowBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Stored as the strings "enable" or "disable", not a boolean, to match the
				// equals("enable") check used when loading.
				cube.edit().putString("window", isChecked ? "enable" : "disable").commit();
			}
		});
	}
}
