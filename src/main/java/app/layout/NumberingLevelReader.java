/*
 * Reads a numbering level element and its children into a Font object. readLevelDef takes the
 * element's own attributes, then hands the same reader to readProperties. readProperties walks the
 * children until the element ends and maps each recognised child to a Font setter. Paragraph and
 * run property children are passed to the readers given at construction, and AlternateContent
 * blocks recurse into readProperties for the chosen Choice or the Fallback. Both methods use the
 * reader and parse state held by the DocxContext, so they must be called with the reader on the
 * element whose children are to be read.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;

public final class NumberingLevelReader {
    /**
     * Reads pPr children into the font's paragraph and run properties.
     */
    public ParagraphChangeHandler drawingReader;
    /**
     * Reads rPr children into the font's run properties.
     */
    public RunPropertyReader2 pictReader;
    public MarkerInterface propsResolver;

    /**
     * Branches use positions in this list (e.g. 18 start, 24 lvlText, 34 Choice), so entries must
     * not be reordered.
     */
    public static final NameTable TAGS = new NameTable("numPicBullet", "abstractNum", "num", "numIdMacAtCleanup", "pict", "AlternateContent", "drawing", "abstractNumId", "restartNumberingAfterBreak", "nsid", "multiLevelType", "tmpl", "name", "styleLink", "numStyleLink", "lvl", "tplc", "tentative", "start", "numFmt", "lvlRestart", "pStyle", "isLgl", "suff", "lvlText", "lvlPicBulletId", "legacy", "lvlJc", "pPr", "rPr", "val", "null", "legacySpace", "legacyIndent", "Choice", "Fallback", "Requires", "lvlOverride", "startOverride");

    public NumberingLevelReader(ParagraphChangeHandler drawingReader, RunPropertyReader2 pictReader, MarkerInterface propsResolver) {
        this.drawingReader = drawingReader;
        this.pictReader = pictReader;
        this.propsResolver = propsResolver;
    }

    /**
     * Stops at the end of whichever element the reader is on when called, so the same method
     * serves lvl, Choice and Fallback; unrecognised children are skipped.
     */
    public final void readProperties(Font font, DocxContext docxContext) throws Exception {
        FontDescriptor2 xmlStreamReader = docxContext.currentReader;
        ParseState numberingState = docxContext.parseState;
        String elementName = xmlStreamReader.getLocalName();
        while (xmlStreamReader.nextChild(elementName)) {
            int tabAlignment;
            int tag = TAGS.indexOf(xmlStreamReader.getLocalName());
            if (tag != 5) {
                switch (tag) {
                    case 18:
                        // The start value is stored through setDirection.
                        font.setDirection(xmlStreamReader.readIntValue());
                        break;
                    case 19:
                        font.setCharset(NumberUtils.parseNumberFormat(xmlStreamReader.getAttribute("val", null)));
                        // For the numFmt value 65280, the format attribute is copied to the base
                        // font's symbolFont even when empty, but the base charset is set only for
                        // a non-empty format.
                        if (font.getCharset() == 65280) {
                            String format = xmlStreamReader.getAttribute("format", "");
                            if (StringUtil.isNotEmpty(format)) {
                                font.getBaseFont().setCharset(65280);
                            }
                            font.getBaseFont().symbolFont = format;
                            break;
                        }
                        break;
                    case 20:
                        // lvlRestart is stored zero-based: val 1 becomes level 0.
                        font.setLevel(xmlStreamReader.readIntValue() - 1);
                        break;
                    case 21:
                        // The pStyle id is resolved through the context, with 4095 passed as the
                        // second argument.
                        font.setLanguageId(docxContext.resolveStyle(xmlStreamReader.getAttribute("val", null), 4095));
                        break;
                    case 22:
                        font.setItalic(xmlStreamReader.readOnOffValue());
                        break;
                    case 23:
                        tabAlignment = NumberingConstants.tabAlignments.indexOf(xmlStreamReader.getAttribute("val", null), 0);
                        font.setTrailingCharacter(tabAlignment);
                        break;
                    case 24:
                        while (xmlStreamReader.nextAttribute()) {
                            tag = TAGS.indexOf(xmlStreamReader.getLocalName());
                            if (tag == 30) {
                                // For example, "%1.%2." becomes char 0, '.', char 1, '.'.
                                String text = xmlStreamReader.getValue();
                                // level placeholders %1..%10 become the characters 0..9
                                for (int i = 0; i < 10; i++) {
                                    text = text.replace("%" + (i + 1), Character.toString((char) i));
                                }
                                font.setName(text);
                            } else if (tag == 31) {
                                // null="true" clears the name; attributes apply in order, so a val
                                // after it sets the text again.
                                if (xmlStreamReader.getBooleanValue()) {
                                    font.setName("");
                                }
                            }
                        }
                        break;
                    case 25:
                        font.setStyleId(xmlStreamReader.readIntValue());
                        // The id is replaced by its position in pictureBulletIds when listed: ids
                        // [5, 9] and value 9 give 1; an unlisted id is kept as read.
                        int index = docxContext.pictureBulletIds.indexOf(font.getStyleId());
                        if (index >= 0) {
                            font.setStyleId(index);
                            break;
                        }
                        break;
                    case 26:
                        while (xmlStreamReader.nextAttribute()) {
                            tag = TAGS.indexOf(xmlStreamReader.getLocalName());
                            // legacy sets underline, legacySpace width and legacyIndent height;
                            // other attributes are passed over.
                            if (tag != 26) {
                                if (tag == 32) {
                                    font.setWidth(xmlStreamReader.readMeasure(numberingState));
                                } else if (tag != 33) {
                                    xmlStreamReader.getLocalName();
                                } else {
                                    font.setHeight(xmlStreamReader.readMeasure(numberingState));
                                }
                            } else {
                                font.setUnderline(xmlStreamReader.getBooleanValue());
                            }
                        }
                        break;
                    case 27:
                        String value = xmlStreamReader.getAttribute("val", null);
                        int alignment = NumberingConstants.alignNames.indexOf(value);
                        // Maps alignNames positions to spacing: 1 gives 0, 2 gives 1, 3 and 4 give
                        // 2, any other position gives 0; positions 1 and 4 also call
                        // ensureMinimumLevel on the parse state.
                        int spacing = 1;
                        if (alignment != 1) {
                            if (alignment != 2) {
                                if (alignment != 3) {
                                    if (alignment != 4) {
                                        spacing = 0;
                                    } else {
                                        numberingState.ensureMinimumLevel();
                                        spacing = 2;
                                    }
                                } else {
                                    spacing = 2;
                                }
                            }
                        } else {
                            numberingState.ensureMinimumLevel();
                            spacing = 0;
                        }
                        font.setSpacingValue(spacing);
                        break;
                    case 28:
                        this.drawingReader.readParagraphProperties(docxContext, font.getParagraphProperties(), font.getRunProperties());
                        break;
                    case 29:
                        this.pictReader.readRunProperties(docxContext, font.getRunProperties());
                        break;
                    default:
                        xmlStreamReader.skipElement();
                        break;
                }
            } else {
                // AlternateContent: a Choice is read only when its Requires prefixes map to supported namespaces, otherwise the Fallback is read
                FontDescriptor2 xmlStreamReader2 = docxContext.currentReader;
                // Shared by all children of one AlternateContent: once a Choice is taken, later
                // Choice elements and the Fallback are skipped.
                int choiceTaken = 0;
                while (xmlStreamReader2.nextChildIn("AlternateContent", 0)) {
                    int contentTag = TAGS.indexOf(xmlStreamReader2.getLocalName());
                    if (contentTag == 34) {
                        if (choiceTaken != 0) {
                            xmlStreamReader2.skipSubtree();
                            continue;
                        }
                        FontDescriptor2 choiceReader = docxContext.currentReader;
                        requirements:
                        while (true) {
                            choiceTaken = 0;
                            while (choiceReader.nextAttribute()) {
                                if (TAGS.indexOf(choiceReader.getLocalName()) != 36) {
                                    // Attributes other than Requires are reported and do not count
                                    // as requirements.
                                    choiceReader.reportUnknownAttribute(16777216, 9, choiceReader.getLocalName());
                                    continue;
                                }
                                String requirement = choiceReader.getValue();
                                if (!StringUtil.isNotEmpty(requirement) || !AbstractWordParser.isKnownTag(choiceReader.lookupNamespace(requirement))) {
                                    continue requirements;
                                }
                                choiceTaken = 1;
                            }
                            // Moves the reader from the attributes back to the element, so the
                            // recursive call captures Choice as the name to stop at.
                            choiceReader.moveToElement();
                            if (choiceTaken != 0) {
                                // The Choice's children are read as level children into the same
                                // font.
                                readProperties(font, docxContext);
                            } else {
                                choiceReader.skipElement();
                            }
                            break;
                        }
                    } else if (contentTag != 35) {
                        // Unknown children of AlternateContent are reported rather than read.
                        xmlStreamReader2.reportUnknownElement(16777216, 9, xmlStreamReader2.getLocalName());
                    } else if (choiceTaken == 0) {
                        readProperties(font, docxContext);
                    } else {
                        xmlStreamReader2.skipSubtree();
                    }
                }
            }
        }
    }

    public final void readLevelDef(Font font, DocxContext docxContext) throws Exception {
        FontDescriptor2 xmlStreamReader = docxContext.currentReader;
        // tentative stays false when the attribute is absent.
        boolean tentative = false;
        while (xmlStreamReader.nextAttribute()) {
            int tag = TAGS.indexOf(xmlStreamReader.getLocalName());
            if (tag != 16) {
                if (tag == 17) {
                    tentative = xmlStreamReader.getBooleanValue();
                }
            } else {
                StyleValues.parseHex(xmlStreamReader.getValue());
            }
        }
        // Needed so readProperties captures the element's name, not the last attribute's, as the
        // end to stop at.
        xmlStreamReader.moveToElement();
        font.enabled = tentative;
        // Set to 0 before the children are read; a start child later calls setDirection with its
        // value.
        font.setDirectionChecked(0);
        readProperties(font, docxContext);
    }
}
