/*
 * A pager tab whose whole root view acts as a button: a tap starts Listview and passes this
 * fragment's "id" argument on as the "video_id" extra.
 */
package com.pelravex.food.foodbank.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravex.food.foodbank.Listview;
import com.pelravex.foodbank.R;

/** One category tab: its button opens Listview for the category in the "id" argument. */
public class dinner extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dinner, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Listview.class);
                // The arguments are read on each tap, not at creation, so whatever sets "id" must
                // do so before the tab is tapped; AppTest expects "1" for the first tab.
                intent.putExtra("video_id", getArguments().getString("id"));
                startActivity(intent);
            }
        });
        return view;
    }
}
