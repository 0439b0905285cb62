/*
 * Simple model of an id, a title and a description. It can be built from JSON through Gson or from
 * direct values, and stored as ContentValues.
 */
package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;

import com.brisatro.mentastudio.app.logs.Buzlog;
import com.google.gson.Gson;

import org.json.JSONObject;

public class Example {

    private Long id;
    private String title;
    private String description;
    private static final String TAG = "Example";

    /**
     * A null object leaves every field null. Otherwise Gson maps the JSON's id, title and
     * description keys onto a temporary Example, and its values are copied here. Any parse failure
     * is logged and the fields stay null. The empty-string prefix makes a null message log as the
     * text "null".
     */
    public Example(JSONObject example) {
        if(example != null) {
            try {
                Gson gson = new Gson();
                Example parsed = gson.fromJson(example.toString(), Example.class);
                this.id = parsed.id;
                this.title = parsed.title;
                this.description = parsed.description;
            }
            catch (Exception e){
                Buzlog.e(TAG, ""+e.getMessage());
            }
        }
    }
    public Example(Long id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public ContentValues getContentValues() {
        ContentValues contentValues = null;
        try{
            contentValues = new ContentValues();
            // The same id goes into both "_id" and "idback", while getProjection lists only
            // "idback" with title and description.
            contentValues.put("_id", getId());
            contentValues.put("idback", getId());
            contentValues.put("title", getTitle());
            contentValues.put("description", getDescription());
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
                "idback", "title", "description"
        };
    }

    /**
     * The Example's id
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The Example's title
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The Example's description
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
