package com.welvelix.common.permissionguide.activity;

/** The common guide on a black window (its theme in the manifest), for the Oppo overlay settings. */
public class BlackBackgroundCommonGuideDialogActivity extends CommonGuideDialogActivity {
}
