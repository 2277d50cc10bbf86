// Stand-in for the Adjust SDK LogLevel.
package com.adjust.sdk;

public enum LogLevel { DEBUG, WARN }
