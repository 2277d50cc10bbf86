// Stand-in for androidx.webkit's JavaScriptReplyProxy (androidx.webkit is not in the build).
package webmessage;

public class ReplyChannel {
}
