package com.valmerix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.valmerix.ValmerixApplication;
import com.valmerix.util.CommonUtil;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base of the Learn tab, as Hilt generates it for an injected fragment: onAttach injects its
 * repository and getContext() hands out Hilt's FragmentContextWrapper around the host. It also holds the screen's progress dialog and
 * applies the saved night-mode choice.
 */
public abstract class BaseFragment extends Fragment {
    private ContextWrapper contextWrapper;

    /** The screen's progress dialog; it exists from onAttach on. */
    public Dialog progress;

    @Override
    public Context getContext() {
        if (super.getContext() == null) {
            return null;
        }
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // What Hilt's generated injector does for the Learn tab: its repository comes from the graph.
        LearnFragmentNew fragment = (LearnFragmentNew) this;
        if (!fragment.isMainRepositoryInjected()) {
            fragment.mainRepository = ((ValmerixApplication) context.getApplicationContext()).mainRepository();
        }
        if (progress == null) {
            progress = new Dialog(context);
            progress.setContentView(new ProgressBar(context));
            progress.setCancelable(false);
        }
    }

    /** Closes the progress dialog if it is showing. */
    public void stopProgressBar() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Applies the night mode saved in the settings ("dark_mode_yes", "dark_mode_system", else day),
     * only when it differs from the one in force (unset counts as day), so that no screen is recreated for nothing.
     */
    public void setNightTheme() {
        if (getActivity() == null) {
            return;
        }
        String setting = CommonUtil.Companion.getDarkModeSetting(requireActivity());
        int mode = AppCompatDelegate.MODE_NIGHT_NO;
        if (setting.contains("dark_mode_yes")) {
            mode = AppCompatDelegate.MODE_NIGHT_YES;
        } else if (setting.contains("dark_mode_system")) {
            mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        int current = AppCompatDelegate.getDefaultNightMode();
        if (current == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            current = AppCompatDelegate.MODE_NIGHT_NO;
        }
        if (current != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }
}
