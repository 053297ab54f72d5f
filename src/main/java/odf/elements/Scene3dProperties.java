/*
 * Holds a shape's 3-D scene settings as 33 attributes and skips any child elements. readContent
 * maps each recognised attribute to a field, converting boolean-like and enumerated values to int
 * indexes through BooleanValues, EditModeValues, ProjectionTypes, EntryList2, PlaneType and
 * ValueTypes3. It keeps skewAngle, orientationAngle and shininess as floats and everything else as
 * raw strings. writeContent writes only attributes that differ from their unset marker: 0 for the
 * int flags and colour mode, the DEFAULT_* indexes for type, render and plane, NaN for the floats,
 * and null for strings. The reader constructor therefore runs setDefaults before readContent.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.wmf.math.ValueConverter;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Scene3dProperties extends ElementBase {

   
    /**
     * These three indexes are what type, render and plane hold when their attributes are absent,
     * and writeContent leaves an attribute out while its field equals the matching one. So
     * type="parallel", render="solid" or plane="XY" in the input is read but not written back.
     */
    public static final int DEFAULT_TYPE = ProjectionTypes.projectionIndex("parallel");
    public static final int DEFAULT_RENDER = EntryList2.parseValue("solid");
    public static final int DEFAULT_PLANE = PlaneType.parse("XY");

  
    /**
     * Each name's position is its case number in readContent's two switches, from 0 for v:ext to
     * 32 for lightharsh2. Inserting a name shifts every later case.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
            "v:ext", "on", "type", "render", "viewpointorigin", "viewpoint",
            "plane", "skewangle", "skewamt", "foredepth", "backdepth",
            "orientation", "orientationangle", "lockrotationcenter",
            "autorotationcenter", "rotationcenter", "rotationangle",
            "colormode", "color", "shininess", "specularity", "diffusity",
            "metal", "edge", "facet", "lightface", "brightness",
            "lightposition", "lightlevel", "lightharsh", "lightposition2",
            "lightlevel2", "lightharsh2");

    
    /**
     * The int fields hold indexes from the value tables used in readContent. 0 means unset for
     * extension, the boolean-like flags and colorMode.
     */
    public int extension;
    public int on;
    public int type;
    public int render;
    public String viewPointOrigin;
    public String viewPoint;
    public int plane;
    /**
     * The three float fields use NaN for unset. Reading narrows the double returned by the
     * inherited parseDouble to float.
     */
    public float skewAngle;
    public String skewAmount;
    public String foreDepth;
    public String backDepth;
    public String orientation;
    public float orientationAngle;
    public int lockRotationCenter;
    public int autoRotationCenter;
    public String rotationCenter;
    public String rotationAngle;
    /**
     * 0 when unset or when the input name was not found in ValueTypes3.autoOrCustomValues;
     * otherwise an index from that table.
     */
    public int colorMode;
    public String color;
    public float shininess;
    public String specularity;
    public String diffusity;
    public int metal;
    public String edge;
    public String facet;
    public int lightFace;
    public String brightness;
    public String lightPosition;
    public String lightLevel;
    public int lightHarsh;
    public String lightPosition2;
    public String lightLevel2;
    public int lightHarsh2;

    // ---- Lifecycle ----
    public Scene3dProperties(XmlReader xmlReader) {
        // Defaults come first, so attributes the input lacks keep the unset markers that
        // writeContent tests.
        setDefaults();
        readContent(xmlReader);
    }

    public Scene3dProperties() {
        initialize();
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void setDefaults() {
        // Zero is the unset value of every int flag here. type, render and plane instead start at
        // their tables' default indexes.
        extension = 0;
        on = 0;
        type = DEFAULT_TYPE;
        render = DEFAULT_RENDER;
        plane = DEFAULT_PLANE;
        // NaN, not 0, marks an absent float, so an explicit skewangle="0" is still written back.
        skewAngle = Float.NaN;
        orientationAngle = Float.NaN;
        lockRotationCenter = 0;
        autoRotationCenter = 0;
        colorMode = 0;
        shininess = Float.NaN;
        metal = 0;
        lightFace = 0;
        lightHarsh = 0;
        lightHarsh2 = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        // Kept so that child skipping can recognise this element's own type-15 event.
        String elementEnd = xmlReader.getElementName();

        // Attributes
        while (xmlReader.nextAttribute()) {
            // Namespace declarations carry no scene data and are skipped before lookup.
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;

            // The first lookup uses the literal attribute name. The default branch leaves handled
            // false so that the prefixed-name retry below runs.
            switch (ATTRIBUTE_NAMES.lookup(xmlReader.getAttributeName())) {
                case 0:
                    // Stored as an EditModeValues index. writeContent turns it back into a name
                    // with getValueName only when it is nonzero.
                    extension = EditModeValues.parseValue(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 1:
                    // BooleanValues.parseValue yields an int flag. A result of 0 is treated by
                    // writeContent the same as an absent attribute and is not written.
                    on = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 2:
                    type = ProjectionTypes.projectionIndex(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 3:
                    render = EntryList2.parseValue(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 4:
                    viewPointOrigin = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 5:
                    viewPoint = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 6:
                    plane = PlaneType.parse(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 7:
                    // Narrowed from double to float. writeContent formats it with
                    // XmlValues.formatFloat.
                    skewAngle = (float) parseDouble(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 8:
                    skewAmount = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 9:
                    foreDepth = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 10:
                    backDepth = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 11:
                    orientation = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 12:
                    orientationAngle = (float) parseDouble(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 13:
                    lockRotationCenter = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 14:
                    autoRotationCenter = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 15:
                    rotationCenter = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 16:
                    rotationAngle = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 17: {
                    String colorModeStr = xmlReader.getAttributeValue();
                    // Only names that autoOrCustomValues contains become an index. Any other value
                    // becomes 0, which writeContent treats as unset, so an unrecognised colormode
                    // is dropped on output.
                    colorMode = ValueTypes3.autoOrCustomValues.containsName(colorModeStr)
                            ? ValueTypes3.autoOrCustomValues.indexOf(colorModeStr)
                            : 0;
                    handled = true;
                    break;
                }
                case 18:
                    color = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 19:
                    shininess = (float) parseDouble(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 20:
                    specularity = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 21:
                    diffusity = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 22:
                    metal = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 23:
                    edge = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 24:
                    facet = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 25:
                    lightFace = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 26:
                    brightness = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 27:
                    lightPosition = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 28:
                    lightLevel = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 29:
                    lightHarsh = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 30:
                    lightPosition2 = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 31:
                    lightLevel2 = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 32:
                    lightHarsh2 = BooleanValues.parseValue(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                default:
                    handled = false;
                    break;
            }

            if (!handled) {
                // Retry with the name from resolvePrefixedName, applying the same conversions as
                // the first switch. Names that are still unknown are ignored.
                switch (ATTRIBUTE_NAMES.lookup(resolvePrefixedName(xmlReader))) {
                    case 0: extension = EditModeValues.parseValue(xmlReader.getAttributeValue()); break;
                    case 1: on = BooleanValues.parseValue(xmlReader.getAttributeValue()); break;
                    case 2: type = ProjectionTypes.projectionIndex(xmlReader.getAttributeValue()); break;
                    case 3: render = EntryList2.parseValue(xmlReader.getAttributeValue()); break;
                    case 4: viewPointOrigin = xmlReader.getAttributeValue(); break;
                    case 5: viewPoint = xmlReader.getAttributeValue(); break;
                    case 6: plane = PlaneType.parse(xmlReader.getAttributeValue()); break;
                    case 7: skewAngle = (float) parseDouble(xmlReader.getAttributeValue()); break;
                    case 8: skewAmount = xmlReader.getAttributeValue(); break;
                    case 9: foreDepth = xmlReader.getAttributeValue(); break;
                    case 10: backDepth = xmlReader.getAttributeValue(); break;
                    case 11: orientation = xmlReader.getAttributeValue(); break;
                    case 12: orientationAngle = (float) parseDouble(xmlReader.getAttributeValue()); break;
                    case 13: lockRotationCenter = BooleanValues.parseValue(xmlReader.getAttributeValue()); break;
                    case 14: autoRotationCenter = BooleanValues.parseValue(xmlReader.getAttributeValue()); break;
                    case 15: rotationCenter = xmlReader.getAttributeValue(); break;
                    case 16: rotationAngle = xmlReader.getAttributeValue(); break;
                    case 17: {
                        String cm = xmlReader.getAttributeValue();
                        colorMode = ValueTypes3.autoOrCustomValues.containsName(cm)
                                ? ValueTypes3.autoOrCustomValues.indexOf(cm) : 0;
                        break;
                    }
                    case 18: color = xmlReader.getAttributeValue(); break;
                    case 19: shininess = (float) parseDouble(xmlReader.getAttributeValue()); break;
                    case 20: specularity = xmlReader.getAttributeValue(); break;
                    case 21: diffusity = xmlReader.getAttributeValue(); break;
                    case 22: metal = BooleanValues.parseValue(xmlReader.getAttributeValue()); break;
                    case 23: edge = xmlReader.getAttributeValue(); break;
                    case 24: facet = xmlReader.getAttributeValue(); break;
                    case 25: lightFace = BooleanValues.parseValue(xmlReader.getAttributeValue()); break;
                    case 26: brightness = xmlReader.getAttributeValue(); break;
                    case 27: lightPosition = xmlReader.getAttributeValue(); break;
                    case 28: lightLevel = xmlReader.getAttributeValue(); break;
                    case 29: lightHarsh = BooleanValues.parseValue(xmlReader.getAttributeValue()); break;
                    case 30: lightPosition2 = xmlReader.getAttributeValue(); break;
                    case 31: lightLevel2 = xmlReader.getAttributeValue(); break;
                    case 32: lightHarsh2 = BooleanValues.parseValue(xmlReader.getAttributeValue()); break;
                    default: break;
                }
            }
        }

        // Child elements are skipped up to the closing tag of this element
        xmlReader.finishAttributes();
        // Self-closing element, so there is nothing to skip.
        if (xmlReader.isEmptyElement()) return;
        boolean skipped = false;

        // After a skipElement, the current event is checked again unless needsAdvance asks for
        // next(), so the event right after a skipped child is not missed. The loop ends on a
        // type-15 event carrying the captured name, or when next() returns false.
        while (((skipped && !xmlReader.needsAdvance()) || xmlReader.next())
                && (xmlReader.getEventType() != 15
                        || !StringUtils.equalsNullSafe(xmlReader.getElementName(), elementEnd))) {
            // Non-type-1 events just clear skipped, so the following turn advances the reader.
            if (xmlReader.getEventType() != 1) {
                skipped = false;
                continue;
            }
            ATTRIBUTE_NAMES.lookup(xmlReader.getElementName());
            xmlReader.skipElement();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter relWriter, String elementTag) {
        relWriter.startElement(namespacePrefix, elementTag, null);

        // Each branch writes one attribute only when its field differs from the unset value that
        // setDefaults gives it.
        if (extension != 0) {
            relWriter.writeAttribute("v:ext", EditModeValues.getValueName(extension));
        }
        if (on != 0) {
            relWriter.writeAttribute("on", BooleanValues.valueName(on));
        }
        if (type != DEFAULT_TYPE) {
            // The stored value is a table index offset by baseIndex, so it is turned back into an
            // array position before the name is fetched. For example, with a baseIndex of 1, a
            // stored 3 writes names[2].
            int idx = type - ProjectionTypes.PROJECTION_VALUES.baseIndex;
            relWriter.writeAttribute("type", ProjectionTypes.PROJECTION_VALUES.names[idx]);
        }
        if (render != DEFAULT_RENDER) {
            // Same offset conversion, against EntryList2.VALUES.
            int idx = render - EntryList2.VALUES.baseIndex;
            relWriter.writeAttribute("render", EntryList2.VALUES.names[idx]);
        }
        if (viewPointOrigin != null) {
            relWriter.writeAttribute("viewpointorigin", viewPointOrigin);
        }
        if (viewPoint != null) {
            relWriter.writeAttribute("viewpoint", viewPoint);
        }
        if (plane != DEFAULT_PLANE) {
            // Same offset conversion, against PlaneType.planeNames.
            int idx = plane - PlaneType.planeNames.baseIndex;
            relWriter.writeAttribute("plane", PlaneType.planeNames.names[idx]);
        }
        // ValueConverter.isFloatNaN decides presence, so only NaN suppresses the attribute.
        if (!ValueConverter.isFloatNaN(skewAngle)) {
            relWriter.writeAttribute("skewangle", XmlValues.formatFloat(skewAngle));
        }
        if (skewAmount != null) {
            relWriter.writeAttribute("skewamt", skewAmount);
        }
        if (foreDepth != null) {
            relWriter.writeAttribute("foredepth", foreDepth);
        }
        if (backDepth != null) {
            relWriter.writeAttribute("backdepth", backDepth);
        }
        if (orientation != null) {
            relWriter.writeAttribute("orientation", orientation);
        }
        if (!ValueConverter.isFloatNaN(orientationAngle)) {
            relWriter.writeAttribute("orientationangle", XmlValues.formatFloat(orientationAngle));
        }
        if (lockRotationCenter != 0) {
            relWriter.writeAttribute("lockrotationcenter", BooleanValues.valueName(lockRotationCenter));
        }
        if (autoRotationCenter != 0) {
            relWriter.writeAttribute("autorotationcenter", BooleanValues.valueName(autoRotationCenter));
        }
        if (rotationCenter != null) {
            relWriter.writeAttribute("rotationcenter", rotationCenter);
        }
        if (rotationAngle != null) {
            relWriter.writeAttribute("rotationangle", rotationAngle);
        }
        if (colorMode != 0) {
            // When set by readContent, colorMode is nonzero only if autoOrCustomValues held the
            // name. The offset conversion therefore maps back to a name from that same table.
            int idx = colorMode - ValueTypes3.autoOrCustomValues.baseIndex;
            relWriter.writeAttribute("colormode", ValueTypes3.autoOrCustomValues.names[idx]);
        }
        if (color != null) {
            relWriter.writeAttribute("color", color);
        }
        if (!ValueConverter.isFloatNaN(shininess)) {
            relWriter.writeAttribute("shininess", XmlValues.formatFloat(shininess));
        }
        if (specularity != null) {
            relWriter.writeAttribute("specularity", specularity);
        }
        if (diffusity != null) {
            relWriter.writeAttribute("diffusity", diffusity);
        }
        if (metal != 0) {
            relWriter.writeAttribute("metal", BooleanValues.valueName(metal));
        }
        if (edge != null) {
            relWriter.writeAttribute("edge", edge);
        }
        if (facet != null) {
            relWriter.writeAttribute("facet", facet);
        }
        if (lightFace != 0) {
            relWriter.writeAttribute("lightface", BooleanValues.valueName(lightFace));
        }
        if (brightness != null) {
            relWriter.writeAttribute("brightness", brightness);
        }
        if (lightPosition != null) {
            relWriter.writeAttribute("lightposition", lightPosition);
        }
        if (lightLevel != null) {
            relWriter.writeAttribute("lightlevel", lightLevel);
        }
        if (lightHarsh != 0) {
            relWriter.writeAttribute("lightharsh", BooleanValues.valueName(lightHarsh));
        }
        if (lightPosition2 != null) {
            relWriter.writeAttribute("lightposition2", lightPosition2);
        }
        if (lightLevel2 != null) {
            relWriter.writeAttribute("lightlevel2", lightLevel2);
        }
        if (lightHarsh2 != 0) {
            relWriter.writeAttribute("lightharsh2", BooleanValues.valueName(lightHarsh2));
        }

        // The element is closed right after its attributes, with no child content, since
        // readContent keeps none.
        relWriter.endElement(false);
    }
}
