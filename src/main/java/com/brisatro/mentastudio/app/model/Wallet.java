package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Objeto para el manejo de información correspondiente a la informaciòn de la cartera. Esta clase funciona como la clase
 * para el manejo interno de información y relacionando las columnas de la base de datos con las asignadas.
 */
public class Wallet implements Serializable {

	private static final String TAG = "Wallet";

	/**
	 * Atributos para el manejo interno de información
	 */
	
	private int id;
	/**
	 * Boxed Doubles can be null via the setters. Only the pending and paid getters default null to
	 * 0.
	 */
	private Double amount;
	private Date lastUpdate;
	private Double amountPendingPay;
	private Double amountPaid;

	/**
	 * Unlike Ticket, there is no row-count check. The cursor must be on a valid row, and every
	 * column below must be in the projection.
	 */
	public Wallet(Cursor mCursor) {
		id = mCursor.getInt(mCursor.getColumnIndex("ID"));
		amount = mCursor.getDouble(mCursor.getColumnIndex("amount"));
		// The stored date has day precision only, so any time of day read from JSON is lost after
		// a round trip.
		lastUpdate = DateUtil.fromStringToDate(mCursor.getString(mCursor
				.getColumnIndex("lastUpdate")), "yyyy-MM-dd");
		amountPendingPay = mCursor.getDouble(mCursor
				.getColumnIndex("amountPendingPay"));
		amountPaid = mCursor.getDouble(mCursor
				.getColumnIndex("amountPaid"));
	}
	
	public Wallet(JSONObject wallet) throws JSONException {
		id = wallet.getInt("id");
		amount = wallet.getDouble("amount");
		// lastUpdate is read as epoch milliseconds.
		lastUpdate = new Date(wallet.getLong("lastUpdate"));
		amountPendingPay = wallet.getDouble("amountPendingPay");		
		// The JSON key is "amountPayed", while the column and field use "amountPaid". Both
		// spellings must stay as they are.
		amountPaid = wallet.getDouble("amountPayed");
	}

	/**
	 * Metodo encargado de crear un objeto ContentValues con los datos del
	 * objeto Wallet
	 * 
	 * @return ContentValues
	 */
	public ContentValues getContentValues() {
		ContentValues contentValues = null;
		try {
			contentValues = new ContentValues();			
			contentValues.put("ID", getId());
			contentValues.put("amount", getAmount());
			contentValues.put("lastUpdate", DateUtil
					.fromDateToString(getLastUpdate(), "yyyy-MM-dd"));
			contentValues.put("amountPendingPay",
					getAmountPendingPay());
			contentValues.put("amountPaid", getAmountPaid());
		} catch (Exception e) {
			Buzlog.e(TAG, e.getMessage());
			e.printStackTrace();
			contentValues = null;
		}
		return contentValues;
	}

	/**
	 * Obtiene las columnas de los datos necesarios para la creación de un
	 * objeto Wallet
	 * 
	 * @return String[]
	 */
	public static String[] getProjection() {
		return new String[]{ "ID",
				"amount",
				"lastUpdate",
				"amountPendingPay",
				"amountPaid"
		};
	}

	/**
	 * Atributos get y set funcionales
	 */
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public Double getAmountPendingPay() {
		// A null value reads as 0.0, so a cleared value is indistinguishable from zero.
		return (amountPendingPay != null ? amountPendingPay : 0);
	}

	public void setAmountPendingPay(Double amountPendingPay) {
		this.amountPendingPay = amountPendingPay;
	}

	public Double getAmountPaid() {
		return (amountPaid != null ? amountPaid : 0);
	}

	public void setAmountPaid(Double amountPaid) {
		this.amountPaid = amountPaid;
	}

}
