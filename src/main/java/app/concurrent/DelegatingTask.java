/*
 * Task that forwards execute to a wrapped task, keeping the ThreadContext that created it.
 */
package app.concurrent;

public class DelegatingTask
  extends Task
{
  public void execute()
  {
    task.execute();
  }


  public final ThreadContext context;
  public final Task task;

  public DelegatingTask(ThreadContext context, Task task_)
  {
    this.context = context;
    task = task_;
  }
}
