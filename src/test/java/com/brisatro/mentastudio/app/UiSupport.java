package com.brisatro.mentastudio.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatro.mentastudio.app.activity.HomeActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the screen tests: wait for the app's server round trips, start HomeActivity, follow
 * the screen an activity opens, read and answer its message dialog, and sign a user up on the stand-in.
 */
public class UiSupport {

    /** Runs the main looper until the condition holds (AsyncTask replies arrive there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Sin respuesta");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** HomeActivity from its launcher entry, once its start has synchronised (its campaigns show). */
    public static ActivityController<HomeActivity> startHome() throws InterruptedException {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> ((RecyclerView) home.get().findViewById(R.id.recyclerViewCampaings)).getAdapter() != null);
        return home;
    }

    /** The next screen the activity opens, once it has opened one. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Presses the accept button of the message dialog shown last. */
    public static void acceptDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the message dialog shown last. */
    public static String dialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    /** The centre pixel of the bitmap the view shows, or 0 (transparent) while it shows none. */
    public static int centreColour(ImageView image) {
        if (!(image.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** The shown view under root whose text is the given one, or null. */
    public static View withText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Signs a user up on the stand-in and gives its reply. */
    public static JSONObject register(String email) throws Exception {
        User user = new User();
        user.setEmail(email);
        user.setPasswod("clave1");
        user.setName("Ana");
        user.setSurname("Ana");
        user.setSex("M");
        user.setBirthdate("01/02/1990");
        user.setAccount("ES7620770024003102575766");
        CompletableFuture<String> reply = new CompletableFuture<>();
        new UserRestUtil().register(user, reply::complete);
        return new JSONObject(StubServerRule.await(reply));
    }

    /** Signs the user up on the stand-in and keeps it as the app does after a sign-up. */
    public static User logIn(String email) throws Exception {
        User user = new User(register(email).getJSONObject("content"));
        user.setActive(true);
        Data.insertUpdateUser(user);
        ApplicationConfig.setCurrentUser(user);
        return user;
    }
}
