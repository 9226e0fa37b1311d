/*
 * Holds an int tag and one untyped payload, and serves several unrelated roles, each of which
 * reads the payload as a different type. Each constructor fixes the tag and seeds the payload: a
 * SparseArray, a ReentrantLock, nothing, or a caller-supplied object. The click handler treats the
 * payload as a test fragment, the Gson constructor treats it as a reflected type, the two writers
 * treat it as a Parcel, and toString reads it as a String. A method called on an instance built
 * with a different payload fails with a ClassCastException.
 */
package androidx.compose.runtime.collection;

import android.os.Parcel;
import android.util.SparseArray;
import android.view.View;

import androidx.compose.animation.core.i0;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.fragment.UnAttemptedTestFragment;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.concurrent.locks.ReentrantLock;

public final class d implements ItemClickListener, ObjectConstructor {

    public final int a;
    public Object b;

    /**
     * Stores the tag and leaves the payload null; the byte argument only tells this overload apart
     * from the others.
     */
    public d(int i, byte b) {
        this.a = i;
    }

    /**
     * Always sets tag 0, whatever i is, and gives the payload a SparseArray with initial capacity
     * 10.
     */
    public d(int i) {
        this.a = 0;
        SparseArray sparseArray = new SparseArray(10);
        this.b = sparseArray;
    }

    public d(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    public d() {
        this.a = 7;
        this.b = new ReentrantLock();
    }

    @Override // com.valmerix.callback.ItemClickListener
    public void onItemClick(int i, View view) {
        UnAttemptedTestFragment unAttemptedTestFragment = (UnAttemptedTestFragment) this.b;
        unAttemptedTestFragment.firebaseAnalytics.logEvent("LearnScr_headerTestScr_chapters_list_clk", null);
        unAttemptedTestFragment.popup.dismiss();
        unAttemptedTestFragment.selectedPosition = i;
        try {
            // getChildAt returns null for a position that is not a current child, so the resulting
            // exception lands in the catch and the view is not scrolled.
            int y = (int) ((RecyclerView) unAttemptedTestFragment.binding.recyclerView).getChildAt(i).getY();
            ((NestedScrollView) unAttemptedTestFragment.binding.scrollView).fling(0);
            ((NestedScrollView) unAttemptedTestFragment.binding.scrollView).smoothScrollTo(0, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        // Needs a parameterized type whose first argument is a concrete class, such as
        // EnumSet<Color>, which yields an empty EnumSet of Color; a raw EnumSet, a wildcard or a
        // type variable throws instead.
        Type type = (Type) this.b;
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(type2 instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        return EnumSet.noneOf((Class) type2);
    }

    public void a(byte b) {
        ((Parcel) this.b).writeByte(b);
    }

    public void b(float f) {
        ((Parcel) this.b).writeFloat(f);
    }

    @Override
    public String toString() {
        // With tag 8 and payload "abc" this returns "<abc>"; any other tag falls back to Object's
        // form.
        switch (this.a) {
            case 8:
                return i0.i(new StringBuilder("<"), (String) this.b, '>');
            default:
                return super.toString();
        }
    }
}
