/*
 * Row holder for a category filter list. bind writes the tag name and picks a local drawable by
 * matching that exact name against a fixed set of labels. It then loads the drawable into the icon
 * with Glide and makes a tap on the row report the tag to the given CategoryClick.
 */
package com.brisatro.mentastudio.app.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.databinding.ItemMarketFilterBinding;
import com.brisatro.mentastudio.app.interfaces.CategoryClick;
import com.brisatro.mentastudio.app.model.Tag;

public class MarketFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    ItemMarketFilterBinding binding;
    Tag tag;

    public MarketFilterViewHolder(ItemMarketFilterBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Tag tag, CategoryClick categoryClick){
        binding.filterTitle.setText(tag.getName());
        this.tag = tag;
        // The -1 start value is always overwritten, because the default branch also assigns a
        // drawable.
        int image = -1;

        // Matching is exact and case-sensitive, so a name with different accents, spacing or case
        // falls to the default icon. A null name throws NullPointerException at the switch.
        switch (tag.getName()){
            case "Todas las ofertas de supermercado":
                image = R.drawable.todas_las_ofertas;
                break;
            case "Limpieza":
                image = R.drawable.limpieza;
                break;
            case "Espirituosos":
                image = R.drawable.espirituosos;
                break;
            case "Bebidas":
                image = R.drawable.bebidas;
                break;
            case "Packs":
                image = R.drawable.packs;
                break;
            case "Capsulas café":
                image = R.drawable.ic_cafe;
                break;
            case "Mermeladas":
                image = R.drawable.mermeladas;
                break;
            case "Salsas":
                image =  R.drawable.ic_salsas;
                break;
            case "Congelados":
                image = R.drawable.congelados;
                break;
            case "Alimentación":
                image = R.drawable.ic_alimentacion;
                break;
            case "Lacteos":
                image = R.drawable.ic_lacteos;
                break;
            case "Dulces/Desayuno":
                image = R.drawable.ic_desayuno;
                break;
            case "Multiusos":
                image = R.drawable.ic_multiuso;
                break;
            case "Conservas":
                image = R.drawable.ic_apple;
                break;
            case "Cuidado Personal":
                image = R.drawable.ic_cuidado_personal;
                break;
            case "Mascotas":
                image = R.drawable.ic_apple;
                break;
            case "Bricolage":
                image = R.drawable.bricolaje;
                break;
            case "Té e infusiones":
                image = R.drawable.infusiones;
                break;
            default:
                image = R.drawable.ic_apple;
                break;

        }

        // Loading a resource id through Glide lets a reused row's earlier request on the same
        // ImageView be replaced.
        Glide.with(binding.filterImage).
                load(image).into(binding.filterImage);

        // The listener is set anew on each bind, and the lambda captures the tag parameter, so a
        // reused row always reports its latest tag.
        itemView.setOnClickListener(view -> categoryClick.onCategoryClick(tag));


    }

    @Override
    public void onClick(View view) {

    }
}
