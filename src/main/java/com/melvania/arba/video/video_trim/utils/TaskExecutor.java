/*
 * Runs Runnable tasks after a delay in milliseconds. A single scheduler thread waits out each
 * delay and then passes the task to a shared cached pool, or, when the task names a serial, to a
 * single-thread executor kept for that name. Tasks with a null or empty serial run in parallel.
 */
package com.melvania.arba.video.video_trim.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks off the UI thread once their delay has passed. Tasks that name the same serial run one
 * after another; the others run side by side.
 */
public final class TaskExecutor {

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * Guarded by synchronized on itself; one executor per serial name, created on first use and
     * kept from then on.
     */
    private static final Map<String, ExecutorService> SERIALS = new HashMap<>();

    private TaskExecutor() {
    }

    public static void execute(final Task task) {
        final ExecutorService executor;
        synchronized (SERIALS) {
            if (task.serial == null || task.serial.isEmpty()) {
                executor = POOL;
            } else {
                ExecutorService serial = SERIALS.get(task.serial);
                if (serial == null) {
                    serial = Executors.newSingleThreadExecutor();
                    SERIALS.put(task.serial, serial);
                }
                executor = serial;
            }
        }
        // The delay elapses on the scheduler thread, so waiting tasks take up no pool or serial
        // thread; only the handoff happens there.
        SCHEDULER.schedule(() -> executor.execute(task), task.delay, TimeUnit.MILLISECONDS);
    }

    public abstract static class Task implements Runnable {

        final String id;
        final long delay;
        final String serial;

        public Task(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
            this.serial = serial;
        }
    }
}
