package com.valmerix.util

/** The kind of popup that currently holds the home screen (HomeActivity.popupState). */
enum class AppInstance {
    /** A plan offer sheet (coupon unlock or special offer) is showing. */
    INFINITY
}
