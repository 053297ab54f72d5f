/*
 * Reads and writes slide-show settings: four boolean attributes plus child elements grouped into a
 * presentation slot, a slides slot, a pen color and an extension list. The reader-based
 * constructor sets defaults before parsing, so missing attributes keep them. Each presentation or
 * slides child is stored as a StyleEntry pairing its name with the parsed object. writeContent
 * uses that name to pick the cast needed to write the object back, so both methods must agree on
 * the names in showKeys.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SlideShowProperties extends ElementBase
{
    /**
     * Positions 0 to 2 fill the presentation slot, 3 to 5 fill the slides slot, 6 and 7 name
     * penClr and extLst, and 8 to 11 name the boolean attributes.
     */
    public static final AttributeNames showKeys;
    public StyleEntry presentation;
    public StyleEntry slides;
    public ColorChoice4 penColor;
    public ExtensionList4 extLst;
    public boolean loop;
    public boolean showNarration;
    public boolean showAnimation;
    public boolean useTimings;
    
    public SlideShowProperties(final XmlReader xmlReader) {
        this.setDefaults();
        this.readContent(xmlReader);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String name) {
        ooxmlRelationshipWriter.writeStartElement(prefix, name, null);
        // Each boolean is written only when it differs from its default, so default values are
        // left implicit; for example, loop = true writes loop="1" and showAnimation = false writes
        // showAnimation="0".
        if (this.loop) {
            ooxmlRelationshipWriter.writeAttribute("loop", this.loop ? "1" : "0");
        }
        if (this.showNarration) {
            ooxmlRelationshipWriter.writeAttribute("showNarration", this.showNarration ? "1" : "0");
        }
        if (!this.showAnimation) {
            ooxmlRelationshipWriter.writeAttribute("showAnimation", this.showAnimation ? "1" : "0");
        }
        if (!this.useTimings) {
            ooxmlRelationshipWriter.writeAttribute("useTimings", this.useTimings ? "1" : "0");
        }
        if (this.presentation != null) {
            // The stored name decides the cast, and a name outside positions 0 to 2 matches no
            // case, so nothing is written for this slot.
            switch (SlideShowProperties.showKeys.indexOf(this.presentation.name)) {
                case 0: {
                    ((PassThroughElement)this.presentation.value).writeContent("p", ooxmlRelationshipWriter, this.presentation.name);
                    break;
                }
                case 1: {
                    ((ScrollbarVisibility)this.presentation.value).writeContent("p", ooxmlRelationshipWriter, this.presentation.name);
                    break;
                }
                case 2: {
                    ((RestartTimer)this.presentation.value).writeContent("p", ooxmlRelationshipWriter, this.presentation.name);
                    break;
                }
            }
        }
        if (this.slides != null) {
            // Uses the same dispatch for the slides slot, limited to positions 3 to 5.
            switch (SlideShowProperties.showKeys.indexOf(this.slides.name)) {
                case 3: {
                    ((PassThroughElement)this.slides.value).writeContent("p", ooxmlRelationshipWriter, this.slides.name);
                    break;
                }
                case 4: {
                    ((IndexRangeElement)this.slides.value).writeContent("p", ooxmlRelationshipWriter, this.slides.name);
                    break;
                }
                case 5: {
                    ((ShapeId2)this.slides.value).writeContent("p", ooxmlRelationshipWriter, this.slides.name);
                    break;
                }
            }
        }
        // The pen color and extension list come after the two slots, in the order the key table
        // lists them.
        if (this.penColor != null) {
            this.penColor.writeContent("p", ooxmlRelationshipWriter, "penClr");
        }
        if (this.extLst != null) {
            this.extLst.writeContent("p", ooxmlRelationshipWriter, "extLst");
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    @Override
    public void setDefaults() {
        this.loop = false;
        this.showNarration = false;
        // These two defaults are true, which is why writeContent tests them negated.
        this.showAnimation = true;
        this.useTimings = true;
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String fullName = xmlReader.getLocalName();
        // Attributes are matched by local name first and then by resolvePrefixedName; namespace
        // declarations and unmatched names are ignored.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            switch (SlideShowProperties.showKeys.indexOf(xmlReader.getLocalName())) {
                case 8: {
                    this.loop = XmlValues.parseBoolean(xmlReader.getValue());
                    handled = true;
                    break;
                }
                case 9: {
                    this.showNarration = XmlValues.parseBoolean(xmlReader.getValue());
                    handled = true;
                    break;
                }
                case 10: {
                    this.showAnimation = XmlValues.parseBoolean(xmlReader.getValue());
                    handled = true;
                    break;
                }
                case 11: {
                    this.useTimings = XmlValues.parseBoolean(xmlReader.getValue());
                    handled = true;
                    break;
                }
            }
            if (handled) {
                continue;
            }
            // Reached only when the local name matched no boolean key.
            switch (SlideShowProperties.showKeys.indexOf(this.resolvePrefixedName(xmlReader))) {
                case 8: {
                    this.loop = XmlValues.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 9: {
                    this.showNarration = XmlValues.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 10: {
                    this.showAnimation = XmlValues.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 11: {
                    this.useTimings = XmlValues.parseBoolean(xmlReader.getValue());
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
        // An empty element keeps only its attributes.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        elementLoop:
        while (true) {
            boolean skipped = false;
            // After skip() the reader already stands on the next node.
            while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
                // A node of type 15 with the local name captured at entry closes this element and
                // ends parsing.
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), fullName)) {
                    return;
                }
                if (xmlReader.getNodeType() != 1) {
                    continue elementLoop;
                }
                switch (SlideShowProperties.showKeys.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        // present, browse and kiosk all share the presentation slot, so when
                        // several appear the last one read wins.
                        this.presentation = new StyleEntry("present", new PassThroughElement(xmlReader));
                        continue elementLoop;
                    }
                    case 1: {
                        this.presentation = new StyleEntry("browse", new ScrollbarVisibility(xmlReader));
                        continue elementLoop;
                    }
                    case 2: {
                        this.presentation = new StyleEntry("kiosk", new RestartTimer(xmlReader));
                        continue elementLoop;
                    }
                    case 3: {
                        // sldAll, sldRg and custShow likewise share the slides slot, and the last
                        // one read wins.
                        this.slides = new StyleEntry("sldAll", new PassThroughElement(xmlReader));
                        continue elementLoop;
                    }
                    case 4: {
                        this.slides = new StyleEntry("sldRg", new IndexRangeElement(xmlReader));
                        continue elementLoop;
                    }
                    case 5: {
                        this.slides = new StyleEntry("custShow", new ShapeId2(xmlReader));
                        continue elementLoop;
                    }
                    case 6: {
                        // A repeated penClr or extLst likewise replaces the earlier value.
                        this.penColor = new ColorChoice4(xmlReader);
                        continue elementLoop;
                    }
                    case 7: {
                        this.extLst = new ExtensionList4(xmlReader);
                        continue elementLoop;
                    }
                    default: {
                        // Unknown children are skipped; skipped makes the next loop test use the
                        // node that skip() left the reader on instead of reading past it.
                        xmlReader.skip();
                        skipped = true;
                        continue;
                    }
                }
            }
            // Ends parsing when the input runs out before the closing node.
            break;
        }
    }
    
    static {
        showKeys = new AttributeNames("present", "browse", "kiosk", "sldAll", "sldRg", "custShow", "penClr", "extLst", "loop", "showNarration", "showAnimation", "useTimings");
    }
    
    /**
     * There are no adder callbacks here, and the reader-based constructor does not call this
     * method.
     */
    @Override
    public void initHandlers() {
    }
    
    /**
     * Nothing is created by default, so every child slot may stay null.
     */
    @Override
    public void initDefaults() {
    }
}
