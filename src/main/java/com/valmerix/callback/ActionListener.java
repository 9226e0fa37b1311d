package com.valmerix.callback;

/** A paged list reached its end: mark the loading row and fetch the next page. */
public interface ActionListener {
    void removePlaceholder();
}
