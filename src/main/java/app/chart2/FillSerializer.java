/*
 * Maps picture fills between a blip-fill element and a frame's picture-fill state in both
 * directions. readFill loads the blip, the source rectangle, dpi and the tile or stretch settings
 * into the frame and its tile state. writeFill writes the same values back into an output element.
 * Both methods cast the frame to PictureFillFormat and share its tile state object. The position
 * of each name in fillModes picks the switch branch in readFill.
 */
package app.chart2;

import app.contenttype.RelatedPart;
import app.media.chunks.ArrayHelper;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.Exception;
import odf.elements.BlipData;
import odf.elements.BlipFillProperties;
import odf.elements.RelativeRect;
import odf.elements.StretchInfo;
import odf.elements.StyleEntry;
import odf.elements.TransformElement2;
import odf.elements.XmlElementBase;

public class FillSerializer
{
    public static final AttributeNames fillModes;

    /**
     * Casts the context to RelatedPart and delegates to the overload that does the work.
     */
    public static void readFill(TextFrameProperties frameProperties, BlipFillProperties blipFillProperties, PresentationContext presentationContext)
    {
        readFill(frameProperties, blipFillProperties, (RelatedPart)presentationContext);
    }

    /** readFill with the context the readers pass (their MediaCache). */
    public static void readFill(TextFrameProperties frameProperties, BlipFillProperties blipFillProperties, RelatedPart presentationContext)
    {
        // A missing fill element leaves the frame and its tile state untouched.
        if (blipFillProperties == null)
        {
            return;
        }

        // The frame must also be a PictureFillFormat, or this cast throws.
        PictureFillFormat pictureFill = (PictureFillFormat)frameProperties;
        ChangeTrackedState tileState = pictureFill.getTileFormatRef();

        ElementContainer container = frameProperties.getTextBody();
        BlipData blip = blipFillProperties.blip;
        RelatedPart context = presentationContext;
        ChartRenderer.loadBlip(container, blip, context);

        RelativeRect srcRect = blipFillProperties.srcRect;
        // Each source-rectangle edge goes to a different inset or margin setter: left to bottom
        // inset, top to right margin, right to top inset, bottom to left margin. writeFill reads
        // them back from spacing-after, line spacing, left inset and margin top.
        if (srcRect != null)
        {
            frameProperties.setBottomInset(srcRect.left);
            frameProperties.setMarginRight(srcRect.top);
            frameProperties.setTopInset(srcRect.right);
            frameProperties.setMarginLeft(srcRect.bottom);
        }

        // 4294967295L marks an unset dpi
        int columnCount = -1;
        long dpi = blipFillProperties.dpi;
        // Any set dpi is narrowed to int, so 96 gives a column count of 96, while the marker
        // leaves -1.
        if (dpi != 4294967295L)
        {
            columnCount = (int)blipFillProperties.dpi;
        }
        frameProperties.setColumnCount(columnCount);

        AbstractElement element = pictureFill;
        // Sets a default before the fill-mode element is read. Inside a cell-style sheet this is
        // anchor 0 with zero margins; otherwise it is anchor 1 with the end point cleared. An
        // explicit fill mode below overrides it.
        boolean isCellStyle = element.getSheet() != null && ObjectConverter.isInstanceOfType(element.getSheet(), CellStyleModel.class);
        if (isCellStyle)
        {
            frameProperties.setAnchor(0);
            tileState.setMarginLeft(0.0);
            tileState.setMarginRight(0.0);
        }
        else
        {
            frameProperties.setAnchor(1);
            tileState.endPoint.clear();
        }

        StyleEntry fillMode = blipFillProperties.fillMode;
        if (fillMode != null)
        {
            // Index 0 is "tile" and 1 is "stretch", following the order in fillModes. Any other
            // index reaches the default branch, which throws with the element name.
            switch (FillSerializer.fillModes.indexOf(fillMode.name))
            {
                case 0:
                {
                    TransformElement2 tileInfo = (TransformElement2)((XmlElementBase)blipFillProperties.fillMode.value);
                    frameProperties.setAnchor(0);
                    // NaN offsets fall back to 0 and NaN scales fall back to 1. Scales are
                    // percentages, so a scale of 50 becomes 0.5.
                    tileState.setMarginLeft(Double.isNaN(tileInfo.offsetX) ? 0.0 : tileInfo.offsetX);
                    tileState.setMarginRight(Double.isNaN(tileInfo.offsetY) ? 0.0 : tileInfo.offsetY);
                    tileState.setScaleX(ValueConverter.isFloatNaN(tileInfo.scaleX) ? 1.0F : tileInfo.scaleX / 100.0F);
                    tileState.setScaleY(ValueConverter.isFloatNaN(tileInfo.scaleY) ? 1.0F : tileInfo.scaleY / 100.0F);
                    // A flip of -1 counts as 0, and an align of -1 is handled the same way below.
                    int index = tileInfo.flip;
                    if (index == -1)
                    {
                        index = 0;
                    }
                    // Assigns and notifies only when the value actually changes, so an unchanged
                    // flip fires no change notification.
                    if (!ArrayHelper.equalsFloat(tileState.index, index))
                    {
                        tileState.index = index;
                        tileState.notifyChanged();
                    }
                    byte mode = tileInfo.align;
                    if (mode == -1)
                    {
                        mode = 0;
                    }
                    tileState.setMode(mode);
                    break;
                }
                case 1:
                {
                    StretchInfo stretchInfo = (StretchInfo)((XmlElementBase)blipFillProperties.fillMode.value);
                    frameProperties.setAnchor(1);
                    // Copies the stretch fill rectangle into the tile state's end point, which the
                    // cell-style-free default had cleared.
                    ChartRenderer.applyFillRect(tileState.endPoint, stretchInfo.fillRect);
                    break;
                }
                default:
                {
                    throw new Exception(StringUtils.concatStrings("Unknown element \"", blipFillProperties.fillMode.name, "\""));
                }
            }
        }
    }

    /**
     * Writes the frame's picture fill into outBlipFill. Anchor type 0 writes a tile element, 1
     * writes a stretch element, and any other value writes no fill mode.
     */
    public static void writeFill(TextFrameProperties frameProperties, BlipFillProperties outBlipFill, MediaCache2 workbook)
    {
        PictureFillFormat pictureFill = (PictureFillFormat)frameProperties;
        ChangeTrackedState tileState = pictureFill.getTileFormatRef();

        // Starts with the unset marker. A row count that differs from the default dpi is masked to
        // unsigned 32 bits, so -1 would become 4294967295.
        long dpi = 4294967295L;
        if (frameProperties.getRowCount() != ScaleSettings.DEFAULT.dpi)
        {
            dpi = 4294967295L & (long)frameProperties.getRowCount();
        }
        outBlipFill.dpi = dpi;

        ElementContainer container = frameProperties.getTextBody();
        if (container != null)
        {
            // outBlipFill must arrive without a blip; a second blip throws instead of being
            // overwritten.
            if (outBlipFill.blip != null)
            {
                throw new Exception("Only one <blip> element can be added.");
            }
            outBlipFill.blip = new BlipData();
            ChartRenderer.saveBlip(container, outBlipFill.blip, workbook);
        }

        // A source rectangle is written only when the tile state's start point is defined.
        if (tileState.startPoint.isDefined())
        {
            outBlipFill.srcRectCallback.create();
            outBlipFill.srcRect.left = frameProperties.getSpacingAfter();
            outBlipFill.srcRect.top = frameProperties.getLineSpacing();
            outBlipFill.srcRect.right = frameProperties.getLeftInset();
            outBlipFill.srcRect.bottom = frameProperties.getMarginTop();
        }

        switch (frameProperties.getAnchorType())
        {
            case 0:
            {
                // Reverses readFill's scale conversion by multiplying back into percentages, so
                // 0.5 is written as 50.
                TransformElement2 tileInfo = (TransformElement2)((XmlElementBase)outBlipFill.fillModeCallback.get("tile").value);
                tileInfo.offsetX = tileState.marginLeft;
                tileInfo.offsetY = tileState.marginRight;
                tileInfo.scaleX = tileState.scaleX * 100.0F;
                tileInfo.scaleY = tileState.scaleY * 100.0F;
                tileInfo.flip = tileState.index;
                tileInfo.align = tileState.mode;
                break;
            }
            case 1:
            {
                StretchInfo stretchInfo = (StretchInfo)((XmlElementBase)outBlipFill.fillModeCallback.get("stretch").value);
                ChartRenderer.applyFillRectFactory(tileState.endPoint, stretchInfo.fillRectFactory);
                break;
            }

        }
    }

    /**
     * The order here fixes the indices the readFill switch uses, so reordering the names swaps the
     * tile and stretch branches.
     */
    static 
    {
        fillModes = new AttributeNames("tile", "stretch");
    }
}
