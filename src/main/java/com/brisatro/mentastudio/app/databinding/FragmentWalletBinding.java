/*
 * Connects the wallet screen's views to a WalletPresenter and a Wallet model. Each setter stores
 * its value, sets that value's dirty bit and requests a rebind; executeBindings later reads the
 * bits to decide which views to refresh. The presenter's isPaymentMethodSet observable is watched
 * through registration slot 0, so flipping it returns through onFieldChange and sets bit 0x1 with
 * no setter call. Three click listeners are built once in the constructor and route taps through
 * _internalCallbackOnClick to presenter.onConfigClick, onGetMoney and done. The static inflate and
 * bind methods all end in the constructor, which schedules the first full pass.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * Binding for R.layout.fragment_wallet. Bit 0x1 is presenter.isPaymentMethodSet, 0x2 the
 * presenter, 0x4 the wallet and 0x8 the one-time setup. The wallet gives the pending and paid
 * amounts; with no payment method set a notice replaces the payment text.
 */
public class FragmentWalletBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.done, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView paymentText;
    /**
     * Its visibility is always set opposite to paymentText's, in the same block of
     * executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    @NonNull
    public final android.widget.Button walletDone;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final android.widget.LinearLayout done;
    // variables
    @Nullable
    private com.brisatro.mentastudio.app.usescases.wallet.WalletPresenter mPresenter;
    /**
     * Read once into a local at the start of each pass, so a setWallet made during a pass takes
     * effect on the next one.
     */
    @Nullable
    private com.brisatro.mentastudio.app.model.Wallet mWallet;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags;

    /**
     * The 1 passed to the base class reserves one observable-field slot, which executeBindings
     * fills with presenter.isPaymentMethodSet. mDirtyFlags starts at all ones, but invalidateAll
     * below replaces that with 0x8.
     */
    public FragmentWalletBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // mapBindings walks the inflated tree and fills ten slots: 0 to 7 from the views' binding
        // tags and 8 to 9 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each tagged view has its binding tag cleared once captured. Slot 0 is the root, so its
        // layout tag is cleared too, and a second bind of the same view fails the check in bind.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.paymentText = (android.widget.TextView) bindings[4];
        this.paymentText.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.walletDone = (android.widget.Button) bindings[7];
        this.walletDone.setTag(null);
        this.progress = (android.widget.ProgressBar) bindings[8];
        this.done = (android.widget.LinearLayout) bindings[9];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // listeners
        this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; nothing pending is lost, because the 0xb and 0xc masks
                // both include 0x8, so the next pass refreshes every view and reapplies fonts and
                // listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending; this layout has no included child
            // bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setPresenter((com.brisatro.mentastudio.app.usescases.wallet.WalletPresenter) variable);
        }
        else if (7 == variableId) {
            setWallet((com.brisatro.mentastudio.app.model.Wallet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.brisatro.mentastudio.app.usescases.wallet.WalletPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 falls inside the 0xb mask, so the next pass re-reads isPaymentMethodSet from
            // the new presenter and moves the slot-0 registration to that observable.
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged tells listeners on this binding that variable 3 changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.usescases.wallet.WalletPresenter getPresenter() {
        return mPresenter;
    }

    public void setWallet(@Nullable com.brisatro.mentastudio.app.model.Wallet Wallet) {
        this.mWallet = Wallet;
        synchronized(this) {
            // Bit 0x4 triggers only the 0xc blocks, so a new wallet reformats the two amount texts
            // and leaves the visibilities alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public com.brisatro.mentastudio.app.model.Wallet getWallet() {
        return mWallet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, the one passed to updateRegistration(0, …); any
        // other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterIsPaymentMethodSet((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterIsPaymentMethodSet(android.databinding.ObservableBoolean PresenterIsPaymentMethodSet, int fieldId) {
        // Field id 0 means the whole object changed, which is what ObservableBoolean.set reports.
        // Returning true makes the base class schedule a rebind with bit 0x1 set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter or field change racing with
        // this pass sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals pin the variables for the whole pass; the view updates below read only them
        // and the values computed from them.
        com.brisatro.mentastudio.app.usescases.wallet.WalletPresenter presenter = mPresenter;
        com.brisatro.mentastudio.app.model.Wallet wallet = mWallet;
        android.databinding.ObservableBoolean presenterIsPaymentMethodSet = null;
        boolean presenterIsPaymentMethodSetGet = false;
        int paymentTextVisibility = 0;
        int noMethodVisibility = 0;
        java.lang.Double walletAmountPendingPay = null;
        java.lang.Double walletAmountPaid = null;
        java.lang.String walletAmountText = null;
        java.lang.String walletPaidText = null;

        // 0xb = isPaymentMethodSet | presenter | setup.
        if ((dirtyFlags & 0xbL) != 0) {

                if (presenter != null) {
                    // read presenter.isPaymentMethodSet
                    presenterIsPaymentMethodSet = presenter.isPaymentMethodSet;
                }
                // Moves the slot-0 listener to the current observable. With a null presenter, null
                // is passed, which drops the listener from the previous presenter's field.
                updateRegistration(0, presenterIsPaymentMethodSet);


                if (presenterIsPaymentMethodSet != null) {
                    // read presenter.isPaymentMethodSet.get()
                    presenterIsPaymentMethodSetGet = presenterIsPaymentMethodSet.get();
                }
                // Example: if isPaymentMethodSet is true, paymentText becomes VISIBLE and the
                // notice GONE. A null presenter or null observable leaves the value false, so
                // paymentText is GONE and the notice VISIBLE.
                paymentTextVisibility = presenterIsPaymentMethodSetGet ? android.view.View.VISIBLE : android.view.View.GONE;
                noMethodVisibility = presenterIsPaymentMethodSetGet ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // 0xc = wallet | setup. A missing wallet or amount prints as 0.
        if ((dirtyFlags & 0xcL) != 0) {

                if (wallet != null) {
                    walletAmountPendingPay = wallet.getAmountPendingPay();
                    walletAmountPaid = wallet.getAmountPaid();
                }
                // Formats with the device's default locale, so 7.5 prints as 7.50 or 7,50 followed
                // by the euro sign, with two decimals always.
                walletAmountText = String.format("%.2f\u20ac", walletAmountPendingPay != null ? walletAmountPendingPay.doubleValue() : 0.0);
                walletPaidText = String.format("Total cobrado (%.2f\u20ac)", walletAmountPaid != null ? walletAmountPaid.doubleValue() : 0.0);
        }
        // Bit 0x8 is set only in invalidateAll, so fonts and click listeners are applied on the
        // first pass and after any later invalidateAll, never on an ordinary variable change.
        if ((dirtyFlags & 0x8L) != 0) {

            // Bindings.setFont receives a font file name for each view; the view at slot 1 gets
            // mCallback1, which leads to onConfigClick.
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView1, "SourceSansPro-Light.ttf");
            this.mboundView1.setOnClickListener(this.mCallback1);
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView2, "SourceSansPro-Bold.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView3, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.paymentText, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView5, "SourceSansPro-Light.ttf");
            com.brisatro.mentastudio.app.Bindings.setFont(this.mboundView6, "SourceSansPro-Regular.ttf");
            this.mboundView6.setOnClickListener(this.mCallback2);
            com.brisatro.mentastudio.app.Bindings.setFont(this.walletDone, "SourceSansPro-Regular.ttf");
            this.walletDone.setOnClickListener(this.mCallback3);
        }
        // Views are written only after every value is computed, and the two visibilities are
        // applied together, so the two texts are never shown at the same time.
        if ((dirtyFlags & 0xbL) != 0) {

            this.paymentText.setVisibility(paymentTextVisibility);
            this.mboundView5.setVisibility(noMethodVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // reformatting to the same string leaves the view untouched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, walletAmountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, walletPaidText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.brisatro.mentastudio.app.usescases.wallet.WalletPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // sourceId is the id each listener was created with in the constructor. mPresenter is read
        // at click time, so a tap reaches whichever presenter is set then, and a tap while it is
        // null does nothing.
        switch(sourceId) {
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onConfigClick();
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onGetMoney();
                }
                break;
            }
            case 3: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.done();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentWalletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil.inflate, which inflates R.layout.fragment_wallet under
        // root, attached or not, and returns this binding for it.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWalletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentWalletBinding>inflate(inflater, R.layout.fragment_wallet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWalletBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWalletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout_ parameters that depend on a parent
        // are not applied, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_wallet, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentWalletBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWalletBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag layout/fragment_wallet_0, and the
        // constructor clears it. Any other view, or a root already bound, throws here with the tag
        // it found.
        if (!"layout/fragment_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWalletBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter.isPaymentMethodSet
        flag 1 (0x2L): presenter
        flag 2 (0x4L): wallet
        flag 3 (0x8L): null
    flag mapping end*/
}
