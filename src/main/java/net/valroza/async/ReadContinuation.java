/*
 * Scheduled by AsyncOperation.runSend after a partial write; its step calls runReceiveFrom on the
 * same AsyncOperation.
 */
package net.valroza.async;

public class ReadContinuation extends AsyncSocket.AsyncContinuation
{
	public final AsyncSocket.AsyncOperation operation;

	public ReadContinuation(AsyncSocket.AsyncOperation operation)
	{
		this.operation = operation;
	}

	@Override
	public void execute()
	{
		this.operation.runReceiveFrom();
	}
}
