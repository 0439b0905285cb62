package com.brisatro.mentastudio.app.activity;

import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;

/**
 * Base of the older screens that live outside HomeActivity (tutorial, registration): the app's
 * base activity, which holds them in portrait.
 */
public abstract class BaseActivity extends ActivityGlobalAbstract {
}
