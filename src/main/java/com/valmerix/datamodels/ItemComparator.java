package com.valmerix.datamodels;

import java.util.Comparator;
import java.util.Date;

/** Orders subscriptions by end date, the soonest ending first; those without a date go last. */
public class ItemComparator implements Comparator<UserData.Subscription> {
    @Override
    public int compare(UserData.Subscription first, UserData.Subscription second) {
        Date a = first.endTime();
        Date b = second.endTime();
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        return a.compareTo(b);
    }
}
