package com.zaltaNix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.valviNo.MusicData;

/**
 * Background music (kind 0, a streamed libGDX Music) or a sound effect (a libGDX Sound). Each
 * call heeds its switch, MusicData.openMusic or openSound. A missing or undecodable file gives a
 * silent object.
 */
public class Music {
	private com.badlogic.gdx.audio.Music music;
	private Sound sound;
	private final boolean isMusic;

	public Music(String path, String ext, byte id, boolean loop, byte kind) {
		isMusic = true;
		try {
			FileHandle fh = file(path, ext);
			if (fh.exists()) {
				music = Gdx.audio.newMusic(fh);
				music.setLooping(loop);
			}
		} catch (Throwable e) {
			System.out.println("no music " + path + ": " + e);
		}
	}

	public Music(String path, String ext, byte id, byte kind) {
		isMusic = false;
		try {
			FileHandle fh = file(path, ext);
			if (fh.exists()) {
				sound = Gdx.audio.newSound(fh);
			}
		} catch (Throwable e) {
			System.out.println("no sound " + path + ": " + e);
		}
	}

	private static FileHandle file(String path, String ext) {
		return Gdx.files.internal((path.startsWith("/") ? path.substring(1) : path) + "." + ext);
	}

	/** Nothing to set up: libGDX opens the audio device. */
	public static void init() {
	}

	/** Plays from the start: music loops from the beginning, an effect plays once more. */
	public void bass_start() {
		if (isMusic) {
			if (music != null && MusicData.openMusic) {
				music.stop();
				music.play();
			}
		} else if (sound != null && MusicData.openSound) {
			sound.play();
		}
	}

	public void bass_stop() {
		if (music != null) {
			music.pause();
		}
		if (sound != null) {
			sound.stop();
		}
	}

	public void bass_continue() {
		if (music != null && MusicData.openMusic && !music.isPlaying()) {
			music.play();
		}
	}
}
