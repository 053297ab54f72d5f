/*
 * Wraps the fill of a chart element or drawing object, held lazily in a FormatContainer node whose
 * FillFormat3 data carries a type code: 0 automatic, 1 none, 2 solid, 3 gradient, 4 picture, 5
 * pattern. Reads split two ways: getFillInfoNode returns null when no fill data exists, while
 * getFillData first calls resetDirty to invalidate the target and then creates the node on demand.
 * Setters route through setFillMode and end with resetDirty. sameFormat, checkBorder and
 * setTransparency branch on the type code and touch only the settings that type uses.
 */
package app.chart;

import com.aspose.cells.CellsException;

import java.util.Arrays;

/**
 * This class represents fill format type of charts.
 */
public class FillFormat {
    public Object target; // object that uses this fill format
    public Chart owner;

    /**
     * Leaves the node unset; ensureNode creates it on first access against the owner's workbook.
     */
    public FillFormat(Chart owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    /** A drawing object's fill: the fill of the given format node. */
    public FillFormat(FormatContainer node) {
        this.cachedNode = node;
    }

    /** getFillType under the line writers' name, as CellFormat3 answers it for a line. */
    public int getLineType() {
        return getFillType();
    }

    /** The node's fill type as stored (0 automatic, 1 none, 2 solid; unlike getFillKind, not collapsed). */
    public int getFillType() {
        return getFillData().getFillType();
    }

    /** The picture fill (null unless the fill type is 4). */
    public PictureFill getValueRecord() {
        return getFillData().getPictureFill();
    }

    public PictureFill getPicture() {
        return getValueRecord();
    }

    public PaintBinding getSolidFill() {
        return getFillData().getSolidFill();
    }

    /**
     * Reduces color modulo 6 and compares with palette indices offset by 4, so color 7 matches
     * index 5. With no fill data, or any automatic or none fill, it returns true. Picture and
     * pattern fills give false.
     */
    public boolean checkBorder(int color) {
        color %= 6;
        FillFormat3 data = getFillInfoNode();
        if (data != null) {
            boolean flag = false;
            switch (data.getFillType()) {
                case 2: // 纯色
                    PaintBinding fs = data.getSolidFill();
                    if (fs.fillPaint.getColorIndex() == color + 4)
                        flag = true;
                    break;
                case 3: // 渐变色
                    GradientFill gradientFill = data.getGradientFill();
                    flag = false;
                    // A gradient with no stop list gives false, while an empty list leaves isEqual
                    // true.
                    if (gradientFill.points != null) {
                        boolean isEqual = true;
                        for (int i = 0; i < gradientFill.points.getCount(); ++i) {
                            isEqual = (gradientFill.points.getItem(i).color.getColorIndex() == color + 4);
                            if (!isEqual)
                                break;
                        }
                        flag = isEqual;
                    }
                    break;
                case 4: // 图片填充
                case 5: // 图案填充
                    flag = false;
                    break;
                default:
                    flag = true;
                    break;
            }
            return flag;
        }
        return true;
    }


    /**
     * Checks whether the given fill format has the same settings as this one.
     */
    public boolean sameFormat(FillFormat refFmt, EmptyShape width2) {
        // Locked flags must agree before any fill data is compared.
        if (locked != refFmt.locked)
            return false;

        FillFormat3 refInfo = refFmt.getFillInfoNode();
        FillFormat3 localInfo = getFillInfoNode();


        // Both sides without fill data count as the same; only one side without it counts as
        // different.
        if (refInfo != null || localInfo != null) {
            if (localInfo == null || refInfo == null)
                return false;
            boolean isSame = true;
            if (localInfo.getFillType() != refInfo.getFillType()) {
                isSame = false;
            } else {
                switch (localInfo.getFillType()) {
                    case 2: // 纯色
                        PaintBinding lfs = localInfo.getSolidFill();
                        PaintBinding rfs = refInfo.getSolidFill();
                        if (!Attribute.equalsNullSafe(lfs.fillPaint, rfs.fillPaint) ||
                                !Attribute.equalsNullSafe(lfs.strokePaint, rfs.strokePaint))
                            isSame = false;
                        break;

                    case 3:// 渐变填充
                        if (!localInfo.getGradientFill().isSameAs(refInfo.getGradientFill()))
                            isSame = false;
                        break;

                    case 4:// 图片填充
                        PictureFill localMa = localInfo.getPictureFill();
                        PictureFill refMa = refInfo.getPictureFill();
                        // Picture bytes are compared only when both record ids are set; a -1 id on
                        // either side skips that check, but typeCode and limit must still agree.
                        if (!((localMa.recordId == -1 || refMa.recordId == -1 ||
                                Arrays.equals(localMa.toBytes(), refMa.toBytes())) &&
                                localMa.typeCode == refMa.typeCode && localMa.limit == refMa.limit)) {
                            isSame = false;
                            break;
                        }

                        // Payloads must both be absent, or both present and both Dimensions2 or
                        // both not; a payload that is not Dimensions2 is read as PageMargins.
                        if (refMa.payload != null || localMa.payload != null) {
                            if (refMa.payload == null ||
                                    localMa.payload == null ||
                                    (refMa.payload instanceof Dimensions2) != (localMa.payload instanceof Dimensions2)) {
                                isSame = false;
                                break;
                            }
                            if (refMa.payload instanceof Dimensions2) {
                                Dimensions2 mp1 = (Dimensions2) localMa.payload;
                                Dimensions2 mp2 = refMa.asRichText();
                                if (mp1.left != mp2.left || mp1.width != mp2.width ||
                                        mp1.top != mp2.top || mp1.height != mp2.height ||
                                        mp1.angle != mp2.angle || mp1.level != mp2.level)
                                    isSame = false;
                            } else {
                                PageMargins fd2 = (PageMargins) localMa.payload;
                                PageMargins fd1 = refMa.asFormat();
                                if (fd2.align != fd1.align || fd2.fit != fd1.fit ||
                                        fd2.scale != fd1.scale || fd2.scaleLimit != fd1.scaleLimit ||
                                        fd2.right != fd1.right || fd2.bottom != fd1.bottom ||
                                        fd2.top != fd1.top || fd2.left != fd1.left)
                                    isSame = false;
                            }
                        }
                        break;
                    case 5:  // 图案填充
                        GradientInfo bf1 = localInfo.getPatternFill();
                        GradientInfo bf2 = refInfo.getPatternFill();
                        if (bf1.pattern != bf2.pattern || !bf1.foreground.isEqualTo(bf2.foreground) ||
                                !bf1.background.isEqualTo(bf2.background))
                            isSame = false;
                        break;
                    // Automatic and none fills, or any other code, are equal once their types
                    // match.
                    default:
                        break;
                }
            }
            if (!isSame)
                return false;
        }
        return true;
    }


    public FillFormat3 getFillInfoNode() {
        // Does not create anything: null when there is no node or its rowProps is null, so callers
        // can tell an unset fill from a default one.
        return cachedNode == null || cachedNode.rowProps == null ? null : cachedNode.ensureRowProps();
    }


    /**
     * Marks the target of this fill format as no longer up to date.
     */
    public void resetDirty() {
        if (target != null) {
            if (target instanceof NodeProperties)
                ((NodeProperties) target).visible = false;
            else if (target instanceof RenderState) {
                ((RenderState) target).stateValid = false;
                // Reached only with a non-null target, which the node-only constructor never sets,
                // so owner is read only on the chart path.
                if (owner.chartHelper.drawContext.getSettings().enabled)
                    ((RenderState) target).setLinkData(null);
            }
        }
    }

    public FormatContainer ensureNode() {
        // Lazily creates the node with this format passed in; later calls return that same node.
        if (cachedNode == null)
            cachedNode = new FormatContainer(owner.workbook.workbook, this);
        return cachedNode;
    }

    /**
     * Gets the begin point color.
     */
    public Color2 getBeginPoint() {
        Color2 color = null;
        // Pattern fills give the pattern color, and solid fills resolve the stroke paint against
        // the fill's context and color. Any other type gives a new default Color2.
        if (getFillData().getFillType() == 5) {
            color = getFillData().getPatternFill().toColor();
        } else if (getFillData().getFillType() == 2) {
            PaintBinding m = getFillData().getSolidFill();
            color = m.strokePaint.toColor(m.context, m.getColor());
        } else {
            color = new Color2();
        }
        return color;
    }

    /**
     * Gets the end point color.
     */
    public Color2 getEndPoint() {
        Color2 colour = null;
        // Automatic fills return the fillBuffer object itself, so changing the returned color
        // changes this format's stored value.
        if (getFillData().getFillType() == 0)
            colour = fillBuffer;
        else if (getFillData().getFillType() == 2) {
            colour = getFillData().getSolidFill().getPaint();
        } else if (getFillData().getFillType() == 5) {
            colour = getFillData().getPatternFill().getBackgroundColor();
        } else
            colour = new Color2();
        return colour;
    }

    /**
     * Sets the transparency of the foreground object.
     * 设置前景对象的透明度。
     */
    public void setTransparency(double transParency) {
        if (transParency < 0 || transParency > 1) {
            throw new CellsException(6, "Transparency must between 0.0 (opaque) and 1.0 (clear)");
        }
        // Alpha is the opaque percentage: transparency 0.25 gives 100 - 25 = 75. The int cast
        // truncates, so 0.255 gives 100 - 25 = 75 as well.
        int alphaValue = 100 - (int) (transParency * 100);
        FillFormat3 fill = ensureNode().ensureRowProps();
        if (fill == null)
            throw new NullPointerException();

        if (transParency < 0 || transParency > 1)
            throw new CellsException(6, "Transparency must between 0.0 (opaque) and 1.0 (clear)");

        // Solid fills change only the fill paint and pattern fills only the background. Picture
        // fills store alpha times 1000, so 75 becomes 75000.
        if (fill.getFillType() == 2) {
            PaintBinding s = fill.getSolidFill();
            s.fillPaint = Attribute.withTransparencyPercent(s.fillPaint, alphaValue);
        } else if (fill.getFillType() == 4) {
            fill.getPictureFill().limit = alphaValue * 1000;
        } else if (fill.getFillType() == 5) {
            GradientInfo bf = fill.getPatternFill();
            bf.background = Attribute.withTransparencyPercent(bf.background, alphaValue);
        }
        // Gradients apply the same alpha to every stop; automatic and none fills are left
        // unchanged.
        if (fill.getFillType() == 3) {
            GradientFill grad = fill.getGradientFill();
            if (grad.points != null && grad.points.getCount() > 0) {
                for (int i = 0; i < grad.points.getCount(); i++) {
                    TimeValue gs = grad.points.getItem(i);
                    gs.color = Attribute.withTransparencyPercent(gs.color, alphaValue);
                }
            }
        }
    }

    /**
     * Sets the fill format's properties from the source.
     */
    public void copyFrom(FillFormat src, SheetMapper collection) {
        // Copies the fill buffer by reference, so both formats then share one Color2.
        locked = src.locked;
        fillBuffer = src.fillBuffer;

        if (src.getFillInfoNode() == null) {
            // A source without fill data clears this node instead of copying an empty one, so
            // getFillInfoNode stays null afterwards.
            cachedNode = null;
        } else {
            ensureNode().copyFrom(src.ensureNode(), collection);
        }
    }

    /**
     * Defines if the component is filled.
     * 定义组件是否被填充。
     */
    public boolean isFilled() {
        FillFormat3 fd = getFillInfoNode();
        // Only gradient, picture and pattern fills count; solid, automatic, none and a missing
        // node all give false.
        return (fd != null && (fd.getFillType() == 5 || fd.getFillType() == 4 || fd.getFillType() == 3));
    }


    /**
     * The foreground color.
     */
    public Attribute getFirstColor() {

        // For a solid fill the foreground is the stroke paint and the background (getSecondColor)
        // is the fill paint; any type other than solid or pattern gives null.
        if (getFillData().getFillType() == 2) {
            PaintBinding s = getFillData().getSolidFill();
            return s.strokePaint;
        } else if (getFillData().getFillType() == 5) {
           return getFillData().getPatternFill().foreground;
        }
        return null;
    }

    /**
     * The background color.
     */
    public Attribute getSecondColor() {
        if (getFillData().getFillType() == 2) {
            PaintBinding s = getFillData().getSolidFill();
            return s.fillPaint;
        } else if (getFillData().getFillType() == 5) {
            return getFillData().getPatternFill().background;
        }
        return null;
    }

    /** The pattern fill of the fill data (null unless the fill is a pattern). */
    public GradientInfo getPattern() {
        return getFillData().getPatternFill();
    }

    public int getPatternType() {
        return getFillData().getPatternType();
    }

    public FillFormat3 getFillData() {
        // Every read through here marks the target stale first, so even getters such as
        // getFillType or getPattern invalidate it.
        resetDirty();
        return ensureNode().ensureRowProps();
    }

    public int getFillKind() {
        // Collapses types: 0 stays 0, 1 stays 1, and solid, gradient, picture and pattern all
        // become 2.
        return getFillData().getFillType() == 0 ? 0 : (getFillData().getFillType() == 1 ? 1 : 2);
    }

    /**
     * Gets the alpha value between 0 and 100 to set the transparency
     * 获取介于 0 到 100 之间的 alpha 值以设置透明度。
     */
    public int getAlphaPercent() {
        // Without fill data the format reports fully opaque, 100.
        return getFillInfoNode() != null ?
                (ensureNode().ensureRowProps().getOpacityPercent()) : 100;
    }

    /**
     * End-point color returned for automatic fills; copyFrom shares the source's object rather
     * than cloning it.
     */
    public Color2 fillBuffer = new Color2();

    /**
     * Chart fill format node.
     */
    public FormatContainer cachedNode;

    public byte[] data;

    /**
     * Fill format locked.
     */
    public boolean locked = false;

    /**
     * Sets the point color of the pattern.
     * 设置图案的点颜色。
     */
    public void setPoint(Color2 colour) {
        // Turns an automatic or none fill into a solid one first, so the color lands in the solid
        // fill; gradient and picture fills keep their type and ignore the color.
        setFillMode(2);
        if (getFillData().getFillType() == 2) {
            getFillData().getSolidFill().setColor(colour);
        } else if (getFillData().getFillType() == 5) {
            getFillData().getPatternFill().setPoint(colour);
        }
        resetDirty();
    }

    public void setColor(Color2 colour) {
        setPoint(colour);
    }

    public void setStyle(int mode) {
        setFillMode(mode);
    }

    public void setFillType(int type) {
        setFillMode(type);
    }

    public void setFillMode(int mode) {
        // Modes 0 and 1 force automatic or none. Mode 2 upgrades only automatic or none to solid
        // and leaves an existing gradient, picture or pattern alone. Any other mode changes
        // nothing but still resets the target.
        switch (mode) {
            case 0:
                getFillData().setFillType(0);
                break;
            case 1:
                getFillData().setFillType(1);
                break;
            case 2:
                if (getFillData().getFillType() == 0 || getFillData().getFillType() == 1)
                    getFillData().setFillType(2);
                break;
        }
        resetDirty();
    }



    /**
     * Whether the fill needs a gel frame besides the plain area format record: gradient, picture
     * and pattern fills, and any transparency.
     */
    public boolean needsGelFrame() {
        int type = getFillType();
        // Example: a solid fill at alpha 75 needs one, and the same fill at alpha 100 does not.
        return type == 3 || type == 4 || type == 5 || getAlphaPercent() < 100;
    }
}
