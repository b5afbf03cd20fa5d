/*
 * Holds one collection entry: an id, a category and a date, with Gson annotations mapping the
 * fields to JSON keys "id", "cat" and "date".
 */
package com.GarneFen.coloringpageamongus2020.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollectionObject implements Serializable {
    private static final long serialVersionUID = 6470192944414208496L;

    @SerializedName("id")
    @Expose
    private int mId;

    /**
     * Gson writes this enum by constant name, such as "FLORAS", not by getValue().
     */
    @SerializedName("cat")
    @Expose
    private CollectionCategory mCategory;

    @SerializedName("date")
    @Expose
    private long mDate;

    /**
     * Without a date argument, mDate is Long.MIN_VALUE rather than 0. getDate returns that until
     * setDate is called.
     */
    public CollectionObject(int id, CollectionCategory category) {
        mId = id;
        mCategory = category;
        mDate = Long.MIN_VALUE;
    }

    public CollectionObject(int id, CollectionCategory category, long date) {
        mId = id;
        mCategory = category;
        mDate = date;
    }

    public CollectionCategory getCategory() {
        return mCategory;
    }

    public long getDate() {
        return mDate;
    }

    public int getId() {
        return mId;
    }

    public void setCategory(CollectionCategory category) {
        mCategory = category;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public void setId(int id) {
        mId = id;
    }
}
