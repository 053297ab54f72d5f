/*
 * Runnable that calls an action's invoke with a fixed argument, so TaskPool can submit actions to
 * an executor.
 */
package app.concurrent;

public final class ActionRunner
  implements Runnable
{
  public void run()
  {
    action.invoke(argument);
  }


  public final Action action;
  public final Object argument;

  public ActionRunner(Action action, Object argument)
  {
    this.action = action;
    this.argument = argument;
  }
}
