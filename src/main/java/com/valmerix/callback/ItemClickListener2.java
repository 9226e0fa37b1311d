package com.valmerix.callback;

/** A category picked from a list: its id, code and name. */
public interface ItemClickListener2 {
    void onCategorySelected(int id, String code, String name);
}
