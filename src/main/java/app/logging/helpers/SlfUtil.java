package app.logging.helpers;

public final class SlfUtil {

    public static CallerResolver callerResolver;
    public static boolean initialized;

    /**
     * Print the string <code>msg</code> on the console, prefixed by SLF4J
     * identification string.
     *
     * @param msg the message to Report
     */
    public final static void printInfo(String msg) {
        System.err.println("SLF4J: " + msg);
    }

    /**
     * Unlike printInfo, the message gets no prefix; the trace goes to System.err.
     */
    public final static void printException(String msg, Throwable throwable) {
        System.err.println(msg);
        System.err.println("Reported exception:");
        throwable.printStackTrace();
    }

    /**
     * Widens the protected getClassContext to public so the class stack can be read.
     */
    public static final class CallerResolver extends SecurityManager {
        @Override
        public Class<?>[] getClassContext() {
            return super.getClassContext();
        }
    }
}
