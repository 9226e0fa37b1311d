/*
 * Handles the reply to the "Enroll_GetSubCategoriesOrCoursesList" request for
 * JoinNewCourseActivity, reading and changing that activity's binding, lists and adapter state
 * directly. On error it opens ErrorActivity with the error and request details and closes the
 * current screen. On success, the first item of the list picks one of three cases. A non-empty
 * course id means the reply holds courses. A non-empty category id means it holds sub-categories.
 * Otherwise a status code of 200 ends the browse and leads to the enroll or sign-up step. The
 * position given at construction is the row tapped in the parent list, and it is re-selected and
 * scrolled to in whichever parent list is showing.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppResourceIds;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseListItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

import org.json.JSONObject;

public final class CourseListResolver extends ResponseResolver<ArrayList<CourseListItem>> {
    /**
     * Index of the tapped row in the parent list, used both as selectedIndex and as the scroll
     * target.
     */
    public final int position;
    /**
     * catId, catName and catExtra are used only in the status-200 case, where they are passed
     * unchanged to signUpAndEnroll.
     */
    public final String catId;
    public final String catName;
    public final String catExtra;
    public final JoinNewCourseActivity activity;
    /**
     * Request parameters, serialized to JSON for the error screen.
     */
    public final CommonParams params;

    public CourseListResolver(JoinNewCourseActivity activity, Activity context, String requestParams, int position, String catId, String catName, String catExtra, CommonParams params) {
        super(context, false, "Enroll_GetSubCategoriesOrCoursesList", requestParams);
        this.activity = activity;
        this.position = position;
        this.catId = catId;
        this.catName = catName;
        this.catExtra = catExtra;
        this.params = params;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError apiError) {
        JoinNewCourseActivity joinNewCourseActivity = this.activity;
        // The extras carry the error code, message, screen, API name and the request params as
        // JSON, so ErrorActivity has the full request context.
        Intent intent = new Intent(joinNewCourseActivity, (Class<?>) ErrorActivity.class);
        intent.putExtra("error_code", apiError.getCode());
        intent.putExtra("error_message", apiError.getMessage());
        intent.putExtra("screen_name", "JoinNewCourseActivity");
        intent.putExtra("api_name", "Enroll_GetSubCategoriesOrCoursesList");
        intent.putExtra("PARAMS", new JSONObject(this.params.getMap()).toString());
        intent.putExtra("destination_class", JoinNewCourseActivity.class.getName());
        joinNewCourseActivity.startActivity(intent);
        // finish runs after startActivity, so the failed screen leaves the back stack while the
        // error screen takes over.
        joinNewCourseActivity.finish();
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void success(ArrayList<CourseListItem> list) {
        JoinNewCourseActivity joinNewCourseActivity = this.activity;
        // The small progress bar is hidden first, so it goes away for every reply, including an
        // empty one.
        joinNewCourseActivity.binding.progressBarSmall.setVisibility(View.GONE);
        if (joinNewCourseActivity.footerEnabled) {
            joinNewCourseActivity.binding.rlJoinCourse.setVisibility(View.VISIBLE);
            joinNewCourseActivity.binding.tvProceed.setVisibility(View.VISIBLE);
            joinNewCourseActivity.binding.btnViewCourses.setVisibility(View.GONE);
        }
        // An empty reply shows a toast and stops here; every later branch reads list.get(0), which
        // needs at least one item.
        if (list.size() == 0) {
            Toast.makeText(joinNewCourseActivity, AppResourceIds.something_went_wrong, Toast.LENGTH_LONG).show();
            return;
        }
        int i = this.position;
        // Course case: the first item has a course id, so the whole reply is treated as a list of
        // courses.
        if (!TextUtils.isEmpty(list.get(0).getCourseId())) {
            joinNewCourseActivity.binding.llContainer3.setVisibility(View.VISIBLE);
            if (joinNewCourseActivity.isRootLevel) {
                joinNewCourseActivity.binding.tvEnrollHeader.setVisibility(View.GONE);
            }
            // If categories is non-empty, the parent list is the two-column category grid;
            // otherwise a non-empty subCourses means it is the horizontal main row.
            if (joinNewCourseActivity.categories.size() != 0) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(joinNewCourseActivity, 2);
                joinNewCourseActivity.binding.rvChildCategories.setLayoutManager(gridLayoutManager);
                joinNewCourseActivity.binding.rvChildCategories.scrollToPosition(i);
                JoinNewCourseActivity.CategoryAdapterState categoryAdapterState = joinNewCourseActivity.categoryState;
                categoryAdapterState.selectedIndex = i;
                categoryAdapterState.refresh();
            } else if (joinNewCourseActivity.subCourses.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(joinNewCourseActivity);
                // Orientation 0 is LinearLayoutManager.HORIZONTAL.
                linearLayoutManager.setOrientation(0);
                joinNewCourseActivity.binding.rvMainCategories.setLayoutManager(linearLayoutManager);
                joinNewCourseActivity.binding.rvMainCategories.scrollToPosition(i);
                JoinNewCourseActivity.CourseAdapterState courseAdapterState = joinNewCourseActivity.courseState;
                // isExpanded is reset so the main row goes back to its collapsed state before the
                // selection is redrawn.
                courseAdapterState.isExpanded = false;
                courseAdapterState.selectedIndex = i;
                courseAdapterState.refresh();
                // The footer prompt depends on multiSelect, choosing between the choose5 and
                // choose_course strings.
                if (joinNewCourseActivity.multiSelect) {
                    joinNewCourseActivity.binding.tvProceed.setText(AppResourceIds.choose5);
                } else {
                    joinNewCourseActivity.binding.tvProceed.setText(AppResourceIds.choose_course);
                }
            }
            joinNewCourseActivity.binding.llEmptyView.setVisibility(View.GONE);
            // courseIds is cleared together with courses, so both start empty for the new list.
            joinNewCourseActivity.courses.clear();
            joinNewCourseActivity.courseIds.clear();
            for (CourseListItem courseListItem : list) {
                // Each reply item becomes one Course with the same eight fields, in reply order.
                joinNewCourseActivity.courses.add(new Course(courseListItem.getTitle(), courseListItem.getImage(), courseListItem.getCourseId(), courseListItem.getLink(), courseListItem.getCourseType(), courseListItem.getViewCount(), courseListItem.getEnrolledCount(), courseListItem.getRating()));
            }
            RecyclerView.Adapter categoryAdapter = joinNewCourseActivity.categoryAdapter;
            if (categoryAdapter != null) {
                categoryAdapter.notifyDataSetChanged();
            }
            // The course adapter is created on the first course reply and reused afterwards. It
            // holds the activity's courses list itself, so the clear and refill above plus
            // notifyDataSetChanged are enough on later replies.
            RecyclerView.Adapter courseAdapter = joinNewCourseActivity.courseAdapter;
            if (courseAdapter != null) {
                courseAdapter.notifyDataSetChanged();
            } else {
                ArrayList<Course> courses = joinNewCourseActivity.courses;
                androidx.compose.foundation.text.V v = new androidx.compose.foundation.text.V(joinNewCourseActivity, 2);
                CourseAdapter newAdapter = new CourseAdapter(joinNewCourseActivity, courses, v);
                joinNewCourseActivity.courseAdapter = newAdapter;
                joinNewCourseActivity.courseRecycler.setAdapter(newAdapter);
            }
            // Scrolls the container back to the top so the new list is shown from its start.
            joinNewCourseActivity.binding.llContainer3.scrollTo(0, 0);
            return;
        }
        // Category case: the first item has a category id, so the reply is treated as a list of
        // sub-categories.
        if (!TextUtils.isEmpty(list.get(0).getCategoryId())) {
            joinNewCourseActivity.binding.llContainer3.setVisibility(View.VISIBLE);
            joinNewCourseActivity.binding.llEmptyView.setVisibility(View.GONE);
            if (joinNewCourseActivity.isRootLevel) {
                joinNewCourseActivity.binding.tvEnrollHeader.setVisibility(View.GONE);
            }
            if (joinNewCourseActivity.categories.size() != 0) {
                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(joinNewCourseActivity, 2);
                joinNewCourseActivity.binding.rvChildCategories.setLayoutManager(gridLayoutManager2);
                joinNewCourseActivity.binding.rvChildCategories.scrollToPosition(i);
                JoinNewCourseActivity.CategoryAdapterState categoryAdapterState2 = joinNewCourseActivity.categoryState;
                categoryAdapterState2.selectedIndex = i;
                categoryAdapterState2.refresh();
            } else if (joinNewCourseActivity.subCourses.size() != 0) {
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(joinNewCourseActivity);
                linearLayoutManager2.setOrientation(0);
                joinNewCourseActivity.binding.rvMainCategories.setLayoutManager(linearLayoutManager2);
                joinNewCourseActivity.binding.rvMainCategories.scrollToPosition(i);
                JoinNewCourseActivity.CourseAdapterState courseAdapterState2 = joinNewCourseActivity.courseState;
                courseAdapterState2.selectedIndex = i;
                courseAdapterState2.refresh();
                // From the main row, the row is hidden once a sub-category list arrives, and the
                // footer asks for a sub-category.
                joinNewCourseActivity.binding.rvMainCategories.setVisibility(View.GONE);
                joinNewCourseActivity.binding.tvProceed.setText(AppResourceIds.select_a_sub_category);
            } else {
                joinNewCourseActivity.binding.tvProceed.setText(AppResourceIds.select_a_sub_category);
            }
            // The category list is replaced with the reply items, each keeping id, course count,
            // name and image.
            joinNewCourseActivity.categories.clear();
            for (CourseListItem courseListItem2 : list) {
                joinNewCourseActivity.categories.add(new Category(courseListItem2.getCategoryId(), courseListItem2.getCourseCount(), courseListItem2.getCategoryName(), courseListItem2.getCategoryImage()));
            }
            // Courses from an earlier selection are dropped so they do not show next to the new
            // sub-categories.
            joinNewCourseActivity.courses.clear();
            joinNewCourseActivity.courseIds.clear();
            joinNewCourseActivity.binding.llEmptyView.setVisibility(View.GONE);
            RecyclerView.Adapter categoryAdapter = joinNewCourseActivity.categoryAdapter;
            if (categoryAdapter != null) {
                categoryAdapter.notifyDataSetChanged();
            }
            RecyclerView.Adapter courseAdapter = joinNewCourseActivity.courseAdapter;
            if (courseAdapter != null) {
                courseAdapter.notifyDataSetChanged();
            }
            // This overrides the selectedIndex set above. The new grid starts with no item
            // selected, with a fresh two-column layout, scrolled to the top.
            joinNewCourseActivity.categoryState.selectedIndex = -1;
            joinNewCourseActivity.categoryState.refresh();
            GridLayoutManager gridLayoutManager3 = new GridLayoutManager(joinNewCourseActivity, 2);
            joinNewCourseActivity.binding.rvChildCategories.setLayoutManager(gridLayoutManager3);
            joinNewCourseActivity.binding.rvChildCategories.scrollToPosition(0);
            return;
        }
        // Neither id is set. Only a status code of 200 leads on; any other code leaves the screen
        // with just the footer and progress changes made above.
        if (list.get(0).getStatusCode() == 200) {
            // At root level with no categories loaded, the main row selection is cleared and the
            // enroll header is shown again.
            if (joinNewCourseActivity.isRootLevel && joinNewCourseActivity.categories.size() == 0) {
                joinNewCourseActivity.subCourses.clear();
                JoinNewCourseActivity.CourseAdapterState courseAdapterState3 = joinNewCourseActivity.courseState;
                courseAdapterState3.selectedIndex = -1;
                courseAdapterState3.refresh();
                joinNewCourseActivity.binding.tvEnrollHeader.setVisibility(View.VISIBLE);
            }
            // A cached token leads to the immediate path; with no token, the same decision runs
            // after a delay below.
            if (!TextUtils.isEmpty(joinNewCourseActivity.userCache.getToken())) {
                // The footer rules run in order and the last one wins. For example, with
                // footerMode 2 and a prompt of choose_course, the footer is hidden at the next
                // check and then shown again by the mode check.
                if (joinNewCourseActivity.footerEnabled) {
                    joinNewCourseActivity.binding.rlJoinCourse.setVisibility(View.VISIBLE);
                    joinNewCourseActivity.binding.tvProceed.setVisibility(View.VISIBLE);
                    joinNewCourseActivity.binding.btnViewCourses.setVisibility(View.VISIBLE);
                }
                // The comparison ignores case and uses the current prompt text, so it depends on
                // which branch last set tvProceed.
                if (!joinNewCourseActivity.binding.tvProceed.getText().toString().equalsIgnoreCase(joinNewCourseActivity.getString(AppResourceIds.select_a_sub_category))) {
                    joinNewCourseActivity.binding.rlJoinCourse.setVisibility(View.GONE);
                    joinNewCourseActivity.binding.tvProceed.setVisibility(View.GONE);
                }
                int mode = joinNewCourseActivity.footerMode;
                if (mode == 1 || mode == 2) {
                    joinNewCourseActivity.binding.rlJoinCourse.setVisibility(View.VISIBLE);
                    joinNewCourseActivity.binding.tvProceed.setVisibility(View.VISIBLE);
                }
                // If canEnroll is set, the stored category values go to signUpAndEnroll; otherwise
                // a dialog is shown whose two buttons both close the activity.
                if (joinNewCourseActivity.canEnroll) {
                    JoinNewCourseActivity.signUpAndEnroll(joinNewCourseActivity, this.catId, this.catName, this.catExtra);
                } else {
                    new CommonDialog2(joinNewCourseActivity).show(joinNewCourseActivity.getString(AppResourceIds.error), "SignUp Error", joinNewCourseActivity.getString(AppResourceIds.okay), joinNewCourseActivity.getString(AppResourceIds.cancel), false, new CommonDialog2.CommonDialogListener() {
                        @Override // com.valmerix.commondialog.CommonDialog2.CommonDialogListener
                        public final void onPositiveClick() {
                            CourseListResolver.this.activity.finish();
                        }

                        @Override // com.valmerix.commondialog.CommonDialog2.CommonDialogListener
                        public final void onNegativeClick() {
                            CourseListResolver.this.activity.finish();
                        }
                    });
                }
            } else {
                // With no token, a loading dialog is shown for 2000 ms before the enroll decision.
                LoadingDialog.show(joinNewCourseActivity, "Setting things up...");
                joinNewCourseActivity.handler.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        LoadingDialog.dismiss();
                        JoinNewCourseActivity joinNewCourseActivity2 = CourseListResolver.this.activity;
                        // canEnroll is read when the runnable runs, not when it is posted, so a
                        // change made during the 2 seconds is taken into account.
                        if (joinNewCourseActivity2.canEnroll) {
                            JoinNewCourseActivity.signUpAndEnroll(joinNewCourseActivity2, CourseListResolver.this.catId, CourseListResolver.this.catName, CourseListResolver.this.catExtra);
                        } else {
                            new CommonDialog2(joinNewCourseActivity2).show(joinNewCourseActivity2.getString(AppResourceIds.error), "SignUp Error", joinNewCourseActivity2.getString(AppResourceIds.okay), joinNewCourseActivity2.getString(AppResourceIds.cancel), false, new CommonDialog2.CommonDialogListener() {
                                @Override // com.valmerix.commondialog.CommonDialog2.CommonDialogListener
                                public final void onPositiveClick() {
                                    CourseListResolver.this.activity.finish();
                                }

                                @Override // com.valmerix.commondialog.CommonDialog2.CommonDialogListener
                                public final void onNegativeClick() {
                                    CourseListResolver.this.activity.finish();
                                }
                            });
                        }
                    }
                }, 2000L);
            }
            // Logged once for every status-200 reply, right away, before the delayed runnable runs
            // in the no-token case.
            joinNewCourseActivity.analytics.logEvent("ChooseCatLast_view", null);
        }
    }
}
