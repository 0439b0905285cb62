/*
 * Declares the edit-profile contracts: the view adds setImage to the shared view contract, the
 * presenter handles image, OK and edit-password clicks, and Router and Interactor declare nothing.
 */
package com.brisatro.mentastudio.app.usescases.editprofile;

import android.net.Uri;

import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

public class EditProfileContracts {

    interface View extends AbstractActivityContracts.View {
        void setImage(Uri uri);
    }

    interface Presenter extends AbstractActivityContracts.Presenter {
        void onImageClick();

        void onOkClick();

        void onEditPasswordClick();
    }

    interface Router {

    }

    interface Interactor {

    }
}
