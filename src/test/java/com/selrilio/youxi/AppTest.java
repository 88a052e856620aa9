/*
 * Checks the app's wiring under Robolectric: the custom application sets up the leaderboard
 * manager singleton, the menu shows its buttons, termination clears the singleton, and each
 * resource id in the generated R classes resolves back to its own type and field name.
 */
package com.selrilio.youxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Test
	public void launcherShowsMenuAfterApplicationStart() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof WHGApplication);
		assertNotNull(ScoreloopManagerSingleton.get());
		WHGActivity menu = Robolectric.setupActivity(WHGActivity.class);
		assertTrue(menu.findViewById(R.id.playbutton).isShown());
		assertTrue(menu.findViewById(R.id.scorebutton).isShown());
		// Terminating the application must release the singleton, which the next assertion checks.
		RuntimeEnvironment.getApplication().onTerminate();
		assertNull(ScoreloopManagerSingleton.get());
	}

	@Test
	public void everyShippedResourceCarriesItsRName() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				int id = f.getInt(null);
				String name;
				try {
					name = res.getResourceName(id);
				} catch (Resources.NotFoundException notShipped) {
					continue;
				}
				assertEquals("com.selrilio.youxi:" + type.getSimpleName() + "/" + f.getName(), name);
				checked++;
			}
		}
		// The count pins how many resources resolve, so adding or dropping one means updating this
		// number.
		assertEquals(83, checked);
	}
}
