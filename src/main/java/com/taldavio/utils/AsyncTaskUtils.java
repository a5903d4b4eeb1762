/*
 * Starts the given task on AsyncTask.THREAD_POOL_EXECUTOR and returns it. As with any AsyncTask, a
 * task can run only once.
 */
package com.taldavio.utils;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks on the shared thread pool instead of the serial default, so that one slow task
 * does not hold back the others.
 */
public class AsyncTaskUtils {

    @SafeVarargs
    public static <P> AsyncTask<P, ?, ?> execute(AsyncTask<P, ?, ?> task, P... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
