package com.valmerix.callback;

/**
 * The screen that hosts a FlashCardAdapter; the adapter keeps it as flashCardClickListener. No
 * member of it is called in the code so far.
 */
public interface FlashCardClickListener {
}
