package app.tasks;

import java.util.concurrent.Executor;

/**
 * Represents the asynchronous completion and result values of a lengthy operation.
 *
 * @param <ResultT> the result type
 */
public abstract class Task<ResultT> {

  /** Registers a listener to be invoked when the task is complete. */
  public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

  /** Registers a listener to be invoked when the task succeeds. */
  public abstract Task<ResultT> addOnSuccessListener(
      Executor executor, OnSuccessListener<? super ResultT> listener);

  /** Registers a listener to be invoked when the task fails. */
  public abstract Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener);

  /**
   * Returns the Exception that caused the Task to fail. Returns {@code null} if the Task is not yet
   * complete, or if the Task completed successfully.
   */
  public abstract Exception getException();

  /**
   * Returns the result of the Task. If the task failed, a {@link TaskRuntimeException} wrapping
   * its exception will be thrown.
   */
  public abstract ResultT getResult();

  /**
   * Returns {@code true} if the Task is complete; {@code false} otherwise. A Task is complete if it
   * succeeded or failed.
   */
  public abstract boolean isComplete();

  /** Returns {@code true} if the Task succeeded; {@code false} otherwise. */
  public abstract boolean isSuccessful();
}
