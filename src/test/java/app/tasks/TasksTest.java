/*
 * Checks Tasks and TaskCompletionSource. await returns a result or throws the failure as the cause
 * of an ExecutionException, and it blocks until another thread completes the task. Listeners run
 * on the executor they are given, while one added without an executor runs only once the main
 * looper is idled. The first completion wins.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    private final List<String> log = new ArrayList<>();
    /**
     * Logs "executor" and then runs the listener inline, so the log shows both that the executor
     * was used and when the listener ran.
     */
    private final Executor recording = runnable -> {
        log.add("executor");
        runnable.run();
    };

    @Test
    public void awaitReturnsResultOrThrowsTheCause() throws Exception {
        assertEquals("done", Tasks.await(Tasks.forResult("done")));

        Exception boom = new Exception("boom");
        ExecutionException thrown = assertThrows(ExecutionException.class,
                () -> Tasks.await(Tasks.<String>forException(boom)));
        // The cause is the original exception itself, not a wrapper of it.
        assertSame(boom, thrown.getCause());
    }

    @Test(timeout = 10_000)
    public void awaitBlocksUntilAnotherThreadSetsTheResult() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Thread waiter = Thread.currentThread();
        Thread setter = new Thread(() -> {
            // Spins until the test thread is parked in await, so the result is set while it really
            // waits rather than before.
            while (waiter.getState() != Thread.State.WAITING) {
                Thread.onSpinWait();
            }
            source.setResult("late");
        });
        // A daemon thread cannot keep the JVM alive if the test times out.
        setter.setDaemon(true);
        setter.start();
        assertEquals("late", Tasks.await(source.getTask()));
        setter.join();
    }

    @Test
    public void listenersRunOnTheirExecutors() {
        TaskCompletionSource<String> ok = new TaskCompletionSource<>();
        ok.getTask()
                .addOnSuccessListener(recording, result -> log.add("success " + result))
                .addOnFailureListener(recording, e -> log.add("failure"))
                .addOnCompleteListener(task -> log.add("complete " + task.getResult()));
        ok.setResult("r");
        // The success listener ran inline, but the complete listener has no executor and has not
        // run yet.
        assertEquals(List.of("executor", "success r"), log);
        // Draining the main looper lets the queued complete listener run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("executor", "success r", "complete r"), log);

        log.clear();
        Exception boom = new Exception("boom");
        TaskCompletionSource<String> bad = new TaskCompletionSource<>();
        bad.getTask()
                .addOnSuccessListener(recording, result -> log.add("success"))
                .addOnFailureListener(recording, e -> log.add("failure " + e.getMessage()));
        bad.setException(boom);
        // Only the failure listener fires, and the success one is skipped.
        assertEquals(List.of("executor", "failure boom"), log);
        assertFalse(bad.getTask().isSuccessful());
        assertSame(boom, bad.getTask().getException());

        log.clear();
        // A listener added after completion still runs at once through its executor.
        Tasks.forResult("now").addOnSuccessListener(recording, result -> log.add("late " + result));
        assertEquals(List.of("executor", "late now"), log);
    }

    @Test
    public void completingTwiceKeepsTheFirstOutcome() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult("first");
        // After a result is set, the try-setters do nothing, while the plain setter throws.
        source.trySetResult("second");
        source.trySetException(new Exception("late"));
        assertEquals("first", source.getTask().getResult());
        assertTrue(source.getTask().isSuccessful());
        IllegalStateException again = assertThrows(IllegalStateException.class,
                () -> source.setResult("third"));
        assertEquals("Task is already complete", again.getMessage());

        Exception boom = new Exception("boom");
        TaskRuntimeException wrapped = assertThrows(TaskRuntimeException.class,
                () -> Tasks.forException(boom).getResult());
        assertSame(boom, wrapped.getCause());
    }
}
