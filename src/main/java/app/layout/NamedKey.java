/*
 * Fill transform of kind 7 that carries only a string key and resolves to no color. Equality and
 * hashing combine the base state with the key, and two null keys count as equal. copy sets the key
 * on a new instance, then hands that instance to copyTo.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;

public final class NamedKey extends FillTransform
{
  public String key;

  public NamedKey()
  {
  }

  @Override
  public final boolean equals(Object obj)
  {
    // The cast below is reached only after super.equals has accepted obj.
    if (!super.equals(obj))
    {
      return false;
    }
    return ChartXmlWriter.equalsOrBothNull(((NamedKey) obj).key, this.key);
  }

  @Override
  public final int getKind()
  {
    return 7;
  }

  @Override
  public final int hashCode()
  {
    return super.hashCode() ^ (key == null ? 0 : key.hashCode());
  }

  @Override
  public final Color2 resolveColor(Marker8 context)
  {
    return null;
  }

  @Override
  public final FillTransform copy()
  {
    final NamedKey transform = new NamedKey();
    transform.key = key;
    copyTo(transform);
    return transform;
  }
}
