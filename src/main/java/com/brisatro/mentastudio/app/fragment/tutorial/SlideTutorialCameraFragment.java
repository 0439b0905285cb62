/*
 * Fills one tutorial slide from a Tutorial page: HTML text and an optional title in a light font
 * loaded from assets, a drawable, and a divider line that is shown only for the slide at position
 * 1.
 */
package com.brisatro.mentastudio.app.fragment.tutorial;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.model.Tutorial;

public class SlideTutorialCameraFragment extends Fragment {
    public Context context;
    /**
     * Must be assigned before the view is created. If it is null, the slide is inflated but left
     * unfilled.
     */
    public Tutorial pagina;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.item_slide_tutorial_camera, container, false);

        if (pagina != null) {
            // The font is loaded from assets on every view creation. The file must exist there, or
            // createFromAsset throws.
            Typeface tf = Typeface.createFromAsset( getActivity().getAssets(), "SourceSansPro-Light.ttf" );

            TextView texto = (TextView) result.findViewById(R.id.guide_text);
            TextView title = (TextView) result.findViewById(R.id.guide_text_title);
            ImageView image = (ImageView) result.findViewById(R.id.guide_image);
            ImageView line = (ImageView) result.findViewById(R.id.guide_line);

            texto.setTypeface(tf);
            title.setTypeface(tf);

            texto.setText(Html.fromHtml(pagina.getTexto()));
            image.setImageDrawable(getActivity().getResources().getDrawable(pagina.getImage()));
            // A null title hides the title view with INVISIBLE, so it still takes its space and
            // the text below it does not move up.
            if(pagina.getTitle() != null){
                title.setVisibility(View.VISIBLE);
                title.setText(Html.fromHtml(pagina.getTitle()));
            }else{
                title.setVisibility(View.INVISIBLE);
            }

            // Only position 1 shows the divider, and 0 and 2 hide it. Any other position leaves
            // the line as the layout set it.
            switch (pagina.getPosition()){
                case 0:
                    line.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    line.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    line.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        return result;
    }
}
