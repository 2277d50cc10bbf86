/*
 * Sorts the given entries into the inherited entriesByType map, with one HashSet per flag. Each
 * set is created the first time its flag appears.
 */
package model;

import java.util.HashSet;
import java.util.Set;

import entry.JunkEntry;
import junkmodel.JunkCleanResult;

/** Groups selected junk entries by their category flag. */
public class JunkSelection extends JunkCleanResult {
    public JunkSelection(Set<JunkEntry> entries) {
        for (JunkEntry entry : entries) {
            Set<JunkEntry> set = entriesByType.get(entry.flag);
            if (set == null) {
                set = new HashSet<>();
                entriesByType.put(entry.flag, set);
            }
            // The HashSet keeps a single copy of an entry that is already in the set.
            set.add(entry);
        }
    }
}
