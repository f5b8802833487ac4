package app.tasks;

import androidx.annotation.NonNull;

/**
 * Listens for failure of a {@link Task} and delegates to a {@link OnFailureListener}.
 */
final class OnFailureRunnable implements Runnable {

  final Task task;
  final OnFailureListenerWrapper listenerWrapper;

  /** Constructs an instance. */
  OnFailureRunnable(@NonNull OnFailureListenerWrapper listenerWrapper, @NonNull Task task) {
    this.listenerWrapper = listenerWrapper;
    this.task = task;
  }

  /**
   * Delegates to the listener if not null.
   */
  @Override
  public final void run() {
    synchronized (listenerWrapper.lock) {
      if (listenerWrapper.listener != null) {
        listenerWrapper.listener.onFailure(task.getException());
      }
    }
  }
}
