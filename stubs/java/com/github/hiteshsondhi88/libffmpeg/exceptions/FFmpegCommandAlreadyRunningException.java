// Stand-in for FFmpeg Android (com.github.hiteshsondhi88.libffmpeg), whose AAR runs Android-only
// binaries. Thrown by FFmpeg.execute while an ffmpeg process is still alive.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
