/*
 * Builds one page view per entry in banners, picking a text page or a Glide image by the banner's
 * type, and forwards taps to eventListener. The owner fills banners and must call
 * notifyDataSetChanged for the pager to see a change. The page view itself is the key object,
 * which is why isViewFromObject compares identity and destroyItem removes that view.
 */
package com.valmerix.viewPagerLooping

import android.content.SharedPreferences
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.valmerix.datamodels.BannerAd
import com.valmerix.fragment.BannerEventListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The Learn tab's top banners: a picture per fetched banner, the app's own offer page ("custom")
 * and the exam countdown page ("countdown"). A tap goes to eventListener.
 */
class NewBannersPagerAdapter(
    val activity: FragmentActivity,
    val prefs: SharedPreferences,
    val catId: String
) : PagerAdapter() {
    var eventListener: BannerEventListener? = null
    val banners: MutableList<BannerAd> = ArrayList()

    override fun getCount() = banners.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * POSITION_NONE makes the pager destroy and rebuild every page on each notifyDataSetChanged,
     * so a replaced banner list never leaves stale pages.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val banner = banners[position]
        // Only "custom" and "countdown" become text pages; any other type is treated as an image
        // banner.
        val page: View = when (banner.type) {
            "custom" -> textPage(String.format("Unlock every %s course with one plan", prefs.getString("catName", "")))
            "countdown" -> textPage(examCountdown())
            else -> ImageView(activity).also {
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(activity).load(banner.imageUrl).into(it)
            }
        }
        // The listener holds this position's banner, so a tap reports the banner the page was
        // built from.
        page.setOnClickListener { eventListener?.onBannerClick(banner) }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private fun textPage(text: String) = TextView(activity).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(24, 24, 24, 24)
    }

    /** "N days to your exam" from EXAMDATE ("yyyy-MM-dd HH:mm"), with the exam's name when one is saved. */
    private fun examCountdown(): String {
        val date = prefs.getString("EXAMDATE", "")
        if (TextUtils.isEmpty(date)) return ""
        val exam = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(date!!) ?: return ""
        // toDays truncates toward zero: an exam 60 hours ahead gives 2, and one 30 hours past
        // gives -1.
        val days = TimeUnit.MILLISECONDS.toDays(exam.time - Date().time)
        return String.format("%s days to %s", days, prefs.getString("EXAMNAME", "your exam"))
    }
}
