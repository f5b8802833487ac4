package app.tasks;

import androidx.annotation.NonNull;

/** A listener for task completion. */
interface TaskListener<ResultT> {

  /**
   * Called when a {@link Task} completes. Implementations should check to determine if the task
   * succeeded or failed and act accordingly.
   */
  void onComplete(@NonNull Task<ResultT> task);
}
