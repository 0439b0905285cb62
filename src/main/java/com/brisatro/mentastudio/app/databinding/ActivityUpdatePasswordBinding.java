/*
 * Connects the password-change layout to an UpdatePasswordPresenter. Three ObservableBoolean
 * fields on the presenter decide whether each of the three password EditTexts shows the visible or
 * the hidden eye drawable on its right, and two clicks (back image, submit button) call back into
 * the presenter. The dirty-flag word has one bit per observable (0x1 isNewPassCheckVisible, 0x2
 * isNewPassVisible, 0x4 isCurrentPassVisible), 0x8 for the presenter and 0x10 for one-time setup;
 * setPresenter, invalidateAll and observable changes set bits and request a rebind.
 * executeBindings then recomputes only the drawables whose mask overlaps the flags it took,
 * re-registering the matching observable each time.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

public class ActivityUpdatePasswordBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * password_layout_general has an id but no bound expression, so it is found by id and placed
     * at slot 7 of the 8-slot array, after the tagged views at 0 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.password_layout_general, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;
    @NonNull
    private final android.widget.ImageView boundView1;
    @NonNull
    private final android.widget.TextView boundView2;
    @NonNull
    public final android.widget.EditText passwordCurrentPassword;
    @NonNull
    public final android.widget.ScrollView passwordLayoutGeneral;
    @NonNull
    public final android.widget.EditText passwordNew;
    @NonNull
    public final android.widget.EditText passwordNewTwo;
    @NonNull
    private final android.widget.Button boundView6;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.usescases.updatepassword.UpdatePasswordPresenter mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Both callbacks report to this binding; the source id each was built with is how
     * _internalCallbackOnClick tells them apart.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // dirty flags
    private long mDirtyFlags;

    /**
     * The 3 passed to super reserves observable slots 0 to 2, matching the cases in onFieldChange
     * and the updateRegistration calls in executeBindings. Each cast relies on the layout placing
     * that view type at that index.
     */
    public ActivityUpdatePasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.ImageView) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (android.widget.TextView) bindings[2];
        this.boundView2.setTag(null);
        this.boundView6 = (android.widget.Button) bindings[6];
        this.boundView6.setTag(null);
        this.passwordCurrentPassword = (android.widget.EditText) bindings[3];
        this.passwordCurrentPassword.setTag(null);
        // The ScrollView was found by id, not by binding tag, so its tag is left unchanged.
        this.passwordLayoutGeneral = (android.widget.ScrollView) bindings[7];
        this.passwordNew = (android.widget.EditText) bindings[4];
        this.passwordNew.setTag(null);
        this.passwordNewTwo = (android.widget.EditText) bindings[5];
        this.passwordNewTwo.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Both callbacks must exist before this call, because the first pass installs them as
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the setup bit is set, yet all three drawable blocks still run on this pass,
                // because each of their masks (0x19, 0x1a, 0x1c) includes 0x10.
                mDirtyFlags = 0x10L;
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
        // 3 is the only variable id accepted; other ids return false, and a value of the wrong
        // type fails the cast.
        if (3 == variableId) {
            setPresenter((com.brisatro.mentastudio.app.usescases.updatepassword.UpdatePasswordPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.brisatro.mentastudio.app.usescases.updatepassword.UpdatePasswordPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x8 is in all three drawable masks, so a new presenter, or null, makes every
            // observable be read and registered again on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.usescases.updatepassword.UpdatePasswordPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is isNewPassCheckVisible, 1
        // isNewPassVisible, 2 isCurrentPassVisible. A true return tells the base class to schedule
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterIsNewPassCheckVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePresenterIsNewPassVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePresenterIsCurrentPassVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterIsNewPassCheckVisible(android.databinding.ObservableBoolean PresenterIsNewPassCheckVisible, int fieldId) {
        // Only a fieldId of 0 marks the flag; any other id returns false and leaves the flags
        // alone. The two handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsNewPassVisible(android.databinding.ObservableBoolean PresenterIsNewPassVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsCurrentPassVisible(android.databinding.ObservableBoolean PresenterIsCurrentPassVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets changes made during this pass mark
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean presenterIsNewPassCheckVisible = null;
        android.databinding.ObservableBoolean presenterIsNewPassVisible = null;
        boolean presenterIsNewPassVisibleGet = false;
        com.brisatro.mentastudio.app.usescases.updatepassword.UpdatePasswordPresenter presenter = mPresenter;
        android.databinding.ObservableBoolean presenterIsCurrentPassVisible = null;
        android.graphics.drawable.Drawable newPassCheckDrawable = null;
        android.graphics.drawable.Drawable currentPassDrawable = null;
        android.graphics.drawable.Drawable newPassDrawable = null;
        boolean presenterIsNewPassCheckVisibleGet = false;
        boolean presenterIsCurrentPassVisibleGet = false;
        // 0x1f covers the five bits setters and field changes can set; with none of them taken, no
        // drawable is recomputed.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 = 0x10 | 0x8 | 0x1, so this block runs on the first pass, on a new presenter,
            // or when isNewPassCheckVisible changes. Example: toggling only isNewPassVisible
            // leaves flags 0x2; 0x2 & 0x19 = 0 skips this block, 0x2 & 0x1a = 0x2 runs the next,
            // and 0x2 & 0x1c = 0 skips the third, so only passwordNew's drawable is reset.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (presenter != null) {
                        // read presenter.isNewPassCheckVisible
                        presenterIsNewPassCheckVisible = presenter.isNewPassCheckVisible;
                    }
                    // Registered even when null, which leaves slot 0 watching nothing, so an old
                    // presenter's observable no longer triggers rebinds. It precedes get() so
                    // later changes to the observable just read still reach onFieldChange.
                    updateRegistration(0, presenterIsNewPassCheckVisible);


                    // With no presenter or no observable the value stays false, which selects
                    // ic_visibility_off_black.
                    if (presenterIsNewPassCheckVisible != null) {
                        // read presenter.isNewPassCheckVisible.get()
                        presenterIsNewPassCheckVisibleGet = presenterIsNewPassCheckVisible.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(presenterIsNewPassCheckVisibleGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read presenter.isNewPassCheckVisible.get() ? @drawable/ic_visibility_black : @drawable/ic_visibility_off_black
                    newPassCheckDrawable = presenterIsNewPassCheckVisibleGet ? getDrawableFromResource(this.passwordNewTwo, R.drawable.ic_visibility_black) : getDrawableFromResource(this.passwordNewTwo, R.drawable.ic_visibility_off_black);
            }
            // 0x1a = 0x10 | 0x8 | 0x2: the same steps for passwordNew, using slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (presenter != null) {
                        // read presenter.isNewPassVisible
                        presenterIsNewPassVisible = presenter.isNewPassVisible;
                    }
                    updateRegistration(1, presenterIsNewPassVisible);


                    if (presenterIsNewPassVisible != null) {
                        // read presenter.isNewPassVisible.get()
                        presenterIsNewPassVisibleGet = presenterIsNewPassVisible.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(presenterIsNewPassVisibleGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read presenter.isNewPassVisible.get() ? @drawable/ic_visibility_black : @drawable/ic_visibility_off_black
                    newPassDrawable = presenterIsNewPassVisibleGet ? getDrawableFromResource(this.passwordNew, R.drawable.ic_visibility_black) : getDrawableFromResource(this.passwordNew, R.drawable.ic_visibility_off_black);
            }
            // 0x1c = 0x10 | 0x8 | 0x4: the same steps for passwordCurrentPassword, using slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (presenter != null) {
                        // read presenter.isCurrentPassVisible
                        presenterIsCurrentPassVisible = presenter.isCurrentPassVisible;
                    }
                    updateRegistration(2, presenterIsCurrentPassVisible);


                    if (presenterIsCurrentPassVisible != null) {
                        // read presenter.isCurrentPassVisible.get()
                        presenterIsCurrentPassVisibleGet = presenterIsCurrentPassVisible.get();
                    }


            if((dirtyFlags & 0x1cL) != 0) {
                if(presenterIsCurrentPassVisibleGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                    // read presenter.isCurrentPassVisible.get() ? @drawable/ic_visibility_black : @drawable/ic_visibility_off_black
                    currentPassDrawable = presenterIsCurrentPassVisibleGet ? getDrawableFromResource(this.passwordCurrentPassword, R.drawable.ic_visibility_black) : getDrawableFromResource(this.passwordCurrentPassword, R.drawable.ic_visibility_off_black);
            }
        }
        // Click listeners and fonts do not depend on the presenter, so only the initial pass or
        // invalidateAll applies them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.boundView1.setOnClickListener(this.mCallback5);
            com.brisatro.mentastudio.app.Bindings.setFont(this.boundView2, "SourceSansPro-Bold.ttf");
            this.boundView6.setOnClickListener(this.mCallback6);
            com.brisatro.mentastudio.app.Bindings.setFont(this.passwordCurrentPassword, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.passwordNew, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.passwordNewTwo, "SourceSansPro-Light.ttf");
        }
        // Each setDrawableRight uses the same mask as the block that computed its drawable, so
        // only a freshly computed drawable is applied, never the null default.
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.passwordCurrentPassword, currentPassDrawable);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.passwordNew, newPassDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.passwordNewTwo, newPassCheckDrawable);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.brisatro.mentastudio.app.usescases.updatepassword.UpdatePasswordPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // Source 1 is the back image (mCallback5) and source 2 is the submit button
        // (mCallback6).
        switch(sourceId) {
            case 1: {

                // With a null presenter either click does nothing instead of throwing; a sourceId
                // other than 1 or 2 matches no case and is ignored.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onBackPressed();
                }
                break;
            }
            case 2: {

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.updatePassword();
                }
                break;
            }
        }
    }
    /**
     * Overloads that take no component fall back to DataBindingUtil's default one.
     */
    @NonNull
    public static ActivityUpdatePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUpdatePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil matches the inflated root's layout tag to this class; root and
        // attachToRoot behave as in LayoutInflater.
        return android.databinding.DataBindingUtil.<ActivityUpdatePasswordBinding>inflate(inflater, R.layout.activity_update_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUpdatePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUpdatePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view comes back detached before bind checks its tag.
        return bind(inflater.inflate(R.layout.activity_update_password, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUpdatePasswordBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUpdatePasswordBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, including a null tag, is rejected with
        // a RuntimeException naming the tag found.
        if (!"layout/activity_update_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUpdatePasswordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter.isNewPassCheckVisible
        flag 1 (0x2L): presenter.isNewPassVisible
        flag 2 (0x4L): presenter.isCurrentPassVisible
        flag 3 (0x8L): presenter
        flag 4 (0x10L): null
    flag mapping end*/
}
