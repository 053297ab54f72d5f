package app.codec2;

/**
 * Only the value is stored; the name argument is not kept.
 */
public final class NameValuePair
{
  public String value;

  public NameValuePair(String name, String _value)
  {
    this.value = _value;
  }
}
