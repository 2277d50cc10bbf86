/*
 * Casts each accepted result to Boolean and reads the compressing activity's static defaultValue;
 * a non-Boolean result throws ClassCastException.
 */
package ora.lib.videocompress.ui.activity;

import java.util.function.Consumer;

public final class BooleanConsumer implements Consumer {
    @Override
    public final void accept(Object result) {
        Boolean value = (Boolean) result;
        int defaultValue = VideoCompressingActivity.defaultValue;
    }
}
