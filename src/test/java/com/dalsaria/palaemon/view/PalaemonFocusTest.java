package com.dalsaria.palaemon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.layout.DBLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** D-pad focus of the palaemon views, keys going through the window as a remote's do. */
@RunWith(RobolectricTestRunner.class)
public class PalaemonFocusTest {
    private Activity activity;
    private DBLinearLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        root = new DBLinearLayout(activity);
        activity.setContentView(root);
        root.getViewRootImpl().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T add(ViewGroup parent, T view, int id) {
        view.setId(id);
        view.setFocusable(true);
        parent.addView(view, new LinearLayout.LayoutParams(100, 100));
        return view;
    }

    private void press(int keyCode) {
        long now = SystemClock.uptimeMillis();
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void focusTargetsFromXmlAndSettersWinOverTheSystemSearch() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pal_focus_right_id, "@android:id/button3")
                .build();
        DBButton first = add(root, new DBButton(activity, attrs), android.R.id.button1);
        DBTextView middle = add(root, new DBTextView(activity), android.R.id.button2);
        DBImageView last = add(root, new DBImageView(activity), android.R.id.button3);
        last.setOnFocusRatio(1.2F);
        last.setFocusLeftView(middle);
        List<Integer> keys = new ArrayList<>();
        first.setOnPalaemonKeyListener((v, keyCode, event) -> keys.add(keyCode));
        first.requestFocusFromTouch();

        press(KeyEvent.KEYCODE_DPAD_RIGHT);   // pal_focus_right_id skips the middle view
        assertSame(last, root.findFocus());
        assertEquals(1.2F, last.getScaleX(), 0.001F);   // the move delegate scales it by its ratio
        press(KeyEvent.KEYCODE_DPAD_LEFT);    // target set by View
        assertSame(middle, root.findFocus());
        assertEquals(1F, last.getScaleX(), 0.001F);
        press(KeyEvent.KEYCODE_DPAD_LEFT);    // no target: the system search takes over
        assertSame(first, root.findFocus());

        first.setFocusDownId(android.R.id.button2);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame(middle, root.findFocus());
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN), keys);
    }

    @Test
    public void keysWithinTheInteractDurationAreDropped() throws InterruptedException {
        DBButton first = add(root, new DBButton(activity), android.R.id.button1);
        add(root, new DBButton(activity), android.R.id.button2);
        DBButton last = add(root, new DBButton(activity), android.R.id.button3);
        first.setFocusRightId(android.R.id.button3);
        first.mPalaemonFocusViewSystemDelegate.setInteractKeyDuration(400);
        last.setFocusLeftId(android.R.id.button1);
        last.mPalaemonFocusViewSystemDelegate.setInteractKeyDuration(400);
        first.requestFocusFromTouch();

        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(last, root.findFocus());
        press(KeyEvent.KEYCODE_DPAD_LEFT);     // last's own first key: accepted
        assertSame(first, root.findFocus());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);    // within 400 ms of first's last key: swallowed
        assertSame(first, root.findFocus());
        Thread.sleep(450);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(last, root.findFocus());
    }

    @Test
    public void blockedLayoutOpensToTheKeyAndClosesBehindIt() {
        DBButton outside = add(root, new DBButton(activity), android.R.id.button1);
        DBLinearLayout block = new DBLinearLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pal_focus_block, "true").build());
        root.addView(block, new LinearLayout.LayoutParams(300, 100));
        DBButton a = add(block, new DBButton(activity), android.R.id.button2);
        DBButton b = add(block, new DBButton(activity), android.R.id.button3);
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, block.getDescendantFocusability());
        outside.requestFocusFromTouch();

        press(KeyEvent.KEYCODE_DPAD_RIGHT);   // focus enters the block and lands on a child
        assertSame(a, root.findFocus());
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, block.getDescendantFocusability());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);   // and moves inside it
        assertSame(b, root.findFocus());
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);    // and leaves it
        assertSame(outside, root.findFocus());
    }
}
