/*
 * Creates the view models of the payment screens, handing each one a MainRepository built over the
 * REST client's API service.
 */
package com.valmerix.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valmerix.remote.repository.MainRepository;
import com.valmerix.retrofit2.RestClient;

/** Builds the plans and gifting view models on the repository of the app's backend. */
public final class PaymentViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A new repository is built on every create call, so each view model gets its own
        // repository instance.
        MainRepository repository = new MainRepository(RestClient.getApiService());
        if (modelClass == GiftViewModel.class) {
            return (T) new GiftViewModel(repository);
        }
        // Any requested class other than GiftViewModel falls through to a SubscriptionViewModel.
        return (T) new SubscriptionViewModel(repository);
    }
}
