/*
 * Holds one ticket and converts it between three forms: a server JSONObject, a database row read
 * through a Cursor, and a ContentValues row written back to the same columns that getProjection
 * lists. The two date fields are stored in the database as "yyyy-MM-dd" text, so only the day
 * survives a database round trip, while the JSON form carries them as epoch milliseconds. Products
 * come only from the JSON form, as TicketProducts rows tagged with this ticket's id. Separately, a
 * flag-only constructor builds header entries that carry no ticket data.
 */
package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.brisatro.mentastudio.app.enums.StatusTicket;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.util.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Objeto para el manejo de información correspondiente a los tickets. Esta
 * clase funciona como la clase para el manejo interno de información y
 * relacionando las columnas de la base de datos con las asignadas.
 */
public class Ticket implements Serializable {

    private static final String TAG = "Ticket";
    /**
     * Atributos para el manejo interno de información
     */
    private int id;
    private StatusTicket status;
    /**
     * Amount is kept as text. The JSON constructor fills it from "totalDiscount".
     */
    private String amount;
    private String retail;
    private Date date;
    private Date purchaseDate;
    private Integer paymentId;
    private Integer paymentStatus;
    private boolean isHeaderLabel;
    private boolean isHeaderButton;
    /**
     * Stays null unless the JSON had a non-null "products" array or setListProduct was called.
     */
    private ArrayList<TicketProducts> listProduct;

    /**
     * Only the header flags are set here. The id stays 0 and all object fields stay null, so
     * getContentValues on such an entry fails and returns null.
     */
    public Ticket(boolean isHeaderLabel, boolean isHeaderButton) {
        this.isHeaderLabel = isHeaderLabel;
        this.isHeaderButton = isHeaderButton;
    }

    /**
     * The purchase date and the product list are not set here and remain null.
     */
    public Ticket(int id, StatusTicket status, String amount, String retail,
                  Date date, Integer paymentId, Integer paymentStatus) {
        super();
        this.id = id;
        this.status = status;
        this.amount = amount;
        this.retail = retail;
        this.date = date;
        this.paymentId = paymentId;
        this.paymentStatus = paymentStatus;
    }

    /**
     * Metodo encargado de crear un objeto ContentValues con los datos del
     * objeto Ticket
     *
     * @return ContentValues
     */
    public ContentValues getContentValues() {
        // Any exception while filling the values is logged and turns the result into null, so
        // callers must check for null before inserting. A null status is one example, because
        // getStatus().getStatusCode() then throws.
        ContentValues contentValues = null;
        try {
            contentValues = new ContentValues();
            contentValues.put("ID_TICKET", getId());
            // The status is written as its status code, not as its position in
            // StatusTicket.values().
            contentValues.put("STATUS", getStatus().getStatusCode());
            contentValues.put("AMOUNT", getAmount());
            contentValues.put("RETAIL", getRetail());
            contentValues.put("DATE",
                    DateUtil.fromDateToString(getDate(), "yyyy-MM-dd"));
            contentValues.put("DATE_PURCHASE",
                    DateUtil.fromDateToString(getPurchaseDate(), "yyyy-MM-dd"));
            contentValues.put("PAYMENT_ID", getPaymentId());
            contentValues.put("PAYMENT_STATUS", getPaymentStatus());
        } catch (Exception e) {
            Buzlog.e(TAG, e.getMessage());
            e.printStackTrace();
            contentValues = null;
        }
        return contentValues;
    }

    /**
     * Obtiene las columnas de los datos necesarios para la creación de un
     * objeto TICKET
     *
     * @return String[]
     */
    public static String[] getProjection() {
        // These names and their order match the keys written by getContentValues.
        return new String[]{"ID_TICKET", "STATUS",
                "AMOUNT", "RETAIL", "DATE",
                "DATE_PURCHASE",
                "PAYMENT_ID",
                "PAYMENT_STATUS"
        };
    }

    /**
     * Reads whichever row the cursor is on, so the caller must move it to a row first. On an empty
     * cursor every field keeps its default: id 0 and the rest null.
     */
    public Ticket(Cursor mCursor) throws ParseException {
        if (mCursor.getCount() > 0) {
            id = mCursor.getInt(mCursor
                    .getColumnIndex("ID_TICKET"));
            amount = mCursor.getString(mCursor
                    .getColumnIndex("AMOUNT"));
            retail = mCursor.getString(mCursor
                    .getColumnIndex("RETAIL"));
            // The stored integer is used as a position in StatusTicket.values(). For example, 0
            // picks the first constant, and a value past the last constant throws
            // ArrayIndexOutOfBoundsException.
            status = StatusTicket.values()[mCursor.getInt(mCursor
                    .getColumnIndex("STATUS"))];
            paymentStatus = mCursor.getInt(mCursor
                    .getColumnIndex("PAYMENT_STATUS"));
            paymentId = mCursor.getInt(mCursor
                    .getColumnIndex("PAYMENT_ID"));
            // Both date columns are checked for SQL NULL before parsing, so a missing date leaves
            // the field null instead of being passed to the parser.
            if (!mCursor.isNull(mCursor.getColumnIndex("DATE"))) {
                date = DateUtil.fromStringToDate(
                        mCursor.getString(mCursor
                                .getColumnIndex("DATE")),
                        "yyyy-MM-dd");
            }
            if (!mCursor.isNull(mCursor
                    .getColumnIndex("DATE_PURCHASE"))) {
                purchaseDate = DateUtil.fromStringToDate(
                        mCursor.getString(mCursor
                                .getColumnIndex("DATE_PURCHASE")),
                        "yyyy-MM-dd");
            }
        }
    }

    public Ticket(JSONObject content) throws JSONException {
        id = content.getInt("id");
        // As with the cursor, "status" is an index into StatusTicket.values().
        status = StatusTicket.values()[content.getInt("status")];
        // A missing or null "totalDiscount" leaves amount null.
        if (!content.isNull("totalDiscount")) {
            amount = content.getString("totalDiscount");
        }
        // If "retail" or its "name" is missing, the whole JSON is logged and the retailer becomes
        // "Otros" instead of the constructor failing.
        try {
            retail = content.getJSONObject("retail").getString("name");
        } catch (JSONException e) {
            Buzlog.e(TAG, e.getMessage());
            Buzlog.e(TAG, content.toString());
            retail = "Otros";
        }
        // "createDate" is required and read as epoch milliseconds. "purchaseDate" below is
        // optional.
        date = new Date(content.getLong("createDate"));
        if (!content.isNull("purchaseDate")) {
            purchaseDate = new Date(content.getLong("purchaseDate"));
        }
        if(!content.isNull("products")) {
            JSONArray products = content.getJSONArray("products");
            listProduct = new ArrayList<>();
            for(int i = 0; i < products.length(); i++) {
                // Each product is tagged with this ticket's id, so id must be assigned before this
                // loop. An empty array gives an empty list, not null.
                TicketProducts product = new TicketProducts(products.getJSONObject(i), id);
                listProduct.add(product);
            }
        }
    }

    /**
     * Atributos get y set funcionales.
     */
    public int getId() {
        return id;
    }

    public StatusTicket getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getRetail() {
        return retail;
    }

    public Date getDate() {
        return date;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    /**
     * Returns the same list as getListProduct.
     */
    public ArrayList<TicketProducts> getListProductos() {
        return listProduct;
    }

    public boolean isHeaderLabel() {
        return isHeaderLabel;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRetail(String retail) {
        this.retail = retail;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setPurchaseDate(Date date) {
        this.purchaseDate = date;
    }

    public void setStatus(StatusTicket status) {
        this.status = status;
    }

    public ArrayList<TicketProducts> getListProduct() {
        return listProduct;
    }

    public void setListProduct(ArrayList<TicketProducts> listProductos) {
        this.listProduct = listProductos;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsHeaderLabel(boolean isHeader) {
        this.isHeaderLabel = isHeader;
    }

    public boolean isHeaderButton() {
        return isHeaderButton;
    }

    public void setIsHeaderButton(boolean isHeaderButton) {
        this.isHeaderButton = isHeaderButton;
    }

    public Integer getPaymentId() {
        return paymentId;
    }

    /**
     * Takes an int that is boxed into the Integer field, so a payment id can't be cleared back to
     * null through this setter.
     */
    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
