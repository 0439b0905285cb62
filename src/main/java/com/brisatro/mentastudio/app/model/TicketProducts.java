package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;

import com.brisatro.mentastudio.app.logs.Buzlog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Objeto para el manejo de información correspondiente a los productos de los tickets. Esta clase funciona como la clase
 * para el manejo interno de información y relacionando las columnas de la base de datos con las asignadas.
 */
public class TicketProducts implements Serializable {

	/**
	 * Log tag used only by getContentValues.
	 */
	private static String TAG = "TicketCampaigns";
	
	/**
	 * Atributos para el manejo interno de información
	 */
	private String name;
	private int idProduct;
	private int idTicket;
	private int amount;

	/**
	 * The argument order is name, idTicket, idProduct. Both ids are int, so swapping them still
	 * compiles.
	 */
	public TicketProducts(String name, int idTicket, int idProduct, int amount) {
		super();
		this.name = name;		
		this.idTicket = idTicket;
		this.idProduct = idProduct;
		this.amount = amount;
	}
	
	// Constructor de clase con los JSONObject correspondientes.
	public TicketProducts(JSONObject object, int idTicket) throws JSONException {
		this.idProduct = object.getInt("idProduct");
		this.name = object.getString("name");		
		this.idTicket = idTicket;
		this.amount = object.getInt("amount");
	}

	/**
	 * Metodo encargado de crear un objeto ContentValues con los datos del objeto TicketProducts
	 * 
	 * @return ContentValues
	 */
	public ContentValues getContentValues() {
		ContentValues contentValues = null;
		try {
			contentValues = new ContentValues();
			// ID_TICKET plus ID_PRODUCT link the row to its ticket; there is no row id of its own.
			contentValues.put("ID_TICKET", getIdTicket());
			contentValues.put("ID_PRODUCT", getIdProduct());
			contentValues.put("NAME", getName());
			contentValues.put("AMOUNT", getAmount());
		} catch (Exception e) {
			Buzlog.e(TAG, e.getMessage());
			e.printStackTrace();
			contentValues = null;
		}
		return contentValues;
	}
	
	/**
	 * Obtiene las columnas de los datos necesarios para la creación de un objeto TicketProducts
	 * 
	 * @return String[]
	 */
	public static String[] getProjection() {
		// Must match the column names written by getContentValues.
		return new String[]{ "ID_TICKET",
				"ID_PRODUCT",
				"NAME",
				"AMOUNT"
		};
	}
	
	public int getIdProduct() {
		return idProduct;
	}

	public void setIdProduct(int idProduct) {
		this.idProduct = idProduct;
	}

	public int getIdTicket() {
		return idTicket;
	}

	public void setIdTicket(int idTicket) {
		this.idTicket = idTicket;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

}
