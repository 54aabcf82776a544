/*
 * A runnable walkthrough rather than a check: it asserts nothing beyond waitFor. It starts no
 * server, so requests go to whatever "foodbank.api" names, or to NetworkController's default base
 * URL.
 */
package com.pelravex.food.foodbank;

import static org.robolectric.Shadows.shadowOf;

import com.pelravex.food.foodbank.util.VideoPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: opens the launcher, taps the first tab's button and prints the rows that Listview gets. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getSupportFragmentManager().getFragments().get(0).getView().performClick();
        // The intent captured from the tab tap starts Listview, so it carries the first tab's
        // "video_id".
        Listview list = Robolectric.buildActivity(Listview.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Any toast ends the wait, whether the no-network message, an end-of-list message or a
        // failure, within about five seconds.
        ListviewTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        for (VideoPojo row : list.arraylist) {
            System.out.println(row.getType() + ": " + row.getVideo_name() + " - " + row.getVideo_description());
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
