/*
 * Plays short interface sounds. The constructor loads four asset clips into a one-stream SoundPool
 * and records the music stream's volume ratio once, and play maps a MusicType to its clip. Nothing
 * plays while AppConfig.muted is set.
 */
package com.dalvino.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.base.utils.config.AppConfig;

import java.io.IOException;
import java.util.HashMap;

/**
 * 播放音效类
 */
public class MusicHelper {

	public static MusicHelper instance;
	private HashMap<Integer, Integer> soundIds = null;
	private SoundPool soundPool = null;
	/**
	 * loadSounds replaces this with current over maximum music volume, so 5 of 15 gives about
	 * 0.33; it stays 2 only if reading the volumes throws.
	 */
	private float volume = 2;
	private Context context;

	public enum MusicType {
		Bianyuan, Fangxiang, Fanhui, Queding
	}

	public static synchronized MusicHelper getInstance() {
		if (instance == null) {
			instance = new MusicHelper();
		}
		return instance;
	}

	public MusicHelper() {
		context = DalsaRiaStoreApplication.getInstance();
		loadSounds();
	}

	@SuppressLint("UseSparseArrays")
	private void loadSounds() {
		// With a single stream, starting a sound while another is playing stops the earlier one.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap<>();
		try {
			AssetManager am = context.getAssets();
			// Keys 1 to 4 follow MusicType's declaration order plus one. If an openFd throws, that
			// key and the later ones are never added.
			soundIds.put(1, soundPool.load(am.openFd("music/bianyuan.ogg"), 1));
			soundIds.put(2, soundPool.load(am.openFd("music/fangxiang.ogg"), 1));
			soundIds.put(3, soundPool.load(am.openFd("music/fanhui.ogg"), 1));
			soundIds.put(4, soundPool.load(am.openFd("music/queding.ogg"), 1));
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			AudioManager am = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			float max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float cur = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			volume = cur / max;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playSound(int sound, int loop) {
		if (AppConfig.muted)
			return;
		try {
			// A missing key yields null, whose unboxing throws inside this try and is swallowed,
			// so nothing plays. A loop value of 0 plays the clip once at normal rate.
			soundPool.play(soundIds.get(sound), volume, volume, 1, loop, 1);
		} catch (Exception e) {

		}
	}

	public void play(MusicType index) {
		// Example: Fanhui has ordinal 2, giving key 3 and fanhui.ogg. Reordering the enum changes
		// which clip each constant plays.
		playSound(index.ordinal() + 1, 0);
	}
}
