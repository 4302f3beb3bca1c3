/*
 * Lazily builds two process-wide executors for message traffic, using double-checked locking on
 * the class. The receive pool queues up to 500 tasks. The send pool hands each task straight to a
 * thread. Both share one thread factory and CallerRunsPolicy, so a task the pool cannot take runs
 * on the submitting thread.
 */
package com.my.easy.kaka.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is clamped to 2..4: 8 CPUs give min(7,4) = 4, while 2 CPUs give min(1,4) = 1,
     * raised to 2.
     */
    private static final int defaultReceiveCoreSize = Math.max(2, Math.min(cpuCount - 1, 4));
    private static final int defaultReceiveMaxSize = cpuCount * 2 + 1;
    /**
     * Receive threads grow past the core size only once these 500 slots are full; past
     * receiveMaxSize as well, the caller runs the task.
     */
    private static BlockingQueue<Runnable> receiveQueue = new ArrayBlockingQueue<>(500);
    private static RejectedExecutionHandler rejectionPolicy = new ThreadPoolExecutor.CallerRunsPolicy();
    private static ThreadPoolExecutor collectExecutor;
    private static int receiveCoreSize = defaultReceiveCoreSize;
    private static int receiveMaxSize = defaultReceiveMaxSize;
    private static int receiveKeepAlive = 30;

    private static BlockingQueue linkedQueue = new LinkedBlockingQueue();
    private static ThreadPoolExecutor sendExecutor;
    /**
     * With core size 0 and a SynchronousQueue, each task needs an idle thread or a new one, up to
     * 200; beyond that the caller runs it, and idle threads end after 30 seconds.
     */
    private static int sendCoreSize = 0;
    private static int sendMaxSize = 200;
    private static int sendKeepAlive = 30;
    private static BlockingQueue sendQueue = new SynchronousQueue();

    private static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadIndex = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "myThreadPool thread:" + threadIndex.getAndIncrement());
        }
    };


    private ThreadPools(){}

    public static ThreadPoolExecutor getReceiveExecutor(){
        if(null == collectExecutor){
            synchronized(ThreadPools.class){
                if(null == collectExecutor){
                    collectExecutor = new NamedThreadPoolExecutor("接收消息线程",receiveCoreSize,receiveMaxSize,receiveKeepAlive,TimeUnit.SECONDS,receiveQueue,threadFactory,rejectionPolicy);
                }
            }
        }
        // Set on every call, so even core receive threads exit after 30 idle seconds; the send
        // pool has no core threads and needs no such setting.
        collectExecutor.allowCoreThreadTimeOut(true);
        return collectExecutor;
    }

    public static ThreadPoolExecutor getSendExecutor(){
        if(null == sendExecutor){
            synchronized(ThreadPools.class){
                if(null == sendExecutor){
                    sendExecutor = new NamedThreadPoolExecutor("发送消息线程",sendCoreSize,sendMaxSize,sendKeepAlive,TimeUnit.SECONDS,sendQueue,threadFactory,rejectionPolicy);
                }
            }
        }
        return sendExecutor;
    }



}
