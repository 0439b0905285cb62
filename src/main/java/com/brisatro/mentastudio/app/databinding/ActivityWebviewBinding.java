/*
 * Connects the activity_webview layout to its one url variable and hands that value to
 * Bindings.setUrl together with the web view. The constructor maps the two views, clears their
 * binding tags and calls invalidateAll. setUrl stores the value, marks bit 0x1 and asks for a
 * rebind. executeBindings then copies and clears mDirtyFlags under the object's lock and applies
 * the url if either bit is set. The static inflate and bind methods build instances, and bind
 * rejects any root whose tag does not name this layout.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.activity_webview: the web view loads the url variable. Bit 0x1 is the url
 * and 0x2 the one-time setup.
 */
public class ActivityWebviewBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found only by its id; both views come from binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.webkit.WebView mboundView1;
    // variables
    @Nullable
    private java.lang.String mUrl;
    // dirty flags
    private long mDirtyFlags;

    public ActivityWebviewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Looks up 2 views by their binding tags: the root LinearLayout goes to index 0 and the
        // WebView to index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the binding marker tag once the view has been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.webkit.WebView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Overwrites the -1 start value with only the setup bit, so the first pass applies the url
        // even if setUrl is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x2 instead of adding to them; executeBindings tests
                // 0x3, so the url is still applied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the url id; any other id leaves the binding unchanged and returns false. A
        // non-String object throws ClassCastException.
        if (4 == variableId) {
            setUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUrl(@Nullable java.lang.String Url) {
        this.mUrl = Url;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so a bit set while a pass
            // is running is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's observers that variable 4 changed before the rebind is queued.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getUrl() {
        return mUrl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Example: after the constructor and one setUrl the flags are 0x3. They are copied
            // here and reset to 0, so a setUrl during this pass sets 0x1 again and causes one more
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released; a null url goes straight to Bindings.setUrl.
        java.lang.String url = mUrl;
        if ((dirtyFlags & 0x3L) != 0) {

            com.brisatro.mentastudio.app.Bindings.setUrl(this.mboundView1, url);
        }
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, R.layout.activity_webview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag is still checked and
        // the view is attached to nothing.
        return bind(inflater.inflate(R.layout.activity_webview, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view fails with a
        // RuntimeException that shows the tag it found.
        if (!"layout/activity_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): url
        flag 1 (0x2L): null
    flag mapping end*/
}
