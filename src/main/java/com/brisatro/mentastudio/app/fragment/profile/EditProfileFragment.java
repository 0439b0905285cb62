/*
 * Lets the user edit the current user's profile and avatar. onResume loads the user from
 * ApplicationConfig; sex and birthday are chosen through a list dialog and a date picker whose
 * callbacks write into the fields. A gallery pick is re-encoded as a JPEG named after the user id,
 * its path is stored under the "AVATAR" property, and every avatar view is refreshed. The done
 * item copies the fields into the user, saves it through Data and UserRestUtil, and leaves the
 * screen. onUpdateUser then rebuilds the home header. mUser must be set by onResume before an
 * image result or updateUser runs.
 */
package com.brisatro.mentastudio.app.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.activity.HomeActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.dialog.CustomListDialogFragment;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.fragment.datePicker.DatePickerFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;
import com.brisatro.mentastudio.app.transformations.CircleTransform;
import com.brisatro.mentastudio.app.util.DateUtil;
import com.brisatro.mentastudio.app.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Edits the current user's profile. Fields are filled from ApplicationConfig's current user on
 * the first resume and written back only when the done menu item is chosen.
 */
public class EditProfileFragment extends ParentFragment implements View.OnClickListener,CommonInterfaces.DialogListInterface, CommonInterfaces.DatePickerInterface,CommonInterfaces.UpdateUser{
	
	public static final String TAG = "ProfileFragment";
	/**
	 * Request code for the gallery pick; onActivityResult only reacts to results carrying this
	 * code.
	 */
	public static final int SELECT_PICTURE =1001;
	
	TextView labelData, labelName, labelSurname, labelEmail, labelBirthday, labelCp, labelSex;
	EditText name, surname, email, birthday, cp, sex;
	ImageView imageUser, imageUserMain;
	RelativeLayout changeImageLayout;
	/**
	 * Null until the first onResume, so onResume also uses it as its "first resume" flag.
	 */
	User mUser;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// Navigation comes from the "NAV" argument and is used by the bank menu item, so the
		// fragment must be created with that argument.
		navigation =(  NavigationInterface) getArguments().getSerializable("NAV");
		View rootView = inflater.inflate(R.layout.fragment_edit_profile, container,
				false);
		
		// Labels
		labelData = (TextView) rootView.findViewById(R.id.profile_title_information);
		labelName = (TextView) rootView.findViewById(R.id.profile_label_name);
		labelSurname = (TextView) rootView.findViewById(R.id.profile_label_surname);
		labelEmail = (TextView) rootView.findViewById(R.id.profile_label_email);
		labelBirthday = (TextView) rootView.findViewById(R.id.profile_label_birthday);
		labelCp = (TextView) rootView.findViewById(R.id.profile_label_cp);
		labelSex = (TextView) rootView.findViewById(R.id.profile_label_sex);
		
		name = (EditText) rootView.findViewById(R.id.profile_tx_name);
		surname = (EditText) rootView.findViewById(R.id.profile_tx_surname);
		email= (EditText) rootView.findViewById(R.id.profile_tx_email);
		birthday= (EditText) rootView.findViewById(R.id.profile_tx_birthday);
		cp= (EditText) rootView.findViewById(R.id.profile_tx_cp);
		sex= (EditText) rootView.findViewById(R.id.profile_tx_sex);
		
		// Labels use the regular face and editable fields the light one.
		Typeface tfLight = Typeface.createFromAsset(getActivity().getAssets(),
				"SourceSansPro-Light.ttf");
		Typeface tfRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"SourceSansPro-Regular.ttf");
		
		labelName.setTypeface(tfRegular);
		labelSurname.setTypeface(tfRegular);
		labelEmail.setTypeface(tfRegular);
		labelBirthday.setTypeface(tfRegular);
		labelCp.setTypeface(tfRegular);
		labelSex.setTypeface(tfRegular);
		labelData.setTypeface(tfRegular);
		
		sex.setTypeface(tfLight);
		name.setTypeface(tfLight);
		surname.setTypeface(tfLight);
		email.setTypeface(tfLight);
		birthday.setTypeface(tfLight);
		cp.setTypeface(tfLight);
		
		changeImageLayout =  (RelativeLayout) rootView.findViewById(R.id.profile_ly_change_image);
		imageUser= (ImageView) rootView.findViewById(R.id.profile_im_user);
		imageUserMain= (ImageView) rootView.findViewById(R.id.profile_im_user_frame);
		
		
		// Sex and birthday are EditTexts, but a click opens a picker whose callback sets their
		// text.
		sex.setOnClickListener(this);
		birthday.setOnClickListener(this);
		imageUser.setOnClickListener(this);
		imageUserMain.setOnClickListener(this);
		

		ApplicationConfig.setupUI(rootView.findViewById(R.id.profile_layout_general),
				getActivity());
		return rootView;
	}
	
	
	private void setData() {
		
		// Storage format is yyyy-MM-dd and display format is "dd 'de' MMMM 'de' yyyy", so
		// "1990-03-05" shows as "05 de " plus the locale's month name plus " de 1990". updateUser
		// parses this display form back.
		Date dBirthdate= DateUtil.fromStringToDate(mUser.getBirthdate(),"yyyy-MM-dd");
		name.setText(mUser.getName());
		surname.setText(mUser.getSurname());
		email.setText(mUser.getEmail());
		birthday.setText(DateUtil.fromDateToString(dBirthdate, "dd 'de' MMMM 'de' yyyy"));
		cp.setText(mUser.getCp());
		sex.setText(mUser.getSex());
		
	}

	@Override
	public void onResume() {
		
		super.onResume();
		// mUser must be loaded before setData and crearVistaAvatar, because both dereference it.
		// Fields are filled on the first resume only, so text typed before picking an image stays.
		boolean firstResume = mUser == null;
		mUser = ApplicationConfig.getCurrentUser();
		if (firstResume) setData();
		crearVistaAvatar();
		
	}


	public void onClick(View v) {
		
	// Each check is a separate if on view ids, and both avatar views open the same image picker.
	if (v.getId() == imageUserMain.getId()){
			
			onClickChangeImage();
	
		}
	
	if (v.getId() ==imageUser.getId()){
		onClickChangeImage();		
	}
	
	if (v.getId() == birthday.getId()) {
		onBirthdayClick();
	}
	
	if (v.getId() == sex.getId()) {
		selectSex();
	}
		
}
	/**
	 * Shows the R.array.register_gender entries; the chosen entry comes back through onItemClick.
	 */
	public void selectSex(){
		
		
		//dialog items selecter
		CustomListDialogFragment newFragment = new CustomListDialogFragment();
		Bundle args = new Bundle();
		newFragment.setListener(this);
		newFragment.setArguments(args);
		newFragment.setData(R.array.register_gender);
		newFragment.show(getFragmentManager(), "");
		
	}

	

	/**
	 * Only the text is kept; position and dialog type are ignored.
	 */
	public void onItemClick(String itemSelected, int position,DialogType type) {
		
		sex.setText(itemSelected);
		
	}

	private void onBirthdayClick() {
		
		Calendar calendar = Calendar.getInstance();
		
		// preselect a date 18 years back
		calendar.add(Calendar.YEAR, -18);
		// The picker opens on this date, and its result comes back through setDateSet.
		Date mDate = new Date(calendar.getTimeInMillis());

		DatePickerFragment newFragment = new DatePickerFragment();
		newFragment.setListener(this);
		newFragment.setDate(mDate);
		newFragment.show(getFragmentManager(), "datePicker");
	}


	/**
	 * Only completeDateAsISO is used, parsed as dd/MM/yyyy and reformatted to the display pattern
	 * that updateUser expects.
	 */
	public void setDateSet(int year, int month, int day, String completeDateAsISO) {
		
		Date mBirthday = DateUtil.fromStringToDate(completeDateAsISO,"dd/MM/yyyy");
		birthday.setText(DateUtil.fromDateToString(mBirthday,"dd 'de' MMMM 'de' yyyy"));

	}
	
	private void onClickChangeImage(){
		// The chosen image returns through onActivityResult under SELECT_PICTURE.
		Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, SELECT_PICTURE);
	}
	
	

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SELECT_PICTURE && resultCode == Activity.RESULT_OK) 
        {
            // saveImage writes the same file that f points to: <getUrlFile()>/<user id>.jpg.
            Uri imageUri = data.getData();
            File mFile = ImageUtils.convertImageUriToFile(imageUri, getActivity());
            saveImage(mFile);
            
            File f = new File(ApplicationConfig.getUrlFile(),mUser.getId().concat(".jpg"));
            
            Picasso.with(ApplicationConfig.getAppContext()).setLoggingEnabled(true);
            
            // The path is the same after every pick, so Picasso's cached bitmap for it is dropped
            // first. Otherwise the previous avatar could be shown again.
            Picasso.with(ApplicationConfig.getAppContext()).invalidate(f);
            
            Picasso.with(ApplicationConfig.getAppContext())
    			.load(f)
    			.error(R.drawable.profile_user_icon)
    			.transform(new CircleTransform())
    			.into(imageUser);
            	// A non-empty AVATAR property is what makes crearVistaAvatar load the file on
            	// later resumes.
            	ApplicationConfig.setStringProperty("AVATAR",f.getAbsolutePath());
        		imageUser.postInvalidate();
        		
            // Other screens that show the avatar reload it. ProfileFragment may be absent, so it
            // is null-checked; HomeActivity's instance is used directly.
            if (ProfileFragment.getInstance() != null) ProfileFragment.getInstance().crearVistaAvatar();
            HomeActivity.getInstance().refreshHeaderMenuImage();
        }
	}
	/**
	 * Decodes the picked file, writes it at JPEG quality 85 over any earlier <user id>.jpg, and
	 * adds a copy to the MediaStore gallery. Exceptions are only printed, so the caller goes on
	 * and Picasso falls back to the error drawable if no file exists.
	 */
	public void saveImage(File mFile){
		
		String path = ApplicationConfig.getUrlFile();
		
		File file = new File(path, mUser.getId().concat(".jpg"));
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
			Bitmap pictureBitmap = ImageUtils.getBitmapFromFile(mFile); 
			pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut); 
			fOut.flush();
			fOut.close();

			MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
			file.getAbsolutePath(), file.getName(), file.getName());
			} catch (Exception e) {
			e.printStackTrace();
			} finally {
			// Closes the stream when an exception skipped the close in the try block; on success
			// this second close is harmless.
			try { if (fOut != null) fOut.close(); } catch (Exception e) { e.printStackTrace(); }
			}
			
		
	}
	
	/**
	 * The property only acts as a flag. The image always loads from the user-id path, not from the
	 * stored value.
	 */
	private void crearVistaAvatar() {
		
		String uri = ApplicationConfig.getStringProperty("AVATAR");
		if(uri != null && !"".equals(uri)){
			File f = new File(ApplicationConfig.getUrlFile(),mUser.getId().concat(".jpg"));
			Picasso.with(ApplicationConfig.getAppContext())
			.load(f)
			.error(R.drawable.profile_user_icon)
			.transform(new CircleTransform())
			.into(imageUser);
			
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call onCreateOptionsMenu is never invoked for this fragment.
		setHasOptionsMenu(true);
	}
	/**
	 * Clears items added by the activity or other fragments, so only profile_edit_menu items show.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// inflate edit menu
		menu.clear();
		inflater.inflate(R.menu.profile_edit_menu, menu);
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean handled = false;

		int id = item.getItemId();

		if (id == R.id.action_profile_edit_done) {

			updateUser();
			handled = true;
			
		} else {
			// The bank item opens the Bank section, and the item is still passed to super, whose
			// result is returned.
			if (id == R.id.action_profile_bank) {

				navigation.openSection(FragmentType.Bank, null, getFragmentManager());
			}
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
	
	/**
	 * Copies every field into mUser, saves it locally, then sends it over REST with this fragment
	 * as callback. The birthday text must still match the display pattern to parse. Back is
	 * pressed right away, without waiting for onUpdateUser.
	 */
	private void updateUser(){
		
		 mUser.setName(name.getText().toString());
		 mUser.setSurname(surname.getText().toString());
		 mUser.setEmail(email.getText().toString());
		 
		 Date mBirthdate = DateUtil.fromStringToDate(birthday.getText().toString(),"dd 'de' MMMM 'de' yyyy" );
		 mUser.setBirthdate(DateUtil.fromDateToString(mBirthdate, "yyyy-MM-dd"));
		 
		 mUser.setCp(cp.getText().toString());
		 mUser.setSex(sex.getText().toString());
		 
		 Data.updateUser(mUser);
		 new UserRestUtil().updateUser(mUser, this);
	     getActivity().onBackPressed();
	}


	/**
	 * REST callback: logs the server result and rebuilds the HomeActivity header, without touching
	 * this fragment's views.
	 */
	public void onUpdateUser(String result) {
		
		Buzlog.i(TAG,result);
		HomeActivity.getInstance().setupHeader();
		
	}



	
}
