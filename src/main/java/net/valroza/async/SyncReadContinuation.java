/*
 * Started by beginSend for the head of sendQueue; execute runs runReceive once and does not use
 * the stored socket.
 */
package net.valroza.async;

public class SyncReadContinuation extends AsyncSocket.AsyncContinuation
{
	public final AsyncSocket socket;
	public final AsyncSocket.AsyncOperation operation;

	public SyncReadContinuation(AsyncSocket socket, AsyncSocket.AsyncOperation operation)
	{
		this.socket = socket;
		this.operation = operation;
	}

	@Override
	public void execute()
	{
		this.operation.runReceive();
	}
}
