/*
 * Robolectric tests that build a small tree under external storage, open FileDialog on it and
 * drive it by tapping rows by their label and pressing its buttons. They check the path label, the
 * rows, toasts and the result the dialog sets. rows and tap are shared with MainActivityTest.
 */
package ru.zenveren.chargervibro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileDialogTest {
	private final File root = new File(Environment.getExternalStorageDirectory(), "root");

	/** The rows shown: each name, with a / for the folder icon. */
	static List<String> rows(FileDialog dialog) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < dialog.getListAdapter().getCount(); i++) {
			View row = dialog.getListAdapter().getView(i, null, dialog.getListView());
			// The icon is identified by the resource id its drawable was made from; "?" marks a
			// row with neither icon, so a wrong icon fails the comparison.
			int icon = shadowOf(((ImageView) row.findViewById(R.id.fdrowimage)).getDrawable()).getCreatedFromResId();
			rows.add(((TextView) row.findViewById(R.id.fdrowtext)).getText()
					+ (icon == R.drawable.ic_osdialogs_dir ? "/" : icon == R.drawable.ic_osdialogs_file ? "" : "?"));
		}
		return rows;
	}

	static void tap(FileDialog dialog, String row) {
		// The label must match rows exactly, including the trailing / for folders, e.g. "Ring/".
		dialog.getListView().performItemClick(null, rows(dialog).indexOf(row), 0);
	}

	/** The path shown, then the rows. */
	private static String shown(FileDialog dialog) {
		return ((TextView) dialog.findViewById(R.id.path)).getText() + " " + rows(dialog);
	}

	private FileDialog open(boolean canSelectDir) throws Exception {
		// mkdirs and createNewFile leave existing entries alone, so calling open several times in
		// one test reuses the same tree.
		new File(root, "Alarms").mkdirs();
		new File(root, "Ring").mkdirs();
		for (String name : new String[] { "b.wav", "a.mp3", "notes.txt", "Ring/c.wav" })
			new File(root, name).createNewFile();
		// root goes in as a Serializable File, the form FileDialog reads back with
		// getSerializableExtra.
		Intent intent = new Intent().putExtra("START_PATH", root).putExtra("CAN_SELECT_DIR", canSelectDir)
				.putExtra("FORMAT_FILTER", new String[] { ".mp3", ".wav" });
		return Robolectric.buildActivity(FileDialog.class, intent).setup().get();
	}

	@Test
	public void browsingIntoFoldersAndUpShowsFoldersThenMatchingFilesByName() throws Exception {
		FileDialog dialog = open(false);
		// notes.txt fails the .mp3/.wav filter, and folders come first: this is the expected top
		// listing.
		String top = root + " [Alarms/, Ring/, a.mp3, b.wav]";
		assertEquals(top, shown(dialog));
		tap(dialog, "Ring/");
		assertEquals(root + "/Ring [c.wav]", shown(dialog));
		dialog.findViewById(R.id.fileDialogUp).performClick();
		assertEquals(top, shown(dialog));

		// Alarms is deleted after it was listed, so tapping its stale row makes listFiles give
		// null: a toast, and the top listing stays.
		new File(root, "Alarms").delete();
		tap(dialog, "Alarms/");
		assertEquals(dialog.getString(R.string.cant_read_folder), ShadowToast.getTextOfLatestToast());
		assertEquals(top, shown(dialog));
	}

	@Test
	public void selectReturnsTheChosenFileOrWithCanSelectDirTheFolderAndBackCancels() throws Exception {
		FileDialog dialog = open(false);
		dialog.findViewById(R.id.fdButtonSelect).performClick();
		// With no file picked and CAN_SELECT_DIR off, Select leaves the dialog open.
		assertFalse(dialog.isFinishing());
		tap(dialog, "b.wav");
		dialog.findViewById(R.id.fdButtonSelect).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertEquals(root + "/b.wav", shadowOf(dialog).getResultIntent().getStringExtra("RESULT_PATH"));

		dialog = open(true);
		dialog.findViewById(R.id.fdButtonSelect).performClick();
		// With CAN_SELECT_DIR and nothing picked, Select returns the folder on screen.
		assertEquals(root.getPath(), shadowOf(dialog).getResultIntent().getStringExtra("RESULT_PATH"));

		dialog = open(false);
		dialog.onBackPressed();
		// Back without Select leaves the default RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
	}
}
