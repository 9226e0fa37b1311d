package com.valmerix.datamodels

/** The user's weak tests and topics, by the number of wrong answers in them. */
class TopicData(
    var tests: List<WeakTopic> = emptyList(),
    var topics: List<WeakTopic> = emptyList(),
) {
    /** A test or topic with wrong answers; type is "TEST" or "TOPIC" once listed. */
    class WeakTopic(
        var id: String? = null,
        var inCorrect: Int = 0,
        var type: String? = null,
    )
}
