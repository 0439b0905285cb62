package com.brisatro.mentastudio.app.data;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Market;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.server.RestApiImplementation.ProductsRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.SupermarketRestUtil;
import com.brisatro.mentastudio.app.server.RestApiImplementation.UserRestUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * What both launchers (MainActivity and HomeActivity) do at start: the first-run flags, then the
 * catalogue (markets, their campaigns and tags, supermarkets) and the stored user brought up to
 * date. The callback runs once every reply has arrived.
 */
public class StartSync implements CommonInterfaces.Markets, CommonInterfaces.Products,
        CommonInterfaces.Tags, CommonInterfaces.Supermarkets, CommonInterfaces.CurrentUser {

    private static final String TAG = "StartSync";

    private final Runnable done;

    /**
     * Replies still awaited before the callback runs.
     */
    private int pending;

    public StartSync(Runnable done) {
        this.done = done;
    }

    public void start() {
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
        if (--pending == 0) done.run();
    }
}
