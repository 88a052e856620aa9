// Stand-in for the Scoreloop leaderboard screen (the Scoreloop SDK is not served here): it lists
// the scores kept by ScoreloopManagerSingleton, a line each with its level and its result.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;

public class LeaderboardsScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for (Score score : ScoreloopManagerSingleton.get().scores) {
			TextView line = new TextView(this);
			line.setText("第 " + score.getLevel() + " 关：" + score.getResult().intValue() + " 次失败");
			list.addView(line);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
}
