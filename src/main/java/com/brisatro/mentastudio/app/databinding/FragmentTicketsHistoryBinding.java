/*
 * Holds typed references to the tickets history screen's views and a presenter slot, with no view
 * bound to any expression. The constructor maps the five views from the root, and executeBindings
 * only clears the pending bits. Every view update must therefore be done by calling code through
 * the public fields such as ticketsRecycler and emptyTicketsLayout. Instances come from the static
 * inflate and bind methods, which check the root view's layout tag.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.usescases.tickets.TicketsPresenter;

public class FragmentTicketsHistoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Every view except the root is found by resource id and stored at slots 1 to 4 of the
        // array built in the constructor; the root sits at slot 0.
        sViewsWithIds.put(R.id.tickets_recycler, 1);
        sViewsWithIds.put(R.id.empty_tickets_layout, 2);
        sViewsWithIds.put(R.id.heart_logo, 3);
        sViewsWithIds.put(R.id.campaing_notitems, 4);
    }
    // views
    @NonNull
    public final android.widget.TextView campaingNotitems;
    @NonNull
    public final android.widget.RelativeLayout emptyTicketsLayout;
    @NonNull
    public final android.widget.ImageView heartLogo;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView ticketsRecycler;
    // variables
    @Nullable
    private TicketsPresenter mPresenter;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FragmentTicketsHistoryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Fills a five-slot array in one walk of the tree; each cast assumes its slot holds the
        // view type the layout declares at that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.campaingNotitems = (android.widget.TextView) bindings[4];
        this.emptyTicketsLayout = (android.widget.RelativeLayout) bindings[2];
        this.heartLogo = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ticketsRecycler = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        // Sets bit 0x2 so a first pass is pending, though that pass changes no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the presenter, belongs to this layout; any other id returns false
        // and stores nothing.
        if (3 == variableId) {
            setPresenter((TicketsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the presenter: no bit is set and no rebind is requested, since no expression
     * reads it.
     */
    public void setPresenter(@Nullable TicketsPresenter Presenter) {
        this.mPresenter = Presenter;
    }
    @Nullable
    public TicketsPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the pending bits so hasPendingBindings turns false; there are no expressions
            // to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentTicketsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTicketsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil to build this binding; attachToRoot decides whether the
        // view is also added to root.
        return (FragmentTicketsHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tickets_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTicketsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTicketsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and binds the new root.
        return bind(inflater.inflate(R.layout.fragment_tickets_history, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTicketsHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTicketsHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so bind cannot wrap some other
        // layout's root.
        if (!"layout/fragment_tickets_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTicketsHistoryBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
