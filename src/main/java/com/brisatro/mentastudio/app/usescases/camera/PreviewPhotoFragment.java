/*
 * Shows the pictures gathered for a ticket as a vertical stack of CustomTicketView images. The
 * bitmaps held by CameraViewModel come first, followed by the camera picture file if that file
 * exists. OK saves the first bitmap to a file and switches the activity to the supermarket
 * fragment. Repeat resumes whichever camera fragment the origin code names, then pops the back
 * stack. One static instance is handed out by getInstance until finish clears it.
 */
package com.brisatro.mentastudio.app.usescases.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;
import com.brisatro.mentastudio.app.util.CustomTicketView;
import com.brisatro.mentastudio.app.util.ImageUtils;

import java.io.File;
import java.util.List;

public class PreviewPhotoFragment extends AbstractFragment implements View.OnClickListener
{
	TextView ok, repeat, add, count;
	public File picture;
	LinearLayout previewContainer;
	/**
	 * Holds the one instance getInstance returns; finish sets it back to null, so the next
	 * getInstance call builds a new fragment.
	 */
	static PreviewPhotoFragment instance;
	/**
	 * 1 selects CameraFragment and 2 selects CameraApiOldFragment in doRepeat and onResume; the
	 * value is copied from the view model when the view is built.
	 */
	int origin;

	CameraViewModel cameraViewModel;

	public static PreviewPhotoFragment getInstance()
	{
		if (instance == null)
			instance = new PreviewPhotoFragment();
		return instance;
	}

	@Override
	public void onCreate (@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a CameraActivity.
		cameraViewModel = CameraViewModel.create((CameraActivity) getActivity());
	}

	@Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

	@Override
	public View onCreateView (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView (inflater, container, savedInstanceState);
		View rootView = inflater.inflate (R.layout.fragment_previewphoto_new, container, false);

		previewContainer = rootView.findViewById (R.id.preview_container);
		ok = rootView.findViewById (R.id.preview_ok);
		repeat = rootView.findViewById (R.id.preview_repeat);
		add = rootView.findViewById (R.id.preview_add);
		count = rootView.findViewById (R.id.total_image_counter);

		// showPreview calls picture.exists(), so the view model must supply a non-null file here.
		picture = cameraViewModel.getPictureFile();
		origin = cameraViewModel.getOrigin();

		ok.setOnClickListener (this);
		repeat.setOnClickListener (this);
		add.setOnClickListener (this);

		showPreview();

		((CameraActivity) getActivity()).startIntroAnimation();

		return rootView;
	}

	@Override
	public void onClick (View v)
	{
		if (v.getId() == ok.getId())
			doOK();
		if (v.getId() == repeat.getId())
			doRepeat ();
	}

	public void doRepeat()
	{
		// For origin 1, this fragment's onResume closed CameraFragment's camera and stopped its
		// background thread; calling CameraFragment's onResume here is how the capture screen is
		// restarted.
		if (origin == 1)
		{
			CameraFragment cameraFragment = CameraFragment.getInstance();
			if (cameraFragment != null)
				cameraFragment.onResume();
		}
		else if (origin == 2)
		{
			CameraApiOldFragment cameraFragment = CameraApiOldFragment.getInstance();
			if (cameraFragment != null)
			{
				if (cameraFragment.mPreview != null)
					cameraFragment.mPreview.stopPreview();
				// For origin 2, the running preview is stopped and the device field cleared before
				// the old-API fragment's onResume is called.
				cameraFragment.mCameraDevice = null;
				cameraFragment.onResume();
			}
		}
		// Pops the top back stack entry synchronously, before this method returns.
		getFragmentManager().popBackStackImmediate();
	}


	public void doOK()
	{
		// Only the bitmap at index 0 is saved, so the list must hold at least one bitmap; picture
		// is replaced with the saved file.
		picture = ImageUtils.saveToFile(cameraViewModel.getBitmaps().get(0));
		Bundle bundle = new Bundle();
		bundle.putSerializable("FILEDISK", picture);
		((CameraActivity) getActivity()).changeFragment(SupermarketFragment.getInstance(), "supermarket");
	}

	private void showPreview()
	{
		//show the bitmaps held by the view model
		List<Bitmap> bitmapList = cameraViewModel.getBitmaps();
		for(int i=0; i< bitmapList.size(); i++){
			Bitmap bitmap = bitmapList.get(i);
			// The first flag is set for index 0. The last flag is set only when there are two or
			// more bitmaps and no camera picture follows them. For 3 bitmaps the flags are
			// (true,false), (false,false), (false,true). For 1 bitmap they are (true,false).
			CustomTicketView resultImage = new CustomTicketView(getContext(), bitmapList.get(i), i == 0, (i == (bitmapList.size()-1)) && (bitmapList.size() > 1) && !picture.exists());
			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Margins are in pixels: 50 at the bottom separates the stacked images.
			parms.setMargins(0, 0, 0, 50);
			resultImage.setLayoutParams(parms);
			resultImage.setAdjustViewBounds(true);
			// Each view's id comes from its bitmap's generation id.
			resultImage.setId(bitmap.getGenerationId());
			previewContainer.addView(resultImage);
		}


		//take image from camera
		if (picture.exists())
		{
			try
			{
				Bitmap myBitmap = BitmapFactory.decodeFile (picture.getAbsolutePath ());
				// The camera picture always goes last, so its last flag is always true; its first
				// flag is true only when the view model held no bitmaps.
				CustomTicketView cameraImage = new CustomTicketView(getContext(), myBitmap, bitmapList.size() == 0, true);

				LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

				parms.setMargins(0, 0, 0, 50);
				cameraImage.setLayoutParams (parms);
				cameraImage.setScaleType (ImageView.ScaleType.FIT_XY);
				cameraImage.setAdjustViewBounds (true);
				cameraImage.setId (myBitmap.getGenerationId ());
				previewContainer.addView (cameraImage);
			}
			catch (Exception e)
			{
				// Any exception, for example when decodeFile cannot decode the file and returns
				// null, is printed; the camera image is left out and the list images stay.
				e.printStackTrace ();
			}
		}
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// While the preview shows, an origin-1 camera is closed and its background thread stopped;
		// doRepeat later resumes it.
		if (origin == 1)
		{
			CameraFragment cameraFragment = CameraFragment.getInstance();
			if (cameraFragment != null)
			{
				cameraFragment.closeCamera();
				cameraFragment.stopBackgroundThread();
			}
		}

	}

    public static void finish() {
		// Dropping the static reference lets the next getInstance call create a new fragment.
		instance = null;
    }
}
