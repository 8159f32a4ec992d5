package com.alipay.apmobilesecuritysdk.taskqueue;

import android.os.Process;

final class QueueWorker implements Runnable {
    final SerialTaskRunner runner;

    QueueWorker(SerialTaskRunner serialTaskRunner) {
        this.runner = serialTaskRunner;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            while (true) {
                Runnable runnable;
                // Under the runner's lock, which execute holds too: the worker is cleared in the
                // same step that finds the list empty, so a task queued meanwhile starts a new one.
                synchronized (this.runner) {
                    if (this.runner.tasks.isEmpty()) {
                        this.runner.workerThread = null;
                        return;
                    }
                    runnable = this.runner.tasks.get(0);
                    this.runner.tasks.remove(0);
                }
                if (runnable != null) {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        // A failed task is reported, and the tasks after it still run.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Cleared on any other exit, unless a new worker has already taken over, so the next
            // execute starts a new worker.
            synchronized (this.runner) {
                if (this.runner.workerThread == Thread.currentThread()) {
                    this.runner.workerThread = null;
                }
            }
        }
    }
}
