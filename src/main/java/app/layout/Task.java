/*
 * Base for a unit of work with an owner key and priority; subclasses decide which descriptors they
 * accept and what run does.
 */
package app.layout;

public abstract class Task {
  public Key owner;
  
  public int priority;
  
  public Task(Key owner, int priority) {
    this.owner = owner;
    this.priority = priority;
  }
  
  public abstract boolean accepts(Descriptor descriptor);
  
  public abstract void run();
}
