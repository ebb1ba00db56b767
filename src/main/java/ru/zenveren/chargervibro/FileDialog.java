/*
 * Runs a folder browser as a list screen that is started for a result. onCreate reads the filter
 * and the folder-select flag from the Intent, wires the Up and Select buttons, then opens
 * START_PATH. Each call to openDir rebuilds both the files list and the adapter rows in the same
 * order, so onListItemClick can map a tapped position straight back to its File. Changing folder
 * clears selectedFile, so Select only returns a file chosen in the folder on screen.
 */
package ru.zenveren.chargervibro;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lets the user browse from START_PATH and choose a file whose name ends with one of the
 * FORMAT_FILTER endings. The chosen file's absolute path comes back in RESULT_PATH; with
 * CAN_SELECT_DIR, Select with no file chosen returns the folder shown.
 */
public class FileDialog extends ListActivity {
	/**
	 * The folder listed. openDir only replaces it after listing succeeds, so after a failed open,
	 * Up still climbs from the last readable folder.
	 */
	private File currentDir;
	private File selectedFile;
	/**
	 * Holds the same entries, in the same order, as the adapter rows, so a row position indexes
	 * this list.
	 */
	private final List<File> files = new ArrayList<File>();
	private String[] formatFilter;
	private boolean canSelectDir;
	private TextView path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_dialog_main);
		path = findViewById(R.id.path);
		formatFilter = getIntent().getStringArrayExtra("FORMAT_FILTER");
		canSelectDir = getIntent().getBooleanExtra("CAN_SELECT_DIR", false);

		findViewById(R.id.fileDialogUp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At a filesystem root getParentFile gives null, so Up does nothing there.
				File parent = currentDir.getParentFile();
				if (parent != null)
					openDir(parent);
			}
		});

		findViewById(R.id.fdButtonSelect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A picked file wins; the shown folder is used only with CAN_SELECT_DIR. Otherwise
				// the result is null and the dialog stays open.
				File result = selectedFile != null ? selectedFile : canSelectDir ? currentDir : null;
				if (result != null) {
					setResult(RESULT_OK, new Intent().putExtra("RESULT_PATH", result.getAbsolutePath()));
					finish();
				}
			}
		});

		// Set here as well as in openDir, so Up has a folder to climb from even if START_PATH
		// cannot be listed.
		currentDir = (File) getIntent().getSerializableExtra("START_PATH");
		openDir(currentDir);
	}

	/** Lists the folder's sub-folders, then its matching files, each sorted by name. */
	private void openDir(File dir) {
		// listFiles gives null when dir is not a readable folder; the old listing, path and
		// selection are then left as they were.
		File[] list = dir.listFiles();
		if (list == null) {
			Toast.makeText(this, R.string.cant_read_folder, Toast.LENGTH_SHORT).show();
			return;
		}
		// Folders sort before files, then names compare case-insensitively: Ring, b.wav, Alarms,
		// a.mp3 becomes Alarms, Ring, a.mp3, b.wav.
		Arrays.sort(list, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory())
					return a.isDirectory() ? -1 : 1;
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		currentDir = dir;
		selectedFile = null;
		files.clear();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (File f : list) {
			// Folders are always listed whatever the filter, so the user can keep browsing.
			if (!f.isDirectory() && !matchesFilter(f.getName()))
				continue;
			files.add(f);
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("icon", f.isDirectory() ? R.drawable.ic_osdialogs_dir : R.drawable.ic_osdialogs_file);
			row.put("name", f.getName());
			rows.add(row);
		}
		path.setText(dir.getAbsolutePath());
		setListAdapter(new SimpleAdapter(this, rows, R.layout.file_dialog_row,
				new String[] { "icon", "name" }, new int[] { R.id.fdrowimage, R.id.fdrowtext }));
	}

	/**
	 * Plain, case-sensitive suffix test: with ".mp3", "A.MP3" does not match. An empty filter
	 * array matches nothing, so only folders show.
	 */
	private boolean matchesFilter(String name) {
		for (String ending : formatFilter)
			if (name.endsWith(ending))
				return true;
		return false;
	}

	/**
	 * A file becomes the one Select returns, and its path is shown; anything else is opened as a
	 * folder, so one that has gone since it was listed shows cant_read_folder.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = files.get(position);
		if (f.isFile()) {
			selectedFile = f;
			path.setText(f.getAbsolutePath());
		} else {
			openDir(f);
		}
	}
}
