package base.nview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import core.base.Paintable;

/**
 * A transparent layer that draws what its Paintable paints, above the views added before it.
 */
public class FocusView extends View {
    private Paintable paintable;

    public FocusView(Context context) {
        super(context);
        setFocusable(false);
    }

    public void setPaintable(Paintable p) {
        paintable = p;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paintable != null) {
            paintable.paint(canvas);
        }
    }
}
