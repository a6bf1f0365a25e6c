/*
 * Subclasses share one StubServer for the whole run. Before every test the server's store is
 * reset, distribute.server is pointed at its URL, and the Constant log-in fields and the
 * CustomToast gate are cleared. The static helpers drive Robolectric: start builds an activity up
 * to resume, waitFor pumps the main looper while requests finish on other threads, and lastToast,
 * nextStarted and text read what the app showed.
 */
package com.braritia.distribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braritia.distribute.base.Constant;
import com.braritia.distribute.view.CustomToast;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.braritia.distribute.jutils.JGBaseActivity;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server in-process (once), points the app at it through distribute.server
 * and puts its data back to the seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static so the server outlives each test instance, since JUnit creates a new instance for
	 * every test method.
	 */
	protected static StubServer server;

	@Before
	public void startServer() throws IOException {
		if (server == null) {
			// Built only for the first test; later tests reuse the running server.
			server = new StubServer(0).start();
		}
		server.store.reset();
		// Set again for every test, so a test that changed the property cannot leak it into the
		// next.
		System.setProperty("distribute.server", server.url());
		// Every test starts logged out unless it calls loggedIn.
		Constant.resellerId = Constant.companyID = Constant.username = Constant.aid = Constant.oid = null;
		// CustomToast shows one toast per 2.5 s; its last time must not carry over between tests
		ReflectionHelpers.setStaticField(CustomToast.class, "oldTimeMillis", 0L);
	}

	/** The state log-in leaves for the seed's first reseller. */
	protected static void loggedIn() {
		// Reseller and oid share 101, and company and aid share 201; AccountTest reads the
		// reseller back from the store by resellerID 101.
		Constant.resellerId = Constant.oid = "101";
		Constant.companyID = Constant.aid = "201";
		Constant.username = "zhangsan";
	}

	protected static <T extends Activity> T start(Class<T> c, Intent intent) {
		// setup() runs create, start, post-create, resume and visible, so the activity has its
		// views and onResume has run.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Waits for the next screen the app starts and takes it off the list. */
	protected static Intent nextStarted() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		waitFor(() -> app.peekNextStartedActivity() != null);
		// Takes the intent off the queue, so a second call waits for a further start.
		return app.getNextStartedActivity();
	}

	/** Clicks a dialog button (its click is handled on the main looper). */
	protected static void click(android.app.AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		// The condition is checked before each round, so one that already holds returns without
		// touching the looper. After more than 1000 rounds of idle plus a 10 ms sleep the test
		// fails.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i > 1000) {
				fail("condition not met in time");
			}
			// idle runs the callbacks that worker threads posted to the main looper, and the sleep
			// gives those threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Wrapped so that callers need no throws clause.
				throw new IllegalStateException(e);
			}
		}
	}

	/** Forgets the toasts so far, as if CustomToast's 2.5 s between toasts had passed. */
	protected static void nextToast() {
		ShadowToast.reset();
		ReflectionHelpers.setStaticField(CustomToast.class, "oldTimeMillis", 0L);
	}

	/** Waits until the activity's requests so far have answered. */
	protected static void settle(JGBaseActivity activity, int requests) {
		// Counts finished tasks on the activity's net.es1 pool, which must be a
		// ThreadPoolExecutor. For example, settle(a, 2) waits for the first load and one refresh.
		// The final idle runs the UI updates the last task posted.
		waitFor(() -> ((ThreadPoolExecutor) activity.net.es1).getCompletedTaskCount() >= requests);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the last toast shown (CustomToast puts it in its own view). */
	protected static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		// Null when no toast has shown since the last ShadowToast.reset.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		// Casts to TextView, so an id of any other kind of view throws ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
