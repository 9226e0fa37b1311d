package com.valmerix.databinding

/** The Learn tab's main binding under the name the pieces of LearnFragmentNew also used. */
typealias LearnFragmentBinding2 = FragmentLearnNewBinding

/** The banner pager's binding: R8 merged it into ErrorDialogBinding (variant 3). */
typealias LayoutBannerPagerBinding = ErrorDialogBinding

/** The refer-a-friend banner's binding under its other name. */
typealias LayoutBottomBannerBinding = BottomBannerBinding

/** The exam banner of the exam-date sheet under the name ClickHandler's sheet gives it. */
typealias ExamDateBannerBinding = IncludedLayoutBinding
