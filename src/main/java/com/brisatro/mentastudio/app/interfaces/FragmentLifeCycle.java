/*
 * Two callbacks an implementer receives for pause and resume events.
 */
package com.brisatro.mentastudio.app.interfaces;

public interface FragmentLifeCycle {
    public void onPauseFragment();
    public void onResumeFragment();
}
