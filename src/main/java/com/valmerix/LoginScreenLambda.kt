/*
 * When invoked, calls Logincl.LoginContent for screen with changed plus bit 1, via
 * updateChangedFlags, and ignores the flags passed in.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.valmerix

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class LoginScreenLambda(val screen: Logincl, val changed: Int) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changedFlags: Int) {
        Logincl.LoginContent(screen, composer, updateChangedFlags(changed or 1))
    }
}
