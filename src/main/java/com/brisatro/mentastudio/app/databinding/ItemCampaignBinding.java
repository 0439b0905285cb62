/*
 * Binds the campaign item layout: it locates seven views and exposes six of them as fields. On a
 * full pass it only sets the font of precio. It watches no observable fields, so the only dirty
 * bit it uses is the one invalidateAll sets. The static inflate and bind methods build the
 * binding, and bind rejects views whose tag does not match item_campaign.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisatro.mentastudio.app.Bindings;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.model.Campaign;

public class ItemCampaignBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps five view ids to binding indexes 2 to 6, so mapBindings finds those views by id;
        // the card at index 0 and precio at index 1 are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_producto, 2);
        sViewsWithIds.put(R.id.product_layout_favorite, 3);
        sViewsWithIds.put(R.id.product_favorite, 4);
        sViewsWithIds.put(R.id.text_preview, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }

    @NonNull
    public final ImageView imageProducto;
    @NonNull
    public final TextView precio;
    @NonNull
    public final ImageView productFavorite;
    @NonNull
    public final LinearLayout productLayoutFavorite;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView textPreview;
    @NonNull
    private final CardView cardView;
    // variables
    @Nullable
    private Campaign mCampaing;
    private long mDirtyFlags = -1L;

    public ItemCampaignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 0 means no observable fields are watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        // Builds an array of 7 views in index order; the casts below depend on each index holding
        // that widget type.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageProducto = (ImageView) bindings[2];
        this.cardView = (CardView) bindings[0];
        // Only the two views found through binding tags have their tags cleared; the views found
        // by id keep their tags.
        this.cardView.setTag(null);
        this.precio = (TextView) bindings[1];
        this.precio.setTag(null);
        this.productFavorite = (ImageView) bindings[4];
        this.productLayoutFavorite = (LinearLayout) bindings[3];
        this.progress = (ProgressBar) bindings[6];
        this.textPreview = (TextView) bindings[5];
        // Stores this binding on the root view so that it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-pass bit that executeBindings tests; the field starts at -1, and
            // this call replaces that value.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 sets the campaign; any other id returns false.
        if (2 == variableId) {
            setCampaing((Campaign) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCampaing(@Nullable Campaign campaing) {
        this.mCampaing = campaing;
    }

    @Nullable
    public Campaign getCampaing() {
        return mCampaing;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the bits under the lock, so a later invalidateAll sets the bit again
        // for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The only binding work in this layout is the font on precio, and it runs only when the
        // full-pass bit is set.
        if ((dirtyFlags & 2L) != 0L) {
            Bindings.setFont(this.precio, "SourceSansPro-Regular.ttf");
        }
    }

    @NonNull
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (ItemCampaignBinding) DataBindingUtil.inflate(inflater, R.layout.item_campaign, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks and binds the root.
        return bind(inflater.inflate(R.layout.item_campaign, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Layout inflation marks the root with this tag; any other view throws instead of being
        // bound to the wrong layout.
        if (!"layout/item_campaign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCampaignBinding(bindingComponent, view);
    }
}
