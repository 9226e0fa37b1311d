/*
 * Lists the user's enrolled categories as Course rows and shows at most FIRST_ROWS of them until
 * view more is tapped. load replaces exams with the backend's list; it runs on create and again
 * after the add screen returns RESULT_OK. Removed ids collect in examIds. saveChanges sends them
 * in one request and clears them, both before the add screen opens and in finish when hasChanges
 * is set. The category the home screen shows, kept in default preferences, is moved off a removed
 * one.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.adapter.CourseListAdapter;
import com.valmerix.databinding.ActivityChangeAddRemoveClassBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The classes and exams the user studies (exams): remove one (RemoveExamClickListener, after a
 * confirming sheet) or add another (JoinNewCourseActivity). The removed ones (examIds) are sent to
 * the backend when the screen is left or before one is added.
 */
public class ChangeAddRemoveClassActivity extends AppCompatActivity implements CourseListAdapter.OnCourseClickListener {
    /**
     * The request code onActivityResult matches for the add screen.
     */
    static final int REQUEST_ADD = 4101;
    /** At most this many rows show until "view more" is tapped. */
    static final int FIRST_ROWS = 3;

    public ActivityChangeAddRemoveClassBinding binding;
    public FirebaseAnalytics analytics;
    /**
     * One list is handed to CourseListAdapter and refilled in place by load, so adapter.refresh
     * shows its new rows.
     */
    public final ArrayList<Course> exams = new ArrayList<>();
    public CourseListAdapter adapter;
    /**
     * Set when the add screen returns RESULT_OK. finish sends removals and sets the result only
     * while this is true.
     */
    public boolean hasChanges;
    /** The removed exams' ids, comma separated. */
    public String examIds = "";
    /** The result this screen ends with once something changed. */
    public int resultCode = RESULT_OK;
    private UserCacheManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangeAddRemoveClassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);
        session = new UserCacheManager(this);
        adapter = new CourseListAdapter(this, this, exams, this);
        binding.rvExams.setLayoutManager(new LinearLayoutManager(this));
        binding.rvExams.setAdapter(adapter);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.viewMore.setOnClickListener(v -> {
            // View more lifts the row limit to every exam and hides the button, until the next
            // load sets both again.
            adapter.visibleCount = exams.size();
            binding.viewMore.setVisibility(View.GONE);
            adapter.refresh();
        });
        binding.addButton.setOnClickListener(v -> {
            // examIds is sent and emptied before the add screen opens. load runs again when that
            // screen returns RESULT_OK.
            saveChanges();
            startActivityForResult(new Intent(this, JoinNewCourseActivity.class)
                    .putExtra(JoinNewCourseActivity.EXTRA_CHANGE_EXAM, true), REQUEST_ADD);
        });
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as going back without adding, leaves the list as it is.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            hasChanges = true;
            load();
        }
    }

    /** The user's classes and exams, from the backend. */
    private void load() {
        binding.progressBar.setVisibility(View.VISIBLE);
        CommonParams params = new CommonParams(new CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(session.getToken(), "token"));
        RestClient.getApiService().getUserEnrolledCategory(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<Category>>(this, "GetUserEnrolledCategory", params.toString()) {
                    @Override
                    public void success(ArrayList<Category> categories) {
                        binding.progressBar.setVisibility(View.GONE);
                        exams.clear();
                        // The old rows were cleared above, so a reload replaces them. Each
                        // category becomes a Course with its id, name and icon.
                        for (Category category : categories) {
                            exams.add(new Course(category.getId(), category.getName(), category.getIcon()));
                        }
                        // With 5 exams, more is 2: three rows show and the button reads "View 2
                        // more exams". With 4 it reads "View 1 more exam". With 2, more is -1,
                        // both rows show and the button is hidden.
                        int more = exams.size() - FIRST_ROWS;
                        adapter.visibleCount = more > 0 ? FIRST_ROWS : exams.size();
                        binding.viewMore.setText(more == 1 ? "View 1 more exam" : "View " + more + " more exams");
                        binding.viewMore.setVisibility(more > 0 ? View.VISIBLE : View.GONE);
                        adapter.refresh();
                        updateUi();
                    }

                    @Override
                    public void onError(APIError error) {
                        binding.progressBar.setVisibility(View.GONE);
                        // apiName and params are the resolver's own fields, passed on for the
                        // error display.
                        CommonUtil.Companion.showError(ChangeAddRemoveClassActivity.this, error, null, apiName, this.params);
                    }
                });
    }

    /** Shows how many classes and exams are left. */
    public void updateUi() {
        binding.tvExamCount.setText(getString(R.string.change_exams_count, exams.size()));
    }

    /** A row's remove icon: the sheet asks before the exam is removed. */
    @Override
    public void onCourseClick(int position) {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.sheet_remove_exam);
        ((TextView) sheet.findViewById(R.id.tvRemoveTitle)).setText(getString(R.string.change_exams_remove_title, exams.get(position).getTitle()));
        // The sheet's remove button gets the exam's id, its row position and the sheet itself.
        sheet.findViewById(R.id.btnRemoveExam).setOnClickListener(new RemoveExamClickListener(this, exams.get(position).getCourseId(), position, sheet));
        sheet.findViewById(R.id.btnKeepExam).setOnClickListener(new DismissClickListener(sheet));
        sheet.show();
    }

    /**
     * Sends the removed exams to the backend. If the class the home screen shows is one of them, it
     * shows the first one left instead.
     */
    private void saveChanges() {
        // If nothing was removed since the last send, no request is made.
        if (TextUtils.isEmpty(examIds)) {
            return;
        }
        // "12,15" splits into "12" and "15".
        List<String> removed = Arrays.asList(examIds.split(","));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // If the home screen's stored catId (default "0") is among them, it moves to the first
        // exam left. With none left, catId and catName both become "0".
        if (removed.contains(prefs.getString("catId", "0"))) {
            prefs.edit().putString("catId", exams.isEmpty() ? "0" : exams.get(0).getCourseId())
                    .putString("catName", exams.isEmpty() ? "0" : exams.get(0).getTitle()).apply();
        }
        CommonParams params = new CommonParams(new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(session.getToken(), "token").add(examIds, "catId"));
        // Cleared before the request is enqueued, so a later call never resends these ids, even
        // when this request fails.
        examIds = "";
        RestClient.getApiService().removeEnrolledCategoryCourse(params.getMap()).enqueue(
                new ResponseResolver<FeedbackResponse>(this, "RemoveEnrolledCategoryCourse", params.toString()) {
                    @Override
                    public void success(FeedbackResponse body) {
                    }

                    @Override
                    public void onError(APIError error) {
                        // A failure only shows the error; the ids are not restored.
                        CommonUtil.Companion.showError(activity, error, null, apiName, this.params);
                    }
                });
    }

    @Override
    public void finish() {
        // Removals are sent and the result is set only when hasChanges is true. The result code
        // comes from the resultCode field, which starts as RESULT_OK.
        if (hasChanges) {
            saveChanges();
            setResult(resultCode);
        }
        super.finish();
    }
}
