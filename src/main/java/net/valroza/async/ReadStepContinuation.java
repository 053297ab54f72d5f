/*
 * Scheduled by runReceiveFrom itself while bytes remain, so each step re-enters runReceiveFrom
 * with the advanced offset and size.
 */
package net.valroza.async;

public class ReadStepContinuation extends AsyncSocket.AsyncContinuation
{
	public final AsyncSocket.AsyncOperation operation;

	public ReadStepContinuation(AsyncSocket.AsyncOperation operation)
	{
		this.operation = operation;
	}

	@Override
	public void execute()
	{
		this.operation.runReceiveFrom();
	}
}
