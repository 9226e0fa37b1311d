package com.valmerix.fragment

import com.valmerix.retrofit2.CommonResponse

/** A page of rated content for its sheet. */
class RatedContentHandler(val sheet: BottomSheetInjectable) : (CommonResponse?) -> Unit {
    override fun invoke(page: CommonResponse?) = sheet.showContentPage(page)
}
