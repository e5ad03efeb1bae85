/*
 * Reward amount and type, read through a binder interface.
 */
package com.mivavan.gboff;

import android.os.IInterface;

public interface RewardInfo extends IInterface {
    int getAmount();

    String getType();
}
