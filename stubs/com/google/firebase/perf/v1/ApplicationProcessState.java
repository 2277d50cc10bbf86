// Stand-in for Firebase Performance's com.google.firebase.perf.v1.ApplicationProcessState.
package com.google.firebase.perf.v1;

public enum ApplicationProcessState {
    FOREGROUND_BACKGROUND
}
