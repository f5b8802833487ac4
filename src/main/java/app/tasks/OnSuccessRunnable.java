package app.tasks;

import androidx.annotation.NonNull;

/**
 * Listens for success of a {@link Task} and delegates to a {@link OnSuccessListener}.
 */
final class OnSuccessRunnable implements Runnable {

  final Task task;
  final OnSuccessListenerWrapper listenerWrapper;

  /** Constructs an instance. */
  OnSuccessRunnable(@NonNull OnSuccessListenerWrapper listenerWrapper, @NonNull Task task) {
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
        listenerWrapper.listener.onSuccess(task.getResult());
      }
    }
  }
}
