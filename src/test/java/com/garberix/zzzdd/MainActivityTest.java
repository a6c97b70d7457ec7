package com.garberix.zzzdd;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.brironor.naturalselection.eng.MoneyManager;
import vn.brironor.naturalselection.eng.PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void savedStateComesBackOnStart() {
		SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("DATA", 0);
		data.edit().putInt("MONEY", 1234).putInt("LEVEL", 7).putString("STAR3", "2").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1234, MoneyManager.MONEY);
		assertEquals(7, PlayerManager.LEVEL_INDEX_SAVED);
		assertEquals("2", PlayerManager.STARS.get(3));
	}
}
