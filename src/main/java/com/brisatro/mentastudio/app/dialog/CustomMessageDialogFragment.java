/*
 * Shows a message dialog built on the custom dialog_message layout, taking its title, message and
 * two button labels from the fragment arguments and styling the text with fonts loaded from
 * assets. The accept and cancel buttons each notify the optional listener, passing this fragment,
 * and then dismiss the dialog. showCancel and the listener are fields read only when the dialog is
 * built or clicked, so the setters must be called before the dialog is shown.
 */
package com.brisatro.mentastudio.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.util.FontConstants;
import com.brisatro.mentastudio.app.util.StringUtil;

public class CustomMessageDialogFragment extends DialogFragment{

    /**
     * These keys are read from getArguments() in onCreateDialog; a missing key yields a null
     * string.
     */
    public static final String DIALOG_TITLE = "title";
    public static final String DIALOG_MESSAGE = "message";
    public static final String DIALOG_BUTTON = "button";
    /**
     * Despite its name, this key labels the cancel button, not the accept button.
     */
    public static final String DEFAULT_BUTTON = "defaultButton";
    private CommonInterfaces.DialogInterface mListener;
    /**
     * The listener callbacks receive the fragment itself, so this public type is reachable from
     * them.
     */
    public DialogType type;
    /**
     * Read only in onCreateDialog, so setShowCancelButton has no effect once the dialog is built;
     * by default the cancel button is hidden.
     */
    public boolean showCancel = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //Init tipografías
        Typeface lightFont = Typeface.createFromAsset(getActivity().getAssets(), FontConstants.LIGHT);
        // Both fonts are loaded from assets again each time the dialog is created.
        Typeface regularFont = Typeface.createFromAsset(getActivity().getAssets(), FontConstants.REGULAR);

        // Creación del builder del dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        //Creación de la view cargando el layout
        View mView = inflater.inflate(R.layout.dialog_message, null);

        // Inflación de la view
        builder.setView(mView);

        //Se guardan los argumentos que se envian en el bundle
        Bundle args = getArguments();

        // getArguments() must have been set before showing, or this read fails on a null bundle.
        String title = args.getString(DIALOG_TITLE);
        String message = args.getString(DIALOG_MESSAGE);
        String customButton = args.getString(DIALOG_BUTTON);
        String defaultButton = args.getString(DEFAULT_BUTTON);

        //getting title text
        TextView mTitle = (TextView) mView.findViewById(R.id.dialog_title);
        mTitle.setText(title);
        mTitle.setTypeface(regularFont);

        //getting message text
        TextView mMessage = (TextView) mView.findViewById(R.id.dialog_message);
        mMessage.setText(message);
        mMessage.setTypeface(lightFont);

        // getting cancel button
        Button mCancel = (Button) mView.findViewById(R.id.dialog_btn_cancel);
        // GONE also removes the button from the layout, so the accept button takes its place.
        mCancel.setVisibility((showCancel) ? View.VISIBLE : View.GONE);
        // When StringUtil.isNull reports the label as missing, the layout's own button text stays.
        if(!StringUtil.isNull(defaultButton)) mCancel.setText(defaultButton);
        mCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is optional; the dialog dismisses whether or not one is set.
                if(mListener!=null){
                    mListener.onDialogNegativeClick(CustomMessageDialogFragment.this);
                }
                dismiss();
            }
        });

        //getting button aceptar
        Button mButton = (Button) mView.findViewById(R.id.dialog_btn_accept);
        // Same rule as the cancel label: a missing label keeps the layout's text.
        if(!StringUtil.isNull(customButton)) mButton.setText(customButton);
        mButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onDialogPositiveClick(CustomMessageDialogFragment.this);
                }
                dismiss();
            }
        });

        // The buttons live in the custom view rather than the builder's positive and negative
        // slots, so each click handler dismisses the dialog itself.
        return builder.create();
    }

    public void setType(DialogType type){
        this.type = type;
    }

    public void setListener (CommonInterfaces.DialogInterface mInterface){
        this.mListener = mInterface;
    }

    public void setShowCancelButton(boolean show){
        showCancel = show;
    }

}
