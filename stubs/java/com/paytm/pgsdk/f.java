// Stand-in for the Paytm All-in-One SDK's transaction callback (not served), under the obfuscated name the code implements.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface f {
    /** The order's parameters were refused. */
    void e();

    /** The transaction was cancelled, with a message. */
    void f(String message);

    /** The transaction's response from the gateway. */
    void d(Bundle response);

    /** No network. */
    void c();

    /** The payment page failed to load. */
    void a(String description, String failingUrl);

    /** The payment screen failed to start. */
    void b();
}
