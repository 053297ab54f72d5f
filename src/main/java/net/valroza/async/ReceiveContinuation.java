/*
 * Created by AsyncResult.complete when the next queued entry has kind 5; the result argument is
 * ignored, and execute runs runReceiveFrom.
 */
package net.valroza.async;

public class ReceiveContinuation extends AsyncSocket.AsyncContinuation
{
	public final AsyncSocket.AsyncOperation operation;

	public ReceiveContinuation(AsyncSocket.AsyncResult result, AsyncSocket.AsyncOperation operation)
	{
		this.operation = operation;
	}

	@Override
	public void execute()
	{
		this.operation.runReceiveFrom();
	}
}
