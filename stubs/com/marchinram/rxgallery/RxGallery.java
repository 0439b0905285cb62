package com.marchinram.rxgallery;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

/**
 * Stand-in for RxGallery (com.github.marchinram:RxGallery, not served here), with the members the
 * app calls: take a photo with the camera app or pick images from the gallery, the result as an
 * RxJava 2 Single. The intent is started from a headless fragment added to the activity, which
 * gets the result and emits it; a cancelled pick emits an error.
 */
public class RxGallery {

    public enum MimeType {
        IMAGE("image/*");

        final String type;

        MimeType(String type) {
            this.type = type;
        }
    }

    /**
     * The camera app writes the photo to outputUri, which is emitted once it is done.
     */
    public static Single<Uri> photoCapture(Activity activity, Uri outputUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Single.<Intent>create(emitter -> ResultFragment.start(activity, intent, emitter)).map(data -> outputUri);
    }

    public static Single<List<Uri>> gallery(Activity activity, boolean multiSelectEnabled, MimeType... mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypes[0].type);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelectEnabled);
        return Single.<Intent>create(emitter -> ResultFragment.start(activity, intent, emitter)).map(data -> {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            if (uris.isEmpty()) throw new IllegalStateException("No se ha elegido ninguna imagen");
            return uris;
        });
    }

    /**
     * Headless fragment that starts one intent for a result and emits that result's data.
     */
    public static class ResultFragment extends Fragment {

        private static final String TAG = "RxGalleryResult";
        private static final int REQUEST = 1;
        private SingleEmitter<Intent> emitter;

        static void start(Activity activity, Intent intent, SingleEmitter<Intent> emitter) {
            ResultFragment fragment = new ResultFragment();
            fragment.emitter = emitter;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
            fragment.startActivityForResult(intent, REQUEST);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (emitter == null || requestCode != REQUEST) return;
            if (resultCode == Activity.RESULT_OK) {
                emitter.onSuccess(data != null ? data : new Intent());
            } else {
                emitter.onError(new IllegalStateException("Cancelado"));
            }
        }
    }
}
