package com.valmerix.fragment

import com.valmerix.retrofit2.CommonResponse

/** A page of viewed content for its sheet. */
class ViewedContentHandler(val sheet: BottomSheetInjectable) : (CommonResponse?) -> Unit {
    override fun invoke(page: CommonResponse?) = sheet.showContentPage(page)
}
