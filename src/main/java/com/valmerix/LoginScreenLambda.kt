package com.valmerix

import androidx.compose.foundation.layout.d0
import androidx.compose.runtime.Composer

class LoginScreenLambda(val screen: Logincl, val changed: Int) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changedFlags: Int) {
        // Sets bit 0 of the stored changed value; the changedFlags argument is not used.
        Logincl.LoginContent(screen, composer, d0.y(changed or 1))
    }
}
