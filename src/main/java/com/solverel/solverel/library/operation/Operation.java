package com.solverel.solverel.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.solverel.solverel.debug.log.DpsLog;
import com.solverel.solverel.debug.log.DpsLogCategory;
import com.solverel.solverel.utils.concurrent.BackgroundExecutor;

import java.util.UUID;

/**
 * A unit of work on the library. OperationFactory creates it through the graph, calls
 * postConstruct and starts it; a failure of doWork is logged.
 *
 * @param <T> what the work produces.
 */
public abstract class Operation<T> implements Runnable {
    @DatabaseField(id = true, columnName = "id")
    private String _id = UUID.randomUUID().toString();

    /**
     * The owner of this operation, passed to the model changes the operation makes.
     */
    protected Object _key;

    private final boolean _runInBackground;
    private volatile boolean _cancelled = false;
    private volatile boolean _finished = false;

    /**
     * @param runInBackground whether start runs the work on the executor or on the calling
     *                        thread.
     */
    protected Operation(boolean runInBackground) {
        _runInBackground = runInBackground;
    }

    /**
     * Called once the graph has injected the operation.
     */
    public void postConstruct() {
    }

    public void setOwner(Object owner) {
        _key = owner;
    }

    protected abstract void doWork() throws Throwable;

    public String getId() {
        return _id;
    }

    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    public boolean isFinished() {
        return _finished;
    }

    public void start(BackgroundExecutor executor) {
        if (_runInBackground) {
            executor.execute(this);
        } else {
            run();
        }
    }

    @Override
    public void run() {
        try {
            if (!_cancelled) {
                doWork();
            }
        } catch (Throwable t) {
            DpsLog.e(DpsLogCategory.OPERATION, t, "%s failed", getClass().getSimpleName());
        } finally {
            _finished = true;
        }
    }
}
