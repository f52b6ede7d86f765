package com.chad.library.b.a.j;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.b.a.e_2;

public abstract class a_2 {

    public static final int c = 1;
    public static final int d = 2;
    public static final int e = 3;
    public static final int f = 4;

    private int a = c;
    private boolean b = false;
    private void b(e_2 holder, boolean isAnim){
        holder.c(c(), isAnim);
    }

    private void c(e_2 holder, boolean isAnim){
        holder.c(e(), isAnim);
    }

    public void a(int mode) {
        a = mode;
    }

    public int d() {
        return a;
    }

    @Deprecated
    public boolean f() {
        return b;
    }
    public final boolean g(){
        return b() == 0 || b;
    }

    public void a(e_2 holder) {
        switch (a){
            case c:
                c(holder,false);
                b(holder,false);
                a(holder,false);
                break;
            case d:
                c(holder,true);
                b(holder,false);
                a(holder,false);
                break;
            case e:
                c(holder,false);
                b(holder,true);
                a(holder,false);
                break;
            case f:
                c(holder,false);
                b(holder,false);
                a(holder,true);
                break;
        }
    }

    private void a(e_2 holder, boolean needsAnimation) {
        int viewId = b();
        if (viewId != 0){
            holder.c(viewId, needsAnimation);
        }
    }

    public final void a(boolean firstOnly) {
        this.b = firstOnly;
    }


    @LayoutRes
    public abstract int a();

    /**
     * @return 0 when there is no such view
     */
    @IdRes
    protected abstract int b();

    @IdRes
    protected abstract int c();

    @IdRes
    protected abstract int e();
}
