/*
 * Shows a category's courses. onViewCreated reads the arguments, sets up the adapter and loads.
 * request() asks for a category's page. For the selected category, each item with a course id is
 * added as a course. Each item with only a category id is requested once more with selected=false,
 * and those courses are appended to the same list. show() redraws after every response, so the
 * list grows as sub-category answers arrive. Responses check binding first, because it is null
 * after onDestroyView.
 */
package com.valmerix.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.Course.CourseRowAdapter;
import com.valmerix.activity.MultiCallback;
import com.valmerix.databinding.FragmentCourseBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseListItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.List;

/** The courses of a category (arguments "catId", "catName"), page by page; a parent category shows its sub-categories' courses. */
public class CourseFragment extends Fragment {
    public FragmentCourseBinding binding;
    public FirebaseAnalytics firebaseAnalytics;
    public SharedPreferences sharedPreferences;
    public final List<Course> courseList = new ArrayList<>();
    public CourseRowAdapter courseAdapter;
    /** The category whose courses the list shows. */
    public final CategoryData categoryData = new CategoryData();
    /**
     * True between onViewCreated and onDestroyView.
     */
    public boolean isViewCreated;
    public String selectedCategoryCode;
    public String selectedCategoryName;
    public int selectedCategoryId;
    /**
     * Sent with every request, including sub-category ones. At 0, the selected category's response
     * replaces the list.
     */
    public int pageNumber;

    public static class CategoryData {
        public int categoryId;
        public String categoryName;
    }

    /**
     * Both arguments travel as strings. catId is parsed to an int in onViewCreated.
     */
    public static CourseFragment newInstance(String catId, String catName) {
        CourseFragment fragment = new CourseFragment();
        Bundle args = new Bundle();
        args.putString("catId", catId);
        args.putString("catName", catName);
        fragment.setArguments(args);
        return fragment;
    }

    public List<Course> getCourses() {
        return courseList;
    }

    public SharedPreferences getDefaultPreferences() {
        return sharedPreferences;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCourseBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        courseAdapter = new CourseRowAdapter(new MultiCallback(this, 1));
        binding.rvCourses.setAdapter(courseAdapter);
        // Missing arguments act as an empty bundle. catId is then null and parses to 0, and
        // catName is null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        selectedCategoryId = parseId(args.getString("catId"));
        selectedCategoryName = args.getString("catName");
        isViewCreated = true;
        loadCategoryCourses(this);
    }

    /**
     * For example, "12" gives 12, while "abc" or null gives 0, since Integer.parseInt throws
     * NumberFormatException for both.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Loads page pageNumber of the selected category's courses; page 0 replaces the list. */
    public static void loadCategoryCourses(CourseFragment fragment) {
        fragment.binding.progressBar.setVisibility(View.VISIBLE);
        // true marks the request as the selected category's, so its sub-categories are followed.
        fragment.request(fragment.selectedCategoryId, true);
    }

    private void request(int categoryId, boolean selected) {
        // pageNumber is read when each request is built, not when its response arrives.
        CommonParams params = new CommonParams(new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(new UserCacheManager(requireContext()).getToken(), "token").add(categoryId, "catId").add(pageNumber, "pageNumber"));
        RestClient.getApiService().getSubCategoriesOrCoursesList(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<CourseListItem>>(requireActivity(), "Enroll_GetSubCategoriesOrCoursesList", params.toString()) {
                    @Override
                    public void success(ArrayList<CourseListItem> items) {
                        // The view was destroyed, so the result is dropped.
                        if (binding == null) {
                            return;
                        }
                        // Only the selected category's response records categoryData and may clear
                        // the list. Sub-category responses only append.
                        if (selected) {
                            categoryData.categoryId = categoryId;
                            categoryData.categoryName = selectedCategoryName;
                            if (pageNumber == 0) {
                                courseList.clear();
                            }
                        }
                        // A null item list counts as empty.
                        for (CourseListItem item : items == null ? new ArrayList<CourseListItem>() : items) {
                            // An item with a course id is a course. Otherwise its category is
                            // requested, but only from the top level: the nested call passes
                            // false, so nesting stops at one level.
                            if (!TextUtils.isEmpty(item.getCourseId())) {
                                courseList.add(new Course(item.getCourseId(), item.getTitle(), item.getImage()));
                            } else if (selected && !TextUtils.isEmpty(item.getCategoryId())) {
                                request(parseId(item.getCategoryId()), false);
                            }
                        }
                        // Runs after each response, so the list can be partial while sub-category
                        // requests are still pending.
                        show();
                    }

                    @Override
                    public void onError(APIError error) {
                        // On error the progress bar still hides and the list shows what has loaded
                        // so far.
                        if (binding != null) {
                            show();
                        }
                    }
                });
    }

    private void show() {
        binding.progressBar.setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        for (Course course : courseList) {
            titles.add(course.getTitle());
        }
        // Titles follow courseList order.
        courseAdapter.setTitles(titles);
        // The empty message shows only when no course has loaded.
        binding.tvEmpty.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        binding = null;
    }
}
