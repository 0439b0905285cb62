/*
 * Binds the main screen layout to a MentaMainContracts.Presenter. The root and bottom navigation
 * are found by binding tag, and the fragment container by its id. On the setup pass,
 * executeBindings turns on the navigation's animation through Bindings.setAnimation. On setup or a
 * presenter change, it passes the presenter to Bindings.setOnNavigationItemSelected. There are no
 * click callbacks here, so the presenter reaches the view only through that call. Static inflate
 * and bind create instances after checking the root's layout tag.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.activity_menta_main: the tab container and the bottom navigation, whose
 * item selection goes to the presenter. Bit 0x1 is the presenter and 0x2 the one-time setup.
 */
public class ActivityMentaMainBinding extends ViewDataBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have no binding tag to their slot in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The fragment container has only an id, so it takes slot 2 by id, and its tag is not
        // cleared in the constructor.
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Public so code outside can reach the navigation view; its selection listener is set in
     * executeBindings.
     */
    @NonNull
    public final com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx bottomNav;
    /**
     * Nothing in this binding binds to the container; it is only exposed.
     */
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.usescases.mentamain.MentaMainContracts.Presenter mPresenter;
    // dirty flags
    private long mDirtyFlags;

    /**
     * Reached from bind after the root tag check.
     */
    public ActivityMentaMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The 3 is the slot count: root at 0, navigation at 1 by tag, container at 2 by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bottomNav = (com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx) bindings[1];
        this.bottomNav.setTag(null);
        this.fragmentContainer = (android.widget.FrameLayout) bindings[2];
        // Stores this binding on the root view.
        setRootTag(root);
        // Leaves the bits at 0x2, which lies inside both masks in executeBindings, so the first
        // pass does the setup and installs the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits; 0x2 alone still reaches both blocks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the presenter id also passed to notifyPropertyChanged; other ids return false
        // and change nothing.
        if (3 == variableId) {
            setPresenter((com.brisatro.mentastudio.app.usescases.mentamain.MentaMainContracts.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.brisatro.mentastudio.app.usescases.mentamain.MentaMainContracts.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x1 reaches only the 0x3 block, so a new presenter re-sets the listener but not the
            // animation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.usescases.mentamain.MentaMainContracts.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (super got 0), so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared together under the lock, so changes made during the
            // pass wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once; it may be null before setPresenter and is passed on as is.
        com.brisatro.mentastudio.app.usescases.mentamain.MentaMainContracts.Presenter presenter = mPresenter;
        if ((dirtyFlags & 0x2L) != 0) {

            // Example: after setPresenter the bits are 0x1, and 0x1 & 0x2 = 0, so the animation
            // call is skipped.
            com.brisatro.mentastudio.app.Bindings.setAnimation(this.bottomNav, true);
        }
        // The only caller of the presenter's onNavigationItemSelected, so setSelectedItemId also
        // switches the tab.
        if ((dirtyFlags & 0x3L) != 0) {

            com.brisatro.mentastudio.app.Bindings.setOnNavigationItemSelected(this.bottomNav, presenter);
        }
    }
    @NonNull
    public static ActivityMentaMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMentaMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_menta_main into root when attachToRoot is
        // true and returns this binding.
        return android.databinding.DataBindingUtil.<ActivityMentaMainBinding>inflate(inflater, R.layout.activity_menta_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMentaMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMentaMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks and binds through bind.
        return bind(inflater.inflate(R.layout.activity_menta_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMentaMainBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMentaMainBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout fails here with a RuntimeException before any cast
        // is made.
        if (!"layout/activity_menta_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMentaMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
