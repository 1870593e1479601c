package naveen.autoanswercall;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The phone's side in the tests: hidden telephony, the telecom media session, contacts and media store. */
public class PhoneStandIns {

	/** Loads the project's ITelephony declaration in place of android-all's. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquireClass("com.android.internal.telephony.ITelephony").build();
		}
	}

	/** Counts the calls ended and answered through the hidden interface. */
	public static class Telephony implements ITelephony, IInterface {
		public static int ended;

		public void answerRingingCall() {
		}

		public void endCall() {
			ended++;
		}

		public IBinder asBinder() {
			return null;
		}
	}

	@Implements(TelephonyManager.class)
	public static class ShadowTelephony extends ShadowTelephonyManager {
		/** True where the phone hides the interface from the app. */
		public static boolean hidden;

		@Implementation
		protected static ITelephony getITelephony() {
			return hidden ? null : new Telephony();
		}
	}

	/** The phone's call session: records the media buttons it is sent. */
	@Implements(MediaController.class)
	public static class ShadowCallSession extends ShadowMediaController {
		public static final List<KeyEvent> events = new ArrayList<>();

		@Implementation
		protected boolean dispatchMediaButtonEvent(KeyEvent event) {
			events.add(event);
			return true;
		}
	}

	/** A provider that only answers queries. */
	public abstract static class QueryProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Contacts: phone lookups by number; every other query finds nothing. */
	public static class Contacts extends QueryProvider {
		public static final Map<String, String> names = new HashMap<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String name = names.get(uri.getLastPathSegment());
			if (projection == null || !uri.getPathSegments().get(0).equals("phone_lookup")) {
				return new MatrixCursor(new String[] { "_id" });
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			if (name != null) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = projection[i].equals("display_name") ? name
							: projection[i].equals("_id") ? "7" : null;
				}
				cursor.addRow(row);
			}
			return cursor;
		}
	}

	/** The media store: answers a picked image's DATA column with the file in path, or nothing. */
	public static class Media extends QueryProvider {
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (path == null)
				return null;
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}
	}
}
