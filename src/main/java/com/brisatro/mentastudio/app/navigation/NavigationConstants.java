package com.brisatro.mentastudio.app.navigation;

/**
 * Constants class
 */
public class NavigationConstants {
    // Intent extras keys
    public static final String EXTRA_SOURCE_ACTIVITY = "source_activity";

    /**
     * This class does not need to be instantiated
     */
    private NavigationConstants() {
        /* Cannot be instantiated */
    }
}
