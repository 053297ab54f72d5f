/*
 * Gathers the text formatting context of one shape: its text record, the matching master style
 * record, the run list, the text type (kept in verticalAlign), the flags hasRtl, hasEastAsian and
 * wrapped, and the placeholder of the linked master for that text type. The owner constructor
 * resolves these from the owner's shape data, the slide's pattern list and the document's prog
 * tags, calls loadFormat, and only then picks pathTemplate. The TextBody constructor only takes
 * the record from a ClientTextBox and calls loadFormat. loadFormat reads hasBlock and owner, so
 * both must be settled before it runs.
 */
package app.chart2;

import com.aspose.slides.exceptions.NullReferenceException;
import app.collections2.ResizableArray;
import app.util.CharClassifier;
import app.registry.ObjectConverter;
import ppt.records.ClientTextBox;
import ppt.records.EscherClientRecords;
import ppt.records.ExtendedPointsAtom;
import ppt.records.MasterRecord2;
import ppt.records.MasterTextContainer;
import ppt.records.PersistDirectoryAtom2;
import ppt.records.PptDocumentRecords;
import ppt.records.PropertyFlagsDefault;
import ppt.records.Record;
import ppt.records.RecordContainer;
import ppt.records.AbstractSheetRecord;
import ppt.records.DocumentRecord;
import ppt.records.MainMasterContainer;
import ppt.records.ShapeBuilder;
import ppt.records.SlideContainer;
import ppt.records.SlideShowInfoContainer;

public final class TextBodyFormatter
{
    /**
     * Null after the TextBody constructor; getTextFrame needs it when no frame was passed in.
     */
    public StyleResolver2 owner;
    public EscherClientRecords presentation;
    /**
     * Text record whose flags loadFormat reads; in the owner constructor a slide pattern entry
     * replaces the shape's own record when effectiveIndex is 0 or more.
     */
    public ShapeBuilder paraFormat;
    public MasterRecord2 defaultStyle;
    public ResizableArray<PersistDirectoryAtom2> runs;
    public TextBody textFrame;
    /**
     * Starts at 4 and takes the record's text type when hasFlag2 is set; it indexes the
     * placeholder arrays and drives wrap in loadFormat.
     */
    public int verticalAlign;
    public boolean hasRtl;
    /**
     * True when the owner resolves a fill; stays false in the TextBody constructor.
     */
    public boolean hasBlock;
    public boolean hasEastAsian;
    public boolean wrapped;
    public ChartGroupRecord pathTemplate;
    public SlideCache fontOverride;
    /**
     * Header, footer and date fields of the text stay fields (as on masters and layouts); when
     * clear, a field portion whose text is "*" is emptied. Off unless set.
     */
    public boolean showSpecialPlaceholders;
    /** The runs' East Asian font is moved to the complex script slot. Off unless set. */
    public boolean convertEastAsianFonts;
    /**
     * Raw references of replaced text records that carried flag 128.
     */
    public ResizableArray<Record> markers = new ResizableArray<Record>();

    /**
     * Without an owner, loadFormat skips the fill checks and pathTemplate stays null.
     */
    public TextBodyFormatter(TextBody frame, ClientTextBox textProp)
    {
        this.defaultStyle = null;
        this.runs = null;
        this.verticalAlign = 4;
        this.textFrame = null;
        this.hasRtl = false;
        this.hasBlock = false;
        this.hasEastAsian = false;
        this.wrapped = false;
        this.fontOverride = null;

        this.textFrame = frame;
        this.paraFormat = textProp.text;
        this.loadFormat();
    }

    public TextBodyFormatter(StyleResolver2 owner)
    {
        this.defaultStyle = null;
        this.runs = null;
        this.verticalAlign = 4;
        this.textFrame = null;
        this.hasRtl = false;
        this.hasBlock = false;
        this.hasEastAsian = false;
        this.wrapped = false;
        this.fontOverride = null;
        this.markers = new ResizableArray<Record>();

        this.owner = owner;
        this.presentation = owner.context.shapeData;
        SlideContainer viewInfo = this.presentation.getSlideContainer();
        if (viewInfo != null)
        {
            SlideShowInfoContainer slideShow = viewInfo.getSlideShowInfo();
            if (slideShow != null)
            {
                // A master record found through this named pair takes priority; the prog-tags
                // search below runs only when this finds nothing.
                AbstractSheetRecord masterHolder = slideShow.findPairByName("___PPT9");
                if (masterHolder != null)
                {
                    this.defaultStyle = ((MainMasterContainer) masterHolder.getControl()).getMainMaster(false);
                }
            }
        }

        this.paraFormat = null;
        ClientTextBox textRec = this.presentation.getDgData();
        if (textRec != null)
        {
            this.paraFormat = textRec.text;
        }

        if (this.defaultStyle == null && this.owner != null && this.owner.resolveFill() != null)
        {
            Slide slideCtx = this.owner.context.presentation;
            if (slideCtx.context.getDocument().getDocInfoList() != null)
            {
                PptDocumentRecords records9 = slideCtx.context.getDocument().getDocInfoList().getProgTags();
                if (records9 != null)
                {
                    DocumentRecord ppt9 = records9.getPpt9Record();
                    MasterTextContainer masterText;
                    if (ppt9 != null)
                    {
                        masterText = ObjectConverter.castOrNull(ppt9.findChildByType(4014), MasterTextContainer.class);
                    }
                    else
                    {
                        masterText = null;
                    }
                    if (masterText != null)
                    {
                        // An anchor matches when start equals the slide's persist bits and end
                        // equals the low 12 bits of the fill offset.
                        long target = slideCtx.persistAtom.propertyBits;
                        // Keeps the low 12 bits of offset as an unsigned value: 0x1234 becomes
                        // 0x234 and 0x0800 becomes 2048, because the 0xfff0 mask after promotion
                        // clears the sign extension.
                        short targetShape = (short) (((short) ((int) this.owner.resolveFill().offset << 4) & 0xfff0) >> 4);
                        MasterRecord2 found = null;
                        // Children come in pairs: an anchor followed by the record it describes.
                        int childIndex = 0;
                        while (childIndex < masterText.children.size)
                        {
                            Object child = masterText.children.getAt(childIndex);
                            ExtendedPointsAtom anchor = child instanceof ExtendedPointsAtom ? (ExtendedPointsAtom)child : null;
                            if (anchor == null)
                            {
                                childIndex++;
                                continue;
                            }
                            // A non-matching anchor, or one that is the last child, skips itself
                            // and its paired record; a match stops the search, and found stays
                            // null if the following record is not a MasterRecord2.
                            if (anchor.start != target
                                || anchor.end != targetShape
                                || childIndex >= masterText.children.size - 1)
                            {
                                childIndex += 2;
                                continue;
                            }
                            Object next = masterText.children.getAt(childIndex + 1);
                            if (next instanceof MasterRecord2)
                            {
                                found = (MasterRecord2)next;
                            }
                            break;
                        }
                        // Null when no anchor matched.
                        this.defaultStyle = found;
                    }
                }
            }

        }

        if (this.presentation.getOptions() != null && this.presentation.getOptions().properties.has(255))
        {
            PropertyFlagsDefault flags = ObjectConverter.castOrNull(this.presentation.getOptions().properties.get(255), PropertyFlagsDefault.class);
            // hasRtl is true when bit 14 (16384) of property 255's value is set; without that
            // property it stays false.
            this.hasRtl = ObjectConverter.toUInt32(Long.valueOf(ObjectConverter.toUInt32(Long.valueOf(flags.value), 10)
                    & ObjectConverter.toUInt32(Long.valueOf(16384L), 10)), 10)
                    == ObjectConverter.toUInt32(Long.valueOf(16384L), 10);
        }

        // Set before loadFormat, which reads it.
        this.hasBlock = this.owner.resolveFill() != null;
        // A negative effectiveIndex keeps the shape's own record.
        int targetIndex = this.owner.effectiveIndex;
        if (targetIndex >= 0)
        {
            ShapeBuilder prev = this.paraFormat;
            Slide slide = this.owner.context.presentation;
            ResizableArray<ShapeBuilder> formats = slide.patterns;
            if (formats == null)
            {
                // Loaded on first use and cached on the slide.
                if ((slide.patterns = slide.slideAtom.recordHolder.findGroupByShapeId(slide.persistId)) == null)
                {
                    slide.patterns = new ResizableArray<ShapeBuilder>();
                }
                formats = slide.patterns;
            }
            this.paraFormat = formats.getAt(targetIndex);
            if (prev != null && prev.hasFlag128())
            {
                this.markers.appendItem(prev.rawRef);
            }
        }


        // Runs only once paraFormat and hasBlock are final, since it reads both.
        this.loadFormat();
        this.pathTemplate = null;
        if (this.owner != null)
        {
            Slide slideRef = this.owner.context.presentation;
            Slide linkedMaster = null;
            // Slide type 4 first looks at its related slide 2 and other slides use their master;
            // handouts and types 7 and above switch to the context's current slide instead.
            if (slideRef.slideType == 4)
            {
                linkedMaster = slideRef.getRelatedSlide(2);
            }
            if (linkedMaster == null)
            {
                linkedMaster = slideRef.getMaster();
            }
            if (slideRef.isHandoutType() || slideRef.slideType >= 7)
            {
                linkedMaster = slideRef.context.current;
            }
            if (linkedMaster != null)
            {
                // A missing placeholder for this text type ends the constructor with pathTemplate
                // null; with no linked master, the slide's own placeholders are used.
                if (linkedMaster.getPlaceholders()[this.verticalAlign] == null)
                {
                    return;
                }
                this.pathTemplate = linkedMaster.getPlaceholders()[this.verticalAlign];
            }
            else if (slideRef.getPlaceholders() != null)
            {
                if (slideRef.getPlaceholders()[this.verticalAlign] == null)
                {
                    return;
                }
                this.pathTemplate = slideRef.getPlaceholders()[this.verticalAlign];
            }

        }
    }

    /**
     * Creates the frame on first call from the owner's paint, reusing a ShapeFrame's existing
     * textBody; later calls return the cached frame.
     */
    public final TextBody getTextFrame()
    {
        if (this.textFrame == null)
        {
            ParentProvider paint = (ParentProvider)this.owner.getPaint();
            TextBody textBody;

            if (ObjectConverter.isInstanceOfType(paint, ShapeFrame.class))
            {
                textBody = ((ShapeFrame)paint).textBody;
                if (textBody == null)
                {
                    textBody = new TextBody(paint);
                }
            }
            else
            {
                textBody = new TextBody(paint);
            }

            this.textFrame = textBody;
            if (this.textFrame == null)
            {
                throw new NullReferenceException("Can't create a target TextFrame!");
            }
        }
        return this.textFrame;
    }

    /**
     * An explicit fontOverride wins, then the owner's slide context; with neither, as after the
     * TextBody constructor, it returns null.
     */
    public final SlideCache getFontOverride()
    {
        if (this.fontOverride != null)
        {
            return this.fontOverride;
        }
        if (this.owner != null)
        {
            return this.owner.context.presentation.context;
        }
        return null;
    }

    public final void loadFormat()
    {
        // Without a record, runs stays null, verticalAlign keeps 4 and every flag keeps its value.
        if (this.paraFormat == null)
        {
            return;
        }

        // runs is set only when flag 256 is present.
        if (this.paraFormat.checkFlags(256))
        {
            this.runs = this.paraFormat.shapeList;
        }

        if (this.paraFormat.hasFlag2())
        {
            this.verticalAlign = this.paraFormat.secondary.textType;
        }

        if (this.paraFormat.hasFlag4())
        {
            for (int index = 0; index < this.paraFormat.getTextValue().length(); index++)
            {
                char c = this.paraFormat.getTextValue().charAt(index);
                // The flag only accumulates, and the scan stops at the first character of bidi
                // class 2.
                this.hasEastAsian |= CharClassifier.bidiClass(c) == 2;
                if (this.hasEastAsian)
                {
                    break;
                }
            }
        }

        // Guarded by hasBlock, so a missing owner or fill gives false without calling resolveFill.
        boolean blockWrapped = this.hasBlock && this.owner.resolveFill().sourceId == 0;
        this.wrapped = blockWrapped;

        // Text types 0, 1, 2, 5, 6 and 7 set wrap, which the fill check below can still clear.
        if (this.verticalAlign == 0 || this.verticalAlign == 1 || this.verticalAlign == 2
            || this.verticalAlign == 5 || this.verticalAlign == 6 || this.verticalAlign == 7)
        {
            this.wrapped = true;
        }

        // Fill type 7, 8 or 9 clears wrap even for those text types: type 0 with a sourceId-0 fill
        // of typeId 8 ends unwrapped, as does type 4 with no fill.
        if (blockWrapped)
        {
            switch (this.owner.resolveFill().typeId)
            {
                case 7:
                case 8:
                case 9:
                    this.wrapped = false;
                    break;
            }
        }
    }
}
