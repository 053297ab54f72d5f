/*
 * Wraps completion of an asynchronous socket result in an Action. invoke ignores its argument and
 * calls complete on the result stored at construction.
 */
package net.valroza.async;

import app.concurrent.Action;

/**
 * Action that completes an asynchronous socket result
 */
public class SocketCompletionTask extends Action 
{
	public final AsyncSocket.AsyncResult operation;
	
	public SocketCompletionTask(AsyncSocket.AsyncResult cancellation, AsyncSocket.AsyncResult operation) 
	{
		super();
		this.operation = operation;
	}
	
    @Override
    public void invoke(Object argument)
    {
    	this.operation.complete();
    }
}
