package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/** Renders the test list that TestResultObserver falls back to. */
public final class ResultListObserver implements Observer {

    public final TestResultObserver parent;

    public ResultListObserver(TestResultObserver parent) {
        this.parent = parent;
    }

    @Override
    public final void onChanged(Object value) {
        // Unchecked cast: the observed value must be an ArrayList of Test.
        AnalysisFragment.renderTests(this.parent.fragment, (ArrayList<Test>) value);
    }
}
