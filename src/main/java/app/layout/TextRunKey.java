package app.layout;

import app.codec2.ChartXmlWriter;

public final class TextRunKey extends Object {
  public TextStyle3 font;

  public TextRunKey(TextStyle3 fontSettings2) {
    this.font = fontSettings2;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!ChartXmlWriter.isEquivalent(this, obj)) {
      return false;
    }
    TextRunKey other = (TextRunKey) obj;
    // font must be non-null on both sides.
    return this.font.sameMetrics(other.font);
  }

  @Override
  public final int hashCode() {
    // equals relies on sameMetrics. Family, shadow and size must stay among what it compares,
    // or equal keys could hash differently.
    return (this.font.getLayoutFont().font.family.hashCode() ^ (this.font.getShadow().hashCode())) ^ Float.floatToIntBits(this.font.getLayoutFont().fontSize);
  }
}
