package com.brisatro.mentastudio.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.brisatro.mentastudio.app.enums.DialogType;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;

public class CustomListDialogFragment extends DialogFragment {

    private CommonInterfaces.DialogListInterface mListener;
    DialogType type;
    public int itemsResId;
    private String[] items;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A positive itemsResId is taken as a string-array resource id. Zero or less falls back to
        // items, so setData(int) only takes effect with a real resource id.
        if(itemsResId > 0){
            builder.setItems(itemsResId, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The array is read again when the item is clicked. 'which' follows the same
                    // order that setItems displayed.
                    String[] strings = getActivity().getResources().getStringArray(itemsResId);
                    String value = strings[which];
                    // The 'which' argument contains the index position of the selected item
                    mListener.onItemClick(value, which, type);
                }
            });
        }else{
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // mListener is used without a check, so setListener must be called before the
                    // user taps an item.
                    mListener.onItemClick(items[which], which, type);

                }
            });
        }
        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void setListener(CommonInterfaces.DialogListInterface listener){
        mListener = listener;
    }

    public void setData(int data){
        this.itemsResId = data;
    }
    public void setData(String[] data){
        this.items = data;
    }
    public void setDialogType(DialogType type){
        this.type = type;
    }
    
}
