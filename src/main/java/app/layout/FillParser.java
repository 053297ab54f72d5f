/*
 * Turns DrawingML fill markup at the reader's current element into fill-style objects. readFill
 * walks the children of a textFill element and keeps the last non-null result of
 * readFillProperties. readFillProperties picks a branch from the element name's position in
 * tagNames and builds a different object for blipFill, gradFill, grpFill, noFill, pattFill and
 * solidFill. Image fills call readBlipFill to collect embedded bytes, a linked path and a list of
 * effect nodes. Every method reads from and advances the shared currentReader of the DocxContext,
 * and an unknown element is reported and skipped so the parse continues.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import java.util.ArrayList;
import java.util.Collections;

public final class FillParser extends XmlReaderBase {

    /**
     * The context whose currentReader and parseState the instance helpers read.
     */
    public DocxContext reader;

    /**
     * The switch cases use positions in this list, from 0 for blipFill to 36 for tint, so
     * inserting or reordering a name shifts every later case.
     */
    public static final NameTable tagNames = new NameTable(
            "blipFill",
            "gradFill", "grpFill", "noFill", "pattFill", "solidFill",
            "bgClr", "fgClr", "gsLst", "lin", "path", "tileRect", "fillToRect", "gs", "blip", "srcRect", "stretch", "tile", "fillRect",
            "extLst", "biLevel", "clrChange", "grayscl", "lum", "duotone", "blur", "alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv",
            "alphaMod", "alphaModFix", "alphaRepl", "clrRepl", "fillOverlay", "hsl", "tint"
    );

    public FillParser(DocxContext reader) {
        this.reader = reader;
    }

    /**
     * Reads the flip attribute; a missing or empty value goes to FLIP_VALUES.parse with 0 as the
     * fallback.
     */
    public final int getFlip() {
        String value = this.reader.currentReader.getAttributeOrDefault("flip", "");
        return AlignmentEnum.FLIP_VALUES.parse(value, 0);
    }

    /**
     * PercentUtils parses the four edge attributes as numbers, storing b in offsetX, t in scaleY,
     * l in scaleX and r in shearX, so callers must read the rect by that mapping.
     */
    public final AffineTransform readRect() {
        AffineTransform rect = new AffineTransform();
        String value = this.reader.currentReader.getAttributeOrDefault("b", "");
        rect.offsetX = PercentUtils.parseNumber(value, this.reader.parseState);
        value = this.reader.currentReader.getAttributeOrDefault("t", "");
        rect.scaleY = PercentUtils.parseNumber(value, this.reader.parseState);
        value = this.reader.currentReader.getAttributeOrDefault("l", "");
        rect.scaleX = PercentUtils.parseNumber(value, this.reader.parseState);
        value = this.reader.currentReader.getAttributeOrDefault("r", "");
        rect.shearX = PercentUtils.parseNumber(value, this.reader.parseState);
        return rect;
    }

    /**
     * Attributes are read while the reader still sits on the blip element, before the child loop
     * moves it on.
     */
    public static PictureData readBlipFill(DocxContext documentReader) throws Exception {
        PictureData data = new PictureData();
        String cstateValue = documentReader.currentReader.getAttributeOrDefault("cstate", "");
        data.flags = AlignmentEnum.CSTATE_VALUES.parse(cstateValue, 0);
        data.context = documentReader.getDocument();
        String embedId = documentReader.currentReader.getAttributeOrDefault("embed", "");
        // Bytes are read through readBytes only when embed is non-empty; otherwise contentBytes is
        // left unset.
        if (StringUtil.isNotEmpty(embedId)) {
            data.contentBytes = documentReader.readBytes(embedId);
        }

        String linkId = documentReader.currentReader.getAttributeOrDefault("link", "");
        // A non-empty link id is turned into a path by resolveName, so embedded bytes and a linked
        // path can both be set.
        if (StringUtil.isNotEmpty(linkId)) {
            data.path = documentReader.resolveName(linkId);
        }

        // Effect nodes are appended in document order, so the list keeps the order in which the
        // effects appear.
        ArrayList<GeomEntry> chainedNodes = new ArrayList<>();
        FontDescriptor2 cursor = documentReader.currentReader;
        String parentTag = cursor.currentName();
        // The loop runs while cursor.isAt reports the element name captured on entry; each
        // recognised case continues past the unknown-tag handling.
        while (cursor.isAt(parentTag)) {
            int idx = tagNames.indexOf(cursor.currentName());
            switch(idx) {
                case 19:
                    // extLst children become the items, and a later extLst replaces an earlier one.
                    data.items = DrawingReader2.readDrawings(documentReader);
                    continue;
                case 20:
                    chainedNodes.add(EffectParser.parseThreshold(documentReader));
                    continue;
                case 21:
                    chainedNodes.add(EffectParser.parseColorChange(documentReader));
                    continue;
                // grayscl, and alphaCeiling and alphaFloor below, add fresh nodes without reading
                // anything from the reader.
                case 22:
                    chainedNodes.add(EffectParser.newEffectList());
                    continue;
                case 23:
                    chainedNodes.add(EffectParser.parseLuminance(documentReader));
                    continue;
                case 24:
                    chainedNodes.add(EffectParser.parseDuotone(documentReader));
                    continue;
                case 25:
                    chainedNodes.add(EffectParser.parseGrowEffect(documentReader));
                    continue;
                case 26:
                    chainedNodes.add(EffectParser.parseThresholdAlt(documentReader));
                    continue;
                case 27:
                    chainedNodes.add(new TypeOneNode());
                    continue;
                case 28:
                    chainedNodes.add(new TwoValueKind());
                    continue;
                case 29:
                    chainedNodes.add(EffectParser.parseSolidFill(documentReader));
                    continue;
                case 30:
                    chainedNodes.add(EffectParser.parseAlphaModEffects(documentReader));
                    continue;
                case 31:
                    chainedNodes.add(EffectParser.parseAmount(documentReader));
                    continue;
                case 32:
                    chainedNodes.add(EffectParser.parseAlpha(documentReader));
                    continue;
                case 33:
                    chainedNodes.add(EffectParser.parseFillRef(documentReader));
                    continue;
                case 34:
                    chainedNodes.add(EffectParser.parseBlendFill(documentReader));
                    continue;
                case 35:
                    chainedNodes.add(EffectParser.parseHueSaturation(documentReader));
                    continue;
                case 36:
                    chainedNodes.add(EffectParser.parseTintEffect(documentReader));
                    continue;
            }
            // Names not in the switch, known fill names included, are reported and skipped so the
            // loop can move on.
            XmlReaderBase.reportUnexpectedTag(cursor);
            cursor.skipElement();
        }

        data.children = chainedNodes;
        return data;
    }

    public static FillStyleBase readFillProperties(DocxContext documentReader) throws Exception {
        // A parser instance is made only to reach the getFlip and readRect helpers over the same
        // reader.
        FillParser parser = new FillParser(documentReader);
        // fs stays null for an unknown element or a solidFill whose color reads as null, which
        // readFill treats as no result.
        FillStyleBase fs = null;
        int idx = tagNames.indexOf(parser.reader.currentReader.currentName());
        switch(idx) {
            case 0: {
                ImageShape picture = new ImageShape();
                // dpi is truncated to an integer and stored in rotation; a missing attribute gives
                // 0, and rotWithShape defaults to true.
                String dpi = parser.reader.currentReader.getAttributeOrDefault("dpi", null);
                picture.rotation = dpi != null? NumberFormats.parseIntTruncated(dpi) : 0;
                picture.outline = parser.reader.currentReader.getBooleanAttribute("rotWithShape", true);
                // Each child overwrites its own field, so a repeated blip, srcRect, stretch or
                // tile keeps the last one; stretch and tile share picture.fill, so the later of
                // the two wins.
                while (parser.reader.currentReader.moveToNextChild("blipFill", 0)) {
                    int elemIdx = tagNames.indexOf(parser.reader.currentReader.currentName());
                    switch(elemIdx) {
                        case 14:
                            picture.listData = FillParser.readBlipFill(parser.reader);
                            break;
                        case 15:
                            picture.geometry = parser.readRect();
                            break;
                        case 16: {
                            StretchFillElement sr = new StretchFillElement();
                            while (parser.reader.currentReader.moveToNextChild("stretch", 0)) {
                                // Only fillRect is read inside stretch, and a later fillRect
                                // replaces an earlier one.
                                if (tagNames.indexOf(parser.reader.currentReader.currentName()) == 18) {
                                    sr.settings = parser.readRect();
                                    continue;
                                }
                                XmlReaderBase.reportUnexpectedTag(parser.reader.currentReader);
                                parser.reader.currentReader.skipElement();
                            }
                            picture.fill = sr;
                            break;
                        }
                        case 17: {
                            TileFill st = new TileFill();
                            String param = parser.reader.currentReader.getAttributeOrDefault("algn", "");
                            st.alignment = AlignmentEnum.TILE_ALIGNMENTS.parse(param, 0);
                            st.flip = parser.getFlip();
                            param = parser.reader.currentReader.getAttributeOrDefault("sx", "");
                            // Scales default to 1.0 when sx or sy is missing, while tx and ty fall
                            // back to zero through parseMeasureOrZero.
                            st.scaleX = PercentUtils.parseNumberWithDefault(param, 1.0, parser.reader.parseState);
                            param = parser.reader.currentReader.getAttributeOrDefault("sy", "");
                            st.scaleY = PercentUtils.parseNumberWithDefault(param, 1.0, parser.reader.parseState);
                            st.tx = AttributeReader.parseMeasureOrZero(parser.reader.currentReader.getAttributeOrDefault("tx", ""), 9, parser.reader.parseState);
                            st.ty = AttributeReader.parseMeasureOrZero(parser.reader.currentReader.getAttributeOrDefault("ty", ""), 9, parser.reader.parseState);
                            picture.fill = st;
                            break;
                        }
                        default:
                            XmlReaderBase.reportUnexpectedTag(parser.reader.currentReader);
                            parser.reader.currentReader.skipElement();
                    }
                }
                fs = picture;
                break;
            }
            case 1: {
                ExtendedContext gradient = new ExtendedContext();
                fs = gradient;
                // spreadMode takes the flip attribute of the gradFill element through the same
                // getFlip helper.
                gradient.spreadMode = parser.getFlip();
                gradient.wrapFlag = parser.reader.currentReader.getBooleanAttribute("rotWithShape", true);
                while (parser.reader.currentReader.moveToNextChild("gradFill", 0)) {
                    int elemIdx = tagNames.indexOf(parser.reader.currentReader.currentName());
                    switch(elemIdx) {
                        case 8: {
                            // Each gs stop records its document-order index as rank before the
                            // list is sorted, and its color comes from readFillTransform on the gs
                            // element.
                            ArrayList list = new ArrayList();
                            while (parser.reader.currentReader.moveToNextChild("gsLst", 0)) {
                                if (tagNames.indexOf(parser.reader.currentReader.currentName()) == 13) {
                                    String position = parser.reader.currentReader.getAttributeOrDefault("pos", "");
                                    SortKey entry = new SortKey();
                                    entry.weight = PercentUtils.parseNumber(position, parser.reader.parseState);
                                    entry.brush = FillReader2.readFillTransform(parser.reader.currentReader, parser.reader.parseState);
                                    entry.rank = list.size();
                                    list.add(entry);
                                    continue;
                                }
                                XmlReaderBase.reportUnexpectedTag(parser.reader.currentReader);
                                parser.reader.currentReader.skipElement();
                            }
                            Collections.sort(list);
                            gradient.stops = list;
                            break;
                        }
                        case 9: {
                            // The angle, defaulting to 0.0, is wrapped in CircularTime and stored
                            // as width; scaled defaults to false.
                            LineProperties2 lp = new LineProperties2();
                            lp.width = new CircularTime(parser.reader.currentReader.getDoubleAttribute("ang", 0.0));
                            lp.scaled = parser.reader.currentReader.getBooleanAttribute("scaled", false);
                            // lin and path both set gradient.shape and the override flag, so
                            // whichever comes last in the markup is kept.
                            gradient.shape = lp;
                            gradient.shapeOverridden = true;
                            break;
                        }
                        case 10: {
                            PathGradientFill ps = new PathGradientFill();
                            gradient.shape = ps;
                            gradient.shapeOverridden = true;
                            String param = parser.reader.currentReader.getAttributeOrDefault("path", "");
                            ps.pathType = AlignmentEnum.PATH_VALUES.parse(param, 0);
                            while (parser.reader.currentReader.moveToNextChild("path", 0)) {
                                // Only fillToRect is read inside path; other children are reported
                                // and skipped.
                                if (tagNames.indexOf(parser.reader.currentReader.currentName()) == 12) {
                                    ps.fillToRect = parser.readRect();
                                    continue;
                                }
                                XmlReaderBase.reportUnexpectedTag(parser.reader.currentReader);
                                parser.reader.currentReader.skipElement();
                            }
                            break;
                        }
                        case 11:
                            // tileRect is stored as rampOptions with the same edge mapping as
                            // readRect.
                            gradient.rampOptions = parser.readRect();
                            break;
                        default:
                            XmlReaderBase.reportUnexpectedTag(parser.reader.currentReader);
                            parser.reader.currentReader.skipElement();
                    }
                }
                break;
            }
            // grpFill gives an InheritFillStyle and noFill a ContourlessWrap; neither reads
            // attributes or children here.
            case 2:
                InheritFillStyle nofill = new InheritFillStyle();
                fs = nofill;
                break;
            case 3:
                ContourlessWrap noFill2 = new ContourlessWrap();
                fs = noFill2;
                break;
            case 4: {
                TextStyle6 rs = new TextStyle6();
                fs = rs;
                String param = parser.reader.currentReader.getAttributeOrDefault("prst", "");
                rs.how = AlignmentEnum.fromPreset(param);
                while (parser.reader.currentReader.moveToNextChild("pattFill", 0)) {
                    int elemIdx = tagNames.indexOf(parser.reader.currentReader.currentName());
                    switch(elemIdx) {
                        // bgClr fills primary and fgClr fills secondary.
                        case 6:
                            rs.primary = FillReader2.readFillTransform(parser.reader.currentReader, parser.reader.parseState);
                            break;
                        case 7:
                            rs.secondary = FillReader2.readFillTransform(parser.reader.currentReader, parser.reader.parseState);
                            break;
                        default:
                            XmlReaderBase.reportUnexpectedTag(parser.reader.currentReader);
                            parser.reader.currentReader.skipElement();
                    }
                }
                break;
            }
            case 5: {
                // The color is read from the solidFill element itself, and a null result leaves fs
                // null.
                FillTransform solid = FillReader2.readFillTransform(parser.reader.currentReader, parser.reader.parseState);
                if (solid != null) {
                    ModelNode result = new ModelNode();
                    fs = result;
                    result.model = solid;
                }
                break;
            }
            // An unknown fill name is reported and skipped, and null is returned.
            default: {
                XmlReaderBase.reportUnexpectedTag(parser.reader.currentReader);
                parser.reader.currentReader.skipElement();
            }
        }
        return fs;
    }

    public static FillStyleBase readFill(DocxContext documentReader) throws Exception {
        // Stays null when textFill has no children or none of them yields a fill.
        FillStyleBase fill = null;
        // Every child is parsed, and a later non-null fill replaces an earlier one: solidFill
        // followed by an unknown element keeps the solid fill, since the unknown one returns null.
        while (documentReader.currentReader.moveToNextChild("textFill", 0)) {
            FillStyleBase candidate = FillParser.readFillProperties(documentReader);
            if (candidate != null) {
                fill = candidate;
            }
        }
        return fill;
    }

}
