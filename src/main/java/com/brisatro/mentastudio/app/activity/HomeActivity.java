package com.brisatro.mentastudio.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.MenuAdapter;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.data.StartSync;
import com.brisatro.mentastudio.app.enums.FragmentType;
import com.brisatro.mentastudio.app.fragment.home.CampaignsFragment;
import com.brisatro.mentastudio.app.fragment.home.FavouritesFragment;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.model.Menu;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.navigation.NavigationApp;
import com.brisatro.mentastudio.app.transformations.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Main screen of the older generation: a toolbar as action bar, the side menu with the user's
 * header, and R.id.content_frame where NavigationApp opens every section. Started from its own
 * launcher entry, it runs the same start as MainActivity (StartSync). While there is no current
 * user, TutorialActivity is shown over it.
 */
public class HomeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "HomeActivity";
    private static final int REQUEST_CAMERA = 202;

    private static HomeActivity instance;

    public Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private MenuAdapter menuAdapter;
    private NavigationApp navigation;
    private TextView headerName;
    private ImageView headerImage;
    private boolean tutorialShown = false;

    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        instance = this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.menu_open, R.string.menu_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // The ticket count and wallet amount rows are read again each time the menu opens.
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                menuAdapter.notifyDataSetChanged();
            }
        });

        headerName = (TextView) findViewById(R.id.menu_header_name);
        headerImage = (ImageView) findViewById(R.id.menu_header_image);

        ArrayList<Menu> listMenu = getMenuList();
        navigation = new NavigationApp(listMenu);
        menuAdapter = new MenuAdapter(listMenu, this);
        ListView mDrawerList = (ListView) findViewById(R.id.menu_list);
        mDrawerList.setAdapter(menuAdapter);
        mDrawerList.setOnItemClickListener(this);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                FragmentManager fm = getSupportFragmentManager();
                int count = fm.getBackStackEntryCount();
                // Once no camera screen is on top, the chrome hidden for the camera comes back.
                if (count == 0 || !NavigationApp.BACK_STAGE_NAME.equals(fm.getBackStackEntryAt(count - 1).getName())) {
                    setPagerVisible(true);
                    mToolbar.setVisibility(View.VISIBLE);
                }
                // The section now shown (after going back too) is the one NavigationApp compares requests with.
                Fragment shown = fm.findFragmentById(R.id.content_frame);
                if (shown != null && shown.getTag() != null) {
                    navigation.tipoAnterior.add(FragmentType.valueOf(shown.getTag()));
                }
            }
        });

        if (savedInstanceState == null) {
            navigation.openSection(FragmentType.Campaign, null, getSupportFragmentManager());
            new StartSync(this::showCatalogue).start();
        }
    }

    /**
     * Once the start has synchronised, the campaigns list (when shown) is built again from the
     * stored catalogue.
     */
    private void showCatalogue() {
        Fragment section = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (section instanceof CampaignsFragment) {
            getSupportFragmentManager().beginTransaction().detach(section).attach(section).commitAllowingStateLoss();
        }
    }

    private ArrayList<Menu> getMenuList() {
        // Ids 2 and 3 show the ticket count and the wallet amount (MenuAdapter).
        ArrayList<Menu> list = new ArrayList<>();
        list.add(new Menu(0, getString(R.string.navigation_title_home), 0, 0, FragmentType.Campaign, true));
        list.add(new Menu(1, getString(R.string.menu_favourites), 0, 0, FragmentType.Favorites, false));
        list.add(new Menu(2, getString(R.string.navigation_title_mytickets), 0, 0, FragmentType.Tickets, false));
        list.add(new Menu(3, getString(R.string.navigation_title_ticket_wallet), 0, 0, FragmentType.Wallet, false));
        list.add(new Menu(4, getString(R.string.menu_photo), 0, 0, FragmentType.Photo, false));
        list.add(new Menu(5, getString(R.string.navigation_title_profile), 0, 0, FragmentType.Profile, false));
        list.add(new Menu(6, getString(R.string.navigation_title_notifications), 0, 0, FragmentType.Notifications, false));
        list.add(new Menu(7, getString(R.string.navigation_title_configuration), 0, 0, FragmentType.Configuration, false, false, true));
        list.add(new Menu(8, getString(R.string.configuration_googleplay_title), 0, 0, FragmentType.Valorar, false));
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ApplicationConfig.getCurrentUser() == null) {
            // Back out of the tutorial without a user leaves the app.
            if (tutorialShown) {
                finish();
            } else {
                tutorialShown = true;
                startActivity(new Intent(this, TutorialActivity.class));
            }
            return;
        }
        setupHeader();
        // The ticket count and wallet amount rows are read again.
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Menu mMenu = (Menu) parent.getItemAtPosition(position);
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // A menu choice starts from the home section, the one that Back leaves the app from.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (mMenu.getTipofragment() == FragmentType.Campaign) return;
        if (mMenu.getTipofragment() == FragmentType.Photo) {
            if (!requestCameraPermission()) return;
            setPagerVisible(false);
        }
        navigation.openSection(mMenu.getTipofragment(), null, getSupportFragmentManager());
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.home_toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        // Markets and filter are handled only by the campaign lists.
        Fragment section = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        boolean lists = section instanceof CampaignsFragment || section instanceof FavouritesFragment;
        for (int id : new int[]{R.id.action_markets, R.id.action_filter}) {
            if (menu.findItem(id) != null) menu.findItem(id).setVisible(lists);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Name and picture of the current user in the side menu header.
     */
    public void setupHeader() {
        User mUser = ApplicationConfig.getCurrentUser();
        headerName.setText(mUser.getNombrePrimerAppelido());
        refreshHeaderMenuImage();
    }

    /**
     * Reloads the avatar <userId>.jpg (written by EditProfileFragment), dropping Picasso's cached copy.
     */
    public void refreshHeaderMenuImage() {
        User mUser = ApplicationConfig.getCurrentUser();
        File f = new File(ApplicationConfig.getUrlFile(), mUser.getId().concat(".jpg"));
        Picasso.with(this).invalidate(f);
        Picasso.with(this)
                .load(f)
                .error(R.drawable.profile_user_icon)
                .transform(new CircleTransform())
                .into(headerImage);
    }

    /**
     * True if CAMERA is granted; otherwise asks for it and the camera opens once it is granted.
     */
    public boolean requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Buzlog.i(TAG, "camera permission granted");
            setPagerVisible(false);
            navigation.initCameraFragment(getSupportFragmentManager());
        }
    }

    /**
     * The side menu is locked away while a full-screen section (the camera) is shown.
     */
    public void setPagerVisible(boolean visible) {
        mDrawerLayout.setDrawerLockMode(visible ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
