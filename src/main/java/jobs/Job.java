package jobs;

import emitters.Flow;

/** A job that marks every locked app as disguised and emits how many rows changed. */
public interface Job {
    void disguiseAllLockedApps(Flow.Emitter emitter);
}
