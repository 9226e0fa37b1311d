/*
 * Routes five unrelated callbacks through one class by casting the stored object b to the type
 * each callback needs: a subscription payment activity for invite links, a course fragment for
 * category picks, a subscription holder or filter fragment for item clicks, a sign-in slider
 * activity for task failures, and a course sub-fragment for payment validation results. The casts
 * are unchecked, so an instance only works for the callbacks whose expected type matches b, and
 * any other call throws ClassCastException. Only onItemClick reads a.
 */
package androidx.compose.animation.core

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.valmerix.AppResourceIds
import com.valmerix.activity.SearchResultActivity
import com.valmerix.activity.SubscriptionActivityHolder
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.activity.SubscriptionPaymentBaseClass
import com.valmerix.callback.ItemClickListener
import com.valmerix.callback.ItemClickListener2
import com.valmerix.callback.UrlClickListener
import com.valmerix.customViews.LoadingDialog
import com.valmerix.datamodels.CourseBundle
import com.valmerix.datamodels.Test
import com.valmerix.fragment.CourseFragment
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.FilterFragment
import com.valmerix.fragment.StartQuizCallback
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.signin_signup.ui.SignInSuccessListener
import com.valmerix.signin_signup.ui.SliderActivity
import com.valmerix.util.UserCacheManager
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.tasks.OnFailureListener
import com.razorpay.ValidationListener

// Shared implementation of several callbacks; [a] selects the behaviour and [b] holds its target.
open class o0(@JvmField val b: Any, @JvmField val a: Int) : UrlClickListener, ItemClickListener, ValidationListener, ItemClickListener2, OnFailureListener {

    /**
     * Logs the banner click first, then applies only the invite query parameter with "0" as the
     * second argument; a link without that parameter is logged but changes nothing.
     */
    override fun onInviteLinkClicked(url: String?) {
        val activity: SubscriptionPaymentActivity_Depricated = b as SubscriptionPaymentActivity_Depricated
        activity.firebaseAnalytics.logEvent("Sub_halfScr_popup_3_bnr_click", null)
        val code: String? = Uri.parse(url).getQueryParameter("invite")
        if (code != null) {
            activity.applyInviteCode(code, "0")
        }
    }

    override fun onCategorySelected(id: Int, code: String?, name: String?) {
        val fragment: CourseFragment = b as CourseFragment
        fragment.binding.progressBar.setVisibility(0)
        // The list is cleared only for a different category, so re-picking the current one keeps
        // the visible courses while the progress bar shows.
        if (id != fragment.categoryData.categoryId) {
            fragment.courseList.clear()
            fragment.courseAdapter.notifyDataSetChanged()
        }
        val bundle: Bundle = androidx.appcompat.widget.P.e("Cat_Name", name)
        fragment.firebaseAnalytics.logEvent("LearnScr_headerCourseScr_exploreAll", bundle)
        // Selection and paging are stored only once the view exists; pageNumber resets to 0 so
        // loading restarts from the first page of the new category.
        if (fragment.isViewCreated) {
            fragment.selectedCategoryCode = code
            fragment.selectedCategoryName = name
            fragment.selectedCategoryId = id
            fragment.pageNumber = 0
            CourseFragment.loadCategoryCourses(fragment)
        }
    }

    override fun onItemClick(position: Int, view: View?) {
        // 4 picks the subscription bundle branch; every other value falls to the filter fragment
        // branch.
        when (a) {
            4 -> {
                val bundle: Bundle = Bundle()
                val holder: SubscriptionActivityHolder = b as SubscriptionActivityHolder
                bundle.putString("catId", (holder.activity as SubscriptionPaymentBaseClass).catId)
                val parent: SubscriptionPaymentBaseClass = holder.activity as SubscriptionPaymentBaseClass
                bundle.putString("catName", parent.catName)
                // position must index bundleList and that bundle's id must be a decimal integer,
                // or parseInt throws NumberFormatException.
                bundle.putInt("bundleId", Integer.parseInt((parent.bundleList.get(position) as CourseBundle).getBundleId()))
                bundle.putString("courseId", "0")
                // Reopens the same screen with the chosen bundle's extras and finishes the current
                // one, so back navigation skips the previous bundle.
                val intent: Intent = Intent(parent, SubscriptionPaymentBaseClass::class.java)
                intent.putExtras(bundle)
                parent.startActivity(intent)
                parent.finish()
            }
            else -> {
                val filterFragment: FilterFragment = b as FilterFragment
                // Clicks arriving after the fragment is detached are ignored.
                if (filterFragment.isAdded()) {
                    // The last row opens tab 3 instead of a quiz: with five tests, position 4
                    // switches tabs while positions 0 to 3 start quizzes.
                    if (position == filterFragment.testList.size - 1) {
                        SearchResultActivity.openTab(3)
                    } else {
                        val test: Test = filterFragment.testList.get(position)
                        val id: String? = test.getQuizId()
                        val courseId: String? = test.getCourseId()
                        LoadingDialog.show(filterFragment.getActivity())
                        val activity: FragmentActivity? = filterFragment.getActivity()
                        // Without an activity the request is sent with an empty token.
                        var token: String? = ""
                        if (activity != null) {
                            token = UserCacheManager(activity).getToken()
                        }
                        val build: CommonParams.Builder = android.support.v4.media.a.d("apiKey", "YOUR_API_KEY", "token", token)
                        build.add(id, "quizId")
                        build.add("", "quizguid")
                        // A null or empty course id is sent as "-1".
                        build.add(if (!TextUtils.isEmpty(courseId)) courseId else "-1", "CourseID")
                        build.add("question search", "sourceUrl")
                        val params: CommonParams = CommonParams(build)
                        // The call is asynchronous; StartQuizCallback receives the fragment, its
                        // activity, the serialized params and both ids.
                        RestClient.getApiService().startQuiz(params.getMap()).enqueue(StartQuizCallback(filterFragment, filterFragment.getActivity(), params.toString(), id, courseId))
                    }
                }
            }
        }
    }

    override fun onFailure(error: Exception) {
        val activity: SliderActivity = b as SliderActivity
        // Responds to a failure by retrying one-tap sign-in with filterByAuthorizedAccounts false,
        // so any Google account on the device is offered rather than only ones already authorized.
        val request: BeginSignInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true).setServerClientId(activity.getString(AppResourceIds.default_web_client_id))
                .setFilterByAuthorizedAccounts(false).build()).build()
        activity.oneTapClient.beginSignIn(request).addOnSuccessListener(activity, SignInSuccessListener(activity))
            .addOnFailureListener(activity, androidx.appcompat.widget.j())
        error.localizedMessage
    }

    override fun onValidationError(errors: Map<String, String>?) {
        val subFragment: CourseSubFragment = b as CourseSubFragment
        subFragment.binding.loaderLayout.progressBar.setVisibility(8)
        subFragment.binding.processingView.setVisibility(8)
        // getActivity()!! throws if the fragment is detached; the dialog is dismissed only while
        // the activity is alive and the dialog is showing.
        if (!subFragment.getActivity()!!.isFinishing() && !subFragment.getActivity()!!.isDestroyed() && LoadingDialog.isShowing()) {
            LoadingDialog.dismiss()
        }
        // A null map throws here; missing field or description keys print as null. The toast below
        // uses duration 0, Toast.LENGTH_SHORT.
        Log.d("com.example", "Validation failed: " + (errors!!["field"] as String?) + " " + (errors["description"] as String?))
        Toast.makeText(subFragment.getActivity(), "Validation: " + (errors["field"] as String?) + " " + (errors["description"] as String?), 0).show()
    }

    override fun onValidationSuccess() {
        val courseSubFragment: CourseSubFragment = b as CourseSubFragment
        try {
            // 0 is View.VISIBLE and 8 is View.GONE, so the processing view and loading dialog
            // replace the progress bar.
            courseSubFragment.binding.processingView.setVisibility(0)
            LoadingDialog.show(courseSubFragment.getActivity())
            courseSubFragment.binding.loaderLayout.progressBar.setVisibility(8)
        } catch (e: Exception) {
            courseSubFragment.binding.loaderLayout.progressBar.setVisibility(8)
            courseSubFragment.binding.processingView.setVisibility(8)
            Log.e("com.example", "Exception: ", e)
        }
    }
}
