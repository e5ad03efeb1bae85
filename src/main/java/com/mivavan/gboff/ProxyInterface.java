/*
 * IInterface subtype that declares no methods of its own.
 */
package com.mivavan.gboff;

import android.os.IInterface;

public interface ProxyInterface extends IInterface {
}
