/*
 * Robolectric tests of the launcher and the player screen. They check the pager's tab titles and
 * category ids, the intent a tab tap starts, and that VideoTest shows its extras and plays the
 * given URI. Each test drives a fresh activity through create, start and resume before asserting.
 */
package com.pelravex.food.foodbank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelravex.food.foodbank.Adapter.PagerFragmentlist;
import com.pelravex.food.foodbank.Fragments.dinner;
import com.pelravex.foodbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void launcherShowsSixCategoryTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // This cast holds only while MainActivity installs a PagerFragmentlist.
        PagerFragmentlist adapter = (PagerFragmentlist) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        String tabs = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            dinner page = (dinner) adapter.getItem(i);
            // Builds "Title=id " per tab, trailing space included, so the expected string below
            // ends in a space too.
            tabs += adapter.getPageTitle(i) + "=" + page.getArguments().getString("id") + " ";
        }
        // Titles come from the categories array; the ids 1 to 6 come from the fragments'
        // arguments.
        assertEquals("Breakfast=1 Lunch=2 Dinner=3 Snacks=4 Desserts=5 Drinks=6 ", tabs);
    }

    @Test
    public void tabButtonOpensItsCategory() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Fragment 0 is the first tab after setup. Clicking its root view hits the listener dinner
        // sets there.
        activity.getSupportFragmentManager().getFragments().get(0).getView().performClick();
        // Robolectric records the started intent instead of launching Listview, so the extras can
        // be read back.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Listview.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("video_id"));
    }

    @Test
    public void videoScreenShowsAndPlaysTheVideo() {
        Intent intent = new Intent().putExtra("video_id", "https://videos.example/poha.mp4")
                .putExtra("title", "Poha").putExtra("description", "Flattened rice");
        VideoTest activity = Robolectric.buildActivity(VideoTest.class, intent).setup().get();
        assertEquals("Poha", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Flattened rice", ((TextView) activity.findViewById(R.id.description)).getText().toString());
        VideoView video = activity.findViewById(R.id.videoview);
        assertEquals("https://videos.example/poha.mp4", shadowOf(video).getVideoURIString());
        // True because onCreate called start(); Robolectric does not decode the video.
        assertTrue(video.isPlaying());
    }
}
