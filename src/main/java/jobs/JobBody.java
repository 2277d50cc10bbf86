package jobs;

import java.util.concurrent.Callable;

import jobrunner.JobRunner;

/** A job that publishes its result to an emitter; as a Callable it returns what it published. */
public interface JobBody extends Callable<Object> {
    void execute(JobRunner.Emitter emitter);

    @Override
    default Object call() {
        JobRunner.Emitter emitter = new JobRunner.Emitter();
        execute(emitter);
        return emitter.value;
    }
}
