package com.GarneFen.coloringpageamongus2020.data;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.Locale;

/**
 * Names of a picture's template drawable and of its saved colouring, and the saved-work records.
 */
public class ImageHandler {

    /**
     * The template drawable's name: the category in lower case, '_', then the id (FLORAS 3 gives
     * "floras_3").
     */
    public static String getResIdNameFromObject(CollectionObject object) {
        return object.getCategory().name().toLowerCase(Locale.US) + "_" + object.getId();
    }

    /**
     * The name of the saved colouring's file inside files/images.
     */
    public static String getFileNameFromObject(CollectionObject object) {
        return getResIdNameFromObject(object) + ".png";
    }

    /**
     * The saved-work record of the picture, kept as Gson JSON in the app's SharedPreferences
     * under its file name, or null when the picture was never saved.
     */
    public static CollectionObject getFileSavedObject(Context context, CollectionObject object) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(getFileNameFromObject(object), null);
        return json == null ? null : new Gson().fromJson(json, CollectionObject.class);
    }
}
