/*
 * Immutable model for one list row: the type tag separates video rows from the loader row. The
 * four strings are what a row shows and what a click hands to VideoTest: link as "video_id", name
 * as "title", plus the description. ListviewTest sees the type "currnt" on video rows.
 */
package com.pelravex.food.foodbank.util;

/**
 * One row of the video list: a video, or with type "load" the loader row.
 */
public class VideoPojo {
    private final String type, video_thumbnail, video_name, video_link, video_description;

    public VideoPojo(int id, String type, String category_id, String video_thumbnail, String video_name,
                     String video_link, String video_description) {
        this.type = type;
        this.video_thumbnail = video_thumbnail;
        this.video_name = video_name;
        this.video_link = video_link;
        this.video_description = video_description;
    }

    public String getType() { return type; }

    public String getVideo_thumbnail() { return video_thumbnail; }

    public String getVideo_name() { return video_name; }

    public String getVideo_link() { return video_link; }

    public String getVideo_description() { return video_description; }
}
