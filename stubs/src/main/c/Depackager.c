/*
 * Stand-in for the native Depackager library (firmware package unpacking) behind
 * liveupdate.Depackager_Java_Wrapper: it reads the package as a tar archive of device images and
 * writes each regular file, under its base name, into the store folder. A package that is no tar
 * archive raises java.io.IOException; an empty archive writes nothing. Built by the stubs module into target/libDepackager.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static long octal(const unsigned char *field, int length) {
    long value = 0;
    for (int i = 0; i < length && field[i] >= '0' && field[i] <= '7'; i++) {
        value = value * 8 + (field[i] - '0');
    }
    return value;
}

static int valid_header(const unsigned char *h) {
    long sum = 0;
    for (int i = 0; i < 512; i++) {
        sum += (i >= 148 && i < 156) ? ' ' : h[i];
    }
    return h[148] >= '0' && h[148] <= '7' && sum == octal(h + 148, 8);
}

static int is_zero(const unsigned char *h) {
    for (int i = 0; i < 512; i++) {
        if (h[i]) {
            return 0;
        }
    }
    return 1;
}

/* Returns NULL on success, else what went wrong. */
static const char *depack(const char *package, const char *store) {
    unsigned char header[512], block[512];
    char name[101], path[4096];
    const char *error = NULL;
    int files = 0;
    FILE *in = fopen(package, "rb");
    if (!in) {
        return "cannot open the package";
    }
    while (!error) {
        size_t got = fread(header, 1, 512, in);
        if ((got == 0 && files > 0) || (got == 512 && is_zero(header))) {
            break;
        }
        if (got != 512 || !valid_header(header)) {
            error = "the package is no tar archive of images";
            break;
        }
        long size = octal(header + 124, 12);
        char type = (char) header[156];
        memcpy(name, header, 100);
        name[100] = '\0';
        const char *base = strrchr(name, '/') ? strrchr(name, '/') + 1 : name;
        FILE *out = NULL;
        if ((type == '0' || type == '\0') && *base && strcmp(base, ".") && strcmp(base, "..")) {
            snprintf(path, sizeof path, "%s/%s", store, base);
            out = fopen(path, "wb");
            if (!out) {
                error = "cannot write into the store folder";
                break;
            }
            files++;
        }
        for (long left = size; left > 0; left -= 512) {
            if (fread(block, 1, 512, in) != 512) {
                error = "the package is cut short";
                break;
            }
            if (out) {
                fwrite(block, 1, left < 512 ? left : 512, out);
            }
        }
        if (out) {
            fclose(out);
        }
    }
    fclose(in);
    return error;
}

JNIEXPORT void JNICALL Java_liveupdate_Depackager_1Java_1Wrapper_Init(JNIEnv *env, jobject self, jstring search, jstring store) {
    const char *package = (*env)->GetStringUTFChars(env, search, NULL);
    const char *folder = (*env)->GetStringUTFChars(env, store, NULL);
    const char *error = depack(package, folder);
    (*env)->ReleaseStringUTFChars(env, search, package);
    (*env)->ReleaseStringUTFChars(env, store, folder);
    if (error) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), error);
    }
}
