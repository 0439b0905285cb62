/*
 * Binds the login layout to a LoginActivity presenter. The constructor finds the six views by
 * their binding tags, clears those tags and requests a first pass. executeBindings applies fonts
 * to five views and attaches two click listeners, but only when the setup bit is set. Later
 * setPresenter calls mark bit 0x1, which no binding reads. Clicks arrive in
 * _internalCallbackOnClick, which reads the presenter at click time: the login button goes to
 * attempLogin and the last text view to onForgotClick. The static inflate and bind methods create
 * instances, and bind rejects a root view whose tag belongs to another layout.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.activity_login with one variable, the presenter (the LoginActivity). Dirty
 * bit 0x1 marks a presenter change and 0x2 the one-time setup that invalidateAll requests.
 */
public class ActivityLoginBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included in this one, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view in this layout is found by its binding tag, none by id alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The views at binding indexes 1 to 4 are public; the root at 0 and the view at index 5 stay
     * private.
     */
    @NonNull
    public final android.widget.EditText loginMail;
    @NonNull
    public final android.widget.EditText loginPassword;
    @NonNull
    public final android.widget.TextView loginError;
    @NonNull
    public final android.widget.Button loginButton;
    /**
     * This is index 5 of the bindings array; clicks on it reach presenter.onForgotClick through
     * mCallback2.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.activity.LoginActivity mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Both callbacks are built once in the constructor and never replaced, so a new presenter
     * needs no new listener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    private long mDirtyFlags;

    /**
     * The root must carry this layout's binding tags, which bind checks before calling here.
     */
    public ActivityLoginBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set while the views are captured; invalidateAll at the end narrows them to
        // the setup bit alone.
        this.mDirtyFlags = -1L;
        // The 6 is the slot count: index 0 is the root LinearLayout and 1 to 5 are the tagged
        // children, cast below in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag has served its purpose once its view is in a field, so it is cleared.
        this.mboundView0.setTag(null);
        this.loginMail = (android.widget.EditText) bindings[1];
        this.loginMail.setTag(null);
        this.loginPassword = (android.widget.EditText) bindings[2];
        this.loginPassword.setTag(null);
        this.loginError = (android.widget.TextView) bindings[3];
        this.loginError.setTag(null);
        this.loginButton = (android.widget.Button) bindings[4];
        this.loginButton.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets the bits to 0x2 and requests a pass, so the first executeBindings applies the fonts
        // and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment overwrites any pending 0x1 instead of OR-ing it, which loses
                // nothing because executeBindings reads only 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is set, including a 0x1 from setPresenter that no binding
            // uses.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the presenter's variable id, the same one setPresenter passes to
        // notifyPropertyChanged; any other id leaves the binding unchanged and returns false.
        if (3 == variableId) {
            setPresenter((com.brisatro.mentastudio.app.activity.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.brisatro.mentastudio.app.activity.LoginActivity Presenter) {
        // Only the dirty bits are guarded by the lock; the field itself is written before it.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // A pass is requested even though 0x1 alone triggers no binding; the clicks read
        // mPresenter directly instead.
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.activity.LoginActivity getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so every call returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits under the lock means a change made during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local; none of the bindings below use it.
        com.brisatro.mentastudio.app.activity.LoginActivity presenter = mPresenter;
        // Fonts and click listeners depend on no variable; the clicks read the presenter when they happen.
        if ((dirtyFlags & 0x2L) != 0) {

            com.brisatro.mentastudio.app.Bindings.setFont(this.loginMail, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.loginPassword, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.loginError, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.loginButton, "SourceSansPro-Regular.ttf");
            this.loginButton.setOnClickListener(this.mCallback1);
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView5, "SourceSansPro-Light.ttf");
            this.mboundView5.setOnClickListener(this.mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.brisatro.mentastudio.app.activity.LoginActivity presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // sourceId is the number given to each callback in the constructor; an unknown id matches
        // no case and nothing happens.
        switch(sourceId) {
            case 1: {
                // With a null presenter, as before setPresenter is called, the click does nothing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.attempLogin();
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onForgotClick();
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_login into root, attaching it when
        // attachToRoot is true, and builds this binding.
        return android.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root through bind.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // For example, a view inflated from activity_market_detail carries
        // "layout/activity_market_detail_0" and fails here with a RuntimeException.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
