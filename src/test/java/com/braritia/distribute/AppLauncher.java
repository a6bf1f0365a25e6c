/*
 * Resolves the launcher activity from the package manager's launch intent, then builds it and runs
 * it to resume with Robolectric. It pumps the main looper for about a second so server replies can
 * land. It then prints the visible text views of the window's view tree and renders the decor view
 * into a PNG. Native graphics mode is what makes that drawing produce real pixels.
 */
package com.braritia.distribute;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: launches the manifest's launcher activity under Robolectric against the
 * server that distribute.server names, then prints what its first screen holds and saves a picture
 * of it to target/start-screen.png. Run by scripts/start.sh, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName())
				.asSubclass(Activity.class), main).setup().get();
		// 50 rounds of idle plus a 20 ms sleep give background requests about a second. There is
		// no condition to wait for, so slower replies are simply not on the screen printed.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("distribute.server = " + System.getProperty("distribute.server"));
		System.out.println("first screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView(), "  ");
		View root = screen.getWindow().getDecorView();
		// createBitmap throws IllegalArgumentException when the decor view has zero width or
		// height, so the setup must have laid it out.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(picture));
		// The path is relative to the working directory, and the target directory must already
		// exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View v, String indent) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			// Only ids whose top byte is 0x7f, the app's own resources, are looked up by name.
			// Framework ids and views without an id print an empty name instead of failing the
			// lookup.
			String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
			// Each line holds the class name, id and quoted text. A hint is added when the text is
			// empty, and [x] or [ ] for a checkable button.
			System.out.println(indent + v.getClass().getSimpleName() + " " + id + ": \"" + tv.getText() + "\""
					+ (tv.getText().length() == 0 && tv.getHint() != null ? " (hint \"" + tv.getHint() + "\")" : "")
					+ (v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [x]" : " [ ]") : ""));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// Children keep the same indent, so the output is a flat list rather than a nested
				// tree.
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
