/*
 * Tests the shared SerialTaskRunner singleton: task order on one worker thread, a task queued just
 * as the worker drains, and recovery after a throwing task. Each test first calls idleRunner to
 * wait out a worker left by an earlier test. All tests share one instance and read its
 * workerThread field.
 */
package com.alipay.apmobilesecuritysdk.taskqueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SerialTaskRunner runs tasks in order on one background thread. */
@RunWith(RobolectricTestRunner.class)
public class SerialTaskRunnerTest {

    @Test
    public void runsQueuedTasksInOrderOnOneBackgroundThread() throws Exception {
        SerialTaskRunner runner = idleRunner();
        // started tells the test thread that task 0 is running, queued releases task 0, and done
        // counts all 20 tasks.
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch queued = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(20);
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final Set<Thread> threads = Collections.synchronizedSet(new HashSet<Thread>());
        for (int i = 0; i < 20; i++) {
            final int n = i;
            runner.execute(() -> {
                try {
                    // the first task holds the worker until every task is queued
                    if (n == 0) {
                        started.countDown();
                        queued.await(5, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                order.add(n);
                threads.add(Thread.currentThread());
                done.countDown();
            });
            // Queueing tasks 1 to 19 only after task 0 starts makes them pile up behind a busy
            // worker instead of each finding the runner idle.
            if (n == 0) {
                assertTrue(started.await(5, TimeUnit.SECONDS));
            }
        }
        queued.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 20; i++) {
            // The order must be exactly 0..19, e.g. order.get(5) == 5.
            assertEquals(i, (int) order.get(i));
        }
        // One thread that is not the test thread ran all 20 tasks, so execute never ran a task
        // inline.
        assertEquals(1, threads.size());
        assertFalse(threads.contains(Thread.currentThread()));
    }

    /** A task queued from another thread just as the worker finds the list empty still runs. */
    @Test
    public void aTaskQueuedAsTheListDrainsRunsWithoutALaterCall() throws Exception {
        SerialTaskRunner runner = idleRunner();
        final AtomicInteger done = new AtomicInteger(-1);
        // Each round waits for its task before queueing the next, so every execute lands while the
        // worker is ending; 20000 rounds make hitting the race likely.
        for (int i = 0; i < 20000; i++) {
            final int n = i;
            runner.execute(() -> done.set(n));
            long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(2);
            while (done.get() != n) {
                // A 2-second deadline per task turns a lost task into a failure instead of a hang.
                assertTrue("task " + n + " never ran", System.nanoTime() < end);
            }
        }
    }

    @Test
    public void aFailedTaskLeavesTheRunnerWorking() throws Exception {
        SerialTaskRunner runner = idleRunner();
        Thread failed;
        // The execute call and the workerThread read share one synchronized block, so the thread
        // captured is the one started for this throwing task.
        synchronized (runner) {
            runner.execute(() -> {
                throw new IllegalStateException("task failed");
            });
            failed = runner.workerThread;
        }
        // Waits up to 2 s for that worker to end from its exception.
        failed.join(2000);
        // The field must be cleared after the failure, so the next execute starts a fresh worker.
        assertEquals(null, runner.workerThread);
        final CountDownLatch ran = new CountDownLatch(1);
        runner.execute(ran::countDown);
        assertTrue(ran.await(2, TimeUnit.SECONDS));
    }

    /** The shared runner once a worker left by an earlier test has ended. */
    private static SerialTaskRunner idleRunner() throws InterruptedException {
        SerialTaskRunner runner = SerialTaskRunner.getInstance();
        // workerThread is read directly, which needs this test to be in the runner's package.
        Thread worker = runner.workerThread;
        if (worker != null) {
            // Waits up to 2 s; a worker still alive after that is returned anyway.
            worker.join(2000);
        }
        return runner;
    }
}
