package app.tasks;

/**
 * Listener for Task failures.
 *
 */
public interface OnFailureListener {

  void onFailure(Exception exception);
}
