package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;

import com.brisatro.mentastudio.app.logs.Buzlog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Objeto para el manejo interno relacionando las columnas de la base de datos
 * con las asignadas.
 */
public class Tag implements Serializable {

	private static String TAG = "Tag";
	
	/**
	 * Atributos para la relación entre columnas de la base de datos
	 */
	private String name;
	private int id;
	private int category;
	private boolean menu;
	private boolean active;

	/**
	 * Builds a tag from explicit values; active is not set here and starts false.
	 */
	public Tag(int id, String name, int category, boolean menu) {
		super();
		this.id = id;
		this.name = name;
		this.category = category;
		this.menu = menu;
	}

	// Constructor de clase con los JSONObject correspondientes.
	public Tag(JSONObject object) throws JSONException {
		// Every key is required: a missing or mistyped key throws JSONException. Active is not
		// read from JSON, so it stays false.
		this.id = object.getInt("id");
		this.name = object.getString("name");
		this.menu = object.getBoolean("menu");
		this.category = object.getInt("category");
	}

	/**
	 * Metodo encargado de crear un objeto ContentValues con los datos del objeto TAG
	 * 
	 * @return ContentValues
	 */
	public ContentValues getContentValues() {
		ContentValues contentValues = null;
		try {
			contentValues = new ContentValues();
			// The same id is written twice. "_id" is the column name Android cursor adapters look
			// for, and "ID" keeps the value under the table's own name.
			contentValues.put("_id", getId());
			contentValues.put("ID", getId());
			contentValues.put("NAME", getName());
			contentValues.put("CATEGORY", getCategory());
			contentValues.put("MENU", isMenu());
		} catch (Exception e) {
			Buzlog.e(TAG, e.getMessage());
			e.printStackTrace();
			contentValues = null;
		}
		return contentValues;
	}
	
	/**
	 * Obtiene las columnas de los datos necesarios para la creación de un objeto TAG
	 * 
	 * @return String[]
	 */
	public static String[] getProjection() {
		// Must list the same columns that getContentValues writes. Active is neither stored nor
		// projected.
		return new String[]{ "_id",
				"ID",
				"NAME",
				"CATEGORY",
				"MENU"
		};
	}
	

	/**
	 * Atributos get y set funcionales.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public boolean isMenu() {
		return menu;
	}

	public void setMenu(boolean menu) {
		this.menu = menu;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

}
