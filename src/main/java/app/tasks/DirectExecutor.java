package app.tasks;

import java.util.concurrent.Executor;

/** An executor for use from within a runnable. */
final class DirectExecutor implements Executor {

  /** Runs the runnable immediately on the current thread. */
  @Override
  public final void execute(Runnable runnable) {
    runnable.run();
  }
}
