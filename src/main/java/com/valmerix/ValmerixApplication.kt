package com.valmerix

import android.app.Application

/** The application: the process-wide start of the program. */
class ValmerixApplication : Application()
