/*
 * Binds a layout whose LinearLayout root holds an ImageView and a TextView. mapBindings fills a
 * three-slot array using the id table, and the constructor casts slots 0 to 2 into fields. The
 * binding observes no fields and has no expressions, so mDirtyFlags is only set by invalidateAll
 * and cleared by executeBindings. FragmentFavouritesHomeBinding includes this layout and calls its
 * invalidateAll, hasPendingBindings and executeBindings from its own.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainContracts;

public class FragmentFavouritesNotiemsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView campaingNotitems;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final ImageView heartLogo;
    @Nullable
    private MentaMainContracts.Presenter mPresenter;
    private long mDirtyFlags;

    static {
        // No included layouts here, unlike the home layout.
        sIncludes = null;
        // Slot 0 is the root, so only the two inner views need ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.heart_logo, 1);
        sViewsWithIds.put(R.id.campaing_notitems, 2);
    }

    public FragmentFavouritesNotiemsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed local fields, and onFieldChange accordingly always returns
        // false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.campaingNotitems = (TextView) bindings[2];
        this.emptyLayout = (LinearLayout) bindings[0];
        // Clears the plain layout tag that bind checked, so a second bind on this view would fail.
        this.emptyLayout.setTag(null);
        this.heartLogo = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is this class's full-invalidate value; the parent also reaches this through its
            // own invalidateAll.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Only its own flags count, since it contains no nested binding.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Accepts the presenter under the same id 3 as the parent; other ids return false.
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
     * Stores only; executeBindings never reads it.
     */
    public void setPresenter(@Nullable MentaMainContracts.Presenter Presenter) {
        this.mPresenter = Presenter;
    }

    @Nullable
    public MentaMainContracts.Presenter getPresenter() {
        return this.mPresenter;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report is declined.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Clears the flags under the lock; with no expressions there are no views to update.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentFavouritesNotiemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFavouritesNotiemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout under the given parent.
        return (FragmentFavouritesNotiemsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_favourites_notiems, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFavouritesNotiemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFavouritesNotiemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_favourites_notiems, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFavouritesNotiemsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFavouritesNotiemsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the layout root carries this tag; any other view is rejected with a
        // RuntimeException.
        if ("layout/fragment_favourites_notiems_0".equals(view.getTag())) {
            return new FragmentFavouritesNotiemsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
