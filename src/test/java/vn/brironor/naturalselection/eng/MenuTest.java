package vn.brironor.naturalselection.eng;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Phone;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void startReachesMainMenu() throws Throwable {
		Phone.play(phone -> assertTrue(phone.waitFor(() -> Attr.SCREEN_STATE == 1, 30)));
	}
}
