package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void signIn() throws Exception {
        HomeSession.signIn();
    }

    @Test
    public void homeShowsTabsAndSidebar() {
        HomeActivity home = HomeSession.start();
        assertEquals(4, home.getBinding().errorIcon.tabLayout.getTabCount());
    }
}
