package com.brisatro.mentastudio.app.fragment.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.custom.Camera2Preview;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.navigation.NavigationApp;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Capture screen for Lollipop and later on android.hardware.camera2, the twin of
 * CameraApiOldFragment. Pieces collected so far live in bitmapList. The fragment publishes itself
 * through the static instance so the preview fragments can reach its list and camera.
 */
public class CameraFragment extends ParentFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and never cleared; holds the most recently created view's fragment.
     */
    static CameraFragment instance;
    public ImageView buttomCamera;
    public RelativeLayout buttonCameraBg;
    public List<Bitmap> bitmapList;

    private final Camera2Preview camera = new Camera2Preview(this::onPictureSaved);
    private TextureView textureView;

    public static CameraFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        navigation = (NavigationInterface) getArguments().getSerializable("NAV");

        instance = this;

        // A new view starts with an empty piece list.
        bitmapList = new ArrayList<>();

        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        buttomCamera = view.findViewById(R.id.picture);
        buttonCameraBg = view.findViewById(R.id.picture_bg);
        textureView = view.findViewById(R.id.texture);

        buttomCamera.setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);

        buttomCamera.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_camara));

        startIntroAnimation();
    }

    /**
     * Also called by the preview fragments to restart the camera before they are popped.
     */
    @Override
    public void onResume() {
        super.onResume();
        camera.start(textureView);
    }

    @Override
    public void onPause() {
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    public void startIntroAnimation() {
        buttomCamera.setY(500);
        buttonCameraBg.setY(500);

        buttonCameraBg.animate().translationY(0).setDuration(200);
        buttomCamera.animate().translationY(0).setDuration(300).setStartDelay(300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                getFragmentManager().popBackStackImmediate();
                break;
            case R.id.picture:
                camera.takePicture();
                break;
            default:
                break;
        }
    }

    public void closeCamera() {
        camera.closeCamera();
    }

    public void stopBackgroundThread() {
        camera.stopBackgroundThread();
    }

    /**
     * Runs on the camera thread; the preview is opened on the main thread.
     */
    private void onPictureSaved(final File picture, final String image) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> initPreview(picture, image));
    }

    /**
     * ORIGIN_CAMARA 1 tells the preview that the picture came from this fragment. The preview is
     * stacked over this screen under the camera back-stack name, so its repeat and add-piece
     * actions pop back to this camera, and the next section removes both.
     */
    void initPreview(File picture, String image) {
        if (!isAdded())
            return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILEDISK", picture);
        bundle.putSerializable("ORIGIN_CAMARA", 1);
        bundle.putString("title_header", getString(R.string.navigation_title_ticket_preview_ticket));
        bundle.putSerializable("NAV", (Serializable) navigation);
        // The Base64 JPEG travels through a static field, as with CameraApiOldFragment.
        PreviewPhotoFragment.imagen = image;

        PreviewPhotoFragment preview = new PreviewPhotoFragment();
        preview.setArguments(bundle);
        getFragmentManager().beginTransaction()
                .add(R.id.content_frame, preview, "PreviewPhoto")
                .addToBackStack(NavigationApp.BACK_STAGE_NAME)
                .commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the host's menu items while the camera is shown.
        menu.clear();
    }
}
