package com.brisatro.mentastudio.app.interfaces;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.brisatro.mentastudio.app.enums.FragmentType;

import java.util.Stack;

public interface NavigationInterface {

    /**
     * Interface fields are implicitly public static final, so every implementer and every instance
     * shares this single Stack of titles.
     */
    Stack<String> titleStack = new Stack<>();

    /**
     * The arguments Bundle and the FragmentManager are supplied by the caller on every call.
     */
    public void openSection(FragmentType fragmentTypeID, Bundle fragmentArgs, FragmentManager mFragmentManager);
    public void initCameraFragment(FragmentManager mFragmentManager);
    public void startActivity(Context mContext, Intent intent);
    public void startActivityTransition(Context mContext, Intent intent, Bundle transitionBundle);
    public void startCameraActivity(Context mContext);

}
