/*
 * Runs a single level: the level index comes from the launching intent, and the stored death count
 * comes from the "level" preferences, and both are passed into a GameView added to the frame
 * layout. Resume resets the view's timer, raises the thread priority and starts a looping sound,
 * and pause undoes both. When the brick reaches home, GameView calls levelCompleted, which reports
 * the score, records progress in the same preferences and finishes the activity.
 */
package com.selrilio.youxi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * 此活动显示关卡。
 */
public class GameActivity extends Activity {
	GameView game;
	MediaPlayer mp;
	private int level;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);

		// The extras must be present; getInt yields 0 when "level" is absent.
		level = this.getIntent().getExtras().getInt("level");

		FrameLayout layout = findViewById(R.id.game_layout);
		game = new GameView(this, 
				level, 
				this.getSharedPreferences("level", Context.MODE_PRIVATE).getInt("deaths", 0));
		game.setFocusableInTouchMode(true);
		layout.addView(game);
	}

	@Override
	protected void onPause() {
		super.onPause();
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);

		if (mp != null)
			mp.release();							// 必须在这里释放
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Zeroing the timer keeps the paused interval out of the view's elapsed time.
		game.zeroTimer();
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

		mp = MediaPlayer.create(this, R.raw.sound);
		if (mp != null) {
			mp.setLooping(true);
			mp.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void levelCompleted(int deaths) {
		SharedPreferences prefs = this.getSharedPreferences("level", Context.MODE_PRIVATE);
		// The score value is the death count, not a time.
		Score score = new Score(Double.valueOf(deaths), null);
		score.setLevel(level+1);

		ScoreloopManagerSingleton.get().onGamePlayEnded(score, false);

		// 设置下一关卡可以被访问了
		SharedPreferences.Editor editor = prefs.edit();
		// A value of 2 marks this level passed and 1 unlocks the next one, but only if no key
		// exists yet. For example, finishing level 3 writes level3=2 and, if level4 is missing,
		// level4=1, while an already-passed level4 stays at 2.
		editor.putInt("level" + level, 2);
		if (level < 30)
			if (!prefs.contains("level" + (level + 1)))
				editor.putInt("level" + (level + 1), 1);
		editor.commit();

		finish();
	}
}
