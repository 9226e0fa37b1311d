/*
 * Hand-wired dependency component that builds the app's Retrofit ApiService and the HTTP stack
 * under it. Each of the three providers wraps a SwitchingProvider in DoubleCheck, so its object is
 * built on the first get and the same instance is returned after that. Building the ApiService
 * pulls the OkHttpClient, which in turn pulls the logging interceptor, so one get on
 * apiServiceProvider creates all three, innermost first.
 */
package com.valmerix

import androidx.compose.animation.core.h0
import androidx.compose.foundation.text.V
import com.valmerix.di.AppModule
import com.valmerix.remote.api.ApiService
import com.valmerix.retrofit2.RestClient
import dagger.hilt.android.internal.modules.ApplicationContextModule
import com.google.gson.GsonBuilder
import dagger.internal.DoubleCheck
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Provider

class NetworkComponent(val appModule: AppModule, val contextModule: ApplicationContextModule) : ApplicationComponent() {
    val self: NetworkComponent = this
    /**
     * Nothing is built here: the SwitchingProvider reads okHttpClientProvider, which is assigned
     * further down, only when get is called.
     */
    val apiServiceProvider: Provider<ApiService> =
        DoubleCheck.provider(SwitchingProvider<ApiService>(this, 0))
    val okHttpClientProvider: Provider<OkHttpClient> =
        DoubleCheck.provider(SwitchingProvider<OkHttpClient>(this, 1))
    val loggingInterceptorProvider: Provider<HttpLoggingInterceptor> =
        DoubleCheck.provider(SwitchingProvider<HttpLoggingInterceptor>(this, 2))

    override fun provideAnimationSpec(): h0 = h0(self)
    override fun provideEmptyList(): Set<Boolean> = emptySet()
    override fun provideTextDelegate(): V = V(self, 1)

    // id 0 builds the API service, id 1 the HTTP client, id 2 the logging interceptor
    class SwitchingProvider<T>(val component: NetworkComponent, val id: Int) : Provider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // An id outside 0 to 2 throws AssertionError carrying the id.
            return when (id) {
                0 -> {
                    val retrofit = Retrofit.Builder()
                        .baseUrl(RestClient.getBaseUrl())
                        .client(component.okHttpClientProvider.get())
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply { setLenient() }.create()))
                        .build()
                    retrofit.create(ApiService::class.java) as T
                }
                1 -> {
                    val interceptor = component.loggingInterceptorProvider.get()
                    // OkHttp retries connection failures, and connect and read each give up after
                    // 15 seconds.
                    OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .retryOnConnectionFailure(true)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .build() as T
                }
                2 -> {
                    // NONE keeps request and response headers and bodies out of the log.
                    HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE } as T
                }
                else -> throw AssertionError(id)
            }
        }
    }
}
