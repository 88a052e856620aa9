/*
 * Supplies the level-selection grid: one ImageView per level, whose picture comes from the
 * progress stored in the "level" preferences under keys "level0" to "level29". The constructor
 * makes sure level0 is at least unlocked, so the first level can be played on a fresh install.
 * getItem and getItemId return fixed placeholders, and only getView carries state.
 */
package com.selrilio.youxi;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class LevelGridAdapter extends BaseAdapter {
	private SharedPreferences prefs;
	private Context context;    

	public LevelGridAdapter(Context context) {
		this.context = context;

		prefs = context.getSharedPreferences("level", Context.MODE_PRIVATE);							

		// This runs only when the key is absent, so a passed level0 (value 2) is not downgraded.
		if (prefs.contains("level0") == false) {
			prefs.edit().putInt("level0", 1).commit();
		}
	}

	/**
	 * Position p uses index p when unlocked and 30 + p when passed, so both halves must stay the
	 * same length and in the same order.
	 */
	private Integer[] thumbs = {
			// 前30项：关卡图标
			// 后30项：已通过关卡的图标
			R.drawable.digit_one, R.drawable.digit_two, R.drawable.digit_three, R.drawable.digit_four,
			R.drawable.digit_five, R.drawable.digit_six, R.drawable.digit_seven, R.drawable.digit_eight,
			R.drawable.digit_nine, R.drawable.digit_ten, R.drawable.digit_eleven, R.drawable.digit_twelve,
			R.drawable.digit_thirteen, R.drawable.digit_fourteen, R.drawable.digit_fifteen, R.drawable.digit_sixteen,
			R.drawable.digit_seventeen, R.drawable.digit_eighteen, R.drawable.digit_nineteen, R.drawable.digit_twenty,
			R.drawable.digit_twentyone, R.drawable.digit_twentytwo, R.drawable.digit_twentythree, R.drawable.digit_twentyfour,
			R.drawable.digit_twentyfive, R.drawable.digit_twentysix, R.drawable.digit_twentyseven, R.drawable.digit_twentyeight,
			R.drawable.digit_twentynine, R.drawable.digit_thirty,
			
			R.drawable.digit_one_completed, R.drawable.digit_two_completed, R.drawable.digit_three_completed, R.drawable.digit_four_completed,
			R.drawable.digit_five_completed, R.drawable.digit_six_completed, R.drawable.digit_seven_completed, R.drawable.digit_eight_completed,
			R.drawable.digit_nine_completed, R.drawable.digit_ten_completed, R.drawable.digit_eleven_completed, R.drawable.digit_twelve_completed,
			R.drawable.digit_thirteen_completed, R.drawable.digit_fourteen_completed, R.drawable.digit_fifteen_completed, R.drawable.digit_sixteen_completed,
			R.drawable.digit_seventeen_completed, R.drawable.digit_eighteen_completed, R.drawable.digit_nineteen_completed, R.drawable.digit_twenty_completed,
			R.drawable.digit_twentyone_completed, R.drawable.digit_twentytwo_completed, R.drawable.digit_twentythree_completed, R.drawable.digit_twentyfour_completed,
			R.drawable.digit_twentyfive_completed, R.drawable.digit_twentysix_completed, R.drawable.digit_twentyseven_completed, R.drawable.digit_twentyeight_completed,
			R.drawable.digit_twentynine_completed, R.drawable.digit_thirty_completed
	};

	public int getCount() {
		// 60 icons give 30 grid cells.
		return thumbs.length / 2;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// 每次重新读取首选项，以反映最新的关卡状态。
	public View getView(int position, View convertView, ViewGroup parent) {
		// Re-fetched on each call, so GameActivity's writes show up as soon as the grid redraws.
		prefs = context.getSharedPreferences("level", Context.MODE_PRIVATE);

		ImageView imageView;
		// A recycled view is reused as-is, and only its image is replaced below.
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		} else {
			imageView = (ImageView) convertView;
		}

		// 0：未解锁，1：已解锁，2：已通过
		switch (prefs.getInt("level" + position, 0)) {
		case 0:
			imageView.setImageResource(R.drawable.lock); 
			break;
		case 1:
			imageView.setImageResource(thumbs[position]); 
			break;
		case 2:
			imageView.setImageResource(thumbs[30 + position]); 
			break;
		}

		return imageView;
	}
}
