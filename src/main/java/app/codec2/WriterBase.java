/*
 * Base type that keeps the ResourceWriter owner given at construction.
 */
package app.codec2;

public abstract class WriterBase
{
  public ResourceWriter owner;

  public WriterBase(ResourceWriter owner)
  {
    this.owner = owner;
  }
}
