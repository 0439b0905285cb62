/*
 * Binds the market detail layout to a MarketDetailContracts.Presenter. The constructor captures
 * the root, a back image, a TabLayout and a ViewPager by binding tag, then requests a first pass.
 * executeBindings passes the current presenter to Bindings.setOnTabSelected and
 * Bindings.setOnPageChanged whenever the presenter bit or the setup bit is set. It sets the back
 * image's click listener only on setup. That click returns through _internalCallbackOnClick, which
 * calls presenter.onBackClicl if a presenter is set. Static inflate and bind create instances, and
 * bind checks the root's layout tag first.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.activity_market_detail: a back button, the category tabs and their pager,
 * both wired to the presenter. Bit 0x1 is the presenter and 0x2 the one-time setup.
 */
public class ActivityMarketDetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all four views are found by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This is the back image; its clicks go to presenter.onBackClicl.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * The tab strip is public so code outside can reach it; the bindings here only attach a
     * presenter listener to it.
     */
    @NonNull
    public final android.support.design.widget.TabLayout tablayout;
    /**
     * The pager is public in the same way; executeBindings only gives it the presenter as a
     * page-change listener.
     */
    @NonNull
    public final android.support.v4.view.ViewPager viewpager;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.usescases.marketdetail.MarketDetailContracts.Presenter mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags;

    /**
     * Reached from bind after the root's tag has been checked.
     */
    public ActivityMarketDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The 4 is the slot count: the root at index 0 and the three children at 1 to 3, cast
        // below in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tablayout = (android.support.design.widget.TabLayout) bindings[2];
        this.tablayout.setTag(null);
        this.viewpager = (android.support.v4.view.ViewPager) bindings[3];
        this.viewpager.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // listeners
        this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Leaves the bits at 0x2, so the first pass attaches the click listener and both presenter
        // listeners. The presenter listeners get whatever presenter is set by then, possibly null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1, which loses nothing because 0x2 also falls inside
                // the 0x3 mask that rebinds the presenter.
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
        // Id 3 routes to setPresenter; other ids leave the binding unchanged and return false.
        if (3 == variableId) {
            setPresenter((com.brisatro.mentastudio.app.usescases.marketdetail.MarketDetailContracts.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.brisatro.mentastudio.app.usescases.marketdetail.MarketDetailContracts.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x3 mask, so the next pass hands the new presenter to both
            // the tab and page listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // Notifies observers of this binding first, then requests the pass that applies the
        // change.
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.usescases.marketdetail.MarketDetailContracts.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered here, matching the 0 passed to super, so this always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a setPresenter made during the pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy ensures both listener calls get the same presenter even if the field
        // changes meanwhile.
        com.brisatro.mentastudio.app.usescases.marketdetail.MarketDetailContracts.Presenter presenter = mPresenter;
        // The tab strip and the pager report their selection to the presenter, which keeps the
        // other one on the same position.
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after setPresenter the bits are 0x1. 0x1 & 0x3 is nonzero, so these two
            // calls run; 0x1 & 0x2 is zero, so the click listener is not set again.
            com.brisatro.mentastudio.app.Bindings.setOnTabSelected(this.tablayout, presenter);
            com.brisatro.mentastudio.app.Bindings.setOnPageChanged(this.viewpager, presenter);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // mCallback1 never changes, so it is set only on setup.
            this.mboundView1.setOnClickListener(this.mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.brisatro.mentastudio.app.usescases.marketdetail.MarketDetailContracts.Presenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // There is no switch on sourceId because the only callback is id 1, so every click here
        // comes from the back image.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            // Skipped when no presenter has been set.
            presenter.onBackClicl();
        }
    }
    @NonNull
    public static ActivityMarketDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMarketDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates R.layout.activity_market_detail through DataBindingUtil, attaching it to root
        // when asked.
        return android.databinding.DataBindingUtil.<ActivityMarketDetailBinding>inflate(inflater, R.layout.activity_market_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMarketDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMarketDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and validates the result through bind.
        return bind(inflater.inflate(R.layout.activity_market_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMarketDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMarketDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root from any other layout fails here, before the constructor casts any view.
        if (!"layout/activity_market_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMarketDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
