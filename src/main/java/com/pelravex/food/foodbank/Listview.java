/*
 * Lists the videos of one category in pages, with pull-to-refresh, a banner ad and a loading row
 * at the bottom. The category comes from the "video_id" extra and the language from the "mypref"
 * preferences. The first request and each refresh fetch current_page. When the adapter reaches the
 * last row, the listener raises current_page and loadMore adds a "load" row before fetching that
 * page. Each response removes that row, clears arraylist only when current_page is 1, and appends
 * the returned items. The adapter draws from this same arraylist.
 */
package com.pelravex.food.foodbank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelravex.food.foodbank.Adapter.VideoAdapter;
import com.pelravex.food.foodbank.Rest.LoadingDialog;
import com.pelravex.food.foodbank.Rest.NetworkController;
import com.pelravex.food.foodbank.Rest.ResponseListener;
import com.pelravex.food.foodbank.util.CheckNetwork;
import com.pelravex.food.foodbank.util.VideoPojo;
import com.pelravex.foodbank.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Listview extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private AdView oAdView;

    RecyclerView recyclerview;
    private int currentpage = 0;
    int pagecount=1;
    public ArrayList<VideoPojo> arraylist;
    Activity activity;
    String language_id="";
    String category_id="";
    VideoAdapter videoAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    Context context;
    LinearLayoutManager mLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
            recyclerview = findViewById(R.id.recyclerview);
            // A missing preference gives an empty language id, which is still sent with every
            // request.
            language_id = getSharedPreferences("mypref", MODE_PRIVATE).getString("language_id", "");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            arraylist=new ArrayList<VideoPojo>();
            oAdView = findViewById(R.id.ads2);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("7313FBE083DD091E96CD0AFE20BF2728") .build();
            oAdView.loadAd(adRequest);
        Intent intent=getIntent();
        // Holds the category for every request; it is null if the starting intent had no such
        // extra.
        category_id=intent.getStringExtra("video_id");


        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first load and spinner until the layout is attached, and it skips the
        // request when no network is available.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (CheckNetwork.isInternetAvailable(Listview.this)){
                    swipeRefreshLayout.setRefreshing(true);
                    videolist(current_page);

                } else {
                    Toast.makeText(Listview.this, "No network available, please check your WiFi or Data connection", Toast.LENGTH_SHORT).show();

                }
            }
        });

        context=this;
        // The adapter shares arraylist, so every add or remove below must be followed by a
        // matching notify call.
        videoAdapter=new VideoAdapter(arraylist,context);
        recyclerview.setAdapter(videoAdapter);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        videoAdapter.setLoadMoreListener(new VideoAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting moves the list change out of the adapter's bind pass, since RecyclerView
                // does not allow adapter changes while it is laying out.
                recyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after page 1 has loaded, reaching the bottom requests page
                        // 2.
                        current_page=current_page+1;
                        loadMore(current_page);
                    }
                });
            }
        });

    }

    void videolist(int val) {

        // The request carries the page number, category and language, along with a LoadingDialog
        // for this activity.
        NetworkController.getInstance().getvideo(val,category_id,language_id, new LoadingDialog(this), new ResponseListener() {
            @Override
            public void onResponseSuccess(Response baseResponse, Dialog dialog) throws IOException, JSONException {
                // Runs before new rows are appended, so the placeholder never sits between pages;
                // with no loader row it does nothing.
                removeLoader();

                if (baseResponse.isSuccessful()) {
                    // The body's string form is parsed as JSON with "status", "msg" and "data"
                    // fields, where a status of "1" means success.
                    JSONObject response_object = new JSONObject(baseResponse.body().toString());
                    String msg = response_object.getString("msg");
                    String status = response_object.getString("status");
                    if (status.equals("1")) {

                        // page 1 (the first load, or a refresh before paging) replaces the list
                        if (current_page==1) {
                            arraylist.clear();
                        }

                        JSONArray jsonarray = response_object.getJSONArray("data");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            // The first argument is the item's position within this page, so it
                            // restarts at 0 for each page.
                            arraylist.add(new VideoPojo(i, "currnt",jsonobject.getString("category_id"),
                                    jsonobject.getString("video_thumbnail"), jsonobject.getString("video_name"),jsonobject.getString("video_link"),jsonobject.getString("video_description")));
                        }
                        videoAdapter.notifyDataChanged();
                    } else {
                        Toast.makeText(Listview.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error shows its status code and message instead of the list.
                    Toast.makeText(Listview.this, baseResponse.code() + " " + baseResponse.message(), Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onResponseFailure(Throwable throwable, Dialog dialog) {
                // Clears the loader row and spinner like a success does, and also dismisses the
                // request dialog.
                Toast.makeText(Listview.this, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                removeLoader();
                swipeRefreshLayout.setRefreshing(false);
                dialog.dismiss();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every menu item, and only the home button has an action.
        return true;
    }

    @Override
    protected void onPause() {
        if (oAdView != null) { oAdView.pause(); } super.onPause();
    }

    @Override
    protected void onResume() {
        if (oAdView != null) { oAdView.resume(); } super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (oAdView != null) { oAdView.destroy(); } super.onDestroy();
    }
    private void loadMore(int val) {
        // placeholder row shown as the loading indicator
        arraylist.add(new VideoPojo(0, "load",null,null, null,null,null));
        // The new row is always last; with 20 rows it goes in at index 20.
        videoAdapter.notifyItemInserted(arraylist.size() - 1);
        if (CheckNetwork.isInternetAvailable(Listview.this)){
            videolist(val);
        } else {
            Toast.makeText(Listview.this, "No network available, please check your WiFi or Data connection", Toast.LENGTH_SHORT).show();
            // With no network the placeholder comes straight back out, and current_page keeps its
            // raised value.
            removeLoader();
        }

    }
    /** Drops the loader row that loadMore added; the loading flag stays set until a page is added. */
    private void removeLoader() {
        int last = arraylist.size() - 1;
        if (last >= 0 && arraylist.get(last).getType().equals("load")) {
            arraylist.remove(last);
            videoAdapter.notifyItemRemoved(last);
        }
    }
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        if (CheckNetwork.isInternetAvailable(Listview.this)){
            // A refresh asks for current_page again, which clears the list only when that page is
            // 1.
            videolist(current_page);
        } else {
            Toast.makeText(Listview.this, "No network available, please check your WiFi or Data connection", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    private boolean userScrolled = true;
    private boolean loading=true;
    /**
     * Starts at 1, so the first response replaces the list. It is shared by the initial load,
     * refresh and load-more.
     */
    private int current_page=1;
}
