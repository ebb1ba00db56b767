/*
 * Reacts to power connect and disconnect broadcasts by vibrating for 200 ms and, if enabled,
 * playing a sound. Whether it acts at all depends on the master "onEnabled" flag and then on the
 * flag for that event. The flags and file paths come from the preferences that MainActivity
 * writes. Both Ringtone objects are built on every broadcast, before the action is checked.
 */
package ru.zenveren.chargervibro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

public class PowerConnectedReceiver extends BroadcastReceiver { 
	@Override
	public void onReceive(final Context context, Intent intent) { 
		final String action = intent.getAction(); 
		// The vibrator, the preferences and both ringtones are fetched on every broadcast, because
		// the receiver keeps no state between calls.
		final Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);				
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		final boolean onEnabled = sharedPrefs.getBoolean("onEnabled", true);
		final boolean onConnected = sharedPrefs.getBoolean("onConnected", true);
		final boolean onDisconnected = sharedPrefs.getBoolean("onDisconnected", true);		
		final boolean playSound = sharedPrefs.getBoolean("playSound",false);
		final String connectedFilePath = sharedPrefs.getString("connectedFilePath", "");
		final String disconnectedFilePath = sharedPrefs.getString("disconnectedFilePath", "");
		final Ringtone connectedSound = RingtoneManager.getRingtone(context, Uri.parse(connectedFilePath));
		final Ringtone disconnectedSound = RingtoneManager.getRingtone(context, Uri.parse(disconnectedFilePath));
		
		// Only logs the resource name of the bundled connected sound; this does not affect
		// behaviour.
		Log.d("TAG", context.getResources().getResourceName(R.raw.connected));
		
		// The master switch comes first. When it is off, neither event vibrates or plays a sound,
		// whatever the per-event flags say.
		if(onEnabled){
			if(onConnected)
				if(action.equals(Intent.ACTION_POWER_CONNECTED)){
					v.vibrate(200);
					if(playSound){
						// The other branch plays the bundled raw sound instead, through an
						// android.resource URI made of the package name and the raw resource id.
						if(connectedFilePath != "")
							connectedSound.play();
							else
								RingtoneManager.getRingtone(context, Uri.parse("android.resource://ru.zenveren.chargervibro/" + R.raw.connected)).play();
					}
				}
			if(onDisconnected)
				if(action.equals(Intent.ACTION_POWER_DISCONNECTED)){
					v.vibrate(200);
					if(playSound){
						// Mirrors the connected case, but uses the disconnected path and the
						// disconnected raw resource.
						if(disconnectedFilePath != "")
							disconnectedSound.play();
							else
								RingtoneManager.getRingtone(context, Uri.parse("android.resource://ru.zenveren.chargervibro/" + R.raw.disconnected)).play();
					}
				}
		}
		
	}
}
