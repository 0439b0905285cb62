/*
 * Holds a market's id, name and last-update date, and stores them as ContentValues under the names
 * getProjection returns. It is built either from a server JSON object or from plain values, with
 * the date given as a "yyyy-MM-dd" string.
 */
package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;

import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Market implements Serializable {

    private int id;
    private String name;
    private Date lastUpdate;
    private static final String TAG = "Market";

    public Market(int id, String name, String lastUpdate) {
        this.id = id;
        this.name = name;
        this.lastUpdate = DateUtil.fromStringToDate(lastUpdate, "yyyy-MM-dd");
    }
    /**
     * Only id and name are read here, so lastUpdate stays null for markets parsed from JSON.
     */
    public Market(JSONObject market) throws JSONException {
        this.id = market.getInt("id");
        this.name = market.getString("name");
    }

    public ContentValues getContentValues() {
        ContentValues contentValues = null;
        try{
            contentValues = new ContentValues();
            contentValues.put("ID", getId());
            contentValues.put("NAME", getName());
            // The date is written back in the same "yyyy-MM-dd" pattern the three-argument
            // constructor parses, so only the day survives storage and any time of day is dropped.
            contentValues.put("LASTUPDATE", DateUtil.fromDateToString(this.lastUpdate, "yyyy-MM-dd"));
            return contentValues;
        }
        catch(Exception e){
            Buzlog.e(TAG, e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static String[] getProjection() {
        return new String[]{
                "ID", "NAME", "LASTUPDATE"
        };
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
