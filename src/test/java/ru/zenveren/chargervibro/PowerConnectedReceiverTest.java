/*
 * Tests the app's response to the power broadcasts through Robolectric shadows. soundDevice makes
 * every media source playable and records each player created, plugInAndOut sends connect then
 * disconnect and reads the vibrator, and started lists what played. Each test writes preferences
 * before calling plugInAndOut to choose which events act.
 */
package ru.zenveren.chargervibro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectedReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set up per test instance, so the create listener is in place before any broadcast.
	 */
	private final List<ShadowMediaPlayer> players = soundDevice(app);

	/** Does the device's part for sounds: every source plays, the ring volume is up. */
	static List<ShadowMediaPlayer> soundDevice(Application app) {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Each source reports a 100 ms duration and no preparation delay, so players prepare and
		// can finish within the idle below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		AudioManager audio = app.getSystemService(AudioManager.class);
		audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
		return players;
	}

	/** The sources that started playing, in order, finished or not. */
	static List<DataSource> started(List<ShadowMediaPlayer> players) {
		List<DataSource> sources = new ArrayList<DataSource>();
		for (ShadowMediaPlayer p : players)
			if (p.getState() == State.STARTED || p.getState() == State.PLAYBACK_COMPLETED)
				sources.add(p.getDataSource());
		return sources;
	}

	private SharedPreferences.Editor edit() {
		return PreferenceManager.getDefaultSharedPreferences(app).edit();
	}

	/** Sends both power broadcasts; returns how long the phone vibrated for each, 0 for not at all. */
	static String plugInAndOut(Application app) {
		String vibrated = "";
		ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));
		for (String action : new String[] { Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED }) {
			app.sendBroadcast(new Intent(action));
			// Running the main looper's queued work lets the receiver act before the vibrator is
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			vibrated += " " + (vibrator.isVibrating() ? vibrator.getMilliseconds() : 0);
			// Advancing one second ends a 200 ms vibration, so the next reading cannot be left
			// over from this one.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		return vibrated.trim();
	}

	@Test
	public void pluggingInAndOutVibratesWithoutSoundByDefault() {
		// With no preferences saved, both events vibrate for 200 ms and play nothing.
		assertEquals("200 200", plugInAndOut(app));
		assertEquals(0, started(players).size());
	}

	@Test
	public void eachEventFlagGatesItsEventAndTheMasterToggleBoth() {
		edit().putBoolean("onConnected", false).commit();
		assertEquals("0 200", plugInAndOut(app));
		edit().putBoolean("onConnected", true).putBoolean("onDisconnected", false).commit();
		assertEquals("200 0", plugInAndOut(app));
		edit().putBoolean("onDisconnected", true).putBoolean("onEnabled", false).putBoolean("playSound", true).commit();
		// onEnabled off stops both events, even with playSound on.
		assertEquals("0 0", plugInAndOut(app));
		assertEquals(0, started(players).size());
	}

	@Test
	public void playSoundPlaysTheSavedFileElseTheBundledTone() {
		// No connected path is saved, so connect plays the bundled raw tone; disconnect plays the
		// saved file. The list follows player creation order.
		edit().putBoolean("playSound", true).putString("disconnectedFilePath", "/sdcard/Music/out.mp3").commit();
		plugInAndOut(app);
		assertEquals(List.of(
				DataSource.toDataSource("android.resource://ru.zenveren.chargervibro/" + R.raw.connected),
				DataSource.toDataSource("/sdcard/Music/out.mp3")), started(players));
	}
}
