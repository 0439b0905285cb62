/*
 * Binds the dialog_home layout, a root RelativeLayout that holds a close image and four text
 * buttons, to one int variable, angle. The five child views are found by their ids and exposed as
 * public fields so callers can reach them. Only the root takes part in binding. setAngle stores
 * the value and marks bit 0x1, and invalidateAll marks bit 0x2. executeBindings passes the current
 * angle to Bindings.setHexaLayout whenever either bit is set, and instances come from the static
 * inflate and bind methods.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.dialog_home: the close button in the centre and the four menu buttons laid
 * round it at the angle variable (Bindings hexaLayout). Bit 0x1 is the angle and 0x2 the one-time
 * setup.
 */
public class DialogHomeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, so mapBindings can place views that
     * have no binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.button_camera, 2);
        sViewsWithIds.put(R.id.button_online, 3);
        sViewsWithIds.put(R.id.button_amazon, 4);
        // With these entries close lands at index 1 and the camera, online, amazon and cupons
        // buttons at 2 to 5.
        sViewsWithIds.put(R.id.button_cupons, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Public and found only by its id; no bound expression targets it here.
     */
    @NonNull
    public final android.widget.ImageView close;
    @NonNull
    public final android.widget.TextView buttonCamera;
    @NonNull
    public final android.widget.TextView buttonOnline;
    @NonNull
    public final android.widget.TextView buttonAmazon;
    @NonNull
    public final android.widget.TextView buttonCupons;
    // variables
    private int mAngle;
    // dirty flags
    private long mDirtyFlags;

    public DialogHomeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots: the root at index 0 plus the five views named in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.close = (android.widget.ImageView) bindings[1];
        this.buttonCamera = (android.widget.TextView) bindings[2];
        this.buttonOnline = (android.widget.TextView) bindings[3];
        this.buttonAmazon = (android.widget.TextView) bindings[4];
        // Only the root has its tag cleared; the five views found by id are not tag-cleared here.
        this.buttonCupons = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the setup bit; executeBindings tests 0x3, so this alone lays the
                // buttons out again with the current angle.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the angle id. The object is cast to Integer and unboxed, so null throws
        // NullPointerException and a non-Integer throws ClassCastException.
        if (1 == variableId) {
            setAngle((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAngle(int Angle) {
        this.mAngle = Angle;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so a bit set while a pass
            // is running is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Reports variable 1 as changed to this binding's observers.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public int getAngle() {
        return mAngle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Until setAngle is called this holds the int default, 0, so the first pass lays out with
        // an angle of 0.
        int angle = mAngle;
        // Child 0 (close) is the centre; children 1 to 4 are placed round it, angle degrees apart.
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: setAngle(60) on a new binding leaves the flags at 0x3. Because 0x3 & 0x3 is
            // nonzero this runs once with 60, and the flags are back to 0.
            com.brisatro.mentastudio.app.Bindings.setHexaLayout(this.mboundView0, angle, false, 0.0);
        }
    }
    @NonNull
    public static DialogHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DialogHomeBinding>inflate(inflater, R.layout.dialog_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogHomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.dialog_home, null, false), bindingComponent);
    }
    @NonNull
    public static DialogHomeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogHomeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout throws a RuntimeException that shows the tag it found.
        if (!"layout/dialog_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogHomeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): angle
        flag 1 (0x2L): null
    flag mapping end*/
}
