/*
 * Binds a campaign to a list row. The row shows the campaign name and either the discount text or
 * a coming-soon label, depending on whether the start date has passed. It also shows a favorite
 * heart that toggles and saves the campaign through Data, and a remote picture loaded with Glide.
 * Three constructors fill the same view fields, either from loose views or from one of two
 * generated binding classes. Binding-built holders go through bind(), while holders built from
 * loose views have no binding and are fed through setProduct directly. Tapping the row opens
 * CampaignDetailActivity, so setProduct must have run before any click.
 */
package com.brisatro.mentastudio.app.adapter.holder;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brisatro.mentastudio.app.BR;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.activity.CampaignDetailActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.databinding.ItemCampaignBinding;
import com.brisatro.mentastudio.app.databinding.ItemCampaignFeaturedBinding;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.model.Campaign;

import java.util.Date;
import java.util.Locale;

public class CampaignItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView discount;
    private ImageView image;
    private ImageView favorite;
    private LinearLayout layout_favorite;
    private TextView preview;
    private ProgressBar progress;
    /**
     * Discount text size in pixels as first read from the view; 0 means it has not been read yet.
     */
    private float discountTextSize;

    private Campaign campaign;
    FragmentManager fm;
    NavigationInterface navigation;
    /**
     * 200 dp converted to physical pixels, e.g. 400 at density 2.0; it is sent as the width in the
     * picture URL.
     */
    int widthImagen;

    /**
     * Stays null for holders made by the first constructor, so bind() cannot be used on them.
     */
    ViewDataBinding binding;

    /**
     * Takes views already found inside itemView and wires the row click here, whereas the binding
     * constructors leave that to bind().
     */
    public CampaignItemViewHolder(View itemView, ImageView image, ImageView favorite, TextView discount, LinearLayout layout_favorite, ProgressBar progress,
                                  FragmentManager mFm, NavigationInterface mNavigation, TextView textPreview) {
        super(itemView);

        this.image = image;
        this.favorite = favorite;
        this.discount = discount;
        this.layout_favorite = layout_favorite;
        this.progress = progress;
        this.fm = mFm;
        this.navigation = mNavigation;
        this.preview = textPreview;

        DisplayMetrics dm = ApplicationConfig.getAppContext().getResources().getDisplayMetrics();
        widthImagen = (int) (200.0F * dm.density);

        itemView.setOnClickListener(this);
    }


    public CampaignItemViewHolder(ViewDataBinding binding)
    {
        super(binding.getRoot());
        this.binding = binding;
        // Throws ClassCastException if a binding for any other layout is passed in.
        ItemCampaignBinding itemBinding = (ItemCampaignBinding) binding;

        this.image = itemBinding.imageProducto;
        this.discount = itemBinding.precio;
        this.favorite = itemBinding.productFavorite;
        this.layout_favorite = itemBinding.productLayoutFavorite;
        this.progress = itemBinding.progress;
        this.preview = itemBinding.textPreview;

        DisplayMetrics dm = ApplicationConfig.getAppContext().getResources().getDisplayMetrics();
        widthImagen = (int) (200.0F * dm.density);

    }

    public CampaignItemViewHolder(ItemCampaignFeaturedBinding binding)
    {
        super(binding.getRoot());
        this.binding = binding;

        this.image = binding.imageProducto;
        this.discount = binding.precio;
        this.favorite = binding.productFavorite;
        this.layout_favorite = binding.productLayoutFavorite;
        this.progress = binding.progress;
        this.preview = binding.textPreview;

        DisplayMetrics dm = ApplicationConfig.getAppContext().getResources().getDisplayMetrics();
        widthImagen = (int) (200.0F * dm.density);

    }

    /**
     * setProduct runs between setting the variable and executePendingBindings, so the binding
     * expressions and the manual view setup are both applied immediately rather than on the next
     * frame.
     */
    public void bind(Campaign cam){
        // data binding variable id of the campaign
        binding.setVariable(BR.campaing, cam);
        setProduct(cam);
        binding.executePendingBindings();
        itemView.setOnClickListener(this);
    }


    public void setProduct(final Campaign campaign) {
        this.campaign = campaign;

        // The typeface is loaded from assets on every bind.
        Typeface custom_font_light = Typeface.createFromAsset(ApplicationConfig.getAppContext().getAssets(), "SourceSansPro-Light.ttf");
        discount.setTypeface(custom_font_light);
        preview.setTypeface(custom_font_light);

        preview.setText(campaign.getName());

        Date now = new Date();
        // The layout's size, kept before any not-started campaign shrinks it, for a reused row.
        if (discountTextSize == 0) discountTextSize = discount.getTextSize();

        // Because after() is strict, a campaign whose start equals the current instant still
        // counts as not started; the check uses the device clock.
        if(now.after(campaign.getStartDateAsDate())){
            discount.setText(campaign.getDiscounttratado());
            discount.setTextSize(TypedValue.COMPLEX_UNIT_PX, discountTextSize);
        } else {
            discount.setText(
                    ApplicationConfig.getAppContext().getResources().getString(R.string.campaign_commingsoon));
            // This overload takes sp, while the started branch restores the saved pixel size with
            // COMPLEX_UNIT_PX, so a reused row gets its original size back.
            discount.setTextSize(15);
        }



        //Agregar favorito
        if (campaign.isItFavorite()) {
            favorite.setImageResource(R.drawable.corazon_on);
        } else {
            favorite.setImageResource(R.drawable.corazon_off);
        }



        layout_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                campaign.setItFavorite(!campaign.isItFavorite());

                Data.updateInsertCampaign(campaign);

                if (campaign.isItFavorite()) {
                    favorite.setImageResource(R.drawable.corazon_on);
                } else {
                    favorite.setImageResource(R.drawable.corazon_off);
                }
            }
        });


        if(campaign.isItFavorite())
        {
            favorite.setImageResource(R.drawable.ic_heart_on);
        }
        else
        {
            favorite.setImageResource(R.drawable.ic_heart_off);
        }

        layout_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is flipped on the same Campaign object the row holds and persisted
                // before the icon is redrawn to match it.
                campaign.setItFavorite(!campaign.isItFavorite());

                Data.updateInsertCampaign(campaign);

                if(campaign.isItFavorite())
                {
                    favorite.setImageResource(R.drawable.ic_heart_on);
                }
                else
                {
                    favorite.setImageResource(R.drawable.ic_heart_off);
                }
            }
        });



        // The spinner is hidden before the load starts, so no progress shows while Glide fetches.
        progress.setVisibility(View.GONE);

        // Glide resizes the decoded picture to 200 by 200 pixels, whatever width widthImagen asks
        // the server for.
        RequestOptions options = RequestOptions.overrideOf(200, 200);

        // The URL carries widthImagen and the campaign id; calling into() on a reused ImageView
        // replaces that view's earlier Glide request.
        Glide.with(image.getContext())
                .load(String.format(Locale.getDefault(),
                        "http://media.example:10000/width/%d/imagen/campaign_%d",
                        widthImagen, campaign.getId()))
                .apply(options)
                .into(image);


    }

    /**
     * Passes the campaign id under ID_PRODUCTO and its name under title_header, starting the
     * activity from the tapped view's context.
     */
    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();

        args.putInt("ID_PRODUCTO", campaign.getId());
        args.putString("title_header", campaign.getName());

        Intent intent = new Intent(v.getContext(), CampaignDetailActivity.class);
        intent.putExtras(args);
        v.getContext().startActivity(intent);
    }
}
