/*
 * Groups the interfaces that the main screen's view, presenter, router and interactor implement;
 * only the router declares a method of its own.
 */
package com.brisatro.mentastudio.app.usescases.mentamain;

import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;

public class MentaMainContracts {

    interface View extends AbstractActivityContracts.View {

    }

    public interface Presenter extends  AbstractActivityContracts.Presenter {

    }

    interface Router  {
        void changeFragment(int idMenu);
    }

    interface Interactor {

    }
}
