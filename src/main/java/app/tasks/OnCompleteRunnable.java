package app.tasks;

import androidx.annotation.NonNull;

/** Listens for completion of a {@link Task} and delegates to a {@link OnCompleteListener}. */
final class OnCompleteRunnable implements Runnable {

    final Task task;
    final OnCompleteListenerWrapper listenerWrapper;

    /** Constructs an instance. */
    OnCompleteRunnable(@NonNull OnCompleteListenerWrapper listenerWrapper, @NonNull Task task) {
        this.listenerWrapper = listenerWrapper;
        this.task = task;
    }

    /** Delegates to the listener if not null. */
    @Override
    public final void run() {
        synchronized (listenerWrapper.lock) {
            if (listenerWrapper.listener != null) {
                listenerWrapper.listener.onComplete(task);
            }
        }
    }
}
