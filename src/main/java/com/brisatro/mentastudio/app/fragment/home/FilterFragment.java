/*
 * Lets the user pick which tags of one market filter the campaign list. onCreateView reads the
 * navigation callback and the Market from the arguments, and onResume then builds the list, so the
 * market is set before setList needs it. The tag list is kept in the static adapter, so a toggled
 * selection survives leaving and reopening the filter for the same market. Tapping a row flips its
 * switch and recolors its label. The done action joins the ids of the active tags into a
 * comma-separated string, stores it in CampaignsFragment.campaignCategory and opens the campaign
 * section.
 */
package com.brisatro.mentastudio.app.fragment.home;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.FilterAdapter;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.ParentFragment;
import com.brisatro.mentastudio.app.interfaces.NavigationInterface;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.model.Tag;

import java.util.List;

public class FilterFragment extends ParentFragment implements AdapterView.OnItemClickListener{

	  ListView 		listView;
	  /**
	   * Static, so the adapter and the tag states in its data outlive this fragment, and reopening
	   * the filter on the same market shows the previous selection.
	   */
	  static FilterAdapter	adapter;
	  /**
	   * Tags shown in the list: either the previous adapter's list, with its active states, or a
	   * fresh load from Data.
	   */
	  List<Tag> 	items;
	  /**
	   * Market whose tags are listed, taken from the MARKET argument; setList compares its id with
	   * the category of the first cached tag.
	   */
	  Market 		market;
	  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_filter, container, false);
		navigation = (NavigationInterface) getArguments().getSerializable("NAV");
		listView = (ListView) rootView.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		market = (Market) getArguments().getSerializable("MARKET");
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The list is rebuilt on every resume rather than once in onCreateView, so returning to
		// this fragment reattaches the cached tags.
		setList();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Above KITKAT_WATCH the row holds a Switch, otherwise a CheckBox, under the same id; both
		// branches then do the same toggle and recolor.
		if(ApplicationConfig.getSDKVersion()>Build.VERSION_CODES.KITKAT_WATCH){
			Switch aSwitch=(Switch)view.findViewById(R.id.filter_section_switch);
			aSwitch.setChecked(!aSwitch.isChecked());

			// Checked rows get the secondary text color and unchecked rows get the accent color.
			if(aSwitch.isChecked()){
				TextView mensaje=(TextView)view.findViewById(R.id.filter_section_label);
				mensaje.setTextColor(getActivity().getResources().getColor(R.color.secundary_text));			
			}else{
				TextView mensaje=(TextView)view.findViewById(R.id.filter_section_label);
				mensaje.setTextColor(getActivity().getResources().getColor(R.color.campaigns_background_accent));			
			}
		}else{
			CheckBox aSwitch=(CheckBox)view.findViewById(R.id.filter_section_switch);
			aSwitch.setChecked(!aSwitch.isChecked());

			if(aSwitch.isChecked()){
				TextView mensaje=(TextView)view.findViewById(R.id.filter_section_label);
				mensaje.setTextColor(getActivity().getResources().getColor(R.color.secundary_text));			
			}else{
				TextView mensaje=(TextView)view.findViewById(R.id.filter_section_label);
				mensaje.setTextColor(getActivity().getResources().getColor(R.color.campaigns_background_accent));			
			}
		}

	}

	/**
	 * OBTENER LA LISTA DE TAGS DEL MARKET
	 */
	private void setList(){	   
		// Later loads of the same market reuse the previous adapter's tags and their state; another
		// market reads its own tags.
		if(adapter!=null && !adapter.mData.isEmpty() && adapter.mData.get(0).getCategory()==market.getId()){
			items=adapter.mData;
		}else{
			items=Data.getTags(market, true);
		}
		// A new adapter is built even when items is reused, and it replaces the static one, so the
		// next setList compares against this list.
		adapter = new FilterAdapter(getActivity(), items);
		listView.setAdapter(adapter);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.ok_menu, menu);

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.action_done) {
			doFilter();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	private void doFilter(){
		// Stays empty when no tag is active, so the campaign section then receives an empty
		// filter.
		String filter="";
					
		for(Tag tag: adapter.mData){
			if(tag.isActive()){
				//si no es el primero
				if(filter.length()>0){
					filter=filter.concat(",");
				}
				// Ids are appended in list order: with tags 3 and 7 active, the loop yields "3,7".
				filter=filter.concat(String.valueOf(tag.getId()));
			}
		}    
		// This is a static field, so the campaign section gets the filter without it being passed
		// in the openSection arguments, which are null here.
		CampaignsFragment.campaignCategory=filter;
		navigation.openSection(FragmentType.Campaign, null, getFragmentManager());
	}
}
