package taskresult;

import logging.Logger;
import logging.Logger2;

/** Log of the task-result pages. */
public final class TaskResultManager {
    public static final Logger LOG = Logger2.forClass(TaskResultManager.class);
}
