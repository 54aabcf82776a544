/*
 * Callback pair for NetworkController: whatever onResponseSuccess throws as IOException or
 * JSONException comes back through onResponseFailure.
 */
package com.pelravex.food.foodbank.Rest;

import android.app.Dialog;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.Response;

public interface ResponseListener {
    void onResponseSuccess(Response baseResponse, Dialog dialog) throws IOException, JSONException;

    void onResponseFailure(Throwable throwable, Dialog dialog);
}
