package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
        // The kept list is its JSON, as TestResultObserver saved it.
        AnalysisFragment.renderTests(this.parent.fragment, new Gson().fromJson((String) value, new TypeToken<ArrayList<Test>>() {}.getType()));
    }
}
