/*
 * Binds the fragment_add layout to an AddPresenter and turns clicks on its three buttons into
 * calls on that presenter. The constructor maps the root and the three buttons, creates one click
 * listener per button with ids 1 to 3, and requests a full pass. The setup pass gives each button
 * a font and attaches its listener. Setting the presenter later marks bit 0x1, which
 * executeBindings does not test, so the views are not touched again. Each click goes to
 * _internalCallbackOnClick, which reads the presenter current at that moment and does nothing when
 * it is null.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.fragment_add: three buttons that add a ticket, a coupon or an online
 * purchase through the presenter. Bit 0x1 is the presenter and 0x2 the one-time setup.
 */
public class FragmentAddBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The first button is public so callers can reach it; the other two buttons stay private.
     */
    @NonNull
    public final android.widget.Button addTicket;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.usescases.add.AddPresenter mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags;

    public FragmentAddBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots from binding tags: the root at 0, then the buttons at 1, 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.addTicket = (android.widget.Button) bindings[1];
        this.addTicket.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the setup bit; this is the one bit that makes executeBindings touch the
                // views.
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
        // 3 is the presenter id. An object of another type throws ClassCastException, while null
        // is stored and later makes every click do nothing.
        if (3 == variableId) {
            setPresenter((com.brisatro.mentastudio.app.usescases.add.AddPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.brisatro.mentastudio.app.usescases.add.AddPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // This bit is recorded and then cleared by executeBindings, but it triggers no view
            // update.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's observers that variable 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.usescases.add.AddPresenter getPresenter() {
        return mPresenter;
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
        // Read but unused here, because the presenter is read again when a click happens.
        com.brisatro.mentastudio.app.usescases.add.AddPresenter presenter = mPresenter;
        // Example: setPresenter right after construction gives flags 0x3, and 0x3 & 0x2 is
        // nonzero, so fonts and listeners are set once. A later setPresenter gives 0x1, and this
        // block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            // All three buttons get the same font file name; how it is loaded is up to
            // Bindings.setFont.
            com.brisatro.mentastudio.app.Bindings.setFont(this.addTicket, "SourceSansPro-Regular.ttf");
            this.addTicket.setOnClickListener(this.mCallback1);
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView2, "SourceSansPro-Regular.ttf");
            this.mboundView2.setOnClickListener(this.mCallback2);
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView3, "SourceSansPro-Regular.ttf");
            this.mboundView3.setOnClickListener(this.mCallback3);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.brisatro.mentastudio.app.usescases.add.AddPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // Example: tapping the second button runs case 2 and calls onCuponClick if a presenter is
        // set. An id outside 1 to 3 matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    // Reached from the addTicket button, which has listener id 1.
                    presenter.onAddClick();
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onCuponClick();
                }
                break;
            }
            case 3: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onOnlineClick();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentAddBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentAddBinding>inflate(inflater, R.layout.fragment_add, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment_add, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAddBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout throws a RuntimeException that shows the tag it found.
        if (!"layout/fragment_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
