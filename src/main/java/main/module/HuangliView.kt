/*
 * Shows an almanac card: the layout is inflated at construction, requestLaohuangli fetches data
 * for a date and setData writes it into four text views. The request runs on the IO scheduler and
 * is observed on the main thread, so view updates happen on the UI thread. Responses with a false
 * status or a missing code or result are dropped, and errors are only printed, so the card keeps
 * its earlier text. Views are looked up through getCachedView, and a click opens HistoryActivity
 * and records a statistics event.
 */
package main.module

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.calendar.R
import com.dalsaria.calendar.bean.HuangliBean
import com.dalsaria.calendar.control.view.XTextView
import com.dalsaria.calendar.net.ICalendarService
import com.dalsaria.calendar.net.RetrofitHelper
import com.dalsaria.calendar.ui.base.BaseRelativeLayout
import com.dalsaria.calendar.ui.history.HistoryActivity
import com.dalsaria.calendar.util.StatisticsUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * description: 老黄历
 */
class HuangliView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseRelativeLayout(
        context,
        attributeSet,
        defStyleAttr
    ) {
    /**
     * Maps a view id to the view found for it; only successful lookups are stored, so an absent id
     * is searched for again on every call.
     */
    private val viewCache = HashMap<Int, View>()

    init {
        // Attaching to this layout lets findViewById on this view reach the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_huangliview, this, true)
    }

    private fun setData(result: HuangliBean.CodeBean.ResultBean) {
        var nongli = result.yinli
        // Keeps the text after the first "年", so "X年Y" becomes "Y"; with no "年", indexOf gives -1,
        // the start index is 0, and the whole string is kept.
        nongli = nongli?.substring(nongli.indexOf("年") + 1)
        (getCachedView(R.id.view_huangliview_nongli) as XTextView).text = "农历  $nongli"

        (getCachedView(R.id.yinliView) as XTextView).text =
            "五行: ${result.wuxing}    冲煞: ${result.chongsha}"

        (getCachedView(R.id.yiView) as XTextView).text =
            if (result.yi.trim() == "") "没有适宜的事项" else result.yi

        val ji = result.ji
        (getCachedView(R.id.jiView) as XTextView).text =
            if (result.ji.trim() == "") "没有禁忌的事项" else result.ji
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Clicking the card opens "today in history"
        setOnClickListener {
            context.startActivity(
                Intent(
                    context,
                    HistoryActivity::class.java
                )
            )
            StatisticsUtils.clickHistoryOfToday(context)
        }
    }

    fun requestLaohuangli(date: String) {
        RetrofitHelper.getInstance(6).create(ICalendarService::class.java).getHuangli(date)
            .subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<HuangliBean> {
                    override fun onNext(value: HuangliBean) {

                        // Returning here leaves the current text in place.
                        if (!value.status) {
                            return
                        }
                        if (value.code == null || value.code!!.result == null) {
                            return
                        }
                        setData(value.code!!.result!!)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onSubscribe(d: Disposable) =
                        Unit

                    override fun onComplete() = Unit
                })
    }

    /**
     * Returns null when the id is absent; setData casts the result with as, so all four ids must
     * exist in the inflated layout.
     */
    fun getCachedView(id: Int): View? {
        var result = viewCache[id]
        if (result == null) {
            result = findViewById<View>(id)
            if (result != null) {
                viewCache[id] = result
            }
        }
        return result
    }

    /**
     * Emptying the map forces the next lookups to search the hierarchy again instead of returning
     * stored views.
     */
    fun clearCache(){
        viewCache.clear()
    }
}
