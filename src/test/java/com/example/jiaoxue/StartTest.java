/*
 * Launches the app from empty preferences and checks that the launcher opens MainActivity with its
 * doors, the update button and the 请登录 login dialog. It then draws the screen and the dialog into
 * a PNG in target/. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.example.jiaoxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: the launcher opens the home screen under the licence login; a PNG goes to target/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	@Test
	public void launcherShowsHomeScreenWithLoginDialog() throws Exception {
		prefs().edit().clear().commit();
		Activity home = launch();
		idle();
		assertEquals(MainActivity.class, home.getClass());
		assertNotNull(home.findViewById(R.id.doorleft));
		assertNotNull(home.findViewById(R.id.zxgx));
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请登录", shadowOf(login).getTitle().toString());

		View screen = home.getWindow().getDecorView();
		View dialog = login.getWindow().getDecorView();
		// The dialog is drawn centred over the screen by shifting the canvas by half the size
		// difference in each direction; for example, a 1280 px screen and a 600 px dialog give a
		// shift of 340. The target folder must already exist, because FileOutputStream does not
		// create folders.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		canvas.translate((screen.getWidth() - dialog.getWidth()) / 2, (screen.getHeight() - dialog.getHeight()) / 2);
		dialog.draw(canvas);
		FileOutputStream out = new FileOutputStream(new File("target", "start.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
