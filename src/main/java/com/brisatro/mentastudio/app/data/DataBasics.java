package com.brisatro.mentastudio.app.data;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.model.Tutorial;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed content of the tutorial slides and of the onboarding backgrounds.
 */
public class DataBasics {

    /**
     * The three tutorial slides, positions 0 to 2; texts and titles are HTML.
     */
    public static List<Tutorial> getTutorial() {
        List<Tutorial> list = new ArrayList<>();
        list.add(new Tutorial(0, "<b>Bienvenido a Menta</b>",
                "Elige tus <b>ofertas</b> y compra en tu supermercado de siempre.", R.drawable.tutorial_1));
        list.add(new Tutorial(1, null,
                "Haz una <b>foto</b> a tu ticket de compra, entero y bien iluminado.", R.drawable.tutorial_2));
        list.add(new Tutorial(2, null,
                "Recibe el <b>reembolso</b> en tu cuenta bancaria o en PayPal.", R.drawable.tutorial_3));
        return list;
    }

    /**
     * Onboarding backgrounds: an image, two videos (raw) and an image. An ArrayList, because the
     * onboarding pager puts it in its pages' arguments as one.
     */
    public static List<Integer> getTutorialBgResources() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.tutorial_1);
        list.add(R.raw.tutorial_video_1);
        list.add(R.raw.tutorial_video_2);
        list.add(R.drawable.tutorial_4);
        return list;
    }
}
