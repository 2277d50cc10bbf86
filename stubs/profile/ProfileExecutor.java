// Stand-in for AndroidX profileinstaller's direct executor (TaskDispatcher case 2).
package profile;

import java.util.concurrent.Executor;

public final class ProfileExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
