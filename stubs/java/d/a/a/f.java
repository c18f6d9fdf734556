package d.a.a;

import logging.core.api.Logs;

/** Stand-in for the (obfuscated) logging library: the logger type, each method logs one line. */
public class f {
    public interface a_2 extends Logs.Logger {
        void c(String msg);

        void log(String msg);
    }
}
