/*
 * Connects the onboarding layout's views to an OnBoardingActivity presenter. Construction maps the
 * inflated view tree into view fields by index, then a rebind pass applies fonts, turns off
 * swiping on the pager and installs one click listener on the login text. The shared state is one
 * dirty-flag word guarded by the binding's own lock: setPresenter and invalidateAll mark bits and
 * request a rebind, and executeBindings later takes and clears them. Login clicks travel through
 * the callback object back into _internalCallbackOnClick, which reads the presenter at click time.
 * Instances come from the static inflate and bind entry points, which check the root view's tag
 * first.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

public class ActivityOnboadingBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views carry an id but no bound expression, so mapBindings finds them by id and stores
     * them at the given slots: the container at 5 and the round image at 6, after the five tagged
     * views at 0 to 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_container, 5);
        sViewsWithIds.put(R.id.btn_viewPager_round, 6);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout btnContainer;
    @NonNull
    public final android.widget.Button btnViewPager;
    @NonNull
    public final android.widget.ImageView btnViewPagerRound;
    @NonNull
    public final com.brisatro.mentastudio.app.util.CustomViewPager guidePager;
    @NonNull
    public final android.widget.TextView loginBtn;
    @NonNull
    private final android.widget.RelativeLayout boundView0;
    @NonNull
    public final android.widget.TextView onboardingText;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.activity.OnBoardingActivity mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    // dirty flags
    private long mDirtyFlags;

    /**
     * Expects root to be the layout's top view. mapBindings fills a 7-slot array (indices 0 to 6),
     * and each cast below relies on the layout putting that view type at that index. The 0 passed
     * to super means no observable fields are watched.
     */
    public ActivityOnboadingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits stay set only until invalidateAll at the end of the constructor replaces them
        // with the initial-bind bit.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnContainer = (android.widget.RelativeLayout) bindings[5];
        this.btnViewPager = (android.widget.Button) bindings[3];
        // Only views found by binding tag have their tags cleared; the two views at slots 5 and 6
        // were found by id and keep theirs.
        this.btnViewPager.setTag(null);
        this.btnViewPagerRound = (android.widget.ImageView) bindings[6];
        this.guidePager = (com.brisatro.mentastudio.app.util.CustomViewPager) bindings[1];
        this.guidePager.setTag(null);
        this.loginBtn = (android.widget.TextView) bindings[4];
        this.loginBtn.setTag(null);
        this.boundView0 = (android.widget.RelativeLayout) bindings[0];
        this.boundView0.setTag(null);
        this.onboardingText = (android.widget.TextView) bindings[2];
        this.onboardingText.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback14 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first executeBindings pass, which is the only place fonts, the
        // non-swipeable pager and the click listener are applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending presenter bit is replaced; executeBindings
                // in this class acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or invalidateAll until the next executeBindings takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id accepted. Any other id returns false and changes nothing, and
        // a value of the wrong type fails the cast with ClassCastException.
        if (3 == variableId) {
            setPresenter((com.brisatro.mentastudio.app.activity.OnBoardingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * executeBindings does not use the presenter; only the click handler reads mPresenter, at the
     * moment of the click, so a new presenter takes effect without waiting for the rebind.
     */
    public void setPresenter(@Nullable com.brisatro.mentastudio.app.activity.OnBoardingActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.activity.OnBoardingActivity getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (super got 0), so there is never a field change to
        // handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // marks fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brisatro.mentastudio.app.activity.OnBoardingActivity presenter = mPresenter;
        // Set only on the first pass or after invalidateAll. Fonts, swiping and the listener are
        // fixed values, so later presenter changes do not repeat this work.
        if ((dirtyFlags & 0x2L) != 0) {

            com.brisatro.mentastudio.app.Bindings.setFont(this.btnViewPager, "SourceSansPro-Regular.ttf");
            com.brisatro.mentastudio.app.Bindings.setSwipeable(this.guidePager, false);
            com.brisatro.mentastudio.app.Bindings.setFont(this.loginBtn, "SourceSansPro-Light.ttf");
            this.loginBtn.setOnClickListener(this.mCallback14);
            com.brisatro.mentastudio.app.Bindings.setFont(this.onboardingText, "SourceSansPro-Light.ttf");
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.brisatro.mentastudio.app.activity.OnBoardingActivity presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // sourceId is not checked because 1 is the only callback. With a null presenter a login
        // click does nothing instead of throwing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.onClickLogin();
        }
    }
    @NonNull
    public static ActivityOnboadingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOnboadingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil lets it match the inflated root's layout tag to this
        // class; root and attachToRoot behave as in LayoutInflater.
        return android.databinding.DataBindingUtil.<ActivityOnboadingBinding>inflate(inflater, R.layout.activity_onboading, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOnboadingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOnboadingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view comes back detached, and bind then checks its tag.
        return bind(inflater.inflate(R.layout.activity_onboading, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOnboadingBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOnboadingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, including a null tag, is rejected with
        // a RuntimeException that names the tag found.
        if (!"layout/activity_onboading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOnboadingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
