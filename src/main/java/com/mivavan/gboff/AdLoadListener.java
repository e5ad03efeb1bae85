/*
 * Callback contract for reporting either a loaded ad or a load failure over Binder.
 */
package com.mivavan.gboff;

import android.os.IInterface;

public interface AdLoadListener extends IInterface {

	public void onAdLoaded(AdLoadedParcel adLoadedParcel);

	public void onAdFailedToLoad(String err);
}
