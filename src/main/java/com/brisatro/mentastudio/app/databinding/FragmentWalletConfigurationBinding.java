/*
 * Binds the wallet configuration screen's views to a WalletConfigurationPresenter and a User. The
 * two setters and the presenter's observable selectedPaymentMethod set bits in mDirtyFlags and
 * request a rebind. executeBindings then reads and clears those bits and pushes only the values
 * they cover: the four user text fields, the checked state of the two payment-method switches and,
 * on a full pass, fonts, an end drawable and listeners. Switch and click events go through
 * numbered callback objects to _internalCallbackOnCheckedChanged and _internalCallbackOnClick,
 * which forward to the current presenter when one is set.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnCheckedChangeListener;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.brisatro.mentastudio.app.Bindings;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.usescases.walletconfig.WalletConfigurationPresenter;

public class FragmentWalletConfigurationBinding extends ViewDataBinding implements OnCheckedChangeListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null here, so mapBindings finds every view through its binding tag and not through an id
     * lookup table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final EditText bankAccount;
    @NonNull
    public final EditText bankName;
    @NonNull
    public final EditText nif;
    @NonNull
    public final EditText paypalMail;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final Switch paymentMethod0Switch;
    @NonNull
    private final TextView sectionTitle;
    @NonNull
    private final Switch paymentMethod1Switch;
    @NonNull
    private final TextView sectionSubtitle;
    @NonNull
    private final Button mboundView10;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback9;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback10;
    // variables
    @Nullable
    private WalletConfigurationPresenter mPresenter;
    @Nullable
    private User mUser;
    // bit 0: presenter.selectedPaymentMethod, bit 1: presenter, bit 2: user, bit 3: initial binding
    private long mDirtyFlags = -1L;

    /**
     * Takes a root view that was inflated from fragment_wallet_configuration; bind checks this
     * before it calls the constructor.
     */
    public FragmentWalletConfigurationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument, 1, is the number of observable fields this binding can watch; slot 0
        // is later used for presenter.selectedPaymentMethod.
        super(bindingComponent, root, 1);
        // Collects the 11 tagged views into an array indexed by their binding index; the casts
        // below rely on each index holding the matching widget type.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bankAccount = (EditText) bindings[4];
        // Clears the binding tag once the view has been captured, so the tag is not read again as
        // binding data.
        this.bankAccount.setTag(null);
        this.bankName = (EditText) bindings[6];
        this.bankName.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (Button) bindings[10];
        this.mboundView10.setTag(null);
        this.paymentMethod0Switch = (Switch) bindings[2];
        this.paymentMethod0Switch.setTag(null);
        this.sectionTitle = (TextView) bindings[3];
        this.sectionTitle.setTag(null);
        this.paymentMethod1Switch = (Switch) bindings[7];
        this.paymentMethod1Switch.setTag(null);
        this.sectionSubtitle = (TextView) bindings[8];
        this.sectionSubtitle.setTag(null);
        this.nif = (EditText) bindings[5];
        this.nif.setTag(null);
        this.paypalMail = (EditText) bindings[9];
        this.paypalMail.setTag(null);
        // Stores this binding on the root view so that it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback9 = new OnCheckedChangeListener(this, 3);
        mCallback8 = new OnCheckedChangeListener(this, 2);
        mCallback7 = new OnClickListener(this, 1);
        mCallback10 = new OnClickListener(this, 4);
        // The field starts at -1, and this call replaces it with only the full-pass bit 8; that
        // bit makes the first executeBindings apply every value and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 8 already passes every mask that executeBindings tests
            // (0xb, 0xc and 8), so the other bits would add nothing.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Variable id 3 sets the presenter and id 5 sets the user; any other id returns false and
     * changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setPresenter((WalletConfigurationPresenter) variable);
        } else if (5 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the presenter first, then sets bit 1 and requests a rebind, so the next
     * executeBindings re-reads selectedPaymentMethod from the new presenter.
     */
    public void setPresenter(@Nullable WalletConfigurationPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Uses the same id, 3, that setVariable maps to the presenter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public WalletConfigurationPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Sets bit 2, so the next pass refreshes all four user text fields together.
     */
    public void setUser(@Nullable User user) {
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableInt that executeBindings registers; it is the only
        // watched field.
        switch (localFieldId) {
            case 0:
                return onChangePresenterSelectedPaymentMethod((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePresenterSelectedPaymentMethod(ObservableInt presenterSelectedPaymentMethod, int fieldId) {
        // Field id 0 stands for a change to the whole observable value; returning true marks bit 0
        // and reports that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the bits and zeroes them under the same lock the setters use, so a change made
        // while this pass runs sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String userBanco = null;
        WalletConfigurationPresenter presenter = mPresenter;
        String userEmailPaypal = null;
        boolean presenterSelectedPaymentMethodInt0 = false;
        int presenterSelectedPaymentMethodGet = 0;
        String userDni = null;
        User user = mUser;
        String userAccount = null;
        ObservableInt presenterSelectedPaymentMethod = null;
        boolean presenterSelectedPaymentMethodInt1 = false;

        // Mask 0xb covers bits 0, 1 and 3, which are the payment method value, the presenter and
        // the full pass.
        if ((dirtyFlags & 0xbL) != 0L) {
            if (presenter != null) {
                presenterSelectedPaymentMethod = presenter.selectedPaymentMethod;
            }
            // Rebinds watch slot 0 to the current observable, or to null when there is no
            // presenter, so later changes to the int mark bit 0.
            updateRegistration(0, presenterSelectedPaymentMethod);
            if (presenterSelectedPaymentMethod != null) {
                presenterSelectedPaymentMethodGet = presenterSelectedPaymentMethod.get();
            }
            // Example: a value of 1 checks paymentMethod1Switch and unchecks paymentMethod0Switch,
            // and 0 does the reverse. Any other value, or no presenter (read as 0), ends with 0
            // checked unless it is a value like 2, which leaves both unchecked.
            presenterSelectedPaymentMethodInt1 = presenterSelectedPaymentMethodGet == 1;
            presenterSelectedPaymentMethodInt0 = presenterSelectedPaymentMethodGet == 0;
            if ((dirtyFlags & 0xbL) != 0L) {
                // Records which way the ==1 test went, in bit 0x80 or 0x40; both lie above the
                // four bits listed on the field.
                if (presenterSelectedPaymentMethodInt1) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0L) {
                // Records the ==0 result in the same way, in bit 0x20 or 0x10.
                if (presenterSelectedPaymentMethodInt0) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // Mask 0xc covers the user bit and the full pass; with a null user the four strings stay
        // null and are passed to the fields as null.
        if ((dirtyFlags & 0xcL) != 0L && user != null) {
            userBanco = user.getBanco();
            userEmailPaypal = user.getEmailPaypal();
            userDni = user.getDni();
            userAccount = user.getAccount();
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            TextViewBindingAdapter.setText(this.bankAccount, userAccount);
            TextViewBindingAdapter.setText(this.bankName, userBanco);
            TextViewBindingAdapter.setText(this.nif, userDni);
            TextViewBindingAdapter.setText(this.paypalMail, userEmailPaypal);
        }
        // Runs only on a full pass, so fonts, the end drawable and all four listeners are attached
        // once and not on every user or presenter change.
        if ((dirtyFlags & 8L) != 0L) {
            Bindings.setDrawableEnd(this.bankAccount, R.drawable.ic_edit);
            Bindings.setFont(this.bankAccount, "SourceSansPro-Regular.ttf");
            Bindings.setFont(this.bankName, "SourceSansPro-Regular.ttf");
            this.mboundView1.setOnClickListener(mCallback7);
            this.mboundView10.setOnClickListener(mCallback10);
            // The inverse listener is null, so a switch reports its changes only through the
            // callback and does not write back to the presenter's value.
            CompoundButtonBindingAdapter.setListeners(this.paymentMethod0Switch, mCallback8, (InverseBindingListener) null);
            Bindings.setFont(this.sectionTitle, "SourceSansPro-Bold.ttf");
            CompoundButtonBindingAdapter.setListeners(this.paymentMethod1Switch, mCallback9, (InverseBindingListener) null);
            Bindings.setFont(this.sectionSubtitle, "SourceSansPro-Bold.ttf");
            Bindings.setFont(this.nif, "SourceSansPro-Regular.ttf");
            Bindings.setFont(this.paypalMail, "SourceSansPro-Regular.ttf");
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            // Runs after the listeners were attached on a full pass, so a change in checked state
            // made here also reaches the callbacks.
            CompoundButtonBindingAdapter.setChecked(this.paymentMethod0Switch, presenterSelectedPaymentMethodInt0);
            CompoundButtonBindingAdapter.setChecked(this.paymentMethod1Switch, presenterSelectedPaymentMethodInt1);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        switch (sourceId) {
            // Source 2 is paymentMethod0Switch and forwards its new checked state with method
            // index 0; source 3 does the same for paymentMethod1Switch with index 1.
            case 2:
                {
                    // Reads the field once into a local so that the null check and the call use
                    // the same presenter.
                    WalletConfigurationPresenter presenter = mPresenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.setPaymentMethod(callbackArg_1, 0);
                    }
                    break;
                }
            case 3:
                {
                    WalletConfigurationPresenter presenter = mPresenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.setPaymentMethod(callbackArg_1, 1);
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Source 1 is the image view and calls onBackClick; source 4 is the button and calls
            // onSaveClicked; with no presenter set, the click is dropped.
            case 1:
                {
                    WalletConfigurationPresenter presenter = mPresenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onBackClick();
                    }
                    break;
                }
            case 4:
                {
                    WalletConfigurationPresenter presenter = mPresenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onSaveClicked();
                    }
                    break;
                }
            default:
                break;
        }
    }

    @NonNull
    public static FragmentWalletConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWalletConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentWalletConfigurationBinding) DataBindingUtil.<FragmentWalletConfigurationBinding>inflate(inflater, R.layout.fragment_wallet_configuration, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentWalletConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, then binds the result.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWalletConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_wallet_configuration, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWalletConfigurationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWalletConfigurationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Layout inflation marks the root with this tag; any other view, or one with no tag,
        // throws instead of being miscast.
        if (!"layout/fragment_wallet_configuration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWalletConfigurationBinding(bindingComponent, view);
    }
}
