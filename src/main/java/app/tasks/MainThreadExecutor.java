package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** An executor for use on the main thread. */
final class MainThreadExecutor implements Executor {

  private final Handler handler = new Handler(Looper.getMainLooper());

  /** Creates the executor. */
  public MainThreadExecutor() {}

  /** Executes a runnable on the main thread. */
  @Override
  public final void execute(Runnable runnable) {
    handler.post(runnable);
  }
}
