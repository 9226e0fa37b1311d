package com.valmerix.model

/**
 * A flash-card slide. slideType 1 is an image/text slide (content as HTML, optional theme);
 * any other type is a question with up to five options, its answer (option letters joined by
 * commas, or the text to type) and a solution.
 */
class FlashCardSlidesRecord(
    var slideType: Int? = null,
    var content: String? = null,
    var theme: String? = null,
    var questionType: Int? = null,
    var question: String? = null,
    var optionA: String? = null,
    var optionB: String? = null,
    var optionC: String? = null,
    var optionD: String? = null,
    var optionE: String? = null,
    var solution: String? = null,
    var answer: String? = null,
)
