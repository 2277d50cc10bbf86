/*
 * An IOException that records whether the content was malformed, together with an int data type,
 * and appends both to its message. Both factories fix the data type at 1; they differ in the flag
 * and in whether a cause is attached.
 */
package adapters;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.l0_2;

import java.io.IOException;

public class MalformedContentException extends IOException {

    public final boolean contentIsMalformed;
    public final int dataType;

    public static MalformedContentException createWithCause(@Nullable String message, @Nullable RuntimeException cause) {
        // A runtime cause is attached, and the malformed flag is set to true.
        return new MalformedContentException(message, cause, true, 1);
    }

    public static MalformedContentException createWithoutCause(@Nullable String message) {
        // No cause is attached, and the malformed flag is false.
        return new MalformedContentException(message, null, false, 1);
    }

    public MalformedContentException(@Nullable String str, @Nullable RuntimeException runtimeException, boolean contentIsMalformed, int dataType) {
        super(str, runtimeException);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    @Override
    @Nullable
    public final String getMessage() {
        StringBuilder builder = new StringBuilder();
        // A null base message is appended by StringBuilder as the text null.
        builder.append(super.getMessage());
        builder.append("{contentIsMalformed=");
        builder.append(this.contentIsMalformed);
        builder.append(", dataType=");
        // The builder, the data type and the closing brace are passed to l0_2.d, which produces
        // the returned message.
        return l0_2.d(builder, this.dataType, "}");
    }
}
