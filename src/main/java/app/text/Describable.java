/*
 * Declares three accessors: a SignalEvent, a null flag and a source object.
 */
package app.text;

import app.concurrent.SignalEvent;

public interface Describable
{

    SignalEvent getTypeInfo();
    boolean isNull();
    Object getSource();
}
