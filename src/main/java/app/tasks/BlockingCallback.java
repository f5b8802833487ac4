package app.tasks;

import java.util.concurrent.CountDownLatch;

/** A callback that can wait for an event. */
final class BlockingCallback implements OnSuccessListener, OnFailureListener {

    private final CountDownLatch latch = new CountDownLatch(1);

    /** Creates the blocker. */
    BlockingCallback() {}

    /** Releases the latch. */
    @Override
    public final void onSuccess(Object result) {
        latch.countDown();
    }

    /** Releases the latch. */
    @Override
    public final void onFailure(Exception exception) {
        latch.countDown();
    }

    /** Waits for the latch to be released. */
    public final void await() throws InterruptedException {
        latch.await();
    }
}
