/*
 * Static helpers for screens: attaching a fast scroller to a ThinkRecyclerView, turning byte
 * counts, durations and timestamps into short labels, showing an interstitial ad behind an
 * optional loading dialog, and sending the user to the home screen. The two relative formatters
 * step through future, under a minute, under an hour, today, yesterday, this week and older. They
 * read day and week boundaries from getStartOfToday and getStartOfWeek, which cache their results
 * in static fields shared by all callers. formatDateTime instead counts local calendar days and
 * years. The ad helper reports back through InterstitialListener, either directly or through
 * InterstitialCallbackAdapter.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import ads.AdType;

import battery.clean.master.antivirus.ora.R;

import com.velvotra.core.AdsManager;
import com.mbridge.msdk.foundation.entity.o_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import logging.CrashReporter;
import logging.Logger2;

import remoteconfig.AntivirusConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UnknownFormatConversionException;

import androidx.core.util.Pair;

import commonutil.AppContext;
import locale.LocaleHelper;

import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.util.Consumer;

import me.zhanghai.android.fastscroll.DefaultAnimationHelper;
import me.zhanghai.android.fastscroll.FastScroller;
import me.zhanghai.android.fastscroll.PopupStyles;
import me.zhanghai.android.fastscroll.ViewHelperProvider;

import vh.k_2;

public final class FormatHelper {

    public static final Logger2 LOG = Logger2.forClass(FormatHelper.class);
    /**
     * Local midnight of the day last computed by getStartOfToday; 0 means not yet computed.
     */
    public static long cachedStartOfDayMillis = 0;
    /**
     * Midnight of the Sunday-based week start last computed by getStartOfWeek; 0 means not yet
     * computed.
     */
    public static long cachedStartOfWeekMillis = 0;

    /**
     * Attaches a FastScroller to the list using the app's own thumb drawable, or the th_fs thumb
     * when that drawable comes back null.
     */
    public static void setupFastScroller(ThinkRecyclerView thinkRecyclerView, boolean noOffset) {
        ThinkRecyclerView recyclerView = thinkRecyclerView;
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.img_fast_scroller_thumb);
        // The track is needed with either thumb: the fast scroller measures it.
        Drawable drawable2 = AppCompatResources.getDrawable(recyclerView.getContext(), R.drawable.th_fs_track);
        Consumer<TextView> fastScrollerOption = PopupStyles.DEFAULT;
        // When the primary thumb is null, the thumb is taken from th_fs_thumb and the track is
        // loaded again from the same context.
        if (drawable == null) {
            Context context = recyclerView.getContext();
            drawable2 = AppCompatResources.getDrawable(context, R.drawable.th_fs_track);
            Drawable thumbDrawable = AppCompatResources.getDrawable(context, R.drawable.th_fs_thumb);

            fastScrollerOption = PopupStyles.DEFAULT;
            drawable = thumbDrawable;
        }
        FastScroller.ViewHelper keepPositionOffsetCalculator;
        // A view that implements ViewHelperProvider supplies its own helper and noOffset has no
        // effect; otherwise the helper gets an offset of 30 when noOffset is false and 0 when it
        // is true.
        if (recyclerView instanceof ViewHelperProvider) {
            keepPositionOffsetCalculator = ((ViewHelperProvider) recyclerView).getViewHelper();
        } else {
            keepPositionOffsetCalculator = new k_2(recyclerView, noOffset, !noOffset ? 30 : 0);
        }
        Consumer<TextView> fastScrollerOption2 = fastScrollerOption;
        Drawable barDrawable = drawable2;
        Drawable barDrawable2 = drawable;
        // The instance is not stored: constructing it is what hooks it to the view through the
        // view helper.
        FastScroller fastScroller = new FastScroller(recyclerView, keepPositionOffsetCalculator, null, barDrawable, barDrawable2, fastScrollerOption2, new DefaultAnimationHelper(recyclerView));
    }

    /**
     * Splits a byte count into a number and a unit label. From 1024 up, the unit index is
     * floor(log base 1024 of size); it picks a letter from "KMGTPE" and divides by 1024 to that
     * power. For example, 1536 gives index 1, "K" and "1.5", and 5,242,880 gives index 2, "M" and
     * "5.0".
     */
    public static Pair<CharSequence, CharSequence> formatFileSize(long size) {
        if (size == 0L) {
            return new Pair<>("0", "KB");
        } else if (size < 1024L) {
            String b = String.valueOf(size);
            return new Pair<>(b, "KB");

        } else {
            int unitsIndex = (int) (Math.log(size) / Math.log(1024L));
            // Long.MAX_VALUE gives index 6, the last letter, so charAt stays in range for every
            // long that reaches this branch.
            String unit = String.valueOf("KMGTPE".charAt(unitsIndex - 1)) + "";
            String s = String.format(Locale.US, "%.1f", size / Math.pow(1024L, unitsIndex));
            return new Pair<>(s, o_2.b(unit, "B"));
        }
    }

    /**
     * Gives a short relative label without a clock time. Future timestamps get a MM/dd/yyyy date
     * in the default locale, a diff under one minute gives the just_now string, and under one hour
     * gives an abbreviated DateUtils span in minutes.
     */
    public static String formatRelativeDate(Context context, long dateTime) {
        String date = "";
        long now = System.currentTimeMillis();
        // diff is absolute but is only read after the future case is handled, so from then on it
        // equals now minus dateTime.
        long diff = Math.abs(now - dateTime);
        Date dt = new Date(dateTime);

        try {
            if (now < dateTime) {
                Date future = new Date();
                future.setTime(dateTime);
                date += new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(future);
            } else if (diff < DateUtils.MINUTE_IN_MILLIS) {

                date = context.getString(R.string.just_now);
            } else if (diff < DateUtils.HOUR_IN_MILLIS) {
                CharSequence temp = DateUtils.getRelativeTimeSpanString(dateTime, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                if (temp != null) {
                    date = temp.toString();
                }
            } else {
                // Boundaries are exclusive: a timestamp exactly at local midnight is labelled
                // yesterday, and one exactly at the start of yesterday falls through to the week
                // check.
                long today = getStartOfToday();
                long yesterday = today - DateUtils.DAY_IN_MILLIS;
                // weekBefore is the Sunday that starts the current week, not seven days back. On a
                // Thursday a Tuesday timestamp gets its weekday name, while last Saturday falls
                // through to the relative span; on Sunday or Monday the weekday branch is never
                // reached.
                long weekBefore = getStartOfWeek();

                if (dateTime > today) {
                    date = context.getString(com.ironsource.sdk.mediation.R.string.today);
                } else if (dateTime > yesterday) {
                    date = context.getString(com.ironsource.sdk.mediation.R.string.yesterday);
                } else if (dateTime > weekBefore) {
                    date = new SimpleDateFormat("EEEE", LocaleHelper.getLocale()).format(dt);
                } else {
                    // Anything older than the week start falls back to an abbreviated DateUtils
                    // span with minute resolution.
                    CharSequence temp = DateUtils.getRelativeTimeSpanString(dateTime, now, DateUtils.MINUTE_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE);
                    if (temp != null) {
                        date = temp.toString();
                    }
                }
            }
        } catch (UnknownFormatConversionException e) {
            Date future = new Date();
            future.setTime(dateTime);
            date = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(future);
        }

        return date;
    }

    /**
     * Same ladder as formatRelativeDate, but most labels gain a trailing 24-hour time: 3:05 pm
     * today gives the today string plus " 15:05". Under a minute there is no time, and in the
     * under-an-hour branch the time alone is used only when DateUtils returns null.
     */
    public static String formatRelativeDateTime(Context context, long dateTime) {
        String date = "";
        long now = System.currentTimeMillis();
        long diff = Math.abs(now - dateTime);
        Date dt = new Date(dateTime);
        // The leading space in the pattern separates the time from the label it is appended to.
        String time = new SimpleDateFormat(" HH:mm", Locale.US).format(dt);

        try {
            if (now < dateTime) {
                // Future timestamps use AppContext.formatDate instead of the fixed pattern used by
                // formatRelativeDate.
                date += AppContext.formatDate(dateTime);
                date += time;
            } else if (diff < DateUtils.MINUTE_IN_MILLIS) {
                date = context.getString(R.string.just_now);
            } else if (diff < DateUtils.HOUR_IN_MILLIS) {
                CharSequence temp = DateUtils.getRelativeTimeSpanString(dateTime, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                if (temp != null) {
                    date = temp.toString();
                } else {
                    date = time;
                }
            } else {
                long today = getStartOfToday();
                long yesterday = today - DateUtils.DAY_IN_MILLIS;
                long weekBefore = getStartOfWeek();

                if (dateTime > today) {
                    date = context.getString(com.ironsource.sdk.mediation.R.string.today);
                    date += time;
                } else if (dateTime > yesterday) {
                    date = context.getString(com.ironsource.sdk.mediation.R.string.yesterday);
                    date += time;
                } else if (dateTime > weekBefore) {
                    date = new SimpleDateFormat("EEEE", LocaleHelper.getLocale()).format(dt);
                    date += time;
                } else {
                    CharSequence temp = DateUtils.getRelativeTimeSpanString(dateTime, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                    if (temp != null) {
                        date = temp.toString();
                    }
                    // The time is appended even when DateUtils returned null, which leaves just
                    // the time with its leading space.
                    date += time;
                }
            }
        } catch (UnknownFormatConversionException e) {
            date = AppContext.formatDate(dateTime);
            date += time;
        }

        return date;
    }

    /**
     * Picks the largest unit the value reaches and prints one decimal: 90,000 ms gives "1.5 m",
     * 5,400,000 ms gives "1.5 h", and 999 ms stays "999 ms". Zero and negative values fall through
     * to the ms form.
     */
    public static String formatDuration(long millis) {
        if (millis >= DateUtils.HOUR_IN_MILLIS) {
            // The float casts avoid integer division, which would drop the fraction.
            float hours = (float) millis / (float) DateUtils.HOUR_IN_MILLIS;
            return String.format(Locale.US, "%.1f h", hours);
        } else if (millis >= DateUtils.MINUTE_IN_MILLIS) {
            float mins = (float) millis / (float) DateUtils.MINUTE_IN_MILLIS;
            return String.format(Locale.US, "%.1f m", mins);
        } else if (millis >= DateUtils.SECOND_IN_MILLIS) {
            float secs = (float) millis / (float) DateUtils.SECOND_IN_MILLIS;
            return String.format(Locale.US, "%.1f s", secs);
        } else {
            return millis + " ms";
        }
    }

    /**
     * Formats a date with a 24-hour time. Future timestamps and those from an earlier year get the
     * MEDIUM date in LocaleHelper's locale. The current and previous local day get the today or
     * yesterday strings, and other days this year get month and day without the year.
     */
    public static String formatDateTime(Context context, long dateTime) {
        String date = "";
        long now = System.currentTimeMillis();
        Date nowDate = new Date(now);
        Date dateTimeDate = new Date(nowDate.getTime());
        dateTimeDate.setTime(dateTime);
        String time = new SimpleDateFormat(" HH:mm", Locale.US).format(dateTimeDate);

        try {
            if (now < dateTime) {
                date = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getLocale()).format(dateTimeDate);
                date += time;
            } else {
                // DateTime in past
                TimeZone tz = TimeZone.getDefault();
                // Shifting each instant by its own zone offset before dividing turns both into
                // local day numbers. For example, now at 00:30 and dateTime at 23:50 the evening
                // before are 40 minutes apart but land on consecutive day numbers, so dayDiff is 1
                // and the label is yesterday plus " 23:50".
                int dayDiff = (int) ((now + tz.getOffset(now)) / DateUtils.DAY_IN_MILLIS - (dateTime + tz.getOffset(dateTime)) / DateUtils.DAY_IN_MILLIS);
                // Both diffs count calendar days and years in the default time zone, so day and
                // year boundaries fall at local midnight.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(dateTime);
                int dateYear = cal.get(Calendar.YEAR);
                cal.setTimeInMillis(now);
                // yearDiff compares calendar years only, so 31 December against 1 January is 1;
                // that case is still labelled yesterday because dayDiff is checked first.
                int yearDiff = cal.get(Calendar.YEAR) - dateYear;

                if (dayDiff == 0) {
                    date = context.getString(com.ironsource.sdk.mediation.R.string.today);
                    date += time;
                } else if (dayDiff == 1) {
                    date = context.getString(com.ironsource.sdk.mediation.R.string.yesterday);
                    date += time;
                } else if (yearDiff == 0) {
                    Locale defaultLocale = Locale.getDefault();
                    // DateUtils.formatDateTime formats with the process default locale, so the
                    // default is swapped to LocaleHelper's locale for the call and restored in
                    // finally even if the call throws.
                    Locale.setDefault(LocaleHelper.getLocale());
                    try {
                        date = DateUtils.formatDateTime(context, dateTime, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
                        date += time;
                    } finally {
                        Locale.setDefault(defaultLocale);
                    }
                } else {
                    date = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getLocale()).format(dateTimeDate);
                    date += time;
                }
            }
        } catch (UnknownFormatConversionException e) {
            // The error is logged before falling back to the MEDIUM date; the relative formatters
            // fall back without logging.
            LOG.error(e.getMessage(), null);
            date = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getLocale()).format(dateTimeDate);
            date += time;
        }

        return date;
    }

    /**
     * Returns local midnight of the current day in the default time zone. The cached value is
     * reused while now lies strictly inside the 24 hours after it; otherwise the Calendar is
     * rounded down to 00:00:00.000 and the cache is replaced.
     */
    public static long getStartOfToday() {
        long now = System.currentTimeMillis();
        if (cachedStartOfDayMillis > 0) {
            // Return cached value while it is still within the same day
            if (now > cachedStartOfDayMillis && now < cachedStartOfDayMillis + DateUtils.DAY_IN_MILLIS) {
                return cachedStartOfDayMillis;
            }
        }

        Calendar cal = Calendar.getInstance();
        Date nowDate = new Date(now);
        cal.setTime(nowDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        cachedStartOfDayMillis = cal.getTime().getTime();
        return cachedStartOfDayMillis;
    }

    /**
     * Returns midnight of the Sunday that begins the current week. The cached value is reused for
     * seven days after it; otherwise whole days are subtracted from getStartOfToday. On a
     * Wednesday DAY_OF_WEEK is 4, so three days are taken off.
     */
    public static long getStartOfWeek() {
        long now = System.currentTimeMillis();
        if (cachedStartOfWeekMillis > 0) {
            // Return cached value while it is still within the same week
            if (now > cachedStartOfWeekMillis && now < (cachedStartOfWeekMillis + 7 * DateUtils.DAY_IN_MILLIS)) {
                return cachedStartOfWeekMillis;
            }
        }

        // This call may refresh the day cache as a side effect before the week value is derived
        // from it.
        long startOfToday = getStartOfToday();
        // LocaleHelper's locale only changes the Calendar's first-day setting, which DAY_OF_WEEK
        // ignores, so the week still begins on Sunday.
        Calendar cal = Calendar.getInstance(LocaleHelper.getLocale());
        Date nowDate = new Date(now);
        cal.setTime(nowDate);
        // Day of week, from Calendar.SUNDAY (1) to Calendar.SATURDAY (7)
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        cachedStartOfWeekMillis = startOfToday - (dayOfWeek - 1) * DateUtils.DAY_IN_MILLIS;
        return cachedStartOfWeekMillis;
    }

    /**
     * Shows an interstitial for the tag only when AdsManager reports one ready and available for
     * it; otherwise the listener's onFailed is called at once with the activity. The listener may
     * be null, and every call on it is guarded.
     */
    public static void showInterstitialAd(
            final FragmentActivity activity,
            final String tag,
            @Nullable final InterstitialListener listener) {

        if (AdsManager.getInstance().isInterstitialReady() && AdsManager.getInstance().isAdAvailable(
                AdType.Interstitial,
                tag)) {
            // The remote flag defaults to true. When set, a non-cancelable "preparing ad" progress
            // dialog is shown and the activity, dialog, tag and listener are handed to a runnable
            // posted 1.5 s later; this branch calls no listener method itself.
            if (AntivirusConfig.getInstance().getBoolean("app", "ShowLoadingDialogForInterstitial", true)) {
                final Context context = activity.getApplicationContext();

                ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
                parameter.message = context.getString(R.string.msg_preparing_ad);
                parameter.cancelable = false;
                parameter.taskId = "preparingAd";
                final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("parameter", parameter);
                progressDialog.setArguments(bundle);
                progressDialog.listener = null;
                progressDialog.showSafely(activity, "ProgressDialogFragment");

                // The Handler is bound to the main looper, so the runnable runs on the UI thread
                // whatever thread called this method.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new com.applovin.impl.mediation.h_2(activity, progressDialog, tag, listener, 3), 1500L);
            } else {
                // Without the dialog, onStart fires before the ad is requested, and the adapter
                // relays the ad's later events to the listener.
                if (listener != null) {
                    listener.onStart();
                }

                AdsManager.getInstance().showInterstitialAd(activity, tag,
                        new InterstitialCallbackAdapter(activity, tag, listener));
            }
        } else {
            if (listener != null) {
                listener.onFailed(activity);
            }
        }
    }

    /**
     * Sends the app to the background by starting the launcher's home activity.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and a launch failure is
     * reported to CrashReporter instead of being thrown.
     */
    public static void goToHomeScreen(Context context) {
        Intent home = new Intent("android.intent.action.MAIN");
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        try {
            context.startActivity(home);
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Callback for showInterstitialAd; only onComplete must be implemented, while onStart and
     * onFailed default to doing nothing.
     */
    public interface InterstitialListener {

        void onComplete();

        default void onStart() {
        }

        default void onFailed(Activity context) {
        }
    }
}
