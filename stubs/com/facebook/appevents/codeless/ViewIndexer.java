// Stand-in for the Facebook SDK's com.facebook.appevents.codeless.ViewIndexer: the fields the merged dispatcher case uses.
package com.facebook.appevents.codeless;

import java.util.Timer;

public final class ViewIndexer {
    public static final String TAG = "ViewIndexer";
    public Timer indexingTimer;
    public String previousDigest;
}
