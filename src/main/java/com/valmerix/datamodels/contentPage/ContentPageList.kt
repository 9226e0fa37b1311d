package com.valmerix.datamodels.contentPage

/** A content of a course's up-next list. */
class ContentPageList {
    var id: String? = null
    var title: String? = null
    var courseId: String? = null
    var duration: String? = null
    var contentType: String? = null
    /** Open to every user, with or without the course's plan. */
    var isFree = false
    /** Its course's price: a content that is not free locks only in a course with a price. */
    var coursePrice = 0.0
}
