/*
 * Drives a TV screen for pushing files to the device over a local network: it shows the web server
 * address and a QR code, lists the received files, and lets remote-control keys open or delete
 * them. startWithSource builds the screen, starting the web server and, in mode 0, opening the
 * file database and registering the upload listener. When the database has no files, an empty page
 * with instructions and an exit button is shown. Otherwise an address bar and a one-column
 * scrolling grid of files are shown. Focus moves by string tags: "fb-0", "QR_SHOW", "QR_CLOSE",
 * and per-item tags of the form prefix + "op1-"/"op2-" + id, with ids counting up from
 * baseFocusId. New uploads arrive through onEntryReady and deletions through onFileDeleted, and
 * both rebuild the grid from the database.
 */
package com.dalvino.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.nview.FocusView;
import base.nview.NScrollView;
import base.screen.BaseScreen;
import base.utils.AppInstaller;
import base.utils.DeviceInfo;
import base.utils.LogUtil;
import base.utils.SpUtils;
import base.utils.ToastUtil;

import core.base.Paintable;

import com.dalsaria.calendar.R;
import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.activity.AppActivity;
import com.dalvino.activity.PlaySourceAppActivity;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.helper.DeviceHelper;
import com.dalvino.ui.common.qrcode.QrCodeGenerator;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.uploadfile.UploadReceiver;
import com.dalvino.uploadfile.db.FileInfoDb;
import com.dalvino.uploadfile.core.WebServerConfig;
import com.dalvino.uploadfile.core.WebServerManager;
import com.dalvino.uploadfile.entity.UploadFileEntity;
import com.dalvino.uploadfile.tool.FileNameResolver;
import com.dalvino.uploadfile.tool.FileOpenHelper;
import com.dalvino.uploadfile.tool.FileStorage;
import com.dalvino.uploadfile.tool.ThumbnailImageWorker;
import com.dalvino.view.ButtonView;
import com.dalvino.view.DividerView;
import com.dalvino.view.FileGridView;
import com.dalvino.view.PackageUtil;
import com.dalvino.view.TitleBarView;
import com.dalvino.view.UploadItemView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 远程传输页面
 */
public class RemoteTransferScreen extends BaseScreen implements UploadReceiver.UploadListener {

    /**
     * Set to true by isRepeatedBackPress when the menu key is pressed five times within one
     * second; this class only sets it and never reads or clears it.
     */
    public static boolean remotePushBlocked;

    /**
     * Kept so onFileDeleted can rebuild the title bar and the empty page after all views have been
     * removed.
     */
    private Context context;

    /**
     * 当没有文件的时候显示图层
     */
    private RelativeLayout emptyLayout;
    /**
     * Full-screen overlay holding the larger QR code. It is hidden by default, shown by the
     * "QR_SHOW" button, and hidden again by "QR_CLOSE", back, or a refresh.
     */
    private RelativeLayout qrDialogLayout;//二维码对话框根布局
    /**
     * White square behind the QR code on the empty page; refreshQrCode swaps it for a placeholder
     * drawable when no code can be made.
     */
    private ImageView mainQrBackground;            //背景
    private ImageView mainQrImage;            //二维码
    /**
     * Frame behind the dialog QR code; refreshQrCode switches it between a framed background and
     * an empty-state drawable.
     */
    private ImageView dialogQrBackground;            //背景
    private ImageView dialogQrImage;          //二维码
    /**
     * Non-null only between registerUploadReceiver and the unregistering done on exit in mode 0.
     */
    private UploadReceiver uploadReceiver = null;//监听广播
    /**
     * True while the empty page is showing. It selects "fb-0" as the default focus and tells
     * buildEmptyButton and onEntryReady which layout is current.
     */
    private boolean hasNoFiles;  //是否没有文件
    private FileGridView fileGrid;
    private NScrollView scrollView;
    /**
     * Focus-drawing view handed to the grid by rebuildGrid; ensureFileList recreates it whenever
     * it has been detached.
     */
    private FocusView fileListView;
    /**
     * Id of the first file item. Item n (0-based) gets id baseFocusId + n, so with three files the
     * ids are 1000, 1001 and 1002.
     */
    private int baseFocusId = 1000;  //焦点id
    //删除文件后是否需要恢复焦点
    private boolean pendingRefresh;
    /**
     * Resolves to "UploadItemView". Every item focus tag contains it, which is how the key
     * handlers tell file items apart from buttons.
     */
    private String itemTagPrefix = UploadItemView.class.getSimpleName();//设置每个条目tag前缀
    private boolean networkUnavailable; //是否无网络
    /**
     * web服务地址
     */
    private String ipAddress;

    /**
     * web访问url
     */
    private TextView urlView;
    //记录item数目
    private int itemCount;
    /**
     * ip地址文本控件
     */
    private TextView ipAddressView;
    /**
     * Null when the database could not be opened or the mode is not 0. Callers check for null
     * before every use.
     */
    private FileInfoDb fileDao;
    private String sourceTitle;
    //启动模式
    private int startMode;
    /**
     * Time of the last accepted arrow key, used by isThrottled. Rejected presses leave it
     * unchanged.
     */
    private long lastKeyTime = 0;
    /**
     * Tag of the delete button that was just pressed, read by loadUploadItems to choose where
     * focus should land after the list is rebuilt.
     */
    private String pendingFocus;
    /**
     * Times of the last five menu presses, oldest first, used by isRepeatedBackPress.
     */
    private long[] keyPressTimes = new long[5];
    /**
     * Row 0 holds Simplified Chinese text and row 1 Traditional Chinese, selected by
     * AppConfig.languageIndex. Columns: 0 exit, 1 check the network, 2 enter the address in a
     * browser, 3 method one, 4 method two, 5 same-LAN hint, 6 scan to connect, 7 close, 8 view QR
     * code.
     */
    private final String[][] labels = {{"退出", "请检查网络连接", "在浏览器中输入网址", "方法一", "方法二",
            "提示:请将设备连接在同一个局域网内", "扫描二维码连接电视", "关闭", "查看二维码"},

            {"退出", "請檢查網絡連接", "在瀏覽器中輸入網址", "方法一", "方法二",
                    "提示：請將設備連接在同一個局域網內", "掃描二維碼連接電視", "關閉", "查看二維碼"}};

    public static int pendingFocusIndex = -1;

    public RemoteTransferScreen(Context $context) {
        super($context);
        context = $context;
    }


    /**
     * Drops arrow keys that arrive less than 140 ms after the last accepted one. With a key
     * repeating every 100 ms, presses at 0 and 200 ms go through and the one at 100 ms is dropped,
     * because a rejected press does not move lastKeyTime.
     */
    private boolean isThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastKeyTime < 140) {
            return true;
        }
        lastKeyTime = now;
        return false;
    }

    /**
     * 注册广播
     */
    private void registerUploadReceiver() {
        // The listener is this screen, so onEntryReady runs each time the receiver gets the upload
        // action on the local broadcast bus.
        uploadReceiver = new UploadReceiver();
        uploadReceiver.setListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dnagbeimarket.fileupload.action");
        try {
            // Registers on the application-wide LocalBroadcastManager, so the broadcast is
            // delivered only inside this process. onBack or the exit button unregisters it.
            LocalBroadcastManager.getInstance(DalsaRiaStoreApplication.getInstance()).registerReceiver(uploadReceiver, intentFilter);
        } catch (Exception ignored) {
        }

    }

    /**
     * 判断是否连续快速按键
     *
     * @return true  连续按键，false 未连续按键
     */
    private boolean isRepeatedBackPress() {
        // Shifts the five timestamps left, dropping the oldest, and appends the current uptime.
        System.arraycopy(keyPressTimes, 1, keyPressTimes, 0, keyPressTimes.length - 1);
        keyPressTimes[keyPressTimes.length - 1] = SystemClock.uptimeMillis();
        // True when the oldest of the five stored presses is no more than 1000 ms old, meaning
        // five presses within one second. The array starts as zeros, so this cannot fire until
        // five real presses have been recorded, unless uptime is itself under one second.
        if (SystemClock.uptimeMillis() - keyPressTimes[0] <= 1000) {
            remotePushBlocked = true;
            ToastUtil.show(getContext().getApplicationContext(), "请在通用设置先关闭再开启远程推送开关再试");
            return true;
        }
        return false;
    }


    /**
     * 创建空数据视图
     */
    @SuppressLint("InlinedApi")
    private void buildEmptyView() {
        // Builds the empty-state page: a full-screen layer with method one (scan the QR code) on
        // the left and method two (type the address) on the right, plus the same-LAN hint and the
        // QR code.
        Context activity = getContext();

        emptyLayout = new RelativeLayout(activity);
        this.addView(emptyLayout, LayoutUtil.createParams(0, 0, -2, -2, false));

        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            // A failure to load the background drawable is swallowed, so the page is still built
            // without the picture.
            imageView.setBackgroundResource(R.drawable.remote_empty_bg);
        } catch (Throwable e) {
        }
        emptyLayout.addView(imageView, LayoutUtil.createParams(210, 151, 1500, 694, false));

        TextView sysInLab = new TextView(activity);
        sysInLab.setText(labels[AppConfig.languageIndex][3]);
        // The design size is scaled to the screen width in pixels and divided by the display
        // density, turning it into the scaled-pixel unit that setTextSize(float) expects.
        sysInLab.setTextSize(ScaleUtil.scaleWidth(42 - 2) / ScaleUtil.getDensity());
        sysInLab.setTextColor(0xffffffff);
        sysInLab.setGravity(Gravity.CENTER);
        emptyLayout.addView(sysInLab, LayoutUtil.createParams(549, 193, -1, -1, false));
        TextView pushLab = new TextView(activity);
        pushLab.setText(labels[AppConfig.languageIndex][4]);
        pushLab.setTextSize(ScaleUtil.scaleWidth(42 - 2) / ScaleUtil.getDensity());
        pushLab.setTextColor(0xffffffff);
        pushLab.setGravity(Gravity.CENTER);
        emptyLayout.addView(pushLab, LayoutUtil.createParams(1300, 193, -1, -1, false));

        TextView sysHelp = new TextView(activity);
        sysHelp.setText(labels[AppConfig.languageIndex][6]);
        sysHelp.setTextSize(ScaleUtil.scaleWidth(42 - 2) / ScaleUtil.getDensity());
        sysHelp.setTextColor(0xffffffff);
        sysHelp.setGravity(Gravity.CENTER);
        emptyLayout.addView(sysHelp, LayoutUtil.createParams(413, 282, -1, -1, false));
        TextView pushHelp = new TextView(activity);
        pushHelp.setText(labels[AppConfig.languageIndex][2]);
        pushHelp.setTextSize(ScaleUtil.scaleWidth(42 - 2) / ScaleUtil.getDensity());
        pushHelp.setTextColor(0xffffffff);
        pushHelp.setGravity(Gravity.CENTER);
        emptyLayout.addView(pushHelp, LayoutUtil.createParams(1164, 282, -1, -1, false));

        TextView sysHelp2 = new TextView(activity);
        sysHelp2.setText(labels[AppConfig.languageIndex][5]);
        sysHelp2.setTextSize(ScaleUtil.scaleWidth(30 - 2) / ScaleUtil.getDensity());
        sysHelp2.setTextColor(0xffe6df24);
        sysHelp2.setGravity(Gravity.CENTER);
        emptyLayout.addView(sysHelp2, LayoutUtil.createParams(722, 869, -1, -1, false));

        // Holds the server address or the no-network message. refreshQrCode fills it, so it has to
        // exist before the call at the end of this method.
        urlView = new TextView(activity);
        urlView.setTextSize(ScaleUtil.scaleWidth(42 - 2) / ScaleUtil.getDensity());
        urlView.setTextColor(0xff22d4ff);
        urlView.setGravity(Gravity.CENTER);
        emptyLayout.addView(urlView, LayoutUtil.createParams(1033, 393, 604, -1, false));

        mainQrBackground = new ImageView(activity);
        mainQrBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        mainQrBackground.setBackgroundColor(0xffffffff);
        // The white square is 450 units wide and the code inside it is 410, inset by roughly 20
        // units so a white margin frames the code and it stays scannable.
        emptyLayout.addView(mainQrBackground, LayoutUtil.createParams(359, 370, 450, 450, false));
        mainQrImage = new ImageView(activity);
        mainQrImage.setScaleType(ImageView.ScaleType.FIT_XY);
        emptyLayout.addView(mainQrImage, LayoutUtil.createParams(379, 392, 410, 410, false));

        // Fills urlView and mainQrImage, which were only created just above.
        refreshQrCode();

    }

    private void runShellCommand(String command) {
        try {
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs chmod as a child process and waits for it to finish before destroying it. A failure is
     * only logged. On interruption the thread's interrupt flag is set again rather than lost.
     */
    private void changeFileMode(String mode, String path) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"chmod", mode, path});
            process.waitFor();
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 焦点下移
     */
    private void moveFocusNext(String focus) {
        // Tags have the form prefix + "op1-" + id or prefix + "op2-" + id, so splitting on "-"
        // gives the column part and the numeric id. For example, "UploadItemViewop2-1001" gives
        // 1001.
        if (focus.contains(itemTagPrefix)) {
            // The grid scrolls before the bounds check, so it is also asked to move down when
            // focus is already on the last row.
            fileGrid.moveDown();
            String[] indexes = focus.split("-");
            try {
                int idx = Integer.parseInt(indexes[1]);
                // Moves only while the next id exists. With three items (1000 to 1002), focus on
                // 1001 goes to 1002, and focus on 1002 stays where it is. The op1/op2 column is
                // kept.
                if (idx < baseFocusId + itemCount - 1) {
                    AppActivity.getInstance().setFocus(indexes[0] + "-" + (idx + 1));
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * 条目点击处理
     * op1 打开文件，否则删除文件
     */
    private void handleItemClick(String focus) {
        if (focus.contains(itemTagPrefix)) {
            // The focused view is a child of the item view, so the UploadItemView, and with it the
            // file entity, is reached through its parent.
            View contentView = findViewWithTag(focus);
            if (contentView != null) {
                ViewParent parent = contentView.getParent();
                if (parent instanceof UploadItemView) {
                    UploadItemView item = (UploadItemView) parent;
                    // Any item tag without "op1", in practice the op2 button, deletes the file.
                    if (focus.contains("op1")) {
                        openFile(item.getEntity());
                    } else {
                        onFileDeleted(focus, item.getEntity());
                    }
                }
            }
        }

    }

    /**
     * 读取数据库，存在空间缓存中
     */
    private void loadUploadItems() {
        // Reads every row of the file table, builds an entity for each, and appends one item view
        // per row to the grid, stacked in rows 224 units tall. It then restores focus: next to a
        // deleted item when a delete is pending, otherwise on the default focus.
        try {
            if (fileDao != null) {
                Cursor cursor = fileDao.queryAll();
                int y = 0;
                while (cursor.moveToNext()) {
                    UploadFileEntity file = new UploadFileEntity();
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    int fileType = cursor.getInt(cursor.getColumnIndex("filetype"));
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    String size = cursor.getString(cursor.getColumnIndex("size"));
                    file.setName(name);
                    file.setPath(path);
                    file.setTime(time);
                    file.setSize(size);
                    //筛选文件类型
                    switch (fileType) {
                        case 0:
                            file.setFileType(UploadFileEntity.FileType.apk);
                            break;
                        case 1:
                            file.setFileType(UploadFileEntity.FileType.img);
                            break;
                        case 2:
                            file.setFileType(UploadFileEntity.FileType.video);
                            break;
                        case 3:
                            file.setFileType(UploadFileEntity.FileType.mp3);
                            break;
                        case 4:
                            file.setFileType(UploadFileEntity.FileType.none);
                            break;
                        case 5:
                            file.setFileType(UploadFileEntity.FileType.txt);
                            break;
                        case 6:
                            file.setFileType(UploadFileEntity.FileType.wps_word);
                            break;
                        case 7:
                            file.setFileType(UploadFileEntity.FileType.wps_excel);
                            break;
                        case 8:
                            file.setFileType(UploadFileEntity.FileType.wps_ppt);
                            break;
                        case 9:
                            file.setFileType(UploadFileEntity.FileType.wps_pdf);
                            break;

                    }
                    UploadItemView itemView = new UploadItemView(AppActivity.getInstance());
                    // Item ids come from the running itemCount, so refreshView must reset
                    // itemCount to 0 before this runs or the ids would not start at baseFocusId.
                    itemView.setData(file, (itemCount++) + baseFocusId);
                    fileGrid.addItem(itemView, new int[]{0, y * 224, 1468, 224});
                    y++;
                }
                // Any exception while reading is swallowed, leaving the items added so far in the
                // grid.
                fileListView.invalidate();
                cursor.close();
            }
        } catch (Exception ignored) {
        }


        // With no items there is nothing to focus on, so no focus request is made.
        if (itemCount == 0) return;
        if (pendingRefresh && pendingFocus != null) {
            try {
                //移动焦点
                String[] items = pendingFocus.split("-");
                int pfi = Integer.parseInt(items[1]);
                // pfi is the id of the deleted item's op2 button, and itemCount now counts the
                // remaining items. Only a deleted id above the first one is handled here. Deleting
                // id 1000 falls through to the request below, which focuses the new first item's
                // op2 button.
                if (pfi <= baseFocusId + itemCount && pfi > baseFocusId) {
                    View v = findViewWithTag(itemTagPrefix + "op2-" + (pfi - 1));
                    if (v != null) {
                        // Chooses the grid's first visible row. Example: four items, delete 1001,
                        // so itemCount is 3 and pfi - base is 1, giving row 0. Another: three
                        // items, delete 1002, so itemCount is 2 and pfi - base is 2, giving row 0.
                        int row = pfi - baseFocusId - ((itemCount <= 1 || pfi - baseFocusId <= 1 ? 1 : 2));
                        fileGrid.setCurRow(row);
                        fileGrid.setStartRow(row);
                        fileGrid.setCur(row);
                        fileGrid.scrollToOffset(ScaleUtil.scaleHeight(224) * row);
                        boolean isLast = pfi == baseFocusId + itemCount;
                        // When the deleted item was last (1002 in the second example), focus goes
                        // to the item above it (op2-1001). Otherwise focus goes to op2 with the
                        // same id, which now belongs to the item that moved up into the freed
                        // slot.
                        String next = isLast ? v.getTag().toString() : itemTagPrefix + "op2-" + pfi;
                        AppActivity.getInstance().waitFocus(next);
                        pendingRefresh = false;
                        return;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Reached on the first load or when a pending deletion could not be placed. The first
        // item's op2 button is used if a delete is pending, otherwise the default focus.
        AppActivity.getInstance().waitFocus(pendingRefresh ? itemTagPrefix + "op2-" + baseFocusId : getDefaultFocus(), 100);
        pendingRefresh = false;
    }


    /**
     * 创建网址和重新扫码界面
     */
    @SuppressLint("InflateParams")
    private void buildIpPage() {
        // Builds the page used when files exist: the address label and box, the "QR_SHOW" button,
        // the scrolling file list below, and the hidden QR dialog on top.
        AppActivity activity = AppActivity.getInstance();

        // URL地址文本
        TextView ipLabel = new TextView(activity);
        ipLabel.setText(labels[AppConfig.languageIndex][2]);
        ipLabel.setTextSize(ScaleUtil.scaleWidth(42 - 2) / ScaleUtil.getDensity());
        ipLabel.setTextColor(0xffffffff);
        ipLabel.setGravity(Gravity.CENTER);
        addView(ipLabel, LayoutUtil.createParams(105, 186, -1, -1, false));
        // ip地址
        ipAddressView = new TextView(activity);
        ipAddressView.setBackgroundResource(R.drawable.round_rect_remote_ip_bg);
        ipAddressView.setTextSize(ScaleUtil.scaleWidth(42 - 2) / ScaleUtil.getDensity());
        ipAddressView.setTextColor(0xff22d4ff);
        ipAddressView.setGravity(Gravity.CENTER);
        addView(ipAddressView, LayoutUtil.createParams(541, 171, 484, 88, false));
        // 查看二维码
        ButtonView btn = new ButtonView(activity);
        btn.setTag("QR_SHOW");
        btn.setBack(R.drawable.user_button_login);
        btn.setFront(R.drawable.user_button_login_focus);
        btn.setText(labels[AppConfig.languageIndex][8]);
        btn.setTextColor(0xffffffff);
        btn.setFs(42 - 2);
        btn.setCx(0.5f);
        btn.setCy(0.6f);
        addView(btn, LayoutUtil.createParams(1105, 142, 326, 146, false));

        // 列表
        scrollView = (NScrollView) (((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sv, null));
        // The touch callback returns false so the scroll view still handles the touch. Any touch
        // or scroll tells the grid to hide.
        scrollView.setTouched(event -> {
            fileGrid.setHide(true);
            return false;
        });

        scrollView.setScrolled((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            fileGrid.setHide(true);
        });
        // Centers the 1468-wide list horizontally and fills the height below y=309. On a 1920-wide
        // screen the left edge is at 226.
        super.addView(scrollView, LayoutUtil.createParams((AppConfig.screenWidth - 1468) / 2, 309, 1468, AppConfig.screenHeight
                - 309, false));
        ensureFileList();
        // The dialog is added last so it is drawn above the list and the buttons.
        buildQrDialog();
    }

    private void ensureFileList() {
        // Recreated whenever it has no parent, for example after onFileDeleted calls
        // removeAllViews. Otherwise the grid would draw focus into a detached view.
        if (fileListView == null || fileListView.getParent() == null) {
            fileListView = new FocusView(AppActivity.getInstance()) {
                @Override
                protected void onDraw(Canvas c) {
                    super.onDraw(c);
                }

                @Override
                public void setPaintable(Paintable p) {
                    // Every paintable passed in is replaced by null, so this focus view never
                    // holds one.
                    super.setPaintable(null);
                }
            };
            this.addView(fileListView);
        }
    }

    /**
     * Replaces the grid with a fresh single-column grid showing three rows, tied to fileListView
     * for focus drawing. scrollView must already exist, which refreshView ensures through
     * resetView.
     */
    private void rebuildGrid() {
        if (fileGrid != null) {
            scrollView.removeView(fileGrid);
        }
        ensureFileList();
        fileGrid = new FileGridView(AppActivity.getInstance());
        fileGrid.setTag("grid");
        fileGrid.setCol(1);
        fileGrid.setShowRow(3);
        fileGrid.setFv(fileListView);
        fileGrid.setRemotePush(true);
        scrollView.addView(fileGrid);
    }

    /**
     * 二维码对话框
     */
    private void buildQrDialog() {
        // Builds the QR overlay: a title strip, the LAN hint, a 500-unit white square with the
        // code inset by 25 units on each side, and a close button tagged "QR_CLOSE".
        Context activity = getContext();

        qrDialogLayout = new RelativeLayout(activity);
        qrDialogLayout.setBackgroundColor(0xdd000000);
        // Lets the overlay's children take focus before the overlay itself, so the close button
        // can be focused while it is shown.
        qrDialogLayout.setDescendantFocusability(RelativeLayout.FOCUS_AFTER_DESCENDANTS);
        this.addView(qrDialogLayout, LayoutUtil.createParams(0, 0, -2, -2, false));
        qrDialogLayout.setVisibility(View.GONE);

        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setBackgroundResource(R.drawable.common_dialog_title_bg);
        qrDialogLayout.addView(image, LayoutUtil.createParams(710, 155, 500, 130, false));

        TextView title = new TextView(activity);
        title.setText(labels[AppConfig.languageIndex][6]);
        title.setTextSize(ScaleUtil.scaleWidth(42 - 2) / ScaleUtil.getDensity());
        title.setTextColor(0xffffffff);
        title.setGravity(Gravity.CENTER);
        qrDialogLayout.addView(title, LayoutUtil.createParams(710, 175, 500, -1, false));

        TextView label = new TextView(activity);
        label.setText(labels[AppConfig.languageIndex][5]);
        label.setTextSize(ScaleUtil.scaleWidth(30 - 2) / ScaleUtil.getDensity());
        label.setTextColor(0xffe6df24);
        label.setGravity(Gravity.CENTER);
        qrDialogLayout.addView(label, LayoutUtil.createParams(710, 230, 500, -1, false));

        dialogQrBackground = new ImageView(activity);
        dialogQrBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        dialogQrBackground.setBackgroundColor(0xffffffff);
        qrDialogLayout.addView(dialogQrBackground, LayoutUtil.createParams(710, 285, 500, 500, false));

        dialogQrImage = new ImageView(activity);
        dialogQrImage.setScaleType(ImageView.ScaleType.FIT_XY);
        qrDialogLayout.addView(dialogQrImage, LayoutUtil.createParams(710 + 25, 285 + 25, 500 - 50, 500 - 50, false));

        // Called after both dialog image views exist, so the dialog shows the current address as
        // soon as it is built.
        refreshQrCode();

        ButtonView closeBtn = new ButtonView(activity);
        closeBtn.setTag("QR_CLOSE");
        closeBtn.setBack(R.drawable.button_area_nor);
        closeBtn.setFront(R.drawable.button_area_foc);
        closeBtn.setText(labels[AppConfig.languageIndex][7]);
        closeBtn.setTextColor(0xffffffff);
        closeBtn.setFs(42 - 2);
        closeBtn.setCx(0.5f);
        closeBtn.setCy(0.6f);
        qrDialogLayout.addView(closeBtn, LayoutUtil.createParams(773, 813, 326, 146, false));

    }

    /**
     * 重置 view
     */
    private void resetView() {
        // Switches from the empty page to the file list page by removing the empty layer and the
        // "fb-0" exit button, if present, and then building the address page.
        if (emptyLayout != null) {
            emptyLayout.removeAllViews();
            this.removeView(emptyLayout);
        }
        View ref = findViewWithTag("fb-0");
        if (ref != null) {
            this.removeView(ref);
        }
        hasNoFiles = false;
        buildIpPage();
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        // A null scrollView means the list page was never built, so it is built here before the
        // grid is rebuilt.
        if (scrollView == null) {
            resetView();
        }
        itemCount = 0;
        hasNoFiles = false;
        // The id counter and base are reset so that item ids start again at 1000 and match
        // getDefaultFocus and the focus math in loadUploadItems.
        baseFocusId = 1000;

        if (fileDao != null) {
            LogUtil.debug("doDelete initUploadFileData", fileDao.isEmpty() + "");
        }

        rebuildGrid();
        // Clears the screen's current focus tag before the old item tags disappear.
        // loadUploadItems then requests the new focus.
        super.setCur(null);

        //刷新图标集合
        loadUploadItems();

        // 关闭可能存在的图层
        if (qrDialogLayout != null && qrDialogLayout.getVisibility() == View.VISIBLE) {
            qrDialogLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBack() {
        // An empty current focus makes back do nothing.
        String focus = super.getCur();
        if (TextUtils.isEmpty(focus)) return;
        // While the QR dialog is visible, back only closes it. Focus returns to "QR_SHOW" when it
        // was on the close button, or to the default focus otherwise.
        if (qrDialogLayout != null && qrDialogLayout.getVisibility() == View.VISIBLE) {
            qrDialogLayout.setVisibility(View.GONE);
            if ("QR_CLOSE".equals(focus)) {
                //对话框内返回
                AppActivity.getInstance().setFocus("QR_SHOW");
            } else {
                //对话框外返回
                AppActivity.getInstance().setFocus(getDefaultFocus());
            }
            return;
        }
        // Only mode 0 registered the receiver, so only mode 0 unregisters it. The listener is
        // cleared so a late broadcast no longer calls back into this screen.
        if (startMode == 0) {
            if (uploadReceiver != null) {
                try {
                    LocalBroadcastManager.getInstance(DalsaRiaStoreApplication.getInstance()).unregisterReceiver(uploadReceiver);
                } catch (Exception ignored) {
                }
                uploadReceiver.setListener(null);
                uploadReceiver = null;
            }
        }
        AppActivity.getInstance().finish();
    }

    @Override
    public void onDown() {
        if (isThrottled()) {
            return;
        }
        String focus = super.getCur();
        if (TextUtils.isEmpty(focus)) return;
        switch (focus) {
            case "QR_SHOW": {
                // From the "view QR code" button, down jumps to the first file's open button. With
                // no files it would be "fb-0".
                String defaultFocus = getDefaultFocus();
                AppActivity.getInstance().setFocus(defaultFocus);
                break;
            }
            default: {
                moveFocusNext(focus);
                break;
            }
        }

    }

    @Override
    public String getDefaultFocus() {
        // For example, "UploadItemViewop1-1000" when files exist, which is the open button of the
        // first item.
        return hasNoFiles ? "fb-0" : itemTagPrefix + "op1-" + baseFocusId;
    }

    @Override
    public void onMenu() {
        //连续快速按键时弹出提示
        if (isRepeatedBackPress()) return;
    }

    @Override
    public void onOk() {
        String focus = super.getCur();
        if (TextUtils.isEmpty(focus)) return;
        switch (focus) {
            // The empty page's exit button unregisters the receiver in mode 0 and closes the
            // activity, like back does.
            case "fb-0": {
                // 退出
                LogUtil.debug("exit", "fb-0");
                if (startMode == 0) {
                    if (uploadReceiver != null) {
                        LocalBroadcastManager.getInstance(DalsaRiaStoreApplication.getInstance()).unregisterReceiver(uploadReceiver);
                        uploadReceiver.setListener(null);
                        uploadReceiver = null;
                    }
                }
                AppActivity.getInstance().finish();
                break;
            }
            case "QR_SHOW": {
                // 显示二维码层
                if (qrDialogLayout.getVisibility() != View.VISIBLE) {
                    qrDialogLayout.setVisibility(View.VISIBLE);
                    AppActivity.getInstance().setFocus("QR_CLOSE");
                }
                break;
            }
            case "QR_CLOSE": {
                // 关闭二维码层
                if (qrDialogLayout.getVisibility() != View.GONE) {
                    qrDialogLayout.setVisibility(View.GONE);
                    AppActivity.getInstance().setFocus("QR_SHOW");
                }
                break;
            }
            default: {
                // Any other tag is treated as a file item. handleItemClick ignores tags without
                // the item prefix.
                handleItemClick(focus);
            }
        }
    }


    @Override
    public void onActivityResume() {
        // Puts focus back where it was before the activity paused, or on the default focus when
        // nothing was focused.
        String focus = super.getCur();
        LogUtil.i("test", "onActivityResume getCur() " + focus);
        if (TextUtils.isEmpty(focus)) {
            focus = getDefaultFocus();
        }
        AppActivity.getInstance().setFocus(focus);
    }

    @Override
    public void onRight() {
        if (isThrottled()) {
            return;
        }
        String curFocus = super.getCur();
        if (TextUtils.isEmpty(curFocus)) return;

        // Right moves from an item's open button (op1) to its delete button (op2) in the same row.
        // onLeft does the reverse.
        if (curFocus.contains(itemTagPrefix + "op1")) {
            String[] idx = curFocus.split("-");
            AppActivity.getInstance().setFocus(itemTagPrefix + "op2-" + idx[1]);
        }
    }

    @Override
    public void onUp() {
        if (isThrottled()) {
            return;
        }
        String curFocus = super.getCur();
        if (TextUtils.isEmpty(curFocus)) return;
        LogUtil.debug(itemTagPrefix, "up cur " + curFocus + " baseId " + baseFocusId);
        if (curFocus.contains(itemTagPrefix)) {
            // Moving up from the first item (id equal to baseFocusId) leaves the list and focuses
            // the "view QR code" button. Otherwise it goes to the same column one id lower.
            fileGrid.moveUp();
            try {
                String[] indexes = curFocus.split("-");
                int idx = Integer.parseInt(indexes[1]);
                if (idx > baseFocusId) {
                    AppActivity.getInstance().setFocus(indexes[0] + "-" + (idx - 1));
                } else {
                    AppActivity.getInstance().setFocus("QR_SHOW");
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 刷新二维码内容
     */
    public void refreshQrCode() {
        ipAddress = networkUnavailable ? labels[AppConfig.languageIndex][1] : WebServerConfig.serverAddress;
        if (urlView != null) {
            urlView.setText(ipAddress);
        }
        if (ipAddressView != null) {
            ipAddressView.setText(ipAddress);
        }

        final Bitmap bitmap;
        if (networkUnavailable) {
            bitmap = null;
        } else {
            Bitmap t = null;
            try {
                String qrText = "http://" + ipAddress + "/";
                // Any failure while generating the code, including an Error, is caught, leaving
                // bitmap null so the empty-state drawables are shown instead.
                t = QrCodeGenerator.createQrCode(qrText, ScaleUtil.scaleSize(500));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            bitmap = t;
        }

        if (mainQrImage != null) {
            // Both the empty-page and the dialog QR views use the same bitmap. When it is null,
            // the code image is hidden and the backgrounds show the placeholder.
            if (bitmap != null) {
                mainQrImage.setVisibility(View.VISIBLE);
                mainQrBackground.setBackgroundColor(0xffffffff);
                mainQrImage.setImageBitmap(bitmap);
            } else {
                mainQrImage.setVisibility(View.GONE);
                mainQrBackground.setBackgroundResource(R.drawable.qr_code_empty);
            }
        }
        if (dialogQrImage != null) {
            if (bitmap != null) {
                dialogQrImage.setVisibility(View.VISIBLE);
                dialogQrBackground.setBackgroundResource(R.drawable.common_dialog_qr_rl_bg);
                dialogQrImage.setImageBitmap(bitmap);
            } else {
                dialogQrImage.setVisibility(View.GONE);
                dialogQrBackground.setBackgroundResource(R.drawable.common_dialog_qr_null_bg);
                dialogQrBackground.setImageResource(R.drawable.qr_code_empty);
            }
        }
    }

    /**
     * 退出按钮
     */
    private void buildEmptyButton(Context activity) {
        // Only the empty page gets an exit button. It is 326 wide and centered, for example at
        // x=797 on a 1920-wide screen.
        if (hasNoFiles) {
            ButtonView btn = new ButtonView(activity);
            btn.setTag("fb-0");
            btn.setText(labels[AppConfig.languageIndex][0]);
            btn.setBack(R.drawable.db1_1);
            btn.setFront(R.drawable.db1_2);
            btn.setFs(42);
            btn.setCx(0.5f);
            btn.setCy(0.6f);
            super.addView(btn, LayoutUtil.createParams((AppConfig.screenWidth - 326) / 2, 920, 326, 146, false));
        }
    }

    /**
     * 初始化页面
     */
    public void startWithSource(String title, int mode) {
        // Entry point. It clears the screen, starts the web server once per activity if the
        // "is_use_remote_service" preference allows it (the default is true), and in mode 0
        // registers for uploads, starts the thumbnail worker and opens the database before
        // building the views.
        super.reset();
        sourceTitle = title;
        startMode = mode;
        final Context activity = getContext();


        // 启动Web服务
        Boolean isUseRemoteService = (Boolean) SpUtils.get("is_use_remote_service", true);
        if (AppActivity.remote == null && isUseRemoteService) {
            AppActivity.remote = new WebServerManager();
            AppActivity.remote.start();
        }

        if (startMode == 0) {
            //注册监听广播
            registerUploadReceiver();
            //启动图标线程
            ThumbnailImageWorker.getInstance().init(activity.getApplicationContext());
            //打开数据库
            try {
                fileDao = new FileInfoDb(activity);
                fileDao.open();
            } catch (Exception e) {
                // A database that fails to open leaves fileDao null, and initUploadMode then stops
                // after the title bar, so no file list or exit button is shown.
                fileDao = null;
            }
        }

        //构造组件
        buildTitleBar(title, activity);

        // Stored for the QR code and labels. refreshQrCode recomputes it the same way when the
        // page is built.
        ipAddress = networkUnavailable ? labels[AppConfig.languageIndex][1] : WebServerConfig.serverAddress;

        initUploadMode(activity);
    }

    @Override
    public void onLeft() {
        if (isThrottled()) {
            return;
        }
        String curFocus = super.getCur();
        if (TextUtils.isEmpty(curFocus)) {
            return;
        }
        if (curFocus.contains(itemTagPrefix + "op2")) {
            String[] idx = curFocus.split("-");
            AppActivity.getInstance().setFocus(itemTagPrefix + "op1-" + idx[1]);
        }
    }

    /**
     * 点击文件条目，启动对应的App
     */

    public void openFile(final UploadFileEntity entity) {
        if (entity == null)
            return;
        try {
            // Checks that the file exists, picks a MIME type from the entity's file type, and logs
            // an analytics event. It then launches an installed handler, or falls back to
            // PlaySourceAppActivity when no handler resolves and the device model is not in the
            // supported list.
            final File f = new File(entity.getPath());
            if (!f.exists()) {
                ToastUtil.show(DalsaRiaStoreApplication.getInstance(), "文件已丢失!");
                return;
            }
            String type;

            switch (entity.getFileType()) {
                case mp3:
                    type = "audio/*";
                    AppActivity.onEvent("ycts_llq_qita");
                    break;
                case wps_ppt:
                case wps_pdf:
                case wps_excel:
                case wps_word:
                    type = FileOpenHelper.getInstance().getMimeType(entity.getName());
                    AppActivity.onEvent("ycts_llq_office");
                    break;
                case img:
                    type = "image/*";
                    AppActivity.onEvent("ycts_llq_pic");
                    break;
                case txt:
                    type = "text/plain";
                    AppActivity.onEvent("ycts_llq_qita");
                    break;
                case apk:
                    type = "application/vnd.android.package-archive";
                    AppActivity.onEvent("ycts_llq_apk");
                    break;
                case none:
                    //其他类型根据文件名获取MIME类型
                    AppActivity.onEvent("ycts_llq_qita");
                    type = FileOpenHelper.getInstance().getMimeType(entity.getName());
                    break;
                case video:
                    type = "video/*";
                    AppActivity.onEvent("ycts_llq_video");
                    break;
                default:
                    return;
            }

            final Intent intent = new Intent(Intent.ACTION_VIEW);
            LogUtil.debug("WebServerManager", "doOpen--start");
            Uri data;
            // On Android 7 and later, APK files are shared through the app's FileProvider as a
            // content URI with read and write grants. Every other case uses a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && entity.getFileType().equals(UploadFileEntity.FileType.apk)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String packageName = DalsaRiaStoreApplication.getInstance().getApplicationInfo().packageName;
                data = FileProvider.getUriForFile(DalsaRiaStoreApplication.getInstance(), packageName + ".android7.fileprovider", f);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                LogUtil.debug("WebServerManager", "doOpen--" + data.toString() + "  f:" + f);
            } else {
                data = Uri.fromFile(f);
            }
            LogUtil.debug("WebServerManager", "doOpen--start---" + data);

            intent.setDataAndType(data, type);

            List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(intent, 0);
            // Falls back only when no activity matches and the device model (spaces removed) is
            // not a supported one. On a supported device with no match, the launch is still
            // attempted below and any failure is caught there.
            if (list == null || (list.size() == 0 && !DeviceHelper.getInstance().isSupportedDevice(DeviceInfo.getModel().replace(" ", "")))) {
                LogUtil.debug("RemoteTransItemScreen", "doOpen-- null ");
                if (FileOpenHelper.getInstance().isPlayableFile(entity.getName())) {
                    // The argument is the app id passed to openPlaySourceApp. Playable names use
                    // one id, and otherwise video and image files use their own ids.
                    openPlaySourceApp(530);
                } else {
                    if (entity.getFileType() == UploadFileEntity.FileType.video) {
                        openPlaySourceApp(1292);
                    } else if (entity.getFileType() == UploadFileEntity.FileType.img) {
                        openPlaySourceApp(92);
                    } else {
                        ToastUtil.show(DalsaRiaStoreApplication.getInstance(), "没有找到应用打开该类型的文件");
                    }
                }
            } else {
                LogUtil.debug("RemoteTransItemScreen", "doOpen-- list is not null  getfType:" + entity.getFileType());
                // Unless the app is both a system app and system-signed, the file is made
                // world-readable and its folder world-traversable before it is handed to another
                // app.
                if (!AppConfig.isSystemApp() || !AppConfig.isSystemSigned()) {
                    //  赋予文件读权限
                    changeFileMode("755", f.getParentFile().getAbsolutePath());
                    changeFileMode("644", f.getAbsolutePath());
                }
                // The handler or installer is started 1100 ms later on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For an APK, if a package name can be read from it, that package is
                        // opened through AppInstaller.openPackage. If none can be read, the APK is
                        // installed instead.
                        if (entity.getFileType().equals(UploadFileEntity.FileType.apk)) {
                            String packageName = PackageUtil.getApkPackageName(DalsaRiaStoreApplication.getInstance(), f.getAbsolutePath());
                            LogUtil.debug("RemoteTransItemScreen", "doOpen--package " + packageName);
                            //无法获取包名时直接安装
                            if (TextUtils.isEmpty(packageName)) {
                                ToastUtil.show(DalsaRiaStoreApplication.getInstance(), "已为您自动开始安装");
                                //自动安装
                                AppInstaller.install(AppActivity.getInstance(), "", f);
                            } else {
                                AppInstaller.openPackage(DalsaRiaStoreApplication.getInstance(), packageName);
                            }
                        } else {

                            try {
                                LogUtil.debug("RemoteTransItemScreen", "doOpen--not apk start install");
                                //启动intent
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                DalsaRiaStoreApplication.getInstance().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 1100);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(DalsaRiaStoreApplication.getInstance(), "文件打开失败");
        }
    }

    /**
     * 初始化组件，文件列表，二维码
     */
    private void initUploadMode(Context activity) {
        // Without a database nothing beyond the title bar is built. With one, mode 0 shows either
        // the empty page or the list page, depending on whether the table has rows.
        if (fileDao == null) return;
        if (startMode == 0) {
            if (fileDao.isEmpty()) {
                buildEmptyView();
                hasNoFiles = true;
            } else {
                buildIpPage();
                // buildIpPage has just created scrollView, so refreshView skips resetView and only
                // fills the grid.
                refreshView();
                hasNoFiles = false;
            }
        }
        // 构造组件
        buildEmptyButton(activity);
    }

    /**
     * 标题栏
     */
    private void buildTitleBar(String title, Context activity) {
        //元素
        //1.返回键
        TitleBarView backbtn = new TitleBarView(activity);
        // Adds the back arrow, the title passed to startWithSource, and a thin divider at y=120
        // across the full screen width.
        backbtn.setImage(R.drawable.liebiao_top_back, 0xffffffff);
        addView(backbtn, LayoutUtil.createParams(60, 50, 20, 32, false));
        //2.标题
        TextView titleTv = new TextView(activity);
        titleTv.setText(title);
        titleTv.setTextSize(ScaleUtil.scaleWidth(46) / ScaleUtil.getDensity());
        titleTv.setTextColor(0xffffffff);
        addView(titleTv, LayoutUtil.createParams(90, 30, 600, 55, false));
        //3.分割线
        DividerView dv = new DividerView(activity);
        dv.setColor(0x66ffffff);
        addView(dv, LayoutUtil.createParams(0, 120, AppConfig.screenWidth, 2, false));

    }


    @Override
    public void onEntryReady(UploadFileEntity entry) {
        // Called by UploadReceiver for each upload broadcast. It is ignored when there is no
        // activity, and otherwise the views are rebuilt on the UI thread.
        if (AppActivity.getInstance() == null) {
            return;
        }
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first upload after the empty page replaces it with the list page before the
                // grid is filled from the database.
                if (hasNoFiles) {
                    resetView();
                }
                refreshView();
            }
        });
    }


    /**
     * Starts PlaySourceAppActivity with a source code of 3 and the app id as a string in the
     * extras. It is static, so it depends on AppActivity.getInstance() being set.
     */
    public static void openPlaySourceApp(int appId) {
        Intent intent = new Intent();
        intent.setClass(AppActivity.getInstance(), PlaySourceAppActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("PlaySourceAppIntent_intent_params_key_from", 3);
        bundle.putString("PlaySourceAppIntent_intent_params_key_appid", "" + appId);
        intent.putExtras(bundle);
        AppActivity.getInstance().startActivity(intent);
    }

    /**
     * Deletes the file, its cached thumbnail (named by FileNameResolver inside
     * FileStorage.cacheDir) and its database row, which is matched by file name. It then records
     * the pressed tag so loadUploadItems can restore focus near it.
     */
    private void onFileDeleted(String pfc, UploadFileEntity entity) {
        if (entity != null) {
            File f = new File(entity.getPath());
            if (f.exists()) {
                f.delete();
            }
            //删除对应的缓存图标
            String cacheName = FileNameResolver.getInstance().getCacheName(entity.getPath());
            File cacheFile = new File(FileStorage.cacheDir, cacheName);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            //从数据库删除记录
            if (fileDao != null) {
                fileDao.deleteByName(entity.getName());
            }
        }

        pendingRefresh = true;
        pendingFocus = pfc;

        //数据库为空时显示空页面
        if (fileDao == null || fileDao.isEmpty()) {
            removeAllViews();
            super.reset();
            buildTitleBar(sourceTitle, context);
            buildEmptyView();
            hasNoFiles = true;
            buildEmptyButton(context);
            AppActivity.getInstance().setFocus("fb-0");
        } else {
            refreshView();
        }
    }

}
