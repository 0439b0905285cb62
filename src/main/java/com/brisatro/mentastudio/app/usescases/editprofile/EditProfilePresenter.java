/*
 * Lets the user replace the profile photo from the camera or the gallery, then scales it and
 * stores it as a JPEG under the app's external images folder. onImageClick shows a two-item dialog
 * whose index goes to performImgPicAction. The camera path writes to the uri from
 * getExternalStorageUri and savePhoto reads it back. The gallery path reads the picked uri in
 * saveInUri. Both paths scale by the same rule, write through saveImage to images/<user
 * id>_photo.jpg, then call the view's setImage.
 */
package com.brisatro.mentastudio.app.usescases.editprofile;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.usescases.updatepassword.UpdatePasswordActivity;
import com.marchinram.rxgallery.RxGallery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EditProfilePresenter implements EditProfileContracts.Presenter {

    private static final String AUTHORITY = ".fileprovider";

    EditProfileContracts.View view;

    public EditProfilePresenter(EditProfileContracts.View view){
        this.view = view;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onImageClick() {
        final String[] items = {"Camera", "Gallery"};

        // The listener gets the tapped index, 0 for Camera and 1 for Gallery, which
        // performImgPicAction branches on.
        new AlertDialog.Builder(view.getActivity())
                .setItems(items, ((dialog, which) -> performImgPicAction(which)))
                .show();
    }

    @Override
    public void onOkClick() {
        view.back();
    }

    @Override
    public void onEditPasswordClick() {
        view.startActivity(UpdatePasswordActivity.class, null, false, false, null);
    }


    private void performImgPicAction(int which) {
        // Camera target pointing at images/<user id>_photo.jpg. It is null if that folder could
        // not be created.
        Uri uriOutput = getExternalStorageUri(view.getContext());

        if (which == 0) {
            // On success the captured photo is scaled and saved, then shown. Errors are only
            // logged, and String.valueOf turns a null message into the text null.
            RxGallery.photoCapture(view.getActivity(), uriOutput)
                    .subscribe(uri -> {
                        savePhoto(uri);
                        view.setImage(uri);
                    }, throwable -> {
                        Log.d("Error", String.valueOf(throwable.getLocalizedMessage()));
                    });
        } else {
            // Single selection limited to images, so the first uri of the returned list is the
            // picked one.
            RxGallery.gallery(view.getActivity(), false, RxGallery.MimeType.IMAGE)
                    .subscribe(uris -> {
                        saveInUri(uris.get(0));
                        view.setImage(uris.get(0));
                    }, throwable -> {
                        Log.d("Error", String.valueOf(throwable.getLocalizedMessage()));
                    });
        }
    }

    private void savePhoto(Uri uri) {
        // Resolves the uri's path against the app's external files directory instead of opening
        // the uri through a resolver.
        File file = new File(view.getContext().getExternalFilesDir(null), uri.getPath());
        Bitmap photo = BitmapFactory.decodeFile(file.getPath());

        // Height divided by width. The shorter side becomes 1024 and the other keeps the ratio,
        // truncated by the int cast. For 2048x1536 the ratio is 0.75 and the result is 1365x1024.
        // For 1536x2048 it is about 1.333 and gives 1024x1365. A square 1000x1000 takes the else
        // branch and becomes 1024x1024.
        float portrait = (float) photo.getHeight() / photo.getWidth();

        Bitmap resizedBitmap;
        if (photo.getWidth() > photo.getHeight()) {
            resizedBitmap = Bitmap.createScaledBitmap(photo, (int) (1024f / portrait), 1024, true);
        } else {
            resizedBitmap = Bitmap.createScaledBitmap(photo, 1024, (int) (1024f * portrait), true);
        }
        // Writes the same file name the camera targets, so each user keeps one stored photo.
        saveImage(resizedBitmap, ApplicationConfig.getCurrentUser().getId() + "_photo.jpg");
    }

    /**
     * Any failure opening or decoding the stream is caught and printed, and nothing is saved. The
     * stream is closed either way.
     */
    private void saveInUri(Uri uriIn) {
        try (InputStream inputStream = view.getContext().getContentResolver().openInputStream(uriIn)) {
            Bitmap photo = BitmapFactory.decodeStream(inputStream);

            // Same sizing as savePhoto: the shorter side becomes 1024.
            float portrait = (float) photo.getHeight() / photo.getWidth();

            Bitmap resizedBitmap;
            if (photo.getWidth() > photo.getHeight()) {
                resizedBitmap = Bitmap.createScaledBitmap(photo, (int) (1024f / portrait), 1024, true);
            } else {
                resizedBitmap = Bitmap.createScaledBitmap(photo, 1024, (int) (1024f * portrait), true);
            }

            saveImage(resizedBitmap, ApplicationConfig.getCurrentUser().getId() + "_photo.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri saveImage(Bitmap imageToSave, String photoFileName) {
        // mkdirs also creates missing parent folders. An existing file of the same name is deleted
        // before writing.
        File directory = new File(view.getContext().getExternalFilesDir(null), "images");

        if (!directory.exists()) {
            directory.mkdirs();
        }

        File file = new File(directory, photoFileName);
        if (file.exists())
            file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    /**
     * Builds the uri the camera writes to, images/<user id>_photo.jpg under the app's external
     * files directory. Only the last folder is created here. If that fails, the IOException
     * becomes a toast and null is returned.
     */
    public static Uri getExternalStorageUri(Context context) {
        Uri uri = null;
        try {
            File directory = new File(context.getExternalFilesDir(null), "images");
            if (!directory.exists() && !directory.mkdir()) {
                throw new IOException();
            }
            File file = new File(directory, ApplicationConfig.getCurrentUser().getId() + "_photo.jpg");

            try {
                // FileProvider throws IllegalArgumentException when the file lies outside its
                // configured paths. The fallback installs a VM policy built with no checks,
                // replacing the current one, and returns a plain file uri.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY, file);
            } catch (IllegalArgumentException ex) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                uri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
        return uri;
    }
}
