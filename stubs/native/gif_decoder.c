/*
 * Stand-in for libpl_droidsonroids_gif.so, the native GIF decoder of android-gif-drawable (served as an
 * AAR with Android-only binaries). The host has no GIF decoder: every open answers as the library does
 * for data that is not a GIF (GifIOException, D_GIF_ERR_NOT_GIF_FILE), so GifImageView falls back to
 * showing the resource as a plain image, as it does on a device.
 */
#include <jni.h>

#define D_GIF_ERR_NOT_GIF_FILE 103

static jlong notGif(JNIEnv *env) {
    jclass type = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    jmethodID init = (*env)->GetMethodID(env, type, "<init>", "(ILjava/lang/String;)V");
    jobject error = (*env)->NewObject(env, type, init, D_GIF_ERR_NOT_GIF_FILE, NULL);
    (*env)->Throw(env, (jthrowable) error);
    return 0;
}

#define OPEN(name, ...) JNIEXPORT jlong JNICALL \
    Java_pl_droidsonroids_gif_GifInfoHandle_##name(JNIEnv *env, jclass c, __VA_ARGS__) { return notGif(env); }

OPEN(openNativeFileDescriptor, jint fd, jlong offset)
OPEN(openByteArray, jbyteArray bytes)
OPEN(openDirectByteBuffer, jobject buffer)
OPEN(openStream, jobject stream)
OPEN(openFile, jstring path)

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_extractNativeFileDescriptor(JNIEnv *env, jclass c, jobject fd, jboolean close) {
    return -1;
}

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_createTempNativeFileDescriptor(JNIEnv *env, jclass c) {
    return (jint) notGif(env);
}
