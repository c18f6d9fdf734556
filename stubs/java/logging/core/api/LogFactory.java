package logging.core.api;

import android.util.Log;

/** Stand-in for the app's logging library: hands out loggers that write to android.util.Log. */
public class LogFactory {
    public static Logs.Logger getLogger(String tag) {
        return new Logs.Logger() {
            @Override
            public void info(String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void log(String msg) {
                Log.i(tag, msg);
            }
        };
    }
}
