package com.mivavan.gboff;

import android.os.IInterface;

/**
 * Binder interface whose calls each take their target wrapped in an IObjectWrapper.
 */
public interface AdWebViewHelper extends IInterface {

    public boolean canHandleUrl(IObjectWrapper wrapper, String s, String s1);

    public void setContentView(IObjectWrapper wrapper);

    public boolean validateAdRequest(IObjectWrapper wrapper, AdRequestInfo adRequestInfo);
}
