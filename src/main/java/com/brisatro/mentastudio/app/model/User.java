/*
 * Serializable user record that converts between JSON, stored rows and in-memory form. The JSON
 * constructor reads nullable keys through a helper and normalises a numeric birthdate.
 * getContentValues writes fields under keys that must equal the column names in getProjection.
 * Most fields have setters for the registration screens, while id and regAppId are only read.
 */
package com.brisatro.mentastudio.app.model;

import android.content.ContentValues;

import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User built from the server's "content" object, from a stored row of usuario or by the
 * registration screens. The birthdate is kept as "yyyy-MM-dd" text, except while registering,
 * when it holds the picker's "dd/MM/yyyy".
 */
public class User implements Serializable {

    /**
     * Tag for Buzlog output from getContentValues.
     */
    private static final String TAG = "User";

    private String id;
    private String name;
    private String surname;
    private String email;
    private String passwod;
    private String birthdate;
    private String sex;
    private String banco;
    private String dni;
    private String account;
    private Boolean active;
    private String cp;
    private String regAppId;
    private String emailPaypal;

    /**
     * Leaves every field null until the setters fill them.
     */
    public User() {
    }

    /**
     * Sets no bank name, dni or account; those stay null until their setters run.
     */
    public User(String id, String name, String surname, String email, String passwod, String birthdate,
                String sex, Boolean active, String cp, String regAppId, String emailPaypal) {
        this.id = id;
        this.name = name;
        this.surname = surname;
        this.email = email;
        this.passwod = passwod;
        this.birthdate = birthdate;
        this.sex = sex;
        this.active = active;
        this.cp = cp;
        this.regAppId = regAppId;
        this.emailPaypal = emailPaypal;
    }

    /**
     * "id" and "regAppId" are required. The other keys may be missing or null and then stay null.
     * A birthdate in epoch milliseconds is turned into "yyyy-MM-dd"; text is kept as it is.
     * active is not read, so it stays null and getContentValues leaves the stored flag alone.
     */
    public User(JSONObject user) throws JSONException {
        // getString throws JSONException when the key is absent, so a response without "id" or
        // "regAppId" builds no User.
        this.id = user.getString("id");
        this.regAppId = user.getString("regAppId");
        this.email = getString(user, "email");
        this.passwod = getString(user, "password");
        this.name = getString(user, "name");
        this.surname = getString(user, "surname");
        this.sex = getString(user, "sex");
        this.cp = getString(user, "cp");
        this.account = getString(user, "bankAccount");
        this.banco = getString(user, "bankName");
        this.dni = getString(user, "dni");
        this.emailPaypal = getString(user, "paypal");
        // opt returns null for an absent key, which falls into the else branch and stays null.
        Object date = user.opt("birthdate");
        // A number such as 0 goes through DateUtil as epoch milliseconds, while text like
        // "1990-05-01" is kept as sent.
        if (date instanceof Number) {
            this.birthdate = DateUtil.fromDateToString(new Date(((Number) date).longValue()), "yyyy-MM-dd");
        } else {
            this.birthdate = getString(user, "birthdate");
        }
    }

    private static String getString(JSONObject json, String key) throws JSONException {
        // isNull is true both for an absent key and for JSON null, so getString runs only when the
        // key is present and non-null.
        return json.isNull(key) ? null : json.getString(key);
    }

    /**
     * The keys must match getProjection and the usuario columns. "active" is left out while it
     * is null, so an update keeps the stored value.
     */
    public ContentValues getContentValues() {
        // Any exception while filling leaves the whole result null, never a partly filled object.
        ContentValues contentValues = null;
        try {
            contentValues = new ContentValues();
            contentValues.put("ID", getId());
            contentValues.put("NAME", getName());
            contentValues.put("SURNAME", getSurname());
            contentValues.put("EMAIL", getEmail());
            contentValues.put("ITPASSWORD", getPasswod());
            contentValues.put("BIRTHATE", getBirthdate());
            contentValues.put("SEX", getSex());
            contentValues.put("BANKNAME", getBanco());
            contentValues.put("DNI", getDni());
            contentValues.put("BANKACCOUNT", getAccount());
            if (active != null) contentValues.put("active", active);
            contentValues.put("CP", getCp());
            contentValues.put("regAppId", getRegAppId());
            contentValues.put("EMAIL_PAYPAL", getEmailPaypal());
        } catch (Exception e) {
            Buzlog.e(TAG, e.getMessage());
            e.printStackTrace();
            contentValues = null;
        }
        return contentValues;
    }

    /**
     * Each name must equal a key written by getContentValues, including "BIRTHATE" as spelled.
     */
    public static String[] getProjection() {
        return new String[]{"ID", "NAME", "SURNAME", "EMAIL", "ITPASSWORD", "BIRTHATE", "SEX",
                "BANKNAME", "DNI", "BANKACCOUNT", "active", "CP", "regAppId", "EMAIL_PAYPAL"
        };
    }

    /**
     * The name followed by the first word of the surname.
     */
    public String getNombrePrimerAppelido() {
        // A null name counts as empty. For example, a null name with surname "Y Z" gives " Y",
        // which is trimmed to "Y".
        String nombre = name != null ? name : "";
        if (surname != null && !surname.trim().isEmpty()) {
            // Trimming before splitting on runs of whitespace makes element 0 the first word. For
            // example, name "X" and surname " Y Z " give "X Y".
            nombre = nombre.concat(" ").concat(surname.trim().split("\\s+")[0]);
        }
        return nombre.trim();
    }

    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getSurname() {
        return surname;
    }
    public void setSurname(String surname) {
        this.surname = surname;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getPasswod() {
        return passwod;
    }
    public void setPasswod(String passwod) {
        this.passwod = passwod;
    }
    public String getBirthdate() {
        return birthdate;
    }
    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }
    public String getSex() {
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getCp() {
        return cp;
    }
    public void setCp(String cp) {
        this.cp = cp;
    }
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public String getBanco() {
        return banco;
    }
    public void setBanco(String banco) {
        this.banco = banco;
    }
    public String getDni() {
        return dni;
    }
    public void setDni(String dni) {
        this.dni = dni;
    }
    public String getEmailPaypal() {
        return emailPaypal;
    }
    public void setEmailPaypal(String emailPaypal) {
        this.emailPaypal = emailPaypal;
    }
    public String getRegAppId() {
        return regAppId;
    }
    /**
     * The only way active becomes non-null; there is no getter, and neither the JSON constructor
     * nor the field constructor's callers bypass this.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }
}
