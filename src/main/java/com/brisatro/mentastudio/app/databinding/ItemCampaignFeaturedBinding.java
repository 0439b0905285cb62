/*
 * Holds typed references to the views of a featured-campaign card and applies one font to precio
 * on its first pass. A Campaign can be handed in through setCampaing or setVariable, but it is
 * only stored: executeBindings reads no variable. Every other view is therefore filled by whatever
 * code holds this binding, through its public fields.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.item_campaign_featured, the full-width card of a featured campaign. Like
 * item_campaign, only the precio font is set from code and the id-only views are exposed as
 * fields.
 */
public class ItemCampaignFeaturedBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of the five views exposed as fields but bound to no expression, placed at slots 2 to 6,
     * after the card at 0 and precio at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_producto, 2);
        sViewsWithIds.put(R.id.product_layout_favorite, 3);
        sViewsWithIds.put(R.id.product_favorite, 4);
        sViewsWithIds.put(R.id.text_preview, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.widget.TextView precio;
    @NonNull
    public final android.widget.ImageView imageProducto;
    @NonNull
    public final android.widget.LinearLayout productLayoutFavorite;
    @NonNull
    public final android.widget.ImageView productFavorite;
    @NonNull
    public final android.widget.TextView textPreview;
    @NonNull
    public final android.widget.ProgressBar progress;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.model.Campaign mCampaing;
    // dirty flags
    private long mDirtyFlags;

    public ItemCampaignFeaturedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots are reserved; nothing here is watched, so onFieldChange has no case
        // to match.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: the two tagged views plus the five id views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        // Only slots 0 and 1 carry binding tags, and they are cleared here. Clearing the root's
        // tag also makes a second bind of this view fail the check in bind.
        this.cardView.setTag(null);
        this.precio = (android.widget.TextView) bindings[1];
        this.precio.setTag(null);
        this.imageProducto = (android.widget.ImageView) bindings[2];
        this.productLayoutFavorite = (android.widget.LinearLayout) bindings[3];
        this.productFavorite = (android.widget.ImageView) bindings[4];
        this.textPreview = (android.widget.TextView) bindings[5];
        this.progress = (android.widget.ProgressBar) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the setup bit and the only bit that executeBindings tests.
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
        // Id 2 is campaing; any other id returns false, so the caller knows this layout lacks that
        // variable.
        if (2 == variableId) {
            setCampaing((com.brisatro.mentastudio.app.model.Campaign) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCampaing(@Nullable com.brisatro.mentastudio.app.model.Campaign Campaing) {
        // Only stores the value for getCampaing. No dirty bit is set and no rebind is requested,
        // so setting a campaign changes no view.
        this.mCampaing = Campaing;
    }
    @Nullable
    public com.brisatro.mentastudio.app.model.Campaign getCampaing() {
        return mCampaing;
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
            // The bits are copied and cleared under the lock, so an invalidateAll that races with
            // this pass gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on the first pass and after any later invalidateAll; precio's text itself is never
        // set here.
        if ((dirtyFlags & 0x2L) != 0) {

            com.brisatro.mentastudio.app.Bindings.setFont(this.precio, "SourceSansPro-Regular.ttf");
        }
    }
    @NonNull
    public static ItemCampaignFeaturedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to DataBindingUtil.inflate with the default component, which inflates
        // R.layout.item_campaign_featured under root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCampaignFeaturedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemCampaignFeaturedBinding>inflate(inflater, R.layout.item_campaign_featured, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCampaignFeaturedBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCampaignFeaturedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's parent-dependent layout parameters are dropped,
        // then checks and binds the result.
        return bind(inflater.inflate(R.layout.item_campaign_featured, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCampaignFeaturedBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCampaignFeaturedBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag, and the constructor clears it; any other view,
        // or a root already bound, throws with the tag it found.
        if (!"layout/item_campaign_featured_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCampaignFeaturedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): campaing
        flag 1 (0x2L): null
    flag mapping end*/
}
