package com.brirozo.dipper.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The stub backend for the tests: one server a JVM, started on a free loopback port before the app's
 * classes are used (DipperLiveApi reads the dipper.api setting once), and helpers that run the main looper
 * while replies come in over the network.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("dipper.api", server.baseUrl());
        }
        enableButterKnifeClicks();
        return server;
    }

    /**
     * ButterKnife's click listeners ignore clicks until a runnable they post re-enables them (a static flag).
     * Robolectric drops that runnable when a test ends right after a click, which would leave every later
     * ButterKnife click in the JVM ignored; so each test starts with clicks enabled.
     */
    private static void enableButterKnifeClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (advancing its clock) until the condition holds; fails after 10 s of real time. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            idle(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle(Duration.ZERO);
    }

    /** Runs the main looper for the given time of its clock. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
