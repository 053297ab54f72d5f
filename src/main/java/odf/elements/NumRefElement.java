/*
 * Reads and writes a numeric reference element made of an optional formula string, an optional
 * cached-values element and an optional extension list. Reading walks child elements until the
 * matching end tag, hands numCache and extLst to their own reader constructors and skips unknown
 * children. Writing emits them under the c prefix in the order f, numCache, extLst.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumRefElement extends ElementBase
{
  public static final AttributeNames NUM_REF_KEYS = new AttributeNames("f", "numCache", "extLst");

  public String formula;

  public ChartNumData numCache;

  public ExtensionList extLst;

  /**
   * Set by initHandlers; it creates numCache on demand and refuses a second one.
   */
  public ChartNumData.NumDataFactory numCacheFactory;

  public NumRefElement()
  {
    initialize();
  }

  public NumRefElement(XmlReader xmlReader)
  {
    // Only the handlers are set up on this path; the reader fills the fields directly.
    initHandlers();
    readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader)
  {
    String nodeName = xmlReader.getLocalName();
    if (!xmlReader.isEmptyElement()) {
      boolean skipped = false;
      for (;;) {
        // after a skip the reader already stands on the next node
        if ((!skipped || xmlReader.isDone()) && !xmlReader.readNext()) {
          break;
        }
        // 15: end element
        if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)) {
          break;
        }
        skipped = false;
        switch (xmlReader.getNodeType())
        {
          case 1: // element
            switch (NUM_REF_KEYS.indexOf(xmlReader.getLocalName()))
            {
              case 0: // c:f
                // The formula starts with what readString returns; for a non-empty element the
                // loop advances and appends further readString results until the reader stands on
                // an end-element node (15).
                formula = xmlReader.readString();
                if (!xmlReader.isEmptyElement()) {
                  while (xmlReader.getNodeType() != 15) {
                    xmlReader.readNext();
                    formula = StringUtils.concatNonNull(formula, xmlReader.readString());
                  }
                }
                break;
              case 1: // c:numCache
                // Direct construction bypasses numCacheFactory, so a second c:numCache here
                // replaces the first instead of raising.
                numCache = new ChartNumData(xmlReader);
                break;
              case 2: // c:extLst
                extLst = new ExtensionList(xmlReader);
                break;
              default:
                // Unknown children are skipped whole, and skipped keeps the loop from advancing
                // past the node the skip left the reader on.
                xmlReader.skip();
                skipped = true;
                break;
            }
            break;
          default:
            break;
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String outerTag)
  {
    xmlWriter.startElement(prefix, outerTag, null);
    // The formula element is written with no null check, unlike numCache and extLst.
    writeStringElement("c", xmlWriter, "f", formula, false);
    if (numCache != null) {
      numCache.writeContent("c", xmlWriter, "numCache");
    }
    if (extLst != null) {
      extLst.writeContent("c", xmlWriter, "extLst");
    }
    xmlWriter.endElement(false);
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
    numCacheFactory = new ChartNumData.NumDataFactory() {
      @Override
      public ChartNumData create()
      {
        if (numCache != null) {
          // Enforces the one-cache rule for callers that build the tree through the factory.
          throw new com.aspose.slides.exceptions.Exception("Only one <numCache> element can be added.");
        }
        numCache = new ChartNumData();
        return numCache;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumRefElementData.AddNumCacheInternal()";
      }
    };
  }
}
