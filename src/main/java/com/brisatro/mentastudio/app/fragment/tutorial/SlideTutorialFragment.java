/*
 * Shows one onboarding slide as a looping video played onto a SurfaceView, a still image, or both,
 * chosen by the position passed in the arguments. setScreen reads the matching resource from
 * DataBasics and switches which views are visible. onPauseFragment and onResumeFragment pause or
 * restart the player between visits. The player exists only while the surface does, so both of
 * those methods check it for null.
 */
package com.brisatro.mentastudio.app.fragment.tutorial;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.data.DataBasics;
import com.brisatro.mentastudio.app.interfaces.FragmentLifeCycle;

import java.util.List;

public class SlideTutorialFragment extends Fragment implements FragmentLifeCycle {
    /**
     * These hold resource ids for the slide's video and image, with -1 marking the one not used.
     * Both are public and start at 0, and setScreen sets them only for positions 0, 1, 2 and 4.
     */
    public int videoId;
    public int bgImage;
    private List<Integer> bgResources;
    private SurfaceView videoView;
    private MediaPlayer mMediaPlayer;
    private int position;
    private ImageView imageView;
    private SurfaceHolder.Callback surfaceCallback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.item_slide_onboarding, container, false);

        this.videoView = (SurfaceView) result.findViewById(R.id.video_view);
        this.imageView = (ImageView) result.findViewById(R.id.image_view);
        this.bgResources = DataBasics.getTutorialBgResources();

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreen();
    }

    /**
     * Maps position to a resource: 0 and 4 are images, and 1 and 2 are videos. Position 4 reads
     * index 3 of the resource list. Any other position keeps the previous videoId and bgImage.
     */
    private void setScreen() {
        switch (position) {
            case 0:
                this.videoId = -1;
                this.bgImage = this.bgResources.get(position);
                break;
            case 1:
                this.videoId = this.bgResources.get(position);
                this.bgImage = -1;
                break;
            case 2:
                this.videoId = this.bgResources.get(position);
                this.bgImage = -1;
                break;
            case 4:
                this.videoId = -1;
                this.bgImage = this.bgResources.get(position - 1);
                break;
            default:
                break;
        }

        // Playback follows the surface. It starts when the surface is created and the player is
        // released when the surface is destroyed. The callback added by an earlier call is
        // replaced, so one player is made and released.
        if (this.videoId != -1) {
            this.videoView.setVisibility(View.VISIBLE);
            this.imageView.setVisibility(View.GONE);
            this.videoView.getHolder().removeCallback(this.surfaceCallback);
            this.videoView.getHolder().addCallback(this.surfaceCallback = new SurfaceHolder.Callback() {
                public void surfaceCreated(SurfaceHolder holder) {
                    // The video is addressed as an android.resource URI built from the package
                    // name and the raw resource id. For an id of 123 the path would end in "/123".
                    String path = "android.resource://" + getContext().getPackageName() + "/" + videoId;
                    mMediaPlayer = MediaPlayer.create(getContext(), Uri.parse(path), holder);
                    mMediaPlayer.setLooping(true);

                    mMediaPlayer.start();
                }

                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                public void surfaceDestroyed(SurfaceHolder holder) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            });

        }

        if (this.bgImage != -1) {
            // A slide with both a video and an image keeps the video visible and shows the image
            // as well. The video view is hidden only for image-only slides.
            if (this.videoId == -1) {
                this.videoView.setVisibility(View.GONE);
            }
            this.imageView.setVisibility(View.VISIBLE);
            this.imageView.setImageDrawable(ContextCompat.getDrawable(this.imageView.getContext(), this.bgImage));
        }
    }

    /**
     * Hides only the video view. The image view's visibility and drawable are left as they are.
     */
    public void showImageBg() {
        this.videoView.setVisibility(View.GONE);
    }

    @Override
    public void onPauseFragment() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.pause();
        }
    }

    @Override
    public void onResumeFragment() {
        // A paused player is simply restarted. With no player, for example after the surface was
        // destroyed and the player released, the whole screen is set up again, which re-adds the
        // surface callback.
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.start();
        } else {
            setScreen();
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // Kept by super too, so a restored slide gets its position back. "position" defaults to 0
        // when missing.
        super.setArguments(args);
        if (args != null) {
            this.position = args.getInt("position");
        }
    }
}
