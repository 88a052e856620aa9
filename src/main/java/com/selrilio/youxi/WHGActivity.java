/*
 * Builds the main menu from the main layout with two image buttons. Play opens the level selector
 * once the "instructions" flag is stored as true, and the instructions screen otherwise. The score
 * button opens the Scoreloop leaderboards screen. Finally startAds runs.
 */
package com.selrilio.youxi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.inazgametdfo.adinterface;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

public class WHGActivity extends Activity {
	private SharedPreferences prefs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Private preferences file named "level"; only its "instructions" flag is read here.
		prefs = getSharedPreferences("level", MODE_PRIVATE);
		
		ImageButton playButton = findViewById(R.id.playbutton);
		ImageButton scoreButton = findViewById(R.id.scorebutton);
		
		playButton.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View theButton){
					Intent intent;
					// The flag defaults to false, so until it is stored as true every press of
					// Play leads to the instructions screen.
					if (prefs.getBoolean("instructions", false)) intent = new Intent(getApplicationContext(), LevelSelectorActivity.class);
					else intent = new Intent(getApplicationContext(), GameInstructions.class);
					startActivity(intent);
				}
				
			});
		scoreButton.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View theButton){
					Intent intent = new Intent(getApplicationContext(), LeaderboardsScreenActivity.class);
					startActivity(intent);
				}
				
			});
		startAds();
	}

	/**
	 * Passes this activity to two calls on one new adinterface instance.
	 */
	private void startAds() {
		adinterface adin = new adinterface();
		adin.setinterface_ts(this);
	    adin.setinterface_qsopen(this);
		
	}
	
}
