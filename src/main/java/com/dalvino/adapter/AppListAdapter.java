/*
 * Binds a list of AppData into a RecyclerView that shows two kinds of cells: image-only
 * advertisement cards and app or topic cards. getItemViewType picks the kind from each item's
 * adtype, onCreateViewHolder builds and sizes the matching holder once, and onBindViewHolder fills
 * it and wires show and click callbacks to the optional ChildItemListener. App cards run through
 * bindAppItem, which switches between a topic layout and an app layout and draws rank badges,
 * corner tags, a colored label and a star row. The adapter registers itself as the focus listener
 * of app cards so their selected state follows focus.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsaria.calendar.R;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalvino.ImageRequests;
import com.dalvino.bean.AppData;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.ui.main.ChildItemListener;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnFocusChangeListener {
    /**
     * Shared by getItemCount, getItemViewType and both bind paths; the adapter keeps the list
     * reference it was given, so changes to that list show on the next bind.
     */
    List<AppData> items;
    private Context context;
    private LayoutInflater inflater;
    private ChildItemListener listener;

    /**
     * When true, bindAppItem gives the first three positions a rank badge; it is read at bind
     * time, so it affects only cards bound after it changes.
     */
    boolean showRank;


    public AppListAdapter(Context context, List<AppData> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        // With stable ids on, RecyclerView uses getItemId to match items across data changes; here
        // that id is just the position.
        this.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // adtype "0" maps to type 0 and "1" to type 1; any other value, or no item returned by
        // safeGet, falls through to type 2, the app card.
        if (base.utils.DeviceInfo.safeGet(items, position) != null) {
            String adtype = items.get(position).adtype;
            if ("0".equals(adtype)) {
                return 0;
            } else if ("1".equals(adtype)) {
                return 1;
            }
        }
        return 2;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each card's tag is built from its adapter position, e.g. position 5 gives "focus_5".
        holder.itemView.setTag("focus_" + position);
        if (holder instanceof AdViewHolder) {
            final AppData appData = items.get(position);
            ImageRequests.with(context.getApplicationContext()).load(appData.adImg).placeholder(R.drawable.icon_ad_default).error(R.drawable.icon_ad_default).override(ScaleUtil.scaleX(480),ScaleUtil.scaleY(220)).into(((AdViewHolder) holder).imageView);
            if (listener != null) {
                // The two numbers passed are position / 3 + 1 and position % 3 + 1, both
                // one-based; position 4 gives 2 and 2, position 0 gives 1 and 1.
                listener.onChildItemShow(appData, position / 3 + 1, position % 3 + 1);
            }
            // The click listener captures the item and position from this bind, so it is replaced
            // on every bind and never reports data from an earlier use of the recycled view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChildItemClickListener(appData, position / 3 + 1, position % 3 + 1);
                    }
                }
            });

        } else if (holder instanceof AppItemViewHolder) {
            final AppData appData = items.get(position);
            bindAppItem((AppItemViewHolder) holder, position);
            if (listener != null) {
                listener.onChildItemShow(appData, position / 3 + 1, position % 3 + 1);
            }
            // Only app cards get the focus listener, so only they mirror focus into the selected
            // state.
            holder.itemView.setOnFocusChangeListener(this);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChildItemClickListener(appData, position / 3 + 1, position % 3 + 1);
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 share one advertisement layout; every other type builds an app card.
        if (viewType == 0 || viewType == 1) {
            // The view is inflated without a parent, so it gets no layout params from the XML root
            // and needs the explicit 480 by 220 scaled size set below.
            View view = inflater.inflate(R.layout.item_advertisement_new, null);
            AdViewHolder adViewHolder = new AdViewHolder(view);
            adViewHolder.imageView = (DBImageView) view.findViewById(R.id.iv_advertisement);
            adViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ScaleUtil.scaleX(480), ScaleUtil.scaleY(220)));
            return adViewHolder;

        } else {
            View view = inflater.inflate(R.layout.app_item_view_new, null);
            AppItemViewHolder appItemViewHolder = new AppItemViewHolder(view);
            // Positions and sizes of the card's children are fixed once here when the holder is
            // created; binding only changes content and visibility.
            layoutAppItem(appItemViewHolder);
            return appItemViewHolder;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Copying focus into the selected state lets selected-state drawables on the card follow
        // focus.
        v.setSelected(hasFocus);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof AppItemViewHolder) {
            ((AppItemViewHolder) holder).recycle();
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).recycle();
        }
    }


    public void setChildItemListener(ChildItemListener listener) {
        this.listener = listener;
    }

    public void setShowRank(boolean b) {
        this.showRank = b;
    }

    private void layoutAppItem(AppItemViewHolder holder) {
        // Each child is placed by LayoutUtil.relativeParams from design-unit values; the card
        // itself is sized to the same 480 by 220 scaled box as the advertisement cards.
        holder.tagView.setLayoutParams(LayoutUtil.relativeParams(385, 3, 90, 36, false));
        holder.rankView.setLayoutParams(LayoutUtil.relativeParams(2, 0, -1, -1, false));

        holder.iconView.setLayoutParams(LayoutUtil.relativeParams(30, 45, 130, 130, false));
        holder.titleView.setLayoutParams(LayoutUtil.relativeParams(180, 50, 286, -1, false));
        holder.infoLayout.setLayoutParams(LayoutUtil.relativeParams(180, 143, -1, -1, false));
        holder.subtitleView.setLayoutParams(LayoutUtil.relativeParams(180, 110, 280, -1, false));
        holder.tagLayout.setLayoutParams(LayoutUtil.relativeParams(180, 143, -1, 30, false));
        // The divider is a one-line-wide, 24-unit-tall bar with 16 scaled units of margin on both
        // sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScaleUtil.scaleLineWidth(1),ScaleUtil.scaleY(24));
        layoutParams.setMargins(ScaleUtil.scaleX(16),0,ScaleUtil.scaleX(16),0);
        holder.dividerView.setLayoutParams(layoutParams);
        holder.starLayout.setLayoutParams(LayoutUtil.relativeParams(180, 112, -1, -1, false));

        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ScaleUtil.scaleX(480),ScaleUtil.scaleY(220));
        holder.itemView.setLayoutParams(layoutParams1);
    }


    private void bindAppItem(AppItemViewHolder holder, int position) {
        // setTextSize takes sp by default, so the scaled pixel size is divided by scaledDensity to
        // turn it into sp, and the rendered text comes out at the scaled pixel size.
        holder.titleView.setTextSize(ScaleUtil.scale(38)/context.getResources().getDisplayMetrics().scaledDensity);
        holder.sizeView.setTextSize(ScaleUtil.scale(24)/context.getResources().getDisplayMetrics().scaledDensity);
        holder.downloadsView.setTextSize(ScaleUtil.scale(24)/context.getResources().getDisplayMetrics().scaledDensity);
        holder.tagTextView.setTextSize(ScaleUtil.scale(20)/context.getResources().getDisplayMetrics().scaledDensity);
        // Binding stops here when position is past the end of the list, leaving the card's content
        // as it was.
        if (items.size() > position) {
            // Only positions 0, 1 and 2 get a badge when ranking is on; later positions hide it,
            // so a recycled view never keeps an old badge.
            if (showRank) {
                holder.rankView.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.rankView.setBackgroundResource(R.drawable.t_1);
                } else if (position == 1) {
                    holder.rankView.setBackgroundResource(R.drawable.t_2);
                } else if (position == 2) {
                    holder.rankView.setBackgroundResource(R.drawable.t_3);
                } else {
                    holder.rankView.setVisibility(View.GONE);
                }

            } else {
                holder.rankView.setVisibility(View.GONE);
            }
            final AppData data = items.get(position);
            // A non-empty zid marks a topic card, which uses icon, zname and stitle, shows the
            // topic tag and hides the star, info and colored-tag areas; otherwise the app fields
            // are used.
            if (!TextUtils.isEmpty(data.getZid())) {
                ImageLoader.load(data.icon, holder.iconView, R.drawable.tui6);
                holder.titleView.setText(data.getZname());
                holder.subtitleView.setTextSize(ScaleUtil.scale(24)/context.getResources().getDisplayMetrics().scaledDensity);
                holder.subtitleView.setText(data.getStitle());//专题副标题
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.tagView.setBackgroundResource(R.drawable.theme);//专题Tag
                holder.tagView.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the stars and info rows in the layout, so the topic card keeps
                // the same spacing as an app card.
                holder.starLayout.setVisibility(View.INVISIBLE);
                holder.infoLayout.setVisibility(View.INVISIBLE);
                holder.tagLayout.setVisibility(View.GONE);
            } else {
                // The colored tag label replaces the info row only when both tag color and tag
                // text are present; if either is empty the info row is shown.
                if (TextUtils.isEmpty(data.getTag_color()) || TextUtils.isEmpty(data.getTag_desc())) {
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    holder.tagLayout.setVisibility(View.GONE);
                } else {
                    holder.infoLayout.setVisibility(View.GONE);
                    holder.tagLayout.setVisibility(View.VISIBLE);
                    setTagStyle(holder, data.getTag_color(), data.getTag_desc());
                }


                ImageLoader.load(data.appico, holder.iconView, R.drawable.tui6);
                holder.titleView.setText(data.apptitle);
                holder.subtitleView.setVisibility(View.GONE);
                holder.sizeView.setText(data.appsize);
                holder.downloadsView.setText(data.downnum);
                holder.starLayout.setVisibility(View.VISIBLE);
                drawStars(holder.starLayout, data.score);
                // The literal string "null" is treated like an empty tag; unknown tag values hide
                // the corner tag.
                if (!TextUtils.isEmpty(data.tag) && !"null".equals(data.tag)) {
                    holder.tagView.setVisibility(View.VISIBLE);
                    if (data.tag.equals("jp")) {
                        holder.tagView.setBackgroundResource(R.drawable.jp);// 精品标
                    } else if (data.tag.equals("hot")) {
                        holder.tagView.setBackgroundResource(R.drawable.hot);// 热门标
                    } else if (data.tag.equals("first")) {
                        holder.tagView.setBackgroundResource(R.drawable.first);
                    } else if (data.tag.equals("new")) {
                        holder.tagView.setBackgroundResource(R.drawable.new1);// 新标
                    } else if (data.tag.equals("only")) {
                        holder.tagView.setBackgroundResource(R.drawable.only);
                    } else {
                        holder.tagView.setVisibility(View.GONE);
                    }
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }
                // The installed and update flags override any tag chosen above, and because the
                // update check runs last, an item with both flags shows the update tag.
                if (data.installed) {
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setBackgroundResource(R.drawable.tag_in);
                }
                if (data.needupdate) {
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setBackgroundResource(R.drawable.tag_up);
                }
            }
        }
    }



    private void drawStars(LinearLayout parent, int score) {
        // The star row is cleared first because a recycled card still holds the stars from its
        // last bind.
        parent.removeAllViews();
        for(int i=1;i<6;i++){
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScaleUtil.scaleX(23), ScaleUtil.scaleX(22));
            layoutParams.setMargins(0,0,ScaleUtil.scale(6),0);
            ImageView imgStar=new ImageView(context);
            // Score counts two points per star, with an odd score adding a half star: for score 7,
            // stars 1 to 3 are full (7 / 2 = 3), star 4 is half since 7 is odd and (7 + 1) / 2 =
            // 4, and star 5 is empty; 10 or more fills all five.
            if(score/2>=i){
                imgStar.setBackgroundResource(R.drawable.liebiao_star1);
            }else{
                if(score%2!=0&&(score+1)/2==i){
                    imgStar.setBackgroundResource(R.drawable.liebiao_star3);
                }else{
                    imgStar.setBackgroundResource(R.drawable.liebiao_star2);
                }
            }
            imgStar.setScaleType(ImageView.ScaleType.FIT_XY);
            imgStar.setLayoutParams(layoutParams);
            parent.addView(imgStar);
        }
    }

    private void setTagStyle(AppItemViewHolder holder, String color, String tag) {
        // Tag text is cut to its first 10 characters, e.g. a 14-character label keeps only 10.
        if (tag.length() > 10) {
            tag = tag.substring(0, 10);
        }
        holder.tagTextView.setText(tag);
        // mutate() gives this view its own copy of the background, so changing its color does not
        // change other views that share the same drawable resource.
        GradientDrawable drawable = (GradientDrawable) holder.tagLayout.getBackground().mutate();
        // A color name outside the five listed leaves the background color as it already was.
        if (color.equals("red")) {
            drawable.setColor(0xffd81044);
        } else if (color.equals("blue")) {
            drawable.setColor(0xff0c91e6);
        } else if (color.equals("orange")) {
            drawable.setColor(0xffcf4d14);
        } else if (color.equals("pink")) {
            drawable.setColor(0xffbf37b1);
        } else if (color.equals("green")) {
            drawable.setColor(0xff2d9409);
        }
    }


}
