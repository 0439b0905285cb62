package com.brisatro.mentastudio.app.fragment.camera;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatro.mentastudio.app.CameraStandIn;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.StubServerRule;
import com.brisatro.mentastudio.app.UiSupport;
import com.brisatro.mentastudio.app.activity.HomeActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.application.RestApiConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.fragment.fortuneCookie.FortuneCookieFragment;
import com.brisatro.mentastudio.app.model.Supermarket;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending a ticket in two pieces from the older screens: camera, preview, another piece,
 * supermarket, upload to the backend stand-in and the fortune cookie.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraStandIn.DeliveringSession.class, CameraStandIn.JpegImage.class})
public class TicketCaptureTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        CameraStandIn.install();
        UiSupport.logIn("luis@correo.es");
        // An earlier start has run and the camera tutorial was seen already.
        ApplicationConfig.setBooleanProperty("FAPPRUN", true);
        ApplicationConfig.setBooleanProperty("FIRST_TICKET_PHOTO", false);
    }

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void picturesGoThroughPreviewAndSupermarketAndAreStored() throws Exception {
        home = UiSupport.startHome();
        HomeActivity activity = home.get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // "Foto" in the side menu.
        ((ListView) activity.findViewById(R.id.menu_list)).performItemClick(null, 4, 0);
        shadowOf(activity.getMainLooper()).idle();
        CameraStandIn.surfaceReady((TextureView) activity.findViewById(R.id.texture));

        View preview = takePicture(fragments, null);
        assertEquals("0", ((TextView) preview.findViewById(R.id.total_image_counter)).getText().toString());
        assertEquals(1, ((ViewGroup) preview.findViewById(R.id.preview_container)).getChildCount());

        // Accepting turns the label to FINALIZAR; the button then keeps the picture as a piece
        // and goes back to the camera for the next one.
        TextView label = accept(preview);
        assertEquals("FINALIZAR", label.getText().toString());
        preview.findViewById(R.id.picture).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, CameraFragment.getInstance().bitmapList.size());

        View second = takePicture(fragments, preview);
        assertEquals("1", ((TextView) second.findViewById(R.id.total_image_counter)).getText().toString());
        assertEquals(2, ((ViewGroup) second.findViewById(R.id.preview_container)).getChildCount());

        accept(second).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lvSupermercados);
        Supermarket chosen = (Supermarket) list.getAdapter().getItem(1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int shown = content.getChildCount();
        list.performItemClick(null, 1, 0);
        // A second tap before the reply starts no second upload, and the one spinner goes with the reply.
        list.performItemClick(null, 2, 0);
        assertEquals(shown + 1, content.getChildCount());
        UiSupport.waitFor(() -> activity.findViewById(R.id.cookie_img) != null);
        assertEquals(shown, content.getChildCount());
        assertEquals(1, Data.getTickets().size());
        assertEquals(chosen.getTitle(), Data.getTickets().get(0).getRetail());
        // What was sent is the stored piece over the last photo, each 600x800 once upright.
        BufferedImage sent = ImageIO.read(new URL(System.getProperty(RestApiConfig.BASE_URL_PROPERTY) + "tickets/" + Data.getTickets().get(0).getId()));
        assertEquals(1600, sent.getHeight());

        // Tapped, the cookie shows its message and stays.
        activity.findViewById(R.id.cookie_img).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.cookie_message_final).isShown());
        assertTrue(fragments.findFragmentById(R.id.content_frame) instanceof FortuneCookieFragment);
    }

    /** Shoots with the camera on screen and returns the preview it opens. */
    private View takePicture(FragmentManager fragments, View previous) throws InterruptedException {
        CameraStandIn.idleCamera();
        CameraFragment.getInstance().buttomCamera.performClick();
        UiSupport.waitFor(() -> {
            Fragment preview = fragments.findFragmentByTag("PreviewPhoto");
            return preview != null && preview.getView() != null && preview.getView() != previous;
        });
        View preview = fragments.findFragmentByTag("PreviewPhoto").getView();
        assertNotSame(previous, preview);
        return preview;
    }

    private TextView accept(View preview) {
        TextView label = preview.findViewById(R.id.preview_text);
        assertEquals("¿REPETIR?", label.getText().toString());
        preview.findViewById(R.id.picture).performClick();
        shadowOf(preview.getContext().getMainLooper()).idleFor(Duration.ofSeconds(1));
        return label;
    }
}
