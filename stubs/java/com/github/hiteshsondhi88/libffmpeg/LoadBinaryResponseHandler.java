// Stand-in for FFmpeg Android (com.github.hiteshsondhi88.libffmpeg), whose AAR runs Android-only
// binaries: callbacks of FFmpeg.loadBinary, no-ops to override.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
