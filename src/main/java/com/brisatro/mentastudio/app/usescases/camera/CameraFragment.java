package com.brisatro.mentastudio.app.usescases.camera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.custom.Camera2Preview;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;

import java.io.File;

/**
 * Capture fragment for Lollipop and later, built on android.hardware.camera2, the twin of
 * CameraApiOldFragment. It writes each shot to the cache and passes it on through CameraViewModel.
 */
public class CameraFragment extends AbstractFragment {

    private CameraViewModel cameraViewModel;
    private final Camera2Preview camera = new Camera2Preview(this::initPreview);
    private TextureView textureView;

    static CameraFragment instance;

    /**
     * Shared instance; CameraActivity calls takePicture on whatever this returns.
     */
    public static CameraFragment getInstance() {
        if (instance == null)
            instance = new CameraFragment();
        return instance;
    }

    /**
     * Clears the singleton so the next getInstance builds a new fragment.
     */
    public static void finish() {
        instance = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Scoped to the host activity, CameraActivity or OnBoardingActivity.
        cameraViewModel = CameraViewModel.create((AppCompatActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_preview, container, false);
        textureView = view.findViewById(R.id.texture);
        return view;
    }

    /**
     * Also called by PreviewPhotoFragment to restart the camera after a preview.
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

    public void takePicture() {
        camera.takePicture();
    }

    public void closeCamera() {
        camera.closeCamera();
    }

    public void stopBackgroundThread() {
        camera.stopBackgroundThread();
    }

    /**
     * Runs on the camera thread. Origin 1 tells the preview that the picture came from this
     * fragment; the flag is posted to the main thread, and skipped once the fragment is detached.
     */
    void initPreview(File picture, String encodedImage) {
        cameraViewModel.setFile(picture);
        cameraViewModel.setOrigin(1);
        cameraViewModel.setImage(encodedImage);
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> cameraViewModel.setInitPreview(true));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the host's menu items while the camera is shown.
        menu.clear();
    }
}
