package taskresult;

/**
 * A card row of the task-result list; stop ends its animations when the page stops.
 */
public interface TaskCard {
    void stop();
}
