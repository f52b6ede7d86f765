package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** RecyclerView that lays its items out in one horizontal row. */
public class DBHorizontalRecyclerView extends RecyclerView {
    public DBHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public DBHorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DBHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
