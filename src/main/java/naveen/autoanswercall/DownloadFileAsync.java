/*
 * Background task started by Select.startDownload: doInBackground returns null without work, and
 * the Object-typed progress callback logs the first progress value under the ANDRO_ASYNC tag,
 * reading the values array as String[].
 */
package naveen.autoanswercall;

import android.os.AsyncTask;
import android.util.Log;

class DownloadFileAsync extends AsyncTask<Object, Object, Object> {
	/**
	 * Activity that created the task; it is held but not read in the task's shown methods.
	 */
	final Select activity;

	DownloadFileAsync(Select activity) {
		this.activity = activity;
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		

	}

	 @Override
	 protected Object doInBackground(Object... aurl) {
		return null;
	}
	 private static void onProgressUpdate(String... progress) {
		 Log.d("ANDRO_ASYNC", progress[0]);
		}
	 
	

	@Override
	protected void onPostExecute(Object result) {
	}

	private static void finishPostExecute() {
		
	}

	

	
	  @Override
      protected void onProgressUpdate(Object... values) {
        Log.d("ANDRO_ASYNC",((String[])values)[0]);
 
     }
}
