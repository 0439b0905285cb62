/*
 * Turns a requested section type into a fragment shown in the content frame, and records each
 * request on a history stack so a repeat of the current section can be ignored. openSection is the
 * single entry point; the camera path loops back into it through initCameraFragment and
 * initCamera, which choose the tutorial or the camera screen for the platform. Each fragment gets
 * a header title and this navigator itself in its arguments, so it can open further sections
 * through the same instance and history. The rating entry shows a dialog instead, and the positive
 * click on that dialog opens the app's store page.
 */
package com.brisatro.mentastudio.app.navigation;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.usescases.camera.CameraActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.NotificationsFragment;
import com.brisatro.mentastudio.app.fragment.camera.CameraApiOldFragment;
import com.brisatro.mentastudio.app.fragment.camera.CameraFragment;
import com.brisatro.mentastudio.app.fragment.camera.PreviewPhotoFragment;
import com.brisatro.mentastudio.app.fragment.configuration.ConfigurationFragment;
import com.brisatro.mentastudio.app.fragment.contact.ContactFragment;
import com.brisatro.mentastudio.app.fragment.fortuneCookie.FortuneCookieFragment;
import com.brisatro.mentastudio.app.fragment.home.CampaignDetailFragment;
import com.brisatro.mentastudio.app.fragment.home.CampaignsFragment;
import com.brisatro.mentastudio.app.fragment.home.FavouritesFragment;
import com.brisatro.mentastudio.app.fragment.home.FilterFragment;
import com.brisatro.mentastudio.app.fragment.home.MarketsFragment;
import com.brisatro.mentastudio.app.fragment.profile.BankDataFragment;
import com.brisatro.mentastudio.app.fragment.profile.EditProfileFragment;
import com.brisatro.mentastudio.app.fragment.profile.ForgotPasswordFragment;
import com.brisatro.mentastudio.app.fragment.profile.PasswordFragment;
import com.brisatro.mentastudio.app.fragment.profile.ProfileFragment;
import com.brisatro.mentastudio.app.fragment.supermarket.SupermarketFragment;
import com.brisatro.mentastudio.app.fragment.terms.TermsFragment;
import com.brisatro.mentastudio.app.fragment.tickets.TicketDetailFragment;
import com.brisatro.mentastudio.app.fragment.tickets.TicketImageDetailFragment;
import com.brisatro.mentastudio.app.fragment.tickets.TicketReviewFragment;
import com.brisatro.mentastudio.app.fragment.tickets.TicketsFragment;
import com.brisatro.mentastudio.app.fragment.tutorial.CameraTutorialFragment;
import com.brisatro.mentastudio.app.fragment.tutorial.TutorialFragment;
import com.brisatro.mentastudio.app.fragment.wallet.WalletFragment;
import com.brisatro.mentastudio.app.fragment.wallet.paypal.WalletPaypalAddFragment;
import com.brisatro.mentastudio.app.fragment.wallet.paypal.WalletPaypalVerifyFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Menu;

import java.io.Serializable;
import java.util.List;
import java.util.Stack;

/**
 * Serializable is required because openSection stores this instance in every fragment's arguments
 * under "NAV" with putSerializable; each field it holds is serialized along with it.
 */
public class NavigationApp implements Serializable, NavigationInterface, CommonInterfaces.DialogInterface {

    private static final String TAG = "NavigationApp";

    /**
     * Back-stack name shared by every camera screen entry, so one inclusive pop by name removes
     * all of them together.
     */
    public static final String BACK_STAGE_NAME = "MY_STACK";
    public static final String ARGS_NAVIGATION = "NAVIGATION_ARGS";

    private List<Menu> listMenu;

    /**
     * History of requested types, newest on top. This class only pushes and peeks, never pops.
     */
    public Stack<FragmentType> tipoAnterior = new Stack<>();
    /**
     * Holds the last "id" argument that was a String; requests without one, or with a non-String
     * id, leave the previous value in place.
     */
    public String argsAnterior;

    public NavigationApp(List<Menu> list) {

        this.listMenu = list;
    }

    @Override
    public void openSection(FragmentType tipo, Bundle bundle, FragmentManager fragmentManager) {

        // Ignore a request to reopen the current section, except for the campaigns list
        if (tipoAnterior != null && tipo != null && tipoAnterior.size() > 0 && (tipoAnterior.peek().getType() != FragmentType.Campaign.getType()) && tipoAnterior.peek().getType() == tipo.getType()) {
            return;
        }

        // A bundle passed in by the caller is written into directly (title and "NAV" are added to
        // that same object), so only a missing one is replaced.
        if (bundle == null) {
            bundle = new Bundle();
        }

        // instanceof is false for an absent key, so a null id never overwrites argsAnterior.
        if (bundle.get("id") instanceof String) {
            argsAnterior = (String) bundle.get("id");
        }

        // The type is pushed before the switch. Photo opens no fragment here but is still recorded,
        // and the duplicate check above then compares later requests against it. Valorar takes
        // itself off again, so the rating can be asked for once more.
        tipoAnterior.add(tipo);

        Fragment mFragment = null;

        // Logged at error level for every request, so each navigation shows up in error-filtered
        // logs.
        Buzlog.e(TAG, "FragmentType (" + tipo.toString() + ")");
        switch (tipo) {
            case Campaign:
                mFragment = new CampaignsFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_home));
                break;
            case CampaignDetail:
                mFragment = new CampaignDetailFragment();
                break;
            case Profile:
                mFragment = new ProfileFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_profile));
                break;
            case ProfileEdit:
                mFragment = new EditProfileFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_edit_profile));
                break;
            case Bank:
                mFragment = new BankDataFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_bankdata));
                break;
            case Password:
                mFragment = new PasswordFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_password));
                break;
            case Supermarket:
                mFragment = new SupermarketFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_supermaket));
                break;
            case FortuneCookie:
                mFragment = new FortuneCookieFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_fortunecookie));
                break;
            case TutorialCamera:
                mFragment = new CameraTutorialFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_tickets));
                break;
            case Tutorial:
                mFragment = new TutorialFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_howworks));
                break;
            case Camera:
                mFragment = new CameraFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_camera));
                break;
            case CameraApiOld:
                mFragment = new CameraApiOldFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_camera));
                break;
            case PreviewPhoto:
                // Reuses the existing preview instance when there is one, so its arguments are
                // replaced on that same object rather than on a fresh fragment.
                if (PreviewPhotoFragment.getInstance() != null)
                    mFragment = PreviewPhotoFragment.getInstance();
                else
                    mFragment = new PreviewPhotoFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_ticket_preview_ticket));
                break;
            case Configuration:
                mFragment = new ConfigurationFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_configuration));
                break;
            case Conditions:
                mFragment = new TermsFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_terms));
                break;
            case ForgotPassword:
                mFragment = new ForgotPasswordFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_forgot));
                break;
            case Contact:
                mFragment = new ContactFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_contact));
                break;
            case Photo:
                // No fragment is built here; the call re-enters openSection with TutorialCamera,
                // Camera or CameraApiOld, whose type is pushed above Photo. On a device with a
                // camera, a false FIRST_TICKET_PHOTO flag and API 21, the stack gains Photo and
                // then Camera, and the camera screen is added under BACK_STAGE_NAME.
                initCameraFragment(fragmentManager);
                return;
            case Favorites:
                // Favorites takes its fragment from FavouritesFragment.getInstance() and, like
                // CampaignDetail, sets no title_header.
                mFragment = FavouritesFragment.getInstance();
                break;
            case Notifications:
                mFragment = new NotificationsFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_notifications));
                break;
            case Tickets:
                mFragment = new TicketsFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_mytickets));
                break;
            case TicketDetail:
                mFragment = new TicketDetailFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_ticket_detail));
                break;
            case TicketImage:
                mFragment = new TicketImageDetailFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_ticket_detail));
                break;
            case TicketReview:
                mFragment = new TicketReviewFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_ticket_detail));
                break;
            case Markets:
                mFragment = new MarketsFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_home));
                break;
            case Filter:
                mFragment = new FilterFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_category));
                break;
            case Wallet:
                mFragment = new WalletFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_ticket_wallet));
                break;
            case Valorar:
                // Removes the Valorar entry pushed just above, so the history top stays on the
                // section that was showing and Valorar can be requested again.
                tipoAnterior.pop();
                googlePlay(fragmentManager);
                return;
            case walletPaypalAdd:
                mFragment = new WalletPaypalAddFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_ticket_wallet));
                break;
            case walletPaypalVerify:
                mFragment = new WalletPaypalVerifyFragment();
                bundle.putString("title_header", ApplicationConfig.getAppContext().getString(R.string.navigation_title_ticket_wallet));
                break;
        }

        // Every fragment opened here gets this same navigator, so its own navigation calls share
        // tipoAnterior and argsAnterior.
        bundle.putSerializable("NAV", this);

        mFragment.setArguments(bundle);
        try {

            if (mFragment != null) {

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // Camera screens are stacked on top; every other section replaces the content
                if (tipo.getType() == FragmentType.Camera.getType() || tipo.getType() == FragmentType.CameraApiOld.getType()) {

                    // add keeps the section underneath alive, and the tag is the enum name, so the
                    // fragment can be found again by its type.
                    transaction.add(R.id.content_frame, mFragment, tipo.name());
                    transaction.addToBackStack(BACK_STAGE_NAME);
                } else {
                    // The pop is queued before this transaction's commit, so every camera screen
                    // stacked under BACK_STAGE_NAME is removed first. Back then does not return to
                    // a camera screen from another section, but to the section shown before.
                    fragmentManager.popBackStack(BACK_STAGE_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    transaction.replace(R.id.content_frame, mFragment, tipo.name());
                    // popBackStack is only queued, so this still sees the fragment shown now, a
                    // camera screen included. The first fragment put into an empty frame gets no
                    // back-stack entry, so Back never returns to an empty container.
                    if (fragmentManager.findFragmentById(R.id.content_frame) != null) {
                        transaction.addToBackStack(null);
                    }
                }
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);


                // commit is asynchronous. An exception it throws, such as the
                // IllegalStateException raised after the activity has saved its state, is caught
                // and logged below, and the section is not shown even though its type was already
                // pushed.
                transaction.commit();
            } else {
                Buzlog.e(TAG, " Try to open null fragment: " + tipo);
            }
        } catch (Exception e) {
            Buzlog.e(TAG, "error opensection " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Campaign is exempt from the duplicate check, so this opens the favorites variant even while
     * the campaign list is already on top.
     */
    private void showCampaingFavorites(FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("FAVORITES", true);
        openSection(FragmentType.Campaign, bundle, fragmentManager);
    }

    @Override
    public void initCameraFragment(FragmentManager fragmentManager) {
        // Without camera hardware only an error dialog is shown, and no further section type is
        // pushed after the Photo entry.
        if (ApplicationConfig.checkCameraHardware()) {

            // While this flag is true the camera tutorial opens first instead of the camera
            // itself.
            if (ApplicationConfig.getBooleanProperty("FIRST_TICKET_PHOTO")) {
                openSection(FragmentType.TutorialCamera, null, fragmentManager);
            } else {
                initCamera(fragmentManager);

            }

        } else {
            // This dialog gets no type or listener, so onDialogPositiveClick here takes no action
            // for it.
            CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.common_message_error_title));
            bundle.putSerializable("message", ApplicationConfig.getAppContext().getString(R.string.camera_noavilable_message));
            newFragment.setArguments(bundle);
            newFragment.show(fragmentManager, "");
        }
    }

    @Override
    public void startCameraActivity(Context context) {
        // Launches the camera as a separate activity instead of a fragment, so tipoAnterior and
        // the fragment back stack are left unchanged.
        Intent intentCam = new Intent(context, CameraActivity.class);
        context.startActivity(intentCam);
    }

    @Override
    public void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void startActivityTransition(Context context, Intent intent, Bundle bundle) {
        // The bundle goes to the platform as launch options (for example a scene transition), not
        // as intent extras.
        context.startActivity(intent, bundle);
    }

    private void initCamera(FragmentManager fragmentManager) {
        // KITKAT_WATCH is API 20, so API 21 and above get CameraFragment, and every older level
        // gets CameraApiOld.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            openSection(FragmentType.Camera, null, fragmentManager);
        } else {
            openSection(FragmentType.CameraApiOld, null, fragmentManager);

        }
    }


    private void googlePlay(FragmentManager fragmentManager) {
        // The VALUE type marks this dialog so the positive-click callback knows to open the store;
        // this instance is the listener.
        CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", ApplicationConfig.getAppContext().getString(R.string.configuration_googleplay_title));
        bundle.putSerializable("message", ApplicationConfig.getAppContext().getString(R.string.configuration_googleplay_msg));
        newFragment.setType(DialogType.VALUE);
        newFragment.setListener(this);
        newFragment.setArguments(bundle);
        newFragment.show(fragmentManager, "");
    }

    @Override
    public void onDialogPositiveClick(CustomMessageDialogFragment dialog) {

        // Only the rating dialog reacts; other dialogs that use this listener fall through without
        // any action.
        if (dialog.type == DialogType.VALUE) {
            final String appPackageName = ApplicationConfig.getAppContext().getPackageName();
            try {
                // FLAG_ACTIVITY_NEW_TASK is needed because the launch uses the application
                // context, not an activity; the market: scheme opens the store app directly.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationConfig.getAppContext().startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // Reached when no app handles market: links, so the same store page opens as a web
                // URL in whatever handles https.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationConfig.getAppContext().startActivity(intent);
            }
        }
    }

    /**
     * Declining the rating dialog has no navigation effect, and the history was already restored
     * when Valorar was handled.
     */
    @Override
    public void onDialogNegativeClick(CustomMessageDialogFragment dialog) {

    }
}
