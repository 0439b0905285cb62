/*
 * Shows a single captured photo with an OK action and a repeat action. OK opens the supermarket
 * section with the photo file. Repeat restarts the camera that took the photo, chosen by the
 * ORIGIN_CAMARA argument, and pops back to it. The arguments must carry NAV, FILEDISK and
 * ORIGIN_CAMARA.
 */
package com.brisatro.mentastudio.app.fragment.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;

import java.io.File;

public class PreviewPhotoFragmentOld extends ParentFragment implements View.OnClickListener {

    public static String imagen;
    ImageView image;
    File picture;
    TextView ok;
    TextView repeat;
    /**
     * 1 for CameraFragment, 2 for CameraApiOldFragment; any other value makes doRepeat only pop
     * back.
     */
    int origin;


    static PreviewPhotoFragmentOld instance;
    public static PreviewPhotoFragmentOld getInstance() {return instance;}

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        navigation =  (NavigationInterface) getArguments().getSerializable("NAV");

        final View mView =  inflater.inflate(R.layout.fragment_previewphoto, container, false);

        image = (ImageView) mView.findViewById(R.id.preview_image);
        ok = (TextView) mView.findViewById(R.id.preview_ok);
        repeat = (TextView) mView.findViewById(R.id.preview_repeat);

        picture = (File) getArguments().getSerializable("FILEDISK");

        origin = getArguments().getInt("ORIGIN_CAMARA");

        ok.setOnClickListener(this);
        repeat.setOnClickListener(this);

        showPreview();

        return mView;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ok.getId()) {
            doOK();
        }

        if (v.getId() == repeat.getId()) {
            doRepeat();
        }

    }

    private void doRepeat() {

        // Origin 1: CameraFragment, origin 2: CameraApiOldFragment
        if (origin == 1) {
            CameraFragment cf = CameraFragment.getInstance();
            if (cf != null){
                cf.onResume();
            }
        } else if(origin == 2){
            CameraApiOldFragment cf = CameraApiOldFragment.getInstance();
            if (cf != null) {
                // Stopping the preview and clearing mCameraDevice makes initCamera open a new
                // camera when onResume is called.
                if(cf.mPreview != null) {
                    cf.mPreview.stopPreview();
                }
                cf.mCameraDevice = null;

                cf.onResume();
            }
        }

        getFragmentManager().popBackStackImmediate();
    }

    private void doOK() {
        Bundle bundle = new Bundle();
        // Only the file is passed on to the next section.
        bundle.putSerializable("FILEDISK", picture);
        navigation.openSection(FragmentType.Supermarket, bundle, getFragmentManager());
    }

    private void showPreview(){

        // A missing file leaves the image view empty, and decode errors are printed.
        if (picture.exists()){
            try {
                Bitmap myBitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
                image.setImageBitmap(myBitmap);
            } catch (Exception e) {
              e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // For CameraFragment, the camera and its background thread are shut down while this screen
        // is shown.
        if (origin == 1) {
            CameraFragment cf = CameraFragment.getInstance();
            if (cf != null){
                cf.closeCamera();
                cf.stopBackgroundThread();
            }
        }

    }
}
