// Stand-in for FFmpeg Android (com.github.hiteshsondhi88.libffmpeg), whose AAR runs Android-only
// binaries. Same calls, running Debian's ffmpeg from the PATH with the given arguments (plus
// -nostdin): onStart at once; each output line (split at \r or \n) to onProgress; on exit
// onSuccess(output) for status 0, else onFailure(output); then onFinish. All but onStart are posted
// to the main looper. One process at a time; it counts as running until it has exited, so the
// next command may be started from onSuccess.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no kill or timeout calls such as the library's killRunningProcesses and setTimeout; a
 * started process runs until it exits.
 */
public class FFmpeg {
    private static FFmpeg instance;
    private volatile Process process;

    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Only looks for an executable ffmpeg on the PATH and never throws. The library instead loads
     * its bundled binary for the device's CPU and throws FFmpegNotSupportedException for CPUs it
     * does not support.
     */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        boolean found = false;
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            found |= new File(dir, "ffmpeg").canExecute();
        }
        final boolean onPath = found;
        handler.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onPath) {
                    handler.onSuccess();
                } else {
                    handler.onFailure();
                }
                handler.onFinish();
            }
        });
    }

    public void execute(String[] cmd, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (process != null) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(cmd));
        handler.onStart();
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            finish(handler, false, e.toString());
            return;
        }
        final Process running = process;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                StringBuilder line = new StringBuilder();
                int status;
                try (Reader in = new InputStreamReader(running.getInputStream(), StandardCharsets.UTF_8)) {
                    for (int c; (c = in.read()) != -1; ) {
                        if (c != '\r' && c != '\n') {
                            line.append((char) c);
                        } else if (line.length() > 0) {
                            progress(handler, output, line);
                        }
                    }
                    if (line.length() > 0) {
                        progress(handler, output, line);
                    }
                    status = running.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e).append('\n');
                    running.destroy();
                    status = -1;
                }
                process = null;
                finish(handler, status == 0, output.toString());
            }
        }, "ffmpeg").start();
    }

    private void progress(final ExecuteBinaryResponseHandler handler, StringBuilder output, StringBuilder line) {
        final String text = line.toString();
        line.setLength(0);
        output.append(text).append('\n');
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onProgress(text);
            }
        });
    }

    private void finish(final ExecuteBinaryResponseHandler handler, final boolean success, final String output) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    handler.onSuccess(output);
                } else {
                    handler.onFailure(output);
                }
                handler.onFinish();
            }
        });
    }
}
