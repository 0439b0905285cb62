/*
 * Shows a full-screen menu dialog whose four action buttons share one click handler that hands the
 * tapped view to the caller's listener and then closes the dialog. The layout is inflated through
 * data binding, and the binding is kept so the reveal animation can reach the close icon and the
 * buttons. Touching the dialog's root view spins the close icon, while the close icon itself only
 * dismisses. setListener returns the dialog so it can be chained after construction.
 */
package com.brisatro.mentastudio.app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.databinding.DialogHomeBinding;

public class HomeDialog extends DialogFragment implements View.OnTouchListener {

    private ImageView mCancel;
    /**
     * May stay null; clicks then only dismiss.
     */
    OnButtonClick listener;

    DialogHomeBinding binding;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HomeDialog(){ }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before onCreateDialog runs.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stored in a field because setAnimation reads the bound views after this method builds
        // the dialog.
        binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.dialog_home, null,false);
        binding.setAngle(60);

        //Creación de la view cargando el layout
        View mView = binding.getRoot();

        //Obtención de botón Cerrar.
        mCancel = (ImageView) mView.findViewById(R.id.close);
        // Closing goes straight to dismiss and never calls the listener.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // All four buttons share clickListener, so the receiver tells them apart by the view it is
        // given.
        mView.findViewById(R.id.button_camera).setOnClickListener(clickListener);
        mView.findViewById(R.id.button_online).setOnClickListener(clickListener);
        mView.findViewById(R.id.button_amazon).setOnClickListener(clickListener);
        mView.findViewById(R.id.button_cupons).setOnClickListener(clickListener);

        Dialog mDialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, or the framework throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mView);
        // A transparent window sized to match the parent lets the layout itself fill the whole
        // screen.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //Set de Listener onTouch para el cancel y animar el botón.
        mView.setOnTouchListener(this);

        //Set Animaciones
        setAnimation();

        return mDialog;
    }

    public HomeDialog setListener(OnButtonClick onButtonClick){
        listener = onButtonClick;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the root view registers this handler; touches whose view id is the close icon skip
        // the spin.
        if(view.getId() != R.id.close){
            mCancel.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate));
        }
        // Returning false leaves the touch unconsumed, so clicks on child views still fire.
        return false;
    }

    public interface OnButtonClick{
        void onButtonClick(View view);
    }

    private void setAnimation(){
        // One Animation instance is shared by all five views so they reveal together.
        Animation mAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.home_menu_reveal);
        binding.close.setAnimation(mAnimation);
        binding.buttonCamera.setAnimation(mAnimation);
        binding.buttonOnline.setAnimation(mAnimation);
        binding.buttonAmazon.setAnimation(mAnimation);
        binding.buttonCupons.setAnimation(mAnimation);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // LOLLIPOP is API 21, so this runs only on API 22 and above.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                view.setTransitionName("icon_transition");
            }

            if(listener != null) {
                // The listener runs before dismiss, while the view still carries its transition
                // name.
                listener.onButtonClick(view);
            }

            dismiss();
        }
    };
}
