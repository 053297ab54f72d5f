/*
 * Runnable adapter that calls a task's execute, used as the body of ThreadContext threads.
 */
package app.concurrent;

public class TaskRunner
  implements Runnable
{
  public void run()
  {
    task.execute();
  }


  public final ThreadContext context;
  public final Task task;

  public TaskRunner(ThreadContext context, Task task)
  {
    this.context = context;
    this.task = task;
  }
}
