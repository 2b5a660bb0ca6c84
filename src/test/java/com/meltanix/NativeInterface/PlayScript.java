/*
 * Reads the whole script file and splits each line into words with TOKEN. When the first command
 * is not a launch, it starts a default activity with no extras. Each line is then played, and any
 * exception only prints "!!" so the script carries on. After every line the main looper is idled,
 * and started screens and any newly shown dialog are printed. A call line runs the first public
 * method of that class with a matching name whose parameters the words fit.
 */
package com.meltanix.NativeInterface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.meltanix.NativeInterface.Analytics.Flurry.ShadowFlurryAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: runs AppActivity with Android's lifecycle under Robolectric and plays the
 * file named by -Dscript, a line each. A line is a static call the game's scripts make,
 * "full.Class.method arg ..." (a "quoted" argument may hold spaces; the running activity is passed
 * where an Activity is asked for), or a host event: "launch [KEY=VALUE ...]" (a new activity with
 * those Intent extras), "stop-start" (the player leaves and comes back), "result REQUEST CODE"
 * and "destroy". Lines starting with # are comments. What reaches Flurry is logged as FlurryCalls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlurryAgent.class)
public class PlayScript {

	/**
	 * Either a quoted run, kept without its quotes, or a run of non-spaces. `a.B.c "two words" 3`
	 * gives a.B.c, two words and 3; an unclosed `"ab` stays the token `"ab`.
	 */
	private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	private ActivityController<AppActivity> controller;
	/**
	 * The dialog printed last, so the same dialog is not printed again on later idles.
	 */
	private AlertDialog shownDialog;

	@Test
	public void play() throws Exception {
		// Sends every log line, including FlurryCalls, to standard output.
		ShadowLog.stream = System.out;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "samples/session.txt")))) {
			List<String> words = new ArrayList<>();
			Matcher m = TOKEN.matcher(line);
			while (m.find())
				words.add(m.group(1) != null ? m.group(1) : m.group(2));
			if (words.isEmpty() || words.get(0).startsWith("#"))
				continue;
			System.out.println("\n> " + line.trim());
			// Any other first command gets a plain launch with no extras first.
			if (controller == null && !words.get(0).equals("launch"))
				launch(List.of("launch"));
			try {
				play(words);
			} catch (Exception e) {
				// Unwraps InvocationTargetException to show the called method's own exception.
				System.out.println("!! " + (e instanceof InvocationTargetException ? e.getCause() : e));
			}
			// Runs even after a failed line, so work the line posted is still played out.
			idle();
		}
	}

	private void launch(List<String> words) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class);
		for (String extra : words.subList(1, words.size()))
			intent.putExtra(extra.split("=", 2)[0], extra.split("=", 2)[1]);
		controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
	}

	private void play(List<String> words) throws Exception {
		switch (words.get(0)) {
		case "launch":
			launch(words);
			return;
		case "stop-start":
			controller.pause().stop().restart().resume();
			return;
		case "result":
			// Delivered straight to the activity with null data, whatever screen was or wasn't
			// started.
			controller.get().onActivityResult(Integer.parseInt(words.get(1)), Integer.parseInt(words.get(2)), null);
			return;
		case "destroy":
			controller.pause().stop().destroy();
			return;
		}
		String name = words.get(0);
		Class<?> c = Class.forName(name.substring(0, name.lastIndexOf('.')));
		// getMethods has no defined order, so where several overloads fit, whichever comes first
		// runs.
		for (Method method : c.getMethods()) {
			Object[] args = method.getName().equals(name.substring(name.lastIndexOf('.') + 1)) ? arguments(method, words) : null;
			if (args != null) {
				Object result = method.invoke(null, args);
				if (method.getReturnType() != void.class)
					System.out.println("-> " + result);
				return;
			}
		}
		// Reached when no public method of that name accepts these words.
		throw new IllegalArgumentException("no such call: " + name + " with " + (words.size() - 1) + " arguments");
	}

	/** The words turned into the method's parameters, or null where they don't fit. */
	private Object[] arguments(Method method, List<String> words) {
		Class<?>[] types = method.getParameterTypes();
		Object[] args = new Object[types.length];
		int next = 1;
		for (int i = 0; i < types.length; i++) {
			// An Activity parameter takes the running activity and uses up no word. For example,
			// showAchievements with no words gets the activity.
			if (types[i] == Activity.class)
				args[i] = controller.get();
			else if (next == words.size())
				return null;
			else if (types[i] == String.class)
				args[i] = words.get(next++);
			else if (types[i] == int.class)
				args[i] = Integer.valueOf(words.get(next++));
			else if (types[i] == long.class)
				args[i] = Long.valueOf(words.get(next++));
			else if (types[i] == boolean.class && words.get(next).matches("true|false"))
				args[i] = Boolean.valueOf(words.get(next++));
			else
				return null;
		}
		// Leftover words reject the method. For "reportEvent x y true", (String) fails here, while
		// (String, String, boolean) fits.
		return next == words.size() ? args : null;
	}

	/** Runs what is due on the main looper, waiting briefly for work posted from other threads. */
	private void idle() throws InterruptedException {
		// Ten rounds of 20 ms, about 200 ms, to run work that other threads post to the main
		// looper.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started;
		// Drains every screen started since the last idle, printing its action and request code.
		while ((started = shadowOf(controller.get()).getNextStartedActivityForResult()) != null)
			System.out.println("host: started " + started.intent.getAction() + " for result " + started.requestCode);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Prints only a showing dialog that differs from the one printed last.
		if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
			shownDialog = dialog;
			System.out.println("host: dialog \"" + shadowOf(dialog).getTitle() + "\": " + shadowOf(dialog).getMessage());
		}
	}
}
