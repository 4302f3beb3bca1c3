/*
 * A ThreadPoolExecutor that only adds a fixed name; all pool behaviour comes from the superclass
 * arguments, passed through unchanged.
 */
package com.my.easy.kaka.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A ThreadPoolExecutor that carries a name (shown by toString) for the pools of ThreadPools.
 */
public class NamedThreadPoolExecutor extends ThreadPoolExecutor {
    private final String name;

    public NamedThreadPoolExecutor(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                   BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Puts the name before the superclass text of pool state, thread and task counts, so log
        // lines tell the pools apart.
        return name + " " + super.toString();
    }
}
