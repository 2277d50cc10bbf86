/*
 * Drives the consent request flow with the User Messaging Platform. handleUmp reads the last
 * cached status from preferences. If reuse is enabled and that status maps to code 2 or 4, it
 * completes at once and refreshes in the background; otherwise it calls requestUmp with success
 * and error callbacks. requestUmp builds the request, posts a 10-second timeout on a fresh
 * main-thread handler, and registers the success and failure listeners. Those listeners share the
 * handler and a TimeoutState with the timeout, and they cache the new status name through
 * ConsentStatusStore.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.activity.q_2;
import androidx.datastore.preferences.protobuf.t0_2;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.device.DeviceIdUtils;
import workers.SwitchRunnable;
import app.dispatch2.ActionRunnable;

import logging.Logger2;

import java.util.Arrays;
import java.util.HashSet;

public final class UmpConsentHelper {
    public static boolean isDebug;
    public static Boolean debugFlagCache;
    public static final Logger2 LOG = new Logger2("AdsUmp");
    public static final HashSet eeaCountryCodes = new HashSet(Arrays.asList("AT", "BE", "BG", "CZ", "CY", "DK", "DE", "EE", "EL", "ES", "FI", "FR", "HR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SI", "SK", "SE", "UK"));

    public static final class TimeoutState {
        /**
         * The listeners read this flag to skip their callbacks after a timeout; volatile makes a
         * write from another thread visible to them.
         */
        public volatile boolean timedOut;
    }

    /**
     * The status appears twice: the raw UMP number, then in parentheses the name of its mapped
     * code.
     */
    public static String describeConsentInfo(ConsentInformation consentInformation) {
        StringBuilder sb = new StringBuilder("canRequest: ");
        sb.append(consentInformation.canRequestAds());
        sb.append(", consentStatus: ");
        sb.append(consentInformation.getConsentStatus());
        sb.append("(");
        int consentStatus = consentInformation.getConsentStatus();
        sb.append(t0_2.b(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2));
        sb.append("), isConsentFormAvailable: ");
        sb.append(consentInformation.isConsentFormAvailable());
        sb.append(", PrivacyOptionsRequirementStatus: ");
        sb.append(consentInformation.getPrivacyOptionsRequirementStatus().name());
        return sb.toString();
    }

    public static void handleUmp(Activity activity, UmpCompleteCallback umpCompleteCallback) {
        int lastStatus;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        String string = sharedPreferences == null ? null : sharedPreferences.getString("last_consent_status", null);
        // A missing, empty or unrecognised string falls back to code 1, which never allows the
        // shortcut below.
        if (!TextUtils.isEmpty(string)) {
            switch (string) {
                case "NotRequired":
                    lastStatus = 2;
                    break;
                case "Required":
                    lastStatus = 3;
                    break;
                case "Obtained":
                    lastStatus = 4;
                    break;
                default:
                    lastStatus = 1;
                    break;
            }
        } else {
            lastStatus = 1;
        }
        SharedPreferences sharedPreferences2 = activity.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        // Reuse stays off unless the flag was explicitly stored as true.
        boolean useLastStatus = false;
        if (sharedPreferences2 != null) {
            useLastStatus = sharedPreferences2.getBoolean("use_last_consent_status_enabled", false);
        }
        String statusName = t0_2.b(lastStatus);
        LOG.info("==> handleUmp, lastConsentStatus: " + statusName + ", shouldUseLastConsentStatus: " + useLastStatus);
        // For example, a cached "Obtained" gives code 4, so with reuse enabled the caller
        // completes without waiting for the network.
        if (useLastStatus && (lastStatus == 2 || lastStatus == 4)) {
            LOG.info("UseLastConsentStatusEnabled is true. LastConsentStatus is " + statusName + ", call onNetworkRequestComplete and onComplete immediately and requestUmp in background to update latest consent status");
            umpCompleteCallback.onComplete();
            // Null callbacks mean this refresh reports nothing to the caller, but the listeners
            // still cache the latest status.
            requestUmp(activity, null, null);
            return;
        }
        // Otherwise the caller waits for requestUmp: success goes through the ActionRunnable, and
        // both failure and timeout use the q_2 callback.
        requestUmp(activity, new ActionRunnable(1, umpCompleteCallback, activity), new q_2(umpCompleteCallback, 2));
    }

    public static void requestUmp(Activity activity, ActionRunnable actionRunnable, q_2 errorCallback) {
        ConsentDebugSettings consentDebugSettings;
        Logger2 logger = LOG;
        logger.info("==> requestUmp");
        // Debug mode applies EEA debug geography only when a hashed test device id is found;
        // otherwise the request has no debug settings.
        if (isDebug) {
            String testDeviceId = DeviceIdUtils.getTestDeviceHashedId(activity);
            if (testDeviceId != null) {
                consentDebugSettings = new ConsentDebugSettings.Builder(activity.getApplicationContext()).setDebugGeography(1).addTestDeviceHashedId(testDeviceId).build();
            } else {
                consentDebugSettings = null;
            }
            androidx.recyclerview.widget.f_2.e("IsDebugGeographyEeaEnabled: YES, TestDeviceId: ", testDeviceId, logger);
        } else {
            consentDebugSettings = null;
        }
        // The request always marks the user as not under the age of consent.
        ConsentRequestParameters build = new ConsentRequestParameters.Builder().setConsentDebugSettings(consentDebugSettings).setTagForUnderAgeOfConsent(false).build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
        logger.info("RequestConsentInfoUpdate start, " + describeConsentInfo(consentInformation));
        // A new handler per request lets removeCallbacksAndMessages(null) in a listener cancel
        // only this request's timeout.
        Handler handler = new Handler(Looper.getMainLooper());
        TimeoutState timeoutState = new TimeoutState();
        // Gives up waiting for the consent info update after 10 seconds
        handler.postDelayed(new SwitchRunnable(1, timeoutState, errorCallback), 10000L);
        // Both listeners clear the shared handler and check the shared timeoutState before calling
        // back, so a response that arrives after the timeout only logs and caches.
        consentInformation.requestConsentInfoUpdate(activity, build, new ConsentInfoUpdateListener(handler, consentInformation, activity, timeoutState, actionRunnable), new ConsentInfoFailureListener(handler, consentInformation, timeoutState, errorCallback));
    }
}
