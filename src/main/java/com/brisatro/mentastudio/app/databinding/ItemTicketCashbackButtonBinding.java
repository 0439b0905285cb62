/*
 * Exposes a cashback row's label and button, ticketLabelAmount and ticketBtnCashback, found by id.
 * No variables, observables or listeners are bound here: setVariable refuses every id and
 * executeBindings has no view work. The label text and the button's click handling are set by
 * whoever holds the binding.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.item_ticket_cashback_button, the row with the pending amount and the button
 * that asks for it. It has no variables; its holder fills the id-only views.
 */
public class ItemTicketCashbackButtonBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ticket_label_amount, 1);
        sViewsWithIds.put(R.id.ticket_btn_cashback, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView ticketLabelAmount;
    @NonNull
    public final android.widget.Button ticketBtnCashback;
    // variables
    // dirty flags
    private long mDirtyFlags;

    public ItemTicketCashbackButtonBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: the root and the two id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's binding tag means a second bind of this view fails the tag check in
        // bind.
        this.mboundView0.setTag(null);
        this.ticketLabelAmount = (android.widget.TextView) bindings[1];
        this.ticketBtnCashback = (android.widget.Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit, meaning setup; its pass refreshes nothing and just resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports a pass as pending until executeBindings zeroes the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout has no variables, so the answer is false for every id.
        variableSet = false;
            return variableSet;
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
            // Nothing to bind: the pass consists of clearing the bits under the lock.
            mDirtyFlags = 0;
        }

    }
    @NonNull
    public static ItemTicketCashbackButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTicketCashbackButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot through to DataBindingUtil.inflate for
        // R.layout.item_ticket_cashback_button.
        return android.databinding.DataBindingUtil.<ItemTicketCashbackButtonBinding>inflate(inflater, R.layout.item_ticket_cashback_button, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTicketCashbackButtonBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTicketCashbackButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the root's parent-dependent layout parameters are not applied; the
        // result then goes through bind.
        return bind(inflater.inflate(R.layout.item_ticket_cashback_button, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTicketCashbackButtonBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTicketCashbackButtonBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only an unbound root of this layout passes; anything else throws a RuntimeException
        // showing the tag it found.
        if (!"layout/item_ticket_cashback_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTicketCashbackButtonBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
