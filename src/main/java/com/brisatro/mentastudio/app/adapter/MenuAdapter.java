/*
 * Builds the rows of a menu ListView from Menu entries. Each row shows a title, upper-cased when
 * the entry asks for it, plus an icon, and a top margin marks the start of a new block. Menu ids 2
 * and 3 also get a side value: the number of tickets held by Data, or the formatted wallet amount.
 * Filling a row is wrapped in a try, so a failing entry is logged and reported instead of breaking
 * the list.
 */
package com.brisatro.mentastudio.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Menu;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.model.Wallet;
import com.crashlytics.android.Crashlytics;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private static final String TAG = "MenuAdapter";

    /**
     * The list is static, so creating any MenuAdapter replaces it for every existing instance.
     */
    private static List<Menu> aMenu;
    private LayoutInflater mLayoutInflater;
    /**
     * Stored per instance and overwritten on every getView call, so it only refers to the row
     * being built at that moment.
     */
    private ViewHolderMenu holder;
    private Context mContext;

    static class ViewHolderMenu {
        TextView titulo;
        LinearLayout layout;
        ImageView ico;
        TextView info;
    }

    public MenuAdapter(List<Menu> menu, Context context) {
        aMenu = menu;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The entry is fetched before the try, so an out-of-range position throws to the caller
        // instead of being logged.
        Menu mMenu = aMenu.get(position);
        Typeface fonTypeface = Typeface
                .createFromAsset(mContext.getAssets(),
                        "SourceSansPro-Regular.ttf");

        // A new row gets its four widgets looked up once and kept in the view's tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_menu, null);
            holder = new ViewHolderMenu();
            holder.titulo = (TextView) convertView
                    .findViewById(R.id.tvTitleMenu);
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.menu_item_sublayout);
            holder.ico = (ImageView) convertView.findViewById(R.id.menu_ico);
            holder.info = (TextView) convertView.findViewById(R.id.menu_tx_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderMenu) convertView.getTag();
        }


        try {

            // A block start gets margin_13 on the left and right, margin_30 above, and no margin
            // below.
            if (mMenu.isNewBlock()) {
                LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                mp.setMargins(
                        (int) mContext.getResources().getDimension(
                                R.dimen.margin_13),
                        (int) mContext.getResources().getDimension(
                                R.dimen.margin_30),
                        (int) mContext.getResources().getDimension(
                                R.dimen.margin_13), 0);

                holder.layout.setLayoutParams(mp);
            } else {
                // A reused row that started a block loses that top margin again.
                LinearLayout.LayoutParams mp = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
                mp.topMargin = 0;
                holder.layout.setLayoutParams(mp);
            }
            // When isCapital is true, the title is upper-cased with the default locale.
            holder.titulo.setText((mMenu.isCapital() ? mMenu.getDsTitulo()
                    .toUpperCase() : mMenu.getDsTitulo()));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // getIco holds a drawable resource id; zero or a negative value falls back to the
                // menu_empty placeholder.
                if (mMenu.getIco() > 0)
                    holder.ico.setImageDrawable(mContext.getResources()
                            .getDrawable(mMenu.getIco()));
                else
                    holder.ico.setImageDrawable(mContext.getResources()
                            .getDrawable(R.drawable.menu_empty));
            } else {

                if (mMenu.getIco() > 0)
                    holder.ico.setImageDrawable(mContext.getResources()
                            .getDrawable(mMenu.getIco()));
                else
                    holder.ico.setImageDrawable(mContext.getResources()
                            .getDrawable(R.drawable.menu_empty));
            }
            holder.titulo.setTypeface(fonTypeface);

            // Each branch sets the info view's visibility explicitly, so a recycled row never
            // keeps a badge from an earlier entry.
            if(mMenu.getIdMenu() == 2) {
                List<Ticket> ltickets = Data.getTickets();
                // Shows the ticket count; four stored tickets display as "4". A null ticket list
                // throws here and ends up in the catch below.
                holder.info.setText(String.valueOf(ltickets.size()));
                holder.info.setVisibility(View.VISIBLE);
            }else if(mMenu.getIdMenu() == 3){
                // The wallet amount is shown only when Data holds a wallet; without one the info
                // view is hidden.
                Wallet wallet = Data.getWallet();
                if(wallet != null) {
                    holder.info.setText(ApplicationConfig.formatAmount((wallet.getAmount())));
                    holder.info.setVisibility(View.VISIBLE);
                }else{
                    holder.info.setVisibility(View.GONE);
                }
            }else {
                holder.info.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure while filling the row is logged and sent to Crashlytics. The row is
            // still returned with whatever was set before the failure.
            Buzlog.e(TAG,e.getMessage());
            Crashlytics.logException(e);
        }

        convertView.setTag(holder);
        return convertView;
    }


    @Override    public int getCount() {
        return aMenu != null ? aMenu.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the entry from the shared static list, which the most recently built MenuAdapter
        // decides.
        return aMenu.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }
}
