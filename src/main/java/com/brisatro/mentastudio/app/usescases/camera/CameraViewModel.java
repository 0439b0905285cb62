/*
 * Holds camera state in an activity-scoped view model. The camera activity and its capture
 * fragment share one instance, and the state survives recreation. It keeps the accepted bitmaps,
 * the last picture file with its origin code and Base64 image, and a LiveData flag that tells
 * observers to open the preview.
 */
package com.brisatro.mentastudio.app.usescases.camera;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraViewModel extends ViewModel {

    private List<Bitmap> bitmapList;
    private File pictureFile;
    private int origin;
    private String image;

    private MutableLiveData<Boolean> initPreview;

    /**
     * ViewModelProviders returns the existing instance for this activity and creates one only on
     * the first request.
     */
    public static CameraViewModel create(AppCompatActivity activity) {
        return ViewModelProviders.of(activity).get(CameraViewModel.class);
    }

    public List<Bitmap> getBitmaps() {
        // The list is created lazily, so getBitmaps never returns null.
        if (bitmapList == null) {
            bitmapList = new ArrayList<>();
        }
        return bitmapList;
    }

    public void addBitmap(Bitmap bitmap) {
        getBitmaps().add(bitmap);
    }

    public void setFile(File pictureFile) {
        this.pictureFile = pictureFile;
    }

    public File getPictureFile() {
        return pictureFile;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public LiveData<Boolean> getInitPreview() {
        if (initPreview == null) {
            initPreview = new MutableLiveData<>();
            // The flag starts as false, so a new observer does not open the preview.
            setInitPreview(false);
        }
        return initPreview;
    }

    public void setInitPreview(boolean initPreview) {
        // getInitPreview must already have created the LiveData, and since this uses setValue, the
        // call must run on the main thread.
        this.initPreview.setValue(initPreview);
    }
}
