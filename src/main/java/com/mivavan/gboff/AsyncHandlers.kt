/*
 * Provides a static factory for Handlers whose messages are asynchronous on a given Looper,
 * choosing the reflection target by API level. The companion's init tries this once for the main
 * looper and swallows any failure.
 */
package com.mivavan.gboff

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class AsyncHandlers {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            val mainHandler: Handler? = try {
                createHandler(Looper.getMainLooper())
            } catch (t: Throwable) {
                // Any throwable, including a reflection error, becomes null so that initializing
                // the companion never throws.
                null
            }
        }

        // Builds an asynchronous Handler: createAsync on API 28+, else the (Looper, Callback, boolean) constructor
        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // createAsync is static, so it is invoked with a null receiver. The result is cast
                // straight to Handler.
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            } else {
                try {
                    // The boolean argument true marks the handler asynchronous. Only
                    // NoSuchMethodException is caught, so other reflection errors reach the
                    // caller.
                    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                        .newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Without that constructor, a plain synchronous Handler is returned.
                    Handler(looper)
                }
            }
        }
    }
}
