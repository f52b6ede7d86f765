/*
 * A focusable tile that shows one of three things: an installed app from a map holding a label and
 * a package name, a recommended app with a badge and a remote icon, or a fixed system-apps entry.
 * Each bind method clears the other two data fields. Clicks and exposure events report the first
 * non-null field in the order itemData, recommendData, systemLabel, together with row, column and
 * position. An ExposureTracker receives the attach, detach, visibility and window-focus events.
 * App icons load through RxJava, and the pending load is disposed on every rebind and on recycle.
 */
package com.dalvino.ui.main.mine.item;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.PackageUtils;

import com.bumptech.glide.Glide;
import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalvino.exposure.ExposureCallback;
import com.dalvino.exposure.ExposureTracker;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.jingpin.Recyclable;
import com.dalvino.ui.main.mine.MineItemListener;
import com.dalvino.ui.main.my.bean.MyAppTjyyBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MineItemView extends XRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, Recyclable{

    private Context context;

    private HashMap<String, Object> itemData;
    MyAppTjyyBean.RecommendAppData recommendData;
    /**
     * Set only by bindSystemApp; it is both the displayed title and the data reported for clicks
     * and exposure.
     */
    private String systemLabel;
    /**
     * Marks the recommend tile so that showMenu ignores it.
     */
    private boolean isRecommend;

    /**
     * Reported to the listener. Rows count from 0, and the first grid row is row 1 when an entry
     * row sits above it.
     */
    private int position;
    private int row;
    private int column;


    private ImageView iconView;
    private ImageView focusView;
    private TextView titleView;
    private ImageView badgeView;

    // page show callback
    private ExposureTracker visibilityHelper;

    /**
     * The pending icon load. It is disposed before every rebind so that a late icon for an earlier
     * package cannot overwrite the current tile.
     */
    private Disposable loadDisposable;

    private MineItemListener listener;

    public MineItemView(Context context) {
        super(context);
        setFocusable(true);
        this.context = context;
        // Fixed scaled size of 260 by 230. The focus frame in initViews is 340 by 310 with margins
        // of -40, so it reaches 40 beyond each edge (260 + 80 = 340).
        setLayoutParams(new ViewGroup.MarginLayoutParams(ScaleUtil.scaleX(260),ScaleUtil.scaleY(230)));
        setBackgroundResource(R.drawable.mine_item_bg);

        initViews();

        // The tracker is set up with a visible ratio of 0.5 and a minimum show time of 1000.
        ExposureTracker exposureTracker = new ExposureTracker(this);
        exposureTracker.setVisibleRatio(0.5f);
        exposureTracker.setMinShowTime(1000);
        exposureTracker.setCallback(new ExposureCallback() {
            @Override
            public void show() {
                // Checks the same order as onClick, and reports nothing when no data is bound or
                // no listener is set.
                if (itemData!=null && listener!=null){
                    listener.onChildItemShow(itemData, row, column, position);
                }else if (recommendData!=null&& listener!=null){
                    listener.onChildItemShow(recommendData, row, column, position);
                }else if (systemLabel!=null&& listener!=null){
                    listener.onChildItemShow(systemLabel, row, column, position);
                }
            }
        });
        this.visibilityHelper = exposureTracker;
        setOnClickListener(this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tracker depends on these lifecycle forwards; it is also given visibility and
        // window-focus changes below.
        visibilityHelper.onAttached();
    }



    @Override
    public void onClick(View v) {
        // Only the first non-null field is reported, which is why each bind method nulls the other
        // two.
        if (itemData!=null){
            if (listener!=null){
                listener.onChildItemClickListener(itemData,row,column, position);
            }
        }else if (recommendData!=null){
            if (listener!=null){
                listener.onChildItemClickListener(recommendData,row,column,position);
            }
        }else if (systemLabel!=null){
            if (listener!=null){
                listener.onChildItemClickListener(systemLabel,row,column,position);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        visibilityHelper.onDetached();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The title never takes focus itself, so selecting it is what starts its marquee while the
        // tile is focused.
        if (hasFocus){
            focusView.setVisibility(View.VISIBLE);
            focusView.setImageResource(R.drawable.foc);
            titleView.setSelected(true);
        }else {
            focusView.setVisibility(View.GONE);
            // Clearing the image on blur releases the frame drawable while it is hidden.
            focusView.setImageBitmap(null);
            titleView.setSelected(false);
        }
    }



    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        visibilityHelper.onVisibilityChanged(isVisible);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        visibilityHelper.onWindowFocusChanged(hasWindowFocus);
    }

    public void setOnMineItemOptListener(MineItemListener listener) {
        this.listener = listener;
    }

    /**
     * Called for ordinary app slots. Because the view is reused, every field belonging to the
     * other tile kinds is reset first.
     */
    public void bindApp(HashMap<String, Object> data, int position,boolean hasEntries, boolean hasRecommendApp){
        isRecommend = false;
        recommendData = null;
        itemData = data;
        systemLabel = null;
        this.position = position;

        // 已不显示badge
        badgeView.setVisibility(GONE);
        badgeView.setImageDrawable(null);
        // The grid has six columns. With entries and a recommendation, position 2 gives row 1,
        // column 1, just after the recommend tile at column 0, and position 7 gives row (7-1)/6+1
        // = 2, column 0. With neither, position 8 gives row 1, column 2. In every branch the two
        // formulas give the same result inside the first row.
        if (hasEntries&&hasRecommendApp){
            if (position-2<5){
                row = 1;
                column = (position-1)%6;
            }else {
                row = (position-1)/6+1;
                column = (position-1)%6;
            }
        }else if (hasEntries){
            if (position-1<=5){
                row = 1;
                column = (position - 1) % 6;
            }else {
                row = (position-1)/6+1;
                column = (position-1)%6;
            }
        }else if (hasRecommendApp){
            if (position<6){
                row = 0;
                column = position%6;
            }else {
                row = position/6;
                column = position%6;
            }
        }else {
            if (position<6){
                row = 0;
                column = position%6;
            }else {
                row = position/6;
                column = position%6;
            }
        }

        // 释放旧的icon绑定
        try {
            if (loadDisposable!=null &&
                    !loadDisposable.isDisposed())loadDisposable.dispose();
            loadDisposable = null;
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The map keys "loadLabel" and "PackageName" must match the maps passed to the
            // adapter. With no package name only the title is updated.
            final String label = (String)data.get("loadLabel");
            titleView.setText(label);
            String packageName = (String)data.get("PackageName");
            if (packageName==null){
                return;
            }


            // The package lookup and loadIcon run on an io thread, and the drawable is delivered
            // on the main thread. An exception anywhere in the lookup goes to the error consumer,
            // which shows tui6.
            loadDisposable = Observable.just(packageName)
                    .map(new Function<String, Drawable>() {
                        @Override
                        public Drawable apply(String packageName) throws Exception {

                            PackageInfo info = PackageUtils.getPackageInfo(getContext()
                                    .getApplicationContext(),packageName);
                            return info.applicationInfo.loadIcon(getContext().getPackageManager());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Drawable>() {
                        @Override
                        public void accept(Drawable drawable) throws Exception {
                            ImageLoader.loadDrawable(drawable, R.drawable.tui6,R.drawable.tui6,18,iconView);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            iconView.setImageResource(R.drawable.tui6);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Children are added in order (focus frame, icon, title, badge), so the later ones are drawn
     * over the focus frame.
     */
    public void initViews(){

        setOnFocusChangeListener(this);

        focusView = new ImageView(context);
        focusView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams focusLP = new RelativeLayout.LayoutParams(ScaleUtil.scaleX(340),ScaleUtil.scaleY(310));
        focusLP.topMargin = -ScaleUtil.scaleY(40);
        focusLP.leftMargin = -ScaleUtil.scaleX(40);
        focusLP.rightMargin = -ScaleUtil.scaleX(40);
        focusLP.bottomMargin = -ScaleUtil.scaleY(40);
        addView(focusView, focusLP);
        iconView = new ImageView(context);
        RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams(ScaleUtil.scale(120), ScaleUtil.scale(120));
        iconLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconLP.topMargin = ScaleUtil.scaleY(30);
        addView(iconView,iconLP);
        titleView = new TextView(context);
        titleView.setBackgroundColor(0);
        titleView.setTextColor(Color.WHITE);
        // setTextSize takes sp and multiplies by scaledDensity, so dividing by it first makes the
        // final size exactly ScaleUtil.scale(30) pixels.
        titleView.setTextSize(ScaleUtil.scale(30)
                / getResources().getDisplayMetrics().scaledDensity);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setMarqueeRepeatLimit(10000);
        titleView.setHorizontallyScrolling(true);
        titleView.clearFocus();
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        addView(titleView, LayoutUtil.createParams(15, 180, 230 , -1,false));

        badgeView = new ImageView(context);
        RelativeLayout.LayoutParams badgeLP = new RelativeLayout.LayoutParams(ScaleUtil.scale(86),ScaleUtil.scale(86));
        badgeLP.topMargin = 0;
        badgeLP.rightMargin = 0;
        badgeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(badgeView,badgeLP);

        // Only bindRecommend shows the badge; the app and system binds hide it again.
        badgeView.setVisibility(GONE);
    }



    /**
     * Does nothing for the recommend tile. On the system tile itemData is null, so the listener
     * receives null data.
     */
    public void showMenu() {
        if (isRecommend==true) return;

        if (listener!=null)
            listener.onChildItemMenu(itemData,position);
    }

    /**
     * With a null recommendation it returns after clearing the other fields, and the previous row,
     * column, title and icon stay as they were.
     */
    public void bindRecommend(MyAppTjyyBean.RecommendAppData recommendApp, int position, boolean hasEntries){
        isRecommend = true;
        this.recommendData = recommendApp;
        itemData = null;
        systemLabel = null;
        this.position = position;
        badgeView.setVisibility(VISIBLE);
        badgeView.setImageResource(R.drawable.tab_recommend);
        if (loadDisposable!=null) loadDisposable.dispose();
        loadDisposable = null;

        if (recommendData ==null){
            return;
        }

        // The recommend tile always takes the first cell after any entry row: row 1 with entries,
        // otherwise row 0, and column 0 in both cases.
        if (hasEntries){
            row = 1;
            column = 0;
        }else {
            row = 0;
            column = 0;
        }
        titleView.setText(recommendApp.getTitle());
        ImageLoader.load(recommendApp.getAppico(), R.drawable.tui6,R.drawable.tui6, 18,iconView);
    }

    /**
     * Used for the footer slot. It uses the same position-to-grid mapping as bindApp, so with
     * entries, a recommendation and 5 apps, the footer at position 7 lands in row 2, column 0.
     */
    public void bindSystemApp(int position, boolean hasEntries, boolean hasRecommendApp){
        isRecommend = false;
        recommendData = null;
        itemData = null;
        systemLabel = "系统应用";
        this.position = position;
        if (loadDisposable!=null) loadDisposable.dispose();
        loadDisposable = null;
        badgeView.setVisibility(GONE);
        badgeView.setImageDrawable(null);
        if (hasEntries&&hasRecommendApp){
            if (position-2<5){
                row = 1;
                column = (position-1)%6;
            }else {
                row = (position-1)/6+1;
                column = (position-1)%6;
            }
        }else if (hasEntries){
            if (position-1<=5){
                row = 1;
                column = (position - 1) % 6;
            }else {
                row = (position-1)/6+1;
                column = (position-1)%6;
            }
        }else if (hasRecommendApp){
            if (position<6){
                row = 0;
                column = position%6;
            }else {
                row = position/6;
                column = position%6;
            }
        }else {
            if (position<6){
                row = 0;
                column = position%6;
            }else {
                row = position/6;
                column = position%6;
            }
        }

        // Unlike the app case, the icon is a local resource, so nothing is loaded asynchronously.
        try {
            titleView.setText(systemLabel);
            iconView.setImageResource(R.drawable.icon_system);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void recycle() {
        // Clears any Glide request on the icon and disposes a pending package-icon load, so that
        // neither can reach a view that has been recycled.
        Glide.with(getContext()).clear(iconView);
        try {
            if (loadDisposable!= null && !loadDisposable.isDisposed()){
                loadDisposable.dispose();
            }
            loadDisposable = null;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
