package app.codec2;

/**
 * Mutable holder for one key; key is null until it is assigned.
 */
public final class KeyHolder
{
  public FlagOption key;
}
