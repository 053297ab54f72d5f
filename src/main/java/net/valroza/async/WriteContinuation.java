/*
 * Started by beginReceive for the head of receiveQueue; execute runs runSend, which may schedule
 * further steps itself.
 */
package net.valroza.async;

public class WriteContinuation extends AsyncSocket.AsyncContinuation
{
	public final AsyncSocket socket;
	public final AsyncSocket.AsyncOperation operation;

	public WriteContinuation(AsyncSocket socket, AsyncSocket.AsyncOperation operation)
	{
		this.socket = socket;
		this.operation = operation;
	}

	@Override
	public void execute()
	{
		this.operation.runSend();
	}
}
