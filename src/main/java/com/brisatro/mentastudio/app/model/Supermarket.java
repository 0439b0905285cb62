/*
 * Holds a supermarket's id and title, and saves them as ContentValues under the same names
 * getProjection returns. It is built from two values, a server JSON object or a database row.
 */
package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.brisatro.mentastudio.app.logs.Buzlog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Supermarket implements Serializable {

    private int id;
    private String title;

    private static final String TAG = "Supermarket";

    public Supermarket(int id, String name) {
        this.id = id;
        this.title = name;
    }
    public Supermarket(JSONObject supermarket) throws JSONException {
        this.id = supermarket.getInt("id");
        // The JSON "name" key fills title, while storage uses the "TITLE" column.
        this.title = supermarket.getString("name");
    }
    /**
     * Reads only the cursor's current row; on an empty cursor, id stays 0 and title stays null.
     */
    public Supermarket(Cursor mCursor) {
        if (mCursor.getCount() > 0) {
            this.id = mCursor.getInt(mCursor.getColumnIndex("ID"));
            this.title = mCursor.getString(mCursor.getColumnIndex("TITLE") );
        }
    }

    /**
     * Any exception while filling the values is logged and null is returned, so callers must check
     * for null.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = null;
        try{
            contentValues = new ContentValues();
            contentValues.put("ID", getId());
            contentValues.put("TITLE", getTitle());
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
                "ID", "TITLE"
        };
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
