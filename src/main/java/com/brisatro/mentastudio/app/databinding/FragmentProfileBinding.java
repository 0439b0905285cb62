/*
 * Binds the profile screen's views to a presenter, a user and shared ticket and wallet data, and
 * sends three image clicks back to the presenter. A long of dirty bits, guarded by synchronizing
 * on the binding, records what changed. Setters OR in a bit and request a rebind, and
 * executeBindings later takes and clears the bits and updates only the views tied to them. Ticket
 * count and wallet amounts come from the static Data accessors and are refreshed only when the
 * whole binding is invalidated, while name, email, picture and bank detail follow the user. The
 * static inflate and bind methods end in the constructor, which maps the views, creates the
 * listeners and schedules the first full pass.
 */
package com.brisatro.mentastudio.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatro.mentastudio.app.Bindings;
import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.model.Ticket;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.model.Wallet;
import com.brisatro.mentastudio.app.usescases.profile.ProfileContracts;

import java.util.List;

/**
 * Implements the callback listener interface so each of the three click listener objects created
 * in the constructor can hand its numeric id back to _internalCallbackOnClick.
 */
public class FragmentProfileBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by resource id and placed at fixed slots 11
        // to 17 of the array built in the constructor; slots 0 to 10 are the views that carry
        // expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator_1, 11);
        sViewsWithIds.put(R.id.user_money_text, 12);
        sViewsWithIds.put(R.id.separator_2, 13);
        sViewsWithIds.put(R.id.separator_3, 14);
        sViewsWithIds.put(R.id.payment_method_title, 15);
        sViewsWithIds.put(R.id.payment_method, 16);
        sViewsWithIds.put(R.id.separator_4, 17);
    }
    // views
    @NonNull
    public final android.widget.TextView accountDataText;
    @NonNull
    public final android.widget.ImageView config;
    @NonNull
    public final android.widget.ImageView edit;
    @NonNull
    public final android.widget.ImageView editPayment;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout paymentMethod;
    @NonNull
    public final android.widget.TextView paymentMethodTitle;
    @NonNull
    public final android.view.View separator1;
    @NonNull
    public final android.view.View separator2;
    @NonNull
    public final android.view.View separator3;
    @NonNull
    public final android.view.View separator4;
    @NonNull
    public final android.widget.TextView totalMoney;
    @NonNull
    public final android.widget.TextView totalTockets;
    @NonNull
    public final android.widget.ImageView userImage;
    @NonNull
    public final android.widget.TextView userMail;
    @NonNull
    public final android.widget.TextView userMoney;
    @NonNull
    public final android.widget.TextView userMoneyText;
    @NonNull
    public final android.widget.TextView userName;
    // variables
    @Nullable
    private ProfileContracts.Presenter mPresenter;
    @Nullable
    private String mUserImage;
    @Nullable
    private User mUser;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Zero observable fields are registered with the super constructor, so there is no field to
     * react to, and changes made inside a User or Wallet object do not update the views by
     * themselves.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FragmentProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills an 18-slot array, one slot per view; each cast below
        // relies on its slot index matching the layout, and the views with expressions get their
        // lookup tag cleared once taken.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.accountDataText = (android.widget.TextView) bindings[9];
        this.accountDataText.setTag(null);
        this.config = (android.widget.ImageView) bindings[1];
        this.config.setTag(null);
        this.edit = (android.widget.ImageView) bindings[2];
        this.edit.setTag(null);
        this.editPayment = (android.widget.ImageView) bindings[10];
        this.editPayment.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paymentMethod = (android.widget.RelativeLayout) bindings[16];
        this.paymentMethodTitle = (android.widget.TextView) bindings[15];
        this.separator1 = (android.view.View) bindings[11];
        this.separator2 = (android.view.View) bindings[13];
        this.separator3 = (android.view.View) bindings[14];
        this.separator4 = (android.view.View) bindings[17];
        this.totalMoney = (android.widget.TextView) bindings[8];
        this.totalMoney.setTag(null);
        this.totalTockets = (android.widget.TextView) bindings[7];
        this.totalTockets.setTag(null);
        this.userImage = (android.widget.ImageView) bindings[3];
        this.userImage.setTag(null);
        this.userMail = (android.widget.TextView) bindings[5];
        this.userMail.setTag(null);
        this.userMoney = (android.widget.TextView) bindings[6];
        this.userMoney.setTag(null);
        this.userMoneyText = (android.widget.TextView) bindings[12];
        this.userName = (android.widget.TextView) bindings[4];
        this.userName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // The ids 1, 2 and 3 passed here are the sourceId values that the switch in
        // _internalCallbackOnClick matches for config, edit and editPayment.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first pass with the full-invalidation bit, so every view is filled even
        // before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x8 alone reaches every block in executeBindings,
                // since 0x8 & 0xc is nonzero, so the presenter and user bits add nothing to a full
                // pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones initial value of mDirtyFlags and the
            // presenter bit, which updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are the numbers this layout's variables were given: 3 presenter, 6 user image, 5
        // user. An unknown id leaves the binding untouched and returns false, so the caller can
        // tell the variable does not belong to this layout.
        if (3 == variableId) {
            setPresenter((ProfileContracts.Presenter) variable);
        }
        else if (6 == variableId) {
            setUserImage((String) variable);
        }
        else if (5 == variableId) {
            setUser((User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable ProfileContracts.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is tested by no block in executeBindings, so a new presenter only triggers
            // an empty pass; the click handler reads mPresenter at click time, which is how the
            // change takes effect.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public ProfileContracts.Presenter getPresenter() {
        return mPresenter;
    }

    public void setUserImage(@Nullable String UserImage) {
        this.mUserImage = UserImage;
    }
    @Nullable
    public String getUserImage() {
        return mUserImage;
    }

    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x4 overlaps mask 0xc, so a new user refreshes name, email, picture and bank
            // detail, but not the ticket count or wallet texts, which need bit 0x8.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public User getUser() {
        return mUser;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter that runs during this
            // pass sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        ProfileContracts.Presenter presenter = mPresenter;
        // user
        User user = mUser;
        // user.name
        java.lang.String userNameText = null;
        // user.email
        java.lang.String userEmail = null;
        // Data.tickets.size()
        int ticketsSize = 0;
        // String.format("Tickets enviados (%s)", Data.tickets.size())
        java.lang.String totalTicketsText = null;
        // wallet
        Wallet wallet = null;
        // wallet != null
        boolean walletJavaLangObjectNull = false;
        // wallet.amountPaid
        java.lang.Double walletAmountPaid = null;
        // wallet.amountPaid != null
        boolean walletAmountPaidJavaLangObjectNull = false;
        // String.format("Total cashback dinero (%.2f€)", (wallet.amountPaid != null) ? wallet.amountPaid : 0)
        java.lang.String totalMoneyText = null;
        // wallet.amountPendingPay
        java.lang.Double walletAmountPendingPay = null;
        // String.format("%.2f€", (wallet != null) ? wallet.amountPendingPay : 0)
        java.lang.String userMoneyValueText = null;

        // Data is polled only under the full-invalidation bit; after the data changes,
        // invalidateAll must be called for the ticket and wallet texts to update.
        if ((dirtyFlags & 0x8L) != 0) {
            // read Data.tickets
            List<Ticket> tickets = Data.getTickets();
            // read Data.wallet
            wallet = Data.getWallet();
            // A null list leaves the count at 0, giving "Tickets enviados (0)".
            if (tickets != null) {
                ticketsSize = tickets.size();
            }
            if (wallet != null) {
                walletAmountPaid = wallet.getAmountPaid();
            }
            walletJavaLangObjectNull = (wallet) != (null);
            if((dirtyFlags & 0x8L) != 0) {
                if(walletJavaLangObjectNull) {
                    // Bits 0x80 and 0x40 exist only in this local copy and record which side of
                    // wallet != null was taken; 0x80 later gates the read of amountPendingPay.
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            totalTicketsText = String.format("Tickets enviados (%s)", ticketsSize);
            walletAmountPaidJavaLangObjectNull = (walletAmountPaid) != (null);
            if((dirtyFlags & 0x8L) != 0) {
                if(walletAmountPaidJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // Mask 0xc is user bit 0x4 or full bit 0x8; with a null user both strings stay null and
        // are passed to the text views as null.
        if ((dirtyFlags & 0xcL) != 0 && user != null) {
            // read user.name
            userNameText = user.getName();
            // read user.email
            userEmail = user.getEmail();
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // A missing wallet or amount paid falls back to 0.0. For example 12.5 gives "Total
            // cashback dinero (12.50€)", formatted with the default locale, so the decimal
            // separator may be a comma.
            double walletAmountPaidDouble = walletAmountPaidJavaLangObjectNull ? walletAmountPaid.doubleValue() : 0.0;
            totalMoneyText = String.format("Total cashback dinero (%.2f\u20ac)", walletAmountPaidDouble);
        }
        if ((dirtyFlags & 0x80L) != 0 && wallet != null) {
            // read wallet.amountPendingPay
            walletAmountPendingPay = wallet.getAmountPendingPay();
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The pending amount is chosen by wallet presence alone; with no wallet the text is
            // "0.00€" in a dot-decimal locale.
            double walletAmountPendingPayDouble = walletJavaLangObjectNull ? walletAmountPendingPay.doubleValue() : 0.0;
            userMoneyValueText = String.format("%.2f\u20ac", walletAmountPendingPayDouble);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on full invalidation, since they never change; a click
            // before a presenter is set is ignored by the handler.
            this.config.setOnClickListener(mCallback1);
            this.edit.setOnClickListener(mCallback2);
            this.editPayment.setOnClickListener(mCallback3);
            this.totalMoney.setText(totalMoneyText);
            TextViewBindingAdapter.setText(this.totalTockets, totalTicketsText);
            TextViewBindingAdapter.setText(this.userMoney, userMoneyValueText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // These adapters receive the whole User and run whenever the user or full bit is set,
            // so they see null when no user has been given.
            Bindings.setBanckDetail(this.accountDataText, user);
            Bindings.setGlidePath(this.userImage, user);
            TextViewBindingAdapter.setText(this.userMail, userEmail);
            TextViewBindingAdapter.setText(this.userName, userNameText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        ProfileContracts.Presenter presenter = mPresenter;



        // The presenter is read once at click time and each case checks it for null, so clicks
        // before setPresenter do nothing; an id outside 1 to 3 is ignored.
        switch(sourceId) {
            case 3: {
                // presenter.onEditPaymentMethodClick()
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onEditPaymentMethodClick();
                }
                break;
            }
            case 1: {
                // presenter.onConfigClick()
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onConfigClick();
                }
                break;
            }
            case 2: {
                // presenter.onEditProfileClick()
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onEditProfileClick();
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_profile through DataBindingUtil, which builds this binding;
        // attachToRoot decides whether the view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentProfileBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_profile, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the resulting root view.
        return bind(inflater.inflate(R.layout.fragment_profile, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag marks a view inflated from this layout; any other view fails here with a
        // RuntimeException rather than with a wrong cast later.
        if (!"layout/fragment_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 2 (0x4L): user
        flag 3 (0x8L): null
    flag mapping end*/
}
