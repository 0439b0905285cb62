/*
 * Implements the main screen's interactor contract and only stores the view passed to its
 * constructor.
 */
package com.brisatro.mentastudio.app.usescases.mentamain;

public class MentaMainInteractor implements MentaMainContracts.Interactor {

    private MentaMainContracts.View view;


    MentaMainInteractor(MentaMainContracts.View view) {
        this.view = view;
    }
}
