/*
 * Builds a tabbed pager of per-tag campaign pages from the tag ids, tag names and selected
 * category passed as intent extras, and opens on the tab whose id matches that category. The
 * presenter bound to the layout calls back into selectTab and setPage to keep the tab strip and
 * the pager on the same position.
 */
package com.brisatro.mentastudio.app.usescases.marketdetail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.databinding.ActivityMarketDetailBinding;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;

import java.util.ArrayList;

public class MarketDetailActivity extends ActivityGlobalAbstract implements MarketDetailContracts.View {
    ActivityMarketDetailBinding binding;
    String category;
    ArrayList<String> tags, tagNames;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras are read before setViewPager, which needs them non-null and needs the
        // ids and names to have the same length and order.
        category = getIntent().getStringExtra("CATEGORY");
        tags = getIntent().getStringArrayListExtra("TAG_CATEGORY_LIST");
        tagNames = getIntent().getStringArrayListExtra("TAG_NAME_LIST");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_market_detail);
        binding.setPresenter(new MarketDetailPresenter(this));
        setViewPager();
    }


    @Override
    public void setViewPager() {
        // Stays 0, the first tab, if no tag id equals the category.
        int selectedTag = 0;
        for (int i = 0; i < tagNames.size(); i++) {
            binding.tablayout.addTab(binding.tablayout.newTab().setText(tagNames.get(i)).setTag(tags.get(i)));
            if (category.equals(tags.get(i))) {
                selectedTag = i;
            }

        }
        // With more than three tabs the strip scrolls instead of squeezing the tabs into the fixed
        // width.
        if (binding.tablayout.getTabCount() > 3) {
            binding.tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        binding.viewpager.setAdapter(new MarketDetailAdapter(getSupportFragmentManager(), getContext(), tags));
        // Both the tab and the pager are moved, since nothing in this method links a change in one
        // to the other.
        binding.tablayout.getTabAt(selectedTag).select();
        binding.viewpager.setCurrentItem(selectedTag, true);
    }

    @Override
    public void selectTab(int pos) {
        binding.tablayout.getTabAt(pos).select();
    }

    @Override
    public void setPage(int pos) {
        binding.viewpager.setCurrentItem(pos, true);
    }
}
