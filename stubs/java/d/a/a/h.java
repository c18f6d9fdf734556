package d.a.a;

import android.util.Log;

/** Stand-in for the (obfuscated) logging library's factory: loggers that write to android.util.Log. */
public class h {
    public static f.a_2 e(String tag) {
        return new f.a_2() {
            @Override
            public void c(String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void log(String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void info(String msg) {
                Log.i(tag, msg);
            }
        };
    }
}
