/*
 * Takes the one dt value from a service callback and records it on the attached IgniteManager. A
 * non-empty value is persisted in encrypted form, then parsed into an entity set on the manager
 * and, when a listener exists, on the IgniteClient listener. An empty value or an error callback
 * sets the manager's error flag instead. Both callbacks do nothing while manager is null, so it
 * must be assigned before the service calls back.
 */
package ignite.auth

import android.text.TextUtils

import androidx.datastore.preferences.protobuf.a1_2

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI

import kotlin.jvm.internal.k_2

import org.json.JSONArray

import ignite.analytics.AnalyticsError
import ignite.analytics.AnalyticsEvent
import ignite.analytics.AnalyticsReporter
import ignite.api.AuthenticationCallback
import ignite.callback.OneDtCallback
import ignite.core.IgniteClient
import ignite.log.IgniteLog
import ignite.manager.IgniteManager

class OneDtAuthenticator : OneDtCallback {
    var manager: IgniteManager? = null
    var callback: AuthenticationCallback? = null
    var service: IIgniteServiceAPI? = null

    override fun onOneDtReceived(str: String?) {
        manager?.apply {
            // TextUtils.isEmpty treats null and an empty string alike, so either is reported as an
            // error and nothing is stored or parsed.
            if (TextUtils.isEmpty(str)) {
                IgniteLog.debug("%s : on one dt error", "OneDTAuthenticator")
                hasOneDtError.set(true)
                // The listener check gates only the log line; the analytics event below is sent
                // either way.
                if (listener != null) {
                    IgniteLog.error("%s : on one dt error : %s", "IgniteManager", "One DT is empty")
                }
                AnalyticsReporter.reportEvent(AnalyticsEvent.RAW_ONE_DT_ERROR, "error_code", "received empty one dt from the service")
            } else {
                // Stores the encrypted one dt as a JSON pair in preferences
                try {
                    val pair = storage.encryptor.encrypt(str)
                    val array = JSONArray()
                    array.put(pair.first).put(pair.second)
                    storage.preferences.edit().putString("odt", array.toString()).apply()
                } catch (e: Exception) {
                    AnalyticsReporter.reportError(AnalyticsEvent.ENCRYPTION_EXCEPTION, a1_2.e(e, AnalyticsError.FAILED_STORE_ENCRYPTED_DATA))
                }
                val entity = k_2.d(str)
                oneDtEntity = entity
                listener?.let {
                    // A listener that is not an IgniteClient makes this cast throw, after
                    // oneDtEntity has already been set on the manager.
                    val client = it as IgniteClient
                    IgniteLog.debug("%s : setting one dt entity", "IgniteManager")
                    client.oneDtEntity = entity
                }
            }
        }
    }

    /**
     * Unlike an empty value, a service error is only flagged and logged, with no analytics event,
     * and any entity set earlier is left in place.
     */
    override fun onOneDtError(s: String?) {
        manager?.run {
            IgniteLog.debug("%s : on one dt error", "OneDTAuthenticator")
            hasOneDtError.set(true)
            listener?.let {
                IgniteLog.error("%s : on one dt error : %s", "IgniteManager", s)
            }
        }
    }
}
