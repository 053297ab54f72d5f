package net.valroza.async;

import app.net.EndPoint;

/**
 * Continuation that performs a receive-from call and completes the result
 * with the received byte count or the failure
 */
public class SocketCallTask extends AsyncSocket.AsyncContinuation 
{
	public final AsyncSocket.AsyncOperation step;
	
	public SocketCallTask(AsyncSocket.AsyncResult cancellation, AsyncSocket.AsyncOperation step) 
	{
		this.step = step;
	}
	
    @Override
    public void execute()
    {
    	AsyncSocket.AsyncOperation operation = this.step;
    	int total;
    	try
    	{
    		// the end point is passed by reference and updated by the call
    		EndPoint[] endPointRef = { operation.result.endPoint };
    		total = AsyncSocket.receiveFrom(operation.result.socket, operation.result.buffer,
    				operation.result.offset, operation.result.size, operation.result.socketFlags, endPointRef);
    		// Copy back whatever end point the call stored in the array slot.
    		operation.result.endPoint = endPointRef[0];
    	}
    	catch (RuntimeException e)
    	{
    		// On failure the exception is recorded and the result completes without a total or an
    		// updated end point.
    		AsyncSocket.AsyncResult result = operation.result;
    		result.exception = e;
    		result.complete();
    		return;
    	}
    	AsyncSocket.AsyncResult result = operation.result;
    	result.total = total;
    	result.complete();
    }
}
