package com.dalvino.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ColoredTextView's lines: the title up to the colon, then a line at each "\n" or "\r\n". */
@RunWith(RobolectricTestRunner.class)
public class ColoredTextViewTest {

    private List<String> lines(String text) {
        List<String> drawn = new ArrayList<>();
        ColoredTextView view = new ColoredTextView(RuntimeEnvironment.getApplication());
        view.setFontSize(20);
        view.setText(text);
        view.layout(0, 0, 1000, 200);
        view.onDraw(new Canvas() {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                drawn.add(s);
            }
        });
        return drawn;
    }

    @Test
    public void linesBreakWithoutTheirBreakCharacters() {
        assertEquals(Arrays.asList("Size:", "12 MB", "Android 9"), lines("Size:12 MB\nAndroid 9"));
        assertEquals(Arrays.asList("first", "second"), lines("first\r\nsecond"));
    }
}
