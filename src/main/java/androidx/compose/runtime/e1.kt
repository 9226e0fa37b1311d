/*
 * Connects a payment SDK's validation callbacks to a RecommendedDocActivity. On success it shows
 * progress and submits the stored JSON payload. On failure it hides progress and reports the
 * error's field and description.
 */
package androidx.compose.runtime

import android.util.Log
import android.view.View
import android.widget.Toast
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.customViews.LoadingDialog
import com.razorpay.ValidationListener
import org.json.JSONObject

public class e1 : ValidationListener {

    // Fields
    @JvmField
    val a: Any
    @JvmField
    val b: Any

    /**
     * The activity goes into b and the JSON into a, reversing the parameter order.
     */
    constructor(activity: RecommendedDocActivity, json: JSONObject) {
        b = activity
        a = json
    }

    override fun onValidationSuccess() {
        val activity = b as RecommendedDocActivity
        try {
            activity.progressBar.visibility = View.VISIBLE
            LoadingDialog.show(activity)

            activity.razorpay.submit(a as JSONObject, activity)
        } catch (e: Exception) {
            // Dismisses the dialog only while the activity is alive and the dialog is showing.
            if (!activity.isFinishing && !activity.isDestroyed && LoadingDialog.isShowing())
                LoadingDialog.dismiss()
            activity.progressBar.visibility = View.GONE
            Log.e("com.example", "Exception: ", e)
        }
    }
    override fun onValidationError(validationErrors: Map<String?, String>) {
        val activity = b as RecommendedDocActivity
        activity.progressBar.visibility = View.GONE
        if(!activity.isFinishing && !activity.isDestroyed && LoadingDialog.isShowing())
            LoadingDialog.dismiss()

        // A missing field or description key is concatenated as the text null.
        Log.d("com.example",
            "Validation failed: " + validationErrors["field"] + " " + validationErrors["description"]
        )

        android.widget.Toast.makeText(
            activity, "Validation: " + validationErrors["field"] + " " + validationErrors["description"], Toast.LENGTH_SHORT
        ).show()
    }
}
