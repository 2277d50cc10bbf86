package share;

import result.TaskResultInfo;

/**
 * {@link TaskResultInfo} under the name the junk-clean screen uses.
 */
public class ShareInfo extends TaskResultInfo {
    public ShareInfo(String title, String message) {
        super(title, message);
    }
}
