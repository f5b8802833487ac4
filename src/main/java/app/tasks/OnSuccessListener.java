package app.tasks;

/**
 * Listener for Task successes.
 *
 * @param <ResultT> the result type
 */
public interface OnSuccessListener<ResultT> {

  void onSuccess(ResultT result);
}
