/*
 * Lists the campaigns of one market in a two-column staggered grid, with pull-to-refresh, a camera
 * button that opens a dialog, and menu actions for markets and filter. The market comes from the
 * "MARKET" argument, or else from the first stored market. It sits in a static field shared by all
 * instances, beside a static category filter. Each resume reloads the list from Data and registers
 * this fragment as the instance the detail screen calls after a favourite changes. A swipe fetches
 * the market's campaigns from the server, and the callback stores them and reloads the grid.
 */
package com.brisatro.mentastudio.app.fragment.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.activity.HomeActivity;
import com.brisatro.mentastudio.app.adapter.CampaignsRecycleAdapter;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.dialog.HomeDialog;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.model.Campaign;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.server.RestApiImplementation.ProductsRestUtil;

import java.util.ArrayList;

public class CampaignsFragment extends ParentFragment implements
        CommonInterfaces.Products,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        HomeDialog.OnButtonClick {

    private static final String TAG = "CampaignsFragment";
    /**
     * Public and static, so a value set anywhere filters every later refresh of any instance until
     * it is reset. Null is passed straight to Data.getAllCampaigns.
     */
    public static String campaignCategory = null;
    /**
     * Set in onResume and read by the detail screen through getInstance. It stays null until the
     * first resume.
     */
    static CampaignsFragment instance;
    /**
     * Static, so a market chosen by one instance carries into the next. If new arguments have no
     * "MARKET", the old value is kept instead of falling back to the first market.
     */
    static Market market;
    Boolean favorites;
    ImageView camera;
    RelativeLayout cameraBg;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;
    private CampaignsRecycleAdapter adapter;
    private ArrayList<Campaign> listCampaigns;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_campaigns, container, false);
        // The arguments must exist and hold a "NAV" entry; null arguments throw a
        // NullPointerException here.
        navigation = (NavigationInterface) getArguments().getSerializable("NAV");

        Typeface tfRegular = Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Regular.ttf");

        TextView noItems = (TextView) rootView.findViewById(R.id.campaing_notitems);
        noItems.setTypeface(tfRegular);

        camera = (ImageView) rootView.findViewById(R.id.camera);
        cameraBg = (RelativeLayout) rootView.findViewById(R.id.camera_bg);
        camera.setOnClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewCampaings);

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 50 off-screen item views bound before they go to the shared recycled pool.
        recyclerView.setItemViewCacheSize(50);
        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.product_refresh_layout);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // get returns null for an absent key, and the cast keeps that null so the fallback below
        // applies. A value of another type throws ClassCastException.
        Integer idMarket = (Integer) getArguments().get("MARKET");
        if (idMarket != null) {
            market = Data.getMarket(idMarket);
        }

        if (market == null) market = Data.getFirstMarket();

        favorites = false;
        // This overwrites the false set just above. getBoolean also gives false when the key is
        // missing, and the boxed field is unboxed when passed to refresh.
        favorites = getArguments().getBoolean("FAVORITES");

        // Needs camera and cameraBg bound above.
        startIntroAnimation();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == camera.getId()) {
            onClickCamera();
        }
    }

    private void onClickCamera() {
        // The dialog reports taps back to this fragment through onButtonClick.
        HomeDialog dialog = new HomeDialog().setListener(this);
        dialog.show(getActivity().getFragmentManager(), "TAG");
    }

    public static CampaignsFragment getInstance() {

        return instance;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume picks up changes made elsewhere, such as a favourite toggled on
        // the detail screen.
        refresh(favorites);
        instance = this;
    }

    @Override
    public void onGetProductsDone(String result, Market market) {

        // Stores the raw result first so that refresh reads the new data from Data. The market
        // parameter hides the static field and is not used.
        DataSynchronized.updateCampaigns(result);

        refresh(favorites);
        // Stops the spinner that the pull gesture started.
        swipe.setRefreshing(false);

    }

    /**
     * The parameter hides the field; the detail screen passes false. Each call builds a new
     * adapter, and a null or empty list only hides the grid with INVISIBLE.
     */
    public void refresh(boolean favorites) {
        listCampaigns = Data.getAllCampaigns(market, favorites, campaignCategory);

        if (listCampaigns != null && listCampaigns.size() > 0) {
            adapter = new CampaignsRecycleAdapter(listCampaigns, navigation, getFragmentManager());
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes the id under "ID_PRODUCTO", the key the detail fragment reads; the position must lie
     * within the current list.
     */
    private void onCampaignClick(int position) {
        Campaign prod = listCampaigns.get(position);
        Bundle args = new Bundle();
        args.putInt("ID_PRODUCTO", prod.getId());
        args.putString("title_header", prod.getName());
        navigation.openSection(FragmentType.CampaignDetail, args, getFragmentManager());
    }

    @Override
    public void onRefresh() {
        // The fetch targets the market on screen.
        new ProductsRestUtil().getProductsByMarket(market, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returns true for the markets and filter items and leaves any other item to the
        // superclass.
        if (id == R.id.action_markets) {
            navigation.openSection(FragmentType.Markets, null, getFragmentManager());
        } else if (id == R.id.action_filter) {
            Bundle args = new Bundle();
            // Passes the Market object itself, which putSerializable accepts only because Market
            // is Serializable.
            args.putSerializable("MARKET", market);
            navigation.openSection(FragmentType.Filter, args, getFragmentManager());
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onButtonClick(View view) {

        // Only the camera button is handled; other dialog buttons do nothing on this screen.
        switch (view.getId()) {

            case R.id.button_camera:

                // The cast needs HomeActivity as host. The pager hides and the camera opens only
                // when requestCameraPermission returns true.
                if (((HomeActivity) getActivity()).requestCameraPermission()) {
                    ((HomeActivity) getActivity()).setPagerVisible(false);
                    navigation.initCameraFragment(getFragmentManager());
                }
                break;
        }
    }

    public void startIntroAnimation() {

        // setY sets the translation so each view sits at y 500. Animating translationY back to 0
        // returns the background in 200 ms and the camera in 300 ms to their laid-out places.
        camera.setY(500);
        cameraBg.setY(500);
        cameraBg.animate().translationY(0).setDuration(200);
        camera.animate().translationY(0).setDuration(300);
    }
}
