// Stand-in for FFmpeg Android (com.github.hiteshsondhi88.libffmpeg), whose AAR runs Android-only
// binaries: callbacks of FFmpeg.execute, no-ops to override.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
