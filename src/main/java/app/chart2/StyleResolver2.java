package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.registry.ObjectConverter;
import ppt.records.AnchorRect;
import ppt.records.EscherRecordBase;
import ppt.records.EscherSpRecord;
import ppt.records.IntValueAtom;
import ppt.records.LongValueRecord;
import ppt.records.RecordCollection;
import ppt.records.StyleTextPropAtom;
import ppt.records.TextLevelEntry;
import ppt.records.TypedRecord4087;
import com.aspose.slides.exceptions.NotImplementedException;
import ppt.records.ClientTextBox;
import ppt.records.EscherClientRecords;
import ppt.records.ShapeBuilder;
import ppt.records.SlideAtom;
import ppt.records.SlideContainer;
import ppt.records.SlideShowAtom;

public class  StyleResolver2
{
    public  int effectiveIndex;

    public  TextBodyFormatter pendingAction;

    public  ShapeLoader context;

    public  TypedRef effectiveFill;

    public  TextBodyHolder fillPaint;

    public  Labeled[] lineStyles;

    /**
     * Resolved once and cached. Later checks overwrite earlier ones: guide info replaces the slide
     * atom, and slide kinds replaces both. sourceId records the winner (0, 1 or 2). If nothing
     * sets effectiveFill, it stays null and every later call repeats the lookup.
     */
    public final TypedRef resolveFill()
    {
        if (effectiveFill == null)
        {
            EscherClientRecords clientRecords = context.shapeData;
            if (clientRecords != null)
            {
                SlideContainer slide = clientRecords.getSlideContainer();
                if (slide != null)
                {
                    if (slide.getSlideAtom() != null)
                    {
                        ppt.records.DrawingIdRecord slideAtom = slide.getSlideAtom();
                        // The mask widens shapeId as unsigned, so -1 becomes 4294967295 rather
                        // than staying negative.
                        effectiveFill = new TypedRef(slideAtom.shapeId & 0xffffffffL, slideAtom.numShapes);
                        // The byte cast keeps only the low 8 bits of lastShapeId.
                        effectiveFill.flags = (byte)slideAtom.lastShapeId;
                        effectiveFill.sourceId = 0;
                    }

                    if (slide.getGuideInfo() != null)
                    {
                        effectiveFill = new TypedRef(0, slide.getGuideInfo().value);
                        effectiveFill.flags = 0;
                        effectiveFill.sourceId = 1;
                    }

                    if (slide.getSlideKinds() != null)
                    {
                        effectiveFill = new TypedRef(0, slide.getSlideKinds().value);
                        effectiveFill.flags = 0;
                        effectiveFill.sourceId = 2;
                    }
                }

                // This runs even when there is no slide container. effectiveIndex keeps its
                // constructor value of -1 unless flag 8 is set on the text box.
                ClientTextBox textBox = clientRecords.getDgData();
                if ((textBox != null) && textBox.text.hasFlag8())
                {
                    ShapeBuilder builder = textBox.text;
                    SlideShowAtom atom = ((builder.hasFlag8()) ? ((SlideShowAtom)builder.textBody) : null);
                    effectiveIndex = atom.value;
                }
            }
        }
        return effectiveFill;

    }

    /**
     * Builds the body for context.kind and stores it in fillPaint. Kinds 4, 7 and 15 construct the
     * body themselves and append it to the owning list.
     */
    public final void resolveEffect()
    {
        switch (context.kind)
        {
            case 1:
                fillPaint = currentContext().addFrame();
                return;

            case 2:
                fillPaint = currentContext().addShape();
                return;

            case 3:
                fillPaint = currentContext().addGroupShape();
                return;

            case 4:
            {
                // created directly and appended to the collection's list
                ShapeCollection5 collection = currentContext();
                // Kind 4 is a table, whose frame is a GraphicFrame (as ShapeCollection5.createTable builds it).
                TextBodyHolder body = new GraphicFrame(collection);
                ((ResizableArray) collection.shapes).add(body);
                fillPaint = body;
                return;
            }

            case 7:
            {
                ShapeCollection5 collection = currentContext();
                // Kind 7 is a legacy diagram group, kept as a ChartPartContainer (as ShapeReader
                // keeps a compatibility frame); getRenderer routes its children to its sub-part.
                TextBodyHolder body = new ChartPartContainer(collection);
                ((ResizableArray) collection.shapes).add(body);
                fillPaint = body;
                return;
            }

            case 8:
                fillPaint = currentContext().addOle();
                return;

            case 9:
                fillPaint = currentContext().addCommentSlot();
                return;

            case 10:
                fillPaint = currentContext().addTextBoxFrom(null);
                return;

            case 11:
                fillPaint = currentContext().addTextBoxWithText("");
                return;

            case 12:
                fillPaint = currentContext().addTextBox();
                return;

            case 13:
                fillPaint = currentContext().addChart();
                return;

            case 14:
                fillPaint = currentContext().addSmartArt();
                return;

            case 15:
            {
                // Kind 15 (an ActiveX control) goes into the slide's controls, not into currentContext().
                SequenceWrapper controls = context.presentation.slideObject.sequenceWrapper;
                TextBodyHolder body = new ControlShapeData(controls);
                ((ResizableArray) controls.items).add(body);
                fillPaint = body;
                return;
            }

            default:
                fillPaint = currentContext().addShape();
                throw new NotImplementedException();
        }
    }

    public StyleResolver2(ShapeLoader context)
    {
        // -1 marks that no index has been resolved yet.
        this.effectiveIndex = -1;
        this.context = context;
    }

    public final ShapeCollection5 currentContext()
    {
        return context.getRenderer();
    }

    public void reset()
    {
    }

    /**
     * Model placeholder types (title 0, body 1, centered title 2, subtitle 3, date 4, slide number
     * 5, footer 6, header 7, object 8, chart 9, table 10, clip art 11, diagram 12, media 13, slide
     * image 14, picture 15) by binary placeholder type (PlaceholderType 0 to 26; -1 for none).
     */
    public static final byte[] placeholderTypes = { -1, 0, 1, 2, 3, 14, 1, 4, 5, 6, 7, 14, 1, 0, 1, 2, 3, 0, 1, 8, 9, 10, 11, 12, 13, 8, 15 };

    /**
     * Reads the binary shape into its model shape: the anchor (master units, eight to the point),
     * rotation and flips, the geometry, the placeholder, a fill and line the properties give, and
     * the text with its paragraph runs and fields. The root group stays the slide's group.
     */
    public void update()
    {
        TreeNode2 tree = ObjectConverter.castOrNull(this, TreeNode2.class);
        Shape shape = tree != null && tree.isRoot ? null : ObjectConverter.castOrNull(getPaint(), Shape.class);
        if (shape == null)
            return;
        EscherClientRecords records = context.shapeData;
        EscherSpRecord sp = records.getShapeAtom();
        RecordCollection props = records.getShapeRecordInfo() != null ? records.getShapeRecordInfo().properties : null;
        // The client anchor on the slide, else the child anchor in the group's child space.
        app.drawing3.IntRectangle anchor = records.getShapeRectangleRecord() != null ? records.getShapeRectangleRecord().rect
            : records.getAnchorRecord() != null ? records.getAnchorRecord().rect : null;
        if (anchor != null)
        {
            LongValueRecord rotation = props != null ? ObjectConverter.castOrNull(props.find(4), LongValueRecord.class) : null;
            shape.getStyleSource().assign(anchor.x / 8.0, anchor.y / 8.0, anchor.width / 8.0, anchor.height / 8.0,
                rotation != null ? (int) rotation.value / 65536.0F : 0.0F,
                (byte) (sp != null && (sp.flags & 0x40) != 0 ? 1 : 0), (byte) (sp != null && (sp.flags & 0x80) != 0 ? 1 : 0));
        }
        // A group's children are placed in its child space, the group record's rectangle.
        AnchorRect space = records.getAnchorRect();
        if (shape instanceof GroupShape && space != null)
            ((GroupShape) shape).getGroupState().setRect(space.left / 8.0, space.top / 8.0, space.width / 8.0, space.height / 8.0);
        BaseShape geometry = ObjectConverter.castOrNull(shape, BaseShape.class);
        // The geometry by the shape type; a picture frame (75) is a rectangle (1).
        int shapeType = sp == null ? 0 : sp.header.instance == 75 ? 1 : sp.header.instance;
        if (geometry != null && PptAdjustConversions.codeIndexMap.containsKey(shapeType))
            geometry.dataSource.setType(PptAdjustConversions.codeIndexMap.lookup(shapeType));
        ShapeFrame frame = ObjectConverter.castOrNull(shape, ShapeFrame.class);
        TextBodyFormatter text = frame != null ? actionHolder() : null;
        TypedRef placeholder = resolveFill();
        if (placeholder != null && placeholder.typeId > 0 && placeholder.typeId < placeholderTypes.length)
        {
            int type = placeholder.typeId;
            byte modelType = placeholderTypes[type];
            // A body or object placeholder whose text is of the title kinds (text header type 0 or
            // 6) holds the slide's title, as the slide's outline takes it.
            if ((modelType == 1 || modelType == 8) && text != null && text.paraFormat != null && text.paraFormat.hasFlag2()
                && (text.paraFormat.secondary.textType == 0 || text.paraFormat.secondary.textType == 6))
                modelType = (byte) (text.paraFormat.secondary.textType == 0 ? 0 : 2);
            // A position of -1 places the shape by its type alone.
            shape.setPlaceholder((byte) (type == 17 || type == 18 || type == 25 ? 1 : 0), placeholder.flags, modelType,
                placeholder.sourceId == 0 && placeholder.offset != 0xFFFFFFFFL ? placeholder.offset : 0L, false);
        }
        if (props != null)
        {
            // Fill (0x181 color, 0x182 opacity, 0x1BF fFilled), line (0x1C0 color, 0x1C1 opacity,
            // 0x1CB width, 0x1FF fLine) and picture (0x104, the one-based blip index of the
            // pictures the loader keeps).
            LongValueRecord filled = ObjectConverter.castOrNull(props.find(0x1BF), LongValueRecord.class);
            long fillColor = getColor(props.find(0x181));
            if (filled != null && (filled.value & 0x100000) != 0 && (filled.value & 0x10) == 0)
                shape.fillFormat.setFillType((byte) 0);
            else if (fillColor >= 0)
            {
                shape.fillFormat.setFillType((byte) 1);
                ((ColorFormat3) shape.fillFormat.getSolidColor()).setColorRgb(toColor(fillColor, props.find(0x182)));
            }
            LongValueRecord line = ObjectConverter.castOrNull(props.find(0x1FF), LongValueRecord.class);
            long lineColor = getColor(props.find(0x1C0));
            LongValueRecord lineWidth = ObjectConverter.castOrNull(props.find(0x1CB), LongValueRecord.class);
            if (line != null && (line.value & 0x80000) != 0 && (line.value & 0x8) == 0)
                shape.getLineFormatImpl().getFill().setFillType((byte) 0);
            else if (lineColor >= 0)
            {
                shape.getLineFormatImpl().getFill().setFillType((byte) 1);
                ((ColorFormat3) shape.getLineFormatImpl().getFill().getColor()).setColorRgb(toColor(lineColor, props.find(0x1C1)));
            }
            if (lineWidth != null)
                shape.getLineFormatImpl().setWidth(lineWidth.value / 12700.0);
            LongValueRecord blip = ObjectConverter.castOrNull(props.find(0x104), LongValueRecord.class);
            SlideCache cache = context.presentation.context;
            if (shape instanceof PictureFrame && blip != null && cache.sizeCache.containsKey((int) blip.value))
                ((PictureFormat) ((PictureFrame) shape).pictureFormat.getPicture()).setImage(((ImageContext) cache.sizeCache.get((int) blip.value)).imagePart);
        }
        if (text != null && text.paraFormat != null && text.paraFormat.hasFlag4())
        {
            // The runs take the master's text style of the text's type, then the paragraph runs of
            // the style atom, each over its count of characters (the character runs are not read:
            // their formats do not copy into the model's portions yet).
            // The runs hold the text and a closing mark; a count past them is not followed.
            TextRunCursor cursor = new TextRunCursor(text.paraFormat.getTextValue(), text.pathTemplate);
            int length = text.paraFormat.getTextValue().length() + 1;
            StyleTextPropAtom styles = text.paraFormat.getHeader();
            if (styles != null)
            {
                cursor.reset();
                for (TextLevelEntry paragraph : styles.paragraphRuns)
                {
                    cursor.startSegment((int) paragraph.position);
                    while (cursor.hasPending() && cursor.consumed < length)
                    {
                        TextRun run = cursor.nextSegment();
                        run.fill = paragraph;
                        run.line = paragraph.settings;
                        run.flags = (short) paragraph.count;
                    }
                }
            }
            // A field's character (atoms 4087 to 4090: a date of a format, a date, the header, the
            // footer) becomes a run of its own, which the paragraphs build as that field.
            for (int i = 0; i < text.paraFormat.recordList.size; i++)
            {
                IntValueAtom field = text.paraFormat.recordList.getAt(i);
                int kind = field.header.getType() & 0xFFFF;
                if (kind < 4087 || kind > 4090)
                    continue;
                if (field.value < 0 || field.value >= length - 1)
                    continue;
                cursor.reset();
                cursor.startSegment(field.value);
                while (cursor.hasPending())
                    cursor.nextSegment();
                cursor.startSegment(1);
                cursor.nextSegment().lastIndex = kind == 4087 ? ((TypedRecord4087) field).flags : kind == 4088 ? 20 : kind == 4089 ? 21 : 22;
            }
            cursor.buildParagraphs(text);
            frame.textBody = text.getTextFrame();
        }
    }


    /**
     * A color property (an OfficeArt color reference) as 0x00BBGGRR: its own RGB, or for a scheme
     * index (flag byte 0x08) that entry of the slide's color scheme; -1 without the property or for
     * the other kinds (system, palette), which keep the inherited color.
     */
    public final long getColor(EscherRecordBase property)
    {
        LongValueRecord color = ObjectConverter.castOrNull(property, LongValueRecord.class);
        ResizableArray<Long> scheme = context.presentation.ids;
        if (color != null && (color.value & 0xFF000000L) == 0x08000000L && scheme != null && (color.value & 0xFF) < scheme.size)
            return scheme.get((int) (color.value & 0xFF)) & 0xFFFFFFL;
        return color != null && (color.value & 0xFF000000L) == 0 ? color.value : -1L;
    }

    /** A 0x00BBGGRR color with its opacity property (16.16 fixed, opaque without it). */
    public static Color2 toColor(long rgb, EscherRecordBase opacity)
    {
        LongValueRecord alpha = ObjectConverter.castOrNull(opacity, LongValueRecord.class);
        return Color2.fromArgb(alpha != null ? (int) Math.min(255L, (alpha.value & 0xFFFFFFFFL) * 255L / 0x10000L) : 255,
            (int) (rgb & 0xFF), (int) (rgb >> 8 & 0xFF), (int) (rgb >> 16 & 0xFF));
    }

    /**
     * Created on first use; later calls return the same instance.
     */
    public final TextBodyFormatter actionHolder()
    {
        if (pendingAction == null)
        {
            pendingAction = new TextBodyFormatter(this);
        }
        return pendingAction;
    }

    /**
     Retrieves the paint effect for rendering operations, resolving the paint if necessary.
     @return The current paint effect
     */
    public TextBodyHolder getPaint()
    {
        // The body is only built on the first request, so the add to the collection happens once
        // per resolver.
        if (fillPaint == null)
        {
            resolveEffect();
        }
        return fillPaint;
    }

    /**
     Releases the current paint by removing it from the context's collection.
     */
    public void releasePaint()
    {
        // Check if there's a paint to release
        if (fillPaint != null)
        {
            // Remove the paint from the current context
            currentContext().removeShape((StyledShape) fillPaint);
        }
    }
}
