package com.valmerix.datamodels

/** Where the current app version is published: the store page and a direct APK download. */
class PlayStoreVersion(
    var playStoreVersionUrl: String = "",
    var apkDownloadUrl: String = "",
)
