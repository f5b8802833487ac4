package app.tasks;

import androidx.annotation.NonNull;

import common.Checks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Utility methods for the {@link Task} API. */
public final class Tasks {

    /** Creates a Task that is already completed successfully with the given result. */
    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        TaskImpl<ResultT> task = new TaskImpl<>();

        task.setResult(result);
        return task;
    }

    /**
     * Blocks until the specified Task has completed. If it is successful, the Task's result will be
     * returned. Otherwise, an {@link ExecutionException} is thrown.
     */
    public static <ResultT> ResultT await(@NonNull Task<ResultT> task)
            throws ExecutionException, InterruptedException {
        Checks.checkNotNull(task, "Task must not be null");

        if (task.isComplete()) {
            return getResultOrThrow(task);
        }

        BlockingCallback blocker = new BlockingCallback();
        addBlockingListener(task, blocker);
        blocker.await();

        return getResultOrThrow(task);
    }

    /** Creates a Task that is already completed exceptionally with the given exception. */
    public static <ResultT> Task<ResultT> forException(Exception exception) {
        TaskImpl<ResultT> task = new TaskImpl<>();
        task.setException(exception);
        return task;
    }

    private static <ResultT> ResultT getResultOrThrow(@NonNull Task<ResultT> task)
            throws ExecutionException {
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    private static void addBlockingListener(Task<?> task, BlockingCallback blocker) {
        Executor executor = TaskExecutors.directExecutor;
        task.addOnSuccessListener(executor, blocker);
        task.addOnFailureListener(executor, blocker);
    }
}
