package app.tasks;

/** Unexpected runtime exception. */
public class TaskRuntimeException extends TaskException {

  /** Constructs an instance with the given cause. */
  public TaskRuntimeException(Throwable cause) {
    super(cause);
  }
}
