/*
 * Lists courses in learn-row cells through LearnRowAdapter, each titled with the course and
 * subtitled with either a practice-test label or the given title. A tap count, read from the
 * preference my_course_list_click_count, decides whether each row plays the tap-hint animation: it
 * shows while the count is below two. Row taps go to ViewClickDispatcher 3 with this adapter and
 * the holder.
 */
package com.valmerix.adapter

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.airbnb.lottie.LottieCompositionFactory
import com.valmerix.R
import com.valmerix.activity.ViewClickDispatcher
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.Course

/** Courses to pick one from, for a practice test (isPracticeTest) or its attempted tests. */
class AttemptedTestAdapter(
    val activity: FragmentActivity?,
    private val courses: List<Course>?,
    val title: String,
    val itemClickListener: ItemClickListener
) : LearnRowAdapter<Course>(itemClickListener) {
    var isPracticeTest = false
    /**
     * activity must not be null, or construction fails here.
     */
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
    /**
     * Read once, when the adapter is built.
     */
    var clickCount = prefs.getInt("my_course_list_click_count", 0)

    /** A course row with the tap hint, shown until the list has been tapped twice. */
    class MyCourseViewHolder(binding: ItemLearnRowBinding) : Holder(binding)

    /**
     * A null course list shows as no rows.
     */
    override fun rows(): List<Course> = courses ?: emptyList()

    override fun bind(binding: ItemLearnRowBinding, item: Course, position: Int) {
        binding.tvTitle.text = item.title
        // isPracticeTest is read at bind time, so a change to it takes effect on the next rebind.
        binding.tvSubTitle.text = if (isPracticeTest) "Practice a test" else title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        MyCourseViewHolder(ItemLearnRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        bind(holder.binding, rows()[position], position)
        holder.binding.animationView.visibility = if (clickCount < 2) View.VISIBLE else View.GONE
        if (clickCount < 2) {
            // The animation is loaded synchronously from the raw resource on each bind; if loading
            // fails, value is null and the view keeps whatever composition it had.
            LottieCompositionFactory.fromRawResSync(holder.itemView.context, R.raw.tap_hint).value?.let {
                holder.binding.animationView.setComposition(it)
            }
        }
        holder.itemView.setOnClickListener(ViewClickDispatcher(3, this, holder))
    }
}
