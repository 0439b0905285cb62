/*
 * Models a campaign with dates, texts, a discount, a status, a category and a featured value. It
 * is built either from a server JSON object or from a local database row, and saved as
 * ContentValues. getContentValues, getProjection and the Cursor constructor share the same ten
 * column names, so renaming one means renaming all three. Both filling constructors end with
 * setDiscounttratado, which turns the discount into styled display text and needs
 * ApplicationConfig's context to be ready.
 */
package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.custom.CustomTypefaceSpan;
import com.brisatro.mentastudio.app.enums.StatusCampaign;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.util.DateUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Campaign {

    private int id;
    private String startDate;
    private String enDate;
    private boolean itFavorite;
    private String name;
    private String description;
    private String espConditions;
    private double discount;
    private StatusCampaign status;
    private Integer category;
    private Integer featured;

    private final static String TAG = "Campaing";
    /**
     * Styled discount text cached by setDiscounttratado; it stays null if the Cursor constructor
     * met an empty cursor.
     */
    private Spannable discounttratado;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEspConditions() {
        return espConditions;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEnDate() {
        return enDate;
    }

    public boolean isItFavorite() {
        return itFavorite;
    }

    public String getDescription() {
        return description;
    }

    public double getDiscount() {
        return discount;
    }

    public StatusCampaign getStatus() {
        return status;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public Date getStartDateAsDate(){
        return DateUtil.fromStringToDate(getStartDate(), "yyyy-MM-dd");
    }

    public Integer getFeatured() {
        return featured;
    }

    public Campaign(JSONObject campaing) throws JSONException {
            this.id = campaing.getInt("id");
            this.startDate = campaing.getString("startDate");
            this.enDate = campaing.getString("endDate");
            this.name = campaing.getString("name");
            this.description = campaing.getString("description");
            this.espConditions = campaing.getString("espConditions");
            // Favourite state is not read from JSON, so every parsed campaign starts unmarked
            // until setItFavorite changes it.
            this.itFavorite = false;
            this.discount = campaing.getDouble("discount");
            // The number indexes StatusCampaign.values(), so it must be a valid ordinal: 0 picks
            // the first constant, and anything outside the range throws
            // ArrayIndexOutOfBoundsException.
            this.status = StatusCampaign.values()[campaing.getInt("status")];
            this.category = campaing.getInt("category");
            this.featured = campaing.getInt("featured");

            setDiscounttratado();
    }

    /**
     * Any exception is logged and null is returned. SQLite keeps the boolean favourite as 1 or 0,
     * which the Cursor constructor compares with 1.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = null;
        try{
                contentValues = new ContentValues();
                contentValues.put("ID_PRODUCTO", getId());
                contentValues.put("IT_FAVORITO", isItFavorite());
                contentValues.put("DESCUENTO", getDiscount());
                contentValues.put("FECHA_FIN", getEnDate());
                contentValues.put("FECHA_INICIO", getStartDate());
                contentValues.put("DESCRIPCION", getDescription());
                contentValues.put("CONDICIONES", getEspConditions());
                contentValues.put("CATEGORY", getCategory());
                contentValues.put("NAME", getName());
                contentValues.put("FEATURE", getFeatured());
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
                "ID_PRODUCTO", "IT_FAVORITO", "DESCUENTO", "FECHA_FIN", "FECHA_INICIO", "DESCRIPCION", "CONDICIONES", "CATEGORY", "NAME", "FEATURE"
        };
    }

    /**
     * Formats the discount with at least one integer digit and exactly two decimals, swaps a point
     * for a comma and inserts the result into the campaign_discount string resource. For example,
     * 5.5 becomes "5.50", then "5,50". Where the default locale already writes a comma, the
     * replace does nothing. The whole text is then spanned with the SourceSansPro-Light asset
     * font, which is loaded again on every call.
     */
    public void setDiscounttratado() {
        DecimalFormat df = new DecimalFormat("#0.00");
        String titulo = String.format(ApplicationConfig.getAppContext().getResources().getString(R.string.campaign_discount), df.format(getDiscount()).replace(".",","));
        Typeface font = Typeface.createFromAsset(ApplicationConfig.getAppContext().getAssets(), "SourceSansPro-Light.ttf");

        Spannable s = new SpannableString(titulo);
        s.setSpan(new CustomTypefaceSpan("sans-serif-condensed", font), 0, titulo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.discounttratado = s;
    }

    public Spannable getDiscounttratado() {
        return discounttratado;
    }

    /**
     * Reads only the row the cursor points at, so the caller must move it onto a row first. An
     * empty cursor leaves id 0, the strings null and no display text.
     */
    public Campaign(Cursor mCursor) throws ParseException {
        if (mCursor.getCount() > 0) {
            this.id = mCursor.getInt(mCursor.getColumnIndex("ID_PRODUCTO"));
            // Only a stored 1 counts as favourite.
            this.itFavorite = mCursor.getInt(mCursor.getColumnIndex("IT_FAVORITO")) == 1;
            this.discount = mCursor.getDouble(mCursor.getColumnIndex("DESCUENTO"));
            this.enDate = mCursor.getString(mCursor.getColumnIndex("FECHA_FIN"));
            this.startDate = mCursor.getString(mCursor.getColumnIndex("FECHA_INICIO"));
            this.description = mCursor.getString(mCursor.getColumnIndex("DESCRIPCION"));
            this.espConditions = mCursor.getString(mCursor.getColumnIndex("CONDICIONES"));
            this.category = mCursor.getInt(mCursor.getColumnIndex("CATEGORY"));
            this.name = mCursor.getString(mCursor.getColumnIndex("NAME"));
            this.featured = mCursor.getInt(mCursor.getColumnIndex("FEATURE"));
            setDiscounttratado();
        }
    }

    public void setItFavorite(boolean itFavorite) {
        this.itFavorite = itFavorite;
    }

}
