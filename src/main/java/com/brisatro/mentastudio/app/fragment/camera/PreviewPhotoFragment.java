/*
 * Shows a photo just taken together with the pieces the camera screen has already collected, and
 * lets the user add it as one more piece, retake it, or finish. The camera fragment is chosen by
 * API level, CameraFragment above KITKAT_WATCH and CameraApiOldFragment otherwise, and is reached
 * through its static getInstance. Its bitmapList is the shared state: doAdd appends to it, and
 * doOK combines it with the current photo. The arguments must carry NAV, FILEDISK and
 * ORIGIN_CAMARA; the origin selects which camera doRepeat restarts and onResume shuts down.
 */
package com.brisatro.mentastudio.app.fragment.camera;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.util.CustomTicketView;
import com.brisatro.mentastudio.app.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewPhotoFragment extends ParentFragment implements View.OnClickListener {

    /**
     * Base64 JPEG that the supermarket screen sends: set by the camera before navigating here, and
     * replaced by doOK with the combined pieces.
     */
    public static String imagen;
    /**
     * Vertical list that showPreview fills with one view per stored piece and then the current
     * photo.
     */
    LinearLayout previewContainer;
    /**
     * Photo file under preview; when pieces exist, doOK replaces it with the saved combined image.
     */
    File picture;
    TextView ok;
    TextView repeat;
    TextView add;
    /**
     * Shows the number of stored pieces, which excludes the photo under preview: with two stored
     * and one new, it reads 2 while three images are shown.
     */
    TextView count;
    /**
     * 1 when CameraFragment took the photo, 2 when CameraApiOldFragment did.
     */
    int origin;
    private ImageView imageView;

    private ImageView pictureButton;
    private RelativeLayout pictureButtonBg;
    private TextView buttonText;

    static PreviewPhotoFragment instance;

    public static PreviewPhotoFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        navigation = (NavigationInterface) getArguments().getSerializable("NAV");

        final View mView = inflater.inflate(R.layout.fragment_previewphoto_new, container, false);

        imageView = (ImageView) mView.findViewById(R.id.preview_image);
        previewContainer = (LinearLayout) mView.findViewById(R.id.preview_container);
        ok = (TextView) mView.findViewById(R.id.preview_ok);
        repeat = (TextView) mView.findViewById(R.id.preview_repeat);
        add = (TextView) mView.findViewById(R.id.preview_add);
        count = (TextView) mView.findViewById(R.id.total_image_counter);

        // Picks the camera fragment by API level, as doAdd, doOK and showPreview also do.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            CameraFragment cf = CameraFragment.getInstance();

            count.setText(String.valueOf(cf.bitmapList.size()));

        } else {
            CameraApiOldFragment cf = CameraApiOldFragment.getInstance();

            count.setText(String.valueOf(cf.bitmapList.size()));
        }

        picture = (File) getArguments().getSerializable("FILEDISK");

        origin = getArguments().getInt("ORIGIN_CAMARA");

        pictureButton = (ImageView) mView.findViewById(R.id.picture);
        pictureButtonBg = (RelativeLayout) mView.findViewById(R.id.picture_bg);

        pictureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With the repeat label, the button slides down and switches to the add-piece
                // icon, the screen finishes at once if two or more pieces are stored, and the
                // label slides out and comes back reading FINALIZAR.
                if (buttonText.getText().equals("\u00bfREPETIR?")) {
                    pictureButton.animate().translationY(500).setDuration(100);
                    pictureButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ticket_a_adir_trozo));
                    if( (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) ) {
                        CameraFragment cf = CameraFragment.getInstance();
                        // With fewer than two stored pieces nothing is sent here; only the button
                        // and label change.
                        if(cf.bitmapList.size() >= 2) {
                            doOK();
                        }
                    } else {
                        CameraApiOldFragment cf = CameraApiOldFragment.getInstance();
                        if(cf.bitmapList.size() >= 2) {
                            doOK();
                        }
                    }
                    buttonText.animate().translationY(500).setDuration(100).setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            buttonText.setText("FINALIZAR");
                            pictureButton.animate().translationY(0).setDuration(100);
                            // The listener is removed for the return slide, so this end callback
                            // does not run again when that slide ends.
                            buttonText.animate().translationY(0).setDuration(100).setListener(null);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                } else {
                    // Any other label adds the photo as a piece.
                    doAdd();
                }
            }
        });

        // Assigned after the button's listener is set, but that listener reads it only when
        // clicked, by which time it has been assigned.
        buttonText = (TextView) mView.findViewById(R.id.preview_text);
        buttonText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With the repeat label the text retakes the photo; otherwise it finishes.
                if (buttonText.getText().equals("\u00bfREPETIR?")) {
                    doRepeat();
                } else {
                    doOK();
                }
            }
        });

        ok.setOnClickListener(this);
        repeat.setOnClickListener(this);
        add.setOnClickListener(this);

        showPreview();
        startIntroAnimation();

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

        if (v.getId() == add.getId()) {
            doAdd();
        }


    }

    /**
     * Places the button and label at y 500 and slides them back to their layout positions in 200
     * and 300 ms.
     */
    public void startIntroAnimation() {
        pictureButton.setY(500);
        buttonText.setY(500);

        pictureButton.animate().translationY(0).setDuration(200);
        buttonText.animate().translationY(0).setDuration(300);
    }

    /**
     * Stores the photo as one more piece and returns to the camera. Above KITKAT_WATCH it decodes
     * the file directly and resumes CameraFragment. Otherwise it stops the legacy preview and
     * clears mCameraDevice, so CameraApiOldFragment.initCamera opens a new camera when onResume is
     * called. In both cases the back stack is popped even when no camera fragment is found.
     */
    private void doAdd() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            CameraFragment cf = CameraFragment.getInstance();
            if (cf != null) {
                cf.bitmapList.add(BitmapFactory.decodeFile(picture.getAbsolutePath()));

                cf.buttomCamera.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ticket_a_adir_trozo));

                cf.onResume();
            }
            getFragmentManager().popBackStackImmediate();

        } else {
            CameraApiOldFragment cf = CameraApiOldFragment.getInstance();
            if (cf != null) {

                if (cf.mPreview != null) {
                    cf.mPreview.stopPreview();
                }
                cf.mCameraDevice = null;

                cf.bitmapList.add(ImageUtils.getBitmapFromFile(picture));

                cf.buttomCamera.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ticket_a_adir_trozo));

                cf.onResume();
            }
            getFragmentManager().popBackStackImmediate();
        }
    }


    /**
     * Discards the photo without storing it, reopens the camera that took it as chosen by origin,
     * and pops back. For the legacy camera, the preview is stopped and the device field cleared
     * first so that onResume opens a new one.
     */
    private void doRepeat() {

        // Origin 1: CameraFragment, origin 2: CameraApiOldFragment
        if (origin == 1) {
            CameraFragment cf = CameraFragment.getInstance();
            if (cf != null) {
                cf.onResume();
            }
        } else if (origin == 2) {
            CameraApiOldFragment cf = CameraApiOldFragment.getInstance();
            if (cf != null) {
                if (cf.mPreview != null) {
                    cf.mPreview.stopPreview();
                }
                cf.mCameraDevice = null;

                cf.onResume();
            }
        }

        getFragmentManager().popBackStackImmediate();
    }

    /**
     * The pieces stored by the camera for the running API level are combined with the photo under
     * preview, and the combination replaces the picture and the Base64 image that is sent. With no
     * pieces stored the single picture is sent unchanged.
     */
    private void doOK() {

        List<Bitmap> bitmapList = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH
                ? CameraFragment.getInstance().bitmapList : CameraApiOldFragment.getInstance().bitmapList;

        if (!bitmapList.isEmpty()) {
            // A copy is combined so that adding the current photo does not change the camera's
            // stored list; with 2 stored pieces, 3 bitmaps are combined, with the current one
            // last.
            List<Bitmap> pieces = new ArrayList<>(bitmapList);
            pieces.add(ImageUtils.getBitmapFromFile(picture));
            Bitmap finalBitmap = ImageUtils.combineBitmaps(getContext(), pieces);
            picture = ImageUtils.saveToFile(finalBitmap);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            imagen = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        }

        // Only the file goes in the bundle; the Base64 image travels through the static imagen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILEDISK", picture);
        navigation.openSection(FragmentType.Supermarket, bundle, getFragmentManager());

    }

    /**
     * Adds one CustomTicketView per stored piece in list order, then one for the photo file if it
     * exists. Each view gets a 50 pixel bottom margin and uses its bitmap's generation id as its
     * view id.
     */
    private void showPreview() {

        List<Bitmap> bitmapList;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            CameraFragment cf = CameraFragment.getInstance();
            bitmapList = cf.bitmapList;
        } else {
            CameraApiOldFragment cf = CameraApiOldFragment.getInstance();
            bitmapList = cf.bitmapList;
        }

        for (int i = 0; i < bitmapList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            // The third argument is true only for the first piece, and the fourth only for the
            // last piece of two or more; with three pieces the flag pairs are (true,false),
            // (false,false) and (false,true).
            CustomTicketView customTicketView = new CustomTicketView(getContext(), bitmapList.get(i), i == 0, (i == bitmapList.size() - 1 && bitmapList.size() > 1));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 50);

            customTicketView.setLayoutParams(params);
            customTicketView.setAdjustViewBounds(true);
            customTicketView.setId(bitmap.getGenerationId());

            previewContainer.addView(customTicketView);
        }

        if (picture.exists()) {
            try {
                Bitmap myBitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());

                // The current photo is marked first only when no pieces are stored, and it is
                // always marked last.
                CustomTicketView customTicketView = new CustomTicketView(getContext(), myBitmap, bitmapList.size() == 0, true);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, 50);

                customTicketView.setLayoutParams(params);
                customTicketView.setScaleType(ImageView.ScaleType.FIT_XY);
                customTicketView.setAdjustViewBounds(true);
                customTicketView.setId(myBitmap.getGenerationId());

                previewContainer.addView(customTicketView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While the preview shows a photo from CameraFragment, that camera is closed and its
        // background thread stopped; the legacy camera is already released by its own onPause.
        if (origin == 1) {
            CameraFragment cf = CameraFragment.getInstance();
            if (cf != null) {
                cf.closeCamera();
                cf.stopBackgroundThread();
            }
        }

    }
}
