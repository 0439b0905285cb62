/*
 * Shows the detail screen for one campaign. It reads a campaign id from the fragment arguments,
 * loads the campaign from Data, and fills the image, title, discount, description and conditions
 * in a light font. A heart icon flips the campaign's favourite flag, saves it through Data, and
 * asks the last resumed campaigns list to reload. The options menu is replaced with a share menu
 * that sends the loaded campaign as plain text. The campaign field is assigned only in
 * onCreateView, so sharing and favouriting depend on that load.
 */
package com.brisatro.mentastudio.app.fragment.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.model.Campaign;

import java.text.DecimalFormat;

public class CampaignDetailFragment extends ParentFragment {

    public static final String TAG = "ProductDetailActivity";
    private Campaign campaign;
    TextView cashback_label;
    TextView detail_information_label;
    TextView detail_price;
    ImageView detail_favorite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View mView = inflater.inflate(R.layout.fragment_campaign_detail, container, false);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Light.ttf");
        cashback_label = (TextView) mView.findViewById(R.id.detail_cashback_label);
        detail_information_label = (TextView) mView.findViewById(R.id.detail_information_label);
        detail_price = (TextView) mView.findViewById(R.id.detail_price);
        detail_favorite = (ImageView) mView.findViewById(R.id.detail_favorite);

        cashback_label.setTypeface(font);
        detail_information_label.setTypeface(font);
        detail_price.setTypeface(font);


        // The id starts at 0, and Bundle.getInt gives 0 for an absent key, so a missing bundle or
        // key skips loading and leaves the views with their layout defaults.
        int idCampaign = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            idCampaign = bundle.getInt("ID_PRODUCTO");
        }
        if (idCampaign > 0 ) {
            // Any exception while loading or binding is printed and swallowed. The view is still
            // returned with whatever was set before the failure.
            try {
                campaign = Data.getCampaign(idCampaign);

                ImageView imagen = (ImageView) mView.findViewById(R.id.imagen);
                AQuery aq = new AQuery(imagen);

                // The URL holds a fixed width of 500 and the campaign id, so id 42 ends in
                // width/500/imagen/campaign_42. The two true flags turn on AQuery's memory and
                // file caches, and the progress view shows while the image loads.
                aq.id(imagen)
                        .progress(R.id.progress)

                        .image(String.format("http://images.example:10000/width/%d/imagen/campaign_%d", 500, campaign.getId()), true, true);
                TextView titulo = (TextView) mView.findViewById(R.id.titulo);
                titulo.setTypeface(font);
                titulo.setText(campaign.getName());
                // The pattern forces two decimals and at least one integer digit, and the dot is
                // then swapped for a comma. A discount of 12.5 becomes "12.50", then "12,50€"; if
                // the locale already writes a comma, replace changes nothing.
                DecimalFormat decimal = new DecimalFormat("#0.00");
                double discount = campaign.getDiscount();
                detail_price.setText(decimal.format(discount).replace(".", ",").concat("€"));

                TextView entradilla = (TextView) mView.findViewById(R.id.entradilla);
                entradilla.setText(campaign.getDescription());
                entradilla.setTypeface(font);

                TextView descripcion = (TextView) mView.findViewById(R.id.descripcion);
                descripcion.setText(campaign.getEspConditions());
                descripcion.setTypeface(font);

                // Draws the heart for the stored flag before the listener can change it.
                setFavorite(campaign);
                detail_favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag, persists it, redraws the heart, and then reloads the
                        // last resumed campaigns list, if any, without the favourites filter.
                        campaign.setItFavorite(!campaign.isItFavorite());
                        Data.updateInsertCampaign(campaign);
                        setFavorite(campaign);
                        if (CampaignsFragment.getInstance() != null) CampaignsFragment.getInstance().refresh(false);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mView;
    }

    /**
     * Picks the filled or empty heart from the campaign's flag. It runs on load and after each
     * toggle, so the icon follows the saved state.
     */
    private void setFavorite(Campaign campaign) {
        if (!campaign.isItFavorite())
            detail_favorite.setImageResource(R.drawable.corazon_off);
        else
            detail_favorite.setImageResource(R.drawable.corazon_on);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or other fragments, so only the share
        // menu shows.
        menu.clear();
        inflater.inflate(R.menu.share_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            share();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void share() {
        // Without a loaded campaign there is nothing to share.
        if (campaign == null) return;
        Intent mIntent = new Intent(android.content.Intent.ACTION_SEND);
        mIntent.setType("text/plain");
        // The discount and the name are passed to the string resource as format arguments, in that
        // order.
        String shareBody = getString(R.string.campaign_detail_share,
                campaign.getDiscount(), campaign.getName());

        mIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Menta");
        mIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // Wrapping the intent in a chooser lets the user pick the target app on each share.
        startActivity(Intent.createChooser(mIntent, getString(R.string.campaign_detail_share_title)));
    }
}
