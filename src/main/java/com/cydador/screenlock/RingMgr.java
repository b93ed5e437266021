/*
 * Plays the default ringtone on a loop, vibrates, and shows an alert window with a message and end
 * time, then undoes all of it on stop. The static entry points forward to one instance set up by
 * Init, and do nothing until Init has run. Whether an alert is active is kept in
 * MonitorService.ringingAndvibrateing, so a second start only refreshes the window text, and a
 * stop with nothing active does nothing. The music-stream volume is saved when ringing starts,
 * raised to maximum, and written back when it stops.
 */
package com.cydador.screenlock;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;

import com.quaderel.control.TimeControler;
import com.quaderel.service.MonitorService;
import com.cydador.common.CydaDor;

import java.io.IOException;

public class RingMgr {

	Context context;
	static RingMgr instance;
	MediaPlayer player;
	int volumeOfBeforRing;
	Handler handler;
	private VibrateAlertWindow window;
	public static String ringMessage;
	public static long ringEndTime;

	/**
	 * Keeps a single instance; a later call swaps in the new context and a new Handler bound to
	 * the calling thread's looper, which the alert window is then created with.
	 */
	public static void Init(Context context) {
		if (instance == null)
			instance = new RingMgr();
		instance.context = context;
		instance.handler = new Handler();
	}

	/**
	 * Stores the text and end time in static fields before starting, because both a new window and
	 * a refresh of an open one read them from there.
	 */
	public static void RingAndVibrate(String message,long endtime) {
		if (instance != null){
			ringMessage = message;
			ringEndTime =endtime;
			instance.DoRingAndVibrate(true);
		}
	}

	public static void RingAndVibrate(boolean ringAndvibrate) {
		if (instance != null)
			instance.DoRingAndVibrate(ringAndvibrate);
	}

	/**
	 * Passing false also clears the bell force-run flag in TimeControler before stopping.
	 */
	private void DoRingAndVibrate(boolean ringAndvibrate) {
		if (ringAndvibrate) {
			StartRing();
		} else {
			TimeControler.ResetForceRunFlag(CydaDor.RUNFLAG_BELL);
			StopRing();
		}
	}

	private void ShowRingWindow() {
		if (window == null) {
			window = new VibrateAlertWindow(context,handler);
			window.SetRingMessage(ringMessage,ringEndTime);
			window.show();
		}
	}

	private void HideRingWindow() {
		if (window != null) {
			window.dismiss("ringingAndvibrateing");
			window = null;
		}
	}

	private void StartRing() {
		if (MonitorService.ringingAndvibrateing == false) {
			// Set before any other work so that a repeat call while ringing takes the refresh
			// branch below.
			MonitorService.ringingAndvibrateing = true;
			// 记录响铃前的音量，停止响铃时恢复
			AudioManager mAudioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			volumeOfBeforRing = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			ring();
			vibrator();
			ShowRingWindow();
		} else if (window != null) {
			window.SetRingMessage(ringMessage,ringEndTime);
			window.notifyUpdate();
		}
		// Runs on every start, refreshes included, so a volume lowered during an alert is pushed
		// back up.
		SetMaxVolume();
	}

	private static void StopRingByDismiss() {
		if (instance != null)
			instance.StopRing();
	}

	/**
	 * Returns true only when an active alert was torn down; the window is hidden after sound and
	 * vibration have stopped.
	 */
	private boolean StopRing() {
		boolean stopped = false;
		if (MonitorService.ringingAndvibrateing == true) {
			MonitorService.ringingAndvibrateing = false;
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			AudioManager mAudioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					volumeOfBeforRing, AudioManager.FLAG_VIBRATE);;
			if (vibrator != null)
				vibrator.cancel();
			if (player != null) {
				player.stop();
				player.release();
			}
			// Cleared so the next ring() builds a fresh player instead of touching a released one.
			player = null;
			HideRingWindow();
			stopped = true;
		}
		return stopped;
	}

	private void vibrator() {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates 3000 ms, pauses 500 ms, vibrates 3000 ms, then repeats the pause-and-vibrate
		// pair until cancelled.
		long[] pattern = { 0, 3000, 500, 3000 };
		vibrator.vibrate(pattern, 2); // 从下标2开始循环振动
	}

	/**
	 * Preparation is asynchronous and playback starts in the prepared callback, so this returns
	 * without waiting for the ringtone to load.
	 */
	private void ring() {
		player = new MediaPlayer();
		try {
			player.setDataSource(context, Settings.System.DEFAULT_RINGTONE_URI);
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.setLooping(true);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		player.prepareAsync();
	}

	private void SetMaxVolume() {
		AudioManager mAudioManager = (AudioManager) context
				.getSystemService(android.content.Context.AUDIO_SERVICE);
		int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Only ever raises the volume; a stream already at maximum is left alone.
		if (currentVolume < maxVolume) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,maxVolume, AudioManager.FLAG_VIBRATE); // 设置为最大音量
		}
	}
}
