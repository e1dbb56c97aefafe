// Stand-in for FFmpeg Android (com.github.hiteshsondhi88.libffmpeg), whose AAR runs Android-only
// binaries. Declared by FFmpeg.loadBinary; Debian's ffmpeg runs on any CPU, so it is not thrown.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
