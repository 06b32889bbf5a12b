/*
 * The loop checks isPlaying and isFinishing before each tick. Clearing isPlaying or finishing the
 * activity stops it within about a second, and an interrupt ends it at once.
 */
package com.torrovel.hulubao.activity;

/**
 * Asks the play screen's handler to refresh the seek bar and time (message 0) once a second
 * while the story plays and the screen is open.
 */
final class ProgressUpdateThread extends Thread {

	final MusicPlayActivity activity;

	ProgressUpdateThread(MusicPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.isPlaying && !activity.isFinishing()) {
			activity.handler.sendEmptyMessage(0);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
