/*
 * Wraps a TaskExecutor in a final field; MAIN_INSTANCE is one shared instance, created when the
 * class is initialized, using the main thread's Looper.
 */
package app.service.client;

import android.os.Looper;

import executor.TaskExecutor;

public final class MainHandler
{

    public static final MainHandler MAIN_INSTANCE = new MainHandler(new TaskExecutor(1), Looper.getMainLooper());
    public final TaskExecutor executor;

    public MainHandler(TaskExecutor taskexecutor, Looper looper)
    {
        executor = taskexecutor;
    }

}
