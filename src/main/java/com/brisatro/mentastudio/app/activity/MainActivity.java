package com.brisatro.mentastudio.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.Data;
import com.brisatro.mentastudio.app.data.DataSynchronized;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.ProductsRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.SupermarketRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;
import com.brisatro.mentastudio.app.usescases.mentamain.MentaMainActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Launcher. It brings the catalogue (markets, their campaigns and tags, supermarkets) and the
 * stored user up to date, then opens the main screen when there is a current user and the
 * onboarding when there is none. Both log-outs come back here.
 */
public class MainActivity extends ActivityGlobalAbstract implements CommonInterfaces.Markets, CommonInterfaces.Products,
        CommonInterfaces.Tags, CommonInterfaces.Supermarkets, CommonInterfaces.CurrentUser {

    private static final String TAG = "MainActivity";

    /**
     * Replies still awaited before the next screen opens.
     */
    private int pending;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FAPPRUN is false on the first run and again after a log-out, so the camera how-to is
        // shown before the next first ticket photo.
        if (!ApplicationConfig.getBooleanProperty("FAPPRUN")) {
            ApplicationConfig.setBooleanProperty("FAPPRUN", true);
            ApplicationConfig.setBooleanProperty("FIRST_TICKET_PHOTO", true);
        }
        // The home tabs are built once from the stored markets, so they are synchronised first.
        new ProductsRestUtil().getMarkets(this);
    }

    @Override
    public void onGetMarketsDone(String markets) {
        DataSynchronized.updateMarket(markets);
        List<Market> list = Data.getMarkets();
        User user = ApplicationConfig.getCurrentUser();
        pending = list.size() * 2 + (user != null ? 2 : 1);
        for (Market market : list) {
            new ProductsRestUtil().getProductsByMarket(market, this);
            new ProductsRestUtil().getTags(market, this);
        }
        new SupermarketRestUtil().getSupermarkets(this);
        if (user != null) {
            new UserRestUtil().currentUser(user.getEmail(), this);
        }
    }

    @Override
    public void onGetProductsDone(String products, Market market) {
        DataSynchronized.updateCampaigns(products);
        next();
    }

    @Override
    public void onTagsDone(String tags) {
        DataSynchronized.updateTags(tags);
        next();
    }

    @Override
    public void onSupermarketsDone(String supermarkets) {
        DataSynchronized.updateSupermarkets(supermarkets);
        next();
    }

    /**
     * The server's copy of the user replaces the stored one; without an answer the stored user
     * stays.
     */
    @Override
    public void onCurrentDone(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 1) {
                User user = new User(json.getJSONObject("content"));
                user.setActive(true);
                Data.insertUpdateUser(user);
                ApplicationConfig.setCurrentUser(user);
            }
        } catch (Exception e) {
            Buzlog.e(TAG, e.getMessage());
        }
        next();
    }

    private void next() {
        if (--pending > 0) return;
        // Read afresh: a log-out has cleared the current user before coming back here.
        Class<?> next = ApplicationConfig.getCurrentUser() != null ? MentaMainActivity.class : OnBoardingActivity.class;
        startActivity(next, null, true, false, null);
    }
}
