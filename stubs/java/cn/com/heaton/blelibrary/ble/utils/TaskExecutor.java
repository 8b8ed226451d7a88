package cn.com.heaton.blelibrary.ble.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for TaskExecutor of the BLE library (cn.com.heaton.blelibrary, not served): submit runs
 * on a background pool, executeTaskSerially one task after another on a single thread.
 */
public class TaskExecutor {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    public static void submit(Runnable task) {
        POOL.execute(task);
    }

    public static void executeTaskSerially(Runnable task) {
        SERIAL.execute(task);
    }
}
