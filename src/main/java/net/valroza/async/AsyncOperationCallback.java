/*
 * Wraps a socket continuation in a Task. The base Task receives the member info, callback and
 * state, and execute just runs the stored continuation.
 */
package net.valroza.async;

import app.async.Task;
import app.text.AsyncCallback;
import app.text.MemberInfoBase;

/**
 * Task that runs a socket continuation when executed
 */
public class AsyncOperationCallback extends Task 
{
	public final AsyncSocket.AsyncContinuation callback;
	
    public AsyncOperationCallback(AsyncSocket.AsyncContinuation callback, MemberInfoBase type, AsyncCallback callee, Object state)
    {
    	super(type, callee, state);
    	this.callback = callback;
    }
    
    @Override
    public void execute()
    {
    	this.callback.execute();
    }
}
