/*
 * Binds the favourites home layout: a root RelativeLayout holding a SwipeRefreshLayout, a
 * RecyclerView and an included layout wrapped by FragmentFavouritesNotiemsBinding. The static
 * tables tell mapBindings which array slot each view lands in, and the constructor casts those
 * slots into fields. The mDirtyFlags bitmask records what needs rebinding and is read and written
 * only inside synchronized(this). Invalidation, pending-binding checks and binding execution are
 * each forwarded to the nested binding, so the two stay in step. The static inflate and bind
 * methods build an instance either from a fresh inflation or from an existing view whose tag
 * matches this layout.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainContracts;

public class FragmentFavouritesHomeBinding extends ViewDataBinding {
    /**
     * Root slot 0 includes one layout, whose binding lands at array index 1.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final FragmentFavouritesNotiemsBinding empty;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private MentaMainContracts.Presenter mPresenter;
    /**
     * Bit 1 is set when the nested binding reports a change, and 4 is the full-invalidate value.
     */
    private long mDirtyFlags;
    @NonNull
    public final SwipeRefreshLayout productRefreshLayout;
    @NonNull
    public final RecyclerView recyclerViewCampaings;

    static {
        // Four slots: 0 is the root, 1 the included layout, 2 the refresh layout and 3 the
        // recycler view, and these indices must match the casts in the constructor.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"fragment_favourites_notiems"}, new int[]{1}, new int[]{R.layout.fragment_favourites_notiems});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_refresh_layout, 2);
        sViewsWithIds.put(R.id.recyclerViewCampaings, 3);
    }

    public FragmentFavouritesHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange routes to the
        // included binding.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.empty = (FragmentFavouritesNotiemsBinding) bindings[1];
        // Links the included binding to this one as its container.
        setContainedBinding(this.empty);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the plain layout tag that bind checked, so a second bind on this view would fail
        // the tag test.
        this.mboundView0.setTag(null);
        this.productRefreshLayout = (SwipeRefreshLayout) bindings[2];
        this.recyclerViewCampaings = (RecyclerView) bindings[3];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs any pending bits with the full-invalidate value.
            this.mDirtyFlags = 4;
        }
        // Cascades, so the included layout is marked for rebinding too.
        this.empty.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the nested binding counts as pending here as well.
        if (this.empty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 3 (the presenter) is accepted; any other id returns false, so the
            // caller knows nothing was set.
            case 3:
                setPresenter((MentaMainContracts.Presenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only stores the reference: no dirty bit is set, no rebind is requested, and the nested
     * binding keeps its own presenter.
     */
    public void setPresenter(@Nullable MentaMainContracts.Presenter Presenter) {
        this.mPresenter = Presenter;
    }

    @Nullable
    public MentaMainContracts.Presenter getPresenter() {
        return this.mPresenter;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding, matching the single field reserved in the
        // constructor.
        switch (localFieldId) {
            case 0:
                return onChangeEmpty((FragmentFavouritesNotiemsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEmpty(FragmentFavouritesNotiemsBinding Empty, int fieldId) {
        // Only field id 0, a change of the whole object, marks this binding dirty; other ids are
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so changes made during the pass set fresh
        // bits.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the pass only runs the nested binding.
        executeBindingsOn(this.empty);
    }

    @NonNull
    public static FragmentFavouritesHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFavouritesHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout under the given parent.
        return (FragmentFavouritesHomeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_favourites_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFavouritesHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFavouritesHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_favourites_home, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFavouritesHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFavouritesHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the layout root carries this tag; any other view, including one whose tag was
        // already cleared by a constructor, is rejected with a RuntimeException.
        if ("layout/fragment_favourites_home_0".equals(view.getTag())) {
            return new FragmentFavouritesHomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
