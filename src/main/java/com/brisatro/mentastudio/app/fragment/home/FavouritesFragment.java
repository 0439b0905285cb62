/*
 * Shows the favourite campaigns of one market in a two-column staggered grid, with
 * pull-to-refresh, a camera button that opens a dialog, and menu actions for markets and filter.
 * The favourites flag is fixed to true in onCreateView, so each resume and each server callback
 * reload from Data with that flag for the static market and category. Dialog taps either start the
 * camera flow or open a detail activity with an index under "ARGS_DETAIL". On creation the camera
 * slides up and a heart logo pulses in opacity.
 */
package com.brisatro.mentastudio.app.fragment.home;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.activity.HomeActivity;
import com.brisatro.mentastudio.app.activity.HomeDialogDetailActivity;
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

public class FavouritesFragment extends ParentFragment implements
        CommonInterfaces.Products,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        HomeDialog.OnButtonClick {

    private static final String TAG = "CampaignsFragment";
    /**
     * A static filter separate from the campaigns screen's field of the same name. Null passes no
     * category to Data.
     */
    public static String campaignCategory = null;
    /**
     * Filled only by getInstance; onResume does not assign it.
     */
    static FavouritesFragment instance;
    /**
     * Static, so a market from an earlier instance is kept when new arguments carry no "MARKET".
     */
    static Market market;
    Boolean favorites;
    ImageView camera;
    RelativeLayout cameraBg;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;
    private CampaignsRecycleAdapter adapter;
    private ArrayList<Campaign> listCampaigns;
    private ImageView heartLogo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_favourites, container, false);
        navigation = (NavigationInterface) getArguments().getSerializable("NAV");

        heartLogo = (ImageView) rootView.findViewById(R.id.heart_logo);

        Typeface tfRegular = Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Regular.ttf");

        TextView noItems = (TextView) rootView.findViewById(R.id.campaing_notitems);
        noItems.setTypeface(tfRegular);

        camera = (ImageView) rootView.findViewById(R.id.camera);
        cameraBg = (RelativeLayout) rootView.findViewById(R.id.camera_bg);

        camera.setOnClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewCampaings);

        // A two-column staggered grid, as the adapter spans featured cards across it, without the
        // fixed-size and view-cache settings of the campaigns screen.
        StaggeredGridLayoutManager mLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.product_refresh_layout);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        Integer idMarket = (Integer) getArguments().get("MARKET");
        if (idMarket != null) {
            market = Data.getMarket(idMarket);
        }

        if (market == null) market = Data.getFirstMarket();

        // Fixed to true and passed as the favourites argument on every refresh.
        favorites = true;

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

        HomeDialog dialog = new HomeDialog().setListener(this);
        dialog.show(getActivity().getFragmentManager(), "TAG");
    }

    /**
     * Creates a fragment lazily when none is stored. A fragment made here has no arguments, while
     * onCreateView reads "NAV" and "MARKET" from them.
     */
    public static FavouritesFragment getInstance() {
        if (instance == null) {
            instance = new FavouritesFragment();
        }
        return instance;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume picks up favourites toggled on the detail screen.
        refresh(favorites);


    }

    @Override
    public void onGetProductsDone(String result, Market market) {

        // The result is stored before refresh so the grid reads the new data. The market parameter
        // hides the static field and is not used.
        DataSynchronized.updateCampaigns(result);
        refresh(favorites);
        swipe.setRefreshing(false);

    }

    /**
     * Each call swaps in a new adapter, and a null or empty list hides the grid with INVISIBLE.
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
     * Uses the same "ID_PRODUCTO" key that the detail fragment reads; the position must lie within
     * the current list.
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
            args.putSerializable("MARKET", market);
            navigation.openSection(FragmentType.Filter, args, getFragmentManager());
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onButtonClick(View view) {

        // The bundle starts empty, so the check below sees -1 unless a detail button stored an
        // index.
        Bundle bundle = new Bundle();

        switch (view.getId()) {

            case R.id.button_online:
                // Each detail button stores its own index: online 2, the next case 0, cupons 1.
                bundle.putInt("ARGS_DETAIL", 2);
                break;

            case R.id.button_amazon:
                bundle.putInt("ARGS_DETAIL", 0);

                break;

            case R.id.button_cupons:
                bundle.putInt("ARGS_DETAIL", 1);

                break;

            case R.id.button_camera:
                // Unlike the campaigns screen, this path also hides the activity's toolbar. The
                // camera opens only when requestCameraPermission returns true.
                if (((HomeActivity) getActivity()).requestCameraPermission()) {
                    ((HomeActivity) getActivity()).setPagerVisible(false);
                    ((HomeActivity) getActivity()).mToolbar.setVisibility(View.GONE);
                    navigation.initCameraFragment(getFragmentManager());
                }
                break;
        }
        // For example, button_online stores 2, which is not -1, so HomeDialogDetailActivity starts
        // with ARGS_DETAIL 2. The camera button leaves the bundle empty and skips this block.
        if (bundle.getInt("ARGS_DETAIL", -1) != -1) {
            Intent intent = new Intent(getContext(), HomeDialogDetailActivity.class);
            intent.putExtras(bundle);
            navigation.startActivity(getContext(), intent);
            // Applied straight after the start so the switch to the new activity fades in and out.
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void startIntroAnimation() {

        // setY places both views at y 500, then translationY 0 brings them back to their laid-out
        // places in 200 and 300 ms.
        camera.setY(500);
        cameraBg.setY(500);
        cameraBg.animate().translationY(0).setDuration(200);
        camera.animate().translationY(0).setDuration(300);
        // Opacity runs from 0.7 to 1 over 900 ms with deceleration. REVERSE with 10 repeats gives
        // 11 passes, about 9.9 s, and since the last pass runs forward it ends at full opacity.
        ValueAnimator heartAnimator = ValueAnimator.ofFloat(0.7f, 1f);
        heartAnimator.setDuration(900);
        heartAnimator.setRepeatCount(10);
        heartAnimator.setInterpolator(new DecelerateInterpolator());
        heartAnimator.setRepeatMode(ValueAnimator.REVERSE);
        heartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For an ofFloat animator, getAnimatedValue returns a Float, which is cast and
                // unboxed to set the alpha.
                heartLogo.setAlpha((float) animation.getAnimatedValue());
            }
        });
        heartAnimator.start();
    }
}
