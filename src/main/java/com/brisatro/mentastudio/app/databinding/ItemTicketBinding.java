/*
 * Exposes the six views of a ticket row, ticketIco through ticketImage, as fields found by id,
 * with nothing bound by an expression. setVariable refuses every id and executeBindings only
 * clears its bit. The text, images and visibility of these views, including whether ticketImage
 * shows, are all set by the code that holds the binding.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.item_ticket, one ticket row with its image hidden until the row is tapped.
 * It has no variables; its holder fills the id-only views.
 */
public class ItemTicketBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ticket_ico, 1);
        sViewsWithIds.put(R.id.ticket_date, 2);
        sViewsWithIds.put(R.id.ticket_super, 3);
        sViewsWithIds.put(R.id.ticket_status, 4);
        sViewsWithIds.put(R.id.ticket_amount, 5);
        sViewsWithIds.put(R.id.ticket_image, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView ticketIco;
    @NonNull
    public final android.widget.TextView ticketDate;
    @NonNull
    public final android.widget.TextView ticketSuper;
    @NonNull
    public final android.widget.TextView ticketStatus;
    @NonNull
    public final android.widget.TextView ticketAmount;
    @NonNull
    public final android.widget.ImageView ticketImage;
    // variables
    // dirty flags
    private long mDirtyFlags;

    public ItemTicketBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: the root plus the six id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is the only view with a binding tag. Once it is cleared, binding the same view
        // again fails the check in bind.
        this.mboundView0.setTag(null);
        this.ticketIco = (android.widget.ImageView) bindings[1];
        this.ticketDate = (android.widget.TextView) bindings[2];
        this.ticketSuper = (android.widget.TextView) bindings[3];
        this.ticketStatus = (android.widget.TextView) bindings[4];
        this.ticketAmount = (android.widget.TextView) bindings[5];
        this.ticketImage = (android.widget.ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The setup bit alone; the pass it schedules touches no view.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means the scheduled pass has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist in this layout, so any id returns false and nothing is stored.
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
            // With no bound expressions, resetting the bits is all this pass does.
            mDirtyFlags = 0;
        }

    }
    @NonNull
    public static ItemTicketBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTicketBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates R.layout.item_ticket under root and returns this
        // binding type for it.
        return android.databinding.DataBindingUtil.<ItemTicketBinding>inflate(inflater, R.layout.item_ticket, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTicketBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTicketBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout_ parameters that need one are ignored,
        // then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.item_ticket, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTicketBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTicketBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not this layout's root, and a root already bound, since the
        // constructor cleared its tag; the exception shows the tag found.
        if (!"layout/item_ticket_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTicketBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
