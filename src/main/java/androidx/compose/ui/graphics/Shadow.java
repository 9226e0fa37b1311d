/*
 * Immutable shadow value that packs color and offset into longs, alongside a float blur radius.
 * None is a shared instance with zero blur and the default color and offset. equals and hashCode
 * combine all three fields with the color and offset helpers, and toString prints them in the form
 * "Shadow(color=…, offset=…, blurRadius=…)".
 */
package androidx.compose.ui.graphics;

public final class Shadow {
    public static final Shadow None = new Shadow();
    public final long color;
    public final float blurRadius;
    public final long offset;

    public Shadow() {
        this(com.payu.gpay.utils.c.d(4278190080L), androidx.compose.ui.geometry.c.b, 0.0f);
    }

    public Shadow(long j, long j2, float f) {
        this.color = j;
        this.offset = j2;
        this.blurRadius = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Shadow)) {
            return false;
        }
        Shadow shadow = (Shadow) obj;
        long j = shadow.color;
        // The blur radius is compared with primitive !=, so a NaN radius never equals another
        // shadow's and matches only the same object.
        if (!D.c(this.color, j) || !androidx.compose.ui.geometry.c.a(this.offset, shadow.offset) || this.blurRadius != shadow.blurRadius) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = D.j;
        int colorHash = kotlin.u.a(this.color) * 31;
        // Builds the hash as ((colorHash*31 + offsetHash)*31) + blurBits, so each field shifts the
        // weight of the ones before it.
        return Float.floatToIntBits(this.blurRadius) + ((androidx.compose.ui.geometry.c.e(this.offset) + colorHash) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Shadow(color=");
        androidx.appcompat.graphics.drawable.d.k(this.color, ", offset=", sb);
        sb.append((Object) androidx.compose.ui.geometry.c.i(this.offset));
        sb.append(", blurRadius=");
        return androidx.compose.animation.a.m(sb, this.blurRadius, ')');
    }
}
