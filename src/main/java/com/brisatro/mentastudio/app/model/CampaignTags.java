/*
 * Links one campaign id to one tag id as a two-column row. It is built either from two ints or
 * from a tag's JSON object plus the id of the campaign it belongs to. getContentValues writes the
 * pair under the two names getProjection returns, and on any exception it logs and returns null.
 */
package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;

import com.brisatro.mentastudio.app.logs.Buzlog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignTags implements Serializable {

    private static String TAG = "CampaignTags";
    private int idCampaign;
    private int idTag;

    public CampaignTags(int idCampaing, int idTag) {
        this.idCampaign = idCampaing;
        this.idTag = idTag;
    }
    /**
     * Only the tag's "id" is read; the campaign id comes from the caller, not from the JSON.
     */
    public CampaignTags(JSONObject tag, int idCampaing) throws JSONException {
        this.idCampaign = idCampaing;
        this.idTag = tag.getInt("id");
    }

    public ContentValues getContentValues() {
        ContentValues contentValues = null;
        try{
            contentValues = new ContentValues();
            contentValues.put("ID_CAMPAING", getIdCampaign());
            contentValues.put("ID_TAG", getIdTag());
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
                "ID_CAMPAING", "ID_TAG"
        };
    }

    public int getIdCampaign() {
        return idCampaign;
    }
    public void setIdCampaign(int idCampaign) {
        this.idCampaign = idCampaign;
    }
    public int getIdTag() {
        return idTag;
    }
    public void setIdTag(int idTag) {
        this.idTag = idTag;
    }
}
