/*
 * Shows each course title in an item_course_row and reports taps to ItemClickListener with the
 * tapped row's current position, which the caller maps back to a course. items is a public,
 * replaceable list, so a caller that swaps it must notify the adapter itself.
 */
package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.Course;

import java.util.List;

/** The courses of the class or exam picked on the join screen; a tap goes to the listener with the row's position. */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseHolder> {
    public final JoinNewCourseActivity activity;
    public List<Course> items;
    public final ItemClickListener listener;

    public CourseAdapter(JoinNewCourseActivity activity, List<Course> items, ItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, since RecyclerView adds the view itself.
        return new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        // The position is taken when the tap happens, not at bind, so inserts or removals since
        // binding are not misreported. During a layout change it can be NO_POSITION (-1), which
        // reaches the listener as is.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        // items must not be null; the count has no null check.
        return items.size();
    }

    public static class CourseHolder extends RecyclerView.ViewHolder {
        final TextView title;

        CourseHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvCourseTitle);
        }
    }
}
