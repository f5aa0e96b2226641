/*
 * Runs the app's background Runnables on one shared, lazily built executor with a fixed number of
 * daemon threads. addTask wraps each Runnable in a Task holding its priority and an increasing
 * sequence number, and the executor's priority queue orders waiting Tasks by those two fields.
 */
package com.melbenex.ThreadPoll;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One pool for the app's background work. Waiting tasks run by priority (a
 * {@link RunnableWithPriority}'s own, NORMAL for a plain Runnable), equal priorities in the
 * order they were added.
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    private final ThreadPoolExecutor mExecutor;
    private final AtomicLong mSequence = new AtomicLong();

    private ThreadPoolManager() {
        // Between 2 and 4 threads: 8 processors give 4 and 1 processor gives 2. Core and maximum
        // are equal, so the pool never grows past this.
        int threads = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<>(16, new Comparator<Runnable>() {
            @Override
            public int compare(Runnable a, Runnable b) {
                // The casts hold because addTask is the only caller of execute and always passes a
                // Task.
                Task ta = (Task) a;
                Task tb = (Task) b;
                // With the operands reversed, the priority with the larger enum ordinal sorts
                // first.
                int byPriority = tb.priority.compareTo(ta.priority);
                if (byPriority != 0) {
                    return byPriority;
                }
                // The sequence breaks ties, because the queue alone keeps no order among equal
                // elements: tasks 3 and 7 of equal priority run 3 first.
                return ta.sequence < tb.sequence ? -1 : (ta.sequence == tb.sequence ? 0 : 1);
            }
        });
        mExecutor = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS, queue, new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "app-pool-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        // Idle threads, core ones included, end after 30 seconds and are created again for the
        // next task.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * Queues runnable; a null runnable is ignored.
     */
    public void addTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        RunnableWithPriority.Priority priority = RunnableWithPriority.Priority.NORMAL;
        if (runnable instanceof RunnableWithPriority && ((RunnableWithPriority) runnable).getPriority() != null) {
            priority = ((RunnableWithPriority) runnable).getPriority();
        }
        // A task that finds fewer threads than the core count starts a thread directly and skips
        // the queue, so only tasks that wait are ordered.
        mExecutor.execute(new Task(runnable, priority, mSequence.getAndIncrement()));
    }

    /**
     * Drops the tasks still waiting; running ones finish.
     */
    public void removeAllTask() {
        mExecutor.getQueue().clear();
    }

    private static final class Task implements Runnable {
        final Runnable runnable;
        final RunnableWithPriority.Priority priority;
        final long sequence;

        Task(Runnable runnable, RunnableWithPriority.Priority priority, long sequence) {
            this.runnable = runnable;
            this.priority = priority;
            this.sequence = sequence;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }
}
