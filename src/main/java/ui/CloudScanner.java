/*
 * Runs a local scan over file paths and reports its progress through a callback on a Handler's
 * thread, and also builds request JSON describing the device, the host app and optional extra
 * fields. A worker installs the callback and then calls scanFiles, which checks each path for the
 * EICAR test-file signature and posts numbered messages through sendMessage. ScanHandler turns
 * each message into a callback call and drops the callback when a scan ends. The worker writes
 * callback, cancelled and totalFiles, and the handler thread increments processedFiles.
 * toErrorCode maps a thrown exception to the integer code sent with the error message.
 */
package ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.activity.c0_2;
import androidx.activity.e0_2;
import androidx.work.m_2;

import hashing.FileHashes;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudScanner {
    /**
     * Base service URLs keyed by the three d_2 constants, filled once by the static block below.
     */
    public static final HashMap serverUrls = new HashMap();
    public static String appKey;
    public Context context;
    /**
     * Every sendMessage call posts through this handler, so it must be assigned before a scan
     * starts.
     */
    public ScanHandler handler;
    /**
     * Non-null while a scan owns this scanner; ScanTask refuses to start while it is set, and
     * ScanHandler clears it on error, on finish and on a cancel.
     */
    public m_2 callback;
    /**
     * Polled by scanFiles before each path and read by the handler to suppress progress and
     * results once a scan is cancelled.
     */
    public Boolean cancelled;
    /**
     * Count of distinct collected paths, set by ScanTask before scanning; processedFiles is reset
     * to 0 there and incremented per progress message.
     */
    public int totalFiles;
    public int processedFiles;
    public String scanPath;
    public com.trustlook.sdk.data.d_2 region;
    public int scanType;
    public int scanState;

    static {
        serverUrls.put(com.trustlook.sdk.data.d_2.INTL, "https://global.scan-service.example/");
        serverUrls.put(com.trustlook.sdk.data.d_2.CHN, "https://mainland.scan-service.example/");
        serverUrls.put(com.trustlook.sdk.data.d_2.BAIDU, "https://partner.scan-service.example/");
    }

    /**
     * Runs on the given Looper's thread, so every callback method is invoked there in the order
     * the worker posted: 1 start, 3 per-file progress, 4 error, 5 final results, 7 cancelled.
     */
    public static final class ScanHandler extends Handler {
        public final CloudScanner cloudScanner;

        public ScanHandler(CloudScanner cloudScanner, Looper looper) {
            super(looper);
            this.cloudScanner = cloudScanner;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (this.cloudScanner.callback != null) {
                        this.cloudScanner.callback.h0();
                    }
                    break;
                // Counting happens even after a cancel, so processedFiles stays in step with the
                // posted messages; for example, with totalFiles 10 the third message reports 3 of
                // 10.
                case 3: {
                    int processed = ++this.cloudScanner.processedFiles;
                    int total = this.cloudScanner.totalFiles;
                    com.trustlook.sdk.data.b_2 result = (com.trustlook.sdk.data.b_2) msg.obj;
                    if (this.cloudScanner.callback != null && !this.cloudScanner.cancelled) {
                        this.cloudScanner.callback.g0(processed, total, result);
                    }
                    break;
                }
                case 4:
                    // An Integer payload is an error code with an empty message; anything else is
                    // passed as text with code 0.
                    if (msg.obj instanceof Integer) {
                        int errorCode = (Integer) msg.obj;
                        if (this.cloudScanner.callback != null) {
                            this.cloudScanner.callback.e0(errorCode, "");
                        }
                        this.cloudScanner.callback = null;
                    } else {
                        String error = msg.obj.toString();
                        if (this.cloudScanner.callback != null) {
                            this.cloudScanner.callback.e0(0, error);
                        }
                        this.cloudScanner.callback = null;
                    }
                    break;
                case 5: {
                    List results = (List) msg.obj;
                    // The callback is cleared even when the results are suppressed, which releases
                    // the scanner for the next ScanTask.
                    if (this.cloudScanner.callback != null && !this.cloudScanner.cancelled) {
                        this.cloudScanner.callback.f0(results);
                    }
                    this.cloudScanner.callback = null;
                    break;
                }
                case 7:
                    // Message 7 is acted on only if cancelled is still true, and it ends the scan
                    // by dropping the callback.
                    if (this.cloudScanner.cancelled) {
                        if (this.cloudScanner.callback != null) {
                            this.cloudScanner.callback.d0();
                            this.cloudScanner.callback = null;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Logs the exception and returns the code that ScanTask posts with message 4.
     */
    public static int toErrorCode(Exception exception) {
        if (exception instanceof HttpException) {
            HttpException httpException = (HttpException) exception;
            Log.e("TL", e0_2.g("========== HTTP_REQUEST_EXCEPTION: ").append(httpException.statusCode).append(" ========").toString());
            int errorCode;
            // Known statuses are remapped, for example 403 becomes 8 and 502 or 504 becomes 9; any
            // other status, such as 404, is returned unchanged as the code.
            switch (httpException.statusCode) {
                case 403:
                    errorCode = 8;
                    break;
                case 406:
                    errorCode = 2;
                    break;
                case 502:
                case 504:
                    errorCode = 9;
                    break;
                default:
                    errorCode = httpException.statusCode;
            }
            c0_2.a(exception, e0_2.g("handleExceptions HttpRequestException: "));
            return errorCode;
        } else if (exception instanceof JSONException) {
            Log.e("TL", "========== JSON_EXCEPTION ========");
            c0_2.a(exception, new StringBuilder().append("handleExceptions JSON_EXCEPTION: "));
            return 4;
        } else if (exception instanceof UnknownHostException) {
            Log.e("TL", "========== NO NETWORK ========");
            c0_2.a(exception, new StringBuilder().append("handleExceptions NO_NETWORK: "));
            return 6;
        } else if (exception instanceof SocketTimeoutException) {
            Log.e("TL", "========== SOCKET TIMEOUT EXCEPTION ========");
            c0_2.a(exception, new StringBuilder().append("handleExceptions SOCKET_TIMEOUT_EXCEPTION: "));
            return 7;
        } else if (exception instanceof InvalidInputException) {
            Log.e("TL", "========== INVALID INPUT EXCEPTION ========");
            c0_2.a(exception, new StringBuilder().append("handleExceptions INVALID_INPUT: "));
            return 2;
        } else if (exception instanceof IOException) {
            Log.e("TL", "========== IO EXCEPTION ========");
            exception.printStackTrace();
            c0_2.a(exception, new StringBuilder().append("handleExceptions IO_EXCEPTION: "));
            return 5;
        } else {
            Log.e("TL", "========== UNKNOWN ERROR ========");
            exception.printStackTrace();
            c0_2.a(exception, new StringBuilder().append("handleExceptions UNKNOWN_ERROR: "));
            return 0;
        }
    }

    /**
     * Marks an existing result as the EICAR test file, but only when g is 7 or less and it has a
     * non-empty path in c.
     */
    public static void checkEicar(com.trustlook.sdk.data.b_2 task) {
        if (task.g <= 7 && task.c != null && !task.c.isEmpty()) {
            String part1 = ScanUtils.decodeString("");
            String part2 = ScanUtils.decodeString("");
            String part3 = ScanUtils.decodeString("");
            String part4 = ScanUtils.decodeString("");

            if (containsEicarSignature(task.c, part1, part2, part3, part4)) {
                task.g = 8;
                task.j = "EICAR-Test-File (not a virus)";
            }
        }
    }

    // Only small files are checked; all four parts must occur in the first bytes.
    public static boolean containsEicarSignature(String path, String s1, String s2, String s3, String s4) {
        try {
            // Files over 500 bytes are rejected before opening, so a single 512-byte read covers
            // the whole file.
            if (new File(path).length() > 500) {
                return false;
            }
            byte[] buffer = new byte[512];
            FileInputStream in = new FileInputStream(path);
            // Each of the four byte patterns is searched in the buffer in turn, and a result above
            // -1 counts as a match. The first miss returns false, and only a match on the fourth
            // returns true.
            if (in.read(buffer) != -1) {
                if (e0_2.x(buffer, s1.getBytes()) <= -1) {
                    in.close();
                    return false;
                }

                if (e0_2.x(buffer, s2.getBytes()) <= -1) {
                    in.close();
                    return false;
                }

                if (e0_2.x(buffer, s3.getBytes()) <= -1) {
                    in.close();
                    return false;
                }

                if (e0_2.x(buffer, s4.getBytes()) > -1) {
                    in.close();
                    return true;
                }
                in.close();
            } else {
                in.close();
            }
        } catch (IOException e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Returns only the paths that matched the signature, each with its MD5; every path still
     * produces a progress message. It returns null after posting message 7 if cancelled is seen
     * before any path.
     */
    public static ArrayList scanFiles(CloudScanner scanner, ArrayList paths) {
        ArrayList res = new ArrayList();
        String part1 = ScanUtils.decodeString("");
        String part2 = ScanUtils.decodeString("");
        String part3 = ScanUtils.decodeString("");
        String part4 = ScanUtils.decodeString("");
        com.trustlook.sdk.data.b_2 scanObj = null;

        for (String path : (ArrayList<String>) paths) {
            if (scanner.cancelled) {
                scanner.sendMessage(7, 0);
                return null;
            }
            scanObj = new com.trustlook.sdk.data.b_2("", "");
            scanObj.c = path;
            // When hashing fails the match is still reported, with an empty MD5 string.
            if (containsEicarSignature(path, part1, part2, part3, part4)) {
                File file = new File(path);
                String md5 = "";
                try {
                    md5 = FileHashes.md5(file);
                } catch (Exception e) {
                    e.getStackTrace();
                    Log.e("TL", "Failed to calculate md5 for " + file.getAbsolutePath());
                }
                scanObj.g = 8;
                scanObj.b = md5;
                scanObj.j = "EICAR-Test-File (not a virus)";
                res.add(scanObj);
            }
            // For a path that did not match, this posts a result that holds only its path.
            scanner.sendMessage(3, scanObj);
        }

        return res;
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES. The first signing certificate is parsed as X.509,
     * and the SHA-1 of its DER encoding is encoded by ByteEncoder. Any failure yields null, and
     * putAppInfo then omits hcs1.
     */
    public final String getSignatureSha1() {
        Context context = this.context;
        X509Certificate certificate;
        try {
            certificate = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(new ByteArrayInputStream(context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toByteArray()));
            certificate.getIssuerDN().toString();
            certificate.getNotBefore().getTime();
            certificate.getNotAfter().getTime();
            certificate.getSerialNumber().toString(16);
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            instance.update(certificate.getEncoded());
            byte[] sha1Array = instance.digest();
            return ByteEncoder.encode(sha1Array);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posting from the worker thread hands the payload to ScanHandler on its looper thread.
     */
    public final void sendMessage(int what, Object object) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        handler.sendMessage(message);
    }

    /**
     * Adds an "info" object; a JSONException while filling it is swallowed, so whatever fields
     * were set before it are still attached.
     */
    public final void putDeviceInfo(JSONObject json) throws JSONException {
        JSONObject device = new JSONObject();
        try {
            if (context != null) {
                Objects.toString(context.getResources().getConfiguration().locale);
                Locale locale = context.getResources().getConfiguration().locale;
                if (locale != null) {
                    // The locale string is lower-cased, for example en_US becomes en_us; without a
                    // locale it falls back to en_us.
                    device.put("lc", locale.toString().toLowerCase());
                } else {
                    device.put("lc", Locale.US.toString().toLowerCase());
                }
            }

            String model = Build.MODEL;
            if (model != null) {
                device.put("mod", model);
            }

            String release = Build.VERSION.RELEASE;
            if (release != null) {
                device.put("os", release);
            }

            String patch = Build.VERSION.SECURITY_PATCH;
            if (patch != null) {
                device.put("pat", patch);
            }

            if (ScanUtils.getDeviceId() != null) {
                device.put("di", ScanUtils.getDeviceId());
            }
        } catch (JSONException e) {
        }
        json.put("info", device);
    }

    /**
     * Reads a comma-separated list of field names from shared preferences; names are matched
     * exactly and without trimming, so " device_id" would not match.
     */
    public final void putExtraInfo(JSONObject json) throws JSONException {
        String extraFields = this.context.getSharedPreferences("trustlook_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE).getString("extra_info_field", "");
        if (extraFields == null || extraFields.trim().equals("")) return;

        Iterable fields = Arrays.asList(extraFields.split(","));
        // Once the extra info was sent, only the location fields are sent again.
        if (this.context.getSharedPreferences("trustlook_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE).getBoolean("extra_info_sent", false)) {
            ArrayList sublist = new ArrayList();
            for (String field : (List<String>) fields) {
                if (field.equals("longitude") || field.equals("latitude")) {
                    sublist.add(field);
                }
            }
            fields = sublist;
        }

        // Only device_id maps to an entry, sent under key "di", and entries whose value is null or
        // empty are dropped. For example, "device_id,latitude" before the sent flag is set yields
        // {"di": id}; after it, the list is cut to "latitude", which adds nothing.
        ArrayList efields = new ArrayList();
        for (String field : (List<String>) fields) {
            com.trustlook.sdk.data.e_2 eField = null;
            String data = null;

            switch (field) {
                case "device_id":
                    eField = new com.trustlook.sdk.data.e_2();
                    eField.a = "di";
                    eField.b = ScanUtils.getDeviceId();
                    break;
            }

            if (eField != null) {
                data = eField.b;
            }

            if (data != null && !data.isEmpty()) {
                efields.add(eField);
            }
        }

        // "exif" is written only when at least one entry survived, so requests without extra data
        // carry no exif key.
        if (efields.size() >= 1) {
            JSONObject data = new JSONObject();
            for (com.trustlook.sdk.data.e_2 field : (ArrayList<com.trustlook.sdk.data.e_2>) efields) {
                data.put(field.a, field.b);
            }
            json.put("exif", data);

            json.getString("exif");
        }
    }

    /**
     * Adds a fixed SDK version string, the host package name, the signing-certificate SHA-1 when
     * available, and the static appKey, which must be set beforehand.
     */
    public final void putAppInfo(JSONObject json) throws JSONException {
        json.put("sv", "5.0.5.20240306");
        json.put("hpn", this.context.getPackageName());

        String signatureSha1 = getSignatureSha1();
        if (signatureSha1 != null) {
            json.put("hcs1", signatureSha1);
        }

        json.put("ha", appKey);

        String appVersionName = null;
        // Version name and code are looked up separately, and each is omitted on its own if the
        // lookup fails or gives null.
        try {
            appVersionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        if (appVersionName != null) {
            json.put("hvn", appVersionName);
        }

        Integer appVersionCode = null;
        try {
            appVersionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        if (appVersionCode != null) {
            json.put("hvc", appVersionCode.toString());
        }
    }
}
