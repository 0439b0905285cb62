/*
 * Wires the About screen's eight views to an AboutPresenter. The constructor maps the views from
 * the inflated layout, creates seven click listeners numbered 1 to 7, and queues a first pass with
 * only the setup bit. That pass in executeBindings sets a font on the six text entries and
 * attaches the listeners, and it happens once. Each click then comes back through
 * _internalCallbackOnClick, which reads the presenter set at that moment and forwards the click by
 * its source id. The static inflate and bind methods create instances, and bind rejects any view
 * that was not inflated from this layout.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.activity_about. Each of its seven entries calls one AboutPresenter method
 * on click. Dirty bit 0x1 marks a presenter change and 0x2 the one-time setup.
 */
public class ActivityAboutBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are passed to mapBindings in the constructor; null means no included layouts and
     * no extra id-only views are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Views 1 to 6 show no data: each gets only a click listener, and all but the image also get a
     * font.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * aboutLogOut is the one public view, so callers can reach it; it sits at index 7 and its
     * clicks arrive as source id 7.
     */
    @NonNull
    public final android.widget.TextView aboutLogOut;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.usescases.about.AboutPresenter mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each listener is built once in the constructor, with a source id equal to its number here,
     * and all of them report back to this object.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // dirty flags
    private long mDirtyFlags;

    public ActivityAboutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The -1 is overwritten by invalidateAll at the end of the constructor, so the first pass
        // sees only the setup bit 0x2.
        this.mDirtyFlags = -1L;
        // 8 is the count of bound views; bindings[i] holds the view marked with index i in the
        // layout, which is why indexes 0 to 7 line up with the fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each marker tag is cleared once its view has been found, because the binding now holds
        // the view directly.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.aboutLogOut = (android.widget.TextView) bindings[7];
        this.aboutLogOut.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // listeners
        this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 6);
        this.mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 7);
        // Called last, after every listener exists, because the setup pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending presenter bit is dropped; the
                // presenter bit drives no view work, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a presenter-only change that alters no
            // view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id this layout maps to the presenter; any other id returns false,
        // which tells the caller this layout has no such variable.
        if (3 == variableId) {
            setPresenter((com.brisatro.mentastudio.app.usescases.about.AboutPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.brisatro.mentastudio.app.usescases.about.AboutPresenter Presenter) {
        // The click handler reads mPresenter directly, so a new presenter takes effect on the next
        // click without waiting for the rebind.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.usescases.about.AboutPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brisatro.mentastudio.app.usescases.about.AboutPresenter presenter = mPresenter;
        // Only the setup bit does work. On the first pass dirtyFlags is 0x2 and all fonts and
        // listeners are applied; a pass caused by setPresenter alone has dirtyFlags 0x1 and
        // changes nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            // The image takes a listener but no font.
            this.mboundView1.setOnClickListener(this.mCallback1);
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView2, "SourceSansPro-Light.ttf");
            this.mboundView2.setOnClickListener(this.mCallback2);
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView3, "SourceSansPro-Light.ttf");
            this.mboundView3.setOnClickListener(this.mCallback3);
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView4, "SourceSansPro-Light.ttf");
            this.mboundView4.setOnClickListener(this.mCallback4);
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView5, "SourceSansPro-Light.ttf");
            this.mboundView5.setOnClickListener(this.mCallback5);
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView6, "SourceSansPro-Light.ttf");
            this.mboundView6.setOnClickListener(this.mCallback6);
            com.brisatro.mentastudio.app.Bindings.setFont(this.aboutLogOut, "SourceSansPro-Light.ttf");
            this.aboutLogOut.setOnClickListener(this.mCallback7);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.brisatro.mentastudio.app.usescases.about.AboutPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // Source ids follow the listeners: 1 is the image, 2 to 6 are the text entries mboundView2
        // to mboundView6, and 7 is aboutLogOut.
        switch(sourceId) {
            case 1: {
                // When no presenter is set, the click is dropped silently; the same check guards
                // every case.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    // A click on the image is forwarded as a back press.
                    presenter.onBackPressed();
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onFaqPressed();
                }
                break;
            }
            case 3: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onPrivacyPressed();
                }
                break;
            }
            case 4: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onThirdPartyPressed();
                }
                break;
            }
            case 5: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onDataPressed();
                }
                break;
            }
            case 6: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onRatePressed();
                }
                break;
            }
            case 7: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    // Log-out passes the same null check, so it does nothing before setPresenter
                    // has been called.
                    presenter.onLogOutPressed();
                }
                break;
            }
        }
    }
    /**
     * These overloads fill in the default DataBindingComponent and all end in
     * DataBindingUtil.inflate or bind.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, the parent only supplies layout parameters and the root is not
        // added to it.
        return android.databinding.DataBindingUtil.<ActivityAboutBinding>inflate(inflater, R.layout.activity_about, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the tag check below still applies.
        return bind(inflater.inflate(R.layout.activity_about, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAboutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag check makes sure the view came from this layout; a view from any other layout
        // makes bind throw instead of casting the wrong views.
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
