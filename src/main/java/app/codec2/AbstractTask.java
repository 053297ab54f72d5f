/*
 * A base task whose release() just calls run(), so releasing a task executes it and passes on any
 * exception run() throws.
 */
package app.codec2;

public abstract class AbstractTask implements Releasable
{
    public abstract void run() throws Exception;
    public abstract String getLabel() throws Exception;
    public abstract int getCount() throws Exception;
    public abstract String getName() throws Exception;
    
    
    @Override
    public void release() throws Exception
    {
        run();
    }
}
