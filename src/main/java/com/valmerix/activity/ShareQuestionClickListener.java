/*
 * Handles the share action on the question screen. It logs the share with a label for this popup,
 * shares the question with the false flag, then dismisses shareDialog.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.util.CommonUtil;

public final class ShareQuestionClickListener implements View.OnClickListener {
    public final QuestionActivity activity;

    public ShareQuestionClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtil.Companion.logShare(activity, "Question Screen Share Question popup");
        QuestionActivity.shareQuestion(activity, false);
        activity.shareDialog.dismiss();
    }
}
