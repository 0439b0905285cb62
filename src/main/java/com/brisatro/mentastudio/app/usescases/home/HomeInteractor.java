/*
 * Keeps a reference to the home view and defines no operations.
 */
package com.brisatro.mentastudio.app.usescases.home;

public class HomeInteractor implements HomeContracts.Interactor {

    private HomeContracts.View view;

    HomeInteractor(HomeContracts.View view){
        this.view = view;
    }
}
