/*
 * Shows the full message list in a vertical grid, or an empty-state image and text when there are
 * no messages. onCreate inflates the layout, then initView connects the grid to a
 * MessageListAdapter that starts with an empty list, and initData asks FlamesManager for the
 * message data. The callback passes the message list to transMessage, which switches between the
 * grid and the empty-state views. For a non-empty list, transMessage copies it on an IO thread and
 * hands the copy to the shared adapter on the main thread.
 */
package com.dalsaria.flames.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.R;
import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.provider.dal.util.LogUtils;
import com.dalsaria.msg.push.util.CollectionUtil;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompatObserver;
import com.dalsaria.flames.ui.base.BaseActivity;
import com.dalsaria.flames.ui.base.leanbacksource.VerticalGridView;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.base.view.FlaTextView;
import com.dalsaria.flames.ui.list.adapter.MessageListAdapter;
import com.dalsaria.flames.ui.util.AxisUtil;
import com.dalsaria.flames.ui.util.ViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {
    private MessageListAdapter adapter;

    private VerticalGridView messageRv;
    private FlaImageView emptyIv;
    private FlaTextView emptyTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fla_activity_message_list);
        // initView must run before initData, because the data callback uses the adapter and views
        // created there.
        initView();
        initData();
    }

    private void initView() {
        emptyIv = (FlaImageView) findViewById(R.id.activity_message_list_empty_iv);
        emptyTv = (FlaTextView) findViewById(R.id.activity_message_list_empty_tv);

        messageRv = (VerticalGridView) findViewById(R.id.activity_message_list_rv);
        // Lets children draw outside the grid and its padding, so a focused row, which
        // MessageListItemView enlarges, is not cut off at the edges.
        messageRv.setClipChildren(false);
        messageRv.setClipToPadding(false);
        messageRv.setVerticalSpacing(AxisUtil.scaleY(0));
        adapter = new MessageListAdapter();
        // Starting with an empty list keeps getItemCount at 0 until the first data arrives.
        adapter.setMessageList(new ArrayList<>());
        messageRv.setAdapter(adapter);
        // Gives the grid initial focus so key navigation starts inside the list.
        messageRv.requestFocus();
    }

    private void initData() {
        FlamesManager.getInstance().getMessageDataList(new IFlamesMessageListener() {

            @Override
            public void onRequestAllMessage(ALLMessagePageData data) {
                transMessage(data.getMessageList());
            }

            @Override
            public void onRequestAllMessageError() {
                LogUtils.d("flames_debug", "error");
            }
        });
    }

    @Deprecated
    public static void startMessageListActivity(Context context, List<MessageData> messageDataList) {
        Intent intent = new Intent(context, MessageListActivity.class);
        // The cast throws ClassCastException if the given list does not implement Serializable.
        intent.putExtra("messageList", (Serializable) messageDataList);
        context.startActivity(intent);
    }

    public static void startMessageListActivity(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    private void transMessage(List<MessageData> messageDataList) {
        // Example: an empty list shows the image and text and hides the grid, while a list of
        // three messages does the reverse and then loads all three into the adapter.
        if (CollectionUtil.isEmpty(messageDataList)) {
            ViewUtil.showView(emptyIv);
            ViewUtil.showView(emptyTv);
            ViewUtil.hideView(messageRv);
        } else {
            ViewUtil.hideView(emptyIv);
            ViewUtil.hideView(emptyTv);
            ViewUtil.showView(messageRv);
            // Copy the messages off the main thread, then hand the list to the adapter on the main thread
            Observable.just(messageDataList)
                    .subscribeOn(Schedulers.io())
                    .flatMap(list -> Observable.fromIterable(list))
                    .toList()
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxCompatObserver<List<MessageData>>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                        }

                        @Override
                        public void onNextCompat(List<MessageData> dataList) {
                            // setMessageList only swaps the list reference, so
                            // notifyDataSetChanged is needed to make the grid rebind its rows.
                            adapter.setMessageList(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
