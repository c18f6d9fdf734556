package logging.core.api;

/** Stand-in for the app's logging library: hands out loggers that write to android.util.Log. */
public class LogFactory {
    public static Logs.Logger getLogger(String tag) {
        return d.a.a.h.e(tag);
    }
}
