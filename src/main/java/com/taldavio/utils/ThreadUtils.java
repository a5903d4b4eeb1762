/*
 * Holds the app's threading: two bounded pools, a Handler on the main thread and a Handler on an
 * "internal" HandlerThread. init() must run first and on the UI thread, because every post method
 * and getter uses the fields it fills. When a pool's queue is full, the rejection handler passes
 * the task to the internal thread, which waits to queue it instead of dropping it.
 */
package com.taldavio.utils;

import android.os.Handler;
import android.os.HandlerThread;


import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程管理
 *
 */
public class ThreadUtils {

    private static Handler uiHandler;
    private static Handler internalHandler;

    /**
     * 任务被拒绝时的回调
     */
    private static RejectedExecutionHandler rejectionHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(final Runnable task, final ThreadPoolExecutor executor) {
            // 队列已满, 加入队列失败
            // 转移到内部线程处理, 阻塞加入队列
            ThreadUtils.postToInternal(new Runnable() {
                @Override
                public void run() {
                    try {
                        // put waits for free space. While a pool stays full, every later message
                        // to the internal thread queues behind this one.
                        executor.getQueue().put(task);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private static ScheduledThreadPoolExecutor scheduledExecutor =
            new ScheduledThreadPoolExecutor(1);

    /**
     * 需要在UI线程运行的任务调用此方法加入消息队列
     *
     * @param runnable UI线程需要运行的任务
     */
    public static void postToUi(Runnable runnable) {
        uiHandler.post(runnable);
    }


    /**
     * 需要在内部线程运行的任务调用此方法加入消息队列
     *
     * @param runnable 内部线程需要运行的任务
     */
    public static void postToInternal(final Runnable runnable) {
        internalHandler.post(runnable);
    }

    /**
     * 需要在内部线程运行的任务调用此方法加入消息队列
     *
     * @param runnable  内部线程需要运行的任务
     * @param delayInMs 任务加入队列的延时(单位: 毫秒)
     */
    public static void postToInternalDelayed(final Runnable runnable, int delayInMs) {
        internalHandler.postDelayed(runnable, delayInMs);
    }

    /**
     * 需要在UI线程运行的任务调用此方法加入消息队列
     *
     * @param runnable  UI线程需要运行的任务
     * @param delayInMs 任务加入队列的延时(单位: 毫秒)
     */
    public static void postToUiDelayed(final Runnable runnable, int delayInMs) {
        uiHandler.postDelayed(runnable, delayInMs);
    }

    private static ExecutorService genericExecutor;
    private static ExecutorService backgroundExecutor;

    /**
     * 调用此方法获取通用线程池
     *
     * @return 通用线程池
     */
    public static ExecutorService getGenericExecutor() {
        return genericExecutor;
    }

    public static ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    private static HandlerThread internalThread;

    public static void init() {
        ThreadCheckUtils.ensureUiThread();

        ThreadFactory tf = new ThreadFactory() {
            // The same factory serves both pools, so this count runs across them. Background
            // threads are also named generic-pool-N.
            int counter = 0;

            @Override
            public Thread newThread(Runnable runnable) {
                counter++;
                Thread thread = new Thread(runnable, "generic-pool-" + counter);
                thread.setDaemon(false);
                thread.setPriority(3);
                return thread;
            }
        };

        int coreCount = Runtime.getRuntime().availableProcessors();
        // With 4 processors, the generic pool keeps 4 core threads and queues up to 128 tasks.
        // Only when the queue is full does it grow toward 128 threads, and after that tasks go to
        // the rejection handler.
        int queueSize = coreCount * 32;

        // For pool
        genericExecutor = new ThreadPoolExecutor(coreCount, queueSize,
                15L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(queueSize), tf, rejectionHandler);

        // For background operation
        backgroundExecutor = new ThreadPoolExecutor(5, 10,
                15L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(queueSize), tf, rejectionHandler);

        // A Handler made with no looper binds to the calling thread's looper, which ensureUiThread
        // above has just checked is the main one.
        uiHandler = new Handler();

        // Create / Start internal thread
        internalThread = new HandlerThread("internal");
        internalThread.setPriority(4);
        internalThread.start();
        // getLooper waits until the thread has prepared its looper, so start() must come before
        // this line.
        internalHandler = new Handler(internalThread.getLooper());
    }

    public static void shutdown() {
        // The pool finishes tasks already queued but takes no new ones. quit() drops internal
        // messages that have not yet been handled.
        genericExecutor.shutdown();
        internalThread.quit();
    }


}
