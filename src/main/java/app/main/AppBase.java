/*
 * Abstract base for background work services built on JobIntentService, adding no members.
 */
package app.main;

import androidx.core.app.JobIntentService;

public abstract class AppBase extends JobIntentService {
}
