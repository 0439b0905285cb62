/*
 * Handles add-screen clicks. The add button opens the camera screen. The coupon and online buttons
 * only show a long toast saying the feature is not available yet.
 */
package com.brisatro.mentastudio.app.usescases.add;

import android.widget.Toast;

import com.brisatro.mentastudio.app.usescases.camera.CameraActivity;

public class AddPresenter implements AddContracts.Presenter {

    private AddContracts.View view;

    AddPresenter(AddContracts.View view) {
        this.view = view;
    }

    @Override
    public void onAddClick() {
        view.startActivity(CameraActivity.class, null, false, false, null);
    }

    @Override
    public void onCuponClick() {
        Toast.makeText(view.getContext(), "Esta funcionalidad aún no está disponible.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onOnlineClick() {
        Toast.makeText(view.getContext(), "Esta funcionalidad aún no está disponible.", Toast.LENGTH_LONG).show();
    }
}
