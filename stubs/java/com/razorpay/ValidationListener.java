// Stand-in for Razorpay Custom UI's ValidationListener (customui not served; checkout 1.6.33 lacks it): told how Razorpay.validateFields went.
package com.razorpay;

import java.util.Map;

public interface ValidationListener {
    void onValidationSuccess();

    /** errors holds "field" (the payload key at fault) and "description". */
    void onValidationError(Map<String, String> errors);
}
