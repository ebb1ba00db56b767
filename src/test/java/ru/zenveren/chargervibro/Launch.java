/*
 * Gives a manual smoke run that prints instead of asserting. It resolves the app's launcher
 * activity through the package manager, starts it and prints its view tree. It then taps playSound
 * and reuses the PowerConnectedReceiverTest helpers to report vibration times and the number of
 * sounds played.
 */
package ru.zenveren.chargervibro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app in Robolectric, outside the default test run: mvn test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// This must run before any player is created, so that its create listener records them.
		List<ShadowMediaPlayer> players = PowerConnectedReceiverTest.soundDevice(app);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The launcher activity is found from the manifest's MAIN/LAUNCHER entry rather than named
		// in the code.
		String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		System.out.println("Launcher activity: " + name);
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
		print(activity.findViewById(android.R.id.content), "");

		System.out.println("Tapping playSound, then plugging the charger in and pulling it out");
		activity.findViewById(R.id.playSound).performClick();
		// The vibration report reads like "200 200", one figure in ms per broadcast, 0 where none.
		System.out.println("Vibrated (ms): " + PowerConnectedReceiverTest.plugInAndOut(app)
				+ "; sounds played: " + PowerConnectedReceiverTest.started(players).size());
	}

	/**
	 * Prints one line per view, indenting two spaces per depth level, with the id name, text and
	 * on/off state where the view has them.
	 */
	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		// getResourceEntryName needs a real id, so views without one are skipped here.
		if (view.getId() != View.NO_ID)
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		if (view instanceof TextView)
			line += " \"" + ((TextView) view).getText() + "\"";
		if (view instanceof CompoundButton)
			line += ((CompoundButton) view).isChecked() ? " [on]" : " [off]";
		System.out.println(line);
		// The instanceof check is repeated on every pass, so a view that is not a ViewGroup ends
		// the loop at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
