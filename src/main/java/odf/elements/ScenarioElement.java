/*
 * Reads and writes the "current" and "show" indexes, an "sqref" range string and a list of
 * ScenarioInfo children named "scenario". The two indexes are held as unsigned 32-bit values in
 * longs, with 4294967295 as the default that means unset and suppresses the attribute on write.
 * Children are appended in document order and written back as "ssml" scenario elements; other
 * children are skipped.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ScenarioElement extends ElementBase
{
  /**
   * Index 0 is a child element name, while indexes 1 to 3 are attribute names.
   */
  public static final AttributeNames SCENARIO_ATTRS = new AttributeNames(
    "scenario", "current", "show", "sqref");

  /**
   * Unsigned 32-bit value held in a long; 4294967295 means absent.
   */
  public long currentScenario;
  public long showScenario;
  public String sqref;
  public ResizableArray<ScenarioInfo> scenarios;

  public ScenarioElement(XmlReader namespaceWriter)
  {
    // Must precede readContent, since it sets the sentinels and creates scenarios, which the child
    // loop appends to.
    setDefaults();
    readContent(namespaceWriter);
  }

  @Override
  public void readContent(XmlReader namespaceWriter)
  {
    String elementName = namespaceWriter.getLocalName();
    while (namespaceWriter.moveToNextAttribute())
    {
      if ("xmlns".equals(namespaceWriter.getPrefix()))
        continue;
      boolean handled;
      switch (SCENARIO_ATTRS.indexOf(namespaceWriter.getName()))
      {
        case 1:
          // Masking with 0xFFFFFFFF turns the int into its unsigned value, so "-1" becomes
          // 4294967295, the absent marker, and "3" stays 3.
          currentScenario = XmlValues.parseInt(namespaceWriter.getValue()) & 0xFFFFFFFFL;
          handled = true;
          break;
        case 2:
          showScenario = XmlValues.parseInt(namespaceWriter.getValue()) & 0xFFFFFFFFL;
          handled = true;
          break;
        case 3:
          sqref = namespaceWriter.getValue();
          handled = true;
          break;
        default:
          handled = false;
          break;
      }
      if (!handled)
        switch (SCENARIO_ATTRS.indexOf(resolvePrefixedName(namespaceWriter)))
        {
          case 1:
            currentScenario = XmlValues.parseInt(namespaceWriter.getValue()) & 0xFFFFFFFFL;
            break;
          case 2:
            showScenario = XmlValues.parseInt(namespaceWriter.getValue()) & 0xFFFFFFFFL;
            break;
          case 3:
            sqref = namespaceWriter.getValue();
            break;
        }
    }
    namespaceWriter.moveToElement();
    if (namespaceWriter.isEmptyElement())
      return;
    // a skipped child leaves the reader on the next node, so no read is needed then
    boolean skipped = false;
    while (((skipped && !namespaceWriter.isEof()) || namespaceWriter.read())
      && ((namespaceWriter.getNodeType() != 15) || (!StringUtils.equalsNullSafe(namespaceWriter.getLocalName(), elementName))))
    {
      skipped = false;
      switch (namespaceWriter.getNodeType())
      {
        case 1:
          ScenarioInfo scenario = null;
          // Only "scenario" children are kept; the ScenarioInfo constructor reads the child
          // itself, so the reader is not skipped for it.
          switch (SCENARIO_ATTRS.indexOf(namespaceWriter.getLocalName()))
          {
            case 0:
              scenario = new ScenarioInfo(namespaceWriter);
              scenarios.appendItem(scenario);
              break;
          }
          if (scenario == null)
          {
            namespaceWriter.skip();
            skipped = true;
          }
          break;
      }
    }
  }

  @Override
  public void writeContent(String namespaceName, OoxmlRelationshipWriter namespaceWriter, String elementName)
  {
    namespaceWriter.writeStartElement(namespaceName, elementName, null);
    // The mask keeps the comparison unsigned, so a value read as "-1" equals the sentinel and is
    // not written back.
    if ((currentScenario & 0xFFFFFFFFL) != 4294967295L)
      namespaceWriter.writeAttribute("current", XmlValues.formatLong(currentScenario));
    if ((showScenario & 0xFFFFFFFFL) != 4294967295L)
      namespaceWriter.writeAttribute("show", XmlValues.formatLong(showScenario));
    if (sqref != null)
      namespaceWriter.writeAttribute("sqref", sqref);
    ResizableArray.ListEnumerator<ScenarioInfo> enumerator = scenarios.iterator();
    try
    {
      // Each stored scenario is written in order as "ssml:scenario", whatever namespace the outer
      // element uses.
      while (enumerator.hasNext())
        enumerator.next().writeContent("ssml", namespaceWriter, "scenario");
    }
    finally
    {
      Disposable.class.isInstance(enumerator);
    }
    namespaceWriter.writeEndElement(false);
  }

  @Override
  public void setDefaults()
  {
    currentScenario = 4294967295L;
    showScenario = 4294967295L;
    scenarios = new ResizableArray<>();
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }

  public static abstract class ScenarioBase extends MemberInfoBase
  {
  }
}
