/*
 * Holds a country for the picker: a code and a name, plus a selection flag the picker toggles.
 */
package com.valmerix.datamodels;

/** A country in the country picker. */
public class CountryItem {
    private String code;
    private String name;
    /**
     * Not set by either constructor, so each new item starts unselected (false).
     */
    private boolean selected;

    public CountryItem() {
    }

    public CountryItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() { return code; }
    public String getName() { return name; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
