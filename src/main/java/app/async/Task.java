/*
 * Abstract unit of background work that carries a config, a callback and caller state; subclasses
 * put the work in execute, which TaskRunner calls.
 */
package app.async;

import app.text.MemberInfoBase;
import app.text.AsyncCallback;

public abstract class Task<T> {
    public final MemberInfoBase config;
    public final AsyncCallback handle;
    public final Object state;

    public Task(MemberInfoBase cfg, AsyncCallback handle, Object state) {
        this.config = cfg;
        this.handle = handle;
        this.state = state;
    }

    public abstract void execute();
}
