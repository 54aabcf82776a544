/*
 * Shows a list of videos in a RecyclerView and asks its owner for more rows when the last one is
 * bound. Rows whose type is "currnt" are drawn as video cards, and any other type is drawn as a
 * loading row. The list is the caller's own object, so the caller appends or removes rows and then
 * notifies the adapter. Binding the last position sets isLoading and calls the listener once, and
 * notifyDataChanged clears the flag, so the next page can only be requested after the caller calls
 * it. A tap on a card opens VideoTest with that video's fields.
 */
package com.pelravex.food.foodbank.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pelravex.food.foodbank.VideoTest;
import com.pelravex.food.foodbank.util.VideoPojo;
import com.pelravex.foodbank.R;

import java.util.List;

public class VideoAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Set when load-more fires and cleared only in notifyDataChanged; it keeps the bind of the
     * last row from requesting the same page again.
     */
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    private List<VideoPojo> videoList;

    public final int TYPE_MOVIE = 0;
    public final int TYPE_LOAD = 1;
    Context context;
    /**
     * The list reference is stored as given, so changes the caller makes show up after the next
     * notify call.
     */
    public VideoAdapter(List<VideoPojo> data,Context cn) {
        videoList = data;
        context=cn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view type comes from getItemViewType, so a "currnt" row gets the card layout and
        // every other row gets the loader layout.
        if (viewType == TYPE_MOVIE) {
            View v1 = inflater.inflate(R.layout.activity_adapter, parent, false);
            vh = new MyViewHolder(v1);
        } else {
            View v2 = inflater.inflate(R.layout.loader_item_layout, parent, false);
            vh = new LoadHolder(v2);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        // The check fires on the last row; with 10 rows, binding position 9 triggers it, and only
        // while more data is flagged, no load is pending and a listener is set.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loader rows have nothing to bind.
        if (getItemViewType(position) == TYPE_MOVIE) {

            ((MyViewHolder) holder).bindData(videoList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type must equal "currnt" exactly, and a row with a null type would throw here.
        return videoList.get(position).getType().equals("currnt") ? TYPE_MOVIE : TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return videoList.size();

    }

    /**
     * Refreshes every row first, then clears the flag, so the next bind of the last row may ask
     * for another page.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name,discription;
        public ImageView  imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView=view.findViewById(R.id.img);
            name=view.findViewById(R.id.text1);
            discription=view.findViewById(R.id.discription);
        }

        @Override
        public void onClick(View v) {

        }
        /**
         * The thumbnail URL is the fixed image base plus the row's thumbnail file name, with a
         * placeholder drawable shown until Picasso loads it.
         */
        void bindData(final VideoPojo data) {
            name.setText(data.getVideo_name());
            discription.setText(data.getVideo_description());
            String url = "http://foodapp.example/food-apps/images/" + data.getVideo_thumbnail();
            Picasso.with(context)
                    .load(url)
                    .fit()
                    .placeholder(R.drawable.sriyaanfinalfood)
                    .centerInside()
                    .into(imageView);
            // A new listener is set on each bind, so it always holds the data of the row now
            // shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, VideoTest.class);
                    intent.putExtra("video_id",data.getVideo_link());
                    intent.putExtra("test",data.getType());
                    intent.putExtra("title",data.getVideo_name());
                    intent.putExtra("description",data.getVideo_description());
                    context.startActivity(intent);
                }
            });
        }
    }


}
