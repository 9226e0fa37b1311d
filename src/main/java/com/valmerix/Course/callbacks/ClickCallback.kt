package com.valmerix.Course.callbacks

/** Told when a sheet closes without the user taking its offer. */
interface ClickCallback {
    fun onDismiss()
}
