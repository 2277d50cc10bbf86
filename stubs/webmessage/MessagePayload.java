// Stand-in for androidx.webkit's WebMessageCompat (androidx.webkit is not in the build).
package webmessage;

public class MessagePayload {
}
