package com.valmerix.fragment

import com.valmerix.datamodels.UserData
import com.valmerix.remote.repository.MainRepository
import kotlin.coroutines.cancellation.CancellationException

/** The background user sync's way to the backend, through [mainRepository]. */
class RepositoryCallback(private val mainRepository: MainRepository) {
    /** The user the backend has for [params]; null when the request fails. */
    suspend fun fetchUser(params: HashMap<String, String>): UserData? = try {
        val response = mainRepository.getUserInfo(params)
        if (response.isSuccessful) response.body() else null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
