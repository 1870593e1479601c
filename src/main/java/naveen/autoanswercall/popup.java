package naveen.autoanswercall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the SMS that SmsReceiver stored in "cube2settings": "number" holds the time, name and
 * number lines, "name" the text.
 */
public class popup extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup);
		SharedPreferences prefs = getSharedPreferences("cube2settings", Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.sender)).setText(prefs.getString("number", ""));
		((TextView) findViewById(R.id.message)).setText(prefs.getString("name", ""));
	}
}
