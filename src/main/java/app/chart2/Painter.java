/*
 * Turns one shape's text body into the binary text records of a slide shape: a text header, UTF-16
 * text, field records, a ruler or offset list, merged paragraph and character style runs, font
 * runs and span records. It also writes text-frame and WordArt options. emitText drives the work
 * and runs once per painter, guarded by needsUpdate. For each paragraph, selectStyles picks the
 * computed level style and one inherited style. mergeParagraphFlags and mergeRunFlags then drop
 * the values that equal the inherited ones. applyBullet stores bullet states in a shared list on
 * the slide and stamps each run with its index. bulletActive carries from run to run, commandList
 * is cached, and paragraphProps is created on demand and attached to the shape container at the
 * end.
 */
package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.encoding.Utf16Encoding;
import app.helpers.Calculations;
import app.media.chunks.ChunkTypes;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.Nullable2;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import ppt.records.AbstractSheetRecord;
import ppt.records.BulletState;
import ppt.records.ByteTextRecord;
import ppt.records.CharRunEntry;
import ppt.records.CharacterRunEntry;
import ppt.records.ClientTextBox;
import ppt.records.ColorSchemeContainer2;
import ppt.records.ComplexPropertyList;
import ppt.records.FlagsRecord;
import ppt.records.ShapeLongRecord196;
import ppt.records.IntValueAtom;
import ppt.records.MainMasterContainer;
import ppt.records.MasterRecord2;
import ppt.records.NumberingScheme;
import ppt.records.OffsetEntry;
import ppt.records.OptionalShortProps;
import ppt.records.ParagraphFormat;
import ppt.records.PersistDirectoryAtom;
import ppt.records.PlaceholderAtom;
import ppt.records.PropertySetAtom;
import ppt.records.Record;
import ppt.records.ShapeBuilder;
import ppt.records.ShapeRecordInfo;
import ppt.records.RootEntry;
import ppt.records.SlideContainer;
import ppt.records.SlideShowAtom;
import ppt.records.SlideShowInfoContainer;
import ppt.records.ShapeRecord192;
import ppt.records.StyleTextPropAtom;
import ppt.records.TextContainer;
import ppt.records.TextHeaderAtom;
import ppt.records.TextLevelEntry;
import ppt.records.TextMasterStyleAtom;
import ppt.records.TextMasterStyleLevel;
import ppt.records.TextRuler;
import ppt.records.TimedRecord;
import ppt.records.TypedRecord4056;
import ppt.records.TypedRecord4087;
import ppt.records.TypedValue;
import ppt.records.UnicodeTextRecord;

/**
 * Holds the style and bullet state that selectStyles, the merge methods and applyBullet share
 * while emitText walks a text body; emitText reads most of it through the serializer's rangeState
 * painter rather than through this.
 */
public class Painter {
    /**
     * Text body whose list styles feed getComputedStyles and whose paragraphs emitText writes when
     * this painter is the serializer's rangeState.
     */
    public TextBody sourceNode;
    public ShapeSerializer context;
    /**
     * Level styles selectStyles takes leftStyle from whenever isActiveLevel is false.
     */
    public TextMasterStyleAtom baseStyles;
    /**
     * Container every text record goes to; emitText picks it on first use and reuses it
     * afterwards.
     */
    public TextContainer commandList = null;
    /**
     * Written as the text header's type and as the computed atom's instance; isActiveLevel also
     * tests it at higher slide kinds.
     */
    public int level;

    /**
     * selectStyles sets at most one of leftStyle and rightStyle; the merge methods fold whichever
     * is set into the inherited record they compare against.
     */
    public TextMasterStyleLevel leftStyle;
    public TextMasterStyleLevel rightStyle;
    /**
     * Computed level style for the current paragraph; the merge methods merge it into each written
     * record, and applyBullet reads its text direction.
     */
    public TextMasterStyleLevel currentStyle;
    /**
     * Reset to false at the start of each emit and toggled by applyBullet run by run, so a run's
     * bullet outcome depends on the runs written before it.
     */
    public boolean bulletActive;
    public boolean fromLayout;
    /**
     * Level styles selectStyles takes rightStyle from whenever isActiveLevel is true.
     */
    public TextMasterStyleAtom altStyles;
    /**
     * Decides isActiveLevel at slide kinds up to 3, and in emitText replaces the ruler and style
     * atom with the offset list.
     */
    public boolean skipRuns = false;
    /**
     * True until emitText has run once; emitText does nothing while it is false.
     */
    public boolean needsUpdate = true;
    /**
     * Client text box created by getParagraphProps; emitText attaches it to the shape container
     * only when it exists.
     */
    public ClientTextBox paragraphProps;
    /**
     * Cache for getComputedStyles; selectStyles clears it so the styles are rebuilt for each
     * paragraph.
     */
    public TextMasterStyleAtom computedStyles;

    public Painter(TextBody sourceNode, ShapeSerializer context) {
        this.sourceNode = sourceNode;
        this.context = context;
        sourceNode.paragraphFormat.getTabStyle();
    }

    /**
     * The serializer of the layout shape a slide placeholder follows: the shape on the slide's
     * layout with a placeholder of the same type and index (else the first of the same type),
     * as the layout's shapes were registered when the layout was written; null when the shape is
     * no placeholder of a slide, or the layout shape was not written.
     */
    private static ShapeSerializer findLayoutSerializer(ShapeSerializer context) {
        Shape shape = context.getShapeData();
        Slide2 slide = ObjectConverter.castOrNull(context.getContext().sourceSlide, Slide2.class);
        if (shape == null || shape.placeholder == null || slide == null || slide.layoutSlide == null) {
            return null;
        }
        ShapeCollection5 shapes = slide.layoutSlide.getShapes();
        Shape match = null;
        // An equal placeholder value ends the scan at once, otherwise the first type match is
        // kept: with value 2 on the slide and layout values 1 and 2, the second shape is returned;
        // with layout values 1 and 3, the first.
        for (int i = 0; i < shapes.size(); i++) {
            Shape candidate = ObjectConverter.castOrNull(shapes.getShape(i), Shape.class);
            if (candidate == null || candidate.placeholder == null || candidate.placeholder.type != shape.placeholder.type) {
                continue;
            }
            if (candidate.placeholder.value == shape.placeholder.value) {
                match = candidate;
                break;
            }
            if (match == null) {
                match = candidate;
            }
        }
        if (match == null) {
            return null;
        }
        // A layout shape whose id has no binding in the warning log yields null, so its text
        // settings are simply not inherited.
        WarningLog log = context.getContext().warningLog;
        return log.bindings.containsKey(match.getShapeId()) ? log.bindings.getValue(match.getShapeId()) : null;
    }

    /**
     * With a slide kind above 3 (DocumentState.slideKind), the answer depends on the shape's
     * placeholder (one of the slide's own kind counts unless its text is no outline text) or on
     * the text level; only levels 0, 1, 2, 5, 6 and 7 count. At lower kinds the skipRuns setting
     * decides instead.
     */
    public final boolean isActiveLevel() {
        if (this.context.getContext().slideKind > 3) {
            PlaceholderState cellList = this.context.placeholderState;
            if ((cellList != null && cellList.mode == 0 ? true : false)) {
                return !ChartRenderer.isSpecialPlaceholder(this.context.placeholderState.type);
            }
            int textLevel = this.level;
            return textLevel == 0 || textLevel == 1 || textLevel == 2 || textLevel == 5 || textLevel == 6 || textLevel == 7;
        }
        return this.skipRuns;
    }

    /**
     * Reduces a run's character record to what differs from the inherited style: currentStyle is
     * merged into it first, then each property it shares with the right or left style is dropped
     * when the values match, by clearing its mask bit or resetting a single flag to -1. The record
     * is changed in place; callers merge a copy taken beforehand back in afterwards.
     */
    public final void mergeRunFlags(FlagsRecord flagsRecord) {
        // The inherited record starts empty, so with neither right nor left style set its mask is
        // 0 and no property is dropped by value.
        FlagsRecord flagsRecord2 = new FlagsRecord();
        TextMasterStyleLevel textMasterStyleLevel = this.currentStyle;
        if (textMasterStyleLevel != null) {
            flagsRecord.merge(textMasterStyleLevel.characterProps);
        }
        TextMasterStyleLevel textMasterStyleLevel2 = this.rightStyle;
        if (textMasterStyleLevel2 != null) {
            flagsRecord2.merge(textMasterStyleLevel2.characterProps);
        }
        TextMasterStyleLevel textMasterStyleLevel3 = this.leftStyle;
        if (textMasterStyleLevel3 != null) {
            flagsRecord2.merge(textMasterStyleLevel3.characterProps);
        }
        if (flagsRecord == null) {
            throw null;
        }
        // Only properties present in both records take part; a property set only in the run is
        // always kept.
        int sharedMask = flagsRecord2.mask & flagsRecord.mask;
        if ((15695543 & sharedMask) != 0) {
            if ((sharedMask & 32439) != 0) {
                int keyIndex = 0;
                // Equal flag words drop the whole flag group at once; otherwise each key in
                // flagsBits is checked, and a flag set in the run (not -1) that equals the
                // inherited flag is reset to -1, so only differing flags stay written.
                if (flagsRecord.flags != flagsRecord2.flags ? false : true) {
                    flagsRecord.setMask(32439, false);
                } else {
                    while (true) {
                        int[] keys = flagsRecord.flagsBits;
                        if (keyIndex >= keys.length) {
                            break;
                        }
                        byte flag = flagsRecord.getFlag(keys[keyIndex]);
                        byte flag2 = flagsRecord2.getFlag(flagsRecord.flagsBits[keyIndex]);
                        if (flag != -1 && flag == flag2) {
                            flagsRecord.setFlag(flagsRecord.flagsBits[keyIndex], (byte) -1);
                        }
                        keyIndex++;
                    }
                }
            }
            // Font references, size, colour and position are each dropped when equal; colour
            // compares the getValue results rather than the colour objects.
            if ((sharedMask & 65536) != 0 && flagsRecord.fontRef == flagsRecord2.fontRef) {
                flagsRecord.setMask(65536, false);
            }
            if ((sharedMask & 2097152) != 0 && flagsRecord.oldEaFontRef == flagsRecord2.oldEaFontRef) {
                flagsRecord.setMask(2097152, false);
            }
            if ((sharedMask & 4194304) != 0 && flagsRecord.ansiFontRef == flagsRecord2.ansiFontRef) {
                flagsRecord.setMask(4194304, false);
            }
            if ((sharedMask & 8388608) != 0 && flagsRecord.symbolFontRef == flagsRecord2.symbolFontRef) {
                flagsRecord.setMask(8388608, false);
            }
            if ((sharedMask & 131072) != 0 && flagsRecord.fontSize == flagsRecord2.fontSize) {
                flagsRecord.setMask(131072, false);
            }
            if ((sharedMask & 262144) != 0 && flagsRecord.color.getValue() == flagsRecord2.color.getValue()) {
                flagsRecord.setMask(262144, false);
            }
            if ((sharedMask & 524288) != 0 && flagsRecord.position == flagsRecord2.position) {
                flagsRecord.setMask(524288, false);
            }
        }
        // Flags 1 and 2 get one more rule: a run value of 0 is reset to -1 unless the inherited
        // value is exactly 1, so a 0 over an inherited 0 or -1 is dropped as well.
        if (ObjectConverter.isInstanceOfType(flagsRecord2, FlagsRecord.class)) {
            if (flagsRecord.getFlag1() == 0 && flagsRecord2.getFlag1() != 1) {
                flagsRecord.setFlag(1, (byte) -1);
            }
            if (flagsRecord.getFlag2() == 0 && flagsRecord2.getFlag2() != 1) {
                flagsRecord.setFlag(2, (byte) -1);
            }
        }
    }

    /**
     * Applies the same subtraction as mergeRunFlags to paragraph properties: currentStyle's
     * paragraph props are merged in, and bullet flags, bullet char, font, size and colour,
     * alignment, spacing, margins, indent, tab settings, font alignment, wrap flags and direction
     * are dropped where the inherited style holds the same value.
     */
    public final void mergeParagraphFlags(ParagraphFormat paragraphFormat) {
        ParagraphFormat paragraphFormat2 = new ParagraphFormat();
        TextMasterStyleLevel textMasterStyleLevel = this.currentStyle;
        if (textMasterStyleLevel != null) {
            paragraphFormat.merge(textMasterStyleLevel.paragraphProps);
        }
        TextMasterStyleLevel textMasterStyleLevel2 = this.rightStyle;
        if (textMasterStyleLevel2 != null) {
            paragraphFormat2.merge(textMasterStyleLevel2.paragraphProps);
        }
        TextMasterStyleLevel textMasterStyleLevel3 = this.leftStyle;
        if (textMasterStyleLevel3 != null) {
            paragraphFormat2.merge(textMasterStyleLevel3.paragraphProps);
        }
        if (paragraphFormat == null) {
            throw null;
        }
        int sharedMask = paragraphFormat2.pfMask & paragraphFormat.pfMask;
        if ((4193791 & sharedMask) != 0) {
            if ((sharedMask & 15) != 0) {
                int keyIndex = 0;
                // Equal bulletFlags clear the whole group; otherwise each flag in FlagOrder that
                // equals the inherited one is reset to -1.
                if (paragraphFormat.bulletFlags != paragraphFormat2.bulletFlags ? false : true) {
                    paragraphFormat.setFlagValue(15, false);
                } else {
                    while (true) {
                        int[] keys = paragraphFormat.FlagOrder;
                        if (keyIndex >= keys.length) {
                            break;
                        }
                        byte flag = paragraphFormat.getFlag(keys[keyIndex]);
                        byte flag2 = paragraphFormat2.getFlag(paragraphFormat.FlagOrder[keyIndex]);
                        if (flag != -1 && flag == flag2) {
                            paragraphFormat.setFlagBit(paragraphFormat.FlagOrder[keyIndex], (byte) -1);
                        }
                        keyIndex++;
                    }
                }
            }
            if ((sharedMask & 128) != 0 && paragraphFormat.bulletChar == paragraphFormat2.bulletChar) {
                paragraphFormat.setFlagValue(128, false);
            }
            if ((sharedMask & 16) != 0 && paragraphFormat.bulletFontRef == paragraphFormat2.bulletFontRef) {
                paragraphFormat.setFlagValue(16, false);
            }
            if ((sharedMask & 64) != 0 && paragraphFormat.bulletSize == paragraphFormat2.bulletSize) {
                paragraphFormat.setFlagValue(64, false);
            }
            if ((sharedMask & 32) != 0 && paragraphFormat.bulletColor == paragraphFormat2.bulletColor) {
                paragraphFormat.setFlagValue(32, false);
            }
            if ((sharedMask & 2048) != 0 && paragraphFormat.textAlignment == paragraphFormat2.textAlignment) {
                paragraphFormat.setFlagValue(2048, false);
            }
            if ((sharedMask & 4096) != 0 && paragraphFormat.lineSpacing == paragraphFormat2.lineSpacing) {
                paragraphFormat.setFlagValue(4096, false);
            }
            if ((sharedMask & 8192) != 0 && paragraphFormat.spaceBefore == paragraphFormat2.spaceBefore) {
                paragraphFormat.setFlagValue(8192, false);
            }
            if ((sharedMask & 16384) != 0 && paragraphFormat.spaceAfter == paragraphFormat2.spaceAfter) {
                paragraphFormat.setFlagValue(16384, false);
            }
            if ((sharedMask & 256) != 0 && paragraphFormat.leftMargin == paragraphFormat2.leftMargin) {
                paragraphFormat.setFlagValue(256, false);
            }
            if ((sharedMask & 1024) != 0 && paragraphFormat.indent == paragraphFormat2.indent) {
                paragraphFormat.setFlagValue(1024, false);
            }
            if ((32768 & sharedMask) != 0 && paragraphFormat.defaultTabSize == paragraphFormat2.defaultTabSize) {
                paragraphFormat.setFlagValue(32768, false);
            }
            if ((1048576 & sharedMask) != 0 && paragraphFormat.tabStops == paragraphFormat2.tabStops) {
                paragraphFormat.setFlagValue(1048576, false);
            }
            if ((sharedMask & 65536) != 0 && paragraphFormat.fontAlign == paragraphFormat2.fontAlign) {
                paragraphFormat.setFlagValue(65536, false);
            }
            // The wrap flags share one multi-bit mask and are cleared together when their packed
            // values are equal.
            if ((sharedMask & 917504) != 0 && paragraphFormat.wrapFlags == paragraphFormat2.wrapFlags) {
                paragraphFormat.setFlagValue(917504, false);
            }
            if ((sharedMask & 2097152) != 0 && paragraphFormat.textDirection == paragraphFormat2.textDirection) {
                paragraphFormat.setFlagValue(2097152, false);
            }
        }
        // Unlike the run rule, paragraph flags are reset only when both sides read 0, and
        // getFlagTwo drives flag 1 while getFlagSix drives flag 2.
        if (ObjectConverter.isInstanceOfType(paragraphFormat2, ParagraphFormat.class)) {
            if (paragraphFormat.getFlagTwo() == 0 && paragraphFormat2.getFlagTwo() == 0) {
                paragraphFormat.setFlagBit(1, (byte) -1);
            }
            if (paragraphFormat.getFlagSix() == 0 && paragraphFormat2.getFlagSix() == 0) {
                paragraphFormat.setFlagBit(2, (byte) -1);
            }
        }
    }

    /**
     * Builds a bullet state for one run from the paragraph's colour descriptor and the run's
     * language, stores it in the slide's shared bullet list, and writes its index into the run's
     * packed byte. Returns false when no state was built. A no-bullet override (-1) is written
     * only when an earlier run turned bullets on, which is what bulletActive tracks.
     */
    public final boolean applyBullet(ColorDescriptor colorDescriptor, ParagraphFormat paragraphFormat, FlagsRecord flagsRecord, TextHolder textHolder, Painter painter) {
        byte presetIndex = colorDescriptor.getPresetIndex();
        Short noBullet = (short) -1;
        boolean result = true;
        Integer numValueOf = 1;
        BulletState bulletState;
        // The labelled block decides whether a state exists. Preset 1 always gets one. Any other
        // preset needs text direction 1 in the paragraph, or preset -1 together with text
        // direction 1 in currentStyle; otherwise bulletState stays null.
        createState:
        {
            if (presetIndex != 1) {
                Nullable2 textDirection = paragraphFormat.getTextDirection();
                if (numValueOf == null) {
                    throw new InvalidOperationException("Nullable object must have a value.");
                }
                if (!textDirection.hasValue ? true : !textDirection.value.equals(numValueOf)) {
                    if (colorDescriptor.getPresetIndex() != -1) {
                        bulletState = null;
                        break createState;
                    }
                    TextMasterStyleLevel styleLevel = painter.currentStyle;
                    if (styleLevel == null) {
                        bulletState = null;
                        break createState;
                    }
                    Nullable2 styleDirection = styleLevel.paragraphProps.getTextDirection();
                    if (!styleDirection.hasValue ? true : !styleDirection.value.equals(numValueOf)) {
                        bulletState = null;
                        break createState;
                    }
                }
            }
            // The style code is set only when the language is empty or maps to an LCID listed in
            // KNOWN_CODES; an unmapped or unlisted language leaves the font props empty, which
            // counts as no style below.
            bulletState = new BulletState();
            if (!StringUtils.isNullOrEmpty(textHolder.getLanguage())) {
                Nullable2 lcid = StyleConverter.lookupLcid(textHolder.getLanguage()).copy();
                if (!(Nullable2.notEquals(lcid, null) && lcid.hasValue)) {
                    break createState;
                }
                short code = (short) ((Integer) lcid.getValueOrThrow()).intValue();
                boolean known = false;
                short[] knownCodes = ChunkTypes.KNOWN_CODES;
                for (int codeIndex = 0; codeIndex < knownCodes.length; codeIndex++) {
                    if (code == knownCodes[codeIndex]) {
                        known = true;
                        break;
                    }
                }
                if (!known) {
                    break createState;
                }
            }
            bulletState.fontProps.setStyleCode((byte) 1);
        }
        // Example: preset 1, a language whose code is not listed, and no fill give an empty state
        // and no fill, so the method returns false and stores nothing.
        boolean hasFill = colorDescriptor.getFillFormat() != null;
        boolean noStyle = bulletState == null || bulletState.fontProps.isEmpty();
        if (noStyle && !hasFill) {
            return false;
        }
        if (hasFill) {
            ShapeProperties fillFormat = colorDescriptor.getFillFormat();
            // Type -1 only toggles the override when a style exists. Type 0 turns bullets off or
            // numbers them. Type 1 writes override -1 with enable 0. Type 2 numbers them with
            // defaults. Type 3 points at a picture entry. Any other type adds nothing.
            byte type = fillFormat.getType();
            if (type != -1) {
                if (type == 0) {
                    if (fillFormat.getHatchStyle() == -1) {
                        if (this.bulletActive) {
                            if (bulletState == null) {
                                bulletState = new BulletState();
                            }
                            bulletState.bulletProps.setBulletOverride(new Nullable2<>(noBullet));
                            this.bulletActive = false;
                        }
                    } else {
                        if (bulletState == null) {
                            bulletState = new BulletState();
                        }
                        bulletState.bulletProps.setBulletEnabled((byte) 1);
                        this.bulletActive = true;
                        // The pair of hatch style 3 and name index 1 is treated as the default and
                        // is not written; any other pair adds a numbering scheme built from the
                        // two values.
                        if (fillFormat.getNameIndex() != 1 || fillFormat.getHatchStyle() != 3) {
                            bulletState.bulletProps.setNumbering(new NumberingScheme((int) fillFormat.getHatchStyle(), fillFormat.getNameIndex()));
                        }
                    }
                } else if (type != 1) {
                    if (type == 2) {
                        if (bulletState == null) {
                            bulletState = new BulletState();
                        }
                        bulletState.bulletProps.setBulletEnabled((byte) 1);
                        this.bulletActive = true;
                        short nameIndex = fillFormat.getNameIndex();
                        // Unset values fall back to name index 1 and hatch style 3, so a fill with
                        // neither set writes only the enable flag, while hatch style 5 with no
                        // name index writes scheme (5, 1).
                        if (nameIndex < 0) {
                            nameIndex = 1;
                        }
                        byte hatchStyle = fillFormat.getHatchStyle();
                        if (hatchStyle == -1) {
                            hatchStyle = 3;
                        }
                        if (nameIndex != 1 || hatchStyle != 3) {
                            bulletState.bulletProps.setNumbering(new NumberingScheme(hatchStyle, nameIndex));
                        }
                    } else if (type == 3) {
                        if (bulletState == null) {
                            bulletState = new BulletState();
                        }
                        bulletState.bulletProps.setBulletEnabled((byte) 0);
                        // The override holds the value of the warning log's entry for the
                        // picture's image, narrowed to a short, with the plain bullet disabled.
                        bulletState.bulletProps.setBulletOverride(new Nullable2<>(Short.valueOf((short) this.context.getContext().warningLog.findEntry(((PictureFormat) fillFormat.getTextFrame()).getImage()).value)));
                        this.bulletActive = true;
                    }
                } else {
                    if (bulletState == null) {
                        bulletState = new BulletState();
                    }
                    bulletState.bulletProps.setBulletOverride(new Nullable2<>(noBullet));
                    bulletState.bulletProps.setBulletEnabled((byte) 0);
                    this.bulletActive = true;
                }
            } else if (fillFormat.getHatchStyle() == -1 && !noStyle) {
                if (this.bulletActive) {
                    bulletState.bulletProps.setBulletOverride(new Nullable2<>(noBullet));
                } else {
                    this.bulletActive = true;
                }
            }
        }
        if (bulletState != null) {
            // Bullet settings are kept in the ___PPT9 tag and referenced by their index
            SlideContainer slideContainer = this.context.getClientData();
            if (slideContainer.getSlideShowInfo() == null) {
                slideContainer.setSlideShowInfo(new SlideShowInfoContainer());
            }
            SlideShowInfoContainer slideShowInfo = slideContainer.getSlideShowInfo();
            AbstractSheetRecord childByName = slideShowInfo.findPairByName("___PPT9");
            MainMasterContainer mainMasterContainer;
            // First use builds the tag pair: a root entry holding the name atom and a main master
            // container, both parented to it and hung under the slide show info.
            if (childByName == null) {
                RootEntry sheetContainer = new RootEntry();
                Record placeholderAtom = new PlaceholderAtom("___PPT9", (short) 0);
                placeholderAtom.parent = sheetContainer;
                sheetContainer.children.appendItem(placeholderAtom);
                mainMasterContainer = new MainMasterContainer();
                mainMasterContainer.parent = sheetContainer;
                sheetContainer.children.appendItem(mainMasterContainer);
                sheetContainer.parent = slideShowInfo;
                slideShowInfo.children.appendItem(sheetContainer);
            } else {
                mainMasterContainer = (MainMasterContainer) childByName.getControl();
            }
            // The container is marked dirty every time a state is stored, and getMainMaster is
            // asked to create the master when it is missing.
            mainMasterContainer.setDirty(true);
            MasterRecord2 mainMaster = mainMasterContainer.getMainMaster(true);
            if (mainMaster == null) {
                throw null;
            }
            ResizableArray resizableArray = mainMaster.children;
            // Slot 0 holds a blank state, so a state equal to the blank one resolves to index 0,
            // which is never written to the run.
            if (resizableArray.size == 0) {
                resizableArray.appendItem(new BulletState());
            }
            ResizableArray resizableArray2 = mainMaster.children;
            // Only the last entry is compared: with [blank, A], a new A reuses index 1 and a B is
            // appended as index 2, but a later A after that B is appended again as index 3.
            int bulletIndex = resizableArray2.size;
            int lastIndex = bulletIndex - 1;
            BulletState bulletState2 = (BulletState) resizableArray2.getAt(lastIndex);
            if (bulletState2.bulletProps.isEqualTo(bulletState.bulletProps) && bulletState2.colorProps.isEqualTo(bulletState.colorProps) && bulletState2.fontProps.isEqualTo(bulletState.fontProps)) {
                bulletIndex = lastIndex;
            } else {
                mainMaster.children.appendItem(bulletState);
            }
            if (bulletIndex > 0) {
                flagsRecord.setPackedByte(new Nullable2<>(Byte.valueOf((byte) bulletIndex)));
            }
        }
        return bulletState == null ? false : result;
    }

    /**
     * Writes the text frame settings of a shape as its options: each set inset (points, written in
     * EMU: left, top, right, bottom), the wrap mode when set (1 wraps square, 0 doesn't wrap) and
     * the anchor when set (top, middle, bottom; the centred forms when the text is centred).
     */
    static void writeParagraphFormat(ParagraphFormat2 format, ShapeSerializer context) {
        ppt.records.RecordCollection records = context.getOptions().records;
        // Insets are given in points and converted at 12700 EMU per point, rounded, so 7.2 pt
        // gives 91440; NaN marks an unset inset and writes nothing, and the ids 0x81 to 0x84
        // follow the array order.
        double[] insets = {format.getSpaceBefore(), format.getSpaceWithin(), format.getSpaceAfter(), format.getSpaceBottom()};
        for (int i = 0; i < insets.length; i++) {
            if (!Double.isNaN(insets[i])) {
                records.addRecord(new ppt.records.LongValueRecord(0x81 + i, Math.round(insets[i] * 12700.0)));
            }
        }
        if (format.getHangingIndent() != -1) {
            // -1 means unset; value 1 writes 0 and any other set value writes 2.
            records.addRecord(new ppt.records.LongValueRecord(0x85, format.getHangingIndent() == 1 ? 0L : 2L));
        }
        // Only outline levels 0 to 2 are written, raised by 3 when alignment is 1: level 1 with
        // alignment 1 writes 4, and with alignment 0 it writes 1.
        if (format.getOutlineLevel() >= 0 && format.getOutlineLevel() <= 2) {
            records.addRecord(new ppt.records.LongValueRecord(0x87, format.getOutlineLevel() + (format.getAlignment() == 1 ? 3 : 0)));
        }
    }

    /**
     * Fills a character run's style from the portion's text properties, the same steps as the
     * implicit end run of an empty text: the bullet goes before the inherited style is subtracted,
     * and the written style is merged back afterwards.
     */
    static void writeCharRun(CharacterRunEntry run, TextLevelEntry levelEntry, TextHolder holder, Paragraph paragraph, WarningLog log, Painter painter) {
        StyleConverter.writeTextFormat(holder, run.style, log);
        StyleConverter.writeBulletFont(holder, run.style, log);
        FlagsRecord styleCopy = run.style.copy();
        // The paragraph's level settings serve as the format applyBullet reads the text direction
        // from.
        painter.applyBullet(paragraph.textSync, levelEntry.settings, run.style, holder, painter);
        painter.mergeRunFlags(run.style);
        run.style.merge(styleCopy);
    }

    /**
     * Whether the text body has level styles of its own (its list style's first level is set), the
     * ones getComputedStyles puts before the inherited styles.
     */
    public final boolean hasCustomStyles() {
        IndentLevels textProperties = this.sourceNode.paragraphFormat.getTextProperties();
        return textProperties != null && textProperties.getItem(0) != null;
    }

    /**
     * Builds the level styles on first call. The body's own list styles come first; then,
     * following the chain of connected shapes, each frame's list styles are copied over by level
     * index. Later frames in the chain therefore win for every level they define, and levels past
     * the current count are appended. The result stays cached until selectStyles clears it.
     */
    public final TextMasterStyleAtom getComputedStyles() {
        if (this.computedStyles == null) {
            TextMasterStyleAtom textMasterStyleAtom = this.computedStyles = new TextMasterStyleAtom();
            // The atom's instance is the painter's level narrowed to a short.
            short textType = (short) this.level;
            textMasterStyleAtom.header.instance = textType;
            IndentLevels textProperties = this.sourceNode.paragraphFormat.getTextProperties();
            if (textProperties != null && textProperties.getItem(0) != null) {
                TextMasterStyleAtom textMasterStyleAtomConvertRange = StyleConverter.convertRange(textProperties, this.context.getContext().warningLog);
                // The body's own styles replace whatever levels the new atom started with.
                this.computedStyles.levels.clear();
                this.computedStyles.levels.addRange(textMasterStyleAtomConvertRange.levels);
            }
            Shape parentShape = this.context.getShapeData();
            if (parentShape != null) {
                // The walk stops at the first connected shape that is not a ShapeFrame or has no
                // text body; frames without list styles are passed over and the walk goes on.
                while (true) {
                    ShapeFrame shapeFrame = ObjectConverter.castOrNull(parentShape.getConnectedShape(), ShapeFrame.class);
                    parentShape = shapeFrame;
                    if (parentShape == null) {
                        break;
                    }
                    TextBody textBody = shapeFrame.textBody;
                    if (textBody == null) {
                        break;
                    }
                    IndentLevels textProperties2 = textBody.paragraphFormat.getTextProperties();
                    if (textProperties2 != null && textProperties2.getItem(0) != null) {
                        TextMasterStyleAtom textMasterStyleAtomConvertRange2 = StyleConverter.convertRange(textProperties2, this.context.getContext().warningLog);
                        TextMasterStyleAtom computed = this.computedStyles;
                        if (computed == null) {
                            throw null;
                        }
                        if (textMasterStyleAtomConvertRange2 == null) {
                            continue;
                        }
                        int levelIndex = 0;
                        while (true) {
                            int levelCount = textMasterStyleAtomConvertRange2.levelCount;
                            // 0xFFFF means the count is not set; use the actual number of levels
                            if ((levelCount & 0xffff) == 65535) {
                                levelCount = textMasterStyleAtomConvertRange2.levels.size & 0xffff;
                            }
                            if (levelIndex >= (levelCount & 0xffff)) {
                                break;
                            }
                            ResizableArray levels = computed.levels;
                            // Example: the computed atom has 2 levels and a frame defines 3, so
                            // levels 0 and 1 are overwritten in place and level 2 is appended as a
                            // new level.
                            if (levels.size > levelIndex) {
                                ((TextMasterStyleLevel) levels.getAt(levelIndex)).copyFrom((TextMasterStyleLevel) textMasterStyleAtomConvertRange2.levels.getAt(levelIndex));
                            } else {
                                TextMasterStyleLevel textMasterStyleLevel = new TextMasterStyleLevel(0);
                                textMasterStyleLevel.copyFrom(textMasterStyleAtomConvertRange2.levels.getAt(levelIndex));
                                computed.levels.appendItem(textMasterStyleLevel);
                            }
                            levelIndex++;
                        }
                    }
                }
            }
        }
        return this.computedStyles;
    }

    /**
     * Picks the styles for one paragraph level: currentStyle from the freshly computed styles,
     * plus rightStyle from altStyles when isActiveLevel, or leftStyle from baseStyles otherwise.
     * An index past a list's size leaves that style null, so with two computed levels, level 3
     * leaves currentStyle null. It must run before the merge methods and applyBullet for the
     * paragraph.
     */
    public final void selectStyles(int styleLevel) {
        this.currentStyle = null;
        this.leftStyle = null;
        this.rightStyle = null;
        // Clearing the cache makes each call rebuild the computed styles; the three
        // getComputedStyles calls below share that one build.
        this.computedStyles = null;
        if (getComputedStyles() != null) {
            int levelIndex = styleLevel & 0xffff;
            if (levelIndex < getComputedStyles().levels.size) {
                this.currentStyle = getComputedStyles().levels.getAt(levelIndex);
            }
        }
        if (isActiveLevel()) {
            TextMasterStyleAtom textMasterStyleAtom = this.altStyles;
            if (textMasterStyleAtom != null) {
                int levelIndex = styleLevel & 0xffff;
                ResizableArray levels = textMasterStyleAtom.levels;
                if (levelIndex < levels.size) {
                    this.rightStyle = (TextMasterStyleLevel) levels.getAt(levelIndex);
                }
            }
        } else {
            TextMasterStyleAtom textMasterStyleAtom2 = this.baseStyles;
            if (textMasterStyleAtom2 != null) {
                int levelIndex = styleLevel & 0xffff;
                ResizableArray levels = textMasterStyleAtom2.levels;
                if (levelIndex < levels.size) {
                    this.leftStyle = (TextMasterStyleLevel) levels.getAt(levelIndex);
                }
            }
        }
    }

    /**
     * Creates the client text box on first use and marks it dirty; emitText attaches it to the
     * container only if some call created it.
     */
    public final ClientTextBox getParagraphProps() {
        if (this.paragraphProps == null) {
            ClientTextBox clientTextBox = new ClientTextBox();
            this.paragraphProps = clientTextBox;
            clientTextBox.setDirty(true);
        }
        return this.paragraphProps;
    }

    /**
     * Writes everything for the shape once, since needsUpdate is cleared at the end. Frame and
     * WordArt settings go to the shape's options. Text records go to the commandList of the
     * serializer's rangeState painter. This painter's paragraph props are attached to the
     * container last.
     */
    public final void emitText() {
        if (this.needsUpdate) {
            ShapeSerializer slideContext = this.context;
            ShapeFrame shapeFrame = ObjectConverter.castOrNull(slideContext.getParentShape(), ShapeFrame.class);
            if (shapeFrame != null) {
                TextBody chartModel = shapeFrame.textBody;
                if (chartModel != null) {
                    // The edits go to a copy, so layout values can fill in without changing the
                    // slide's own text body.
                    ParagraphFormat2 paragraphFormat2 = new ParagraphFormat2();
                    paragraphFormat2.copyFrom(chartModel.paragraphFormat);
                    PlaceholderState cellList = slideContext.placeholderState;
                    ShapeSerializer layoutContext;
                    ShapeFrame layoutFrame;
                    if (cellList != null && (layoutContext = findLayoutSerializer(slideContext)) != null) {
                        layoutFrame = ObjectConverter.castOrNull(layoutContext.getParentShape(), ShapeFrame.class);
                    } else {
                        layoutFrame = null;
                    }
                    if (layoutFrame != null) {
                        TextBody layoutModel = layoutFrame.textBody;
                        if (layoutModel != null) {
                            // The layout supplies the outline level only when the slide's own is
                            // unset (-1), but every inset the layout sets replaces the slide's
                            // value.
                            if (paragraphFormat2.getOutlineLevel() == -1) {
                                paragraphFormat2.setOutlineLevel(layoutModel.paragraphFormat.getOutlineLevel());
                            }
                            if (!Double.isNaN(layoutModel.paragraphFormat.getSpaceBefore())) {
                                paragraphFormat2.setSpaceBefore(layoutModel.paragraphFormat.getSpaceBefore());
                            }
                            if (!Double.isNaN(layoutModel.paragraphFormat.getSpaceAfter())) {
                                paragraphFormat2.setSpaceAfter(layoutModel.paragraphFormat.getSpaceAfter());
                            }
                            if (!Double.isNaN(layoutModel.paragraphFormat.getSpaceWithin())) {
                                paragraphFormat2.setSpaceWithin(layoutModel.paragraphFormat.getSpaceWithin());
                            }
                            if (!Double.isNaN(layoutModel.paragraphFormat.getSpaceBottom())) {
                                paragraphFormat2.setSpaceBottom(layoutModel.paragraphFormat.getSpaceBottom());
                            }
                        }
                    }
                    writeParagraphFormat(paragraphFormat2, slideContext);
                }
            }
            ShapeFrame textFrame = ObjectConverter.castOrNull(slideContext.getParentShape(), ShapeFrame.class);
            if (textFrame != null) {
                TextBody chartModel2 = textFrame.textBody;
                // Only bodies whose tab style is 1 get the WordArt-style options: the text, font
                // height, spacing scale and latin font label.
                if (chartModel2 != null && chartModel2.paragraphFormat.getTabStyle() == 1) {
                    String text = chartModel2.getText();
                    if (text != null) {
                        ShapeRecordInfo pictureInfo = slideContext.getOptions();
                        // The text is terminated with a carriage return unless it is empty or
                        // already ends with one, so Hi becomes Hi followed by \r.
                        String terminatedText = text.length() > 0 && Calculations.charFromEnd(text, 1) != '\r' ? StringUtils.concatNonNull(text, "\r") : text;
                        ShapeRecord192 stringOptionRecord = new ShapeRecord192(192, terminatedText);
                        pictureInfo.records.addRecord(stringOptionRecord);
                        // A plain-text warp (preset 1, textPlain) makes the shape the plain-text
                        // WordArt type (136) in its shape atom.
                        if (chartModel2.paragraphFormat.getTabStops().flags == 1) {
                            slideContext.getContainer2().getShapeAtom().setInstance(136);
                        }
                        ParagraphCollection paragraphCollection = chartModel2.paragraphs;
                        // Font options are taken from the first portion of the first paragraph
                        // only, and are skipped when that paragraph has no portions.
                        if (paragraphCollection.paragraphs.size > 0 && ((PortionCollection) paragraphCollection.getAt(0).getFontFormat()).portions.size > 0) {
                            ShapeNode2 shapeNode = ((PortionCollection) chartModel2.paragraphs.getAt(0).getFontFormat()).get(0).getFormat();
                            if (!ValueConverter.isFloatNaN(shapeNode.getFontHeight())) {
                                // The font height is written through toFixed16, and only when it
                                // is a number.
                                TimedRecord timedRecord = new TimedRecord(app.codec2.FontUtils.toFixed16(shapeNode.getFontHeight()));
                                pictureInfo.records.addRecord(timedRecord);
                            }
                            if (!ValueConverter.isFloatNaN(shapeNode.getX())) {
                                float scale;
                                // Positive spacing scales up relative to the font height, and negative
                                // spacing scales down relative to half the font height. With font height 10,
                                // spacing 5 gives 1.5 and spacing -2.5 gives 0.5.
                                if (shapeNode.getX() > 0.0F) {
                                    scale = shapeNode.getX() / shapeNode.getFontHeight() + 1.0F;
                                } else if (shapeNode.getX() < 0.0F) {
                                    scale = 1.0F - -shapeNode.getX() / (shapeNode.getFontHeight() / 2.0F);
                                } else {
                                    scale = 1.0F;
                                }
                                if (scale != 1.0F) {
                                    ShapeLongRecord196 floatOptionRecord = new ShapeLongRecord196(app.codec2.FontUtils.toFixed16(scale));
                                    pictureInfo.records.addRecord(floatOptionRecord);
                                }
                            }
                            // A portion with a line format adds the label of its latin font as
                            // option 197.
                            if (shapeNode.getLineFormat() != null) {
                                TypedValue typedValue = new TypedValue(197, shapeNode.getLatinFont().getLabel());
                                pictureInfo.records.addRecord(typedValue);
                            }
                        }
                    }
                }
            }
            Painter painter = slideContext.rangeState;
            if (painter != null) {
                WarningLog shapeContext3 = slideContext.getContext().warningLog;
                TextBody chartModel3 = slideContext.rangeState.sourceNode;
                if (painter.commandList == null) {
                    // The target container is chosen once and cached. Layout text goes to the
                    // master list's text container; all other text goes to this painter's own
                    // paragraph properties.
                    painter.commandList = painter.fromLayout ? painter.context.getContext().warningLog.getLayout().getSlideShowInfoRaw().recordHolder : painter.getParagraphProps().text.owner;
                }
                TextContainer textContainer = painter.commandList;
                slideContext.getStyle();
                // The record order in the container follows from here: header, text, field
                // records, then ruler or offset list, style atom, font atom and spans.
                TextHeaderAtom textHeaderAtom = new TextHeaderAtom(null);
                textHeaderAtom.textType = painter.level;
                textContainer.addRecord(textHeaderAtom);
                // Each emit starts with bullets inactive, so applyBullet's toggling follows this
                // text's runs only.
                painter.bulletActive = false;
                ByteTextRecord byteTextRecord = new UnicodeTextRecord(null);
                // An empty text gets no text record, although the record's data is still set after
                // the loop.
                if (!StringUtils.isNullOrEmpty(chartModel3.getText())) {
                    textContainer.addRecord(byteTextRecord);
                }
                ResizableArray paragraphRuns = new ResizableArray();
                ResizableArray characterRuns = new ResizableArray();
                ResizableArray fontRuns = new ResizableArray();
                ResizableArray offsetEntries = new ResizableArray();
                int paragraphCount = chartModel3.paragraphs.paragraphs.size;
                // An empty text still gets one level-0 paragraph run and one character run of
                // length 1, taken from the default text-properties item, to cover the implicit
                // paragraph end.
                if (paragraphCount == 0) {
                    TextLevelEntry textLevelEntry = new TextLevelEntry();
                    CharacterRunEntry characterRunEntry = new CharacterRunEntry();
                    CharRunEntry charRunEntry = new CharRunEntry();
                    // The default item of the list styles supplies both the paragraph format and,
                    // through its colour model, the run text properties.
                    LayoutNode3 layoutNode = (LayoutNode3) chartModel3.paragraphFormat.getTextProperties().getDefaultItem();
                    TextHolder textHolder = layoutNode.getColorModel();
                    textLevelEntry.count = 0;
                    StyleConverter.writeCellFormat(layoutNode, textLevelEntry.settings, shapeContext3);
                    ParagraphFormat paragraphFormatCopy = textLevelEntry.settings.copy();
                    // Level 0 styles are selected, inherited values are subtracted, and the
                    // original values are merged back, in the same order used for real paragraphs.
                    painter.selectStyles(textLevelEntry.count);
                    painter.mergeParagraphFlags(textLevelEntry.settings);
                    textLevelEntry.settings.merge(paragraphFormatCopy);
                    StyleConverter.writeTextFormat(textHolder, characterRunEntry.style, shapeContext3);
                    StyleConverter.writeBulletFont(textHolder, characterRunEntry.style, shapeContext3);
                    FlagsRecord flagsRecordCopy = characterRunEntry.style.copy();
                    painter.applyBullet(layoutNode, textLevelEntry.settings, characterRunEntry.style, textHolder, painter);
                    painter.mergeRunFlags(characterRunEntry.style);
                    characterRunEntry.style.merge(flagsRecordCopy);
                    StyleConverter.copyFontNames(charRunEntry.data, textHolder);
                    characterRunEntry.length = 1L;
                    charRunEntry.key = 1L;
                    textLevelEntry.position = 1L;
                    fontRuns.appendItem(charRunEntry);
                    characterRuns.appendItem(characterRunEntry);
                    paragraphRuns.appendItem(textLevelEntry);
                }
                // str collects the plain text; position counts one paragraph end per paragraph,
                // even after the last, while str gets \r only between paragraphs.
                String str = "";
                int paragraphIndex = 0;
                int position = 0;
                while (paragraphIndex < paragraphCount) {
                    Paragraph paragraph = chartModel3.paragraphs.getAt(paragraphIndex);
                    TextLevelEntry textLevelEntry = new TextLevelEntry();
                    // Levels above 4 are written as 4, so level 6 becomes 4 in both the paragraph
                    // run and the offset entry.
                    textLevelEntry.count = paragraph.textSync.getLevel() & 65535;
                    if ((textLevelEntry.count & 65535) > 4) {
                        textLevelEntry.count = 4;
                    }
                    StyleConverter.writeCellFormat(paragraph.textSync, textLevelEntry.settings, shapeContext3);
                    ParagraphFormat paragraphFormatCopy = textLevelEntry.settings.copy();
                    painter.selectStyles(textLevelEntry.count);
                    painter.mergeParagraphFlags(textLevelEntry.settings);
                    textLevelEntry.settings.merge(paragraphFormatCopy);
                    int portionCount = paragraph.runList.portions.size;
                    CharacterRunEntry characterRunEntry = null;
                    CharRunEntry charRunEntry = null;
                    int runPosition = position;
                    for (int portionIndex = 0; portionIndex < portionCount; portionIndex++) {
                        TextPortion textPortion = ObjectConverter.castOrNull(paragraph.runList.get(portionIndex), TextPortion.class);
                        String portionText = textPortion.resolveText();
                        ShapeNode2 portionFormat = textPortion.getEntry();
                        // A field portion is written as a single asterisk. A slide-number field
                        // becomes record 4056, and a name containing the date-time name becomes
                        // 4087 with flags looked up from the name and the portion's language.
                        // Other hyperlink names add no record but still become an asterisk.
                        if (textPortion.hasHyperlink()) {
                            String fieldName = ((HeaderFooterType) textPortion.hyperlink.state).name;
                            IntValueAtom intValueAtom;
                            if (StringUtils.equalsNullSafe(fieldName, HeaderFooterType.slideNumber.name)) {
                                intValueAtom = new TypedRecord4056(null);
                            } else if (StringUtils.contains(fieldName, HeaderFooterType.datetime.name)) {
                                TypedRecord4087 typedRecord4087 = new TypedRecord4087(null);
                                typedRecord4087.flags = PptAdjustConversions.lookupCodeByName(fieldName, StyleConverter.lookupLcid(textPortion.getEntry().getLanguage()).copy());
                                intValueAtom = typedRecord4087;
                            } else {
                                intValueAtom = null;
                            }
                            if (intValueAtom != null) {
                                ResizableArray<IntValueAtom> existingRecords;
                                boolean addRecord;
                                // Reuse a matching field record that already exists in the container
                                if (ObjectConverter.isInstanceOfType(intValueAtom, ColorSchemeContainer2.class) && textContainer.currentGroup.hasFlagMask(8)
                                        && (existingRecords = textContainer.currentGroup.getRecordsOfType(4089)) != null) {
                                    intValueAtom = existingRecords.getAt(0);
                                    addRecord = false;
                                } else {
                                    addRecord = true;
                                }
                                // When the current group's flag is set and it already holds a
                                // record of the matching type, that record is reused: only its
                                // position changes and nothing new is added.
                                if (ObjectConverter.isInstanceOfType(intValueAtom, TypedRecord4087.class) && textContainer.currentGroup.hasFlagB()) {
                                    ResizableArray<IntValueAtom> dateRecords = textContainer.currentGroup.getRecordsOfType(4088);
                                    if (dateRecords != null) {
                                        addRecord = false;
                                        intValueAtom = dateRecords.getAt(0);
                                    }
                                }
                                if (ObjectConverter.isInstanceOfType(intValueAtom, TypedRecord4056.class) && textContainer.currentGroup.hasFlagA()) {
                                    ResizableArray<IntValueAtom> slideNumberRecords = textContainer.currentGroup.getRecordsOfType(4056);
                                    if (slideNumberRecords != null) {
                                        addRecord = false;
                                        intValueAtom = slideNumberRecords.getAt(0);
                                    }
                                }
                                // The field's position is the run position where its asterisk
                                // starts.
                                intValueAtom.value = runPosition;
                                if (addRecord) {
                                    textContainer.addRecord(intValueAtom);
                                }
                            }
                            portionText = "*";
                        }
                        // A portion produces runs when it has text, and also when the paragraph
                        // has no end properties, so an empty portion can still carry the paragraph
                        // end.
                        if (portionText.length() >= 1 || paragraph.loadProps() == null) {
                            characterRunEntry = new CharacterRunEntry();
                            charRunEntry = new CharRunEntry();
                            characterRunEntry.length = portionText.length() & 0xffffffffL;
                            charRunEntry.key = portionText.length() & 0xffffffffL;
                            writeCharRun(characterRunEntry, textLevelEntry, portionFormat, paragraph, shapeContext3, painter);
                            characterRuns.appendItem(characterRunEntry);
                            StyleConverter.copyFontNames(charRunEntry.data, portionFormat);
                            fontRuns.appendItem(charRunEntry);
                            str = StringUtils.concatNonNull(str, portionText);
                            runPosition += portionText.length();
                        }
                    }
                    int paragraphStart = position;
                    // Without end properties the last run is stretched by one to cover the
                    // paragraph end; with them, a separate end run of length 1 is added below. So
                    // an empty last portion gives a run of length 1 in the first case and is
                    // dropped in the second.
                    if (characterRunEntry != null) {
                        if (paragraph.loadProps() == null) {
                            characterRunEntry.length = (characterRunEntry.length & 0xffffffffL) + 1L & 0xffffffffL;
                        }
                        if ((characterRunEntry.length & 0xffffffffL) == 0L) {
                            characterRuns.removeItem(characterRunEntry);
                        }
                    }
                    if (charRunEntry != null) {
                        if (paragraph.loadProps() == null) {
                            charRunEntry.key = (charRunEntry.key & 0xffffffffL) + 1L & 0xffffffffL;
                        } else if ((charRunEntry.key & 0xffffffffL) == 0L) {
                            fontRuns.removeItem(charRunEntry);
                        }
                    }
                    if (paragraph.loadProps() != null) {
                        CharacterRunEntry endRunEntry = new CharacterRunEntry();
                        endRunEntry.length = 1L;
                        writeCharRun(endRunEntry, textLevelEntry, paragraph.loadProps(), paragraph, shapeContext3, painter);
                        characterRuns.appendItem(endRunEntry);
                        CharRunEntry endFontEntry = new CharRunEntry();
                        endFontEntry.key = 1L;
                        StyleConverter.copyFontNames(endFontEntry.data, paragraph.loadProps());
                        fontRuns.appendItem(endFontEntry);
                    }
                    // Example: paragraphs ab and c give lengths 3 and 2, ending at positions 3 and
                    // 5, while the text is ab\rc of 4 characters; the last paragraph's end is
                    // counted but not written.
                    position = runPosition + 1;
                    paragraphIndex++;
                    if (paragraphIndex < paragraphCount) {
                        str = StringUtils.concatNonNull(str, "\r");
                    }
                    // The same length feeds both the paragraph run and the offset entry, together
                    // with the paragraph's capped level.
                    long paragraphLength = position - paragraphStart & 0xffffffffL;
                    textLevelEntry.position = paragraphLength;
                    offsetEntries.appendItem(new OffsetEntry(paragraphLength, textLevelEntry.count));
                    paragraphRuns.appendItem(textLevelEntry);
                }
                if (str != null) {
                    byteTextRecord.data = new Utf16Encoding().encodeToBytes(StringUtils.toCharArray(str));
                }
                // With skipRuns set, the offset list takes the place of the ruler and style atom;
                // font runs and spans below are still written.
                if (painter.skipRuns) {
                    if (offsetEntries.size > 0) {
                        ComplexPropertyList complexPropertyList = new ComplexPropertyList(null);
                        complexPropertyList.entries = offsetEntries;
                        if (!(offsetEntries.size < 1)) {
                            textContainer.addRecord(complexPropertyList);
                        }
                    }
                } else if (paragraphRuns.size > 0 && characterRuns.size > 0) {
                    ParagraphCollection paragraphCollection2 = chartModel3.paragraphs;
                    PropertySetAtom propertySetAtom = new PropertySetAtom(null);
                    // Each ruler part has one open slot: index 5 for the value from getSpaceAfter,
                    // 6 for the tab stops, and 0 to 4 for per-level margins. Each slot is filled
                    // by the first paragraph that sets it.
                    boolean[] levelOpen = {true, true, true, true, true, true, true};
                    ResizableArray.ListEnumerator runEnumerator = paragraphRuns.iterator();
                    Short zero = (short) 0;
                    TextRuler textRuler = null;
                    int runIndex = 0;
                    try {
                        while (runEnumerator.hasNext()) {
                            TextLevelEntry textLevelEntry = (TextLevelEntry) runEnumerator.next();
                            ParagraphFormat settings = textLevelEntry.settings;
                            int styleLevel = 0xffff & textLevelEntry.count;
                            if (settings.hasFlag(1082624)) {
                                if (textRuler == null) {
                                    textRuler = propertySetAtom.properties;
                                }
                                if (levelOpen[5] && settings.getSpaceAfter().hasValue) {
                                    levelOpen[5] = false;
                                    Short indent = settings.getSpaceAfter().getValueOrThrow().shortValue();
                                    if (indent == null) {
                                        throw new InvalidOperationException("Nullable object must have a value.");
                                    }
                                    if (textRuler == null) {
                                        throw null;
                                    }
                                    textRuler.indent = indent;
                                    textRuler.setPresenceBits(1, true);
                                }
                                if (levelOpen[6] && settings.getHyperlink() != null) {
                                    levelOpen[6] = false;
                                    textRuler.setPresenceBits(4, (textRuler.tabStops = settings.getHyperlink()) != null);
                                }
                                // A level slot stays open after a blank paragraph or one whose two
                                // values are both 0, so a later paragraph of that level can still
                                // replace its entry.
                                if (levelOpen[styleLevel] && (settings.getLeftMargin().hasValue || settings.getSpaceBefore().hasValue)) {
                                    OptionalShortProps optionalShortProps = new OptionalShortProps();
                                    optionalShortProps.setValue(settings.getLeftMargin().copy());
                                    optionalShortProps.setSecondValue(settings.getSpaceBefore().copy());
                                    textRuler.setLevel(styleLevel, optionalShortProps);
                                    if ((optionalShortProps.getValue().getValueOr(zero).shortValue() != 0
                                            || optionalShortProps.getSecondValue().getValueOr(zero).shortValue() != 0)
                                            && !StringUtils.equalsNullSafe(StringUtils.trim(paragraphCollection2.getAt(runIndex).getText()),
                                            StringUtils.EMPTY)) {
                                        levelOpen[styleLevel] = false;
                                    }
                                }
                            }
                            // These bits are cleared from every run once the ruler has had its
                            // chance, so neither the style atom nor the run merging below sees
                            // them.
                            settings.setFlagValue(1082624, false);
                            runIndex++;
                        }
                    } finally {
                        ObjectConverter.tryDispose(runEnumerator, Disposable.class);
                    }
                    if (textRuler != null) {
                        textContainer.addRecord(propertySetAtom);
                    }
                    StyleTextPropAtom styleTextPropAtom = new StyleTextPropAtom(null);
                    styleTextPropAtom.paragraphRuns = (TextLevelEntry[]) paragraphRuns.toArray(new TextLevelEntry[0]);
                    styleTextPropAtom.characterRuns = (CharacterRunEntry[]) characterRuns.toArray(new CharacterRunEntry[0]);
                    TextLevelEntry[] textLevelEntryArr = styleTextPropAtom.paragraphRuns;
                    if (textLevelEntryArr != null && textLevelEntryArr.length >= 2) {
                        // Join neighbouring paragraph runs with the same level and settings
                        ResizableArray mergedRuns = new ResizableArray();
                        TextLevelEntry currentEntry = styleTextPropAtom.paragraphRuns[0];
                        mergedRuns.appendItem(currentEntry);
                        for (int entryIndex = 1; entryIndex < styleTextPropAtom.paragraphRuns.length; entryIndex++) {
                            TextLevelEntry nextEntry = styleTextPropAtom.paragraphRuns[entryIndex];
                            // Counts are compared after the same changeType conversion on both
                            // sides; when they match and the settings are equal, lengths are
                            // added, so runs of 3 and 2 become one run of 5.
                            if (ObjectConverter.changeType(Integer.valueOf(nextEntry.count), 8)
                                    == ObjectConverter.changeType(Integer.valueOf(currentEntry.count), 8) && nextEntry.settings.isEqualTo(currentEntry.settings)) {
                                currentEntry.position = (currentEntry.position & 0xffffffffL) + (styleTextPropAtom.paragraphRuns[entryIndex].position & 0xffffffffL) & 0xffffffffL;
                            } else {
                                currentEntry = styleTextPropAtom.paragraphRuns[entryIndex];
                                mergedRuns.appendItem(currentEntry);
                            }
                        }
                        styleTextPropAtom.paragraphRuns = (TextLevelEntry[]) mergedRuns.toArray(new TextLevelEntry[0]);
                    }
                    CharacterRunEntry[] characterRunEntryArr = styleTextPropAtom.characterRuns;
                    // Character runs with equal styles are joined the same way, summing their
                    // lengths.
                    if (characterRunEntryArr != null && characterRunEntryArr.length >= 2) {
                        ResizableArray mergedRuns = new ResizableArray();
                        CharacterRunEntry currentEntry = styleTextPropAtom.characterRuns[0];
                        mergedRuns.appendItem(currentEntry);
                        for (int entryIndex = 1; entryIndex < styleTextPropAtom.characterRuns.length; entryIndex++) {
                            if (styleTextPropAtom.characterRuns[entryIndex].style.isEqualTo(currentEntry.style)) {
                                currentEntry.length = (currentEntry.length & 0xffffffffL) + (styleTextPropAtom.characterRuns[entryIndex].length & 0xffffffffL) & 0xffffffffL;
                            } else {
                                currentEntry = styleTextPropAtom.characterRuns[entryIndex];
                                mergedRuns.appendItem(currentEntry);
                            }
                        }
                        styleTextPropAtom.characterRuns = (CharacterRunEntry[]) mergedRuns.toArray(new CharacterRunEntry[0]);
                    }
                    TextLevelEntry[] paragraphEntries = styleTextPropAtom.paragraphRuns;
                    CharacterRunEntry[] characterEntries = styleTextPropAtom.characterRuns;
                    boolean noStyles;
                    // The style atom is left out when either run list is empty, or when every
                    // paragraph run is level 0 with empty settings and every character run has
                    // mask 0.
                    if (paragraphEntries != null && characterEntries != null && paragraphEntries.length >= 1 && characterEntries.length >= 1) {
                        noStyles = true;
                        for (int entryIndex = 0; entryIndex < styleTextPropAtom.paragraphRuns.length; entryIndex++) {
                            if (!styleTextPropAtom.paragraphRuns[entryIndex].settings.isEmpty() || (styleTextPropAtom.paragraphRuns[entryIndex].count & 0xffff) != 0) {
                                noStyles = false;
                                break;
                            }
                        }
                        if (noStyles) {
                            for (int entryIndex = 0; entryIndex < styleTextPropAtom.characterRuns.length; entryIndex++) {
                                if (styleTextPropAtom.characterRuns[entryIndex].style.mask != 0) {
                                    noStyles = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        noStyles = true;
                    }
                    if (!noStyles) {
                        textContainer.addRecord(styleTextPropAtom);
                    }
                }
                if (fontRuns.size > 0) {
                    PersistDirectoryAtom persistDirectoryAtom = new PersistDirectoryAtom(null);
                    CharRunEntry[] charRunEntryArr = (CharRunEntry[]) fontRuns.toArray(new CharRunEntry[0]);
                    persistDirectoryAtom.entries = charRunEntryArr;
                    // Neighbouring font runs with equal font data are joined, summing their keys,
                    // which hold run lengths.
                    if (charRunEntryArr != null && charRunEntryArr.length >= 2) {
                        ResizableArray mergedEntries = new ResizableArray();
                        CharRunEntry currentEntry = persistDirectoryAtom.entries[0];
                        mergedEntries.appendItem(currentEntry);
                        for (int entryIndex = 1; entryIndex < persistDirectoryAtom.entries.length; entryIndex++) {
                            if (persistDirectoryAtom.entries[entryIndex].data.isEqualTo(currentEntry.data)) {
                                currentEntry.key = (currentEntry.key & 0xffffffffL) + (persistDirectoryAtom.entries[entryIndex].key & 0xffffffffL) & 0xffffffffL;
                            } else {
                                currentEntry = persistDirectoryAtom.entries[entryIndex];
                                mergedEntries.appendItem(currentEntry);
                            }
                        }
                        persistDirectoryAtom.entries = (CharRunEntry[]) mergedEntries.toArray(new CharRunEntry[0]);
                    }
                    CharRunEntry[] charRunEntryArr2 = persistDirectoryAtom.entries;
                    // The font atom is written only when at least one run names a font; all-empty
                    // data adds nothing.
                    boolean noFonts = true;
                    if (charRunEntryArr2 != null && charRunEntryArr2.length >= 1) {
                        for (int entryIndex = 0; entryIndex < persistDirectoryAtom.entries.length; entryIndex++) {
                            if (!persistDirectoryAtom.entries[entryIndex].data.isEmpty()) {
                                noFonts = false;
                                break;
                            }
                        }
                    }
                    if (!noFonts) {
                        textContainer.addRecord(persistDirectoryAtom);
                    }
                }
                // Spans are written for two tracks of each portion, current and default. Each call
                // gets the open style in a one-element array, may replace it, and the returned
                // style is carried into the next portion. spanPosition advances by the portion
                // text and by one per paragraph, matching the paragraph ends counted above.
                ObjectIterator<TextElement3> paragraphIterator = chartModel3.paragraphs.iterator();
                ParagraphStyle defaultTrackStyle = null;
                int spanPosition = 0;
                ParagraphStyle currentTrackStyle = null;
                try {
                    ResizableArray.ListEnumerator<TextElement3> paragraphEnumerator = (ResizableArray.ListEnumerator<TextElement3>) paragraphIterator;
                    while (paragraphEnumerator.hasNext()) {
                        ObjectIterator<TextBox2> portionIterator = ((Paragraph) paragraphEnumerator.next()).runList.iterator_3();
                        try {
                            ResizableArray.ListEnumerator<TextBox2> portionEnumerator = (ResizableArray.ListEnumerator<TextBox2>) portionIterator;
                            while (portionEnumerator.hasNext()) {
                                TextPortion textPortion = (TextPortion) portionEnumerator.next();
                                ShapeNode2 portionFormat = textPortion.getEntry();
                                ParagraphStyle[] currentStyles = {currentTrackStyle};
                                ContentWriter.writeSpan(portionFormat.getCurrentTrack(), spanPosition, textPortion.resolveText(), currentStyles, textContainer, shapeContext3, true);
                                currentTrackStyle = currentStyles[0];
                                ParagraphStyle[] defaultStyles = {defaultTrackStyle};
                                ContentWriter.writeSpan(portionFormat.getDefaultTrack(), spanPosition, textPortion.resolveText(), defaultStyles, textContainer, shapeContext3, false);
                                defaultTrackStyle = defaultStyles[0];
                                spanPosition += textPortion.resolveText().length();
                            }
                        } finally {
                            ObjectConverter.tryDispose(portionIterator, Disposable.class);
                        }
                        spanPosition++;
                    }
                } finally {
                    ObjectConverter.tryDispose(paragraphIterator, Disposable.class);
                }
                // A style still open after the last portion is closed at the final position.
                if (currentTrackStyle != null) {
                    currentTrackStyle.spacing = spanPosition;
                    ContentWriter.finishSpan(currentTrackStyle, textContainer, shapeContext3, true);
                }
                if (defaultTrackStyle != null) {
                    defaultTrackStyle.spacing = spanPosition;
                    ContentWriter.finishSpan(defaultTrackStyle, textContainer, shapeContext3, false);
                }
                // Layout text also records, in its own client text box, the index it took in the
                // shared text list.
                if (painter.fromLayout) {
                    SlideShowAtom slideShowAtom = new SlideShowAtom(null);
                    painter.getParagraphProps().text.addRecord(slideShowAtom);
                    // The atom records the index the text got in the list's current group, and
                    // the container's next index is set one past it.
                    short lastIndex = (short) (slideShowAtom.value = textContainer.nextIndex);
                    textContainer.nextIndex = (short) (lastIndex + 1);
                }
            }
            // Only this painter's paragraph props are attached, and only if something created them
            // during the emit.
            if (this.paragraphProps != null) {
                this.context.getContainer2().addChild(this.paragraphProps);
            }
            this.needsUpdate = false;
        }
    }
}
