package com.valmerix.datamodels;

import java.util.List;

/** A course category (exam or subject), with its sub-categories where the backend nests them. */
public class Category {
    private String id;
    private int courseCount;
    private String name;
    private String icon;
    private List<Category> subCategories;

    public Category() {
    }

    public Category(String id, int courseCount, String name, String icon) {
        this.id = id;
        this.courseCount = courseCount;
        this.name = name;
        this.icon = icon;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getIcon() { return icon; }
    public List<Category> getSubCategories() { return subCategories; }
}
