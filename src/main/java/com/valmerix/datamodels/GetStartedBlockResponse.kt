package com.valmerix.datamodels

import com.valmerix.datamodels.startedblock.GetStartedItem

/** The get-started checklist of the Learn tab and its tutorial videos. */
class GetStartedBlockResponse(
    var blockdata: List<GetStartedItem>? = null,
    var tutorialvideos: List<GetStartedItem> = emptyList(),
)
