package xml.namespace.writer;

import app.collections2.ResizableArray;

/**
 * A handler of schema validation events, and the chain of handlers it hands each event on to.
 * A handler gives its code under one name of each group (invoke, handle, handleEvent;
 * getDelegateId, getName); the other names answer through it. Unless a handler gives its own,
 * an event goes to the handlers of invocationList in order.
 */
public class ValidationEventHandler {
    public final ResizableArray<ValidationEventHandler> invocationList = new ResizableArray<ValidationEventHandler>();

    public void invoke(Object sender, SchemaErrorWrapper args) {
        handle(sender, args);
    }

    /** invoke */
    public void handle(Object sender, SchemaErrorWrapper args) {
        handleEvent(sender, args);
    }

    /** invoke */
    public void handleEvent(Object sender, SchemaErrorWrapper args) {
        for (int i = 0; i < invocationList.size(); i++)
            invocationList.getAt(i).invoke(sender, args);
    }

    /** The name of the handler's method. */
    public String getDelegateId() {
        return getClass().getName();
    }

    /** getDelegateId */
    public String getName() {
        return getDelegateId();
    }
}
