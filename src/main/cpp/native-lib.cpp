// JNI part of the app (native-lib): the content server's two endpoints and the key that
// decrypts its values, kept hidden in the form Constant.decondeBase64 reads.
#include <jni.h>

extern "C" JNIEXPORT jstring JNICALL
Java_com_example_asp_1win_17_lyricalvideostatus_activity_BaseActivity_getcategory(JNIEnv *env, jobject) {
    return env->NewStringUTF("ua8HjRz0PcdDeo0vILg2xFLwda6SG5nlcefGBFAtecpGfxJlBLd20xK5hc8molOjOYLW8wdvKYL2zFd0oZcWJd2vicsnAkj=");
}

extern "C" JNIEXPORT jstring JNICALL
Java_com_example_asp_1win_17_lyricalvideostatus_activity_BaseActivity_getfilmmix(JNIEnv *env, jobject) {
    return env->NewStringUTF("IahHKRt0Jc0DRolvgLL2KFOwmaxSg5JlTeeGKFdtNcnGFxRlILB2Xxu5DcLm7lDjxYtWpwYvldSmXlpkfZKWt9HsFa4XvNU0");
}

extern "C" JNIEXPORT jstring JNICALL
Java_com_example_asp_1win_17_lyricalvideostatus_activity_BaseActivity_getKey(JNIEnv *env, jobject) {
    return env->NewStringUTF("CSszMdewhUGTAJk2WWvDjl7tFTADcR90QUejWhJ3KWYg4=0=");
}
