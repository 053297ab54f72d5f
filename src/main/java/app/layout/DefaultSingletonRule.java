/*
 * A lazily created shared RunPropsWriter: isMathContext asks its argument isReady, and writeObject
 * delegates to ArrayUtil.writeBreak.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class DefaultSingletonRule extends RunPropsWriter
{
  public static DefaultSingletonRule instance;
  public static DefaultSingletonRule getInstance()
  {
    // The first call creates the object, and later calls return whatever instance holds.
    if (instance == null)
      instance = new DefaultSingletonRule();
    return instance;
  }
  
  @Override
  public final boolean isMathContext(Exportable protectionType)
  {
    return protectionType.isReady();
  }
  
  @Override
  public final void writeObject(Alpha page, XmlAttributeWriter writer)
  {
    app.doc.layout.codec.ArrayUtil.writeBreak(page, writer);
  }
}
