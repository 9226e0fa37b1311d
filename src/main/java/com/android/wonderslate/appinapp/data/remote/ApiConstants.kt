package com.android.wonderslate.appinapp.data.remote

/** Where the app-in-app e-book store's pages live. */
object ApiConstants {
    const val BASE_URL = "https://appinapp.example/"
}
