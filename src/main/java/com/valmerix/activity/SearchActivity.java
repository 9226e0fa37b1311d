/*
 * Runs a two-level category browser over one endpoint that returns mixed rows: rows with a
 * category id become tiles in CategoryHolder, and rows with a course id fill the shared results
 * list. loadLevel fetches a level and decides whether the tiles are replaced, so a tapped root
 * category either swaps the tiles for its children or, when it has none, keeps them and lists its
 * courses. isTopLevel records whether the root is shown and makes Back reload the root instead of
 * leaving. On the keyboard's search action, the search box hands a non-blank query to
 * SearchResultActivity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.adapter.TextRowAdapter;
import com.valmerix.databinding.ActivitySearchBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CourseListItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DiscussNavigator;
import com.valmerix.util.UserCacheManager;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Search and explore: the search box opens SearchResultActivity with the query; below it the root
 * categories. A root category's tile shows its sub-categories as tiles (or its courses), a
 * sub-category's tile lists its courses in [resultsView]; a course opens its page. Back from the
 * sub-categories returns to the root categories.
 */
public class SearchActivity extends AppCompatActivity {
    public ActivitySearchBinding binding;
    public FirebaseAnalytics analytics;
    public String examType = "";
    public View resultsView;
    public CategoryHolder categoryAdapter;
    /**
     * loadLevel fills this list in place, and the results adapter reads it through a live view, so
     * the list object must not be replaced.
     */
    public final List<CourseListItem> results = new ArrayList<>();
    public TextRowAdapter resultsAdapter;
    /**
     * This is true while the tiles are the root categories, and loadLevel changes it only when it
     * replaces the tiles.
     */
    public boolean isTopLevel = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);
        resultsView = binding.rvResults;
        categoryAdapter = new CategoryHolder(this, false);
        binding.rvCategories.setAdapter(categoryAdapter);
        // The rows read the results list as it stands.
        resultsAdapter = new TextRowAdapter(new AbstractList<CharSequence>() {
            @Override
            public CharSequence get(int index) {
                return results.get(index).getTitle();
            }

            @Override
            public int size() {
                return results.size();
            }
        }, (position, view) -> DiscussNavigator.openCourse(this, results.get(position).getCourseId()));
        binding.rvResults.setAdapter(resultsAdapter);
        binding.etSearch.setOnEditorActionListener((view, actionId, event) -> {
            String query = view.getText().toString().trim();
            // For other actions or blank text this returns false and leaves the event to the
            // system; text of only spaces is blank after trim.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || TextUtils.isEmpty(query)) return false;
            startActivity(new Intent(this, SearchResultActivity.class).putExtra("query", query));
            return true;
        });
        // The root level uses an empty category id, no selected tile and no name, so its heading
        // is the explore text.
        loadLevel("", -1, null);
    }

    /** A root category: its sub-categories become the tiles (a category without any lists its courses). */
    public static void openSubCategory(SearchActivity activity, String categoryId, int position) {
        // The selection is stored before the request and shows when the answer redraws the tiles;
        // it is reset to -1 if those tiles are replaced.
        activity.categoryAdapter.selectedPosition = position;
        activity.loadLevel(categoryId, position, null);
    }

    /** A sub-category: its courses are listed under the tiles, headed by its name. */
    public void openCategory(int position, String categoryId, String name) {
        // Because a name is passed, loadLevel never replaces the tiles, so this highlight survives
        // the reload and marks the sub-category whose courses are listed.
        categoryAdapter.selectedPosition = position;
        loadLevel(categoryId, position, name);
    }

    @Override
    public void onBackPressed() {
        // Back from any deeper level reloads the root rather than stepping up one level.
        if (isTopLevel) {
            super.onBackPressed();
        } else {
            loadLevel("", -1, null);
        }
    }

    /** Asks for the rows below category [categoryId] ("" the root): category rows become tiles, course rows results. */
    void loadLevel(String categoryId, int position, String name) {
        // When offline, nothing is requested and the current level stays on screen.
        if (!CommonUtil.Companion.isNetworkAvailable(this)) {
            androidx.appcompat.widget.j.C(this);
            return;
        }
        CommonParams params = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(new UserCacheManager(this).getToken(), "token").add(categoryId, "catId").build();
        RestClient.getApiService().getSubCategoriesOrCoursesList(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<CourseListItem>>(this, "Enroll_GetSubCategoriesOrCoursesList", params.toString()) {
                    @Override
                    public void success(ArrayList<CourseListItem> rows) {
                        List<Category> categories = new ArrayList<>();
                        results.clear();
                        // A row with both ids counts as a category, and a row with neither is
                        // dropped.
                        for (CourseListItem row : rows) {
                            if (!TextUtils.isEmpty(row.getCategoryId())) {
                                categories.add(new Category(row.getCategoryId(), row.getCourseCount(), row.getCategoryName(), row.getCategoryImage()));
                            } else if (!TextUtils.isEmpty(row.getCourseId())) {
                                results.add(row);
                            }
                        }
                        // The heading is the given name, else the tapped tile's name, which is
                        // read here before the tiles can be replaced, else the explore text for
                        // the root.
                        String heading = name != null ? name
                                : position >= 0 ? categoryAdapter.categories.get(position).getName() : getString(R.string.search_explore);
                        // Tiles are replaced for the root, or for a root-tile tap that returned
                        // sub-categories; a tap whose level has none keeps the current tiles and
                        // only fills the results, and sub-category taps never replace them.
                        if (name == null && (categoryId.isEmpty() || !categories.isEmpty())) {
                            // Any non-empty id here is a deeper level, so the next Back returns to
                            // the root.
                            isTopLevel = categoryId.isEmpty();
                            categoryAdapter.categories = categories;
                            categoryAdapter.selectedPosition = -1;
                        }
                        binding.tvHeading.setText(heading);
                        categoryAdapter.notifyDataSetChanged();
                        // The results list is hidden when the level has no course rows, as at a
                        // root holding only category tiles.
                        resultsView.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
                        resultsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(APIError error) {
                        // On error only the heading changes, and the tiles and results keep their
                        // previous contents.
                        binding.tvHeading.setText(error.getMessage());
                    }
                });
    }

    /** The category tiles; a tap goes to SearchCategoryClickListener. */
    public static class CategoryHolder extends RecyclerView.Adapter<CategoryHolder.CategoryItemHolder> {
        public final SearchActivity outer;
        public final boolean isEntrance;
        public List<Category> categories = new ArrayList<>();
        /**
         * -1 means no tile is highlighted; otherwise it indexes categories as they stand at the
         * next bind.
         */
        public int selectedPosition = -1;

        public CategoryHolder(SearchActivity outer, boolean isEntrance) {
            this.outer = outer;
            this.isEntrance = isEntrance;
        }

        public static class CategoryItemHolder extends RecyclerView.ViewHolder {
            final TextView name;

            CategoryItemHolder(TextView name) {
                super(name);
                this.name = name;
            }
        }

        @NonNull
        @Override
        public CategoryItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryItemHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryItemHolder holder, int position) {
            Category category = categories.get(position);
            holder.name.setText(category.getName());
            // Selection state and background are set on every bind so a recycled view never keeps
            // another row's highlight; resource 0 clears the background.
            holder.name.setSelected(position == selectedPosition);
            holder.name.setBackgroundResource(position == selectedPosition ? R.color.test_filter_selected : 0);
            // Each bind makes a new listener that carries this row's holder and category.
            holder.name.setOnClickListener(new SearchCategoryClickListener(this, holder, category));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
