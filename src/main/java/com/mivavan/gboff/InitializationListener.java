/*
 * Binder callback with a single method for reporting a failed initialization along with a message.
 */
package com.mivavan.gboff;

import android.os.IInterface;

public interface InitializationListener extends IInterface {

    public void onInitializationFailed(String errorMessage);
}
