/*
 * Reads and writes an element of nine attributes: scenario ranges, an active flag, border display
 * and colour, three copy flags, a comment and a protection state. Parsing starts from setDefaults,
 * takes each recognised attribute by its local or prefixed name, and skips any child elements.
 * writeContent writes the scenario ranges and the active flag every time, and the rest only when
 * they differ from their defaults or are non-null. The protection state is a byte, so besides the
 * true and false cases it can hold -1 for "not given".
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableSettings
  extends ElementBase {
  /**
   * The order must match the case numbers in readContent. The names include the table: prefix,
   * exactly as writeContent emits them.
   */
  public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("table:scenario-ranges", "table:is-active", "table:display-border", "table:border-color", "table:copy-back", "table:copy-styles", "table:copy-formulas", "table:comment", "table:protected");
  public String scenarioRanges;
  public boolean isActive;
  public boolean displayBorder;
  public String borderColor;
  public boolean copyBack;
  public boolean copyStyles;
  public boolean copyFormulas;
  public String comment;
  /**
   * -1 means the attribute was absent. writeContent writes "true" for 1 and "false" for any other
   * value.
   */
  public byte protectedState;
  
  /**
   * Defaults are set first, so an absent attribute leaves the display and copy flags true and
   * protection at -1. isActive stays false, and the string fields stay null.
   */
  public TableSettings(XmlReader aReader) {
    setDefaults();
    readContent(aReader);
  }
  
  @Override
  public void readContent(XmlReader aReader) {
    String name = aReader.currentName();
    boolean contentRead;
    while (aReader.hasNextAttribute()) {
      contentRead = false;
      if ("xmlns".equals(aReader.attributePrefix()))
        continue;
      int attrIndex = ATTRIBUTE_NAMES.indexOf(aReader.attributeLocalName());
      switch (attrIndex) {
        case 0:
          // String attributes are stored exactly as read, without any conversion.
          scenarioRanges = aReader.attributeValue();
          contentRead = true;
          break;
        case 1:
          isActive = XmlValues.parseBoolean(aReader.attributeValue());
          contentRead = true;
          break;
        case 2:
          displayBorder = XmlValues.parseBoolean(aReader.attributeValue());
          contentRead = true;
          break;
        case 3:
          borderColor = aReader.attributeValue();
          contentRead = true;
          break;
        case 4:
          copyBack = XmlValues.parseBoolean(aReader.attributeValue());
          contentRead = true;
          break;
        case 5:
          copyStyles = XmlValues.parseBoolean(aReader.attributeValue());
          contentRead = true;
          break;
        case 6:
          copyFormulas = XmlValues.parseBoolean(aReader.attributeValue());
          contentRead = true;
          break;
        case 7:
          comment = aReader.attributeValue();
          contentRead = true;
          break;
        case 8:
          // The unqualified parseBoolean is used here, and its byte result fills protectedState.
          protectedState = parseBoolean(aReader.attributeValue());
          contentRead = true;
          break;
        default:
          break;
      } 
      if (!contentRead) {
        // Not matched by its local name, so try the prefixed name
        int index = ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(aReader));
        switch (index) {
          case 0:
            scenarioRanges = aReader.attributeValue();
            break;
          case 1:
            isActive = XmlValues.parseBoolean(aReader.attributeValue());
            break;
          case 2:
            displayBorder = XmlValues.parseBoolean(aReader.attributeValue());
            break;
          case 3:
            borderColor = aReader.attributeValue();
            break;
          case 4:
            copyBack = XmlValues.parseBoolean(aReader.attributeValue());
            break;
          case 5:
            copyStyles = XmlValues.parseBoolean(aReader.attributeValue());
            break;
          case 6:
            copyFormulas = XmlValues.parseBoolean(aReader.attributeValue());
            break;
          case 7:
            comment = aReader.attributeValue();
            break;
          case 8:
            protectedState = parseBoolean(aReader.attributeValue());
            break;
          default:
            break;
        } 
      } 
    } 
    aReader.finishAttributes();
    if (aReader.isEmptyElement())
      return; 
    children:
    while (true) {
      // Child elements are skipped; after a skip the reader already stands on the next node
      for (contentRead = false;
          (contentRead && !aReader.isEof() || aReader.read())
              && (aReader.nodeType() != 15 || !StringUtils.equalsNullSafe(aReader.currentName(), name));
          contentRead = true) {
        // A non-element node restarts the outer loop and reads on. Each element child is skipped,
        // and the for update prevents a second read.
        if (aReader.nodeType() != 1)
          continue children;
        ATTRIBUTE_NAMES.indexOf(aReader.currentName());
        aReader.skip();
      } 
      return;
    }
  }
  
  @Override
  public void writeContent(String aPrefix, OoxmlRelationshipWriter aWriter, String aName) {
    aWriter.startElement(aPrefix, aName, null);
    aWriter.writeAttribute("table:scenario-ranges", scenarioRanges);
    // The active flag is written every time, as "true" or "false".
    aWriter.writeAttribute("table:is-active", (isActive ? "true" : "false"));
    // This is written only when false, so the value is always "false". The same holds for the
    // three copy flags below, whose default is also true.
    if (!displayBorder)
      aWriter.writeAttribute("table:display-border", (displayBorder ? "true" : "false")); 
    if (borderColor != null)
      aWriter.writeAttribute("table:border-color", borderColor); 
    if (!copyBack)
      aWriter.writeAttribute("table:copy-back", (copyBack ? "true" : "false")); 
    if (!copyStyles)
      aWriter.writeAttribute("table:copy-styles", (copyStyles ? "true" : "false")); 
    if (!copyFormulas)
      aWriter.writeAttribute("table:copy-formulas", (copyFormulas ? "true" : "false")); 
    if (comment != null)
      aWriter.writeAttribute("table:comment", comment); 
    // Nothing is written while the value is -1. Otherwise a value of 1 writes "true" and 0 writes
    // "false".
    if (protectedState != -1)
      aWriter.writeAttribute("table:protected", (protectedState == 1) ? "true" : "false"); 
    aWriter.endElement(false);
  }
  
  /**
   * Only fields whose default is not the language default are set here. isActive and the three
   * string fields keep false and null.
   */
  @Override
  public void setDefaults() {
    displayBorder = true;
    copyBack = true;
    copyStyles = true;
    copyFormulas = true;
    protectedState = -1;
  }
  
  @Override
  public void initDefaults() {}
  
  @Override
  public void initHandlers() {}
}
