/*
 * Maps layout resource IDs and root-view tags to the generated binding classes for Android data
 * binding. getLayoutId turns a tag of the form "layout/<name>_0" into an R.layout ID, and
 * getDataBinder turns that ID and the inflated root view into a binding through the matching
 * class's static bind method. Both switches cover the same 26 layouts, so any ID that getLayoutId
 * returns other than 0 is one that getDataBinder can bind. convertBrIdToString goes the other way
 * for bindable properties, turning a BR index back into its name through the nested InnerBrLookup
 * table. The class keeps no per-call state, and no method depends on another having been called
 * first.
 */
package android.databinding;

import android.view.View;

import com.brisatro.mentastudio.app.databinding.ActivityAboutBinding;
import com.brisatro.mentastudio.app.databinding.ActivityEditProfileBinding;
import com.brisatro.mentastudio.app.databinding.ActivityLoginBinding;
import com.brisatro.mentastudio.app.databinding.ActivityMarketDetailBinding;
import com.brisatro.mentastudio.app.databinding.ActivityMentaMainBinding;
import com.brisatro.mentastudio.app.databinding.ActivityOnboadingBinding;
import com.brisatro.mentastudio.app.databinding.ActivityRegistrationBinding;
import com.brisatro.mentastudio.app.databinding.ActivityUpdatePasswordBinding;
import com.brisatro.mentastudio.app.databinding.ActivityWebviewBinding;
import com.brisatro.mentastudio.app.databinding.BottonNavigationBinding;
import com.brisatro.mentastudio.app.databinding.DialogHomeBinding;
import com.brisatro.mentastudio.app.databinding.FragmentAddBinding;
import com.brisatro.mentastudio.app.databinding.FragmentFavouritesHomeBinding;
import com.brisatro.mentastudio.app.databinding.FragmentFavouritesNotiemsBinding;
import com.brisatro.mentastudio.app.databinding.FragmentHomeBinding;
import com.brisatro.mentastudio.app.databinding.FragmentProfileBinding;
import com.brisatro.mentastudio.app.databinding.FragmentTicketsHistoryBinding;
import com.brisatro.mentastudio.app.databinding.FragmentWalletBinding;
import com.brisatro.mentastudio.app.databinding.FragmentWalletConfigurationBinding;
import com.brisatro.mentastudio.app.databinding.ItemCampaignBinding;
import com.brisatro.mentastudio.app.databinding.ItemCampaignFeaturedBinding;
import com.brisatro.mentastudio.app.databinding.ItemMarketFilterBinding;
import com.brisatro.mentastudio.app.databinding.ItemTicketBinding;
import com.brisatro.mentastudio.app.databinding.ItemTicketCashbackButtonBinding;
import com.brisatro.mentastudio.app.databinding.ItemTicketCashbackLabelBinding;
import com.brisatro.mentastudio.app.databinding.MentaHomeActivityBinding;

class DataBinderMapper {
  /**
   * Package-visible compile-time constant holding the minimum API level value 19; it is inlined
   * wherever it is read.
   */
  final static int TARGET_MIN_SDK = 19;

  /**
   * Keeps no fields, so a single instance can answer every lookup and calls can come in any order.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns the binding for a single-root layout by switching on the resource ID and passing the
   * view and component unchanged to the matching generated bind method. For example,
   * R.layout.fragment_home with its inflated root returns FragmentHomeBinding.bind(view,
   * bindingComponent). An ID that is not listed falls out of the switch and yields null. Adding a
   * layout means adding a case here and a matching tag case in getLayoutId.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Only reached by the final return, so it is the result for every ID the switch does not list.
    ViewDataBinding binding = null;
    // The case labels are compile-time R.layout constants, so their order does not matter and two
    // layouts can never share a case.
    switch(layoutId) {
      case com.brisatro.mentastudio.app.R.layout.activity_about:
        return ActivityAboutBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.activity_edit_profile:
        return ActivityEditProfileBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.activity_login:
        return ActivityLoginBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.activity_market_detail:
        return ActivityMarketDetailBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.activity_menta_main:
        return ActivityMentaMainBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.activity_onboading:
        return ActivityOnboadingBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.activity_registration:
        return ActivityRegistrationBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.activity_update_password:
        return ActivityUpdatePasswordBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.activity_webview:
        return ActivityWebviewBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.botton_navigation:
        return BottonNavigationBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.dialog_home:
        return DialogHomeBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.fragment_add:
        return FragmentAddBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.fragment_favourites_home:
        return FragmentFavouritesHomeBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.fragment_favourites_notiems:
        return FragmentFavouritesNotiemsBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.fragment_home:
        return FragmentHomeBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.fragment_profile:
        return FragmentProfileBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.fragment_tickets_history:
        return FragmentTicketsHistoryBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.fragment_wallet:
        return FragmentWalletBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.fragment_wallet_configuration:
        return FragmentWalletConfigurationBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.item_campaign:
        return ItemCampaignBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.item_campaign_featured:
        return ItemCampaignFeaturedBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.item_market_filter:
        return ItemMarketFilterBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.item_ticket:
        return ItemTicketBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.item_ticket_cashback_button:
        return ItemTicketCashbackButtonBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.item_ticket_cashback_label:
        return ItemTicketCashbackLabelBinding.bind(view, bindingComponent);
      case com.brisatro.mentastudio.app.R.layout.menta_home_activity:
        return MentaHomeActivityBinding.bind(view, bindingComponent);
    }
    return binding;
  }

  /**
   * Multi-root overload that returns null for any input, so none of the layouts listed here is
   * bound from an array of root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Resolves a root view's tag string to its layout ID, or returns 0 when the tag is null or
   * unknown. It switches on the tag's hash to find a single candidate quickly and then confirms it
   * with equals. Two different strings can share a hash, and the equals check keeps such a tag
   * from being taken as the wrong layout. Only the exact "_0" tags listed below resolve.
   * "layout/fragment_home_1", for instance, matches no case text and returns 0.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // String.hashCode is defined by the Java language spec, so these case constants give the same
    // result on every run and device. Renaming a tag string means recomputing its case constant,
    // or the lookup silently returns 0.
    final int code = tag.hashCode();
    switch(code) {
      // Each case follows the same pattern: the hash picks the case, equals confirms the full tag,
      // and a mismatch breaks out to the final return 0.
      case 1185193333: {
        if(tag.equals("layout/activity_registration_0")) {
          return com.brisatro.mentastudio.app.R.layout.activity_registration;
        }
        // break rather than return, so a tag that only collides on hash still reaches the
        // not-found result.
        break;
      }
      case 1401429211: {
        if(tag.equals("layout/fragment_favourites_notiems_0")) {
          return com.brisatro.mentastudio.app.R.layout.fragment_favourites_notiems;
        }
        break;
      }
      case 1734140268: {
        if(tag.equals("layout/item_ticket_cashback_label_0")) {
          return com.brisatro.mentastudio.app.R.layout.item_ticket_cashback_label;
        }
        break;
      }
      // Negative constants are ordinary hash values, because hashCode can overflow int and wrap
      // below zero.
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return com.brisatro.mentastudio.app.R.layout.activity_login;
        }
        break;
      }
      case 375397753: {
        if(tag.equals("layout/activity_onboading_0")) {
          return com.brisatro.mentastudio.app.R.layout.activity_onboading;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return com.brisatro.mentastudio.app.R.layout.fragment_home;
        }
        break;
      }
      case -1631491462: {
        if(tag.equals("layout/activity_market_detail_0")) {
          return com.brisatro.mentastudio.app.R.layout.activity_market_detail;
        }
        break;
      }
      case -2109117304: {
        if(tag.equals("layout/item_campaign_0")) {
          return com.brisatro.mentastudio.app.R.layout.item_campaign;
        }
        break;
      }
      case 2081945300: {
        if(tag.equals("layout/fragment_wallet_0")) {
          return com.brisatro.mentastudio.app.R.layout.fragment_wallet;
        }
        break;
      }
      case -1158109584: {
        if(tag.equals("layout/activity_edit_profile_0")) {
          return com.brisatro.mentastudio.app.R.layout.activity_edit_profile;
        }
        break;
      }
      case -1774265581: {
        if(tag.equals("layout/activity_about_0")) {
          return com.brisatro.mentastudio.app.R.layout.activity_about;
        }
        break;
      }
      case -492522093: {
        if(tag.equals("layout/botton_navigation_0")) {
          return com.brisatro.mentastudio.app.R.layout.botton_navigation;
        }
        break;
      }
      case 1507495236: {
        if(tag.equals("layout/item_ticket_0")) {
          return com.brisatro.mentastudio.app.R.layout.item_ticket;
        }
        break;
      }
      case -458513717: {
        if(tag.equals("layout/fragment_wallet_configuration_0")) {
          return com.brisatro.mentastudio.app.R.layout.fragment_wallet_configuration;
        }
        break;
      }
      case 1223038783: {
        if(tag.equals("layout/activity_webview_0")) {
          return com.brisatro.mentastudio.app.R.layout.activity_webview;
        }
        break;
      }
      case 88917399: {
        if(tag.equals("layout/activity_update_password_0")) {
          return com.brisatro.mentastudio.app.R.layout.activity_update_password;
        }
        break;
      }
      case -1224973444: {
        if(tag.equals("layout/item_ticket_cashback_button_0")) {
          return com.brisatro.mentastudio.app.R.layout.item_ticket_cashback_button;
        }
        break;
      }
      case 1940278000: {
        if(tag.equals("layout/fragment_profile_0")) {
          return com.brisatro.mentastudio.app.R.layout.fragment_profile;
        }
        break;
      }
      case -8512061: {
        if(tag.equals("layout/fragment_tickets_history_0")) {
          return com.brisatro.mentastudio.app.R.layout.fragment_tickets_history;
        }
        break;
      }
      case 926781375: {
        if(tag.equals("layout/menta_home_activity_0")) {
          return com.brisatro.mentastudio.app.R.layout.menta_home_activity;
        }
        break;
      }
      case 720853605: {
        if(tag.equals("layout/item_market_filter_0")) {
          return com.brisatro.mentastudio.app.R.layout.item_market_filter;
        }
        break;
      }
      case -372336741: {
        if(tag.equals("layout/fragment_favourites_home_0")) {
          return com.brisatro.mentastudio.app.R.layout.fragment_favourites_home;
        }
        break;
      }
      case -1063541199: {
        if(tag.equals("layout/activity_menta_main_0")) {
          return com.brisatro.mentastudio.app.R.layout.activity_menta_main;
        }
        break;
      }
      case -458443032: {
        if(tag.equals("layout/fragment_add_0")) {
          return com.brisatro.mentastudio.app.R.layout.fragment_add;
        }
        break;
      }
      case 174748034: {
        if(tag.equals("layout/dialog_home_0")) {
          return com.brisatro.mentastudio.app.R.layout.dialog_home;
        }
        break;
      }
      case -338455801: {
        if(tag.equals("layout/item_campaign_featured_0")) {
          return com.brisatro.mentastudio.app.R.layout.item_campaign_featured;
        }
        break;
      }
    }
    // 0 is never a valid Android resource ID, so callers can read it as "no binding layout for
    // this tag".
    return 0;
  }

  /**
   * Turns a BR property index back into its name by using it as a position in InnerBrLookup.sKeys.
   * The bounds check turns any negative index, or one of 8 or more, into null instead of an
   * ArrayIndexOutOfBoundsException. For example, 5 gives "user", matching BR.user, and 8 gives
   * null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested holder class, so the JVM builds the name array only when convertBrIdToString first
   * touches it. Position i must hold the name whose BR constant equals i. Adding a property means
   * inserting its name here at the same index BR gives it.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all",
      "angle",
      "campaing",
      "presenter",
      "url",
      "user",
      "userImage",
      "wallet"};
  }
}
