/*
 * Row holder for a market list. newInstance finds the picture, title and count views inside the
 * row, and the constructor stores them together with the fragment manager and navigation used for
 * taps. setMarket fills the row from a Market: the name in regular type, a count of its campaigns
 * fetched from Data in light type, and a local picture chosen by id. A tap opens the campaign
 * section for that market, so setMarket must run before the row can be clicked.
 */
package com.brisatro.mentastudio.app.adapter.holder;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.model.Campaign;
import com.brisatro.mentastudio.app.model.Market;

import java.util.List;

public class MarketItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView title;
    private TextView desc;
    private ImageView image;
    private Market market;
    FragmentManager fm;
    NavigationInterface navigation;
    int widthImagen;

    public MarketItemViewHolder(View itemView, ImageView image, TextView title, TextView desc, FragmentManager mFm, NavigationInterface mNavigation) {
        super(itemView);

        this.image = image;
        this.title = title;
        this.desc = desc;

        DisplayMetrics dm = ApplicationConfig.getAppContext().getResources().getDisplayMetrics();
        // 200 dp in physical pixels, e.g. 600 at density 3.0.
        widthImagen = (int) (200.0F * dm.density);

        this.fm = mFm;
        this.navigation = mNavigation;

        itemView.setOnClickListener(this);
    }

    /**
     * The parent is the row's own view, not the list. If an id is absent from its layout,
     * findViewById yields null and setMarket fails when it touches that view.
     */
    public static MarketItemViewHolder newInstance(View parent, FragmentManager mFm, NavigationInterface mNavigation) {

        ImageView image = (ImageView) parent.findViewById(R.id.text_market_image);
        TextView title = (TextView) parent.findViewById(R.id.text_market_title);
        TextView desc = (TextView) parent.findViewById(R.id.text_market_products);

        return new MarketItemViewHolder(parent,image,title, desc, mFm, mNavigation);

    }

    public void setMarket(Market market){

        this.market = market;

        // Both typefaces are loaded from assets on every call.
        Typeface custom_font_light = Typeface.createFromAsset(ApplicationConfig.getAppContext().getAssets(), "SourceSansPro-Light.ttf");
        Typeface custom_font_regular = Typeface.createFromAsset(ApplicationConfig.getAppContext().getAssets(), "SourceSansPro-Regular.ttf");

        title.setText(market.getName());
        title.setTypeface(custom_font_regular);
        desc.setTypeface(custom_font_light);

        // The count uses whatever list Data.getAllCampaigns returns for these arguments. A null
        // list counts as 0, and 7 campaigns fill the string's number with 7.
        List<Campaign> items = Data.getAllCampaigns(market, false, null);
        desc.setText(ApplicationConfig.getAppContext().getString(R.string.market_campaing_products, items != null ? items.size(): 0));

        // Only ids 0, 2, 3 and 4 have a picture. Any other id shows none, also in a reused row.
        if(market.getId() == 0){
            image.setImageDrawable(ContextCompat.getDrawable(ApplicationConfig.getAppContext(), R.drawable.alimentacion));
        } else if(market.getId() == 2){
            image.setImageDrawable(ContextCompat.getDrawable(ApplicationConfig.getAppContext(), R.drawable.mascotas));
        }else if(market.getId() == 3){
            image.setImageDrawable(ContextCompat.getDrawable(ApplicationConfig.getAppContext(), R.drawable.bricolaje));
        }else if(market.getId() == 4){
            image.setImageDrawable(ContextCompat.getDrawable(ApplicationConfig.getAppContext(), R.drawable.gourmet));
        }else{
            image.setImageDrawable(null);
        }

    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();

        // The opened section receives the market id under the key MARKET, and openSection is given
        // the fm supplied at construction.
        args.putInt("MARKET", market.getId());

        navigation.openSection(FragmentType.Campaign, args, fm);

    }
}
