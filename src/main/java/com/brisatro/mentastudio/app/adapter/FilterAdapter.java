/*
 * Builds ListView rows that toggle Tag filters on and off. Devices above KITKAT_WATCH get a Switch
 * and older ones a CheckBox, both found under the same view id. getView fills a row from its Tag's
 * active flag and colours the label to match. It then attaches a listener that recolours the label
 * and writes the new state back into the Tag in mData. The public mData list therefore holds the
 * user's choices once the list is closed.
 */
package com.brisatro.mentastudio.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.model.Tag;

import java.util.List;

public class FilterAdapter extends BaseAdapter {
    private static final String TAG = "MenuFilterAdapter";

    private LayoutInflater mLayoutInflater;
    public List<Tag> mData;
    /**
     * Static, so every FilterAdapter instance shares it. Each getView call points it at the row it
     * is currently building.
     */
    private static ViewHolderSection holderSection;
    Context mContext;

    /**
     * Only one of aSwitch and check is set for a given row, depending on SDK level; the other
     * stays null, and the null checks further down rely on that.
     */
    private class ViewHolderSection {
        TextView label;
        Switch aSwitch;
        CheckBox check;
    }

    public FilterAdapter(Context context, List<Tag> listMessages) {
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = listMessages;
        mContext = context;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        Tag item;
        // The font is loaded from assets again on every getView call.
        Typeface fonTypeface = Typeface.createFromAsset(mContext.getAssets(),
                "SourceSansPro-Regular.ttf");
        item = this.getItem(position);
        final TextView text;
        // A new row is inflated, and its widgets are looked up once and stored in the view's tag
        // for later reuse.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_filter, null);

            // Switch widget from API 21 on, CheckBox before
            if(ApplicationConfig.getSDKVersion()>Build.VERSION_CODES.KITKAT_WATCH ){
                holderSection = new ViewHolderSection();
                holderSection.label = (TextView) convertView.findViewById(R.id.filter_section_label);
                holderSection.aSwitch = (Switch) convertView.findViewById(R.id.filter_section_switch);
                convertView.setTag(holderSection);
            } else{
                holderSection = new ViewHolderSection();
                holderSection.label = (TextView) convertView.findViewById(R.id.filter_section_label);
                holderSection.check = (CheckBox) convertView.findViewById(R.id.filter_section_switch);
                convertView.setTag(holderSection);

            }

        } else {
            // A recycled row brings back the holder that was stored when it was first inflated.
            holderSection = (ViewHolderSection) convertView.getTag();
        }

            holderSection.label.setText(item.getName());
            holderSection.label.setTypeface(fonTypeface);

            // A recycled row still holds the listener of the Tag it showed before, so it is dropped
            // before this Tag's state is applied; the listeners below then follow the user's taps.
            if (holderSection.aSwitch != null) holderSection.aSwitch.setOnCheckedChangeListener(null);
            if (holderSection.check != null) holderSection.check.setOnCheckedChangeListener(null);
            // An active Tag shows a checked control with the secundary_text colour. An inactive
            // one shows an unchecked control with the campaigns_background_accent colour. The
            // listeners below apply the same mapping when the user toggles.
            if (item.isActive()) {
                holderSection.label
                        .setTextColor(ApplicationConfig.getAppContext().getResources()
                                .getColor(R.color.secundary_text));

                if(ApplicationConfig.getSDKVersion()>Build.VERSION_CODES.KITKAT_WATCH){
                    holderSection.aSwitch.setChecked(true);
                }else{
                    holderSection.check.setChecked(true);
                }
            } else {
                holderSection.label
                        .setTextColor(ApplicationConfig.getAppContext().getResources()
                                .getColor(R.color.campaigns_background_accent));

                if(ApplicationConfig.getSDKVersion()>Build.VERSION_CODES.KITKAT_WATCH){
                    holderSection.aSwitch.setChecked(false);
                }else{
                    holderSection.check.setChecked(false);
                }
            }

            // The label is copied into a final local because the static holderSection may point at
            // another row by the time a listener fires. Each listener then recolours its own row.
            text = holderSection.label;

        // Attached after setChecked, so applying the Tag's state above does not trigger it; only
        // the user's taps do.
        if (holderSection.aSwitch != null)
            holderSection.aSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            text.setTextColor(ApplicationConfig
                                    .getAppContext().getResources()
                                    .getColor(R.color.secundary_text));

                        } else {
                            text.setTextColor(ApplicationConfig
                                    .getAppContext().getResources()
                                    .getColor(R.color.campaigns_background_accent));
                        }
                        // Writes the toggle into the Tag at this bind's position. When a row is
                        // recycled, it is rebound with a fresh listener for its new position, so
                        // the write lands on the Tag it now shows.
                        mData.get(position).setActive(isChecked);
                    }
                });

        if (holderSection.check != null)
            holderSection.check
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                text.setTextColor(ApplicationConfig
                                        .getAppContext().getResources()
                                        .getColor(R.color.secundary_text));

                            } else {
                                text.setTextColor(ApplicationConfig
                                        .getAppContext().getResources()
                                        .getColor(R.color.campaigns_background_accent));
                            }
                            mData.get(position).setActive(isChecked);
                        }
                    });


        return convertView;

    }

    @Override
    public int getViewTypeCount() {
        // Both control variants use the same item_filter layout, so there is a single view type.
        return 1;
    }

    @Override
    public Tag getItem(int position) {
        return this.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the Tag's own id.
        return getItem(position).getId();
    }

    @Override
    public int getCount() {
        return this.mData != null ? this.mData.size() : 0;
    }

}
