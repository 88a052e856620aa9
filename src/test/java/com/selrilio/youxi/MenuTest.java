/*
 * Checks the menu flow under Robolectric. Play opens the instructions the first time, and opens
 * the level selector once the "instructions" preference is true. The selector shows each level's
 * icon from the stored state, opens only unlocked levels, and redraws after the preferences change
 * while it is stopped.
 */
package com.selrilio.youxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/** Play, the instructions and the level selector. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("level", Context.MODE_PRIVATE);

	private static Intent play() {
		WHGActivity menu = Robolectric.setupActivity(WHGActivity.class);
		menu.findViewById(R.id.playbutton).performClick();
		// Returns the intent the menu started, without starting that activity.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void firstPlayShowsInstructionsThenContinueOpensSelector() {
		Intent intent = play();
		assertEquals(GameInstructions.class.getName(), intent.getComponent().getClassName());
		GameInstructions instructions = Robolectric.buildActivity(GameInstructions.class, intent).setup().get();
		String text = ((TextView) instructions.findViewById(R.id.instructions)).getText().toString();
		// The text must mention the red square and contain no raw b tags, so the markup is
		// rendered rather than printed.
		assertTrue(text, text.contains("红色方块") && !text.contains("<b>"));

		instructions.findViewById(R.id.continue_button).performClick();
		// Continue stores the flag that sends later plays straight to the selector.
		assertTrue(prefs.getBoolean("instructions", false));
		assertEquals(LevelSelectorActivity.class.getName(),
				shadowOf(instructions).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterPlayOpensSelectorDirectly() {
		prefs.edit().putBoolean("instructions", true).commit();
		assertEquals(LevelSelectorActivity.class.getName(), play().getComponent().getClassName());
	}

	private static int icon(GridView grid, int position) {
		// Each icon is identified by the resource id its drawable was created from.
		return shadowOf(((ImageView) grid.getChildAt(position)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void selectorShowsStatesOpensUnlockedLevelsAndRedrawsOnReturn() {
		ActivityController<LevelSelectorActivity> controller = Robolectric.buildActivity(LevelSelectorActivity.class).setup();
		Activity selector = controller.get();
		GridView grid = (GridView) selector.findViewById(R.id.gridView);
		assertEquals(30, grid.getAdapter().getCount());
		assertEquals(R.drawable.digit_one, icon(grid, 0));
		// With fresh preferences, level 0 shows as playable and level 1 as locked.
		assertEquals(R.drawable.lock, icon(grid, 1));

		grid.performItemClick(grid.getChildAt(1), 1, 0);
		// Tapping the locked level starts nothing.
		assertNull(shadowOf(selector).getNextStartedActivity());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent game = shadowOf(selector).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(0, game.getIntExtra("level", -1));

		controller.pause().stop();
		// While the selector is stopped, level 0 is marked completed (2) and level 1 unlocked (1).
		prefs.edit().putInt("level0", 2).putInt("level1", 1).commit();
		controller.restart().start().resume();
		// Idling the main looper lets the grid lay out its redrawn children before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.digit_one_completed, icon(grid, 0));
		assertEquals(R.drawable.digit_two, icon(grid, 1));
		assertFalse(selector.isFinishing());
	}
}
