package com.valmerix.datamodels

import android.content.Context

/** Context holder for the background user sync (asynctask.UserSync). */
class UserSyncHelper(val context: Context?)
