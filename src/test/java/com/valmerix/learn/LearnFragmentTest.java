package com.valmerix.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valmerix.fragment.LearnFragmentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Learn tab's jobs, in HomeActivity against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {
    @Before
    public void setUp() throws Exception {
        LearnSession.signIn();
    }

    @Test
    public void enrolledCoursesShow() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        assertNotNull(learn.getChecklistAdapter());
        assertEquals(4, learn.getChecklistAdapter().getItemCount());
    }
}
