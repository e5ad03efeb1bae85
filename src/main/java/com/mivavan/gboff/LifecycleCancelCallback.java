/*
 * An abstract type that is both a LifecycleCallback and a dialog OnCancelListener. Subclasses
 * supply onCancel.
 */
package com.mivavan.gboff;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public abstract class LifecycleCancelCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
}
