/*
 * Builds ListView rows for Supermarket entries, each showing its title in the SourceSansPro-Light
 * font. The supermarket's id is stored as the title view's tag. The entries sit in a static list
 * that all instances share. Errors while filling a row are logged and the row is returned anyway.
 */
package com.brisatro.mentastudio.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Supermarket;

import java.util.List;

public class SupermarketAdapter extends BaseAdapter {
    private static final String TAG = "SupermercadoFiltroAdapter";

    /**
     * The list is static and shared by all instances, so the most recent constructor call decides
     * it.
     */
    private static List<Supermarket> aMenu;
    private LayoutInflater mLayoutInflater;
    @SuppressWarnings("unused")
    private boolean seleccionado;
    private Context mContext;

    static class ViewHolderMenu {
        TextView titulo;
    }

    public SupermarketAdapter(Context context, List<Supermarket> menu) {
        aMenu = menu;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mContext = context;
        seleccionado = false;
    }


    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The entry comes from the shared static list, so it reflects whichever adapter instance
        // was constructed last.
        Supermarket mMenu = aMenu.get(position);
        ViewHolderMenu holder;
        Typeface fonTypeface = Typeface
                .createFromAsset(mContext.getAssets(),
                        "SourceSansPro-Light.ttf");

        // A new row gets its title view looked up once and stored in the view's tag for reuse.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_supermercado, null);
            holder = new ViewHolderMenu();
            assert convertView != null;
            holder.titulo = (TextView) convertView
                    .findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderMenu) convertView.getTag();
        }

        try {
            holder.titulo.setText(mMenu.getTitle());
            // Putting the supermarket id on the title view lets code holding only the row's view
            // recover which supermarket it shows.
            holder.titulo.setTag(mMenu.getId());
            holder.titulo.setTypeface(fonTypeface);
        } catch (Exception e) {
            // A failure while filling the row is logged, and the row is still returned.
            Buzlog.e(TAG,e.getMessage());
        }

        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return aMenu != null ? aMenu.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return aMenu.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; the supermarket id travels in the title's tag instead.
        return 0;
    }


}
