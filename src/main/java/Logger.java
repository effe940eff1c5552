/**
 * Writes the program's log lines: debug messages to standard output, errors to standard error.
 */
final class Logger {

    private Logger() {
    }

    /**
     * Writes one debug line to standard output.
     */
    static void debug(String message) {
        System.out.println(message);
    }

    /**
     * Writes one error line to standard error.
     */
    static void error(String message) {
        System.err.println(message);
    }
}
