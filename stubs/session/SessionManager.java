// Stand-in for an SDK's session manager (TaskDispatcher case 10 closes a session); no SDK session exists here.
package session;

public class SessionManager {
    public enum CloseReason { Misc }

    public static class Session {
        public void close(CloseReason reason) {
        }
    }
}
