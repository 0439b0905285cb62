package com.brisatro.mentastudio.app.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.model.User;
import com.parse.Parse;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's Application. Keeps the application context, the current user and the properties
 * (SharedPreferences), initialises Parse, and holds the small static helpers the screens share.
 */
public class ApplicationConfig extends Application {

    private static Context context;
    private static User currentUser;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        currentUser = null;

        // Push installation. The server is a setting; nothing is sent until an installation is saved.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build());
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * The user kept in memory, or else the active user stored in the database; null when nobody
     * is logged in.
     */
    public static User getCurrentUser() {
        if (currentUser == null) {
            currentUser = Data.getUsuarioActive();
        }
        return currentUser;
    }

    /**
     * null logs the user out of memory; the stored row is deactivated by Data.desactiveUser.
     */
    public static void setCurrentUser(User user) {
        currentUser = user;
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBooleanProperty(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void setBooleanProperty(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getStringProperty(String key) {
        return getPreferences().getString(key, null);
    }

    public static void setStringProperty(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Folder that holds the user's avatar "<userId>.jpg".
     */
    public static String getUrlFile() {
        File folder = new File(context.getExternalFilesDir(null), "images");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean checkCameraHardware() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Two decimals with a comma, as the other amounts: 5.5 gives "5,50€". null counts as 0.
     */
    public static String formatAmount(Double amount) {
        DecimalFormat decimal = new DecimalFormat("#0.00");
        String amountText = decimal.format(amount != null ? amount : 0).replace(".", ",");
        return context.getString(R.string.ticket_amount, amountText);
    }

    /**
     * Hides the keyboard whenever a view other than an EditText is touched.
     */
    public static void setupUI(View view, final Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(activity);
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupUI(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /*
     * Validators: each sets msg as the field's error and returns false when the field fails.
     */

    public static boolean validateEdit(TextView edit, String msg) {
        if (edit.getText().toString().trim().isEmpty()) {
            edit.setError(msg);
            return false;
        }
        return true;
    }

    public static boolean validateEdit(TextView edit, String msg, int minLength, int maxLength) {
        int length = edit.getText().toString().length();
        if (length < minLength || length > maxLength) {
            edit.setError(msg);
            return false;
        }
        return true;
    }

    public static boolean validateEmail(EditText edit, String msg) {
        if (!Patterns.EMAIL_ADDRESS.matcher(edit.getText().toString().trim()).matches()) {
            edit.setError(msg);
            return false;
        }
        return true;
    }

    /**
     * The error goes on the second field, the repeat.
     */
    public static boolean validateEditEquals(EditText edit, EditText editRepeat, String msg) {
        if (!edit.getText().toString().equals(editRepeat.getText().toString())) {
            editRepeat.setError(msg);
            return false;
        }
        return true;
    }

    /**
     * A Spanish DNI (8 digits and a letter) or NIE (X, Y or Z, 7 digits and a letter) whose letter
     * matches its number.
     */
    public static boolean validateDniNie(EditText edit, String msg) {
        String value = edit.getText().toString().trim().toUpperCase();
        if (value.matches("(\\d{8}|[XYZ]\\d{7})[A-Z]")) {
            String number = value.substring(0, value.length() - 1)
                    .replace('X', '0').replace('Y', '1').replace('Z', '2');
            if ("TRWAGMYFPDXBNJZSQVHLCKE".charAt(Integer.parseInt(number) % 23) == value.charAt(value.length() - 1)) {
                return true;
            }
        }
        edit.setError(msg);
        return false;
    }

    /**
     * An unchecked box shows msg in the app's message dialog.
     */
    public static boolean validateCheck(CompoundButton check, String msg, FragmentManager fragmentManager) {
        if (!check.isChecked()) {
            CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(CustomMessageDialogFragment.DIALOG_TITLE, context.getString(R.string.common_message_error_title));
            bundle.putString(CustomMessageDialogFragment.DIALOG_MESSAGE, msg);
            newFragment.setArguments(bundle);
            newFragment.show(fragmentManager, "");
            return false;
        }
        return true;
    }
}
