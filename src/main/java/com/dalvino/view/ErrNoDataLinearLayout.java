/*
 * Vertical panel for error and empty states, made of an icon, a message line and a retry button.
 * setStatus picks the mode: 1 shows the network-error icon with a focused retry button, 2 shows
 * the no-data icon with the text from setPendingText and no button, and any other value hides the
 * panel. Messages come from the messages table, using AppConfig.languageIndex as the row. D-pad
 * keys pressed on the button are forwarded to the DirectionListener, and the loading and delaying
 * flags make down, Enter and centre presses count as handled. A click calls the OnRetryListener.
 */
package com.dalvino.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.view.DirectionListener;

import com.dalsaria.calendar.R;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.helper.ui.scale.ScaleUtil;

/**
 * Description: 加载错误按钮和提示view
 */
public class ErrNoDataLinearLayout extends LinearLayout {

    private Button button;
    private OnRetryListener clickListener;

    private TextView textView;
    private ImageView icon;
    private String text;


    /**
     * Holds the last value passed to setStatus, whichever case it matched.
     */
    private int status;
    private int networkErrorIcon = R.drawable.db_icon_network_err;
    private int noDataIcon = R.drawable.db_icon_no_data;
    private int btnBackground = R.drawable.err_no_data_select_bg;

    private DirectionListener directionListener;


    /**
     * While true, down, Enter and centre presses are neither forwarded nor passed on; setStatus 1
     * and 2 reset it to false.
     */
    private boolean loading;
    /**
     * Unlike loading, delaying still lets down and OK reach the DirectionListener, but it marks
     * those keys as handled afterwards.
     */
    private boolean delaying;


    public int getStatus() {
        return status;
    }

    public void setBtnBg(int backgroundId) {
        this.btnBackground = backgroundId;
    }

    public void setBtnVisible(int visible) {

        button.setVisibility(visible);

    }

    public void setClickListener(OnRetryListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setDelaying(boolean delaying) {
        this.delaying = delaying;
    }

    public void setDirectionListener(DirectionListener directionListener) {
        this.directionListener = directionListener;
    }

    public void setError(int errortype) {

        // An error type of -1 selects the server message in column 2; any other value selects the
        // network message in column 0.
        if (errortype == -1) {
            setText(messages[AppConfig.languageIndex][2]);
        } else {
            setText(messages[AppConfig.languageIndex][0]);
        }
    }

    public void setImageIcon(int imageIcon) {
        icon.setImageResource(imageIcon);
    }

    public void setIsNetError(Boolean isNetError) {

    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setText(String err) {
        if (textView != null) {
            textView.setText(err);
        }
    }

    /**
     * Rows are indexed by AppConfig.languageIndex, so it must be 0 or 1. Columns are 0 for the
     * network error, 1 for the button label and 2 for the server error.
     */
    private String messages[][] = new String[][]{
            new String[]{"您的网络被外星人干扰了！", "点击重试", "服务器开小差了，请重试！"},
            new String[]{"您的網絡被外星人幹擾了！", "點擊重試", "服務器開小差了，請重試！"}};

    public ErrNoDataLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Orientation is set here, after the three-argument constructor has built the children, so
     * only the one- and two-argument paths lay out vertically.
     */
    public ErrNoDataLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.setOrientation(VERTICAL);
    }

    public ErrNoDataLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER);

        // Sizes are in design units converted by ScaleUtil, so the icon is 250x250 units.
        LinearLayout.LayoutParams icLayoutParms = new LayoutParams(ScaleUtil.scale(250), ScaleUtil.scale(250));
        icon = new ImageView(getContext());
        icon.setTag("bm-0");
        icon.setFocusable(false);

        addView(icon, icLayoutParms);

        textView = new TextView(getContext());
        textView.setTag("bm-1");
        textView.setTextColor(Color.WHITE);
        textView.setText(messages[AppConfig.languageIndex][0]);
        textView.setGravity(Gravity.CENTER);
        textView.setFocusable(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(36));
        LayoutParams textViewParms = new LayoutParams(LayoutParams.WRAP_CONTENT, ScaleUtil.scaleHeight(48));
        textViewParms.topMargin = ScaleUtil.scaleHeight(40);
        addView(textView, textViewParms);


        button = new Button(getContext());
        LayoutParams btnLayoutParams = new LayoutParams(ScaleUtil.scaleWidth(306), ScaleUtil.scaleHeight(146));
        btnLayoutParams.topMargin = ScaleUtil.scaleHeight(40);
        button.setId(R.id.b1);
        button.setTag("bm-2");
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(32));
        button.setFocusable(true);
        button.requestFocus();
        button.setText(messages[AppConfig.languageIndex][1]);
        // This replaces the 40-unit top margin set above, so the button ends up 47 scaled units
        // below the text.
        btnLayoutParams.topMargin = ScaleUtil.scaleHeight(47);
        addView(button, btnLayoutParams);

        button.setOnClickListener(new OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // With no listener set, a click does nothing.
                                          if (clickListener != null) clickListener.onRetry();
                                      }
        });
        //监听事件
        button.setOnKeyListener(new View.OnKeyListener() {
             @Override
             public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; every key-up falls through to return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                  if (directionListener != null) {
                  directionListener.up();
                 }
                break;
               case KeyEvent.KEYCODE_DPAD_LEFT:
                 if (directionListener != null) {
                  directionListener.left();
            }
           break;
           case KeyEvent.KEYCODE_DPAD_RIGHT:
             if (directionListener != null) {
                directionListener.right();
            }
            break;
          case KeyEvent.KEYCODE_DPAD_DOWN:
             if (directionListener != null && !loading) {
                directionListener.down();
           }
       break;
       case KeyEvent.KEYCODE_ENTER:
       case KeyEvent.KEYCODE_DPAD_CENTER:
           if (directionListener != null && !loading) {
                directionListener.ok();
            }
           break;
        }

        // Returning true marks the event as handled, so it goes no further than this listener.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
                && loading)
    {
        return true;
            }

            if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
                && delaying)
    {
                return true;
            }
           }
         // Up, left, right and unlisted keys return false, so default handling such as focus
         // movement still runs after forwarding.
         return false;
        }
       });

        // The button stays hidden until setStatus is called with status 1.
        this.button.setVisibility(GONE);
    }

    /**
     * 设置无数据时显示的文字
     *
     * @param pendingText 无数据时的提示文字
     */
    public ErrNoDataLinearLayout setPendingText(String pendingText) {
        this.text = pendingText;
        return this;
    }

    /**
     * 设置控件状态
     *
     * @param status    1 无网络 ，2 无数据，其他 正常
     * @param errorType 错误类型
     */
    public void setStatus(int status, int errorType) {
        this.status = status;
        // The default branch is written first, but Java still routes 1 and 2 to their own cases;
        // any other value, 0 included, hides the panel.
        switch (status) {
            default:
                icon.setImageDrawable(null);
                setVisibility(GONE);

                button.setBackgroundDrawable(null);
                break;
            case 2:
                setVisibility(VISIBLE);
                setImageIcon(noDataIcon);
                // The text comes from setPendingText; if it was never set, this is null and the
                // TextView shows nothing.
                textView.setText(text);
                loading = false;
                button.setVisibility(GONE);
                button.setBackgroundDrawable(null);
                break;
            case 1:
                loading = false;

                setVisibility(VISIBLE);
                // A background id of 0 keeps the button's current background.
                if (btnBackground != 0)
                    button.setBackgroundResource(btnBackground);

                setImageIcon(networkErrorIcon);

                button.setVisibility(VISIBLE);
                // Moving focus to the retry button lets a remote's OK key act on it right away.
                button.requestFocus();
                setError(errorType);
                break;
        }
    }

    public void hideButton() {
        this.button.setVisibility(GONE);
    }

    public interface OnRetryListener {
        void onRetry();
    }


}
