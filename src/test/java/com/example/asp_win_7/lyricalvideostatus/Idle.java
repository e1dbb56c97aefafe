package com.example.asp_win_7.lyricalvideostatus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives Robolectric's paused main looper while network, ffmpeg and download results arrive. */
public final class Idle {
    private Idle() {
    }

    /** Runs the main looper in small steps until the condition holds; fails after the timeout. */
    public static void until(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
        }
        step();
    }

    /** Lets due tasks and a couple of frames run, with a short real pause for worker threads. */
    public static void step() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
