package app.tasks;

/** Base class for all Task-related exceptions. */
public abstract class TaskException extends RuntimeException {

  /** Constructs an instance with the given throwable. */
  public TaskException(Throwable throwable) {
    super(throwable);
  }

  /** Constructs an instance with the given message. */
  public TaskException(String message) {
    super(message);
  }
}
