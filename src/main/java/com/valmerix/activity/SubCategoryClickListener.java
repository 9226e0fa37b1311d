/*
 * Handles a tap on a subcategory by resetting views and the course list on the adapter state's
 * outer JoinNewCourseActivity, logging two analytics events, and then either storing the choice as
 * a pending selection or loading the category straight away. All the state it changes lives on
 * that outer activity. The listener itself only holds the adapter state, the tapped item and its
 * category, which are set once in the constructor.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.Category;

public final class SubCategoryClickListener implements View.OnClickListener {
    public final JoinNewCourseActivity.CourseAdapterState.Item categoryItem;
    public final Category category;
    public final JoinNewCourseActivity.CourseAdapterState listener;

    public SubCategoryClickListener(JoinNewCourseActivity.CourseAdapterState courseAdapterState, JoinNewCourseActivity.CourseAdapterState.Item item, Category category) {
        this.listener = courseAdapterState;
        this.categoryItem = item;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        JoinNewCourseActivity.CourseAdapterState courseAdapterState = this.listener;
        // The search layout gives up its space, while the other two keep theirs.
        courseAdapterState.outer.binding.llClassAndEntrance.setVisibility(View.INVISIBLE);
        courseAdapterState.outer.binding.examSearch.getRoot().setVisibility(View.GONE);
        courseAdapterState.outer.binding.llEmptyView.setVisibility(View.INVISIBLE);
        int position = this.categoryItem.getItemPosition();
        // For entrance exams the parent name is overwritten with a fixed label. In every other
        // case the activity's existing parentCategoryName is left unchanged.
        if (courseAdapterState.isEntranceExams) {
            courseAdapterState.outer.parentCategoryName = "Entrance Exams";
        }
        // The small progress bar stays visible after this method returns, because nothing here
        // hides it again.
        courseAdapterState.outer.binding.progressBarSmall.setVisibility(View.VISIBLE);
        JoinNewCourseActivity joinNewCourseActivity = courseAdapterState.outer;
        // The course list is emptied and the adapter refreshed only when a position other than
        // selectedIndex is tapped. Tapping the already selected item keeps the courses that are
        // shown.
        if (position != joinNewCourseActivity.courseState.selectedIndex) {
            joinNewCourseActivity.courses.clear();
            courseAdapterState.outer.courseAdapter.notifyDataSetChanged();
        }
        Bundle bundle = new Bundle();
        bundle.putString("Cat_Name", this.category.getName());
        courseAdapterState.outer.analytics.logEvent("Sub_Category_Click", bundle);
        courseAdapterState.outer.analytics.logEvent("ExploreCourses_OtherCourses", null);
        JoinNewCourseActivity joinNewCourseActivity2 = courseAdapterState.outer;
        // While a selection is pending, the category's id, name, icon and position are copied into
        // the activity's pending fields with the page reset to 0, and handlePendingSelection takes
        // over. In that case the direct loadCategory call below is never reached.
        if (joinNewCourseActivity2.isSelectionPending) {
            // Keep the selection and let the activity load it later
            joinNewCourseActivity2.pendingPage = 0;
            joinNewCourseActivity2.pendingCategoryId = this.category.getId();
            courseAdapterState.outer.pendingCategoryName = this.category.getName();
            courseAdapterState.outer.pendingCategoryIcon = this.category.getIcon();
            courseAdapterState.outer.pendingPosition = position;
            courseAdapterState.outer.handlePendingSelection();
            return;
        }
        joinNewCourseActivity2.loadCategory(this.category.getId(), position, this.category.getName(), this.category.getIcon());
    }
}
