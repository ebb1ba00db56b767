/*
 * Tests MainActivity's settings screen: its defaults, each toggle writing its preference, and the
 * About menu item. It also tests picking sounds by running a real FileDialog from the intent the
 * activity starts and feeding the dialog's result back. screen folds the visible state into a
 * short string, so each check is one comparison.
 */
package ru.zenveren.chargervibro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The order fixes the digits in screen: "1110" means onEnabled, onConnect and onDisconnect are
	 * on and playSound is off.
	 */
	private static final int[] TOGGLES = { R.id.onEnabled, R.id.onConnect, R.id.onDisconnect, R.id.playSound };

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The four toggles as 1 and 0, then the two path labels. */
	private static String screen(Activity activity) {
		String screen = "";
		for (int id : TOGGLES)
			screen += ((CompoundButton) activity.findViewById(id)).isChecked() ? "1" : "0";
		return screen + " " + text(activity, R.id.connectedFilePath) + " " + text(activity, R.id.disconnectedFilePath);
	}

	private static SharedPreferences prefs(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Test
	public void settingsScreenShowsDefaultsSavesEachToggleAndShowsThemOnReopening() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		String tap = activity.getString(R.string.tapToSelectFile);
		assertEquals(activity.getString(R.string.notify), text(activity, R.id.textInfo));
		// Both path labels show tapToSelectFile until a path is saved.
		assertEquals("1110 " + tap + " " + tap, screen(activity));

		// Each click flips one toggle. The saved keys differ from some view ids: onConnect saves
		// onConnected and onDisconnect saves onDisconnected.
		for (int id : TOGGLES)
			activity.findViewById(id).performClick();
		assertEquals("{onConnected=false, onDisconnected=false, onEnabled=false, playSound=true}",
				new TreeMap<String, Object>(prefs(activity).getAll()).toString());
		prefs(activity).edit().putString("disconnectedFilePath", "/sdcard/out.mp3").commit();
		// A fresh activity reloads everything from preferences: the flipped toggles give 0001, and
		// the path written directly shows in the disconnected label.
		assertEquals("0001 " + tap + " /sdcard/out.mp3", screen(Robolectric.setupActivity(MainActivity.class)));
	}

	@Test
	public void aboutMenuItemShowsTheAboutDialog() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(activity.getString(R.string.action_about), menu.findItem(R.id.action_about).getTitle());
		shadowOf(activity).clickMenuItem(R.id.action_about);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title is compared to a literal rather than a resource, so this checks the
		// default-locale text.
		assertEquals("О программе", shadowOf(dialog).getTitle().toString());
		assertTrue(dialog.isShowing());
	}

	/** Picks Music/file through the label's picker; returns the request code and the label. */
	private static String pick(MainActivity activity, int label, String file, boolean cancel) {
		activity.findViewById(label).performClick();
		// Tapping the label must start FileDialog for a result, starting at the external storage
		// root.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Environment.getExternalStorageDirectory(), started.intent.getSerializableExtra("START_PATH"));
		// Built from the started intent, so the dialog gets the filter and start path that the
		// activity chose.
		FileDialog dialog = Robolectric.buildActivity(FileDialog.class, started.intent).setup().get();
		FileDialogTest.tap(dialog, "Music/");
		FileDialogTest.tap(dialog, file);
		if (cancel)
			dialog.onBackPressed();
		else
			dialog.findViewById(R.id.fdButtonSelect).performClick();
		// The result goes back even after Back, as RESULT_CANCELED; the label must then keep its
		// old path.
		shadowOf(activity).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		// Gives, for example, "0 /…/Music/in.wav": the request code, then the label text.
		return started.requestCode + " " + text(activity, label);
	}

	@Test
	public void pickingASoundSavesAndShowsItsPathAndCancelKeepsIt() throws Exception {
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
		String in = new File(music, "in.wav").getPath(), out = new File(music, "out.mp3").getPath();
		new File(in).createNewFile();
		new File(out).createNewFile();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		// The asserts show the request codes: 0 for the connected picker, 1 for the disconnected
		// one.
		assertEquals("0 " + in, pick(activity, R.id.connectedFilePath, "in.wav", false));
		assertEquals("1 " + out, pick(activity, R.id.disconnectedFilePath, "out.mp3", false));
		// out.mp3 is tapped but Back is pressed, so the connected path stays in.wav.
		assertEquals("0 " + in, pick(activity, R.id.connectedFilePath, "out.mp3", true));
		// Both picks were saved to preferences under keys named like the label ids.
		assertEquals(in + " " + out, prefs(activity).getString("connectedFilePath", null) + " "
				+ prefs(activity).getString("disconnectedFilePath", null));
	}
}
