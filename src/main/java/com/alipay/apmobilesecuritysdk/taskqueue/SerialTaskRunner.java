/*
 * Runs queued tasks one at a time, in submission order, on one background thread that starts on
 * demand and exits once the list is empty.
 */
package com.alipay.apmobilesecuritysdk.taskqueue;

import java.util.LinkedList;

public final class SerialTaskRunner {
    private static SerialTaskRunner instance = new SerialTaskRunner();
    Thread workerThread = null;
    /**
     * Read and changed only while holding this object's lock, by execute and the worker thread.
     */
    LinkedList<Runnable> tasks = new LinkedList<>();

    public static SerialTaskRunner getInstance() {
        return instance;
    }

    // Queues the task and starts a worker thread if none is running.
    public final synchronized void execute(Runnable runnable) {
        this.tasks.add(runnable);
        if (this.workerThread == null) {
            this.workerThread = new Thread(new QueueWorker(this));
            this.workerThread.start();
        }
    }
}
