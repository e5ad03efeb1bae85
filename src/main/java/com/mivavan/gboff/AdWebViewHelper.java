/*
 * Binder interface with two boolean checks and one setter, each taking a ProxyInterface wrapper as
 * its first argument.
 */
package com.mivavan.gboff;

import android.os.IInterface;

public interface AdWebViewHelper extends IInterface {

    public boolean canHandleUrl(ProxyInterface wrapper, String s, String s1);

    public void setContentView(ProxyInterface wrapper);

    public boolean validateAdRequest(ProxyInterface wrapper, AdRequestParcel adRequestInfo);
}
