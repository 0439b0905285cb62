/*
 * Binds the registration form to a RegistrationActivity presenter and keeps two of its
 * ObservableBoolean fields in step with the views. executeBindings reads presenter.isFemale and
 * presenter.isPassVisible and registers each under a local slot, so a value change sets its dirty
 * bit through onFieldChange. It then applies them: the two radio buttons are checked opposite to
 * each other, and the password field shows one of two end icons. Setup-only work applies fonts to
 * ten views and attaches three click callbacks. _internalCallbackOnClick turns those callbacks
 * into setFemale(true), setFemale(false) or attempRegistration on the current presenter. Static
 * inflate and bind create instances after checking the root's layout tag.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.activity_registration. Bit 0x1 is presenter.isFemale, 0x2
 * presenter.isPassVisible, 0x4 the presenter and 0x8 the one-time setup. The gender radio buttons
 * follow isFemale and the password field's end icon follows isPassVisible.
 */
public class ActivityRegistrationBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds slots for views found by id instead of binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These two views have only ids. Their slots 10 and 11 follow the nine tagged children,
        // and their tags are not cleared in the constructor.
        sViewsWithIds.put(R.id.navigation_back, 10);
        sViewsWithIds.put(R.id.register_ck_terms, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The views at slots 1 to 11 are public; the root at 0 stays private.
     */
    @NonNull
    public final android.widget.EditText registerMail;
    @NonNull
    public final android.widget.EditText registerName;
    @NonNull
    public final android.widget.EditText registerBirthday;
    @NonNull
    public final android.widget.EditText registerCp;
    /**
     * Its checked state follows presenter.isFemale.get(), and its clicks become setFemale(true).
     */
    @NonNull
    public final android.widget.RadioButton female;
    /**
     * Always checked opposite to female; its clicks become setFemale(false).
     */
    @NonNull
    public final android.widget.RadioButton male;
    /**
     * Its right-hand drawable follows presenter.isPassVisible.
     */
    @NonNull
    public final android.widget.EditText registerPassword;
    @NonNull
    public final android.widget.TextView registerCkTermsText;
    @NonNull
    public final android.widget.Button registerButton;
    /**
     * Found by id only; no binding or listener in this class touches it.
     */
    @NonNull
    public final android.widget.ImageView navigationBack;
    /**
     * Also found by id only and left unbound here.
     */
    @NonNull
    public final android.widget.CheckBox registerCkTerms;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.activity.RegistrationActivity mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * There are three callbacks, with sourceIds 1 to 3: female, male and the register button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags;

    public ActivityRegistrationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots: 0 for isFemale and 1 for isPassVisible,
        // matching updateRegistration and the onFieldChange cases.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // The 12 is the slot count: root at 0, tagged children at 1 to 9, and the two id-only
        // views at 10 and 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.registerMail = (android.widget.EditText) bindings[1];
        this.registerMail.setTag(null);
        this.registerName = (android.widget.EditText) bindings[2];
        this.registerName.setTag(null);
        this.registerBirthday = (android.widget.EditText) bindings[3];
        this.registerBirthday.setTag(null);
        this.registerCp = (android.widget.EditText) bindings[4];
        this.registerCp.setTag(null);
        this.female = (android.widget.RadioButton) bindings[5];
        this.female.setTag(null);
        this.male = (android.widget.RadioButton) bindings[6];
        this.male.setTag(null);
        this.registerPassword = (android.widget.EditText) bindings[7];
        this.registerPassword.setTag(null);
        this.registerCkTermsText = (android.widget.TextView) bindings[8];
        this.registerCkTermsText.setTag(null);
        this.registerButton = (android.widget.Button) bindings[9];
        this.registerButton.setTag(null);
        this.navigationBack = (android.widget.ImageView) bindings[10];
        this.registerCkTerms = (android.widget.CheckBox) bindings[11];
        setRootTag(root);
        // listeners
        this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Leaves the bits at 0x8, which lies in 0xf, 0xd and 0xe, so the first pass reads and
        // registers both observables and applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits; 0x8 already covers everything 0x1, 0x2 and 0x4 would
                // trigger.
                mDirtyFlags = 0x8L;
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
        // Id 3 goes to setPresenter; any other id returns false.
        if (3 == variableId) {
            setPresenter((com.brisatro.mentastudio.app.activity.RegistrationActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.brisatro.mentastudio.app.activity.RegistrationActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so the next pass re-reads both observables from the
            // new presenter and registers them in place of the old ones.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.activity.RegistrationActivity getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; any other slot is ignored and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterIsFemale((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePresenterIsPassVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterIsFemale(android.databinding.ObservableBoolean PresenterIsFemale, int fieldId) {
        // Only fieldId 0, the id an ObservableBoolean reports when its value changes, counts.
        // Returning true tells the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsPassVisible(android.databinding.ObservableBoolean PresenterIsPassVisible, int fieldId) {
        // The same rule applies here, but it marks 0x2 so that only the password icon is
        // recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock, so a value change during the pass sets its bit for the next
            // pass.
            mDirtyFlags = 0;
        }
        com.brisatro.mentastudio.app.activity.RegistrationActivity presenter = mPresenter;
        // These defaults stand when the presenter or an observable is null: female unchecked, male
        // checked, and the visibility-off icon.
        android.databinding.ObservableBoolean presenterIsFemale = null;
        boolean presenterIsFemaleGet = false;
        android.databinding.ObservableBoolean presenterIsPassVisible = null;
        boolean presenterIsPassVisibleGet = false;
        android.graphics.drawable.Drawable passwordDrawable = null;
        // 0xf covers every bit; the inner masks narrow the reads to what changed.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd = isFemale | presenter | setup.
            if ((dirtyFlags & 0xdL) != 0) {

                    // With a null presenter the observable stays null, and null is what gets
                    // registered below.
                    if (presenter != null) {
                        // read presenter.isFemale
                        presenterIsFemale = presenter.isFemale;
                    }
                    // Registers slot 0 with the observable just read, so its later changes come
                    // back through onChangePresenterIsFemale.
                    updateRegistration(0, presenterIsFemale);


                    if (presenterIsFemale != null) {
                        // read presenter.isFemale.get()
                        presenterIsFemaleGet = presenterIsFemale.get();
                    }
            }
            // 0xe = isPassVisible | presenter | setup.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (presenter != null) {
                        // read presenter.isPassVisible
                        presenterIsPassVisible = presenter.isPassVisible;
                    }
                    // Registers slot 1 in the same way, so isPassVisible changes come back through
                    // onChangePresenterIsPassVisible.
                    updateRegistration(1, presenterIsPassVisible);


                    // A missing observable leaves the value false, which selects the
                    // visibility-off icon.
                    if (presenterIsPassVisible != null) {
                        // read presenter.isPassVisible.get()
                        presenterIsPassVisibleGet = presenterIsPassVisible.get();
                    }


                    // read presenter.isPassVisible.get() ? @drawable/ic_visibility_black : @drawable/ic_visibility_off_black
                    passwordDrawable = presenterIsPassVisibleGet ? getDrawableFromResource(this.registerPassword, R.drawable.ic_visibility_black) : getDrawableFromResource(this.registerPassword, R.drawable.ic_visibility_off_black);
            }
        }
        // Example: after isFemale changes, the bits are 0x1. 0x1 & 0x8 is 0, so this block is
        // skipped, and the icon block is skipped too since 0x1 & 0xe is 0. Only the radio buttons
        // update.
        if ((dirtyFlags & 0x8L) != 0) {

            com.brisatro.mentastudio.app.Bindings.setFont(this.registerMail, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.registerName, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.registerBirthday, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.registerCp, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.female, "SourceSansPro-Light.ttf");
            this.female.setOnClickListener(this.mCallback1);
            com.brisatro.mentastudio.app.Bindings.setFont(this.male, "SourceSansPro-Light.ttf");
            this.male.setOnClickListener(this.mCallback2);
            com.brisatro.mentastudio.app.Bindings.setFont(this.registerPassword, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.registerCkTermsText, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.registerButton, "SourceSansPro-Regular.ttf");
            this.registerButton.setOnClickListener(this.mCallback3);
        }
        // Both buttons are set from the one value read above, so one shows checked and the other
        // unchecked.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.female, presenterIsFemaleGet);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.male, !presenterIsFemaleGet);
        }
        // The password touch handler measures this icon, so it is set on the first pass.
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: isPassVisible true gives ic_visibility_black; false or missing gives
            // ic_visibility_off_black.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.registerPassword, passwordDrawable);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.brisatro.mentastudio.app.activity.RegistrationActivity presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // sourceId is the number each callback got in the constructor; an unknown id matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {
                // A null presenter turns any of these clicks into a no-op.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    // Passes true to the presenter; the radios' shown state comes from
                    // presenter.isFemale when the 0xd block runs.
                    presenter.setFemale(true);
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    // Passes false for the male button, under the same rule.
                    presenter.setFemale(false);
                }
                break;
            }
            case 3: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    // The register button's only action.
                    presenter.attempRegistration();
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_registration into root when attachToRoot is
        // true and returns this binding.
        return android.databinding.DataBindingUtil.<ActivityRegistrationBinding>inflate(inflater, R.layout.activity_registration, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates through bind.
        return bind(inflater.inflate(R.layout.activity_registration, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRegistrationBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistrationBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root from another layout fails here with a RuntimeException before the constructor
        // casts any of its twelve slots.
        if (!"layout/activity_registration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegistrationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter.isFemale
        flag 1 (0x2L): presenter.isPassVisible
        flag 2 (0x4L): presenter
        flag 3 (0x8L): null
    flag mapping end*/
}
