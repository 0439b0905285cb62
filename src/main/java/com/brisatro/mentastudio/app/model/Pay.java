/*
 * Payment record that can be parsed from a server JSON object or read from a database row. It is
 * saved as ContentValues whose keys match getProjection and the Cursor constructor. JSON supplies
 * the dates as epoch-millisecond numbers, while the database keeps them as "yyyy-MM-dd" strings
 * through DateUtil, so a round trip through storage drops the time of day. The fields are boxed
 * types so they can stay null when a source lacks a value.
 */
package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.util.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay implements Serializable {

    private Integer id;
    private Integer status;
    private Date payDate;
    private Date payRequestDate;
    private String bank;
    private String bankAccount;
    private String operationId;
    private Double amount;
    private String observation;

    private final static String TAG = "Pay";

    public Pay(JSONObject pay) throws JSONException {
        // The JSON key "paymentId" fills id.
        this.id = pay.getInt("paymentId");
        this.status = pay.getInt("status");
        // payDate is optional: a missing or null value leaves it null. payRequestDate, bank,
        // bankAccount, amount and observation must be present, or getLong, getString or getDouble
        // throw JSONException.
        if(!pay.isNull("payDate"))
            this.payDate = new Date(pay.getLong("payDate"));
        // For example, 90000000 milliseconds is one day plus one hour; after storage only the day
        // is kept and the hour is lost.
        this.payRequestDate = new Date(pay.getLong("payRequestDate"));
        this.bank = pay.getString("bank");
        this.bankAccount = pay.getString("bankAccount");
        this.amount = pay.getDouble("amount");
        this.observation = pay.getString("observation");
    }

    public ContentValues getContentValues() {
        ContentValues contentValues = null;
        try{
            contentValues = new ContentValues();
            contentValues.put("ID", getId());
            contentValues.put("NAME", getStatus());
            contentValues.put("PAYDATE", DateUtil.fromDateToString(this.payDate, "yyyy-MM-dd"));
            contentValues.put("REQUESTDATE", DateUtil.fromDateToString(this.payRequestDate, "yyyy-MM-dd"));
            contentValues.put("BANK", getBank());
            contentValues.put("BANKACCOUNT", getBankAccount());
            contentValues.put("OPERATIONID", getOperationId());
            contentValues.put("AMOUNT", getAmount());
            contentValues.put("OBSERVATION", getObservation());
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
                "ID", "NAME", "PAYDATE","REQUESTDATE", "BANK", "BANKACCOUNT", "OPERATIONID", "AMOUNT", "OBSERVATION"
        };
    }

    /**
     * Reads only the cursor's current row, so callers must position it first; an empty cursor
     * leaves every field null. A NullPointerException inside the block, such as Double.parseDouble
     * meeting a NULL AMOUNT, is logged and swallowed. The fields assigned before it stay set and
     * the rest stay null.
     */
    public Pay(Cursor mCursor) throws ParseException {

        if (mCursor.getCount() > 0) {
            try {
                this.id = mCursor.getInt(mCursor.getColumnIndex("ID"));
                this.status = mCursor.getInt(mCursor.getColumnIndex("NAME"));
                this.payDate = DateUtil.fromStringToDate(mCursor.getString(mCursor.getColumnIndex("PAYDATE")), "yyyy-MM-dd");
                this.payRequestDate = DateUtil.fromStringToDate(mCursor.getString(mCursor.getColumnIndex("REQUESTDATE")), "yyyy-MM-dd");
                this.bank = mCursor.getString(mCursor.getColumnIndex("BANK"));
                this.bankAccount = mCursor.getString(mCursor.getColumnIndex("BANKACCOUNT"));
                this.operationId = mCursor.getString(mCursor.getColumnIndex("OPERATIONID"));
                this.observation = mCursor.getString(mCursor.getColumnIndex("OBSERVATION"));
                // Because this line runs last, a NULL amount still leaves the other fields already
                // filled.
                this.amount = Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("AMOUNT")));
            }
            catch (NullPointerException e) {
                Buzlog.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public Date getPayDate() {
        return payDate;
    }
    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }
    public Date getPayRequestDate() {
        return payRequestDate;
    }
    public void setPayRequestDate(Date payRequestDate) {
        this.payRequestDate = payRequestDate;
    }
    public String getBank() {
        return bank;
    }
    public void setBank(String bank) {
        this.bank = bank;
    }
    public String getBankAccount() {
        return bankAccount;
    }
    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
    public String getOperationId() {
        return operationId;
    }
    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }
    public Double getAmount() {
        return amount;
    }
    public void setAmount(Double amount) {
        this.amount = amount;
    }
    public String getObservation() {
        return observation;
    }
    public void setObservation(String observation) {
        this.observation = observation;
    }
}
