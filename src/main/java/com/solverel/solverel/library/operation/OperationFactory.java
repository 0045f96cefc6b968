/*
 * Builds operations from the object graph so their fields get injected, then calls postConstruct
 * before returning them. start hands an operation to the shared background executor, or runs it on
 * the calling thread when it isn't set to run in background.
 */
package com.solverel.solverel.library.operation;

import com.solverel.solverel.utils.concurrent.BackgroundExecutor;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * Creates operations through the graph and starts them on the background executor.
 */
public class OperationFactory {
    @Inject ObjectGraph _graph;
    @Inject BackgroundExecutor _backgroundExecutor;

    @Inject
    public OperationFactory() {
    }

    public <T extends Operation<?>> T create(Class<T> type) {
        T operation = _graph.get(type);
        operation.postConstruct();
        return operation;
    }

    public <T extends Operation<?>> T start(T operation) {
        operation.start(_backgroundExecutor);
        return operation;
    }
}
