/*
 * Stand-in for the streaming SDK's native library "core-client" (the cloud phone link and video
 * renderer, which can't be had). Every call answers from its arguments, in this process:
 * - start_client*: a session for the render view, or FAILED when ucid/token/address is empty;
 *   on success CONNECTED and a first frame (a solid BMP of the quality's size, coloured by a hash
 *   of the device's ucid and id), then one about every second from the session's own thread until
 *   it is closed or replaced. One viewer per device: a newer session ends the older one.
 * - key, touch, text, clip and other input to a live session is recorded in a small log; the
 *   device-status getters answer their callback with that log.
 * - req_preview*: one BMP per device name, of the size asked; adbcmd*: the commands run, one per
 *   line; transfer_file*: whether the file can be read. Empty ucid/commands answer result -1.
 */
#include <errno.h>
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define API(type, name) JNIEXPORT type JNICALL Java_com_ld_sdk_1api_LdCloudSdkApi_##name
#define MAX_SESSIONS 8
#define LOG_LINES 64
#define LOG_LEN 160
#define CONNECTED 1
#define DISCONNECTED 0
#define FAILED (-1)

typedef struct { jobject view; char key[128]; unsigned colour; int quality; pthread_t thread; } session;

static session sessions[MAX_SESSIONS];
static char log_ring[LOG_LINES][LOG_LEN];
static int log_count;
static long camera_bytes, record_bytes;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;
static JavaVM *jvm;
static const int quality_height[] = {360, 540, 720, 1080, 480, 240};

static void cstr(JNIEnv *env, jstring s, char *buf, size_t n) {
    buf[0] = 0;
    if (!s) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, n, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static unsigned hash(const char *a, const char *b) {
    unsigned h = 2166136261u;
    for (; *a; a++) h = (h ^ (unsigned char) *a) * 16777619u;
    for (; *b; b++) h = (h ^ (unsigned char) *b) * 16777619u;
    return h;
}

static void add_line(const char *line) {
    snprintf(log_ring[log_count++ % LOG_LINES], LOG_LEN, "%s", line);
}

static void note(const char *fmt, ...) {
    char line[LOG_LEN];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(line, sizeof line, fmt, ap);
    va_end(ap);
    pthread_mutex_lock(&lock);
    add_line(line);
    pthread_mutex_unlock(&lock);
}

/* Index of view's live session, -1 if none; lock held. */
static int find(JNIEnv *env, jobject view) {
    for (int i = 0; i < MAX_SESSIONS; i++)
        if (sessions[i].view && view && (*env)->IsSameObject(env, sessions[i].view, view)) return i;
    return -1;
}

/* Records input sent to view's device; dropped when view has no live session. */
static int event(JNIEnv *env, jobject view, unsigned *colour, const char *fmt, ...) {
    char line[LOG_LEN], full[LOG_LEN];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(line, sizeof line, fmt, ap);
    va_end(ap);
    pthread_mutex_lock(&lock);
    int i = find(env, view);
    if (i >= 0) {
        snprintf(full, sizeof full, "%s %s", sessions[i].key, line);
        add_line(full);
        if (colour) *colour = sessions[i].colour;
    }
    pthread_mutex_unlock(&lock);
    return i >= 0;
}

static void le32(unsigned char *p, unsigned v) {
    p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24;
}

/* A w x h 24-bit BMP of one colour (0xRRGGBB), as a Java byte[]. */
static jbyteArray bmp(JNIEnv *env, int w, int h, unsigned rgb) {
    int row = (w * 3 + 3) & ~3, size = 54 + row * h;
    unsigned char *b = calloc(size, 1);
    b[0] = 'B'; b[1] = 'M'; le32(b + 2, size); le32(b + 10, 54); le32(b + 14, 40);
    le32(b + 18, w); le32(b + 22, h); b[26] = 1; b[28] = 24; le32(b + 34, row * h);
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
            unsigned char *p = b + 54 + y * row + x * 3;
            p[0] = rgb; p[1] = rgb >> 8; p[2] = rgb >> 16;
        }
    jbyteArray a = (*env)->NewByteArray(env, size);
    (*env)->SetByteArrayRegion(env, a, 0, size, (jbyte *) b);
    free(b);
    return a;
}

static unsigned colour_of(const char *a, const char *b) {
    return (hash(a, b) & 0xffffff) | 0x404040;
}

/* Calls obj.name(sig) if obj has such a method; 0 if Java threw. */
static int call(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    if (!obj) return 1;
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    if (!m) {
        (*env)->ExceptionClear(env);
        return 1;
    }
    va_list ap;
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, obj, m, ap);
    va_end(ap);
    return !(*env)->ExceptionCheck(env);
}

static int state(JNIEnv *env, jobject view, int st, const char *msg) {
    jstring m = (*env)->NewStringUTF(env, msg);
    int ok = call(env, view, "jniCallOnState", "(ILjava/lang/String;)V", st, m);
    (*env)->DeleteLocalRef(env, m);
    return ok;
}

static void frame(JNIEnv *env, jobject view, unsigned colour, int quality) {
    int h = quality >= 0 && quality < 6 ? quality_height[quality] : 540;
    jbyteArray a = bmp(env, h * 9 / 16, h, colour);
    call(env, view, "jniCallOnFrame", "([BI)V", a, 0);
    (*env)->DeleteLocalRef(env, a);
}

/* Slot of the live session whose view is this global ref, -1 once it ended; lock held. */
static int live(jobject view) {
    for (int i = 0; i < MAX_SESSIONS; i++)
        if (sessions[i].view == view) return i;
    return -1;
}

/* A session's device streaming on: a frame of its current size about once a second, until the
 * session ends (its ref is only deleted after this thread has left). */
static void *stream(void *view) {
    JNIEnv *env;
    JavaVMAttachArgs args = {JNI_VERSION_1_6, "core-client stream", NULL};
    if ((*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, &args) != JNI_OK) return NULL;
    pthread_mutex_lock(&lock);
    for (;;) {
        struct timespec t;
        clock_gettime(CLOCK_REALTIME, &t);
        t.tv_sec++;
        int i, r = 0;
        while ((i = live(view)) >= 0 && r != ETIMEDOUT) r = pthread_cond_timedwait(&wake, &lock, &t);
        if (i < 0) break;
        unsigned colour = sessions[i].colour;
        int quality = sessions[i].quality;
        pthread_mutex_unlock(&lock);
        frame(env, view, colour, quality);
        (*env)->ExceptionClear(env);
        pthread_mutex_lock(&lock);
    }
    pthread_mutex_unlock(&lock);
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

/* Ends a session already taken out of its slot: its thread is woken and waited for, then the ref
 * is dropped, so no frame reaches the view after this returns. */
static void end(JNIEnv *env, jobject view, pthread_t thread) {
    pthread_cond_broadcast(&wake);
    pthread_join(thread, NULL);
    (*env)->DeleteGlobalRef(env, view);
}

static void start(JNIEnv *env, jobject view, int ok, const char *key, unsigned colour, int quality) {
    if (!view) return;
    if (!ok) {
        state(env, view, FAILED, "empty ucid, token or address");
        return;
    }
    (*env)->GetJavaVM(env, &jvm);
    jobject old = NULL;
    pthread_t old_thread;
    int slot = -1;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < MAX_SESSIONS && slot < 0; i++)
        if (sessions[i].view && (!strcmp(sessions[i].key, key) || (*env)->IsSameObject(env, sessions[i].view, view))) {
            old = sessions[i].view;
            old_thread = sessions[i].thread;
            slot = i;
        }
    for (int i = 0; i < MAX_SESSIONS && slot < 0; i++)
        if (!sessions[i].view) slot = i;
    if (slot >= 0) {
        sessions[slot].view = (*env)->NewGlobalRef(env, view);
        snprintf(sessions[slot].key, sizeof sessions[slot].key, "%s", key);
        sessions[slot].colour = colour;
        sessions[slot].quality = quality;
        pthread_create(&sessions[slot].thread, NULL, stream, sessions[slot].view);
        char line[LOG_LEN];
        snprintf(line, sizeof line, "%s connect, quality %d", key, quality);
        add_line(line);
    }
    pthread_mutex_unlock(&lock);
    if (slot < 0) {
        state(env, view, FAILED, "too many sessions");
        return;
    }
    if (old) {
        if (!(*env)->IsSameObject(env, old, view)) state(env, old, DISCONNECTED, "connected elsewhere");
        end(env, old, old_thread);
    }
    if (state(env, view, CONNECTED, "")) frame(env, view, colour, quality);
}

static jobject wrap(JNIEnv *env, jbyteArray a) {
    jclass bb = (*env)->FindClass(env, "java/nio/ByteBuffer");
    jmethodID m = (*env)->GetStaticMethodID(env, bb, "wrap", "([B)Ljava/nio/ByteBuffer;");
    jobject r = (*env)->CallStaticObjectMethod(env, bb, m, a);
    (*env)->DeleteLocalRef(env, bb);
    return r;
}

static jbyteArray bytes(JNIEnv *env, const char *s, int n) {
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) s);
    return a;
}

/* cb.onResult("127.0.0.1", port, name, err, result, data); 0 if Java threw. */
static int answer(JNIEnv *env, jobject cb, const char *ucid, jstring name, const char *err, int result, jbyteArray data) {
    char n[256], port[16];
    cstr(env, name, n, sizeof n);
    snprintf(port, sizeof port, "%d", *ucid ? 9000 + (int) (hash(ucid, n) % 1000) : 0);
    jstring ip = (*env)->NewStringUTF(env, *ucid ? "127.0.0.1" : "");
    jstring p = (*env)->NewStringUTF(env, port);
    jstring e = (*env)->NewStringUTF(env, err);
    jobject buf = data ? wrap(env, data) : NULL;
    int ok = call(env, cb, "onResult", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/nio/ByteBuffer;)V",
            ip, p, name, e, result, buf);
    (*env)->DeleteLocalRef(env, ip);
    (*env)->DeleteLocalRef(env, p);
    (*env)->DeleteLocalRef(env, e);
    if (buf) (*env)->DeleteLocalRef(env, buf);
    return ok;
}

enum job { PREVIEW, ADB, TRANSFER };

/* Answers cb once per device in names (at most count): a w x h preview, the adb commands run, or
 * whether file can be sent. */
static void each_device(JNIEnv *env, jstring jucid, jobjectArray names, int count, enum job job,
                        int w, int h, jstring arg, int exec, jobject cb) {
    char ucid[256], a[1024], out[1024], n[256];
    cstr(env, jucid, ucid, sizeof ucid);
    cstr(env, arg, a, sizeof a);
    for (int i = 0; (out[i] = a[i] == ';' ? '\n' : a[i]); i++) {}
    int len = names ? (*env)->GetArrayLength(env, names) : 0;
    if (count < len) len = count;
    for (int i = 0; i < len; i++) {
        jstring name = (*env)->GetObjectArrayElement(env, names, i);
        jbyteArray data = NULL;
        const char *err = "";
        cstr(env, name, n, sizeof n);
        if (!*ucid) err = "empty ucid";
        else if (job == PREVIEW && (w <= 0 || h <= 0)) err = "bad size";
        else if (job == ADB && !*a) err = "empty command";
        else if (job == TRANSFER && access(a, R_OK)) err = "no such file";
        else if (job == PREVIEW) data = bmp(env, w, h, colour_of(ucid, n));
        else if (job == ADB) {
            note("%s/%s adb %s", ucid, n, a);
            data = bytes(env, out, strlen(out));
        } else note("%s/%s transfer %s%s", ucid, n, a, exec == 1 ? " install" : "");
        int ok = answer(env, cb, ucid, name, err, *err ? -1 : 1, data);
        if (data) (*env)->DeleteLocalRef(env, data);
        (*env)->DeleteLocalRef(env, name);
        if (!ok) return;
    }
}

enum detail { RESOURCE, NETWORK, STATUS };

/* Answers cb with the device's resources (sessions open), network (delay) or status (input log). */
static void detail(JNIEnv *env, jstring jucid, int ok, enum detail what, jobject cb) {
    static const char *keys[] = {"ResourceDetal", "NetWorkDetal", "DeviceStatus"};
    char ucid[256], text[LOG_LINES * LOG_LEN + 32];
    int n = 0, len = 0;
    cstr(env, jucid, ucid, sizeof ucid);
    pthread_mutex_lock(&lock);
    if (what == RESOURCE) {
        for (int i = 0; i < MAX_SESSIONS; i++) n += sessions[i].view != NULL;
        len = snprintf(text, sizeof text, "sessions %d", n);
    } else if (what == NETWORK) {
        len = snprintf(text, sizeof text, "delay 0 ms");
    } else {
        for (int i = log_count > LOG_LINES ? log_count - LOG_LINES : 0; i < log_count; i++)
            len += snprintf(text + len, sizeof text - len, "%s\n", log_ring[i % LOG_LINES]);
    }
    pthread_mutex_unlock(&lock);
    jstring key = (*env)->NewStringUTF(env, keys[what]);
    jbyteArray data = ok ? bytes(env, text, len) : NULL;
    answer(env, cb, ok ? ucid : "", key, ok ? "" : "empty ucid", ok ? 1 : -1, data);
    (*env)->DeleteLocalRef(env, key);
    if (data) (*env)->DeleteLocalRef(env, data);
}

API(void, native_1init)(JNIEnv *env, jobject thiz, jstring eth) {
    char e[64];
    cstr(env, eth, e, sizeof e);
    note("init %s", e);
}

API(void, native_1uninit)(JNIEnv *env, jobject thiz) {
    session old[MAX_SESSIONS];
    pthread_mutex_lock(&lock);
    memcpy(old, sessions, sizeof old);
    for (int i = 0; i < MAX_SESSIONS; i++) sessions[i].view = NULL;
    add_line("uninit");
    pthread_mutex_unlock(&lock);
    for (int i = 0; i < MAX_SESSIONS; i++)
        if (old[i].view) end(env, old[i].view, old[i].thread);
}

static void start_direct(JNIEnv *env, jstring token, jstring ip, jint port, jobject view, jint quality) {
    char t[256], i[128], key[160], p[16];
    cstr(env, token, t, sizeof t);
    cstr(env, ip, i, sizeof i);
    snprintf(p, sizeof p, "%d", port);
    snprintf(key, sizeof key, "%s:%s", i, p);
    start(env, view, *t && *i && port > 0, key, colour_of(i, p), quality);
}

API(void, native_1start_1client)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jstring ip, jint port,
        jobject view, jint quality, jint devType, jint viewmode, jint bfilter, jboolean oversea, jstring gaid) {
    start_direct(env, token, ip, port, view, quality);
}

API(void, native_1start_1client_1ex)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jstring ip, jint port,
        jobject view, jint quality, jint devType, jint viewmode, jint bfilter, jboolean oversea, jstring gaid, jstring pkg) {
    start_direct(env, token, ip, port, view, quality);
}

API(jstring, native_1get_1ip_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jstring token) {
    char u[256], t[256];
    cstr(env, ucid, u, sizeof u);
    cstr(env, token, t, sizeof t);
    return (*env)->NewStringUTF(env, *u && *t ? "127.0.0.1" : "");
}

API(jint, native_1get_1port_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jstring token) {
    char u[256], t[256];
    cstr(env, ucid, u, sizeof u);
    cstr(env, token, t, sizeof t);
    return *u && *t ? 9000 + (int) (hash(u, t) % 1000) : 0;
}

API(void, native_1start_1client_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jobject view,
        jint quality, jint devType, jint viewmode, jint bfilter, jboolean oversea, jstring gaid, jstring auth,
        jboolean bgp, jint timeout, jstring pkg, jint gameId) {
    char u[256], t[256], key[128];
    cstr(env, ucid, u, sizeof u);
    cstr(env, token, t, sizeof t);
    snprintf(key, sizeof key, "%s/%s", u, t);
    start(env, view, *u && *t, key, colour_of(u, t), quality);
}

static void text_event(JNIEnv *env, jobject view, const char *what, jstring data) {
    char d[LOG_LEN];
    cstr(env, data, d, sizeof d);
    event(env, view, NULL, "%s %s", what, d);
}

API(void, native_1send_1clip_1data)(JNIEnv *env, jobject thiz, jstring data, jobject view) {
    text_event(env, view, "clip", data);
}

API(void, native_1send_1text)(JNIEnv *env, jobject thiz, jstring data, jobject view) {
    text_event(env, view, "text", data);
}

API(void, native_1send_1keyevent)(JNIEnv *env, jobject thiz, jint code, jobject view) {
    event(env, view, NULL, "keyevent %d", code);
}

API(void, native_1send_1function_1key)(JNIEnv *env, jobject thiz, jshort code, jobject view) {
    event(env, view, NULL, "key %d", code);
}

API(void, native_1send_1move_1event)(JNIEnv *env, jobject thiz, jintArray indexs, jfloatArray xs, jfloatArray ys,
        jint size, jobject view) {
    char line[LOG_LEN] = "move";
    int n = indexs ? (*env)->GetArrayLength(env, indexs) : 0, len = 4;
    if (size < n) n = size;
    jint *idx = n > 0 ? (*env)->GetIntArrayElements(env, indexs, NULL) : NULL;
    jfloat *x = n > 0 ? (*env)->GetFloatArrayElements(env, xs, NULL) : NULL;
    jfloat *y = n > 0 ? (*env)->GetFloatArrayElements(env, ys, NULL) : NULL;
    for (int i = 0; i < n && len < LOG_LEN; i++)
        len += snprintf(line + len, LOG_LEN - len, " %d:%.3f,%.3f", idx[i], x[i], y[i]);
    if (n > 0) {
        (*env)->ReleaseIntArrayElements(env, indexs, idx, JNI_ABORT);
        (*env)->ReleaseFloatArrayElements(env, xs, x, JNI_ABORT);
        (*env)->ReleaseFloatArrayElements(env, ys, y, JNI_ABORT);
    }
    event(env, view, NULL, "%s", line);
}

API(void, native_1send_1down_1up_1event)(JNIEnv *env, jobject thiz, jint code, jint ud, jobject view) {
    event(env, view, NULL, "%s %d", ud == 1 ? "down" : ud == 0 ? "up" : "none", code);
}

API(void, native_1get_1resource_1detal)(JNIEnv *env, jobject thiz, jstring udid, jint port, jobject cb) {
    char u[256];
    cstr(env, udid, u, sizeof u);
    detail(env, udid, *u && port > 0, RESOURCE, cb);
}

API(void, native_1get_1network_1detal)(JNIEnv *env, jobject thiz, jstring udid, jint port, jobject cb) {
    char u[256];
    cstr(env, udid, u, sizeof u);
    detail(env, udid, *u && port > 0, NETWORK, cb);
}

API(void, native_1get_1device_1status)(JNIEnv *env, jobject thiz, jstring udid, jint port, jobject cb) {
    char u[256];
    cstr(env, udid, u, sizeof u);
    detail(env, udid, *u && port > 0, STATUS, cb);
}

static int tob_ok(JNIEnv *env, jstring ucid, jstring token) {
    char u[256], t[256];
    cstr(env, ucid, u, sizeof u);
    cstr(env, token, t, sizeof t);
    return *u && *t;
}

API(void, native_1get_1resource_1detal_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jobject cb) {
    detail(env, ucid, tob_ok(env, ucid, token), RESOURCE, cb);
}

API(void, native_1get_1network_1detal_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jobject cb) {
    detail(env, ucid, tob_ok(env, ucid, token), NETWORK, cb);
}

API(void, native_1get_1device_1status_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jobject cb) {
    detail(env, ucid, tob_ok(env, ucid, token), STATUS, cb);
}

API(void, native_1send_1sensordata_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jint sensor,
        jfloat a0, jfloat a1, jfloat a2, jfloat a3, jboolean temp) {
    char u[256];
    cstr(env, ucid, u, sizeof u);
    if (tob_ok(env, ucid, token)) note("%s sensor %d %.3f %.3f %.3f %.3f%s", u, sensor, a0, a1, a2, a3, temp ? " temp" : "");
}

API(void, native_1restart_1game_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jstring auth,
        jint gameId, jboolean same) {
    char u[256];
    cstr(env, ucid, u, sizeof u);
    if (tob_ok(env, ucid, token)) note("%s restart game %d%s", u, gameId, same ? " same" : "");
}

API(void, native_1update_1game_1config_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jint gameId,
        jstring pkg, jint timeout, jboolean bgp) {
    char u[256], p[128];
    cstr(env, ucid, u, sizeof u);
    cstr(env, pkg, p, sizeof p);
    if (tob_ok(env, ucid, token)) note("%s game config %d %s timeout %d%s", u, gameId, p, timeout, bgp ? " bgp" : "");
}

API(void, native_1req_1preview_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jobjectArray names, jint type,
        jint w, jint h, jobject cb) {
    each_device(env, ucid, names, 1 << 30, PREVIEW, w, h, NULL, 0, cb);
}

API(void, native_1send_1transfer_1file_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jobjectArray luns, jint type,
        jstring path, jint exec, jobject cb) {
    each_device(env, ucid, luns, 1 << 30, TRANSFER, 0, 0, path, exec, cb);
}

API(void, native_1send_1adbcmd_1tob)(JNIEnv *env, jobject thiz, jstring ucid, jobjectArray luns, jint devtype,
        jstring cmds, jobject cb) {
    each_device(env, ucid, luns, 1 << 30, ADB, 0, 0, cmds, 0, cb);
}

API(void, native_1req_1previewex)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jobjectArray names,
        jintArray pids, jint size, jint type, jint timeout, jobject cb) {
    each_device(env, ucid, names, size, PREVIEW, 72, 128, NULL, 0, cb);
}

API(void, native_1send_1transfer_1file)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jobjectArray names,
        jintArray pids, jint size, jstring path, jint exec, jobject cb) {
    each_device(env, ucid, names, size, TRANSFER, 0, 0, path, exec, cb);
}

API(void, native_1send_1adbcmd)(JNIEnv *env, jobject thiz, jstring ucid, jstring token, jobjectArray names,
        jintArray pids, jint size, jstring cmds, jobject cb) {
    each_device(env, ucid, names, size, ADB, 0, 0, cmds, 0, cb);
}

API(void, native_1write_1log)(JNIEnv *env, jobject thiz, jstring msg, jint priority, jstring tag) {
    char m[512], t[64];
    if (priority < 3) return;  /* warning and above go to stderr */
    cstr(env, msg, m, sizeof m);
    cstr(env, tag, t, sizeof t);
    fprintf(stderr, "%s: %s\n", t, m);
}

API(void, native_1switch_1video_1quality)(JNIEnv *env, jobject thiz, jint quality, jobject view) {
    unsigned colour;
    if (!event(env, view, &colour, "quality %d", quality)) return;
    pthread_mutex_lock(&lock);
    int i = find(env, view);
    if (i >= 0) sessions[i].quality = quality;
    pthread_mutex_unlock(&lock);
    frame(env, view, colour, quality);
}

API(void, native_1set_1slience)(JNIEnv *env, jobject thiz, jobject view, jboolean silence) {
    event(env, view, NULL, "silence %d", silence);
}

API(void, native_1set_1player_1delay)(JNIEnv *env, jobject thiz, jobject view, jint delay) {
    event(env, view, NULL, "player delay %d", delay);
}

API(void, native_1close_1client)(JNIEnv *env, jobject thiz, jobject view) {
    jobject old = NULL;
    pthread_t thread;
    pthread_mutex_lock(&lock);
    int i = find(env, view);
    if (i >= 0) {
        char line[LOG_LEN];
        snprintf(line, sizeof line, "%s close", sessions[i].key);
        add_line(line);
        old = sessions[i].view;
        thread = sessions[i].thread;
        sessions[i].view = NULL;
    }
    pthread_mutex_unlock(&lock);
    if (old) end(env, old, thread);
}

API(void, native_1clear_1text)(JNIEnv *env, jobject thiz, jobject view) {
    event(env, view, NULL, "clear text");
}

API(void, native_1simulate_1shake)(JNIEnv *env, jobject thiz, jobject view) {
    event(env, view, NULL, "shake");
}

API(void, native_1send_1cameradata)(JNIEnv *env, jobject thiz, jstring ip, jint port, jint rotate, jint w, jint h,
        jbyteArray data, jint size) {
    pthread_mutex_lock(&lock);
    camera_bytes += size;
    pthread_mutex_unlock(&lock);
}

API(void, native_1send_1recorddata)(JNIEnv *env, jobject thiz, jstring ip, jint port, jbyteArray data, jint size,
        jint rate, jint channel, jint bits, jint devType) {
    pthread_mutex_lock(&lock);
    record_bytes += size;
    pthread_mutex_unlock(&lock);
}

API(void, native_1stop_1camera)(JNIEnv *env, jobject thiz, jstring ip, jint port, jint rotate, jint w, jint h) {
    char i[128];
    cstr(env, ip, i, sizeof i);
    pthread_mutex_lock(&lock);
    char line[LOG_LEN];
    snprintf(line, sizeof line, "%s:%d camera %dx%d stop, %ld bytes", i, port, w, h, camera_bytes);
    add_line(line);
    camera_bytes = 0;
    pthread_mutex_unlock(&lock);
}

API(void, native_1stop_1record)(JNIEnv *env, jobject thiz, jstring ip, jint port) {
    char i[128];
    cstr(env, ip, i, sizeof i);
    pthread_mutex_lock(&lock);
    char line[LOG_LEN];
    snprintf(line, sizeof line, "%s:%d record stop, %ld bytes", i, port, record_bytes);
    add_line(line);
    record_bytes = 0;
    pthread_mutex_unlock(&lock);
}

API(jint, native_1get_1server_1ping)(JNIEnv *env, jobject thiz, jstring ip, jint port) {
    char i[128];
    cstr(env, ip, i, sizeof i);
    return *i && port > 0 ? 0 : -1;  /* the stand-in device is in this process */
}
