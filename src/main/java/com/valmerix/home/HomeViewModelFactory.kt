/*
 * Builds a HomeViewModel from the repository set on this factory; repository must be assigned
 * before create is called, and every requested class gets a HomeViewModel.
 */
package com.valmerix.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valmerix.remote.repository.MainRepository
import com.valmerix.viewmodels.HomeViewModel

class HomeViewModelFactory: ViewModelProvider.Factory {
    var repository: MainRepository? = null
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return HomeViewModel(repository!!) as T
    }
}
