package app.tasks;

/**
 * Listener for Task completion.
 *
 * @param <ResultT> the result type
 */
public interface OnCompleteListener<ResultT> {

    void onComplete(Task<ResultT> task);
}
