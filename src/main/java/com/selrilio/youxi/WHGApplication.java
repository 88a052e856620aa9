/*
 * Initializes the Scoreloop manager singleton when the application starts and destroys it in
 * onTerminate.
 */
package com.selrilio.youxi;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class WHGApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ScoreloopManagerSingleton.init(this, "YOUR_SCORELOOP_GAME_SECRET");
	}
	@Override
	public void onTerminate() {
		super.onTerminate();
		ScoreloopManagerSingleton.destroy();
	}
}
