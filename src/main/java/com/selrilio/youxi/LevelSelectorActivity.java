/*
 * Shows a grid of levels from a LevelGridAdapter. Tapping a cell opens GameActivity with the
 * cell's position as the level extra, unless that level's stored state in the "level" preferences
 * is 0. onResume redraws the grid so that progress saved during a game shows on return.
 */
package com.selrilio.youxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 此活动显示关卡选择网格。
 */
public class LevelSelectorActivity extends Activity {
	private LevelGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.levels);

		// The adapter is kept in a field because onResume must notify it, and onCreate always runs
		// before onResume.
		adapter = new LevelGridAdapter(this);
		GridView grid = findViewById(R.id.gridView);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 0：未解锁，锁定的关卡不能打开
				if (getSharedPreferences("level", Context.MODE_PRIVATE).getInt("level" + position, 0) == 0)
					return;
				Intent intent = new Intent(getApplicationContext(), GameActivity.class);
				intent.putExtra("level", position);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 返回时重新绘制网格，以显示最新的关卡状态。
		adapter.notifyDataSetChanged();
	}
}
