package net.caldetra.mea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import net.caldetra.mea.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launcher of the README's start command (not a test): Robolectric is the app's host here. It starts the
 * backend stand-in and MainActivity, lets the first synchronisation settle, prints the texts the screen shows and
 * saves a screenshot to target/mea-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMea {

	/**
	 * The test runs through JUnit so that the Robolectric runner provides the Android environment.
	 * With NATIVE graphics, draw below produces real pixels.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartMea.class);
		if (!result.wasSuccessful()) {
			System.out.println(result.getFailures());
		}
		// The exit is explicit: the background executor's thread is not a daemon and would keep
		// the JVM running. Exit code 0 means success, 1 failure.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws IOException {
		MainActivity activity = AppRunner.start();
		View screen = activity.getWindow().getDecorView();
		for (String text : AppRunner.texts(screen)) {
			System.out.println(text);
		}
		// The size comes from the decor view after layout.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist. The path is relative to the working directory.
		FileOutputStream out = new FileOutputStream("target/mea-start.png");
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/mea-start.png");
	}
}
