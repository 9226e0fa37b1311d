package com.valmerix.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valmerix.datamodels.PaymentCardModel;

/** The link in the gift dialog's text: opens the gift's link. */
public final class SubscriptionLinkSpan extends ClickableSpan {
    private final HomeActivity_Depriicated activity;
    private final PaymentCardModel payment;
    private final int kind;

    public SubscriptionLinkSpan(HomeActivity_Depriicated activity, PaymentCardModel payment, int kind) {
        this.activity = activity;
        this.payment = payment;
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        if (kind != 0 || TextUtils.isEmpty(payment.getLink())) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payment.getLink())));
        } catch (ActivityNotFoundException ignored) {
            // No app opens links: the link stays readable in the text.
        }
    }
}
