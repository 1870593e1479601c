/*
 * Checks that shakeWallpaper's engine paints the background named by imagepath in "imagedata". The
 * engine draws onto a proxy surface whose canvas covers a 40 by 40 bitmap. The centre pixel of
 * that bitmap is then compared with a pixel decoded from the matching bk resource, so back7 must
 * be drawn from bk7 and back12 from bk12.
 */
package naveen.autoanswercall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 11: the live wallpaper draws the chosen background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	/** The colour that the wallpaper engine draws on a surface whose canvas is a bitmap. */
	static int drawn(shakeWallpaper wallpaper) {
		Bitmap screen = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// Only lockCanvas gives anything back, a canvas over the screen bitmap; every other method
		// the proxy handles returns null.
		SurfaceHolder surface = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(screen) : null);
		// A new engine is made on each call, and reporting a surface change makes it draw once
		// onto the bitmap.
		wallpaper.onCreateEngine().onSurfaceChanged(surface, PixelFormat.RGBA_8888, 40, 40);
		return screen.getPixel(20, 20);
	}

	static int colourOf(shakeWallpaper wallpaper, int drawable) {
		return BitmapFactory.decodeResource(wallpaper.getResources(), drawable).getPixel(5, 5);
	}

	@Test
	public void drawsTheChosenBackground() {
		shakeWallpaper wallpaper = Robolectric.buildService(shakeWallpaper.class).create().get();
		SharedPreferences prefs = wallpaper.getSharedPreferences("imagedata", 0);

		prefs.edit().putString("imagepath", "back7").commit();
		int seventh = drawn(wallpaper);
		assertEquals(colourOf(wallpaper, R.drawable.bk7), seventh);

		prefs.edit().putString("imagepath", "back12").commit();
		assertEquals(colourOf(wallpaper, R.drawable.bk12), drawn(wallpaper));
		// The drawn colour changes with the preference, so the wallpaper is not painting one fixed
		// image.
		assertNotEquals(seventh, drawn(wallpaper));
	}
}
