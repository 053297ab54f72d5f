/*
 * Models the common attributes of a form control, together with its optional properties and
 * event-listeners children. The XmlReader constructor applies setDefaults and then readContent,
 * which fills fields from recognized attributes, passes the two known child elements to
 * FormPropertyList and EventListenerList, and skips the rest. writeContent writes the element back
 * and leaves out most attributes whose values still equal the setDefaults values, then writes the
 * children under the form and office prefixes. Enumerated attributes are kept as int codes that
 * ActionTypeNames, ImagePosition and AlignmentValues5 translate.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControlProperties extends ElementBase {

    /**
     * The defaults for the two enumerated attributes are looked up once, when the class loads;
     * setDefaults assigns them, and writeContent compares against them to decide whether to write
     * each attribute.
     */
    public static final int               defaultButtonType                    = ActionTypeNames.indexOf("push");
    public static final int               defaultImageAlign                    = AlignmentValues5.parseValue("center");
    /**
     * One table serves two purposes: positions 0 and 1 are child element names matched by local
     * name, and positions 2 to 22 are prefixed attribute names. Each position is the case number
     * used in readContent.
     */
    public static final AttributeNames attrNames = new AttributeNames(
        "properties",
        "event-listeners",
        "form:name",
        "form:control-implementation",
        "form:id",
        "xforms:bind",
        "form:button-type",
        "form:disabled",
        "form:label",
        "form:image-data",
        "form:printable",
        "form:tab-index",
        "form:tab-stop",
        "office:target-frame",
        "xlink:href",
        "form:title",
        "form:value",
        "form:image-position",
        "form:image-align",
        "form:default-button",
        "form:toggle",
        "form:focus-on-click",
        "form:xforms-submission"
        );

    /**
     * This field and the next three take form:name, form:control-implementation, form:id and
     * xforms:bind; of these four, only id is written even when it is null.
     */
    public String                       name                                 ;
    public String                       controlImplementation                ;
    public String                       id                                   ;
    public String                       bind                                 ;
    /** Specifies the type of button a push button is. */
    public int                          buttonType                           ;
    /** (Control Is Disabled) */
    public boolean                      disabled                             ;
    /** (Control Label) */
    public String                       label                                ;
    /** (Image Data Path) */
    public String                       imageData                            ;
    /** (Print Contents of Control) */
    public boolean                      printable                            ;
    /** This attribute specifies the numerical tab order of the control. */
    public long                         tabIndex                             ;
    /** This attribute specifies whether the control can be reached by tabbing. */
    public boolean                      tabStop                              ;
    /**
     * Starts as "_blank", and writeContent leaves the attribute out only while it still equals
     * that string.
     */
    public String                       targetFrame                          ;
    /** Link Address */
    public String                       href                                 ;
    /** (Control Title) */
    public String                       title                                ;
    /** (Control Value) */
    public String                       value                                ;
    /**
     * Holds the code from ImagePosition.fromName; 0 is the default and is not written.
     */
    public int                          imagePosition                        ;
    /** This attribute specifies how the image is aligned in the control frame. */
    public int                          imageAlign                           ;
    /**
     * Written as "true" only when set; false is the default and is left out.
     */
    public boolean                      defaultButton                        ;
    /** This attribute specifies whether the control shall initially toggle on or off. */
    public byte                         toggle                               ;
    /**
     * A byte tri-state, like toggle: -1 from setDefaults means absent, and writeContent writes
     * "true" for 1 and "false" for any other value.
     */
    public byte                         focusOnClick                         ;
    /**
     * Copied as text from form:xforms-submission and written only when it is not null.
     */
    public String                       xformsSubmission                     ;
    /** Properties */
    public FormPropertyList             properties                           ;
    /** Event-Listeners */
    public EventListenerList            eventListeners                       ;

    /**
     * Defaults are set first, so an attribute missing from the element keeps its setDefaults value
     * after readContent.
     */
    public FormControlProperties(XmlReader src) {
        setDefaults();
        readContent(src);
    }

    @Override
    public void readContent(XmlReader src) {
        String curr_name = src.getLocalName();

        while(src.moveToNextAttribute()) {
            if ("xmlns".equals(src.getPrefix())) {continue;}
            boolean found = false;
            if (!found) {
                // Cases start at 2 because positions 0 and 1 are child element names, so an
                // attribute with one of those names is ignored.
                switch( attrNames.indexOf(src.getName())) { 
                case 2:  found = true;        name = src.getValue();                                                      break;
                case 3:  found = true;        controlImplementation = src.getValue();                                     break;
                case 4:  found = true;        id = src.getValue();                                                        break;
                case 5:  found = true;        bind = src.getValue();                                                      break;
                // Stored as the code that ActionTypeNames.indexOf returns; writeContent turns it
                // back into a name by subtracting the table's base index.
                case 6:  found = true;        buttonType = ActionTypeNames.indexOf(src.getValue());                       break;
                case 7:  found = true;        disabled = XmlValues.parseBoolean(src.getValue());                          break;
                case 8:  found = true;        label = src.getValue();                                                     break;
                case 9:  found = true;        imageData = src.getValue();                                                 break;
                case 10: found = true;        printable = XmlValues.parseBoolean(src.getValue());                         break;
                // Masked to the low 32 bits, which gives an unsigned tab order from 0 to
                // 4294967295; 0 is the default.
                case 11: found = true;        tabIndex = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;        break;
                case 12: found = true;        tabStop = XmlValues.parseBoolean(src.getValue());                           break;
                case 13: found = true;        targetFrame = src.getValue();                                               break;
                case 14: found = true;        href = src.getValue();                                                      break;
                case 15: found = true;        title = src.getValue();                                                     break;
                case 16: found = true;        value = src.getValue();                                                     break;
                case 17: found = true;        imagePosition = ImagePosition.fromName(src.getValue());                        break;
                case 18: found = true;        imageAlign = AlignmentValues5.parseValue(src.getValue());                   break;
                case 19: found = true;        defaultButton = XmlValues.parseBoolean(src.getValue());                     break;
                // toggle and focusOnClick use the unqualified parseBoolean, whose result is stored
                // in a byte field, instead of XmlValues.parseBoolean.
                case 20: found = true;        toggle = parseBoolean(src.getValue());                                       break;
                case 21: found = true;        focusOnClick = parseBoolean(src.getValue());                                 break;
                case 22: found = true;        xformsSubmission = src.getValue();                                          break;
                }
            }
            if (!found) {
                // Second chance for an attribute whose getName form is not in the table: the name
                // from resolvePrefixedName is matched against the same positions.
                switch( attrNames.indexOf(resolvePrefixedName(src))) { 
                case 2:  found = true;        name = src.getValue();                                                      break;
                case 3:  found = true;        controlImplementation = src.getValue();                                     break;
                case 4:  found = true;        id = src.getValue();                                                        break;
                case 5:  found = true;        bind = src.getValue();                                                      break;
                case 6:  found = true;        buttonType = ActionTypeNames.indexOf(src.getValue());                       break;
                case 7:  found = true;        disabled = XmlValues.parseBoolean(src.getValue());                          break;
                case 8:  found = true;        label = src.getValue();                                                     break;
                case 9:  found = true;        imageData = src.getValue();                                                 break;
                case 10: found = true;        printable = XmlValues.parseBoolean(src.getValue());                         break;
                case 11: found = true;        tabIndex = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;        break;
                case 12: found = true;        tabStop = XmlValues.parseBoolean(src.getValue());                           break;
                case 13: found = true;        targetFrame = src.getValue();                                               break;
                case 14: found = true;        href = src.getValue();                                                      break;
                case 15: found = true;        title = src.getValue();                                                     break;
                case 16: found = true;        value = src.getValue();                                                     break;
                case 17: found = true;        imagePosition = ImagePosition.fromName(src.getValue());                        break;
                case 18: found = true;        imageAlign = AlignmentValues5.parseValue(src.getValue());                   break;
                case 19: found = true;        defaultButton = XmlValues.parseBoolean(src.getValue());                     break;
                case 20: found = true;        toggle = parseBoolean(src.getValue());                                       break;
                case 21: found = true;        focusOnClick = parseBoolean(src.getValue());                                 break;
                case 22: found = true;        xformsSubmission = src.getValue();                                          break;
                }
            }
        }
        // Moves back from the last attribute to the element node before testing for an empty
        // element and reading the children.
        src.moveToElement();
        if (src.isEmptyElement()) { //empty element
        } else {
            // notCalled: skip() was not called on the previous child, so the reader has to advance
            boolean notCalled = true;
            // stop at the end tag of this element
            while (( ! notCalled && ! src.isEof() || src.read()) && ( src.getNodeType() != 15 || ! StringUtils.equalsNullSafe(src.getLocalName(), curr_name))) {
                if (src.getNodeType() == 1) {
                    // This local variable hides the name field for the rest of the block, so the
                    // field cannot be reached here by its simple name.
                    String name = src.getLocalName();
                    switch(attrNames.indexOf(name)) {
                    case 0: { 
                        // A second properties child replaces the first, so only the last one read
                        // is kept and written.
                        properties = new FormPropertyList(/*Form: properties*/ src );
                        notCalled = true;
                        break;
                    }
                    case 1: { 
                        eventListeners = new EventListenerList(/*Office: event-listeners*/ src );
                        notCalled = true;
                        break;
                    }
                    default: {
                        // Unknown children, and children whose names match one of the attribute
                        // entries, are passed over whole by skip.
                        src.skip();
                        notCalled = false;
                        break;
                    }
                    }
                } else {
                    notCalled = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String namespaceId, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(namespaceId, localName, null);
        writeAttr: {
            // Optional strings are written only when they are not null.
            if(name != null) {
                writer.writeAttribute("form:name", name);
            }
            if(controlImplementation != null) {
                writer.writeAttribute("form:control-implementation", controlImplementation);
            }
            writer.writeAttribute("form:id", id);
            if(bind != null) {
                writer.writeAttribute("xforms:bind", bind);
            }
            if (buttonType != defaultButtonType) {
                // Turns the code back into its name by indexing the names array at the code minus
                // the table's base index.
                writer.writeAttribute("form:button-type", ActionTypeNames.VALUES.names[buttonType-ActionTypeNames.VALUES.baseIndex]);
            }
            if (disabled != false) {
                // Written only when true; booleans in this element are written as the words true
                // and false, not as 1 and 0.
                writer.writeAttribute("form:disabled", (disabled == true)? "true" : "false");
            }
            if(label != null) {
                writer.writeAttribute("form:label", label);
            }
            if(imageData != null) {
                writer.writeAttribute("form:image-data", imageData);
            }
            // printable and tabStop default to true, so they are written only when false, as
            // "false".
            if (printable != true) {
                writer.writeAttribute("form:printable", (printable == true)? "true" : "false");
            }
            // Only the low 32 bits are compared: a tab index of 0 is left out, and 3 is written as
            // "3".
            if ((tabIndex & 4294967295L) != 0L) {
                writer.writeAttribute("form:tab-index", XmlValues.formatUnsignedInt(tabIndex));
            }
            if (tabStop != true) {
                writer.writeAttribute("form:tab-stop", (tabStop == true)? "true" : "false");
            }
            // The comparison starts from the constant, so a null targetFrame does not throw here
            // and is passed on to writeAttribute.
            if(! "_blank".equals(targetFrame)) {
                writer.writeAttribute("office:target-frame", targetFrame);
            }
            if(href != null) {
                writer.writeAttribute("xlink:href", href);
            }
            if(title != null) {
                writer.writeAttribute("form:title", title);
            }
            // Like id, value is written without a null check.
            writer.writeAttribute("form:value", value);
            if (imagePosition != 0) {
                writer.writeAttribute("form:image-position", ImagePosition.toName(imagePosition));
            }
            if (imageAlign != defaultImageAlign) {
                writer.writeAttribute("form:image-align", AlignmentValues5.toXmlValue(imageAlign));
            }
            if (defaultButton != false) {
                writer.writeAttribute("form:default-button", (defaultButton == true)? "true" : "false");
            }
            if (toggle != -1) {
                writer.writeAttribute("form:toggle", (toggle == 1)? "true" : "false");
            }
            if (focusOnClick != -1) {
                writer.writeAttribute("form:focus-on-click", (focusOnClick == 1)? "true" : "false");
            }
            if(xformsSubmission != null) {
                writer.writeAttribute("form:xforms-submission", xformsSubmission);
            }
        }
        // Children come after the attributes and always use the form and office prefixes, whatever
        // prefixes they had when read.
        if(properties != null) {
            properties.writeContent("form", writer, "properties");
        }
        if(eventListeners != null) {
            eventListeners.writeContent("office", writer, "event-listeners");
        }
        writer.endElement(false);
    }

    /**
     * Builds an instance without a source through the inherited initialize.
     */
    public FormControlProperties() {
        initialize();
    }

    /**
     * These are the values that writeContent treats as defaults; changing one here without
     * changing the matching test in writeContent makes that attribute appear or disappear on
     * output.
     */
    @Override
    public void setDefaults() {
        buttonType = defaultButtonType;
        disabled = false;
        printable = true;
        tabIndex = 0L;
        tabStop = true;
        targetFrame = "_blank";
        imagePosition = 0;
        imageAlign = defaultImageAlign;
        defaultButton = false;
        toggle = -1;
        focusOnClick = -1;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
 }
