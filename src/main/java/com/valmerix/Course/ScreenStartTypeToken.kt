/*
 * Captures LinkedHashSet<String?> as a runtime type so Gson keeps insertion-ordered string sets.
 */
package com.valmerix.Course

import com.google.gson.reflect.TypeToken
import java.util.LinkedHashSet

class ScreenStartTypeToken : TypeToken<LinkedHashSet<String?>?>()
