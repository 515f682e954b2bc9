package net.caldetra.mea;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import net.caldetra.mea.backend.BackendStandIn;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.NetworkController;
import net.caldetra.mea.controll.Session;
import net.caldetra.mea.network.SynchronizationManager;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Does the host's part for tests and the launcher: starts the backend stand-in, builds MainActivity through its
 * lifecycle and lets the main looper and the background tasks settle.
 */
public class AppRunner {

	/**
	 * AsyncTask commands handed to the background thread and not yet finished. settle waits until
	 * this is 0.
	 */
	private static final AtomicInteger pending = new AtomicInteger();
	/**
	 * A single thread runs the background tasks one at a time, in the order they were submitted.
	 */
	private static ExecutorService background;
	/** The started MainActivity's lifecycle, for tests that stop, restart or recreate it. */
	public static ActivityController<MainActivity> lifecycle;

	public static MainActivity start() {
		BackendStandIn.start();
		BackendStandIn.failing(null);
		// The singletons are cleared before the activity is built, so it creates fresh ones.
		reset();
		background = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(command -> {
			// Counted before submission, so settle never sees 0 while a task is queued but not
			// started.
			pending.incrementAndGet();
			background.execute(() -> {
				try {
					command.run();
				} finally {
					// In finally, so a task that throws still counts down and settle does not wait
					// out its limit.
					pending.decrementAndGet();
				}
			});
		});
		// setup() takes MainActivity through create, start and resume until it is visible.
		lifecycle = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return lifecycle.get();
	}

	/** Runs what is due on the main looper until no background task is left (later-dated posts stay queued). */
	public static void settle() {
		// After 20 s with tasks still pending, settle throws.
		long end = System.currentTimeMillis() + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			// Both must be quiet at the same check: a finished task may post to the main looper,
			// and a main-looper message may start new tasks.
			if (pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interrupt ends the wait without settling.
				return;
			}
		} while (System.currentTimeMillis() < end);
		throw new IllegalStateException("background tasks did not finish");
	}

	public static void click(View view) {
		view.performClick();
		settle();
	}

	/** The texts of the visible text views below root, in layout order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not VISIBLE is skipped with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Text views with empty text add nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	// the app keeps its singletons in static fields; each test starts from a fresh app
	private static void reset() {
		clear(Controller.class, "instance");
		clear(NetworkController.class, "sInstance");
		clear(DatabaseController.class, "sInstance");
		clear(Session.class, "instance");
		clear(SynchronizationManager.class, "sInstance");
		clear(BasicActivity.class, "activity");
	}

	private static void clear(Class<?> type, String name) {
		try {
			// getDeclaredField finds only fields declared on that class itself. A renamed field
			// stops the run here.
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			// A null receiver addresses the static field.
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
