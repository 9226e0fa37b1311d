package com.valmerix.remote.repository

import com.valmerix.remote.api.ApiService
import javax.inject.Inject

/** The view models' way to the backend: one suspend call per request, each answering the whole Response. */
class MainRepository @Inject constructor(private val apiService: ApiService) {
    suspend fun getContentPage(params: HashMap<String, String>) = apiService.getContentPage(params)

    suspend fun getContentExtraDetail(params: HashMap<String, String>) = apiService.getContentExtraDetail(params)

    suspend fun getUpNext(params: HashMap<String, String>) = apiService.getUpNext(params)

    suspend fun saveTimeSpentRepo(params: HashMap<String, String>) = apiService.saveTimeSpentRepo(params)

    suspend fun getSusbscriptionDetails(params: HashMap<String, String>) = apiService.getSusbscriptionDetails(params)

    suspend fun getSusbscriptionPlans(params: HashMap<String, String>) = apiService.getSusbscriptionPlans(params)

    suspend fun fetchBundleFaq(params: HashMap<String, String>) = apiService.getBundleFaq(params)

    suspend fun getLastStreakData(params: HashMap<String, String>) = apiService.getLastStreakData(params)

    suspend fun saveStreak(params: HashMap<String, String>) = apiService.saveStreak(params)

    suspend fun getBannerListRepo(params: HashMap<String, String>) = apiService.getBannerListRepo(params)

    suspend fun getCertificateDownloadLink(params: HashMap<String, String>) = apiService.getCertificateDownloadLink(params)

    suspend fun saveSubcourseVisit(params: HashMap<String, String>) = apiService.saveSubcourseVisit(params)
}
