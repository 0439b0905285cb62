/*
 * Drives the add-ticket flow of the camera screen under Robolectric and checks what the app stores
 * and shows afterwards. Each test first calls pictureToSupermarkets. It builds the main screen
 * from the launcher's started intent, opens the capture tab and follows the next started intent
 * into CameraActivity. There it takes and accepts one picture through CameraStandIn, which leaves
 * the supermarket list on screen. chooseSupermarket then taps a row by its title. The two
 * controller fields are set in that helper and read by tearDown, which closes whichever screens
 * were built.
 */
package com.brisatro.mentastudio.app.usescases.camera;

import android.content.Intent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatro.mentastudio.app.CameraStandIn;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.activity.MainActivity;
import com.brisatro.mentastudio.app.StubServerRule;
import com.brisatro.mentastudio.app.UiSupport;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.TicketRestUtil;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending a ticket from the add tab (newer screens): camera, preview, supermarket, upload to the
 * backend stand-in and the fortune cookie.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraStandIn.DeliveringSession.class, CameraStandIn.JpegImage.class})
public class SendTicketTest {

    // JUnit needs a @Rule field to be public and non-static; the rule wraps each test together
    // with its @Before and @After methods.
    @Rule
    public StubServerRule server = new StubServerRule();

    // Assigned only inside pictureToSupermarkets, so both stay null in a test that fails before
    // reaching it, which is why tearDown checks them.
    private ActivityController<MentaMainActivity> main;
    private ActivityController<CameraActivity> cameraScreen;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity of the test exists; the screens are only built later, in
        // pictureToSupermarkets.
        CameraStandIn.install();
        UiSupport.logIn("ana@correo.es");
    }

    /** The screens keep static instances of their fragments; closing them frees those for the next test. */
    @After
    public void tearDown() {
        // The camera screen, opened from the main one, is closed first; each controller goes
        // through pause, stop and destroy in lifecycle order.
        if (cameraScreen != null) cameraScreen.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void pictureIsSentToTheChosenSupermarketAndTheCookieShows() throws Exception {
        CameraActivity camera = pictureToSupermarkets();
        chooseSupermarket(camera, "Hipermercado Norte");
        UiSupport.waitFor(() -> camera.findViewById(R.id.cookie_img) != null);

        List<Ticket> tickets = Data.getTickets();
        assertEquals(1, tickets.size());
        assertEquals("Hipermercado Norte", tickets.get(0).getRetail());

        camera.findViewById(R.id.cookie_img).performClick();
        List<String> cookies = new ArrayList<>();
        // Collects the ten strings named cookie_0 to cookie_9 by name, so i = 3 reads cookie_3;
        // getIdentifier gives 0 for a missing name and getString(0) then throws, so all ten must
        // exist, and the shown message only has to match one of them.
        for (int i = 0; i < 10; i++) cookies.add(camera.getString(camera.getResources().getIdentifier("cookie_" + i, "string", camera.getPackageName())));
        assertTrue(cookies.contains(((TextView) camera.findViewById(R.id.cookie_message_final)).getText().toString()));
        camera.findViewById(R.id.cookie_check).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void refusedUploadShowsTheError() throws Exception {
        // The picture is taken with the logged-in user; the user is replaced only after that, so
        // the swap affects only the upload.
        CameraActivity camera = pictureToSupermarkets();
        // A session the backend does not know: the upload is refused.
        ApplicationConfig.setCurrentUser(new User(new JSONObject("{\"id\":\"7\",\"regAppId\":\"caducada\"}")));
        chooseSupermarket(camera, "Mercado Central");
        // The dialog is read under the same tag it was waited for with, and must be a
        // CustomMessageDialogFragment for the cast below.
        UiSupport.waitFor(() -> camera.getSupportFragmentManager().findFragmentByTag("") != null);

        CustomMessageDialogFragment dialog = (CustomMessageDialogFragment) camera.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(camera.getString(R.string.ticket_upload_error),
                ((TextView) dialog.getDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertTrue(Data.getTickets().isEmpty());
    }

    @Test
    public void aSecondRowTappedDuringTheUploadSendsNothingMore() throws Exception {
        CameraActivity camera = pictureToSupermarkets();
        ViewGroup content = camera.findViewById(android.R.id.content);
        // Child count of the content view before any tap; the final comparison shows whether the
        // taps left an extra view behind.
        int views = content.getChildCount();
        chooseSupermarket(camera, "Hipermercado Norte");
        // Tapped straight after the first row, with no wait in between.
        chooseSupermarket(camera, "Mercado Central");
        UiSupport.waitFor(() -> camera.findViewById(R.id.cookie_img) != null);
        // Asked after the uploads, the ticket list is answered after them too.
        CompletableFuture<String> sent = new CompletableFuture<>();
        new TicketRestUtil().getTickets(sent::complete);
        // The reply text is not checked; only its arrival matters before counting.
        StubServerRule.await(sent);
        assertEquals(1, Data.getTickets().size());
        assertEquals(views, content.getChildCount());
    }

    /** From the add tab to the supermarket list, with one picture taken and accepted. */
    private CameraActivity pictureToSupermarkets() throws Exception {
        // The launcher synchronises the catalogue (the supermarkets among it) and opens the main screen.
        main = Robolectric.buildActivity(MentaMainActivity.class, UiSupport.nextStarted(Robolectric.setupActivity(MainActivity.class))).setup();
        // The local main is the activity; this.main remains the controller that tearDown closes.
        MentaMainActivity main = this.main.get();
        main.binding.bottomNav.setSelectedItemId(R.id.menu_capture);
        // Runs the work the tab switch posted, so add_ticket exists when clicked.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.add_ticket).performClick();
        // Robolectric records started intents instead of opening them; this one must target
        // CameraActivity and is then used to build it, so its extras reach the camera screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());

        cameraScreen = Robolectric.buildActivity(CameraActivity.class, next).setup();
        CameraActivity camera = cameraScreen.get();
        shadowOf(camera.getMainLooper()).idle();
        CameraStandIn.surfaceReady((TextureView) camera.findViewById(R.id.texture));
        CameraStandIn.idleCamera();
        camera.buttomCamera.performClick();
        UiSupport.waitFor(() -> camera.getSupportFragmentManager().findFragmentByTag("preview") != null);

        ViewGroup pieces = camera.findViewById(R.id.preview_container);
        assertEquals(1, pieces.getChildCount());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.picture_ok).getVisibility());
        assertEquals(1, CameraViewModel.create(camera).getOrigin());

        camera.findViewById(R.id.picture_ok).performClick();
        // Idling after the accept lets the supermarket list appear before chooseSupermarket looks
        // for lvSupermercados.
        shadowOf(camera.getMainLooper()).idle();
        return camera;
    }

    // Builds each row with getView(i, null, list), a fresh view not attached to the list, and
    // clicks the first whose title matches through performItemClick with position i and id 0. With
    // titles [X, Hipermercado Norte], i = 1 is clicked. A name with no row fails the test.
    private void chooseSupermarket(CameraActivity camera, String name) {
        ListView list = camera.findViewById(R.id.lvSupermercados);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(name)) {
                list.performItemClick(row, i, 0);
                return;
            }
        }
        throw new AssertionError("Sin supermercado " + name);
    }
}
