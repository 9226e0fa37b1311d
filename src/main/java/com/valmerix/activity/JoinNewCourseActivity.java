/*
 * Runs the screen for choosing a class or exam. onCreate turns the intent extras into the flow
 * flags and footerMode, wires three lists and the country sheet, then calls loadCourses for the
 * locale's country. loadCourses cancels any level request, clears the shared lists and fetches the
 * root level, whose reply fills subCourses for courseState. loadCategory and
 * handlePendingSelection both go through request, which records the choice, sends levelCall and
 * hands the reply to CourseListResolver before copying prices and noting the type. openCourse
 * turns a course row into a purchase, the course screen or an enrolment, whose success callback
 * ends the screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CCPCountry;
import com.valmerix.Course.CourseActivity;
import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.JoinNewCourseBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CountryItem;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseListItem;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.home.HomeActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Choosing a class or exam to study. The root classes and exams come first as a grid (subCourses,
 * courseState); a tap loads what lies below it (CourseListResolver): its sub-categories (categories,
 * categoryState), its courses, or nothing, and then the user is enrolled. Opened after a new user's
 * sign-in (first_name), to explore courses (show_all_courses: the footer offers the plans) and to add
 * a class or exam (EXTRA_CHANGE_EXAM: the footer adds it).
 */
public class JoinNewCourseActivity extends AppCompatActivity {
    /** Set by ChangeAddRemoveClassActivity: the chosen class is added to the user's ones. */
    public static final String EXTRA_CHANGE_EXAM = "change_exam";

    /** The position of the row whose level was asked for last. */
    public static int selectedPosition = -1;

    public JoinNewCourseBinding binding;
    public FirebaseAnalytics analytics;
    public UserCacheManager userCache;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by the presence of the first_name extra; it picks the welcome text and whose name is
     * shown.
     */
    public boolean isSignUpFlow;
    /**
     * When true, footerMode becomes 1 whatever show_all_courses says, and openCourse calls
     * enrollExam instead of signUpAndEnroll.
     */
    public boolean isChangeExamFlow;
    /**
     * True exactly when footerMode is 1 or 2.
     */
    public boolean footerEnabled;
    /** 1: the footer adds the chosen class (enrollExam); 2: it shows the chosen class's plans. */
    public int footerMode;
    /** The tapped row is one of the root classes and exams. */
    public boolean isRootLevel;
    public boolean multiSelect;
    /** The user has an account to enrol (a session token). */
    public boolean canEnroll;

    /** The class or exam chosen last, and the one above it (its type). */
    public String catId = "";
    public String catName = "";
    public String typeId = "";
    public String typeName = "";
    /**
     * Set by request to the join_plans_for string formatted with the chosen name.
     */
    public String planName = "";
    public String parentCategoryName = "";
    /**
     * The icon of the chosen level; signUpAndEnroll saves it as catImage.
     */
    private String catIcon = "";

    /** A level is being loaded; a new choice then replaces it (handlePendingSelection). */
    public boolean isSelectionPending;
    /**
     * handlePendingSelection reads these fields as they stand, so they must hold the waiting
     * choice before it is called.
     */
    public int pendingPage;
    public int pendingPosition;
    public String pendingCategoryId;
    public String pendingCategoryName;
    public String pendingCategoryIcon;
    /**
     * Kept so that loadCourses and handlePendingSelection can cancel it. Its callback drops
     * replies of a cancelled call, so a stale level cannot overwrite a newer one.
     */
    private Call<ArrayList<CourseListItem>> levelCall;
    /**
     * Each loadCourses captures the incremented value. Its callbacks return early if another load
     * has started since. For example, after two quick country changes rootRequest is 2, so the
     * reply captured as 1 is ignored.
     */
    private int rootRequest;

    /**
     * Starts as the default locale's country and is sent as country with each list request. A code
     * the picker library does not know shows as the bare code, with no flag.
     */
    public String selectedCountryCode;
    /**
     * Replaced by each showCountries call, so it belongs to the sheet opened last.
     */
    public RecyclerView.Adapter<?> countryAdapter;

    /**
     * Filled only by the root load's success. courseState lists it, and indexOf checks it to tell
     * root choices from deeper ones.
     */
    public final ArrayList<Category> subCourses = new ArrayList<>();
    /**
     * The sub-categories that categoryState lists; loadCourses empties it when starting over.
     */
    public final ArrayList<Category> categories = new ArrayList<>();
    /**
     * courseAdapter holds this very list, so it must be changed in place rather than replaced.
     * request copies prices into it by index.
     */
    public final ArrayList<Course> courses = new ArrayList<>();
    /** The chosen courses, sent with the enrolment. */
    public final LinkedHashSet<String> courseIds = new LinkedHashSet<>();
    /**
     * Built in the field initializer with isEntranceExams false; onCreate sets it on the main
     * grid.
     */
    public final CourseAdapterState courseState = new CourseAdapterState(this, false);
    public final CategoryAdapterState categoryState = new CategoryAdapterState();
    /**
     * After onCreate this is the same object as categoryState.
     */
    public CategoryAdapterState categoryAdapter;
    public CourseAdapter courseAdapter;
    public RecyclerView courseRecycler;
    /** A paged course list (ResultObserver 0): a page is loading, the number of all courses, the page asked for last. */
    public boolean isLoading;
    public int totalCount;
    public int pageIndex;

    /** The courses listed, a page at a time. */
    public ArrayList<Course> getCourseList() {
        // Returns the field itself, not a copy, so a caller's changes show in courseAdapter after
        // a notify.
        return courses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = JoinNewCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);
        userCache = new UserCacheManager(this);
        Intent intent = getIntent();
        // Any non-null first_name, even an empty one, marks the sign-up flow.
        String firstName = intent.getStringExtra("first_name");
        isSignUpFlow = firstName != null;
        isChangeExamFlow = intent.getBooleanExtra(EXTRA_CHANGE_EXAM, false);
        // Adding an exam wins: with both extras true the mode is 1. With neither it is 0, which
        // leaves the button labelled view_plans and footerEnabled false.
        footerMode = isChangeExamFlow ? 1 : intent.getBooleanExtra("show_all_courses", false) ? 2 : 0;
        footerEnabled = footerMode != 0;
        // A null or empty cached token means there is no session, so canEnroll is false.
        canEnroll = !TextUtils.isEmpty(userCache.getToken());

        binding.tvWelcomeBack.setText(isSignUpFlow ? R.string.join_welcome : R.string.join_welcome_back);
        binding.tvWelcomeUser.setText(isSignUpFlow ? firstName : userCache.getName());
        binding.ivClose.setOnClickListener(v -> finish());
        binding.llFlagDropDown.setOnClickListener(v -> showCountries());
        // The footer row and the button share one listener, which reaches this activity through
        // JoinFooterState.
        PlanFooterClickListener footer = new PlanFooterClickListener(new JoinFooterState(this));
        binding.rlJoinCourse.setOnClickListener(footer);
        binding.btnViewCourses.setOnClickListener(footer);
        binding.btnViewCourses.setText(footerMode == 1 ? R.string.join_add_exam : R.string.view_plans);

        binding.rvMainCategories.setAdapter(courseState);
        categoryAdapter = categoryState;
        // Sub-categories show two to a row.
        binding.rvChildCategories.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvChildCategories.setAdapter(categoryAdapter);
        courseRecycler = binding.rvCategoryCourses;
        courseRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the courses list itself, so filling or clearing that list changes
        // what it shows after a notify.
        courseAdapter = new CourseAdapter(this, courses, new androidx.compose.foundation.text.V(this, 2));
        courseRecycler.setAdapter(courseAdapter);

        selectedCountryCode = Locale.getDefault().getCountry();
        // When the library has no country for the code, the code itself stands as the name.
        CCPCountry country = country(selectedCountryCode);
        setCountryName(country != null ? country.getName() : selectedCountryCode);
        // The root level is fetched at once for that country.
        loadCourses(selectedCountryCode);
    }

    /** Shows the country chosen (selectedCountryCode) with its flag. */
    public void setCountryName(String name) {
        binding.tvChangeCounty.setText(name);
        // The flag follows selectedCountryCode, not the name passed in, so callers must set the
        // code first. An unknown code leaves the previous flag in place.
        CCPCountry country = country(selectedCountryCode);
        if (country != null) {
            binding.ivFlag.setImageResource(country.getFlagID());
        }
    }

    /**
     * Linear search of the library's English list ignoring case, so "us" and "US" both match; it
     * returns null when nothing matches.
     */
    private static CCPCountry country(String code) {
        for (CCPCountry country : CCPCountry.getLibraryMasterCountriesEnglish()) {
            if (country.getNameCode().equalsIgnoreCase(code)) {
                return country;
            }
        }
        return null;
    }

    /** The country sheet; a tap goes to CountryPickerCallback. */
    private void showCountries() {
        ArrayList<CountryItem> countries = new ArrayList<>();
        for (CCPCountry country : CCPCountry.getLibraryMasterCountriesEnglish()) {
            // Codes are upper-cased in the US locale so the result does not depend on the device
            // locale. The entry equal to selectedCountryCode is marked selected.
            CountryItem item = new CountryItem(country.getNameCode().toUpperCase(Locale.US), country.getName());
            item.setSelected(item.getCode().equalsIgnoreCase(selectedCountryCode));
            countries.add(item);
        }
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The callback gets the same list the adapter shows, so a tapped position indexes it,
        // along with the sheet.
        countryAdapter = new CountryAdapter(countries, new CountryPickerCallback(this, countries, sheet));
        list.setAdapter(countryAdapter);
        sheet.setContentView(list);
        sheet.show();
    }

    /** Starts over with the root classes and exams of the country. */
    public void loadCourses(String countryCode) {
        // An unfinished level request is cancelled so that its reply cannot refill lists that are
        // about to be cleared.
        if (levelCall != null) {
            levelCall.cancel();
        }
        // No level is in flight any more, so the next choice loads directly.
        isSelectionPending = false;
        subCourses.clear();
        categories.clear();
        courses.clear();
        courseIds.clear();
        catId = "";
        catName = "";
        // The root list returns to the expanded grid with nothing marked.
        courseState.isExpanded = true;
        courseState.selectedIndex = -1;
        categoryState.selectedIndex = -1;
        // A fresh two-column grid manager restores the expanded layout every time.
        binding.rvMainCategories.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvMainCategories.setVisibility(View.VISIBLE);
        binding.llContainer3.setVisibility(View.GONE);
        binding.rlJoinCourse.setVisibility(View.GONE);
        binding.tvEnrollHeader.setVisibility(View.VISIBLE);
        binding.llClassAndEntrance.setVisibility(View.VISIBLE);
        binding.progressBarSmall.setVisibility(View.VISIBLE);
        courseState.refresh();
        // The root level is asked for with an empty catId and page 0.
        CommonParams params = params("", 0, countryCode);
        final int rootId = ++rootRequest;
        RestClient.getApiService().getSubCategoriesOrCoursesList(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<CourseListItem>>(this, "Enroll_GetSubCategoriesOrCoursesList", params.toString()) {
                    @Override
                    public void success(ArrayList<CourseListItem> items) {
                        // A reply to an older root load is dropped, spinner included, because a
                        // newer load now owns the screen.
                        if (rootId != rootRequest) {
                            return;
                        }
                        binding.progressBarSmall.setVisibility(View.GONE);
                        // Only items with a category id become root tiles. For example, three
                        // items of which one has an empty id give two tiles.
                        for (CourseListItem item : items) {
                            if (!TextUtils.isEmpty(item.getCategoryId())) {
                                subCourses.add(new Category(item.getCategoryId(), item.getCourseCount(), item.getCategoryName(), item.getCategoryImage()));
                            }
                        }
                        courseState.refresh();
                    }

                    @Override
                    public void onError(APIError error) {
                        if (rootId != rootRequest) {
                            return;
                        }
                        binding.progressBarSmall.setVisibility(View.GONE);
                        CommonUtil.Companion.showError(JoinNewCourseActivity.this, error, null, apiName, this.params);
                    }
                });
    }

    /** Loads what lies below a class, exam or sub-category (its sub-categories, courses or nothing). */
    public void loadCategory(String id, int position, String name, String icon) {
        // A choice counts as root level when its id is in subCourses; a sub-category id gives
        // false.
        isRootLevel = indexOf(subCourses, id) >= 0;
        // A new choice always starts at page 0.
        request(id, position, name, icon, 0);
    }

    /** Replaces the level being loaded with the one chosen meanwhile (pendingCategoryId...). */
    public void handlePendingSelection() {
        if (levelCall != null) {
            levelCall.cancel();
        }
        isRootLevel = indexOf(subCourses, pendingCategoryId) >= 0;
        // The pending page is kept, so a replayed request can resume a later page.
        request(pendingCategoryId, pendingPosition, pendingCategoryName, pendingCategoryIcon, pendingPage);
    }

    private void request(String id, int position, String name, String icon, int page) {
        // The choice is recorded before any reply, so catId and catName already name the new level
        // while it loads, and the enrolment uses them.
        selectedPosition = position;
        catId = id;
        catName = name;
        catIcon = icon;
        planName = getString(R.string.join_plans_for, name);
        binding.tvCategoryName3.setText(name);
        binding.progressBarSmall.setVisibility(View.VISIBLE);
        CommonParams params = params(id, page, selectedCountryCode);
        CourseListResolver resolver = new CourseListResolver(this, this, params.toString(), position, id, name, icon, params);
        // Set before the call is sent, so a choice made meanwhile finds a level pending.
        isSelectionPending = true;
        levelCall = RestClient.getApiService().getSubCategoriesOrCoursesList(params.getMap());
        levelCall.enqueue(new Callback<ArrayList<CourseListItem>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<CourseListItem>> call, @NonNull Response<ArrayList<CourseListItem>> response) {
                // A cancelled call's reply is ignored entirely, leaving isSelectionPending to the
                // request that replaced it.
                if (call.isCanceled()) {
                    return;
                }
                isSelectionPending = false;
                // The resolver runs first, so the price copy below sees the courses it listed.
                resolver.onResponse(call, response);
                List<CourseListItem> items = response.body();
                // The courses listed (CourseListResolver) keep their rows' prices, row by row.
                for (int i = 0; items != null && i < items.size() && i < courses.size(); i++) {
                    courses.get(i).setPrice(items.get(i).getPrice());
                }
                // Sub-categories came: the level shown now is this category's.
                if (items != null && !items.isEmpty() && !TextUtils.isEmpty(items.get(0).getCategoryId())) {
                    typeId = id;
                    typeName = name;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<CourseListItem>> call, @NonNull Throwable t) {
                // Failures of cancelled calls are ignored as well.
                if (!call.isCanceled()) {
                    isSelectionPending = false;
                    resolver.onFailure(call, t);
                }
            }
        });
    }

    private CommonParams params(String id, int page, String countryCode) {
        // Each list request carries the key, the token, catId, pageNumber and country; the
        // builder's add takes the value first and then the name.
        return new CommonParams(new CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(userCache.getToken(), "token")
                .add(id, "catId").add(page, "pageNumber").add(countryCode, "country"));
    }

    /**
     * Linear search by id that returns -1 when absent. equals is called on each stored id, so none
     * may be null.
     */
    private static int indexOf(List<Category> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A course row was tapped: a paid one is offered for purchase; while exploring it opens the
     * course; otherwise the user joins its class with it (adding a class: enrollExam; signing up:
     * signUpAndEnroll).
     */
    public void openCourse(int position) {
        // The position indexes the adapter's items and must match the tapped row.
        Course course = courseAdapter.items.get(position);
        // The price check comes before any mode check, so a priced course opens payment even while
        // an exam is being added.
        if (course.isPriced()) {
            offerPurchase(course);
            return;
        }
        if (footerMode == 2) {
            startActivity(new Intent(this, CourseActivity.class).putExtra("courseId", course.getCourseId()));
            return;
        }
        // The set is cleared first, so each enrolment sends only the tapped course's id.
        courseIds.clear();
        courseIds.add(course.getCourseId());
        if (isChangeExamFlow) {
            // typeId and typeName hold the last level whose reply had sub-categories.
            enrollExam(catId, typeId, catName, typeName);
        } else {
            signUpAndEnroll(this, catId, catName, catIcon);
        }
    }

    /** A paid course is bought before it is joined: the plans that include it open. */
    private void offerPurchase(Course course) {
        startActivity(new Intent(this, PaymentBaseActivity.class)
                .putExtra("catId", catId)
                .putExtra("catName", catName)
                .putExtra("courseId", course.getCourseId())
                .putExtra("source", getString(R.string.join_source))
                .putExtra("ad_text", course.getTitle()));
    }

    /** Enrols the new user in the class and opens the home screen on it. */
    public static void signUpAndEnroll(JoinNewCourseActivity activity, String catId, String catName, String catIcon) {
        // Empty type fields are sent, because a new user's enrolment names only the class.
        activity.enroll(catId, catName, "", "", () -> {
            // The chosen class is saved as the default, so the home screen opens on it.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("catId", catId).putString("catName", catName).putString("catImage", catIcon).apply();
            Intent home = new Intent(activity, HomeActivity.class);
            // The task is cleared, so Back from the home screen does not return here.
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(home);
            activity.finish();
        });
    }

    /** Adds the exam (of the given type) to the user's classes and exams and goes back with RESULT_OK. */
    public void enrollExam(String catId, String typeId, String catName, String typeName) {
        enroll(catId, catName, typeId, typeName, () -> {
            // The first class a user has becomes the one the home screen shows.
            android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // "0" is the value read when no class is stored; only then does the new one become the
            // default.
            if ("0".equals(prefs.getString("catId", "0"))) {
                prefs.edit().putString("catId", catId).putString("catName", catName).apply();
            }
            CommonUtil.Companion.showMessage(this, getString(R.string.join_added, catName));
            setResult(RESULT_OK);
            finish();
        });
    }

    private void enroll(String catId, String catName, String typeId, String typeName, Runnable done) {
        LoadingDialog.show(this, getString(R.string.join_enrolling));
        CommonParams params = new CommonParams(new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(userCache.getToken(), "token").add(catId, "catId").add(catName, "catName").add(typeId, "typeId")
                .add(typeName, "typeName").add(TextUtils.join(",", courseIds), "courseIds"));
        RestClient.getApiService().enrollUser(params.getMap()).enqueue(
                new ResponseResolver<FeedbackResponse>(this, true, "Enroll_User", params.toString()) {
                    @Override
                    public void success(FeedbackResponse body) {
                        // done runs only on success. An error only shows a message, so the screen
                        // stays open and the user can try again.
                        done.run();
                    }

                    @Override
                    public void onError(APIError error) {
                        CommonUtil.Companion.showError(JoinNewCourseActivity.this, error, null, apiName, this.params);
                    }
                });
    }

    /**
     * All three adapters inflate this tile and cast its root to TextView, so the layout's root
     * must be a TextView.
     */
    private static TextView tile(ViewGroup parent) {
        return (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_tile, parent, false);
    }

    /** The footer's state, handed to PlanFooterClickListener. */
    public static final class JoinFooterState {
        public final JoinNewCourseActivity activity;

        public JoinFooterState(JoinNewCourseActivity activity) {
            this.activity = activity;
        }
    }

    /** The sub-categories of the chosen class (categories), as a grid; a tap loads what lies below one. */
    public final class CategoryAdapterState extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The tile at this index is drawn as selected; -1 marks none, and loadCourses resets it to
         * that.
         */
        public int selectedIndex = -1;

        public void refresh() {
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(tile(parent)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Category category = categories.get(position);
            ((TextView) holder.itemView).setText(category.getName());
            holder.itemView.setSelected(position == selectedIndex);
            // The position is read from the holder at click time, so a tile that has moved since
            // binding reports its current row.
            holder.itemView.setOnClickListener(v -> loadCategory(category.getId(), holder.getBindingAdapterPosition(), category.getName(), category.getIcon()));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    /**
     * The root classes and exams (subCourses): a grid at first (expanded), then a row with the chosen
     * one marked; a tap goes to SubCategoryClickListener.
     */
    public static final class CourseAdapterState extends RecyclerView.Adapter<CourseAdapterState.Item> {
        public final JoinNewCourseActivity outer;
        public final boolean isEntranceExams;
        /**
         * When true the tiles fill the grid cell's width; when false they wrap their text.
         */
        public boolean isExpanded = true;
        public int selectedIndex = -1;

        public CourseAdapterState(JoinNewCourseActivity outer, boolean isEntranceExams) {
            this.outer = outer;
            this.isEntranceExams = isEntranceExams;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Item onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Item(tile(parent));
        }

        @Override
        public void onBindViewHolder(@NonNull Item holder, int position) {
            Category category = outer.subCourses.get(position);
            ((TextView) holder.itemView).setText(category.getName());
            // The width is set on every bind because recycled holders may carry the other layout's
            // width.
            holder.itemView.getLayoutParams().width = isExpanded ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setSelected(position == selectedIndex);
            // Each bind attaches a new listener holding this adapter, the holder and the category.
            holder.itemView.setOnClickListener(new SubCategoryClickListener(this, holder, category));
        }

        @Override
        public int getItemCount() {
            return outer.subCourses.size();
        }

        public final class Item extends RecyclerView.ViewHolder {
            Item(View itemView) {
                super(itemView);
            }

            public int getItemPosition() {
                return getBindingAdapterPosition();
            }
        }
    }

    /** The countries of the country sheet, the chosen one marked. */
    static final class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CountryItem> countries;
        private final ItemClickListener listener;

        CountryAdapter(List<CountryItem> countries, ItemClickListener listener) {
            this.countries = countries;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(tile(parent)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(countries.get(position).getName());
            // A tile's selected look comes from its CountryItem, set once in showCountries.
            holder.itemView.setSelected(countries.get(position).isSelected());
            // The position is taken at click time and passed to the listener, which indexes the
            // same country list.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition(), v));
        }

        @Override
        public int getItemCount() {
            return countries.size();
        }
    }
}
