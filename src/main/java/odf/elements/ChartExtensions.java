/*
 * Reads and writes the chart extension data kept under an extension list. The constructor sorts
 * the list's children by their `uri` attribute: the single child carrying the fixed uri becomes
 * `chartExt`, and every other child goes into `extensions`. The children of `chartExt` are then
 * matched by local name against `chartTags`. Each match has its outer markup re-parsed with a
 * fresh reader, and the first element found fills one typed field. The write methods emit fixed
 * `c15` markup, and `getOrCreateExtension` returns the matching extension or builds an empty one.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.io2.TextReader;
import app.media.chunks.ArrayHelper;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.chart2.BoundedElement;
import globalization.CultureInfo;
import xml.namespace.writer.XmlAttribute;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlWriter;

public class ChartExtensions {
   /**
    * The position of each name is the switch case it selects, so order matters. showLeaderLines
    * goes to `seriesLayout`, spPr to `manualLayout`, leaderLines to `calloutText`, layout to
    * `shapeProperties`, dlblFieldTable to `plotLayout`, and showDataLabelsRange to
    * `leaderLinesLayout`. Reordering the names would send children into other fields.
    */
   public static final AttributeNames chartTags = new AttributeNames("showLeaderLines", "spPr", "leaderLines", "layout", "dlblFieldTable", "showDataLabelsRange");

   public PlainElement chartExt;
   public BoolValue2 leaderLinesLayout;
   public DataLabelList plotLayout;
   public ManualLayoutContainer shapeProperties;
   public ShapeProperties2 calloutText;
   public ShapeProperties2 manualLayout;
   public BoolValue2 seriesLayout;

   /**
    * Created at declaration so that it is empty rather than null when the constructor returns
    * early on a null list.
    */
   public ResizableArray<PlainElement> extensions = new ResizableArray<>();

   public ChartExtensions(ChainedNode extensions) {
      ResizableArray<PlainElement> cwmoExtensions;
      XmlAttribute uri;
      TextReader tr;
      XmlReader xpr;

      // With a null list, every typed field stays null and `extensions` stays empty.
      if (extensions == null)
         return;

      chartExt = findExtension(extensions);

      cwmoExtensions = this.extensions;

      // Each child is classified by the `uri` attribute on its document element; a child with no
      // `uri` attribute counts as "other" and is kept.
      for(FormulaElement ext: extensions.getChildren()) {
         uri = ext.document.getDocumentElement().getAttributes().getAttribute("uri");

         if (uri == null || !"{CE6537A1-D6FC-4f65-9D91-7224C49458BB}".equals(uri.getValue()))
            cwmoExtensions.appendItem((PlainElement)ext);
         }

      // Without the matching extension, only the "other" list gets filled.
      if (chartExt == null)
         return;

      // A RuntimeException while parsing any child ends the loop, and the remaining children are
      // not read. Fields already set keep their values, and the exception is reported to
      // `onIgnoredException` rather than rethrown.
      try {
         for(XmlNode child: chartExt.document.getDocumentElement().getChildren()) {
            switch (chartTags.indexOf(child.getLocalName())) {
            case 0:
               // The child's markup is parsed as a separate fragment. Only the first node of type 1
               // is read, so later nodes in the same text are ignored.
               tr = new TextReader(child.getOuterXml());
               try {
                  xpr = new XmlReader(tr);
                  try {
                     while (!xpr.isDone()) {
                        if (xpr.getNodeType() == 1) {
                           seriesLayout = new BoolValue2(xpr);
                           break;
                           }

                        // The reader advances only past non-element nodes, so it stops on the
                        // first element of the fragment.
                        xpr.advance();
                        }
                     }
                  finally {
                     // The nested finally blocks close the reader before the text reader is
                     // disposed, even when construction throws.
                     xpr.close();
                     }
                  }
               finally {
                  // Disposing the text reader releases the child's markup after parsing.
                  tr.dispose();
                  }
                  // Without this break, case 0 would fall through and also parse the same child as
                  // shape properties.
                  break;
            case 1:
               tr = new TextReader(child.getOuterXml());
               try {
                  xpr = new XmlReader(tr);
                  try {
                     while (!xpr.isDone()) {
                        if (xpr.getNodeType() == 1) {
                           manualLayout = new ShapeProperties2(xpr);
                           break;
                           }

                        xpr.advance();
                        }
                     }
                  finally {
                     xpr.close();
                     }
                  }
               finally {
                  tr.dispose();
                  }
                  break;
            case 2:
               tr = new TextReader(child.getOuterXml());
               try {
                  xpr = new XmlReader(tr);
                  try {
                     while (!xpr.isDone()) {
                        if (xpr.getNodeType() == 1) {
                           // Only the `spPr` of the parsed lines element is kept; the rest of that
                           // object is discarded.
                           calloutText = new ChartLinesElement(xpr).spPr;
                           break;
                           }

                        xpr.advance();
                        }
                     }
                  finally {
                     xpr.close();
                     }
                  }
               finally {
                  tr.dispose();
                  }
                  break;
            case 3:
               tr = new TextReader(child.getOuterXml());
               try {
                  xpr = new XmlReader(tr);
                  try {
                     while (!xpr.isDone()) {
                        if (xpr.getNodeType() == 1) {
                           shapeProperties = new ManualLayoutContainer(xpr);
                           break;
                           }

                        xpr.advance();
                        }
                     }
                  finally {
                     xpr.close();
                     }
                  }
               finally {
                  tr.dispose();
                  }
                  break;
            case 4:
               tr = new TextReader(child.getOuterXml());
               try {
                  xpr = new XmlReader(tr);
                  try {
                     while (!xpr.isDone()) {
                        if (xpr.getNodeType() == 1) {
                           plotLayout = new DataLabelList(xpr);
                           break;
                           }

                        xpr.advance();
                        }
                     }
                  finally {
                     xpr.close();
                     }
                  }
               finally {
                  tr.dispose();
                  }
                  break;
            case 5:
               tr = new TextReader(child.getOuterXml());
               try {
                  xpr = new XmlReader(tr);
                  try {
                     while (!xpr.isDone()) {
                        if (xpr.getNodeType() == 1) {
                           leaderLinesLayout = new BoolValue2(xpr);
                           break;
                           }

                        xpr.advance();
                        }
                     }
                  finally {
                     xpr.close();
                     }
                  }
               finally {
                  // The last case needs no break because no case follows it.
                  tr.dispose();
                  }
            }
         }
         }
      catch (RuntimeException ignore) {
         ArrayHelper.onIgnoredException();
         }
      }

   /**
    * Returns the first child with the fixed uri; any later children with the same uri are never
    * returned. Each match is cast to `PlainElement`.
    */
   public final PlainElement findExtension(ChainedNode extensions) {
      XmlAttribute uri;

      if (extensions == null)
         return null;

      for(FormulaElement ext: extensions.getChildren()) {
         uri = ext.document.getDocumentElement().getAttributes().getAttribute("uri");

         if (uri != null && "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}".equals(uri.getValue()))
            return (PlainElement)ext;
         }

      return null;
      }

   public final void writeCalloutShape(XmlWriter writer) {
      // Writes an empty callout geometry: `c15:spPr` wrapping `a:prstGeom` with preset
      // `wedgeRectCallout`. The two `endElement` calls close `prstGeom` and then `spPr`.
      writer.writeStartElement("c15", "spPr", "http://schemas.microsoft.com/office/drawing/2012/chart");
      writer.writeStartElement("a", "prstGeom", "http://schemas.openxmlformats.org/drawingml/2006/main");
      writer.writeAttribute("", "prst", null, "wedgeRectCallout");
      writer.endElement(false);
      writer.endElement(false);
      }

   public final void writeLayout(XmlWriter writer, BoundedElement rect) {
      writer.writeStartElement("c15", "layout", "http://schemas.microsoft.com/office/drawing/2012/chart");
      writer.writeStartElement("c", "manualLayout", "http://schemas.openxmlformats.org/drawingml/2006/chart");
      writer.writeStartElement("c", "w", "http://schemas.openxmlformats.org/drawingml/2006/chart");
      // Width and height are formatted with the invariant culture, so the text does not depend on
      // the current locale. Only `w` and `h` are written, with no position.
      writer.writeAttribute("", "val", null, ValueConverter.formatFloatWithStyle(rect.getWidth(), CultureInfo.INVARIANT));
      writer.endElement(false);
      writer.writeStartElement("c", "h", "http://schemas.openxmlformats.org/drawingml/2006/chart");
      writer.writeAttribute("", "val", null, ValueConverter.formatFloatWithStyle(rect.getHeight(), CultureInfo.INVARIANT));
      writer.endElement(false);
      // Closes `manualLayout`; the next call closes `c15:layout`, since `w` and `h` were already
      // closed.
      writer.endElement(false);
      writer.endElement(false);
      }

   public final void writeDataLabelsRange(XmlWriter writer) {
      writer.writeStartElement("c15", "showDataLabelsRange", "http://schemas.microsoft.com/office/drawing/2012/chart");
      // The value is always "1"; callers cannot write a false flag through this method.
      writer.writeAttribute("", "val", null, "1");
      writer.endElement(false);
      }

   /**
    * The lookup goes through `findExtension`, which always searches for the fixed uri. The `uri`
    * argument is used only in the markup of a newly created element. When no match exists,
    * `extensions` must be non-null, because its child builder is called.
    */
   public final PlainElement getOrCreateExtension(ChainedNode extensions, String uri) {
      PlainElement extension;

      extension = findExtension(extensions);

      if (extension == null) {
         extension = (PlainElement)extensions.getChildBuilder().create();
         // Placeholders {0} to {3} receive the chart namespace, the given uri, the `c15` namespace
         // and the drawing `a` namespace. Declaring them on the element lets `c15` and `a`
         // children written later resolve. The new element has no content.
         extension.setFormula(StringUtils.format("<c:ext xmlns:c =\"{0}\" uri=\"{1}\" xmlns:c15=\"{2}\" xmlns:a=\"{3}\"></c:ext>",
            "http://schemas.openxmlformats.org/drawingml/2006/chart",
            uri,
            "http://schemas.microsoft.com/office/drawing/2012/chart",
            "http://schemas.openxmlformats.org/drawingml/2006/main"));
         } 

      return extension;
      }
   }
