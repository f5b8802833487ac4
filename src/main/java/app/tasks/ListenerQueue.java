package app.tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

/** A queue of {@link TaskListener} instances that can be drained by one thread. */
final class ListenerQueue<ResultT> {

    private Queue<TaskListener<ResultT>> listeners;
    @GuardedBy("lock")
    private boolean isDraining;

    private final Object lock = new Object();

    /** Adds a new listener to be drained. */
    public final void addListener(@NonNull TaskListener<ResultT> listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayDeque<>();
            }
            listeners.add(listener);
        }
    }

    /**
     * Drains any queued listeners.
     *
     * <p>If called while listeners are being drained, subsequent calls to this method will do
     * nothing.
     */
    public final void notifyListeners(@NonNull Task<ResultT> task) {
        synchronized (lock) {
            if (listeners == null || isDraining) {
                return;
            }
            isDraining = true;
        }

        while (true) {
            TaskListener<ResultT> listener;
            synchronized (lock) {
                listener = listeners.poll();
                if (listener == null) {
                    isDraining = false;
                    return;
                }
            }

            listener.onComplete(task);
        }
    }
}
