/*
 * Shows a user's photo, name and email on the edit-profile screen and forwards three clicks to an
 * EditProfilePresenter. The constructor maps six views, creates listeners with source ids 1 to 3,
 * and queues a first pass with only the setup bit. executeBindings applies fonts and listeners on
 * that pass, and it refills the photo and both texts whenever the user bit or the setup bit is
 * set. What is shown changes only through setUser, which setVariable with id 5 also calls. Clicks
 * come back through _internalCallbackOnClick, which reads the presenter at click time.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.activity_edit_profile: the user's photo, name and email, and the clicks to
 * change the photo, change the password and finish. Bit 0x1 is the presenter, 0x2 the user and 0x4
 * the one-time setup.
 */
public class ActivityEditProfileBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * userImage, userName and userMail are public so callers can reach them; the photo also takes
     * clicks as source id 1.
     */
    @NonNull
    public final android.widget.ImageView userImage;
    @NonNull
    public final android.widget.TextView userName;
    @NonNull
    public final android.widget.TextView userMail;
    /**
     * mboundView4 is the entry whose clicks call onEditPasswordClick (source 2), and mboundView5
     * is the button that calls onOkClick (source 3).
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.usescases.editprofile.EditProfilePresenter mPresenter;
    /**
     * Read only by executeBindings; a new user reaches the screen through setUser, which sets bit
     * 0x2.
     */
    @Nullable
    private com.brisatro.mentastudio.app.model.User mUser;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags;

    public ActivityEditProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Overwritten by invalidateAll, so the first pass sees 0x4 alone; that pass still fills
        // the user views, because 0x4 falls inside the 0x6 mask.
        this.mDirtyFlags = -1L;
        // Six views are bound, and indexes 0 to 5 line up with the fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userImage = (android.widget.ImageView) bindings[1];
        this.userImage.setTag(null);
        this.userName = (android.widget.TextView) bindings[2];
        this.userName.setTag(null);
        this.userMail = (android.widget.TextView) bindings[3];
        this.userMail.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Called last, after the listeners exist, because the setup pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags rather than OR-ing them loses no user change, because 0x4
                // alone already refills the user views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including a presenter-only change that alters no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 maps to the presenter and 5 to the user; any other id returns false, which tells the
        // caller this layout has no such variable.
        if (3 == variableId) {
            setPresenter((com.brisatro.mentastudio.app.usescases.editprofile.EditProfilePresenter) variable);
        }
        else if (5 == variableId) {
            setUser((com.brisatro.mentastudio.app.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.brisatro.mentastudio.app.usescases.editprofile.EditProfilePresenter Presenter) {
        // No branch of executeBindings tests bit 0x1, so this rebind leaves the views as they are;
        // clicks pick up the new presenter by reading mPresenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.usescases.editprofile.EditProfilePresenter getPresenter() {
        return mPresenter;
    }

    public void setUser(@Nullable com.brisatro.mentastudio.app.model.User User) {
        // Bit 0x2 makes the next pass refill the photo and texts. For example, dirtyFlags 0x2
        // gives 0x2 & 0x6 = 0x2, so the user branch runs, while 0x2 & 0x4 = 0 skips the setup.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 5 is the property id notified for the user, matching setVariable.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.model.User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so edits inside a User object don't refresh the screen;
        // setUser must be called again to show them.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a setter running during the pass sets
        // new bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        com.brisatro.mentastudio.app.usescases.editprofile.EditProfilePresenter presenter = mPresenter;
        // user
        com.brisatro.mentastudio.app.model.User user = mUser;
        // user.name
        java.lang.String userNameText = null;
        // user.email
        java.lang.String userEmail = null;

        // 0x6 = user | setup. With a null user the texts are cleared.
        if ((dirtyFlags & 0x6L) != 0 && user != null) {
            userNameText = user.getName();
            userEmail = user.getEmail();
        }
        // The setup branch runs only on the first pass or after invalidateAll; it sets fonts on
        // the three texts and the button and attaches the three listeners.
        if ((dirtyFlags & 0x4L) != 0) {

            this.userImage.setOnClickListener(this.mCallback1);
            com.brisatro.mentastudio.app.Bindings.setFont(this.userName, "SourceSansPro-Bold.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.userMail, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView4, "SourceSansPro-Light.ttf");
            this.mboundView4.setOnClickListener(this.mCallback2);
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView5, "SourceSansPro-Regular.ttf");
            this.mboundView5.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // setGlidePath receives the whole user object, which may be null here.
            com.brisatro.mentastudio.app.Bindings.setGlidePath(this.userImage, user);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userMail, userEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userNameText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.brisatro.mentastudio.app.usescases.editprofile.EditProfilePresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        switch(sourceId) {
            // Source ids match the listeners: 1 is the photo, 2 the change-password entry and 3
            // the button; a click with no presenter set is ignored.
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onImageClick();
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onEditPasswordClick();
                }
                break;
            }
            case 3: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onOkClick();
                }
                break;
            }
        }
    }
    /**
     * These overloads supply the default DataBindingComponent and all end in
     * DataBindingUtil.inflate or bind.
     */
    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityEditProfileBinding>inflate(inflater, R.layout.activity_edit_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the tag check below still applies.
        return bind(inflater.inflate(R.layout.activity_edit_profile, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEditProfileBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditProfileBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view makes bind throw instead
        // of mapping the wrong views.
        if (!"layout/activity_edit_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditProfileBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): user
        flag 2 (0x4L): null
    flag mapping end*/
}
