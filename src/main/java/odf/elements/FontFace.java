/*
 * Reads and writes an ODF font-face element, mapping its svg: and style: attributes onto public
 * fields and its font-face-src and definition-src children onto nested element objects. The reader
 * constructor resets the integer fields through setDefaults and then calls readContent.
 * readContent first walks the attributes, looking each qualified name up in KNOWN_ATTRIBUTES and
 * retrying with resolvePrefixedName when the raw name is not listed, then walks the children until
 * the element's closing node. writeContent emits the same data back, leaving out fields still at
 * their absent value (null, or 0 for integers) except style:name, and writes child elements after
 * all attributes.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * ODF font-face element.
 */
public class FontFace extends ElementBase {
    /**
     * Shared lookup table whose positions drive every switch in readContent: indexes 0 and 1 are
     * matched against child element local names, and 2 through 39 against attribute names.
     * writeContent uses literal strings rather than this table, so renaming or reordering an entry
     * means updating the case numbers and the matching writeAttribute string together.
     */
    public static final AttributeNames KNOWN_ATTRIBUTES = new AttributeNames(
            "font-face-src",       //  0
            "definition-src",      //  1
            "svg:font-family",     //  2
            "svg:font-style",      //  3
            "svg:font-variant",    //  4
            "svg:font-weight",     //  5
            "svg:font-stretch",    //  6
            "svg:font-size",       //  7
            "svg:unicode-range",   //  8
            "svg:units-per-em",    //  9
            "svg:panose-1",        // 10
            "svg:stemv",           // 11
            "svg:stemh",           // 12
            "svg:slope",           // 13
            "svg:cap-height",      // 14
            "svg:x-height",        // 15
            "svg:accent-height",   // 16
            "svg:ascent",          // 17
            "svg:descent",         // 18
            "svg:widths",          // 19
            "svg:bbox",            // 20
            "svg:ideographic",     // 21
            "svg:alphabetic",      // 22
            "svg:mathematical",    // 23
            "svg:hanging",         // 24
            "svg:v-ideographic",   // 25
            "svg:v-alphabetic",    // 26
            "svg:v-mathematical",  // 27
            "svg:v-hanging",       // 28
            "svg:underline-position",      // 29
            "svg:underline-thickness",    // 30
            "svg:strikethrough-position",  // 31
            "svg:strikethrough-thickness", // 32
            "svg:overline-position",       // 33
            "svg:overline-thickness",      // 34
            "style:name",                  // 35
            "style:font-adornments",       // 36
            "style:font-family-generic",   // 37
            "style:font-pitch",            // 38
            "style:font-charset"           // 39
    );

    /**
     * Holds the value read from svg:v-mathematical (index 27) and is written back under that same
     * name. Like each int field here, 0 means absent: setDefaults resets it to 0 and writeContent
     * omits it while it is 0.
     */
    public int fontFamilyUnused;
    public int vHanging;
    public int underlinePosition;
    public int underlineThickness;
    public int strikethroughPosition;
    public int strikethroughThickness;
    public int overlinePosition;
    public int overlineThickness;
    /**
     * Passed to writeAttribute as style:name with no presence check, unlike the other attributes,
     * so the call is made whether or not the source carried it.
     */
    public String name;
    /**
     * Kept as raw text; written only when non-null.
     */
    public String fontAdornments;
    /**
     * Code from FontFamily.parseFamily for style:font-family-generic; FontFamily.lookupName turns
     * it back into text on write, and 0 suppresses the attribute.
     */
    public int fontFamilyGeneric;

    /**
     * Code from LineHeightMode.fromName for style:font-pitch; LineHeightMode.toName turns it back
     * into text on write, and 0 suppresses the attribute.
     */
    public int fontPitch;
    public String fontCharset;
    /**
     * Built when a child with local name font-face-src is read; stays null when none appears, and
     * a second such child replaces the first.
     */
    public FontFaceDeclarations fontFaceSrc;
    /**
     * Built from a definition-src child; as with fontFaceSrc, a later occurrence overwrites an
     * earlier one and null means none was read.
     */
    public XlinkElement definitionSrc;
    /**
     * String fields such as this one are stored verbatim and null marks them absent; setDefaults
     * does not touch them.
     */
    public String fontFamily;
    /**
     * Code produced by FontStyleCodec.parse and mapped back with FontStyleCodec.styleName when
     * writing.
     */
    public int fontStyle;
    /**
     * Value from FontVariant.parseFontVariant; writeContent turns it into text by subtracting
     * FONT_VARIANTS.baseIndex and indexing names.
     */
    public int fontVariant;
    public int fontWeight;
    /**
     * Position of the svg:font-stretch name in FontStretchCodec.STRETCHES, or 0 when the name is
     * not in that table, so an unrecognised name reads as absent.
     */
    public int fontStretch;
    /**
     * Kept as text with no numeric parsing, so whatever unit suffix the source used is written
     * back unchanged.
     */
    public String fontSize;
    public String unicodeRange;
    /**
     * Parsed with XmlValues.parseInt and written with XmlValues.formatInt; 0 doubles as absent, so
     * an explicit 0 is not written back.
     */
    public int unitsPerEm;
    /**
     * Kept as the raw attribute text rather than split into its numbers.
     */
    public String panose1;
    public int stemV;
    public int stemH;
    public int slope;
    public int capHeight;
    public int xHeight;
    public int accentHeight;
    public int ascent;
    public int descent;
    public String widths;
    public String bbox;
    public int ideographic;
    public int alphabetic;
    public int mathematical;
    public int hanging;
    public int vIdeographic;
    public int vAlphabetic;

    /**
     * Resets the integer fields before reading so that attributes missing from the source stay at
     * the 0 absent marker. readContent ends with the reader on the node that stopped the child
     * loop, at end of input, or on the element itself when it is empty.
     */
    public FontFace(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public FontFace() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.fontStyle = 0;
        this.fontVariant = 0;
        this.fontWeight = 0;
        this.fontStretch = 0;
        this.unitsPerEm = 0;
        this.stemV = 0;
        this.stemH = 0;
        this.slope = 0;
        this.capHeight = 0;
        this.xHeight = 0;
        this.accentHeight = 0;
        this.ascent = 0;
        this.descent = 0;
        this.ideographic = 0;
        this.alphabetic = 0;
        this.mathematical = 0;
        this.hanging = 0;
        this.vIdeographic = 0;
        this.vAlphabetic = 0;
        this.fontFamilyUnused = 0;
        this.vHanging = 0;
        this.underlinePosition = 0;
        this.underlineThickness = 0;
        this.strikethroughPosition = 0;
        this.strikethroughThickness = 0;
        this.overlinePosition = 0;
        this.overlineThickness = 0;
        this.fontFamilyGeneric = 0;
        this.fontPitch = 0;
    }

    /**
     * No handlers are registered; child elements are dispatched directly by the switch in
     * readContent.
     */
    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        // Captured before moving onto the attributes so the child loop can recognise this
        // element's closing node by its local name.
        String rootName = reader.getLocalName();

        // Attributes are visited in source order; when two of them set the same field, for example
        // a raw name and a name matched through resolvePrefixedName, the later one wins.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                // namespace declarations are ignored
            } else {
                // The qualified name as written in the source, e.g. svg:font-family, is tried
                // first because that is the form the table stores.
                String rawName = reader.getName();
                boolean matched = false;
                // Any index without a case here, including 0 and 1 which name child elements,
                // leaves matched false and sends the attribute to the second lookup.
                switch (KNOWN_ATTRIBUTES.indexOf(rawName)) {
                    case 2: {
                        this.fontFamily = reader.getValue();
                        matched = true;
                        break;
                    }
                    case 3: {
                        // The codec turns the style name into the int code that writeContent later
                        // hands to FontStyleCodec.styleName.
                        this.fontStyle = FontStyleCodec.parse(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 4: {
                        this.fontVariant = FontVariant.parseFontVariant(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 5: {
                        this.fontWeight = FontWeight.parse(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 6: {
                        // Checked with containsName first so an unknown stretch name stores 0, the
                        // absent value, and indexOf is only consulted for names the table holds.
                        String v = reader.getValue();
                        if (FontStretchCodec.STRETCHES.containsName(v))
                            this.fontStretch = FontStretchCodec.STRETCHES.indexOf(v);
                        else
                            this.fontStretch = 0;
                        matched = true;
                        break;
                    }
                    case 7: {
                        // Stored as text, so no unit conversion happens here.
                        this.fontSize = reader.getValue();
                        matched = true;
                        break;
                    }
                    case 8: {
                        this.unicodeRange = reader.getValue();
                        matched = true;
                        break;
                    }
                    case 9: {
                        // Integer attributes from here through index 34 go through
                        // XmlValues.parseInt and are stored directly, so a parsed 0 cannot be told
                        // apart from a missing attribute.
                        this.unitsPerEm = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 10: {
                        this.panose1 = reader.getValue();
                        matched = true;
                        break;
                    }
                    case 11: {
                        this.stemV = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 12: {
                        this.stemH = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 13: {
                        this.slope = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 14: {
                        this.capHeight = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 15: {
                        this.xHeight = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 16: {
                        this.accentHeight = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 17: {
                        this.ascent = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 18: {
                        this.descent = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 19: {
                        this.widths = reader.getValue();
                        matched = true;
                        break;
                    }
                    case 20: {
                        this.bbox = reader.getValue();
                        matched = true;
                        break;
                    }
                    case 21: {
                        this.ideographic = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 22: {
                        this.alphabetic = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 23: {
                        this.mathematical = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 24: {
                        this.hanging = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 25: {
                        this.vIdeographic = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 26: {
                        this.vAlphabetic = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 27: {
                        // Index 27 is svg:v-mathematical; its value lands in fontFamilyUnused,
                        // which writeContent writes back under svg:v-mathematical.
                        this.fontFamilyUnused = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 28: {
                        this.vHanging = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 29: {
                        this.underlinePosition = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 30: {
                        this.underlineThickness = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 31: {
                        this.strikethroughPosition = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 32: {
                        this.strikethroughThickness = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 33: {
                        this.overlinePosition = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 34: {
                        this.overlineThickness = XmlValues.parseInt(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 35: {
                        // style:name is the one attribute writeContent emits without checking for
                        // a set value.
                        this.name = reader.getValue();
                        matched = true;
                        break;
                    }
                    case 36: {
                        this.fontAdornments = reader.getValue();
                        matched = true;
                        break;
                    }
                    case 37: {
                        // The generic family name becomes an int code; 0 from the parser would
                        // make writeContent leave the attribute out.
                        this.fontFamilyGeneric = FontFamily.parseFamily(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 38: {
                        // The pitch value is parsed with LineHeightMode.fromName and reversed by
                        // LineHeightMode.toName on write.
                        this.fontPitch = LineHeightMode.fromName(reader.getValue());
                        matched = true;
                        break;
                    }
                    case 39: {
                        this.fontCharset = reader.getValue();
                        matched = true;
                        break;
                    }
                }
                // Second chance for names not in the table: resolvePrefixedName builds another
                // name for the same attribute and that name is looked up in the same table; a name
                // matching neither lookup is dropped without error.
                if (!matched) {
                    String prefixed = resolvePrefixedName(reader);
                    // Mirrors the first switch case for case; a change to one branch must be made
                    // in the other or the two spellings of an attribute would be parsed
                    // differently. matched is not updated here because nothing reads it
                    // afterwards.
                    switch (KNOWN_ATTRIBUTES.indexOf(prefixed)) {
                        case 2: {
                            this.fontFamily = reader.getValue();
                            break;
                        }
                        case 3: {
                            this.fontStyle = FontStyleCodec.parse(reader.getValue());
                            break;
                        }
                        case 4: {
                            this.fontVariant = FontVariant.parseFontVariant(reader.getValue());
                            break;
                        }
                        case 5: {
                            this.fontWeight = FontWeight.parse(reader.getValue());
                            break;
                        }
                        case 6: {
                            String v = reader.getValue();
                            if (FontStretchCodec.STRETCHES.containsName(v))
                                this.fontStretch = FontStretchCodec.STRETCHES.indexOf(v);
                            else
                                this.fontStretch = 0;
                            break;
                        }
                        case 7: {
                            this.fontSize = reader.getValue();
                            break;
                        }
                        case 8: {
                            this.unicodeRange = reader.getValue();
                            break;
                        }
                        case 9: {
                            this.unitsPerEm = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 10: {
                            this.panose1 = reader.getValue();
                            break;
                        }
                        case 11: {
                            this.stemV = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 12: {
                            this.stemH = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 13: {
                            this.slope = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 14: {
                            this.capHeight = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 15: {
                            this.xHeight = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 16: {
                            this.accentHeight = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 17: {
                            this.ascent = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 18: {
                            this.descent = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 19: {
                            this.widths = reader.getValue();
                            break;
                        }
                        case 20: {
                            this.bbox = reader.getValue();
                            break;
                        }
                        case 21: {
                            this.ideographic = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 22: {
                            this.alphabetic = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 23: {
                            this.mathematical = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 24: {
                            this.hanging = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 25: {
                            this.vIdeographic = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 26: {
                            this.vAlphabetic = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 27: {
                            this.fontFamilyUnused = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 28: {
                            this.vHanging = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 29: {
                            this.underlinePosition = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 30: {
                            this.underlineThickness = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 31: {
                            this.strikethroughPosition = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 32: {
                            this.strikethroughThickness = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 33: {
                            this.overlinePosition = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 34: {
                            this.overlineThickness = XmlValues.parseInt(reader.getValue());
                            break;
                        }
                        case 35: {
                            this.name = reader.getValue();
                            break;
                        }
                        case 36: {
                            this.fontAdornments = reader.getValue();
                            break;
                        }
                        case 37: {
                            this.fontFamilyGeneric = FontFamily.parseFamily(reader.getValue());
                            break;
                        }
                        case 38: {
                            this.fontPitch = LineHeightMode.fromName(reader.getValue());
                            break;
                        }
                        case 39: {
                            this.fontCharset = reader.getValue();
                            break;
                        }
                    }
                }
            }
        }

        // Moves the reader from the last attribute back to the element node so isEmptyElement and
        // the following read() work from the element rather than from an attribute.
        reader.moveToElement();

        // A self-closing element has no closing node to stop at, so the child loop is skipped
        // entirely instead of reading on into the siblings.
        boolean skipContent = reader.isEmptyElement();
        if (!skipContent) {
            // after a skip the reader already stands on the next node
            boolean handled = false;
            // When the previous pass ended in skip(), handled is true and the short-circuit avoids
            // calling read(), which would jump over the node skip() already moved to; read() is
            // still called if skip() reached end of input. The loop ends when read() returns false
            // or on a node of type 15 whose local name equals rootName.
            while ((handled && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15
                        || !StringUtils.equalsNullSafe(reader.getLocalName(), rootName))) {
                // Reset each pass so read() is used to advance again unless this pass ends in
                // skip().
                handled = false;
                // Only nodes of type 1 are dispatched; other node types are passed over by the
                // next read().
                if (reader.getNodeType() == 1) {
                    String nodeName = reader.getLocalName();
                    // Looks up the child's local name, so only indexes 0 and 1 have cases; every
                    // other result, including the attribute entries, goes to default.
                    switch (KNOWN_ATTRIBUTES.indexOf(nodeName)) {
                        case 0:
                            // The child constructor consumes the child; handled stays false, so
                            // the loop calls read() to advance from wherever that constructor left
                            // the reader.
                            this.fontFaceSrc = new FontFaceDeclarations(reader);
                            break;
                        case 1:
                            this.definitionSrc = new XlinkElement(reader);
                            break;
                        default:
                            // Unrecognised children are not stored; handled tells the loop
                            // condition not to read again on the next pass.
                            reader.skip();
                            handled = true;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Emits the element under ns with local name rootFallback; apart from style:name, each
     * attribute is written only when its field differs from the absent value.
     */
    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String rootFallback) {
        // Every attribute must be written after the start element and before any child element,
        // because once a child has been started the parent element can no longer take attributes.
        writer.writeStartElement(ns, rootFallback, null);

        // Scratch variables reused by each check so every field is read once and the same value is
        // tested and written.
        String v;
        int iv;
        if ((v = this.fontFamily) != null)
            writer.writeAttribute("svg:font-family", v);
        // The int code is mapped back to text with FontStyleCodec.styleName.
        if ((iv = this.fontStyle) != 0)
            writer.writeAttribute("svg:font-style", FontStyleCodec.styleName(iv));
        if ((iv = this.fontVariant) != 0) {
            NameTable2 variants = FontVariant.FONT_VARIANTS;
            // The stored value minus FONT_VARIANTS.baseIndex indexes names; with a baseIndex of 1,
            // a stored 3 selects names[2].
            writer.writeAttribute("svg:font-variant", variants.names[iv - variants.baseIndex]);
        }
        if ((iv = this.fontWeight) != 0)
            writer.writeAttribute("svg:font-weight", FontWeight.format(iv));
        if ((iv = this.fontStretch) != 0) {
            NameTable2 stretches = FontStretchCodec.STRETCHES;
            // Same indexing as svg:font-variant: the stored value minus stretches.baseIndex indexes
            // names.
            writer.writeAttribute("svg:font-stretch", stretches.names[iv - stretches.baseIndex]);
        }
        if ((v = this.fontSize) != null)
            writer.writeAttribute("svg:font-size", v);
        if ((v = this.unicodeRange) != null)
            writer.writeAttribute("svg:unicode-range", v);
        // Integer attributes are formatted with XmlValues.formatInt, the counterpart of the
        // parseInt used when reading; because 0 is skipped, an explicit 0 in the source does not
        // survive a read and write.
        if ((iv = this.unitsPerEm) != 0)
            writer.writeAttribute("svg:units-per-em", XmlValues.formatInt(iv));
        if ((v = this.panose1) != null)
            writer.writeAttribute("svg:panose-1", v);
        if ((iv = this.stemV) != 0)
            writer.writeAttribute("svg:stemv", XmlValues.formatInt(iv));
        if ((iv = this.stemH) != 0)
            writer.writeAttribute("svg:stemh", XmlValues.formatInt(iv));
        if ((iv = this.slope) != 0)
            writer.writeAttribute("svg:slope", XmlValues.formatInt(iv));
        if ((iv = this.capHeight) != 0)
            writer.writeAttribute("svg:cap-height", XmlValues.formatInt(iv));
        if ((iv = this.xHeight) != 0)
            writer.writeAttribute("svg:x-height", XmlValues.formatInt(iv));
        if ((iv = this.accentHeight) != 0)
            writer.writeAttribute("svg:accent-height", XmlValues.formatInt(iv));
        if ((iv = this.ascent) != 0)
            writer.writeAttribute("svg:ascent", XmlValues.formatInt(iv));
        if ((iv = this.descent) != 0)
            writer.writeAttribute("svg:descent", XmlValues.formatInt(iv));
        if ((v = this.widths) != null)
            writer.writeAttribute("svg:widths", v);
        if ((v = this.bbox) != null)
            writer.writeAttribute("svg:bbox", v);
        if ((iv = this.ideographic) != 0)
            writer.writeAttribute("svg:ideographic", XmlValues.formatInt(iv));
        if ((iv = this.alphabetic) != 0)
            writer.writeAttribute("svg:alphabetic", XmlValues.formatInt(iv));
        if ((iv = this.mathematical) != 0)
            writer.writeAttribute("svg:mathematical", XmlValues.formatInt(iv));
        if ((iv = this.hanging) != 0)
            writer.writeAttribute("svg:hanging", XmlValues.formatInt(iv));
        if ((iv = this.vIdeographic) != 0)
            writer.writeAttribute("svg:v-ideographic", XmlValues.formatInt(iv));
        if ((iv = this.vAlphabetic) != 0)
            writer.writeAttribute("svg:v-alphabetic", XmlValues.formatInt(iv));
        // fontFamilyUnused holds the value read from svg:v-mathematical and goes back out under
        // that name.
        if ((iv = this.fontFamilyUnused) != 0)
            writer.writeAttribute("svg:v-mathematical", XmlValues.formatInt(iv));
        if ((iv = this.vHanging) != 0)
            writer.writeAttribute("svg:v-hanging", XmlValues.formatInt(iv));
        if ((iv = this.underlinePosition) != 0)
            writer.writeAttribute("svg:underline-position", XmlValues.formatInt(iv));
        if ((iv = this.underlineThickness) != 0)
            writer.writeAttribute("svg:underline-thickness", XmlValues.formatInt(iv));
        if ((iv = this.strikethroughPosition) != 0)
            writer.writeAttribute("svg:strikethrough-position", XmlValues.formatInt(iv));
        if ((iv = this.strikethroughThickness) != 0)
            writer.writeAttribute("svg:strikethrough-thickness", XmlValues.formatInt(iv));
        if ((iv = this.overlinePosition) != 0)
            writer.writeAttribute("svg:overline-position", XmlValues.formatInt(iv));
        if ((iv = this.overlineThickness) != 0)
            writer.writeAttribute("svg:overline-thickness", XmlValues.formatInt(iv));
        // Called with no presence check, so it is issued whether or not name was ever set.
        writer.writeAttribute("style:name", this.name);
        if ((v = this.fontAdornments) != null)
            writer.writeAttribute("style:font-adornments", v);
        // FontFamily.lookupName reverses the code stored by FontFamily.parseFamily.
        if ((iv = this.fontFamilyGeneric) != 0)
            writer.writeAttribute("style:font-family-generic", FontFamily.lookupName(iv));
        // LineHeightMode.toName reverses the code stored by LineHeightMode.fromName.
        if ((iv = this.fontPitch) != 0)
            writer.writeAttribute("style:font-pitch", LineHeightMode.toName(iv));
        if ((v = this.fontCharset) != null)
            writer.writeAttribute("style:font-charset", v);

        // Children follow all attributes in a fixed order, font-face-src before definition-src,
        // whatever their order in the source; both use the svg namespace and fixed local names.
        if (this.fontFaceSrc != null)
            this.fontFaceSrc.writeContent("svg", writer, "font-face-src");
        if (this.definitionSrc != null)
            this.definitionSrc.writeContent("svg", writer, "definition-src");

        // Closes the element opened by writeStartElement at the top of this method.
        writer.writeEndElement(false);
    }
}
