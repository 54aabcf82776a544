/*
 * Robolectric tests of Listview against a local MockWebServer. Its dispatcher answers from the
 * pages map by "category/page" and records every request path, and the "foodbank.api" property
 * points NetworkController at it. Answers are posted to the paused main looper, so tests poll with
 * waitFor until a condition holds. The tests cover the first page, the page appended on scroll,
 * row clicks, pull-to-refresh, failed answers, no network and the up arrow.
 */
package com.pelravex.food.foodbank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravex.food.foodbank.Rest.LoadingDialog;
import com.pelravex.food.foodbank.util.VideoPojo;
import com.pelravex.foodbank.R;

import java.util.*;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListviewTest {
    final MockWebServer server = new MockWebServer();
    /**
     * Keys are "category/page", so "1/2" is category 1, page 2.
     */
    final Map<String, String> pages = new HashMap<>();
    final List<String> requested = new ArrayList<>();
    Listview activity;

    @Before
    public void serve() throws Exception {
        // Category 1 has three videos on page 1 and one on page 2. Any other key, such as "1/3",
        // gets the status "0" body below.
        pages.put("1/1", page("Poha", "Idli", "Upma"));
        pages.put("1/2", page("Dosa"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requested.add(request.getPath());
                String key = request.getRequestUrl().queryParameter("category_id") + "/"
                        + request.getRequestUrl().queryParameter("page");
                return new MockResponse().setBody(pages.getOrDefault(key, "{\"status\":\"0\",\"msg\":\"No more videos\"}"));
            }
        });
        server.start();
        // NetworkController is a singleton shared across tests, but each server gets a new port.
        // The changed URL makes the client rebuild.
        System.setProperty("foodbank.api", server.url("/food-apps/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a status "1" body. Each row starts with a comma and substring(1) drops the first one.
     * For example, page("Dosa") gives one object with name "Dosa", description "About Dosa",
     * thumbnail "Dosa.jpg" and a link ending "Dosa.mp4". At least one name is required: with none,
     * substring(1) of the empty string throws.
     */
    static String page(String... names) {
        String rows = "";
        for (String n : names) {
            rows += String.format(",{\"category_id\":\"1\",\"video_name\":\"%s\",\"video_description\":\"About %1$s\","
                    + "\"video_thumbnail\":\"%1$s.jpg\",\"video_link\":\"https://videos.example/%1$s.mp4\"}", n);
        }
        return "{\"status\":\"1\",\"msg\":\"ok\",\"data\":[" + rows.substring(1) + "]}";
    }

    /**
     * Up to 500 rounds of 10 ms, about five seconds, then the assertion fails a test whose
     * condition never came true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs the posted tasks, including the Retrofit callbacks that fill the list.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void open(String category) throws InterruptedException {
        activity = Robolectric.buildActivity(Listview.class, new Intent().putExtra("video_id", category)).setup().get();
        // Done once the server has seen a request, or a toast appeared; in the no-network case
        // only the toast comes.
        waitFor(() -> !requested.isEmpty() || ShadowToast.getTextOfLatestToast() != null);
    }

    RecyclerView rows() throws InterruptedException {
        // Three rows is the size of page 1. Measuring and laying out a tall area makes the
        // RecyclerView create a child view for every row, so getChildAt(i) is row i.
        waitFor(() -> activity.arraylist.size() >= 3);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.measure(480, 4000);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    boolean refreshing() {
        return ((SwipeRefreshLayout) activity.findViewById(R.id.swiperefreshlayout)).isRefreshing();
    }

    @Test
    public void firstPageOfCategoryAndLanguageShowsInRows() throws Exception {
        // The screen reads language_id from the "mypref" preferences; the first request path below
        // must carry it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("language_id", "2").commit();
        open("1");
        View row = rows().getChildAt(1);
        assertEquals("Idli", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        assertEquals("About Idli", ((TextView) row.findViewById(R.id.discription)).getText().toString());
        ImageView thumbnail = row.findViewById(R.id.img);
        // The row shows the sriyaanfinalfood drawable rather than anything loaded from "Idli.jpg".
        assertEquals(R.drawable.sriyaanfinalfood, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        assertEquals("/food-apps/getvideo?page=1&category_id=1&language_id=2", requested.get(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // After the answer, both the LoadingDialog and the swipe-refresh indicator must be off.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || refreshing());
    }

    @Test
    public void bindingTheLastRowAppendsTheNextPage() throws Exception {
        open("1");
        // Binding Upma fetches page 2, which appends Dosa. Binding Dosa fetches page 3, whose
        // status "0" answer shows "No more videos". The final list holds only "currnt" rows, so no
        // loader row remains.
        waitFor(() -> "No more videos".equals(ShadowToast.getTextOfLatestToast()));
        String names = "";
        for (VideoPojo row : activity.arraylist) {
            names += row.getType() + ":" + row.getVideo_name() + " ";
        }
        assertEquals("currnt:Poha currnt:Idli currnt:Upma currnt:Dosa ", names);
        // The "&" makes the match exact: page 2 is fetched exactly once despite repeated binding.
        assertEquals(1, requested.stream().filter(path -> path.contains("page=2&")).count());
    }

    @Test
    public void rowClickOpensTheVideo() throws Exception {
        open("1");
        rows().getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTest.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://videos.example/Upma.mp4", intent.getStringExtra("video_id"));
        // The "test" extra carries the row's type.
        assertEquals("currnt", intent.getStringExtra("test"));
        assertEquals("Upma", intent.getStringExtra("title"));
        assertEquals("About Upma", intent.getStringExtra("description"));
    }

    @Test
    public void pullToRefreshOnTheFirstPageReplacesItsRows() throws Exception {
        // Eight rows on one page. Refreshing repeats the same page-1 request, and the list staying
        // at 8 rather than 16 shows the rows were replaced, not appended.
        pages.put("2/1", page("Poha", "Idli", "Upma", "Dosa", "Vada", "Kheer", "Halwa", "Lassi"));
        open("2");
        waitFor(() -> activity.arraylist.size() == 8 && !refreshing());
        activity.onRefresh();
        waitFor(() -> requested.size() == 2 && !refreshing());
        assertEquals(requested.get(0), requested.get(1));
        assertEquals(8, activity.arraylist.size());
    }

    @Test
    public void failedOrUnreadableAnswerToastsAndDismissesTheDialog() throws Exception {
        // "<html>" is not JSON, so the first answer already ends in a toast. Shutting the server
        // down then makes the refresh fail to connect.
        pages.put("1/1", "<html>");
        open("1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        server.shutdown();
        activity.onRefresh();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
        // Even after a transport failure, the test requires the dialog and the refresh indicator
        // to be off.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || refreshing());
    }

    @Test
    public void noNetworkToastsAndRequestsNothing() throws Exception {
        // A null active network makes CheckNetwork report offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        open("1");
        assertEquals("No network available, please check your WiFi or Data connection", ShadowToast.getTextOfLatestToast());
        // Zero requests shows the screen checks the network before calling NetworkController.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void upArrowGoesBack() throws Exception {
        open("1");
        // The home item is the action bar's up arrow; tapping it must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
