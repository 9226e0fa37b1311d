package androidx.compose.ui.text.font;

import com.valmerix.fragment.LearnFragmentNew;

import retrofit2.Response;

/**
 * An app observer that R8 moved into this package; mode 2 takes the Learn tab's payment details
 * (HomeViewModel.paymentDataResponse): an answer of the backend marks them fetched.
 */
public final class l {
    private final Object target;
    private final int mode;

    public l(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    public void invoke(Response<?> response) {
        if (mode == 2 && response != null && response.code() == 200) {
            ((LearnFragmentNew) target).onPaymentRelatedDetailsResponse(null);
        }
    }
}
