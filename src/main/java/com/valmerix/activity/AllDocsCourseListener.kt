package com.valmerix.activity

import com.valmerix.fragment.AllDocsCourseFragment

/** The All Docs & Videos course screen a course row's tap is for (androidx/lifecycle/viewmodel/compose/c 1). */
class AllDocsCourseListener(val fragment: AllDocsCourseFragment)
