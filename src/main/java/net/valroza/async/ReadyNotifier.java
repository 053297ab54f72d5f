package net.valroza.async;

/**
 * Continuation that runs the receive step of an asynchronous socket operation
 */
public class ReadyNotifier extends AsyncSocket.AsyncContinuation 
{
	public final AsyncSocket.AsyncOperation step;

	public ReadyNotifier(AsyncSocket.AsyncResult cancellation, AsyncSocket.AsyncOperation step) 
	{
		this.step = step;
	}
	
    /**
     * Each call runs the receive step of the operation stored at construction.
     */
    @Override
    public void execute()
    {
    	this.step.runReceive();
    }
}
