/*
 * Keeps a Logger and a Settings for subclasses, and the companion creates a single shared instance
 * when the class loads. INSTANCE is null when the k_2 check fails or construction throws.
 */
package service

import appconfig.AppSettings
import config.Settings
import kotlin.jvm.internal.k_2
import logging.Logger
import org.greenrobot.eventbus.android.AndroidComponentsImpl

abstract class ServiceHolder(
    settings: AppSettings,
    @JvmField val logger: Logger
) {
    @JvmField
    val settings: Settings = settings

    companion object {
        // Created reflectively; stays null when unavailable or when creation fails
        @JvmField
        val INSTANCE: ServiceHolder?

        init {
            var instance: ServiceHolder? = null
            // Any Throwable from the reflective constructor call is ignored, which leaves INSTANCE
            // null.
            if (k_2.k()) {
                try {
                    instance =
                        AndroidComponentsImpl::class.java.getConstructor().newInstance() as ServiceHolder
                } catch (ignored: Throwable) {
                }
            }
            INSTANCE = instance
        }
    }
}
