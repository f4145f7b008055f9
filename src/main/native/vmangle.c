/*
 * The Vmangle library behind vrts.common.server.VMangle: a password is mangled with a key
 * stream drawn from the client's and the server's random keys, and written as hex digits, so the
 * result holds no line break or NUL. unmangle with the same keys gives the password back.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* The key stream's start: a 64-bit FNV-1a hash of both keys. */
static uint64_t seed(const char *clientKey, const char *serverKey)
{
    uint64_t h = 14695981039346656037ULL;
    const char *keys[2] = { clientKey, serverKey };
    for (int k = 0; k < 2; k++) {
        for (const unsigned char *p = (const unsigned char *) keys[k]; *p; p++) {
            h = (h ^ *p) * 1099511628211ULL;
        }
        h = (h ^ '|') * 1099511628211ULL;
    }
    return h ? h : 1;
}

/* The next byte of the key stream (xorshift64*). */
static unsigned char next(uint64_t *state)
{
    uint64_t x = *state;
    x ^= x >> 12;
    x ^= x << 25;
    x ^= x >> 27;
    *state = x;
    return (unsigned char) ((x * 2685821657736338717ULL) >> 56);
}

JNIEXPORT jstring JNICALL Java_vrts_common_server_VMangle_mangle
    (JNIEnv *env, jclass cls, jstring clientKey, jstring serverKey, jstring plainText)
{
    static const char hex[] = "0123456789abcdef";
    const char *c = (*env)->GetStringUTFChars(env, clientKey, NULL);
    const char *s = (*env)->GetStringUTFChars(env, serverKey, NULL);
    const char *p = (*env)->GetStringUTFChars(env, plainText, NULL);
    uint64_t state = seed(c, s);
    size_t n = strlen(p);
    char *out = malloc(2 * n + 1);
    for (size_t i = 0; i < n; i++) {
        unsigned char b = (unsigned char) p[i] ^ next(&state);
        out[2 * i] = hex[b >> 4];
        out[2 * i + 1] = hex[b & 15];
    }
    out[2 * n] = 0;
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    (*env)->ReleaseStringUTFChars(env, clientKey, c);
    (*env)->ReleaseStringUTFChars(env, serverKey, s);
    (*env)->ReleaseStringUTFChars(env, plainText, p);
    return result;
}

static int digit(char h)
{
    if (h >= '0' && h <= '9') return h - '0';
    if (h >= 'a' && h <= 'f') return h - 'a' + 10;
    return -1;
}

/* Returns null when the mangled text is not what mangle writes. */
JNIEXPORT jstring JNICALL Java_vrts_common_server_VMangle_unmangle
    (JNIEnv *env, jclass cls, jstring clientKey, jstring mangledText, jstring serverKey)
{
    const char *c = (*env)->GetStringUTFChars(env, clientKey, NULL);
    const char *s = (*env)->GetStringUTFChars(env, serverKey, NULL);
    const char *m = (*env)->GetStringUTFChars(env, mangledText, NULL);
    uint64_t state = seed(c, s);
    size_t n = strlen(m) / 2;
    char *out = malloc(n + 1);
    int ok = strlen(m) % 2 == 0;
    for (size_t i = 0; ok && i < n; i++) {
        int hi = digit(m[2 * i]), lo = digit(m[2 * i + 1]);
        ok = hi >= 0 && lo >= 0;
        out[i] = (char) (((hi << 4) | lo) ^ next(&state));
        ok = ok && out[i] != 0;
    }
    out[n] = 0;
    jstring result = ok ? (*env)->NewStringUTF(env, out) : NULL;
    free(out);
    (*env)->ReleaseStringUTFChars(env, clientKey, c);
    (*env)->ReleaseStringUTFChars(env, serverKey, s);
    (*env)->ReleaseStringUTFChars(env, mangledText, m);
    return result;
}
