/*
 * Removes one exam from ChangeAddRemoveClassActivity when its bottom sheet action is tapped. It
 * appends the removed id to the comma-separated examIds, marks the activity as changed and drops
 * the exam at the given position. It then resizes the list view to at most three rows. Removing
 * the last exam sets resultCode to 0, clicks addButton and finishes the activity. The sheet is
 * dismissed in every case.
 */
package com.valmerix.activity;

import android.view.View;

public final class RemoveExamClickListener implements View.OnClickListener {
    public final int position;
    public final String examId;
    public final ChangeAddRemoveClassActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public RemoveExamClickListener(
        ChangeAddRemoveClassActivity activity,
        String examId,
        int position,
        com.google.android.material.bottomsheet.BottomSheetDialog dialog
    ) {
        this.activity = activity;
        this.examId = examId;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.analytics.logEvent("ChangeExam_RemoveExam_click", null);
        activity.exams.size();
        activity.hasChanges = true;
        // Ids are joined with commas. For example, "" plus 12 gives "12", then "12" plus 7 gives
        // "12,7". parseInt turns "007" into "7" and throws NumberFormatException for a non-numeric
        // id.
        StringBuilder sb = new StringBuilder(activity.examIds);
        if (sb.toString().equals("")) {
            sb.append(Integer.parseInt(examId));
        } else {
            sb.append(",");
            sb.append(Integer.parseInt(examId));
        }
        activity.examIds = sb.toString();
        // The exam is removed before the size checks, so the counts below are the size after
        // removal.
        activity.exams.remove(position);
        // More than three exams left shows three rows and a label. For example, 5 left gives "View
        // 2 more exams", and 4 left gives "View 1 more exam".
        if (activity.exams.size() > 3) {
            activity.adapter.visibleCount = 3;
            if (activity.exams.size() - 3 == 1) {
                activity.binding.viewMore.setText("View " + (activity.exams.size() - 3) + " more exam");
            } else {
                activity.binding.viewMore.setText("View " + (activity.exams.size() - 3) + " more exams");
            }
            activity.binding.viewMore.setVisibility(View.VISIBLE);
            activity.adapter.refresh();
        } else if (activity.exams.size() == 0) {
            activity.resultCode = 0;
            activity.binding.addButton.performClick();
            activity.finish();
        } else {
            // With one to three exams left, all are shown, the "more" label is hidden and the rest
            // of the screen is updated.
            activity.adapter.visibleCount = activity.exams.size();
            activity.binding.viewMore.setVisibility(View.GONE);
            activity.adapter.refresh();
            activity.updateUi();
        }
        // Runs after any of the three cases, including after finish() is called.
        dialog.dismiss();
    }
}
