/*
 * Long value that may be absent, with hasValue false standing for null. equals, hashCode and
 * toString treat the absent case as null, hash 0 and an empty string. A present value equals only
 * a boxed Long with the same number: NullableLong(5) equals 5L but not Integer 5 or another
 * NullableLong. clone and copyValue both return an equal new instance.
 */
package app.value;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;

public class NullableLong extends app.registry.BaseValue
{
  public Object clone() {
    NullableLong out = new NullableLong();
    out.hasValue = hasValue;
    out.value = value;
    return out;
  }

  public boolean equals(Object obj) {
    if ( !hasValue )
      return obj == null;
    if ( obj == null )
      return false;

    long val = value;
    return obj.getClass() == Long.class &&
           app.text.ValueConverter.toInt64(obj, CultureInfo.invariant()) == val;
  }

  public int hashCode() {
    if ( !hasValue )
      return 0;
    return ValueConverter.hashLong(value);
  }

  public String toString() {
    if ( !hasValue )
      return StringUtils.EMPTY;
    return ValueConverter.formatLongInvariant(value);
  }


  public Object copyValue()
  {
    NullableLong out = new NullableLong();
    out.hasValue = hasValue;
    out.value = value;
    return out;
  }

  public boolean hasValue;
  public long value;

  public NullableLong(long value)
  {
    this.value = value;
    this.hasValue = true;
  }

  public NullableLong()
  {
    this.hasValue = false;
  }
}
