// Stand-in for the Scoreloop score service (the Scoreloop SDK is not served here): no server, no
// account, no sign-in. It keeps the scores handed in while the app runs.
package com.scoreloop.client.android.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.scoreloop.client.android.core.model.Score;

public class ScoreloopManagerSingleton {
	private static ScoreloopManagerSingleton manager;
	final List<Score> scores = new ArrayList<Score>();

	public static void init(Context context, String gameSecret) {
		manager = new ScoreloopManagerSingleton();
	}

	public static ScoreloopManagerSingleton get() {
		return manager;
	}

	public static void destroy() {
		manager = null;
	}

	public void onGamePlayEnded(Score score, Boolean shouldShowResultScreen) {
		scores.add(score);
	}
}
