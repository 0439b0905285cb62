/*
 * Binds the fragment_home layout to a HomeContracts.Presenter and hands that presenter to the tab
 * strip and the pager through Bindings.setOnTabSelected and Bindings.setOnPageChanged. The
 * constructor maps the root, the TabLayout and the ViewPager, clears their binding tags and
 * requests a full pass. setPresenter stores the value and marks bit 0x1. executeBindings repeats
 * both calls whenever that bit or the setup bit 0x2 is set, so every new presenter reaches both
 * views. Instances come from the static inflate and bind methods.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.fragment_home: the market tabs and their pager, both wired to the
 * presenter. Bit 0x1 is the presenter and 0x2 the one-time setup.
 */
public class FragmentHomeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Public so callers can reach the tab strip directly, and the same holds for the pager below.
     */
    @NonNull
    public final android.support.design.widget.TabLayout tablayout;
    @NonNull
    public final android.support.v4.view.ViewPager viewpager;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.usescases.home.HomeContracts.Presenter mPresenter;
    // dirty flags
    private long mDirtyFlags;

    public FragmentHomeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots from binding tags: the root at 0, the tabs at 1 and the pager at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tablayout = (android.support.design.widget.TabLayout) bindings[1];
        this.tablayout.setTag(null);
        this.viewpager = (android.support.v4.view.ViewPager) bindings[2];
        this.viewpager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setup bit only; because executeBindings tests 0x3, this repeats both calls with
                // the current presenter, which is null on a new binding.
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
        // is accepted and stored.
        if (3 == variableId) {
            setPresenter((com.brisatro.mentastudio.app.usescases.home.HomeContracts.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.brisatro.mentastudio.app.usescases.home.HomeContracts.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so a bit set while a pass
            // is running is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's observers that variable 3 changed before the rebind is queued.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.usescases.home.HomeContracts.Presenter getPresenter() {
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
            // Example: the constructor followed by setPresenter leaves 0x3. The value is copied
            // here and reset to 0, so both calls run once with the new presenter.
            mDirtyFlags = 0;
        }
        com.brisatro.mentastudio.app.usescases.home.HomeContracts.Presenter presenter = mPresenter;
        // The tab strip and the pager report their selection to the presenter, which keeps the
        // other one on the same position.
        if ((dirtyFlags & 0x3L) != 0) {

            // Both calls get the same presenter value, null included, and the tabs get it before
            // the pager.
            com.brisatro.mentastudio.app.Bindings.setOnTabSelected(this.tablayout, presenter);
            com.brisatro.mentastudio.app.Bindings.setOnPageChanged(this.viewpager, presenter);
        }
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout throws a RuntimeException that shows the tag it found.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
