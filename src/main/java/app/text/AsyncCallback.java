package app.text;

/**
 * Called when an asynchronous operation completes, with the result of that operation.
 */
public interface AsyncCallback {
    void invoke(Describable result);
}
