package com.torrovel.hulubao;

/**
 * Posted from MainActivity with a 2100 ms delay and holds the activity until it runs, or until
 * the splash is destroyed and removes it.
 */
final class SplashJumpTask implements Runnable {

	final MainActivity activity;
	
	SplashJumpTask(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		activity.goHome();
	}
}
