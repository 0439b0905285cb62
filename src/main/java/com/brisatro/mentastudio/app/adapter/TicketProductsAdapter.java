/*
 * Builds ListView rows for the products of a ticket: a lower-cased name, the amount, and a product
 * image loaded with AQuery. The image address is built from a fixed width and the product id.
 * getItemId uses the product id, so each row's id matches the image it loads.
 */
package com.brisatro.mentastudio.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.model.TicketProducts;

import java.util.List;

public class TicketProductsAdapter extends BaseAdapter {
    private static final String TAG = "MenuFilterAdapter";

    private LayoutInflater mLayoutInflater;
    public List<TicketProducts> items;
    /**
     * Static, so all instances share it. Each getView call overwrites it with the row being built.
     */
    private static ViewHolderSection holder;
    Context mContext;

    private class ViewHolderSection {
        TextView label;
        TextView amount;
        ImageView image;
    }

    public TicketProductsAdapter(Context context, List<TicketProducts> listMessages) {
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = listMessages;
        mContext = context;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        TicketProducts item;
        Typeface fonTypeface = Typeface.createFromAsset(mContext.getAssets(),
                "SourceSansPro-Regular.ttf");
        // The item is read first, so an out-of-range position throws before any view work.
        item = this.getItem(position);
        // A new row gets its three widgets looked up once and kept in the view's tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_ticket_product, null);
            holder = new ViewHolderSection();
            holder.label = (TextView) convertView.findViewById(R.id.ticket_product_tx_name);
            holder.image = (ImageView) convertView.findViewById(R.id.ticket_product_image);
            holder.amount = (TextView) convertView.findViewById(R.id.ticket_product_tx_amount);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolderSection) convertView.getTag();
        }

        // The name is lower-cased with the default locale; a null name throws here.
        holder.label.setText(item.getName().toLowerCase());
        holder.label.setTypeface(fonTypeface);
        holder.amount.setText(String.valueOf(item.getAmount()));
        holder.amount.setTypeface(fonTypeface);

        // The width and product id fill the two %d slots in order; product id 57 gives a path
        // ending in /width/200/imagen/57.
        int IMAGE_WEIGTH = 200;
        String url_imagen = String.format("http://images.example:10000/width/%d/imagen/%d",
                IMAGE_WEIGTH, item.getIdProduct());
        AQuery aq = new AQuery(holder.image);
        // AQuery's image(url, memCache, fileCache) is called with the memory cache off and the
        // file cache on, so images are cached on disk only.
        aq.id(holder.image).image(url_imagen, false, true);

        return convertView;

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public TicketProducts getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the product id, the same number used in the image address.
        return getItem(position).getIdProduct();
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

}
