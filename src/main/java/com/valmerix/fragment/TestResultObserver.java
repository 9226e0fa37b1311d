/*
 * Observes the test-results response for an AnalysisFragment. A response with a non-empty test
 * list is drawn with AnalysisFragment.renderTests and saved as JSON under "Test_AllResult". A null
 * response makes the view model load that key, and a ResultListObserver then parses the saved JSON
 * back and renders it.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

/** Renders and caches the loaded tests; without a response it falls back to the view model's list. */
public final class TestResultObserver implements Observer {

    public final AnalysisFragment fragment;

    /**
     * Holds the single cache observer this instance has registered, so it can be detached before a
     * new one is added.
     */
    private ResultListObserver cachedDataObserver;

    public TestResultObserver(AnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        CommonResponse commonResponse = (CommonResponse) value;
        if (commonResponse != null) {
            // A response arriving after detach is dropped, since requireActivity below would
            // throw.
            if (this.fragment.getActivity() == null || !this.fragment.isAdded()) {
                return;
            }
            // An empty or missing list is neither rendered nor saved, so the earlier cached copy
            // is kept.
            if (commonResponse.test != null && !commonResponse.test.isEmpty()) {
                AnalysisFragment.renderTests(this.fragment, commonResponse.test);
                CommonUtil.Companion.saveCachedData(this.fragment.requireActivity(), "Test_AllResult", new Gson().toJson(commonResponse.test));
            }
        } else {
            this.fragment.discussViewModel.loadCachedData("Test_AllResult");
            // Without this removal, each null response would add another observer and the cached
            // list would be rendered repeatedly.
            if (this.cachedDataObserver != null) {
                this.fragment.discussViewModel.getCachedData().removeObserver(this.cachedDataObserver);
            }
            this.cachedDataObserver = new ResultListObserver(this);
            // The fragment is the lifecycle owner, so LiveData stops delivering once the fragment
            // is destroyed.
            this.fragment.discussViewModel.getCachedData().observe(this.fragment,
                    this.cachedDataObserver);
        }
    }
}
