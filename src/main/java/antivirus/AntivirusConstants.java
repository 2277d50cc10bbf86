/*
 * Holds one shared PrefStore opened under the name "antivirus".
 */
package antivirus;

import common.PrefStore;

public final class AntivirusConstants {

    public static final PrefStore LOG = new PrefStore("antivirus");
}
