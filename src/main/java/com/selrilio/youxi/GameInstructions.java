/*
 * Shows the instructions, parsed as HTML from a string resource, and on continue stores
 * instructions=true in the "level" preferences and opens LevelSelectorActivity.
 */
package com.selrilio.youxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 此活动显示了游戏的说明。
 */
public class GameInstructions extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);

		// 解析字符串资源中的HTML。
		TextView instructions_text = findViewById(R.id.instructions);
		instructions_text.setText(Html.fromHtml(getString(R.string.instructions)));

		ImageButton continue_button = findViewById(R.id.continue_button);
		continue_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 记录说明已经看过
				SharedPreferences prefs = getSharedPreferences("level", Context.MODE_PRIVATE);							
				// commit writes the flag synchronously, so it is stored before the next activity
				// is started.
				prefs.edit().putBoolean("instructions", true).commit();

				Intent i = new Intent(getApplicationContext(), LevelSelectorActivity.class);
				startActivity(i);
			}
		});
	}
}
