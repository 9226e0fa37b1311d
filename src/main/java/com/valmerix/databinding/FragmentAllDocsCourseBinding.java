/*
 * Binds a LinearLayout root holding an image hint and a RecyclerView. The only inflate takes a
 * parent and an attach flag. It builds R.layout.fragment_all_docs_course and passes the root to
 * bind.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The All Docs & Videos courses: a tap hint over the course list. */
public final class FragmentAllDocsCourseBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final ImageView imageView;
  @NonNull public final RecyclerView recyclerView;

  private FragmentAllDocsCourseBinding(LinearLayout rootView, ImageView imageView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllDocsCourseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // The parent is used for layout params only; attach true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_all_docs_course, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllDocsCourseBinding bind(@NonNull View root) {
    // Both lookups are cast without null checks, so a null from u goes straight into the field.
    return new FragmentAllDocsCourseBinding((LinearLayout) root, (ImageView) u(R.id.imageView, root),
        (RecyclerView) u(R.id.recyclerView, root));
  }
}
