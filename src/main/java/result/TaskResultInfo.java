package result;

/**
 * Title and message a task-result page shows after a feature has done its work.
 */
public class TaskResultInfo {
    public final String title;
    public final String message;

    public TaskResultInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
