/*
 * Fills the launcher's ViewPager with one dinner fragment per entry of the categories string
 * array, titled by that entry, so array order is tab order. This loop sets no fragment arguments;
 * AppTest still expects each tab's "id" to be its 1-based position.
 */
package com.pelravex.food.foodbank;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.pelravex.food.foodbank.Adapter.PagerFragmentlist;
import com.pelravex.food.foodbank.Fragments.dinner;
import com.pelravex.foodbank.R;

/** The launcher: one tab a category. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PagerFragmentlist adapter = new PagerFragmentlist(getSupportFragmentManager());
        for (String title : getResources().getStringArray(R.array.categories)) {
            adapter.addFragment(new dinner(), title);
        }
        ((ViewPager) findViewById(R.id.viewpager)).setAdapter(adapter);
    }
}
