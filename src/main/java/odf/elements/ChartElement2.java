/*
 * Reads a chart element's attributes and child elements from an XmlReader into fields, and writes
 * them back out through an OoxmlRelationshipWriter. readContent first walks the attributes and
 * keeps five string values, then walks the element's descendants until it reaches its own end tag.
 * Domain and data-point children are collected into lists, and mean-value, regression-curve and
 * error-indicator children are kept as single objects. writeContent emits the attributes that are
 * set and then the children in a fixed order. The reader constructor must run setDefaults before
 * readContent, because readContent appends to the two lists that setDefaults creates.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartElement2 extends ElementBase {
   /**
    * The order of this table is relied on by both switches: indices 0–4 are child element local
    * names and 5–9 are attribute qualified names, so inserting a name shifts every case after it.
    */
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("domain", "mean-value", "regression-curve", "error-indicator", "data-point", "chart:values-cell-range-address", "chart:label-cell-address", "chart:class", "chart:attached-axis", "chart:style-name");
   /**
    * The five attribute values are kept as raw strings, stay null when the attribute is absent,
    * and writeContent leaves out any that are null.
    */
   public String styleName;
   public String chartClass;
   public String labelCellAddress;
   public String attachedAxis;
   public String valuesCellRange;
   /**
    * Filled by appendItem in document order, so repeated domain or data-point children are all
    * kept.
    */
   public ResizableArray<CellRangeAddress> domains;
   /**
    * Holds only one child each, so if the element repeats, the last one read replaces the earlier
    * ones.
    */
   public ChartStyleNameElement meanValue;
   public ChartStyleRefElement regressionCurve;
   public ChartStyleRef errorIndicator;
   public ResizableArray<RepeatedStyleElement> dataPoints;

   /**
    * setDefaults has to run first so that readContent has lists to append to.
    */
   public ChartElement2(XmlReader reader) {
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         if("xmlns".equals(reader.getPrefix())) {
            continue;
         }

         boolean handled = false;
         // The first lookup uses the attribute's qualified name as written, for example
         // "chart:class", which gives index 7.
         switch(ATTRIBUTE_NAMES.indexOf(reader.getQualifiedName())) {
         case 5:
            this.valuesCellRange = reader.getValue();
            handled = true;
            break;
         case 6:
            this.labelCellAddress = reader.getValue();
            handled = true;
            break;
         case 7:
            this.chartClass = reader.getValue();
            handled = true;
            break;
         case 8:
            this.attachedAxis = reader.getValue();
            handled = true;
            break;
         case 9:
            this.styleName = reader.getValue();
            handled = true;
            break;
         default:
            break;
         }

         // An attribute whose written name does not match is looked up again under the name
         // returned by resolvePrefixedName, and the same five fields are filled from it.
         if(!handled) {
            switch(ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
            case 5:
               this.valuesCellRange = reader.getValue();
               break;
            case 6:
               this.labelCellAddress = reader.getValue();
               break;
            case 7:
               this.chartClass = reader.getValue();
               break;
            case 8:
               this.attachedAxis = reader.getValue();
               break;
            case 9:
               this.styleName = reader.getValue();
               break;
            default:
               break;
            }
         }
      }

      // This moves the reader back from the last attribute onto the element itself, so the
      // empty-element test applies to the element. An empty element has no children and no end
      // tag, so reading further here would consume the parent's content.
      reader.moveToElement();
      if(reader.isEmptyElement()) {
         return;
      }

      // Node type 1 is a start element, 15 an end element
      boolean skipped = false;
      // After reader.skip() the reader already sits on the next node, so while skipped is true the
      // loop only checks for end of file instead of calling read() again. Calling read() there
      // would lose that node. The loop stops at an end tag whose local name equals this element's
      // name.
      while((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
         skipped = false;
         if(reader.getNodeType() != 1) {
            continue;
         }

         // Children are matched by local name only, so their prefix is ignored. A name that
         // matches an attribute entry (5–9) falls through to default and is skipped.
         switch(ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
         case 0:
            this.domains.appendItem(new CellRangeAddress(reader));
            continue;
         case 1:
            this.meanValue = new ChartStyleNameElement(reader);
            continue;
         case 2:
            this.regressionCurve = new ChartStyleRefElement(reader);
            continue;
         case 3:
            this.errorIndicator = new ChartStyleRef(reader);
            continue;
         case 4:
            this.dataPoints.appendItem(new RepeatedStyleElement(reader));
            continue;
         default:
            // Each child constructor reads its own subtree. Unknown children are skipped as a
            // whole subtree instead.
            reader.skip();
            skipped = true;
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      // Attributes go out before any child element, and in a fixed order whatever order they were
      // read in.
      writer.writeStartElement(prefix, localName, null);
      if(this.valuesCellRange != null) {
         writer.writeAttribute("chart:values-cell-range-address", this.valuesCellRange);
      }

      if(this.labelCellAddress != null) {
         writer.writeAttribute("chart:label-cell-address", this.labelCellAddress);
      }

      if(this.chartClass != null) {
         writer.writeAttribute("chart:class", this.chartClass);
      }

      if(this.attachedAxis != null) {
         writer.writeAttribute("chart:attached-axis", this.attachedAxis);
      }

      if(this.styleName != null) {
         writer.writeAttribute("chart:style-name", this.styleName);
      }

      ResizableArray.ListEnumerator<CellRangeAddress> domainIterator = this.domains.iterator();

      try {
         while(domainIterator.hasNext()) {
            CellRangeAddress domain = domainIterator.next();
            String address = domain.cellRange;
            // Each domain is written as chart:domain, with its range under
            // table:cell-range-address. The attribute is omitted when the range is null.
            writer.writeStartElement("chart", "domain", null);
            if(address != null) {
               writer.writeAttribute("table:cell-range-address", address);
            }

            writer.writeEndElement(false);
         }
      } finally {
         Callback.class.isInstance(domainIterator);
      }

      if(this.meanValue != null) {
         writer.writeStartElement("chart", "mean-value", null);
         if(this.meanValue.styleName != null) {
            writer.writeAttribute("chart:style-name", this.meanValue.styleName);
         }

         writer.writeEndElement(false);
      }

      if(this.regressionCurve != null) {
         writer.writeStartElement("chart", "regression-curve", null);
         if(this.regressionCurve.styleName != null) {
            writer.writeAttribute("chart:style-name", this.regressionCurve.styleName);
         }

         writer.writeEndElement(false);
      }

      if(this.errorIndicator != null) {
         writer.writeStartElement("chart", "error-indicator", null);
         if(this.errorIndicator.styleName != null) {
            writer.writeAttribute("chart:style-name", this.errorIndicator.styleName);
         }

         writer.writeEndElement(false);
      }

      ResizableArray.ListEnumerator<RepeatedStyleElement> dataPointIterator = this.dataPoints.iterator();

      try {
         while(dataPointIterator.hasNext()) {
            // Data points write themselves under the chart prefix, so their own attributes are
            // handled by RepeatedStyleElement.
            dataPointIterator.next().writeContent("chart", writer, "data-point");
         }
      } finally {
         Callback.class.isInstance(dataPointIterator);
      }

      writer.writeEndElement(false);
   }

   /**
    * This constructor relies on initialize to prepare the object, instead of calling setDefaults
    * directly as the reader constructor does.
    */
   public ChartElement2() {
      initialize();
   }

   @Override
   public void setDefaults() {
      this.domains = new ResizableArray<>();
      this.dataPoints = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }
}
