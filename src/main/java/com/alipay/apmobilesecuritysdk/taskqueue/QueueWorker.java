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
            Process.setThreadPriority(0);
            while (!this.runner.tasks.isEmpty()) {
                Runnable runnable = (Runnable) this.runner.tasks.get(0);
                this.runner.tasks.remove(0);
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
        } finally {
            // Cleared on any exit so the next execute starts a new worker; tasks left after an
            // exception wait for that call.
            this.runner.workerThread = null;
        }
    }
}
