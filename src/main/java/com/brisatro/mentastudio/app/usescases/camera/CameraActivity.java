/*
 * Runs a portrait photo capture flow that switches one content frame between a live camera
 * fragment and a preview fragment. On start it checks the camera permission. Once the permission
 * is granted, it places the new-API camera fragment on Lollipop and later, or the old-API fragment
 * on earlier versions. The shutter asks that fragment to capture. The old-API fragment then raises
 * the shared view model's preview flag, and the observer here swaps in the preview with its OK and
 * retry controls. Accepting a shot stores its bitmap in the view model, and the stored bitmaps
 * decide the shutter icon.
 */
package com.brisatro.mentastudio.app.usescases.camera;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;

import static android.Manifest.permission.CAMERA;

public class CameraActivity extends ActivityGlobalAbstract
        implements CameraContracts.View, View.OnClickListener {
    public ImageView buttomCamera;
    public RelativeLayout buttonCameraBg;
    public TextView buttonText;

    /**
     * Activity-scoped view model. The old-API capture fragment gets this same instance from the
     * activity.
     */
    CameraViewModel cameraViewModel;

    private ImageView pictureButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        cameraViewModel = CameraViewModel.create(this);
        // The observer also receives the last value again after the activity is recreated.
        // setPreview clears the flag, so one capture opens the preview only once.
        cameraViewModel.getInitPreview().observe(this, initPreview -> {
            if (initPreview) setPreview();
        });
        this.setContentView(R.layout.activity_camera);
        buttomCamera = findViewById(R.id.picture);
        buttonCameraBg = findViewById(R.id.picture_bg);
        pictureButton = findViewById(R.id.picture_ok);
        buttonText = findViewById(R.id.preview_text);

        buttomCamera.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        buttonText.setOnClickListener(this);
        // The icon is chosen after the views are found, so it reflects any bitmaps the view model
        // kept across recreation.
        setCameraButton();
        findViewById(R.id.close).setOnClickListener(this);

        // Without the permission, the request result decides what happens next. If the request is
        // denied, no capture fragment is placed. Request code 202 is matched in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getContext(),
                CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{CAMERA},
                    202);
        } else {
            changeFragment();
        }
    }

    /**
     * If at least one accepted bitmap is stored, the icon is the add-piece drawable; if none is
     * stored, it is the plain camera icon.
     */
    private void setCameraButton() {
        if (cameraViewModel.getBitmaps() != null && cameraViewModel.getBitmaps().size() > 0) {
            buttomCamera.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ticket_a_adir_trozo));
        } else {
            buttomCamera.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_camara));
        }
    }

    /**
     * Picks the capture fragment by API level. Level 21 and later use CameraFragment under the tag
     * camera; older devices use the old-API fragment under the tag cameraOld. Either one replaces
     * whatever is in the content frame.
     */
    private void changeFragment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            changeFragment(CameraFragment.getInstance(), "camera");
        else
            changeFragment(CameraApiOldFragment.getInstance(), "cameraOld");
    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraFragment.finish();
            PreviewPhotoFragment.finish();
        }
        finish();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void changeFragment(AbstractFragment instance, String key) {
        // replace removes the fragment currently in the frame, so the camera and the preview are
        // never there at the same time.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, instance, key).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 202:
                // grantResults is empty when the request was interrupted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    changeFragment();
                }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.picture_ok:
                onPictureOkClick();
                break;
            case R.id.picture:
                // Forwards to the same singleton that changeFragment placed for this API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    CameraFragment.getInstance().takePicture();
                else
                    CameraApiOldFragment.getInstance().takePicture();
                break;
            case R.id.close:
                finish();
                break;
            case R.id.preview_text:
                onPreviewTextClick();
                break;
        }
    }

    /**
     * Decodes the preview's file at full size into the view model and hides all four controls,
     * then calls the preview fragment's doOK.
     */
    private void onPictureOkClick() {
        cameraViewModel.addBitmap(BitmapFactory.decodeFile(PreviewPhotoFragment.getInstance()
                .picture.getAbsolutePath()));
        buttonCameraBg.setVisibility(View.GONE);
        buttonText.setVisibility(View.GONE);
        pictureButton.setVisibility(View.GONE);
        buttomCamera.setVisibility(View.GONE);
        PreviewPhotoFragment.getInstance().doOK();
    }

    public void onPreviewTextClick() {
        // The label's text picks the branch. The exact retry text reopens the capture fragment and
        // restores the camera icon and the shutter. Any other text accepts the shot through doOK
        // but adds no bitmap to the view model.
        if (buttonText.getText().equals("¿REPETIR?")) {
            changeFragment();
            buttomCamera.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_camara));
            buttonCameraBg.setVisibility(View.VISIBLE);
            buttonText.setVisibility(View.GONE);
            pictureButton.setVisibility(View.GONE);
            buttomCamera.setVisibility(View.VISIBLE);
        } else {
            PreviewPhotoFragment.getInstance().doOK();
            buttonCameraBg.setVisibility(View.GONE);
            buttonText.setVisibility(View.GONE);
            pictureButton.setVisibility(View.GONE);
            buttomCamera.setVisibility(View.GONE);
        }

    }

    public void startIntroAnimation() {
        // Both controls jump to y 500 and slide back to their laid-out position (translation 0).
        // The text takes 300 ms, so it lands after the button, which takes 200 ms.
        pictureButton.setY(500);
        buttonText.setY(500);

        pictureButton.animate().translationY(0).setDuration(200);
        buttonText.animate().translationY(0).setDuration(300);
    }

    /**
     * Clearing the flag first stops the observer from firing again for this capture. The icon is
     * refreshed before the preview fragment replaces the camera.
     */
    public void setPreview() {
        cameraViewModel.setInitPreview(false);
        buttomCamera.setVisibility(View.GONE);
        buttonText.setVisibility(View.VISIBLE);
        pictureButton.setVisibility(View.VISIBLE);
        setCameraButton();
        changeFragment(PreviewPhotoFragment.getInstance(), "preview");
    }

    /**
     * Shows the shutter, hides the OK button and retry text, and chooses the icon again from the
     * stored bitmaps.
     */
    public void setCamera() {
        buttomCamera.setVisibility(View.VISIBLE);
        buttonText.setVisibility(View.GONE);
        pictureButton.setVisibility(View.GONE);
        setCameraButton();
    }

}
