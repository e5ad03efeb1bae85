/*
 * Checked exception that carries a message together with the underlying cause.
 */
package com.mivavan.gboff;

public final class ViewSetupException extends Exception
{
    public ViewSetupException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
