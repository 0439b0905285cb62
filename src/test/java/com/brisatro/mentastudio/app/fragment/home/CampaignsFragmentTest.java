/*
 * Drives HomeActivity under Robolectric against the catalogue served by StubServerRule. It covers
 * the start-up listing, the category filter, recycled filter rows, favourites, the campaign detail
 * and its share intent, refreshing a market, market counts and the home dialog. Before each test
 * it clears the static fields the screens keep and logs a user in, because the tests share one
 * process. Clicks and menu actions are followed by idling the main looper so that posted
 * transactions and adapter updates land before assertions. Changes that wait on the server use
 * UiSupport.waitFor. The holder helper forces measure and layout so that RecyclerView has view
 * holders to inspect.
 */
package com.brisatro.mentastudio.app.fragment.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.StubServerRule;
import com.brisatro.mentastudio.app.UiSupport;
import com.brisatro.mentastudio.app.activity.CampaignDetailActivity;
import com.brisatro.mentastudio.app.activity.HomeActivity;
import com.brisatro.mentastudio.app.activity.HomeDialogDetailActivity;
import com.brisatro.mentastudio.app.adapter.FilterAdapter;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.dialog.HomeDialog;
import com.brisatro.mentastudio.app.model.Market;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HomeActivity's start and browsing its campaigns against the backend stand-in's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignsFragmentTest {

    /**
     * A fresh server is started for each test, so catalogue data does not leak between tests.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // The screens keep these in static fields for the whole process.
        CampaignsFragment.campaignCategory = null;
        // Without these resets, a market or filter chosen in one test would still apply when the
        // next test starts HomeActivity.
        CampaignsFragment.market = null;
        FavouritesFragment.instance = null;
        FilterFragment.adapter = null;
        // Logging in must come first, because startHome opens the home screen for the current
        // user.
        UiSupport.logIn("ana@correo.es");
    }

    @Test
    public void itsOwnStartShowsTheCatalogueAndStoresTheSupermarkets() throws Exception {
        HomeActivity home = UiSupport.startHome().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerViewCampaings);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The first market's catalogue has four campaigns, and the first row follows the adapter's
        // order.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Yogur natural pack 4", name(list, 0));
        // Start-up also saves the supermarkets into Data, not just onto the screen.
        assertEquals(4, Data.getSupermarkets().size());
    }

    @Test
    public void theFilterNarrowsThemToACategory() throws Exception {
        HomeActivity home = UiSupport.startHome().get();
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.recyclerViewCampaings)).getAdapter().getItemCount());

        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        ListView tags = (ListView) home.findViewById(R.id.listview);
        FilterAdapter adapter = (FilterAdapter) tags.getAdapter();
        // Five tags belong to the market shown at start.
        assertEquals(5, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            // The tag is looked up by name, so the test does not depend on the adapter's tag
            // order.
            if (adapter.getItem(i).getName().equals("Limpieza")) {
                // A real row view is passed so that the item-click listener sees the same view
                // that a tap would produce.
                tags.performItemClick(adapter.getView(i, null, tags), i, adapter.getItemId(i));
            }
        }
        // The filter only takes effect when the done action is chosen.
        shadowOf(home).clickMenuItem(R.id.action_done);
        ShadowLooper.idleMainLooper();

        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerViewCampaings);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Detergente líquido", name(list, 0));

        // Another market's filter shows that market's own tags.
        shadowOf(home).clickMenuItem(R.id.action_markets);
        ShadowLooper.idleMainLooper();
        // Position 1 of the market list is the pets market, which
        // theMarketsShowTheirCountsAndOneOpensItsCampaigns checks by title.
        holder((RecyclerView) home.findViewById(R.id.recyclerViewMarkets), 1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        adapter = (FilterAdapter) ((ListView) home.findViewById(R.id.listview)).getAdapter();
        // The filter adapter is rebuilt for the newly chosen market instead of keeping the first
        // market's five tags.
        assertEquals(1, adapter.getCount());
        assertEquals("Mascotas", adapter.getItem(0).getName());
    }

    @Test
    public void aRecycledFilterRowShowsAndKeepsItsOwnTagState() throws Exception {
        HomeActivity home = UiSupport.startHome().get();
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        ListView tags = (ListView) home.findViewById(R.id.listview);
        FilterAdapter adapter = (FilterAdapter) tags.getAdapter();
        // Activating tag 0 gives the recycled row below a checked switch to carry over.
        tags.performItemClick(adapter.getView(0, null, tags), 0, adapter.getItemId(0));

        // The row views swap tags as the list scrolls.
        View activeRow = adapter.getView(0, adapter.getView(1, null, tags), tags);
        // A row first built for position 1, then bound to the active tag 0, is reused for position
        // 1. Its switch must reflect tag 1. Binding the row must not toggle tag 1 through the
        // switch's listener.
        View inactiveRow = adapter.getView(1, activeRow, tags);
        assertFalse(adapter.getItem(1).isActive());
        assertFalse(((Switch) inactiveRow.findViewById(R.id.filter_section_switch)).isChecked());
    }

    @Test
    public void aFavouriteShowsUnderFavourites() throws Exception {
        HomeActivity home = UiSupport.startHome().get();
        // The tap targets only the favourite icon inside the row, so no detail screen opens.
        holder((RecyclerView) home.findViewById(R.id.recyclerViewCampaings), 0).itemView
                .findViewById(R.id.product_layout_favorite).performClick();

        ((ListView) home.findViewById(R.id.menu_list)).performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        // Menu position 1 opens FavouritesFragment, which reuses the campaigns RecyclerView id.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FavouritesFragment);
        RecyclerView favourites = (RecyclerView) home.findViewById(R.id.recyclerViewCampaings);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Yogur natural pack 4", name(favourites, 0));
    }

    @Test
    public void theDetailShowsTheCampaignAndItsShareIntentCarriesIt() throws Exception {
        HomeActivity home = UiSupport.startHome().get();
        // Robolectric records the started intent but does not launch it. The detail activity is
        // therefore built from getNextStartedActivity.
        holder((RecyclerView) home.findViewById(R.id.recyclerViewCampaings), 0).itemView.performClick();

        CampaignDetailActivity detail = Robolectric.buildActivity(CampaignDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Yogur natural pack 4", ((TextView) detail.findViewById(R.id.titulo)).getText().toString());
        assertEquals("0,50€", ((TextView) detail.findViewById(R.id.detail_price)).getText().toString());
        detail.findViewById(R.id.detail_favorite).performClick();
        // Campaign id 1 is the first campaign listed, and tapping the heart in the detail screen
        // marks it as a favourite in Data.
        assertTrue(Data.getCampaign(1).isItFavorite());

        shadowOf(detail).clickMenuItem(R.id.action_share);
        // Sharing starts a chooser, and the actual ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Yogur natural pack 4"));

        // Without a campaign id there is nothing to share, and the screen stays.
        detail = Robolectric.buildActivity(CampaignDetailActivity.class).setup().get();
        // This detail activity is built with no intent extras, so it has no campaign to share.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aRefreshReloadsTheMarketOnScreen() throws Exception {
        HomeActivity home = UiSupport.startHome().get();
        shadowOf(home).clickMenuItem(R.id.action_markets);
        ShadowLooper.idleMainLooper();
        holder((RecyclerView) home.findViewById(R.id.recyclerViewMarkets), 1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The stored copy of the pets market is old and has lost its campaign.
        Market pets = Data.getMarket(2);
        // A last update at the epoch makes the stored copy older than any server data, so the
        // refresh must reload it.
        pets.setLastUpdate(new Date(0));
        Data.insertUpdateMarket(pets);
        Data.deleteCampaigns(new ArrayList<>(), 2);

        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerViewCampaings);
        // The current adapter is kept so the wait can tell when the refresh has replaced it.
        RecyclerView.Adapter shown = list.getAdapter();
        CampaignsFragment.getInstance().onRefresh();
        // The wait also ends if the list is hidden, so an error path reaches the visibility
        // assertion instead of waiting forever.
        UiSupport.waitFor(() -> list.getAdapter() != shown || list.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Pienso para perro 3 kg", name(list, 0));
    }

    @Test
    public void theMarketsShowTheirCountsAndOneOpensItsCampaigns() throws Exception {
        HomeActivity home = UiSupport.startHome().get();
        shadowOf(home).clickMenuItem(R.id.action_markets);
        ShadowLooper.idleMainLooper();
        RecyclerView markets = (RecyclerView) home.findViewById(R.id.recyclerViewMarkets);
        assertEquals(4, markets.getAdapter().getItemCount());
        // The first market shows the same four campaigns that the start-up screen lists.
        assertEquals("4 ofertas", ((TextView) holder(markets, 0).itemView.findViewById(R.id.text_market_products)).getText().toString());
        View pets = holder(markets, 1).itemView;
        assertEquals("Mascotas", ((TextView) pets.findViewById(R.id.text_market_title)).getText().toString());
        assertEquals("1 ofertas", ((TextView) pets.findViewById(R.id.text_market_products)).getText().toString());

        // Tapping a market opens that market's campaigns in the shared campaigns RecyclerView.
        pets.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerViewCampaings);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Pienso para perro 3 kg", name(list, 0));
    }

    @Test
    public void theHomeDialogOpensItsInformationScreens() throws Exception {
        HomeActivity home = UiSupport.startHome().get();
        ((ListView) home.findViewById(R.id.menu_list)).performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        // The camera button on the favourites screen shows HomeDialog with the tag "TAG" through
        // the framework fragment manager, not the support one.
        home.findViewById(R.id.camera).performClick();
        ShadowLooper.idleMainLooper();
        ((HomeDialog) home.getFragmentManager().findFragmentByTag("TAG")).getDialog().findViewById(R.id.button_cupons).performClick();

        // The coupons button starts HomeDialogDetailActivity, and the title it shows is entry 1 of
        // home_detail_titles.
        HomeDialogDetailActivity info = Robolectric.buildActivity(HomeDialogDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(info.getResources().getStringArray(R.array.home_detail_titles)[1],
                ((TextView) info.findViewById(R.id.home_detail_title)).getText().toString());
    }

    /**
     * An unlaid-out RecyclerView has no children, so findViewHolderForAdapterPosition would return
     * null. A 1080x4000 exact layout gives the rows that the tests read room to be bound.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A position beyond what fits in 4000 pixels still returns null, and callers then throw
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String name(RecyclerView list, int position) {
        // The campaign title is read from the row's text_preview view.
        return ((TextView) holder(list, position).itemView.findViewById(R.id.text_preview)).getText().toString();
    }
}
