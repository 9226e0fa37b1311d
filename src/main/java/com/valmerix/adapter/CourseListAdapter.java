/*
 * Shows up to visibleCount course titles, each with a remove icon made visible on bind; tapping
 * the icon reports the row's current position to OnCourseClickListener. visibleCount starts as the
 * full list size, and callers that change it or the list call refresh() to redraw. The list is
 * held by reference, so its owner's edits show after refresh().
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.Course;

import java.util.List;

/**
 * A list of courses showing its first visibleCount rows, each with a remove icon that reports the
 * row to OnCourseClickListener.
 */
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseHolder> {
    /** A row's course was chosen. */
    public interface OnCourseClickListener {
        void onCourseClick(int position);
    }

    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final List<Course> items;
    public final OnCourseClickListener listener;
    public int visibleCount;

    public CourseListAdapter(Context context, LifecycleOwner lifecycleOwner, List<Course> items, OnCourseClickListener listener) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.items = items;
        this.listener = listener;
        // Starts by showing every item; the size is taken now, so items added later stay hidden
        // until visibleCount is raised.
        this.visibleCount = items.size();
    }

    /** Redraws the rows after the list or visibleCount changed. */
    public void refresh() {
        // A full redraw, since the caller does not say which rows changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(context).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        // The remove icon shows on every row of this list.
        holder.remove.setVisibility(View.VISIBLE);
        // The position is read at tap time; it can be NO_POSITION (-1) while the row is being laid
        // out again, and is passed on as is.
        holder.remove.setOnClickListener(v -> listener.onCourseClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // Caps the rows at the smaller of the two values: with 10 items and visibleCount 3, 3 rows
        // show; with 2 items and visibleCount 3, 2 rows show.
        return Math.min(visibleCount, items.size());
    }

    public static class CourseHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View remove;

        CourseHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvCourseTitle);
            remove = itemView.findViewById(R.id.ivRemove);
        }
    }
}
