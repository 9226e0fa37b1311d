package com.valmerix.contentLearn.model

/** A topic (part) of a video. */
class VideoPartTopic
