package com.valmerix.activity

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Back on the plans screen's Practice & Revise sheet (ClickHandler 2), as PracticeReviseKeyListener handles it. */
class CouponDialogKeyListener(fragment: PlansPurchaseFragment, sheet: BottomSheetDialog) :
    DialogInterface.OnKeyListener by PracticeReviseKeyListener(fragment.rvEnrolledCourses, fragment.rvChapterList, fragment.tvSheetTitle, sheet)
