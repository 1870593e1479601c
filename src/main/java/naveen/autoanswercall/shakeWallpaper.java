/*
 * Draws the chosen background stretched over the whole wallpaper surface, or plain black when no
 * bitmap comes back. It draws when the surface changes size and each time the wallpaper becomes
 * visible. The choice is re-read on every draw, so a newly picked image appears the next time the
 * wallpaper is shown.
 */
package naveen.autoanswercall;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Live wallpaper that draws the background chosen in the app: "imagepath" in "imagedata" is
 * "backN" for the bkN image that Select showed, or the path of a picked image file.
 */
public class shakeWallpaper extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new WallEngine();
	}

	Bitmap chosenBackground() {
		SharedPreferences prefs = getSharedPreferences("imagedata", Context.MODE_PRIVATE);
		String imagePath = prefs.getString("imagepath", "back1");
		if (imagePath.startsWith("back")) {
			// For "backN" the text after "back" names the drawable, so "back12" becomes "bk12";
			// any other value is treated as a file path.
			int id = getResources().getIdentifier("bk" + imagePath.substring(4), "drawable", getPackageName());
			return BitmapFactory.decodeResource(getResources(), id);
		}
		return BitmapFactory.decodeFile(imagePath);
	}

	class WallEngine extends Engine {

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			draw(holder);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				draw(getSurfaceHolder());
			}
		}

		void draw(SurfaceHolder holder) {
			Canvas canvas = holder.lockCanvas();
			// lockCanvas gives null when the surface cannot be drawn on, and then nothing is
			// drawn.
			if (canvas == null) {
				return;
			}
			try {
				Bitmap background = chosenBackground();
				if (background == null) {
					canvas.drawColor(Color.BLACK);
				} else {
					// A null source rectangle takes the whole bitmap and scales it to the canvas
					// size, without keeping its aspect ratio.
					canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
				}
			} finally {
				// In finally so the canvas is posted and released even if decoding or drawing
				// throws.
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
