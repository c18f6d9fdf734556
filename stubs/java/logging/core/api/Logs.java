package logging.core.api;

/** Stand-in for the app's logging library: the logger type. */
public class Logs {
    public interface Logger {
        void info(String msg);
    }
}
