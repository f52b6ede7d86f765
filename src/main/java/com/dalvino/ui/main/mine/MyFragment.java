package com.dalvino.ui.main.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.activity.AppActivity;
import com.dalvino.activity.PageOpener;
import com.dalvino.api.HttpManager;
import com.dalvino.flagment.FocusLayout;
import com.dalvino.screen.HomeScreen;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.ui.main.OnStateChangeListener;
import com.dalvino.ui.main.mine.app.AppDialog;
import com.dalvino.ui.main.mine.item.MineItemView;
import com.dalvino.ui.main.my.bean.MyAppTjyyBean;
import com.dalvino.view.BaseButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import base.nview.FocusView;
import okhttp3.Call;

/**
 * The mine tab (type 0): a grid of six columns over MineAdapter, with the server's entries and
 * recommended app (HttpManager.requestMyAppTjyy) above the apps installed on the device (their
 * label and package, the user's launchable ones) and the "系统应用" cell, which OK replaces with
 * the system's. OK on an app opens it, on an entry or the recommended app opens its detail view;
 * MENU on an app offers to pin it first or uninstall it (AppDialog).
 */
public class MyFragment extends FocusLayout implements MineItemListener {
    private static final int COLUMNS = 6;
    private XVerticalRecyclerView recyclerView;
    private MineAdapter adapter;
    private final ArrayList<HashMap<String, Object>> apps = new ArrayList<>();
    private List<MyAppTjyyBean.EntryData> entries;
    private MyAppTjyyBean.RecommendAppData recommendApp;
    private final List<String> pinned = new ArrayList<>();
    private boolean hasFocus;
    private boolean loaded;
    private boolean showSystem;
    private OnStateChangeListener shadeListener;

    public MyFragment(Context context) {
        super(context);
        setFocusable(false);
        fv = new FocusView(context);
        addView(fv);
        fv.setVisibility(GONE);
        tile = new BaseButton(context);
        tile.setFocusable(false);
        tile.setTag("mine");
        tile.setPos(new int[]{-1000, 0, 0, 0});
        addView(tile);
    }

    @Override
    public void initViews() {
        recyclerView = new XVerticalRecyclerView(getContext());
        recyclerView.setNumColumns(COLUMNS);
        recyclerView.setFocusable(false);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(ScaleUtil.scaleX(100), ScaleUtil.scaleY(30), ScaleUtil.scaleX(100), ScaleUtil.scaleY(60));
        recyclerView.addItemDecoration(new SpacingDecoration(ScaleUtil.scaleX(20), ScaleUtil.scaleY(20)));
        adapter = new MineAdapter(getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnChildViewHolderSelectedListener(new com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(android.support.v7.widget.RecyclerView parent, android.support.v7.widget.RecyclerView.ViewHolder child, int position, int subposition) {
                if (shadeListener != null) {
                    shadeListener.onStateChange(position >= COLUMNS);
                }
            }
        });
        addView(recyclerView, new RelativeLayout.LayoutParams(-1, -1));
    }

    @Override
    public void changed(boolean notify) {
        super.changed(notify);
        if (notify && !loaded) {
            loaded = true;
            loadApps();
            HttpManager.requestMyAppTjyy(this, new ResultCallback<MyAppTjyyBean>() {
                @Override
                public void onError(Call call, Exception e) {
                    loaded = false;
                }

                @Override
                public void onResponse(String object) {
                }

                @Override
                public void onSuccess(MyAppTjyyBean response) {
                    if (response != null) {
                        entries = response.getEntry();
                        recommendApp = response.getRecommendApp();
                        refresh();
                    }
                }
            });
        }
    }

    /** The launchable apps on the device: pinned first, then the user's, then the system's once shown. */
    private void loadApps() {
        PackageManager pm = getContext().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<HashMap<String, Object>> user = new ArrayList<>();
        List<HashMap<String, Object>> system = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            String pkg = ri.activityInfo.packageName;
            if (pkg.equals(getContext().getPackageName()) || seen.contains(pkg)) {
                continue;
            }
            seen.add(pkg);
            HashMap<String, Object> app = new HashMap<>();
            app.put("PackageName", pkg);
            app.put("loadLabel", String.valueOf(ri.loadLabel(pm)));
            boolean isSystem = (ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            (isSystem ? system : user).add(app);
        }
        apps.clear();
        for (String pkg : pinned) {
            for (HashMap<String, Object> app : user) {
                if (pkg.equals(app.get("PackageName"))) {
                    apps.add(app);
                }
            }
        }
        for (HashMap<String, Object> app : user) {
            if (!apps.contains(app)) {
                apps.add(app);
            }
        }
        if (showSystem) {
            apps.addAll(system);
        }
        refresh();
    }

    private void refresh() {
        adapter.setData(apps, entries, recommendApp, !showSystem);
    }

    public List<HashMap<String, Object>> getApps() {
        return apps;
    }

    /** An app was installed or removed: the grid is read again. */
    public void onAppChange(String packageName, boolean removed) {
        if (removed) {
            pinned.remove(packageName);
        }
        loadApps();
    }

    public void setScrollShadeStatuListener(OnStateChangeListener listener) {
        shadeListener = listener;
    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    /** Focus goes to the first cell; false when the grid is empty. */
    public boolean changeFocus() {
        android.support.v7.widget.RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            return false;
        }
        hasFocus = true;
        ((HomeScreen) AppActivity.getInstance().getCurScr()).setFocusable(false);
        recyclerView.setSelectedPosition(0);
        holder.itemView.requestFocus(View.FOCUS_DOWN);
        return true;
    }

    @Override
    public void toEnd(boolean isRight) {
        if (changeFocus()) {
            restoreCur(getTabId());
        }
    }

    /** Keys while the grid has focus: leaving its edges goes to the strip or the next tab. */
    public boolean onKey(int keyCode, KeyEvent event) {
        View focused = recyclerView.findFocus();
        if (focused == null) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (focused instanceof MineItemView) {
                ((MineItemView) focused).showMenu();
            }
            return true;
        }
        return leaveListEdge(recyclerView, focused, keyCode, this::leave);
    }

    private void leave() {
        hasFocus = false;
        ((HomeScreen) AppActivity.getInstance().getCurScr()).setFocusable(true);
        recyclerView.scrollToPosition(0);
        if (shadeListener != null) {
            shadeListener.onStateChange(false);
        }
    }

    /** BACK in the grid: below the first row it goes back to the first cell, else to the strip. */
    public boolean onBack() {
        if (recyclerView.getSelectedPosition() >= COLUMNS) {
            recyclerView.scrollToPosition(0);
            recyclerView.post(() -> changeFocus());
            return false;
        }
        leave();
        setUpFocusTab();
        return false;
    }

    @Override
    public void onChildItemMenu(Object data, int position) {
        if (!(data instanceof HashMap)) {
            return;
        }
        final String pkg = (String) ((HashMap<?, ?>) data).get("PackageName");
        AppDialog dialog = new AppDialog(getContext(), pkg, (String) ((HashMap<?, ?>) data).get("loadLabel"));
        dialog.setListener(packageName -> {
            pinned.remove(packageName);
            pinned.add(0, packageName);
            loadApps();
        });
        dialog.show();
    }

    @Override
    public void onChildItemClickListener(Object data, int row, int column, int position) {
        if (data instanceof HashMap) {
            String pkg = (String) ((HashMap<?, ?>) data).get("PackageName");
            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent != null) {
                AppActivity.onEvent("myapp_open");
                getContext().startActivity(intent);
            }
        } else if (data instanceof MyAppTjyyBean.EntryData) {
            PageOpener.openView(((MyAppTjyyBean.EntryData) data).getView(), "1", false, AppActivity.getInstance(), null);
        } else if (data instanceof MyAppTjyyBean.RecommendAppData) {
            PageOpener.openView(((MyAppTjyyBean.RecommendAppData) data).getView(), "1", false, AppActivity.getInstance(), null);
        } else if ("系统应用".equals(data)) {
            showSystem = true;
            loadApps();
        }
    }

    @Override
    public void onChildItemShow(Object data, int row, int column, int position) {
    }
}
