/*
 * Checks that each hand-written binding class in the main databinding folder inflates from its own
 * layout, and that the registration screen's bound views follow the activity's observable fields.
 * The first test turns every file name there into a layout name and compares it with the class
 * that DataBindingUtil returns. The second test drives RegistrationActivity through Robolectric.
 * It idles the main looper after each action so that pending binding updates are applied before it
 * asserts.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.activity.RegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Each hand-kept binding must get its layout through DataBinderMapper: the root tag, the
     * binding_N tags and the ids must fit the binding's slots and casts.
     */
    @Test
    public void everyBindingLayoutInflatesToItsBinding() throws Exception {
        // Wrapping the application in AppTheme lets the theme attributes that the layouts use
        // resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative to the process working directory. If that is not the module folder,
        // list() returns null and the loop throws NullPointerException. Every file in the folder
        // must be named something like XBinding.java.
        String[] names = new File("src/main/java/com/brisatro/mentastudio/app/databinding").list();
        for (String name : names) {
            String cls = name.replace("Binding.java", "");
            // For example, ActivityRegistrationBinding.java becomes ActivityRegistration and then
            // activity_registration. Only a lowercase letter followed by a capital gets an
            // underscore.
            String layout = cls.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
            // A layout with no matching R.layout field throws NoSuchFieldException, which fails
            // the test.
            int id = R.layout.class.getField(layout).getInt(null);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
            // The layout name serves as the failure message, so a mismatch names the layout it
            // came from.
            assertEquals(layout, getClass().getPackage().getName() + "." + cls + "Binding", binding.getClass().getName());
        }
    }

    /**
     * The registration form's gender buttons and password icon follow the presenter's observables.
     */
    @Test
    public void registrationFollowsItsObservables() {
        RegistrationActivity activity = Robolectric.setupActivity(RegistrationActivity.class);
        // The binding is found from a view inside the bound layout rather than from the activity's
        // content root.
        ActivityRegistrationBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.register_mail));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(binding.female.isChecked());

        binding.male.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFemale.get());
        assertTrue(binding.male.isChecked());
        assertFalse(binding.female.isChecked());

        // A tap on the end icon shows the password and the open-eye icon.
        float x = binding.registerPassword.getRight() - 1;
        // The tap lands one pixel inside the right edge, where the end compound drawable sits. The
        // test relies on the listener reacting to ACTION_UP alone.
        binding.registerPassword.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isPassVisible.get());
        // Constant states are compared because getDrawable returns a new Drawable on each call,
        // while drawables from the same resource share their state.
        assertEquals(ContextCompat.getDrawable(activity, R.drawable.ic_visibility_black).getConstantState(),
                binding.registerPassword.getCompoundDrawables()[2].getConstantState());
    }
}
