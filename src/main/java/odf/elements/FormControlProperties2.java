/*
 * Reads and writes a form control's attributes plus optional properties and event-listeners
 * children. The reader constructor runs setDefaults before readContent, so any attribute absent
 * from the XML keeps its default. readContent parses each form: or xforms: attribute into a
 * string, boolean, unsigned integer or enum code. It then builds the two child objects and skips
 * any other child element. writeContent reverses this, leaving out most attributes whose value
 * still equals the default set in setDefaults.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class FormControlProperties2 extends ElementBase
{
  /**
   * Default codes for imageAlign and state, taken from the same parsers readContent uses so that
   * the values compare equal. writeContent compares against them to decide whether to write the
   * attribute.
   */
  public static final int CENTER = AlignmentValues5.parseValue("center");
  public static final int UNCHECKED = TriStateValues.parse("unchecked");
    
  /**
   * Positions 0 and 1 are child element names used only by the content loop; positions 2 to 19 are
   * attributes. Every case number below must stay equal to its name's position here.
   */
  public static final AttributeNames ATTRIBUTE_NAMES =
    new AttributeNames("properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:label", "form:printable", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:data-field", "form:visual-effect", "form:image-position", "form:image-align", "form:current-state", "form:is-tristate", "form:state");
 
  ////////////////////////////////////////////////////////////////////////////
 
  public String name;
  public String controlImplementation;
  public String controlId;
  public String bind;
  public boolean disabled;
  public String label;
  public boolean printable;
  /**
   * Held as long so the full unsigned 32-bit range fits; readContent masks the parsed value with
   * 0xffffffffL. If the parser hands back a signed int such as -1, the mask turns it into
   * 4294967295.
   */
  public long tabIndex;
  public boolean tabStop;
  public String title;
  public String value;
  public String dataField;
  /**
   * Enum codes; writeContent turns each one back into its name by indexing the matching table's
   * names with the code minus baseIndex.
   */
  public int visualEffect;
  public int imagePosition;
  public int imageAlign;
  public int currentState;
  public boolean tristate;
  public int state;
  public FormPropertyList nestedElement;
  public EventListenerList eventListeners;

  ////////////////////////////////////////////////////////////////////////////

  public FormControlProperties2(XmlReader r)
  {
    // Defaults first, so omitted attributes keep them: a control with no form:printable attribute
    // reads as printable true.
    setDefaults();
    readContent(r);
  }

  @Override
  public void readContent(XmlReader r)
  {
    String outerElementName = r.getLocalName();

    while (r.moveToNextAttribute())
    {
      if ("xmlns".equals(r.getAttributePrefix()))
        continue;

      boolean recognized = false;

      // Matches only when the reader's local name equals a table entry exactly. Otherwise
      // recognized stays false, and the second switch retries with resolvePrefixedName(r), using
      // the same cases.
      switch (ATTRIBUTE_NAMES.indexOf(r.getAttributeLocalName()))
      {
        case 2:
          name = r.getValue();
          recognized = true;
          break;
        case 3:
          controlImplementation = r.getValue();
          recognized = true;
          break;
        case 4:
          controlId = r.getValue();
          recognized = true;
          break;
        case 5:
          bind = r.getValue();
          recognized = true;
          break;
        case 6:
          disabled = XmlValues.parseBoolean(r.getValue());
          recognized = true;
          break;
        case 7:
          label = r.getValue();
          recognized = true;
          break;
        case 8:
          printable = XmlValues.parseBoolean(r.getValue());
          recognized = true;
          break;
        case 9:
          // Masking keeps only the low 32 bits, so the stored value is never negative.
          tabIndex = XmlValues.parseUnsignedInt(r.getValue()) & 0xffffffffL;
          recognized = true;
          break;
        case 10:
          tabStop = XmlValues.parseBoolean(r.getValue());
          recognized = true;
          break;
        case 11:
          title = r.getValue();
          recognized = true;
          break;
        case 12:
          value = r.getValue();
          recognized = true;
          break;
        case 13:
          dataField = r.getValue();
          recognized = true;
          break;
        case 14:
          // Parsed with ShadeModeCodes, and written back through ShadeModeCodes.SHADE_MODES, so
          // both sides use the same table.
          visualEffect = ShadeModeCodes.parseShadeMode(r.getValue());
          recognized = true;
          break;
        case 15:
          imagePosition = ImagePosition.fromName(r.getValue());
          recognized = true;
          break;
        case 16:
          imageAlign = AlignmentValues5.parseValue(r.getValue());
          recognized = true;
          break;
        case 17:
          currentState = TriStateValues.parse(r.getValue());
          recognized = true;
          break;
        case 18:
          tristate = XmlValues.parseBoolean(r.getValue());
          recognized = true;
          break;
        case 19:
          state = TriStateValues.parse(r.getValue());
          recognized = true;
          break;
      }

      if (!recognized)
      {
        switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(r)))
        {
          case 2:
            name = r.getValue();
            break;
          case 3:
            controlImplementation = r.getValue();
            break;
          case 4:
            controlId = r.getValue();
            break;
          case 5:
            bind = r.getValue();
            break;
          case 6:
            disabled = XmlValues.parseBoolean(r.getValue());
            break;
          case 7:
            label = r.getValue();
            break;
          case 8:
            printable = XmlValues.parseBoolean(r.getValue());
            break;
          case 9:
            tabIndex = XmlValues.parseUnsignedInt(r.getValue()) & 0xffffffffL;
            break;
          case 10:
            tabStop = XmlValues.parseBoolean(r.getValue());
            break;
          case 11:
            title = r.getValue();
            break;
          case 12:
            value = r.getValue();
            break;
          case 13:
            dataField = r.getValue();
            break;
          case 14:
            visualEffect = ShadeModeCodes.parseShadeMode(r.getValue());
            break;
          case 15:
            imagePosition = ImagePosition.fromName(r.getValue());
            break;
          case 16:
            imageAlign = AlignmentValues5.parseValue(r.getValue());
            break;
          case 17:
            currentState = TriStateValues.parse(r.getValue());
            break;
          case 18:
            tristate = XmlValues.parseBoolean(r.getValue());
            break;
          case 19:
            state = TriStateValues.parse(r.getValue());
            break;
        }
      }
    }
    
    // Returns the reader from the attribute list to the element node before the empty check and
    // the child loop.
    r.moveToElement();

    if (r.isEmptyElement())
      return;

    boolean skipContentReading = false;

    // node type 1 starts an element, 15 ends one
    while ((skipContentReading && !r.isEof() || r.hasMoreContent()) && !((r.getNodeType() == 15) && StringUtils.equalsNullSafe(r.getLocalName(), outerElementName)))
    {
      // only a skipped element leaves the reader already on the next node
      skipContentReading = false;

      switch (r.getNodeType())
      {
        case 1:
          boolean recognized = false;

          // Children are looked up in the same table: index 0 is properties and 1 is
          // event-listeners. A repeated child replaces the earlier object.
          switch (ATTRIBUTE_NAMES.indexOf(r.getLocalName()))
          {
            case 0:
              recognized = true;
              nestedElement = new FormPropertyList(r);
              break;

            case 1:
              recognized = true;
              eventListeners = new EventListenerList(r);
              break;
          }

          if (!recognized)
          {
            r.skipElement();
            skipContentReading = true;
          }

          break;
      }
    }
  }
  
  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w, String localName)
  {
    // This element uses the caller's prefix and local name; the two children below use fixed
    // prefixes.
    w.writeStartElement(prefix, localName, null);

    String text;
    int code;

    if ((text = name) != null)
      w.writeAttribute("form:name", text);
    if ((text = controlImplementation) != null)
      w.writeAttribute("form:control-implementation", text);

    // Unlike the other attributes, form:id has no default check and is written on every call.
    w.writeAttribute("form:id", controlId);

    if ((text = bind) != null)
      w.writeAttribute("xforms:bind", text);

    // Booleans are written only when they differ from setDefaults: disabled and tristate when
    // true, printable and tabStop when false. For example, printable false writes
    // form:printable="false".
    if (disabled != false)
    {
      text = disabled ? "true" : "false";
      w.writeAttribute("form:disabled", text);
    }

    if ((text = label) != null)
      w.writeAttribute("form:label", text);

    if (printable != true)
    {
      text = printable ? "true" : "false";
      w.writeAttribute("form:printable", text);
    }

    // Tests the low 32 bits, so a tab index of 0 leaves the attribute out.
    if ((tabIndex & 0xffffffffL) != 0)
    {
      text = XmlValues.formatUnsignedInt(tabIndex);
      w.writeAttribute("form:tab-index", text);
    }

    if (tabStop != true)
    {
      text = tabStop ? "true" : "false";
      w.writeAttribute("form:tab-stop", text);
    }

    if ((text = title) != null)
      w.writeAttribute("form:title", text);

    if ((text = value) != null)
      w.writeAttribute("form:value", text);

    if ((text = dataField) != null)
      w.writeAttribute("form:data-field", text);

    if ((code = visualEffect) != 0)
    {
      // Code to name by names[code - baseIndex]; for example, in a table whose baseIndex is 1,
      // code 1 maps to names[0].
      NameTable2 table = ShadeModeCodes.SHADE_MODES;
      text = table.names[code - table.baseIndex];
      w.writeAttribute("form:visual-effect", text);
    }

    if ((code = imagePosition) != 0)
    {
      text = ImagePosition.toName(code);
      w.writeAttribute("form:image-position", text);
    }

    // Compared against CENTER and UNCHECKED rather than 0, because those are the defaults for
    // imageAlign and state.
    if ((code = imageAlign) != CENTER)
    {
      text = AlignmentValues5.toXmlValue(code);
      w.writeAttribute("form:image-align", text);
    }

    if ((code = currentState) != 0)
    {
      NameTable2 table = TriStateValues.VALUES;
      text = table.names[code - table.baseIndex];
      w.writeAttribute("form:current-state", text);
    }

    if (tristate != false)
    {
      text = tristate ? "true" : "false";
      w.writeAttribute("form:is-tristate", text);
    }

    if ((code = state) != UNCHECKED)
    {
      NameTable2 table = TriStateValues.VALUES;
      text = table.names[code - table.baseIndex];
      w.writeAttribute("form:state", text);
    }

    if (nestedElement != null)
    {
      // Children get fixed prefixes, form for properties and office for event-listeners, whatever
      // prefix this element was written with.
      nestedElement.writeContent("form", w, "properties");
    }

    if (eventListeners != null)
    {
      eventListeners.writeContent("office", w, "event-listeners");
    }

    w.writeEndElement(false);
  }

  ////////////////////////////////////////////////////////////////////////////
  
  public FormControlProperties2()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    // These values must match the comparisons in writeContent; otherwise default values would be
    // written out, or real values dropped.
    disabled = false;
    printable = true;
    tabIndex = 0L;
    tabStop = true;
    visualEffect = 0;
    imagePosition = 0;
    imageAlign = CENTER;
    currentState = 0;
    tristate = false;
    state = UNCHECKED;
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }
}
