/*
 * Holds the full test list and a shown subset that the rows bind from; each row names the test and
 * whether its quizId is in attempted. TestFilter computes the subset off the main thread in
 * performFiltering and swaps it in through publishResults, while updateTests resets to the whole
 * list. After either change the adapter redraws and reports the new row count through onShown, so
 * a caller can show an empty state.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.Test

/**
 * A course's tests, marked attempted or not. TestFilter("1") keeps the attempted ones and
 * TestFilter("0") the others; [onShown] hears how many rows are shown after each change.
 */
class CourseTestAdapter(
    var tests: List<Test>,
    private val attempted: Set<String>,
    private val listener: ItemClickListener,
    private val onShown: (Int) -> Unit,
) : RecyclerView.Adapter<TextRowAdapter.Row>() {

    inner class TestFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            // Any constraint other than "1" selects the unattempted tests, including null, whose
            // toString is "null".
            val wantAttempted = constraint.toString() == "1"
            // Filters tests as they are when the filter runs. For example, with quizIds a, b, c
            // and attempted {b}, "1" keeps [b] and "0" keeps [a, c].
            values = tests.filter { (it.quizId in attempted) == wantAttempted }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Runs on the main thread, so replacing shown here stays in step with the redraw.
            shown = results.values as List<Test>
            notifyDataSetChanged()
            onShown(shown.size)
        }
    }

    /**
     * Starts as the whole list, so every test shows until a filter runs or updateTests is called.
     */
    var shown: List<Test> = tests

    /** Shows [list] whole, with no filter. */
    fun updateTests(list: List<Test>) {
        tests = list
        shown = list
        notifyDataSetChanged()
        onShown(shown.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TextRowAdapter.Row(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: TextRowAdapter.Row, position: Int) {
        val test = shown[position]
        val res = holder.text.resources
        holder.text.text = res.getString(R.string.test_row, test.testName,
            res.getString(if (test.quizId in attempted) R.string.attempted else R.string.not_attempted))
        holder.text.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // The position indexes shown, not tests, so the listener must read the test from the
            // shown list.
            if (pos != RecyclerView.NO_POSITION) listener.onItemClick(pos, it)
        }
    }

    override fun getItemCount() = shown.size
}
