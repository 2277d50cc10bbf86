package result;

/**
 * {@link TaskResultInfo} under the name some screens use.
 */
public class ResultInfo extends TaskResultInfo {
    public ResultInfo(String title, String message) {
        super(title, message);
    }
}
