package androidx.compose.runtime

import android.util.Log
import android.view.View
import android.widget.Toast
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.customViews.LoadingDialog
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.k
import com.fasterxml.jackson.databind.util.t
import com.razorpay.ValidationListener
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.GenericGFPoly
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

public class e1 : ValidationListener {

    // Fields
    @JvmField
    val a: Any
    @JvmField
    val b: Any

    /**
     * The value j1.b is passed to the com.payu.upisdk.util.a.E call.
     */
    constructor(layoutNode: androidx.compose.ui.node.B) {
        a = layoutNode
        b = com.payu.upisdk.util.a.E(null, j1.b)
    }

    constructor(gf: GenericGF){
        a = gf
        val generators = ArrayList<GenericGFPoly>()
        b = generators
        // The cache index equals the generator degree, so index 0 holds the constant polynomial 1.
        generators.add(GenericGFPoly(gf, intArrayOf(1)))
    }

    constructor(i: Int) {
        when (i) {
            // Form 3 backs a, f and g: a lock-guarded map plus a cached value that starts out
            // null.
            3 -> {
                b = HashMap<Any, Any>(64)
                a = AtomicReference<Any?>()
            }
            else -> {
                // Other forms back c and e: a per-thread map plus a plain object used only as e's
                // lock.
                a = AtomicReference<Any?>(androidx.compose.runtime.internal.e.a)
                b = Any()
            }
        }
    }

    constructor(activity: RecommendedDocActivity, json: JSONObject) {
        b = activity
        a = json
    }

    override fun onValidationSuccess() {
        val activity = b as RecommendedDocActivity
        try {
            activity.progressBar.visibility = View.VISIBLE
            LoadingDialog.show(activity)

            activity.razorpay.submit(a as JSONObject, activity)
        } catch (e: Exception) {
            // The dialog is dismissed only while the activity is alive. The progress bar is hidden
            // either way.
            if (!activity.isFinishing && !activity.isDestroyed && LoadingDialog.isShowing())
                LoadingDialog.dismiss()
            activity.progressBar.visibility = View.GONE
            Log.e("com.example", "Exception: ", e)
        }
    }
    override fun onValidationError(validationErrors: Map<String?, String>) {
        val activity = b as RecommendedDocActivity
        activity.progressBar.visibility = View.GONE
        if(!activity.isFinishing && !activity.isDestroyed && LoadingDialog.isShowing())
            LoadingDialog.dismiss()

        // Missing keys print as "null", both here and in the toast.
        Log.d("com.example",
            "Validation failed: " + validationErrors["field"] + " " + validationErrors["description"]
        )

        android.widget.Toast.makeText(
            activity, "Validation: " + validationErrors["field"] + " " + validationErrors["description"], Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Writes ecBytes check bytes into the tail of bytes. Its first size minus ecBytes entries are
     * the data.
     */
    fun b(bytes: IntArray, ecBytes: Int) {
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataBytes = bytes.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = b as ArrayList<GenericGFPoly>
        val cachedCount = generators.size
        val gf = a as GenericGF
        // Extend the cached generator polynomials up to the requested degree
        if (ecBytes >= cachedCount) {
            var lastGenerator = androidx.privacysandbox.ads.adservices.java.internal.a.g(1, generators) as GenericGFPoly
            var degree = generators.size
            // Each step multiplies the last generator by (x + expTable[degree - 1 +
            // generatorBase]), so with 2 cached, asking for 4 adds degrees 2, 3 and 4.
            while (degree <= ecBytes) {
                var factor = IntArray(2)
                factor[0] = 1
                factor[1] = gf.expTable[degree - 1 + gf.generatorBase]
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val trimmed = IntArray(2 - firstNonZero)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, 2 - firstNonZero)
                        factor = trimmed
                    }
                }
                val generatorField = lastGenerator.field
                if (generatorField != gf) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val lastCoefficients = lastGenerator.coefficients
                if (lastCoefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = generatorField.zero
                } else {
                    val product = IntArray(lastCoefficients.size + factor.size - 1)
                    for (i in lastCoefficients.indices) {
                        val coefficient = lastCoefficients[i]
                        for (j in factor.indices) {
                            // Field addition is xor, so overlapping products are combined with
                            // xor.
                            product[i + j] = product[i + j] xor generatorField.multiply(coefficient, factor[j])
                        }
                    }
                    lastGenerator = GenericGFPoly(generatorField, product)
                }
                generators.add(lastGenerator)
                degree++
            }
        }
        val generator = generators[ecBytes]
        var infoCoefficients = IntArray(dataBytes)
        System.arraycopy(bytes, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        // Strip leading zero coefficients
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val trimmedLength = dataBytes - firstNonZero
                val trimmed = IntArray(trimmedLength)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmedLength)
                infoCoefficients = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val infoLength = infoCoefficients.size
        // The extra ecBytes zero slots multiply the data by x^ecBytes, which leaves room for the
        // remainder.
        val shifted = IntArray(infoLength + ecBytes)
        for (i in 0 until infoLength) {
            shifted[i] = gf.multiply(infoCoefficients[i], 1)
        }
        var remainder = GenericGFPoly(gf, shifted)
        if (gf != generator.field) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        val generatorCoefficients = generator.coefficients
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        val generatorDegree = generator.degree
        val leadingTerm = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leadingTerm == 0) {
            throw ArithmeticException()
        }
        val leadingLog = gf.logTable[leadingTerm]
        // The exp table wraps at size - 1, so this index gives the multiplicative inverse of the
        // leading term.
        val inverseIndex = gf.size - leadingLog - 1
        val inverseLeadingTerm = gf.expTable[inverseIndex]
        var quotient = gf.zero
        val zero = quotient
        // Polynomial long division; the remainder holds the check bytes
        while (remainder.degree >= generator.degree) {
            val remainderCoefficients = remainder.coefficients
            if (remainderCoefficients[0] == 0) {
                break
            }
            val degreeDifference = remainder.degree - generator.degree
            val remainderDegree = remainder.degree
            val scale = gf.multiply(remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree], inverseLeadingTerm)
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val generatorField = generator.field
            val term: GenericGFPoly
            if (scale == 0) {
                term = generatorField.zero
            } else {
                val generatorLength = generatorCoefficients.size
                // The extra degreeDifference zero slots shift the scaled generator up to line up
                // with the remainder.
                val product = IntArray(generatorLength + degreeDifference)
                for (i in 0 until generatorLength) {
                    product[i] = generatorField.multiply(generatorCoefficients[i], scale)
                }
                term = GenericGFPoly(generatorField, product)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val iterationQuotient: GenericGFPoly
            if (scale == 0) {
                iterationQuotient = zero
            } else {
                val monomial = IntArray(degreeDifference + 1)
                monomial[0] = scale
                iterationQuotient = GenericGFPoly(gf, monomial)
            }
            quotient = quotient.addOrSubtract(iterationQuotient)
            remainder = remainder.addOrSubtract(term)
        }
        val remainderCoefficients = arrayOf(quotient, remainder)[1].coefficients

        // Copy check bytes into bytes array
        val numZeroCoefficients: Int = ecBytes - remainderCoefficients.size
        for (i in 0 until numZeroCoefficients) {
            bytes[dataBytes + i] = 0
        }
        System.arraycopy(
            remainderCoefficients,
            0,
            bytes,
            dataBytes + numZeroCoefficients,
            remainderCoefficients.size
        )
    }

    fun c(): Any?{
        val threadMap = (a as AtomicReference<androidx.compose.runtime.internal.d>).get()
        val index = threadMap.a(Thread.currentThread().id)
        // This read takes no lock and returns null when the current thread has no entry.
        return if (index >= 0) threadMap.c[index] else null
    }

    fun d(): androidx.compose.ui.layout.G {
        // Fails when no measure policy is stored instead of returning null.
        val value = (b as ParcelableSnapshotMutableState<*>).value as androidx.compose.ui.layout.G?
        if (value == null) {
            throw IllegalStateException("Intrinsic size is queried but there is no measure policy in place.")
        }
        return value
    }

    fun e(o: Any?){
        val id = Thread.currentThread().id
        synchronized(b) {
            val threadMap = (a as AtomicReference<androidx.compose.runtime.internal.d>).get()
            val index = threadMap.a(id)

            // Replace this thread's value, or store a new map with an added entry
            if (index >= 0) {
                threadMap.c[index] = o
                return
            }
            (a as AtomicReference<androidx.compose.runtime.internal.d>).set(
                threadMap.b(id, o)
            )
        }
    }

    fun a(cls: Class<*>, entry: k<Any>) {
        synchronized(this) {
            // The cached value is cleared only when the key is new, not when it replaces an entry.
            if ((b as HashMap<Any, Any>).put(t(cls, true), entry) == null) {
                // Clear cached stuff, if any
                (a as AtomicReference<Any?>).set(null)
            }
        }
    }
    fun f(type: JavaType): k<Any>? {
        // Reads take the same lock as a, so they never see the map halfway through a put.
        synchronized(this) { return (b as HashMap<Any, Any>)[t(type)] as k<Any>? }
    }
    fun g(cls: Class<*>): k<Any>? {
        synchronized(this) { return (b as HashMap<Any, Any>)[t(cls, false)] as k<Any>? }
    }
}
