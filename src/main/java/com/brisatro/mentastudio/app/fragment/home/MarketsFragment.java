/*
 * Shows the list of markets in a RecyclerView with pull-to-refresh. The list is read from Data and
 * wrapped in a new adapter both when the view is created and on every resume. A swipe starts a
 * server request for markets; its callback stores the response through DataSynchronized, stops the
 * refresh spinner and rebuilds the list from Data. The options menu leads to the campaign section,
 * and a private helper routes to the camera tutorial, the camera screen or an error dialog.
 */
package com.brisatro.mentastudio.app.fragment.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.MarketsRecycleAdapter;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.dialog.CustomMessageDialogFragment;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.server.RestApiImplementation.ProductsRestUtil;

import java.util.List;

public class MarketsFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener, CommonInterfaces.Markets  {
    
	RecyclerView recyclerView;
 
	/**
	 * Pull-to-refresh container; its spinner stays on until onGetMarketsDone turns it off.
	 */
	SwipeRefreshLayout swipe;
	
	RecyclerView.LayoutManager mLayoutManager;
	private MarketsRecycleAdapter adapter;
	private List<Market> listMarket;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_markets, container, false);
		// Navigation callback from the NAV argument; the adapter and the menu actions open
		// sections through it.
		navigation = (NavigationInterface) getArguments().getSerializable("NAV");
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewMarkets);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity())); //sin esto peta

		swipe  = (SwipeRefreshLayout) rootView.findViewById(R.id.market_refresh_layout);
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Fills the list as soon as the view exists; onResume repeats this on each return to the
		// fragment.
		setData();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setData();
	}

	private void setData() {
		listMarket = Data.getMarkets();
		// A new adapter is created on every call instead of updating the old one, so it always
		// holds the list just read from Data.
		adapter = new MarketsRecycleAdapter(listMarket, navigation, getFragmentManager());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
	}

	

	@Override
	public void onRefresh() {
		 Data.getFirstMarket();
		 // The request is asynchronous and reports back through onGetMarketsDone, which is also
		 // what stops the spinner.
		 new ProductsRestUtil().getMarkets(this);
	}

	@Override
	public void onGetMarketsDone(String result) {
		  // The response is stored first, so the setData call below reads the updated markets from
		  // Data.
		  DataSynchronized.updateMarket(result);
		  swipe.setRefreshing(false);
		  setData();
	}

	private void onClickCamera() {
		if (ApplicationConfig.checkCameraHardware()) { 
			// When the FIRST_TICKET_PHOTO property is true, the camera tutorial opens instead of
			// the camera.
			if (ApplicationConfig.getBooleanProperty("FIRST_TICKET_PHOTO")) {
				navigation.openSection(FragmentType.TutorialCamera, null,
						getFragmentManager());
			} else {
				initCamera();
			}
		} else {
			// Without camera hardware, only an error dialog with a title and message is shown.
			CustomMessageDialogFragment newFragment = new CustomMessageDialogFragment();
			Bundle args = new Bundle();
			args.putSerializable("title",getString(R.string.common_message_error_title));
			args.putSerializable("message",getString(R.string.camera_noavilable_message));
			newFragment.setArguments(args);
			newFragment.show(getFragmentManager(), "");
		}
	}
	
	private void initCamera() {
		navigation.openSection(FragmentType.CameraApiOld, null,
				getFragmentManager());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.home_market_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == R.id.action_products) {
			// Opens the campaign section with no arguments.
			navigation.openSection(FragmentType.Campaign, null, getFragmentManager());
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	
}
