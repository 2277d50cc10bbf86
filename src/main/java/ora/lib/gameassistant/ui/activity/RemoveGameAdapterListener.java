/*
 * Empty AppLockListener that RemoveGameActivity assigns to its adapter's listener3.
 */
package ora.lib.gameassistant.ui.activity;

import lantevik.AppLockAdapter;

public final class RemoveGameAdapterListener implements AppLockAdapter.AppLockListener
{
}
