/*
 * Holds a gradient definition: a type code, an angle, four edge coordinates and a list of
 * ColorPosition stops. The reader constructor resets the defaults, then readContent fills the
 * numeric attributes and appends one stop per stop child. writeContent emits only non-default
 * attributes, followed by every stop as ssml:stop. GRADIENT_ATTRIBUTES serves as the lookup both
 * for the stop element (index 0) and for the attributes (indices 1 to 6).
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class GradientElement extends ElementBase {

   /**
    * Code for linear from LinearPathType. A type equal to it is never written, so reading
    * type="linear" and writing again drops the attribute.
    */
   public static final int DEFAULT_TYPE = LinearPathType.lookupValue("linear");

   /**
    * Type code from LinearPathType.lookupValue, turned back into a name through
    * LinearPathType.valueTable on output.
    */
   public int type;

   /**
    * Gradient Degree.
    */
   public double degree;

   /**
    * Gradient Left Coordinate.
    */
   public double left;

   /**
    * Gradient Right Coordinate.
    */
   public double right;

   /**
    * Gradient Top Coordinate.
    */
   public double top;

   /**
    * Gradient Bottom Coordinate.
    */
   public double bottom;

   /**
    * Gets a collection containing the stops of this gradient.
    */
   public ResizableArray<ColorPosition> stops;

   public GradientElement(XmlReader reader)
   {
      // setDefaults must come before readContent because it creates the stops list that the child
      // loop appends to.
      setDefaults();
      readContent(reader);
   }

   /**
    * Parses the attributes and child elements of the given reader.<p>
    */
   @Override
   public void readContent(XmlReader reader)
   {
      String localName;
      boolean handled;
      String tagName;

      tagName = reader.getLocalName();

      // Read all attributes; case indices follow GRADIENT_ATTRIBUTES.
      while (reader.moveToNextAttribute())
      {
         handled = true;
         if ("xmlns".equals(reader.getPrefix()))
         {
            continue;
         }

         switch (GRADIENT_ATTRIBUTES.indexOf(reader.getName()))
         {
            // Index 0 is the stop element, so the attribute switches start at 1; an attribute
            // literally named stop is dropped.
            case 1:
               type = LinearPathType.lookupValue(reader.getValue());
               break;
            case 2:
               // Numbers go through the inherited parseDouble; any attribute that is not present
               // stays at 0.0, which writeContent treats as absent.
               degree = parseDouble(reader.getValue());
               break;
            case 3:
               left = parseDouble(reader.getValue());
               break;
            case 4:
               right = parseDouble(reader.getValue());
               break;
            case 5:
               top = parseDouble(reader.getValue());
               break;
            case 6:
               bottom = parseDouble(reader.getValue());
               break;

            default:
               handled = false;
               break;
         }

         if (handled)
         {
            continue;
         }

         switch (GRADIENT_ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
         {
            case 1:
               type = LinearPathType.lookupValue(reader.getValue());
               break;
            case 2:
               degree = parseDouble(reader.getValue());
               break;
            case 3:
               left = parseDouble(reader.getValue());
               break;
            case 4:
               right = parseDouble(reader.getValue());
               break;
            case 5:
               top = parseDouble(reader.getValue());
               break;
            case 6:
               bottom = parseDouble(reader.getValue());
               break;
         }
      }

      // Return to the element node.
      reader.moveToElement();

      // Exit if current element is empty.
      if (reader.isEmptyElement())
      {
         return;
      }

      // Read all child elements (node type 1: start element, 15: end element).
      // After a skip the reader may already stand on the next node.
      for (handled = false; (handled && !reader.needsRead() || reader.read())
            && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tagName));)
      {
         handled = false;
         if (reader.getNodeType() != 1)
         {
            continue;
         }

         localName = reader.getLocalName();
         switch (GRADIENT_ATTRIBUTES.indexOf(localName))
         {
            case 0:
               ColorPosition contourElement = new ColorPosition(reader);
               stops.appendItem(contourElement);
               // The stop is built from the reader at its start tag, and continuing with handled
               // false makes the next pass call read().
               continue;

            default:
               break;
         }

         // Children other than stop reach this skip and are discarded.
         reader.skip();

         handled = true;
      }
   }

   /**
    * Writes the attributes and child elements.
    */
   @Override
   public void writeContent(String namespace, OoxmlRelationshipWriter writer, String tagName)
   {
      // Write the opening tag and namespaces.
      writer.writeStartElement(namespace, tagName, null);

      // Write the attributes.
      if (type != DEFAULT_TYPE)
      {
         // Names are stored from the table's base index, so code c maps to names[c - baseIndex];
         // with a base index of 1, code 2 selects names[1].
         NameTable2 typeTable = LinearPathType.valueTable;
         writer.writeAttribute("type", typeTable.names[type - typeTable.baseIndex]);
      }
      // A value of exactly 0.0 is never written, because it cannot be told apart from an unset
      // coordinate.
      if (degree != 0.0)
      {
         writer.writeAttribute("degree", XmlValues.formatDouble(degree));
      }
      if (left != 0.0)
      {
         writer.writeAttribute("left", XmlValues.formatDouble(left));
      }
      if (right != 0.0)
      {
         writer.writeAttribute("right", XmlValues.formatDouble(right));
      }
      if (top != 0.0)
      {
         writer.writeAttribute("top", XmlValues.formatDouble(top));
      }
      if (bottom != 0.0)
      {
         writer.writeAttribute("bottom", XmlValues.formatDouble(bottom));
      }

      // Write the stop child elements.
      for (ColorPosition item : stops)
      {
         // Stops are emitted after all the attributes, with the fixed prefix ssml and tag stop
         // regardless of the namespace passed in.
         item.writeContent("ssml", writer, "stop");
      }

      // Close the opening tag.
      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults()
   {
      type = DEFAULT_TYPE;
      degree = 0.0;
      left = 0.0;
      right = 0.0;
      top = 0.0;
      bottom = 0.0;
      // Creates a fresh list on each call, so a reset discards any stops read earlier.
      stops = new ResizableArray<>();
   }

   @Override
   public void initHandlers()
   {
   }

   @Override
   public void initDefaults()
   {
   }

   /**
    * Initializes a new instance of the <code>GradientElement</code> class.
    */
   public GradientElement()
   {
      this.initialize();
   }

   public static final AttributeNames GRADIENT_ATTRIBUTES = new AttributeNames(
         "stop",
         "type", "degree",
         "left", "right",
         "top", "bottom");
}
