/*
 * Camera screen contracts: the shared activity view plus a toast method, and an empty presenter.
 */
package com.brisatro.mentastudio.app.usescases.camera;

import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

public class CameraContracts {
    interface View extends AbstractActivityContracts.View {
        void showToast(String text);
    }

    interface Presenter {
    }
}
