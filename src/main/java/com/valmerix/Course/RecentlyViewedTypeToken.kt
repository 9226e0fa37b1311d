/*
 * Captures ArrayList<PracticeItem?> as a runtime type so Gson can deserialize that list.
 */
package com.valmerix.Course

import com.valmerix.datamodels.PracticeItem
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class RecentlyViewedTypeToken : TypeToken<ArrayList<PracticeItem?>?>()
