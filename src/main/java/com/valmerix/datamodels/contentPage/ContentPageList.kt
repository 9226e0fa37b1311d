package com.valmerix.datamodels.contentPage

/** A content of a course's up-next list. */
class ContentPageList
