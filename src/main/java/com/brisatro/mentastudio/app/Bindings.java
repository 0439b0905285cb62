/*
 * Static data binding adapters that layout attributes such as font, error, rotate, url and
 * onTabSelected call to configure views. They set typefaces, place child views on a circle, mask
 * bitmaps, run animations, reshape a bottom navigation bar, forward tab, page and menu events to
 * presenters, load images with Glide and load pages into a WebView. The class has no fields, so
 * each adapter works only on the view and values it receives, plus FontCache and
 * ApplicationConfig. Two adapters post their work with View.post so it runs once the view has been
 * laid out and its sizes are known. When overloads share an attribute name, data binding picks one
 * by the static type of the bound value, for example HomeContracts or MarketDetailContracts
 * presenters.
 */
package com.brisatro.mentastudio.app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.model.User;
import com.brisatro.mentastudio.app.usescases.general.AbstractActivityContracts;
import com.brisatro.mentastudio.app.usescases.home.HomeContracts;
import com.brisatro.mentastudio.app.usescases.marketdetail.MarketDetailContracts;
import com.brisatro.mentastudio.app.util.CustomViewPager;
import com.brisatro.mentastudio.app.util.FontCache;

import java.io.File;
import java.lang.reflect.Field;

public class Bindings {
    /**
     * Looks up the typeface by name in the FontCache singleton for the view's context. The
     * EditText and Button overloads below do the same, and data binding uses the most specific
     * parameter type that matches the view.
     */
    @BindingAdapter("font")
    public static void setFont(TextView textView, String name) {
        textView.setTypeface(FontCache.getInstance(textView.getContext()).get(name));
    }


    @BindingAdapter("font")
    public static void setFont(EditText edittext, String name) {
        edittext.setTypeface(FontCache.getInstance(edittext.getContext()).get(name));
    }

    @BindingAdapter("font")
    public static void setFont(Button button, String name) {
        button.setTypeface(FontCache.getInstance(button.getContext()).get(name));
    }

    /**
     * Shows the required-field message only when the flag is true and the text is empty. It never
     * clears an existing error, so a later bind with filled text or a false flag leaves the
     * earlier message on the field.
     */
    @BindingAdapter("error")
    public static void setError(EditText editText, boolean printError) {
        if (printError && TextUtils.isEmpty(editText.getText())) {
            editText.setError("Campo requerido");
        }
    }

    /**
     * Forwards the flag straight to CustomViewPager.setIsSwipeable each time the bound value
     * changes.
     */
    @BindingAdapter("swipeable")

    public static void setSwipeable(CustomViewPager pager, boolean swipeable) {
        pager.setIsSwipeable(swipeable);
    }

    /**
     * requireAll is false, so data binding passes the Java defaults 0, false and 0.0 for any
     * attribute the layout omits. A hexaLayout of 0 means nothing happens, even when autofit is
     * set. The work is posted because it reads child widths, which are only known after layout.
     */
    @BindingAdapter(requireAll = false, value = {"hexaLayout", "autofit", "angleOffset"})
    public static void setHexaLayout(RelativeLayout relativeLayout, int hexaAngle, boolean autofit, double angleOffset) {
        if (hexaAngle != 0) {
            relativeLayout.post(new Runnable() {
                @Override
                public void run() {
                    double mAngle = 0;
                    if (autofit) {
                        // Autofit spreads every child after the first evenly around the full
                        // circle. For example, 7 children give 6 satellites at 360 / 6 = 60
                        // degrees apart. The layout needs at least two children, because with one
                        // child this integer division by zero throws ArithmeticException.
                        mAngle = 360 / (relativeLayout.getChildCount() - 1);
                    } else {
                        mAngle = hexaAngle;
                    }
                    // Child 0 is the centre view, and its top margin serves as the gap between the
                    // centre and the ring. Its params must be RelativeLayout.LayoutParams, or the
                    // cast throws.
                    View mainView = relativeLayout.getChildAt(0);
                    int mHexaRadius = ((RelativeLayout.LayoutParams) mainView.getLayoutParams()).topMargin;
                    // Starts at 1 so the centre view stays put while each later child gets its own
                    // angle.
                    for (int i = 1; i < relativeLayout.getChildCount(); i++) {
                        View subView = relativeLayout.getChildAt(i);

                        // The angle for satellite i is (i - 1) * mAngle + angleOffset, converted
                        // to radians. hexaY below uses the same formula.
                        double hexaX = (((i - 1) * mAngle) + angleOffset) * Math.PI / 180.0;
                        // The distance from the starting position is half of (centre width + 2 *
                        // gap + satellite width). For example, 100 + 20 + 40 gives 80 px. At 90
                        // degrees, sin is 1, so the view moves 80 px left. At 0 degrees, the
                        // cosine term moves it 80 px up.
                        double deltaX = (mainView.getWidth() + (2 * mHexaRadius) + subView.getWidth()) * Math.sin(hexaX) / 2;

                        double hexaY = (((i - 1) * mAngle) + angleOffset) * Math.PI / 180.0;
                        double deltaY = (mainView.getWidth() + (2 * mHexaRadius) + subView.getWidth()) * Math.cos(hexaY) / 2;

                        // Moves each child relative to its current position, so running the
                        // adapter again shifts the children a further step instead of placing them
                        // again.
                        subView.setX(subView.getX() - (float) deltaX);
                        subView.setY(subView.getY() - (float) deltaY);
                    }

                }
            });
        }
    }

    /**
     * Both attributes are required. The mask must be a BitmapDrawable, or the cast throws
     * ClassCastException. The result has the mask's size. The image is drawn unscaled at the
     * origin, and then the mask is drawn with DST_IN, which keeps image pixels only where the mask
     * is opaque and scales them by its alpha. Any part of the image beyond the mask's width or
     * height is cut off.
     */
    @BindingAdapter(requireAll = true, value = {"drawable", "mask"})
    public static void setMaskedDrawable(ImageView imageView, Bitmap image, Drawable mask) {
        Bitmap resultBitmap;
        Bitmap maskBitmap = ((BitmapDrawable) mask).getBitmap();
        resultBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(image, 0, 0, null);
        mCanvas.drawBitmap(maskBitmap, 0, 0, mPaint);
        mPaint.setXfermode(null);
        imageView.setImageBitmap(resultBitmap);
        // CENTER shows the masked bitmap at its own pixel size, centred, without scaling it to the
        // view.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * When true, this rotates the view a full turn around both X and Y while shrinking it to 80%,
     * all at once over 5000 ms. The work is posted so it starts after layout. A false value does
     * nothing, so it neither cancels nor resets an animation that is already running.
     */
    @BindingAdapter("rotate")
    public static void serRotate(View imageView, boolean isRotated) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (isRotated) {
                    // A camera distance scaled by screen density flattens the 3D perspective,
                    // which keeps the flipping view from stretching or being clipped on dense
                    // screens.
                    imageView.setCameraDistance(4000 * imageView.getContext().getResources().getDisplayMetrics().density);

                    ObjectAnimator rotatorY = ObjectAnimator.ofFloat(imageView, "rotationY", 0.0f, 360.0f);
                    ObjectAnimator rotatorX = ObjectAnimator.ofFloat(imageView, "rotationX", 0.0f, 360.0f);
                    ObjectAnimator scalatorX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 0.8f);
                    ObjectAnimator scalatorY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 0.8f);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(rotatorX, rotatorY, scalatorX, scalatorY);
                    set.setDuration(5 * 1000).start();

                }

            }
        });
    }

    /**
     * When true, this uses reflection to set the private mShiftingMode field of the menu view to
     * false, so the items keep a fixed width. It then turns off shifting on each item, sets its
     * checked state again so the item redraws, and hides both label views so only the icons
     * remain. Child 0 of the navigation view must be the BottomNavigationMenuView. Everything sits
     * in one try block, so if mShiftingMode is missing the loop never runs and every item keeps
     * its labels.
     */
    @BindingAdapter("disableAnimation")
    public static void setAnimation(BottomNavigationView bottonNavView, boolean state){
        if(state) {
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottonNavView.getChildAt(0);
            try {
                Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
                shiftingMode.setAccessible(true);
                shiftingMode.setBoolean(menuView, false);
                shiftingMode.setAccessible(false);
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    //noinspection RestrictedApi
                    item.setShiftingMode(false);
                    // set once again checked value, so view will be updated
                    //noinspection RestrictedApi
                    item.setChecked(item.getItemData().isChecked());

                    // The Field returned here is discarded. If the item class has no mSmallLabel
                    // field, this line throws NoSuchFieldException and the remaining items keep
                    // their labels.
                    item.getClass().getDeclaredField("mSmallLabel").setAccessible(true);
                    item.findViewById(R.id.smallLabel).setVisibility(View.GONE);
                    item.findViewById(R.id.largeLabel).setVisibility(View.GONE);

                }
            } catch (NoSuchFieldException e) {
                Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
            } catch (IllegalAccessException e) {
                Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
            }
        }
    }


    /**
     * Sets the single selection listener, replacing any earlier one, and forwards each tapped item
     * to the presenter. Returning true makes BottomNavigationView mark the tapped item as
     * selected.
     */
    @BindingAdapter("onNavigationItemSelected")
    public static void setOnNavigationItemSelected(BottomNavigationView bottomNavigationView, final AbstractActivityContracts.Presenter presenter) {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                presenter.onNavigationItemSelected(item);
                return true;

            }
        });
    }

    /**
     * Clearing first stops a rebind from stacking listeners, but it also removes any tab listener
     * added elsewhere. Only new selections reach the presenter, so tapping the tab that is already
     * selected does not notify it.
     */
    @BindingAdapter("onTabSelected")
    public static void setOnTabSelected(TabLayout tabLayout, final HomeContracts.Presenter presenter) {
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                presenter.onPageSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Same wiring as the HomeContracts overload, for MarketDetailContracts presenters. Data
     * binding chooses between the two by the type of the bound presenter.
     */
    @BindingAdapter("onTabSelected")
    public static void setOnTabSelected(TabLayout tabLayout, final MarketDetailContracts.Presenter presenter) {
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                presenter.onPageSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Clearing first removes every page-change listener on the pager, not only ones set here. Only
     * onPageSelected is forwarded, with the new page index, and scroll progress is ignored.
     */
    @BindingAdapter("onPageChanged")
    public static void setOnPageChanged(ViewPager pager, final MarketDetailContracts.Presenter presenter) {
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                presenter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * HomeContracts counterpart of the pager adapter above, with the same clear-then-add order.
     */
    @BindingAdapter("onPageChanged")
    public static void setOnPageChanged(ViewPager pager, final HomeContracts.Presenter presenter) {
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                presenter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A null user leaves the image view as it was. Otherwise the photo is loaded from "<external
     * files dir>/images/<id>_photo.jpg", so id 42 reads "42_photo.jpg". The profile icon shows
     * while loading and when the load fails, and the result is cropped to a circle. The signature
     * "length@lastModified" changes whenever the file is rewritten, which makes Glide skip its
     * cached copy. A missing file gives "0@0".
     */
    @BindingAdapter("user")
    public static void setGlidePath(ImageView imageView, User mUser) {
        if(mUser!=null){
            Context ctx = imageView.getContext();

            File storageDir = new File(ctx.getExternalFilesDir(null), "images");
            File file = new File(storageDir, mUser.getId() + "_photo.jpg");

            GlideApp.with(imageView.getContext())
                    .load(file)
                    .placeholder(R.drawable.profile_user_icon)
                    .error(R.drawable.profile_user_icon)
                    .apply(RequestOptions.circleCropTransform())
                    .signature(new ObjectKey(file.length()+"@"+file.lastModified()))
                    .into(imageView);
        }


    }

    /**
     * Both attributes are required, the default for BindingAdapter. Position codes map 0 to the
     * left, 1 to the right, 2 to the top and 3 to the bottom, since
     * setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom. Any other code
     * clears all four compound drawables. The padding of 50 is in pixels.
     */
    @BindingAdapter({ "bind:vectorDrawable", "bind:drawablePosition" })
    public static void positionDrawable(TextView textView, int resourceId, int position) {
        Drawable drawable;
        // Context.getDrawable exists only from API 21. Below that, AppCompatResources loads the
        // resource, which also lets vector drawables inflate on older versions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            drawable = textView.getContext().getDrawable(resourceId);
        else
            drawable= AppCompatResources.getDrawable(textView.getContext(),resourceId);

        Drawable drawableStart = null;
        Drawable drawableTop = null;
        Drawable drawableEnd = null;
        Drawable drawableBottom = null;
        switch (position) {
            case 0:
                drawableStart = drawable;
                break;
            case 1:
                drawableEnd = drawable;
                break;
            case 2:
                drawableTop = drawable;
                break;
            case 3:
                drawableBottom = drawable;
                break;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);
        textView.setCompoundDrawablePadding(50);
        textView.invalidate();
    }

    /**
     * Always puts the drawable on the right and clears the other three sides, with the same
     * API-level loading and 50 px padding as positionDrawable.
     */
    @BindingAdapter("drawableEnd")
    public static void setDrawableEnd(TextView textView, int resourceId) {

        Drawable drawable;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            drawable = textView.getContext().getDrawable(resourceId);
        else
            drawable= AppCompatResources.getDrawable(textView.getContext(),resourceId);

        Drawable drawableStart = null;
        Drawable drawableTop = null;
        Drawable drawableEnd = null;
        Drawable drawableBottom = null;
        drawableEnd = drawable;

        textView.setCompoundDrawablesWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);
        textView.setCompoundDrawablePadding(50);
        textView.invalidate();
    }
    @BindingAdapter("backDetail")
    public static void setBanckDetail(TextView textView, User user) {
        if(user.getAccount()!=null && !user.getAccount().isEmpty() && !ApplicationConfig.getBooleanProperty("PAYBYPAYPAL")){
            textView.setText(user.getAccount());
        }else if(user.getEmailPaypal()!=null && !user.getEmailPaypal().isEmpty()){
            textView.setText(user.getEmailPaypal());
        }else {
            textView.setText("Falta información bancaria");
        }

    }
    /**
     * A fresh MyWebClient is installed before each load so that link navigation stays inside this
     * WebView.
     */
    @BindingAdapter("url")
    public static void setUrl(WebView webView, String urlToLoad) {

        webView.setWebViewClient(new MyWebClient());
        webView.loadUrl(urlToLoad);
    }

    /**
     * Loads the raw resource into the view through Glide only when true. A false value leaves
     * whatever the view already shows.
     */
    @BindingAdapter("cat")
    public static void setCat(ImageView imageView, boolean setCat) {

        if(setCat){
            Glide.with(imageView.getContext()).load(R.raw.giphy).into(imageView);
        }

    }

    /**
     * Only shouldOverrideUrlLoading changes behaviour. The page start and finish callbacks just
     * call super.
     */
    public static class MyWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Returning false lets the WebView load the requested URL itself instead of handing it to
         * another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }

    }


}
