/*
 * Process-wide singleton that fetches one page of videos as a raw string and hands it to a
 * ResponseListener together with the LoadingDialog it showed. Callbacks are posted to the main
 * looper, so listeners run on the UI thread and may touch views. Both the success path and a parse
 * error raised by the listener end in a listener call, so callers deal with one interface. The
 * baseUrl and api fields are plain, unsynchronized state shared by every caller.
 */
package com.pelravex.food.foodbank.Rest;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.io.IOException;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls the video API. Its base URL is the system property "foodbank.api"; the client is built again only when it changes.
 */
public class NetworkController {
    private static final NetworkController instance = new NetworkController();
    private String baseUrl;
    private VideoApi api;

    /**
     * The scalars converter hands the body back as an untouched String. Query parameters follow
     * declaration order, which ListviewTest checks as
     * "getvideo?page=1&category_id=1&language_id=2".
     */
    interface VideoApi {
        @GET("getvideo")
        Call<String> getvideo(@Query("page") int page, @Query("category_id") String category_id,
                              @Query("language_id") String language_id);
    }

    public static NetworkController getInstance() {
        return instance;
    }

    /** Shows the dialog, requests one page of a category's videos and hands the answer to the listener. */
    public void getvideo(int page, String category_id, String language_id, final LoadingDialog dialog,
                         final ResponseListener listener) {
        // Reread on every call, so a test can set the property before opening a screen. Retrofit
        // rejects a base URL that does not end in "/".
        String url = System.getProperty("foodbank.api", "http://foodapp.example/food-apps/");
        // On the first call baseUrl is null, so equals fails and the client is built.
        if (!url.equals(baseUrl)) {
            final Handler main = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Retrofit's default callbacks would run on its own threads; posting
                            // here keeps onResponse and onFailure on the main thread.
                            main.post(command);
                        }
                    })
                    .build().create(VideoApi.class);
            baseUrl = url;
        }
        // The dialog must be non-null; it is shown before enqueue and stays up until a callback
        // runs.
        dialog.show();
        api.getvideo(page, category_id, language_id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit calls onResponse for any HTTP status, not just 2xx, so the listener
                // gets error bodies too. The dialog is dismissed before the listener runs. A JSON
                // or IO error the listener raises is rerouted to onResponseFailure with the same
                // dialog.
                dialog.dismiss();
                try {
                    listener.onResponseSuccess(response, dialog);
                } catch (IOException | JSONException e) {
                    listener.onResponseFailure(e, dialog);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures skip the dismiss above; the dialog is passed on still
                // showing.
                listener.onResponseFailure(t, dialog);
            }
        });
    }
}
