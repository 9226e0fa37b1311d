package com.valmerix.fragment

import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.UserData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/** The user's details fetched again after a profile edit: stored, and shown on the profile tab. */
class ProfileUserInfoCallback(private val fragment: MyProfileFragment, activity: FragmentActivity?, params: String) :
    ResponseResolver<UserData>(activity, "GetUserInfo", params) {

    override fun success(body: UserData?) {
        if (body == null) return
        fragment.userCacheManager.saveUserData(body)
        if (fragment.isAdded && fragment.view != null) fragment.showProfile()
    }

    /** The profile shown stays as it was. */
    override fun onError(error: APIError?) {}
}
