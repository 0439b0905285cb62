package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;

import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Objeto para el manejo de información correspondiente a la transacción de la
 * cartera. Esta clase funciona como la clase para el manejo interno de
 * información y relacionando las columnas de la base de datos con las
 * asignadas.
 */
public class WalletTransaction implements Serializable {

	private static final String TAG = "WalletTransaction";

	/**
	 * Atributos para el manejo interno de información
	 */
	private int id;
	/**
	 * Fields are primitives, so absent values read as 0.
	 */
	private int operation;
	private int paymentId;
	private int ticketId;
	private double amount;
	private Date movementDate;

	// Constructor de clase con los JSONObject correspondientes.
	public WalletTransaction(JSONObject transaction) throws JSONException {
		id = transaction.getInt("id");
		operation = transaction.getInt("operation");
		// paymentId is optional. When it is absent or null it stays 0 and is stored as 0, the same
		// as a real id of 0.
		if (!transaction.isNull("paymentId")) {
			paymentId = transaction.getInt("paymentId");
		}
		// ticketId, amount and movementDate are required; a missing key throws JSONException.
		ticketId = transaction.getInt("ticketId");
		amount = transaction.getDouble("amount");
		// movementDate is epoch milliseconds but is persisted as "yyyy-MM-dd", so the time of day
		// is dropped.
		movementDate = new Date(transaction.getLong("movementDate"));
	}

	/**
	 * Metodo encargado de crear un objeto ContentValues con los datos del
	 * objeto WalletTransaction
	 * 
	 * @return ContentValues
	 */
	public ContentValues getContentValues() {
		ContentValues contentValues = null;
		try {
			contentValues = new ContentValues();
			contentValues.put("ID", getId());
			contentValues.put("OPERATION", getOperation());
			contentValues.put("PAYMENTID", getPaymentId());
			// Column names are case-sensitive to this table's schema: "ticketId" is camelCase
			// while the others are upper case. The projection below uses the same spelling.
			contentValues.put("ticketId", getTicketId());
			contentValues.put("AMOUNT", getAmount());
			contentValues.put("MOVEMENTDATE", DateUtil
					.fromDateToString(movementDate, "yyyy-MM-dd"));
		} catch (Exception e) {
			Buzlog.e(TAG, e.getMessage());
			e.printStackTrace();
			contentValues = null;
		}
		return contentValues;
	}

	/**
	 * Obtiene las columnas de los datos necesarios para la creación de un
	 * objeto WalletTransaction
	 * 
	 * @return String[]
	 */
	public static String[] getProjection() {
		// Must list the same columns, spelled the same way, that getContentValues writes.
		return new String[]{ "ID",
				"OPERATION",
				"PAYMENTID",
				"ticketId",
				"AMOUNT",
				"MOVEMENTDATE"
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

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public int getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(int paymentId) {
		this.paymentId = paymentId;
	}

	public int getTicketId() {
		return ticketId;
	}

	public void setTicketId(int ticketId) {
		this.ticketId = ticketId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public Date getMovementDate() {
		return movementDate;
	}

	public void setMovementDate(Date movementDate) {
		this.movementDate = movementDate;
	}
}
