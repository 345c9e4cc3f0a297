package cc.minevia.base;

/**
 * Events posted on the application's bus.
 */
public class AppEvents {

    /**
     * Asks for a debug report of the application's state.
     */
    public static class DebugReport {
    }

    /**
     * The user signed in or out.
     */
    public static class AuthenticationChanged {
    }
}
