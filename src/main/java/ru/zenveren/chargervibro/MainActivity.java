/*
 * Lets the user configure the charger alerts and stores each choice in the default
 * SharedPreferences, under the same keys and defaults that PowerConnectedReceiver reads on every
 * power broadcast. onCreate loads the stored values into the widgets and attaches listeners that
 * write each change back at once. Tapping either file-path label opens FileDialog for a result.
 * onActivityResult then stores the chosen path under the key that matches the request code and
 * shows it in that label. An ad view is loaded in onCreate and released in onDestroy.
 */
package ru.zenveren.chargervibro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MainActivity extends Activity {
	/**
	 * Kept as a field so that onDestroy can release the same ad view that onCreate loaded.
	 */
	private AdView ad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		CheckBox _onConnected = findViewById(R.id.onConnect);
		CheckBox _onDisconnected = findViewById(R.id.onDisconnect);
		CheckBox _playSound = findViewById(R.id.playSound);		
		ToggleButton _onEnabled = findViewById(R.id.onEnabled);
		TextView _textInfo = findViewById(R.id.textInfo);
		_textInfo.setText(R.string.notify);
		
		TextView _connectFilePathString = findViewById(R.id.connectedFilePath);			
		TextView _disconnectFilePathString = findViewById(R.id.disconnectedFilePath);			
		
		// The defaults here must match the ones PowerConnectedReceiver uses. Otherwise, before the
		// first write, the screen would show a different setting from the one the receiver acts
		// on.
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		final boolean onConnected = sharedPrefs.getBoolean("onConnected", true);
		final boolean onDisconnected = sharedPrefs.getBoolean("onDisconnected", true);
		final boolean playSound = sharedPrefs.getBoolean("playSound",false);
		final boolean onEnabled = sharedPrefs.getBoolean("onEnabled", true);
		// When no path is stored, the label shows the "tap to select" text instead. This text is
		// only displayed and is never written to preferences.
		String connectedFilePath =  sharedPrefs.getString("connectedFilePath", getResources().getString(R.string.tapToSelectFile));
		String disconnectedFilePath =  sharedPrefs.getString("disconnectedFilePath", getResources().getString(R.string.tapToSelectFile));					
		_onConnected.setChecked(onConnected);
		_onDisconnected.setChecked(onDisconnected);
		_onEnabled.setChecked(onEnabled);
		_playSound.setChecked(playSound);
		_connectFilePathString.setText(connectedFilePath);
		_disconnectFilePathString.setText(disconnectedFilePath);
		
		
		
		// Each of the four listeners writes its flag on every toggle. commit() writes
		// synchronously before returning, so the value is already stored when the next power
		// broadcast reads it.
		_playSound.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor e = sharedPrefs.edit();
				e.putBoolean("playSound", isChecked);
				e.commit();
			}
		});
		
		_onEnabled.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor e = sharedPrefs.edit();
				e.putBoolean("onEnabled", isChecked);
				e.commit();
			}
		});
		
		_onConnected.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor e = sharedPrefs.edit();
				e.putBoolean("onConnected", isChecked);
				e.commit();
			}
		});
		
		_onDisconnected.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor e = sharedPrefs.edit();
				e.putBoolean("onDisconnected", isChecked);
				e.commit();
			}
		});
		
		_connectFilePathString.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), FileDialog.class);
				// START_PATH is put as a File object, which is a Serializable extra, not a String
				// path.
				intent.putExtra("START_PATH", Environment.getExternalStorageDirectory());
				//can user select directories or not
				intent.putExtra("CAN_SELECT_DIR", false);
				
				//alternatively you can set file filter
				intent.putExtra("FORMAT_FILTER", new String[] { ".mp3", ".wav" });
				// Request code 0 marks this pick as the connected sound, and onActivityResult maps
				// it to the "connectedFilePath" key.
				startActivityForResult(intent, 0);
		}
		});
		
		_disconnectFilePathString.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(getBaseContext(), FileDialog.class);
					intent.putExtra("START_PATH", Environment.getExternalStorageDirectory());
					//can user select directories or not
					intent.putExtra("CAN_SELECT_DIR", false);
					
					//alternatively you can set file filter
					intent.putExtra("FORMAT_FILTER", new String[] { ".mp3", ".wav" });
					// Request code 1 marks this pick as the disconnected sound, and
					// onActivityResult maps it to the "disconnectedFilePath" key.
					startActivityForResult(intent, 1);
			}
			});
		// Look up the AdView as a resource and load a request.
	     ad = findViewById(R.id.ad);
	     // Without this call the ad view stays empty. The request carries no targeting data.
	     ad.loadAd(new AdRequest());
			
	}	
	
	@Override
	public void onDestroy() {
	// Destroy the AdView.
	if (ad != null) {
		  // The null check covers a destroy that happens before onCreate reached the findViewById
		  // call for the ad.
		  ad.destroy();
		}
	super.onDestroy();
	}	
	
	@Override
	public synchronized void onActivityResult(final int requestCode, int resultCode, final Intent data) {		
        if (resultCode == Activity.RESULT_OK) {  
  
            // For example, request code 1 with RESULT_PATH "/sdcard/a.mp3" stores that string
            // under "disconnectedFilePath" and shows it in the disconnected label. Result codes
            // other than OK or CANCELED do nothing at all.
            String filePath = data.getStringExtra("RESULT_PATH");           
            Log.i("TAG", "Path is: " + filePath);
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            Editor e = sharedPrefs.edit();
            TextView _connectFilePathString;
            TextView _disconnectFilePathString;
            switch (requestCode) {
		case 0:
			e.putString("connectedFilePath", filePath);
			e.commit();
			// The labels are looked up again by id because the views found in onCreate were
			// locals, not fields.
			_connectFilePathString = findViewById(R.id.connectedFilePath);
			_connectFilePathString.setText(filePath);
			break;
		case 1:
			e.putString("disconnectedFilePath", filePath);
			e.commit();
			_disconnectFilePathString = findViewById(R.id.disconnectedFilePath);
			_disconnectFilePathString.setText(filePath);
			break;
		// Any other request code is ignored, so the path is neither stored nor shown.
		default:
			break;
		}
            
        } else if (resultCode == Activity.RESULT_CANCELED) {  
            // Only logs to standard output. The stored path and the label stay unchanged.
            System.out.println("Canceled...");  
        }          
    }  

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_about:
            	
            	
            	// Builds a simple about dialog with a title, the launcher icon and a message. Its
            	// single OK button only dismisses it.
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("О программе")
					   .setIcon(R.drawable.ic_launcher)
				       .setMessage("Код писал Иван Петров\nE-Mail: ivan.petrov@example.com");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {							
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
			    
			    AlertDialog  dialog = builder.create();
			    dialog.show();
                return true;
            default:
                // Every item, known or not, is reported as handled, so no item selection is passed
                // on to the superclass.
                return true;
        }
    }
}
