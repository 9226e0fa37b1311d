package com.valmerix.datamodels

import android.content.Context

/** Context holder for the user statistics sent by the background user sync (asynctask.UserSync). */
class UserStatsHelper(val context: Context?)
