/*
 * Handles a tap on a category in the search screen. An entrance holder first sets the exam type to
 * "Entrance Exams". The listener then shows the results view and logs the category name. At top
 * level it opens a sub-category with the id and the tapped position. Below top level it opens the
 * category with position, id and name.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.Category;

public final class SearchCategoryClickListener implements View.OnClickListener {
    /**
     * parent.outer is the SearchActivity whose views, adapters and flags this listener changes.
     */
    public final SearchActivity.CategoryHolder parent;
    public final SearchActivity.CategoryHolder.CategoryItemHolder holder;
    public final Category category;

    public SearchCategoryClickListener(
        SearchActivity.CategoryHolder parent,
        SearchActivity.CategoryHolder.CategoryItemHolder holder,
        Category category
    ) {
        this.parent = parent;
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        if (parent.isEntrance) {
            // examType is set only for entrance holders; other holders leave it as it was.
            parent.outer.examType = "Entrance Exams";
        }
        parent.outer.resultsView.setVisibility(View.VISIBLE);
        // Results are cleared only when holder.getBindingAdapterPosition() differs from the adapter's selectedPosition, so
        // tapping the same category again keeps them.
        if (holder.getBindingAdapterPosition() != parent.outer.categoryAdapter.selectedPosition) {
            parent.outer.results.clear();
            parent.outer.resultsAdapter.notifyDataSetChanged();
        }
        Bundle bundle = new Bundle();
        // The category name is sent under "Cat_Name" with the click event.
        bundle.putString("Cat_Name", category.getName());
        parent.outer.analytics.logEvent("SearchScr_category_click", bundle);
        // isTopLevel picks the path: openSubCategory gets the id and position, while openCategory
        // also gets the category name.
        if (parent.outer.isTopLevel) {
            String categoryId = category.getId();
            category.getName();
            SearchActivity.openSubCategory(parent.outer, categoryId, holder.getBindingAdapterPosition());
        } else {
            parent.outer.openCategory(
                holder.getBindingAdapterPosition(),
                category.getId(),
                category.getName()
            );
        }
    }
}
