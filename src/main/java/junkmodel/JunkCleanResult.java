package junkmodel;

import android.util.SparseArray;

import java.util.Set;

import entry.JunkEntry;

/** The junk entries chosen for cleaning, keyed by category type. */
public class JunkCleanResult {
    public final SparseArray<Set<JunkEntry>> entriesByType = new SparseArray<>();
}
