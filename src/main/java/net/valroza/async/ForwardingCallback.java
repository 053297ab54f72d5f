package net.valroza.async;

/**
 * Continuation that runs the send step of an asynchronous socket operation
 */
public class ForwardingCallback extends AsyncSocket.AsyncContinuation
{
	public final AsyncSocket.AsyncOperation step;

	public ForwardingCallback(AsyncSocket.AsyncResult cancellation, AsyncSocket.AsyncOperation step) 
	{
		this.step = step;
	}
	
    /**
     * Each call runs the send step of the operation stored at construction.
     */
    @Override
    public void execute()
    {
    	this.step.runSend();
    }
}
