/*
 * Runs Runnables on one static ThreadPoolExecutor shared by the whole process. The pool is sized
 * from the CPU count and uses threads with numbered names.
 */
package com.my.easy.kaka.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static int CORE_POOL_SIZE = cpuCount + 1;
    private static int maxPoolSize = cpuCount * 2 + 1;
    // 生命周期
    private static int keepAliveSeconds = 10 * 1000;
    // 任务队列: unbounded, so tasks past the busy threads wait their turn instead of being rejected
    private static BlockingQueue taskQueue = new LinkedBlockingQueue();
    // 线程创建工厂
    private static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadIndex = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // The atomic counter gives each thread a distinct number, "myThreadPool thread:0",
            // ":1" and so on.
            return new Thread(r, "myThreadPool thread:" + threadIndex.getAndIncrement());
        }
    };


    /**
     * keepAliveSeconds is 10*1000 = 10000 and is passed as MILLISECONDS, so the timeout is 10
     * seconds. With an unbounded LinkedBlockingQueue, extra tasks queue instead of adding threads,
     * so the pool stays at CORE_POOL_SIZE (e.g. 4 CPUs give 5) rather than growing to maxPoolSize
     * (9).
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, maxPoolSize, keepAliveSeconds, TimeUnit.MILLISECONDS, taskQueue, threadFactory);

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
