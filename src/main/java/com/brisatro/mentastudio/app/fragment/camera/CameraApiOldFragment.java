/*
 * Shows a live preview from the legacy android.hardware.Camera API, takes a photo on tap, and
 * passes it to the photo preview screen after rotating it to portrait and re-encoding it. onResume
 * opens the camera and attaches a CameraPreview, and onPause releases it, so each resume starts
 * from a freshly opened device. A tap on the picture button calls takePicture, and its callback
 * saves and normalizes the JPEG in the cache directory, Base64-encodes it into
 * PreviewPhotoFragment.imagen and navigates there. The static instance and the public bitmapList
 * let the preview screen read and append the pieces captured so far, and the preview's
 * safeToTakePicture flag blocks a second capture until the callback has run.
 */
package com.brisatro.mentastudio.app.fragment.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.custom.CameraPreview;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraApiOldFragment extends ParentFragment implements View.OnClickListener {


    private static final String TAG = "CameraApiOldFrgment";

    /**
     * Selects the file prefix and extension in getOutputMediaFile: 1 gives an IMG_ .jpg name and 2
     * a VID_ .mp4 name, while any other value yields a null file.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Set in onCreateView; PreviewPhotoFragment reaches the camera and bitmapList through
     * getInstance, which returns null until a view has been created.
     */
    static CameraApiOldFragment instance;
    public ImageView buttomCamera;
    public RelativeLayout buttonCameraBg;
    /**
     * Null while paused, because onPause releases and clears it; initCamera or the picture button
     * open it again.
     */
    public Camera mCameraDevice;
    public CameraPreview mPreview;
    /**
     * Pieces already accepted on the preview screen, which appends them in doAdd and combines them
     * in doOK; this fragment only creates the list and reads its size to pick the button icon.
     */
    public List<Bitmap> bitmapList;
    /**
     * Longest side in pixels above which decodeFile subsamples the image by a power of two.
     */
    int IMAGE_MAX_SIZE = 1800;
    /**
     * File written by the most recent savePicture call; initPreview passes it to the preview
     * screen under FILEDISK.
     */
    File pictureFile;

    private static byte[] data;

    /**
     * Sends the saved file and origin code 2, which the preview's repeat action uses to restart
     * this fragment rather than CameraFragment; the Base64 image goes through the static field,
     * which is set before navigating.
     */
    void initPreview(String image) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILEDISK", pictureFile);
        bundle.putSerializable("ORIGIN_CAMARA", 2);
        PreviewPhotoFragment.imagen = image;

        navigation.openSection(FragmentType.PreviewPhoto, bundle, getFragmentManager());
    }

    /**
     * Rotates the whole bitmap with filtering on; createBitmap returns a bitmap sized to the
     * rotated content, so a 90 degree turn swaps the sides, for example 1000x750 becomes 750x1000.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    public static CameraApiOldFragment getInstance() {
        return instance;
    }

    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] pictureData, Camera camera) {
            // The bytes returned by one savePicture pass are saved and normalized a second time,
            // so pictureFile ends up as the file of the second pass and the Base64 text holds its
            // final bytes.
            String image = Base64.encodeToString(savePicture(savePicture(pictureData)), Base64.DEFAULT);

            initPreview(image);

            // Re-enables capture, which onClick turned off just before calling takePicture.
            mPreview.safeToTakePicture = true;
        }
    };

    public static CameraApiOldFragment newInstance() {

        CameraApiOldFragment fragment = new CameraApiOldFragment();

        // Camera and preview fields and the pieces in bitmapList survive configuration changes.
        fragment.setRetainInstance(true);


        return fragment;
    }

    public CameraApiOldFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caller must supply arguments holding the navigation object under NAV, which
        // initPreview uses to open the preview.
        navigation = (NavigationInterface) getArguments().getSerializable("NAV");

        // Published here so the preview screen can find this fragment again after its view is
        // recreated.
        instance = this;

        // The piece list is made once, so a new view keeps the pieces captured so far.
        if (bitmapList == null) {
            bitmapList = new ArrayList<>();
        }

        return inflater.inflate(R.layout.fragment_camera_apiold, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        buttomCamera = (ImageView) view.findViewById(R.id.picture);
        buttonCameraBg = (RelativeLayout) view.findViewById(R.id.picture_bg);

        buttomCamera.setOnClickListener(this);

        // With pieces already stored, the button shows the add-piece icon; otherwise it shows the
        // plain camera icon.
        if (bitmapList != null && bitmapList.size() > 0) {
            buttomCamera.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ticket_a_adir_trozo));
        } else {
            buttomCamera.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_camara));
        }

        view.findViewById(R.id.camera_layout).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);

        startIntroAnimation();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when the preview screen calls onResume directly after
        // clearing mCameraDevice.
        initCamera();
    }

    /**
     * A camera and a new CameraPreview are created only when no device is held. The preview view
     * is always moved into the current layout's frame after the previous child is removed, because
     * a retained fragment gets a new view hierarchy while it keeps mPreview.
     */
    private void initCamera() {
        if (mCameraDevice == null) {

            mCameraDevice = getCameraInstance();
            mPreview = null;
            mPreview = new CameraPreview(getActivity(), mCameraDevice);

        }

        FrameLayout preview = (FrameLayout) getView().findViewById(R.id.camera_preview);
        preview.removeAllViews();
        preview.addView(mPreview);


    }

    /**
     * Places both controls at y 500 and animates their translation back to zero: the background in
     * 200 ms, and the button in 300 ms after a 300 ms delay.
     */
    public void startIntroAnimation() {
        buttomCamera.setY(500);
        buttonCameraBg.setY(500);

        buttonCameraBg.animate().translationY(0).setDuration(200);
        buttomCamera.animate().translationY(0).setDuration(300).setStartDelay(300);
    }

    /**
     * Camera.open() opens the first back-facing camera; any failure is logged and null is
     * returned, so callers get null when no camera could be opened.
     */
    public static Camera getCameraInstance() {
        Camera c = null;

        try {
            c = Camera.open();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        return c;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The preview callback and the SurfaceHolder callback are detached before release so that
        // neither one calls into a released camera; the field is then nulled so that initCamera
        // opens a new device on resume.
        if (mCameraDevice != null) {
            mCameraDevice.setPreviewCallback(null);
            if (mPreview != null) {
                mPreview.getHolder().removeCallback(mPreview);
            }
            mCameraDevice.release();
            mCameraDevice = null;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close: {
                getFragmentManager().popBackStackImmediate();
                break;
            }

            case R.id.camera_layout: {
                // A tap anywhere on the camera layout requests autofocus once the preview surface
                // is ready.
                if (mPreview.initSurface) {
                    mPreview.doAutofocus();
                }
                break;
            }
            case R.id.picture: {
                // A capture runs only with an open device, a ready surface and no capture pending;
                // safeToTakePicture stays false until mPicture has passed the photo on.
                if ((mCameraDevice != null) && (mPreview.initSurface) && (mPreview.safeToTakePicture)) {

                    mCameraDevice.takePicture(null, null, mPicture);

                    mPreview.safeToTakePicture = false;

                } else if (mCameraDevice == null) {
                    // With no device, a camera and a preview are created on the spot and the
                    // picture is taken at once, without the readiness checks of the first branch.
                    mCameraDevice = getCameraInstance();
                    mPreview = new CameraPreview(getActivity(), mCameraDevice);
                    mCameraDevice.takePicture(null, null, mPicture);
                }

            }
            break;
            default:
                break;
        }
    }

    /**
     * Create a file Uri for saving an image or video
     */
    private static Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Create a File for saving an image or video
     */
    private static File getOutputMediaFile(int type) {
        File mediaFile = null;

        // Photos are kept in a pic folder under the app's cache directory.
        File mediaStorageDir = new File(ApplicationConfig.getAppContext().getCacheDir(), "pic");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names have one-second resolution, so two images named within the same second share one
        // path.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        }
        return mediaFile;
    }

    /**
     * Writes the JPEG to a new cache file and reads its EXIF orientation. For 90, 180, normal or
     * undefined orientation it decodes a subsampled bitmap, rotates it, re-encodes it as JPEG at
     * quality 95, overwrites the file and returns those bytes. Other orientations return the input
     * bytes unchanged, and a missing directory or an I/O error returns null.
     */
    private byte[] savePicture(byte[] pictureData) {
        pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
        if (pictureFile == null) {
            Log.d(TAG, "Error creating media file, check storage permissions: " );
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(pictureData);
            fos.close();

            // The orientation is read back from the file just written, because this ExifInterface
            // is built from a path.
            ExifInterface ei = new ExifInterface(pictureFile.getAbsolutePath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Bitmap rotatedBitmap = null;
            switch (orientation) {

                // Both the 90 and 180 cases decode through decodeFile, so the rewritten file is
                // also subsampled when it is larger than IMAGE_MAX_SIZE.
                case ExifInterface.ORIENTATION_ROTATE_90:
                    Bitmap bitmap = decodeFile(pictureFile.getAbsolutePath());
                    rotatedBitmap = rotateBitmap(bitmap, 90);

                    // Convert to byte array
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                    pictureData = stream.toByteArray();

                    // Sobreescribir la imagen

                    FileOutputStream pictureFileStream = new FileOutputStream(pictureFile);
                    pictureFileStream.write(pictureData);
                    pictureFileStream.close();

                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotateBitmap(decodeFile(pictureFile.getAbsolutePath()), 180);

                    // Convert to byte array
                    ByteArrayOutputStream stream180 = new ByteArrayOutputStream();
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream180);
                    pictureData = stream180.toByteArray();

                    // Sobreescribir la imagen

                    FileOutputStream pictureFileStream180 = new FileOutputStream(pictureFile);
                    pictureFileStream180.write(pictureData);
                    pictureFileStream180.close();
                    break;

                // With no rotation recorded, a landscape bitmap is still turned 90 degrees, so a
                // 1000x750 decode becomes 750x1000; a portrait or square bitmap is only
                // re-encoded.
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                    Bitmap bitmaptemp = decodeFile(pictureFile.getAbsolutePath());
                    if(bitmaptemp.getHeight() < bitmaptemp.getWidth()){
                        Log.i(TAG, "Rotamos la imagen");
                        bitmaptemp = rotateBitmap(bitmaptemp, 90);

                    }
                    // Convert to byte array
                    ByteArrayOutputStream streamdefault = new ByteArrayOutputStream();
                    bitmaptemp.compress(Bitmap.CompressFormat.JPEG, 95, streamdefault);
                    pictureData = streamdefault.toByteArray();

                    // Sobreescribir la imagen

                    FileOutputStream pictureFileStreamdef = new FileOutputStream(pictureFile);
                    pictureFileStreamdef.write(pictureData);
                    pictureFileStreamdef.close();
                    break;

                default:
                    // Any other orientation keeps the original data
                    break;

            }


        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
            return null;
        }

        return pictureData;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with
     * inSampleSize set so the longest side comes down to about IMAGE_MAX_SIZE or less. Errors are
     * printed and null is returned.
     */
    private Bitmap decodeFile(String path) {
        Bitmap bitmap = null;
        int scale = 1;
        try {
            //Decode image size
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;

            FileInputStream boundsStream = new FileInputStream(new File(path));
            BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
            boundsStream.close();

            // The factor is 2 raised to ceil(log base 0.5 of 1800 / longest side). For 4000x3000,
            // 1800/4000 = 0.45, log0.5(0.45) is about 1.15, ceil gives 2, so the scale is 4 and
            // the decode is about 1000x750. For a 2000 pixel side the exponent is 1 and the scale
            // is 2.
            if (boundsOptions.outHeight > IMAGE_MAX_SIZE || boundsOptions.outWidth > IMAGE_MAX_SIZE) {
                scale = (int) Math.pow(2, (int) Math.ceil(Math.log(IMAGE_MAX_SIZE /
                        (double) Math.max(boundsOptions.outHeight, boundsOptions.outWidth)) / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = scale;
            FileInputStream sampleStream = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(sampleStream, null, sampleOptions);
            sampleStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and can empty the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Empties the menu built so far, so no option items show over the camera.
        menu.clear();

    }

    /**
     * Leaves through the activity's back handling.
     */
    public void onCloseCamera() {
        getActivity().onBackPressed();
    }
}
