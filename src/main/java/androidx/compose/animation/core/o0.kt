package androidx.compose.animation.core

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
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
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.razorpay.ValidationListener
import java.io.File
import java.util.Objects

// Shared implementation of several callbacks; [a] selects the behaviour and [b] holds its target.
open class o0(@JvmField val b: Any, @JvmField val a: Int) : g0<q>, com.bumptech.glide.load.resource.transcode.b<Bitmap, BitmapDrawable>, UrlClickListener, ItemClickListener, ValidationListener, ItemClickListener2, OnFailureListener, androidx.core.view.x, OnSuccessListener<Any> {

    /**
     * This override always returns false, whatever mode a selects.
     */
    override fun a(): Boolean {
        return false
    }

    /**
     * The banner click is logged first. The invite code is applied only when the link has an
     * "invite" query parameter, and it always goes with "0".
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
        // The shown list is cleared only when a different category is picked. Reselecting the
        // current one keeps its courses until the reload.
        if (id != fragment.categoryData.categoryId) {
            fragment.courseList.clear()
            fragment.courseAdapter.notifyDataSetChanged()
        }
        val bundle: Bundle = androidx.appcompat.widget.P.e("Cat_Name", name)
        fragment.firebaseAnalytics.logEvent("LearnScr_headerCourseScr_exploreAll", bundle)
        // Selection and paging state change only once the view exists; before that the call just
        // shows progress and logs. Resetting pageNumber to 0 makes the load start again from the
        // first page.
        if (fragment.isViewCreated) {
            fragment.selectedCategoryCode = code
            fragment.selectedCategoryName = name
            fragment.selectedCategoryId = id
            fragment.pageNumber = 0
            CourseFragment.loadCategoryCourses(fragment)
        }
    }

    /**
     * The k0 overrides (d, i, j, k) forward unchanged to b, which must be the k0 built by the
     * three-argument constructor.
     */
    override fun d(playTimeNanos: Long, initialValue: q, targetValue: q, initialVelocity: q): q {
        return (b as k0<q>).d(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun e(resource: com.bumptech.glide.load.engine.t<Bitmap>?, options: com.bumptech.glide.load.h?): com.bumptech.glide.load.engine.t<BitmapDrawable>? {
        // A null Bitmap resource gives null; otherwise it is wrapped as a drawable using the
        // Resources held in b.
        return if (resource == null) null else com.bumptech.glide.load.resource.bitmap.s(b as Resources, resource)
    }

    override fun onItemClick(position: Int, view: View?) {
        when (a) {
            // Mode 4 opens a new payment screen for the tapped bundle and then finishes this one,
            // so back does not return here. A bundle id that is not numeric makes parseInt throw
            // NumberFormatException.
            4 -> {
                val bundle: Bundle = Bundle()
                val holder: SubscriptionActivityHolder = b as SubscriptionActivityHolder
                bundle.putString("catId", (holder.activity as SubscriptionPaymentBaseClass).catId)
                val parent: SubscriptionPaymentBaseClass = holder.activity as SubscriptionPaymentBaseClass
                bundle.putString("catName", parent.catName)
                bundle.putInt("bundleId", Integer.parseInt((parent.bundleList.get(position) as CourseBundle).getBundleId()))
                bundle.putString("courseId", "0")
                val intent: Intent = Intent(parent, SubscriptionPaymentBaseClass::class.java)
                intent.putExtras(bundle)
                parent.startActivity(intent)
                parent.finish()
            }
            else -> {
                val filterFragment: FilterFragment = b as FilterFragment
                // Clicks on a detached fragment are ignored. The last row opens tab 3 instead of
                // starting a quiz.
                if (filterFragment.isAdded()) {
                    if (position == filterFragment.testList.size - 1) {
                        SearchResultActivity.openTab(3)
                    } else {
                        val test: Test = filterFragment.testList.get(position)
                        val id: String? = test.getQuizId()
                        val courseId: String? = test.getCourseId()
                        LoadingDialog.show(filterFragment.getActivity())
                        val activity: FragmentActivity? = filterFragment.getActivity()
                        // Without an activity the token stays empty and the request is still sent.
                        var token: String? = ""
                        if (activity != null) {
                            token = UserCacheManager(activity).getToken()
                        }
                        val build: CommonParams.Builder = android.support.v4.media.a.d("apiKey", "YOUR_API_KEY", "token", token)
                        build.add(id, "quizId")
                        build.add("", "quizguid")
                        // An empty or null course id is sent as "-1".
                        build.add(if (!TextUtils.isEmpty(courseId)) courseId else "-1", "CourseID")
                        build.add("question search", "sourceUrl")
                        val params: CommonParams = CommonParams(build)
                        RestClient.getApiService().startQuiz(params.getMap()).enqueue(StartQuizCallback(filterFragment, filterFragment.getActivity(), params.toString(), id, courseId))
                    }
                }
            }
        }
    }

    override fun h(view: View?, windowInsets: androidx.core.view.i0): androidx.core.view.i0 {
        // The three inset values are stored on the bar before g() runs. The insets are returned as
        // they came, not consumed.
        val first: Int = windowInsets.a()
        val bar: BaseTransientBottomBar<*> = b as BaseTransientBottomBar<*>
        bar.m = first
        bar.n = windowInsets.b()
        bar.o = windowInsets.c()
        bar.g()
        return windowInsets
    }

    override fun i(initialValue: q, targetValue: q, initialVelocity: q): Long {
        return (b as k0<q>).i(initialValue, targetValue, initialVelocity)
    }

    override fun j(initialValue: q, targetValue: q, endVelocity: q?): q {
        return (b as k0<q>).j(initialValue, targetValue, endVelocity)
    }

    override fun k(playTimeNanos: Long, initialValue: q, targetValue: q, initialVelocity: q): q {
        return (b as k0<q>).k(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    // Max-heap insert; a value equal to the first or last stored element is skipped.
    fun m(value: Int) {
        val list: MutableList<Int> = b as MutableList<Int>
        // A duplicate of a middle element is still added, which is why n() keeps removing while
        // the top repeats.
        if (list.isNotEmpty() && (list[0] == value || list[list.size - 1] == value)) {
            return
        }
        // Example: list [9, 5, 7], adding 8. It starts at index 3, parent ((3+1) ushr 1) - 1 = 1
        // holds 5, so 5 moves down to 3. The next parent, 0, holds 9, so 8 settles at 1 and the
        // list becomes [9, 8, 7, 5].
        var index: Int = list.size
        list.add(value)
        while (index > 0) {
            val parent: Int = ((index + 1) ushr 1) - 1
            val parentValue: Int = list[parent]
            if (value <= parentValue) {
                break
            }
            list[index] = parentValue
            index = parent
        }
        list[index] = value
    }

    // Removes and returns the largest value, together with every copy of it at the top of the heap.
    fun n(): Int {
        val list: MutableList<Int> = b as MutableList<Int>
        // An empty list is reported through E.c before list[0] is read.
        if (list.size <= 0) {
            androidx.compose.runtime.E.c("Set is empty")
        }
        val value: Int = list[0]
        while (list.isNotEmpty() && list[0] == value) {
            // The last element replaces the root and is sifted down. With one element left, the
            // list just becomes empty and the outer loop ends.
            list[0] = list.last()
            list.removeAt(list.size - 1)
            val size: Int = list.size
            // Indexes at or past half are leaves, so left = 2*index+1 is always in range in the
            // loop. Example: size 5 gives half 2, and index 1 has children 3 and 4.
            val half: Int = list.size ushr 1
            var index: Int = 0
            while (index < half) {
                val current: Int = list[index]
                val right: Int = (index + 1) * 2
                val left: Int = right - 1
                val leftValue: Int = list[left]
                if (right < size) {
                    val rightValue: Int = list[right]
                    // When both children are equal, the left one is taken.
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            list[index] = rightValue
                            list[right] = current
                            index = right
                            continue
                        }
                        break
                    }
                }
                if (leftValue <= current) {
                    break
                }
                list[index] = leftValue
                list[left] = current
                index = left
            }
        }
        return value
    }

    fun o(value: Any?): CharSequence {
        // Null throws NullPointerException. A CharSequence is returned as is; anything else is
        // returned as its toString().
        Objects.requireNonNull(value)
        return if (value is CharSequence) value else value.toString()
    }

    override fun onFailure(error: Exception) {
        val activity: SliderActivity = b as SliderActivity
        // The one-tap request is rebuilt with filterByAuthorizedAccounts false, so accounts not
        // yet authorized are offered too.
        val request: BeginSignInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true).setServerClientId(activity.getString(AppResourceIds.default_web_client_id))
                .setFilterByAuthorizedAccounts(false).build()).build()
        activity.oneTapClient.beginSignIn(request).addOnSuccessListener(activity, SignInSuccessListener(activity))
            .addOnFailureListener(activity, androidx.appcompat.widget.j())
        error.localizedMessage
    }

    override fun onSuccess(`object`: Any?) {
        val modules: List<*> = `object` as List<*>
        val manager: com.google.android.play.core.assetpacks.y = b as com.google.android.play.core.assetpacks.y
        val version: Int = manager.b.a()
        for (file: File in manager.e() as ArrayList<File>) {
            // A file is removed through y.f only when its name is absent from modules and
            // y.b(file) differs from manager.b.a(); files named in modules are always kept.
            if (!modules.contains(file.getName()) && com.google.android.play.core.assetpacks.y.b(file) != version) {
                com.google.android.play.core.assetpacks.y.f(file)
            }
        }
    }

    override fun onValidationError(errors: Map<*, *>?) {
        val subFragment: CourseSubFragment = b as CourseSubFragment
        // 8 is View.GONE. The dialog is dismissed only while the activity is neither finishing nor
        // destroyed and the dialog is showing.
        subFragment.binding.loaderLayout.progressBar.setVisibility(8)
        subFragment.binding.processingView.setVisibility(8)
        if (!subFragment.getActivity()!!.isFinishing() && !subFragment.getActivity()!!.isDestroyed() && LoadingDialog.isShowing()) {
            LoadingDialog.dismiss()
        }
        // errors must not be null, or !! throws before the log and the toast. Toast duration 0 is
        // LENGTH_SHORT.
        Log.d("com.example", "Validation failed: " + (errors!!["field"] as String?) + " " + (errors["description"] as String?))
        Toast.makeText(subFragment.getActivity(), "Validation: " + (errors["field"] as String?) + " " + (errors["description"] as String?), 0).show()
    }

    override fun onValidationSuccess() {
        val courseSubFragment: CourseSubFragment = b as CourseSubFragment
        // 0 is View.VISIBLE. If any step throws, both progress views are hidden again.
        try {
            courseSubFragment.binding.processingView.setVisibility(0)
            LoadingDialog.show(courseSubFragment.getActivity())
            courseSubFragment.binding.loaderLayout.progressBar.setVisibility(8)
        } catch (e: Exception) {
            courseSubFragment.binding.loaderLayout.progressBar.setVisibility(8)
            courseSubFragment.binding.processingView.setVisibility(8)
            Log.e("com.example", "Exception: ", e)
        }
    }

    /**
     * No-argument and copy constructors give mode 11, with a String in b.
     */
    constructor() : this(", ", 11)

    constructor(other: o0) : this(other.b as String, 11)

    /**
     * Mode 0 holds the k0 that the interpolation overrides forward to.
     */
    constructor(first: Float, second: Float, vector: q?) : this(createSpec(first, second, vector), 0)

    /**
     * Mode 1 holds the empty list used by m() and n(); the Int argument is ignored.
     */
    constructor(i: Int) : this(ArrayList<Int>(), 1)

    companion object {
        // One E per component of the vector when given, otherwise a single shared E.
        private fun createSpec(first: Float, second: Float, vector: q?): k0<q> {
            val spec: s
            if (vector != null) {
                val perComponent: com.paytm.pgsdk.l = com.paytm.pgsdk.l()
                spec = perComponent
                // The list is sized to vector.b(), and entry index gets vector.a(index) as its
                // third argument.
                val list: ArrayList<E> = ArrayList<E>(vector.b())
                for (index in 0 until vector.b()) {
                    list.add(E(first, second, vector.a(index)))
                }
                perComponent.a = list
            } else {
                val single: h0 = h0()
                spec = single
                single.a = E(first, second, 4f)
            }
            return k0<q>(spec)
        }
    }
}
