package logging.core.api;

/** Stand-in for the app's logging library: the logger type, each method logs one line. */
public class Logs {
    public interface Logger {
        void info(String msg);

        void log(String msg);
    }
}
