/*
 * Observer that passes every result it receives to ResultDispatcher.dispatch, together with the
 * dispatcher it was built for.
 */
package crypto.cipher;

import app.text.Describable;
import app.text.ResultObserverBase;

public class ActionForwarder extends ResultObserverBase {
    public final ResultDispatcher owner;

    @Override
    public void onResult(Describable state) {
        ResultDispatcher.dispatch(owner, state);
    }

    public ActionForwarder(ResultDispatcher owner) {
        this.owner = owner;
    }
}
