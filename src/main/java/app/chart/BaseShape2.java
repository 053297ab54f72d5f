/*
 * Builds a canvas transform for one ViewElement from its shape type, rotation and flip flags, then
 * draws the element's fill, outline and text through an AbstractGraphicsContext. The constructor
 * picks a matrix per shapeType using the create helpers and hands it to canvas.applyTransformAt at
 * index 0. draw goes through drawDecorations, which fills and strokes only when the matching
 * handle is non-empty and then calls drawCellContent. drawCellContent passes the cell rect to
 * drawContent, which shrinks it by frame, indent and margins. When the transformed flag is set,
 * drawContent counter-rotates the text about its centre between saveState and restoreState.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.text.Disposable;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

public class BaseShape2 implements Disposable {
    public float originY;
    public float originX;
    public AbstractGraphicsContext canvas;
    public ViewElement cell;
    /**
     * baseX and baseY keep the origin passed to the constructor.
     */
    public float baseX;
    public float baseY;
    public boolean disposed = false;
    /**
     * Set by every create helper and by the shape-type 13/20/32/87/136 branch; drawContent reads
     * it to decide whether to save state and counter-rotate the text.
     */
    public boolean transformed = false;
    public float rotation = 0.0F;

    public BaseShape2(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        this.canvas = graphics;
        this.cell = cell;
        this.originX = originX;
        this.originY = originY;
        this.baseX = originX;
        this.baseY = originY;
        // A default-constructed Matrix2 stays in place whenever no branch replaces it, and is
        // still passed to applyTransformAt.
        Matrix2 xfirst = new Matrix2();
        int type = this.cell.shapeType;
        switch (type) {
            case 0:
                // With bounds valid, the centered transform is used only if the cell is selected,
                // enabled or rotated; with none of these the default matrix is kept.
                if (this.cell.boundsInvalid) {
                    xfirst = this.createFlipTransform(this.cell);
                    break;
                } else if (!this.cell.selected && !this.cell.enabled && this.cell.rotation == 0) {
                    break;
                }

                xfirst = this.createCenteredTransform(this.cell);
                break;
            case 1:
                if (this.cell.boundsInvalid) {
                    // the selection state is kept across the flip
                    boolean selected = this.cell.selected;
                    xfirst = this.createFlipTransform(this.cell);
                    this.cell.selected = selected;
                } else if (this.cell.rotation > 0 && (this.cell.rotation != 180 || !this.cell.enabled)) {
                    // Locked cells rotate about the centre of origin plus rect size; others rotate
                    // about the centre of the cell's own left, top, width and height.
                    if (this.cell.boundsInvalid || this.cell.locked) {
                        xfirst = this.createRotationAt(this.cell.rotation);
                        break;
                    }

                    xfirst = this.createRotationTransform(this.cell);
                }
                break;
            default:
                // Any type not listed rotates only for a positive angle; zero or negative keeps
                // the default matrix.
                if (this.cell.rotation > 0) {
                    if (this.cell.boundsInvalid || this.cell.locked) {
                        xfirst = this.createRotationAt(this.cell.rotation);
                        break;
                    }

                    xfirst = this.createRotationTransform(this.cell);
                }
                break;
            case 4:
                if (this.cell.boundsInvalid) {
                    // the selection state is kept across the flip
                    boolean selected = this.cell.selected;
                    xfirst = this.createFlipTransform(this.cell);
                    this.cell.selected = selected;
                } else if (this.cell.rotation > 0) {
                    // Here only locked chooses createRotationAt, unlike the default branch, which
                    // also checks boundsInvalid.
                    if (this.cell.locked) {
                        xfirst = this.createRotationAt(this.cell.rotation);
                        break;
                    }

                    xfirst = this.createRotationTransform(this.cell);
                }
                break;
            case 13:
            case 20:
            case 32:
            case 87:
            case 136:
                if (this.cell.rotation != 0) {
                    // If the rect has zero width or height, getBounds is used instead so the pivot
                    // is a real centre; a 0-by-40 rect would otherwise centre on its left edge.
                    Bounds bounds = new Bounds(this.originX, this.originY, this.cell.getRect().width, this.cell.getRect().height);
                    if (this.cell.getRect().height == 0.0F || this.cell.getRect().width == 0.0F) {
                        bounds = new Bounds(this.cell.getBounds().x, this.cell.getBounds().y, this.cell.getBounds().width, this.cell.getBounds().height);
                    }

                    float x = bounds.x + bounds.width / 2.0F;
                    float y = bounds.y + bounds.height / 2.0F;
                    MathUtil2.checkFinite(x);
                    // Translate, rotate, translate back turns the shape about (x, y); bounds (10,
                    // 20, 100, 40) pivot at (60, 40).
                    xfirst.translateBy(x, y);
                    xfirst.rotate(this.cell.rotation);
                    xfirst.translateBy(-x, -y);
                    // No helper is called on this path, so the flag is set here directly.
                    this.transformed = true;
                }
                break;
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                // Types 33 to 40 always receive a flip or centered transform, even with no flags
                // and zero rotation, so transformed is always true for them.
                if (this.cell.boundsInvalid) {
                    xfirst = this.createFlipTransform(this.cell);
                    break;
                }

                xfirst = this.createCenteredTransform(this.cell);
                break;
            case 53:
                // setRotation changes the cell itself: a disabled cell at 90 becomes 270, and each
                // construction adds another 180.
                if (!this.cell.enabled) {
                    ViewElement element = this.cell;
                    element.setRotation(element.rotation + 180);
                    xfirst = this.createRotationAt(this.cell.rotation);
                } else if (this.cell.rotation > 0) {
                    xfirst = this.createRotationAt(this.cell.rotation);
                }
                break;
            case 54:
                // Same as type 53 with the condition inverted: enabled cells receive the extra 180
                // degrees.
                if (this.cell.enabled) {
                    ViewElement element = this.cell;
                    element.setRotation(element.rotation + 180);
                    xfirst = this.createRotationAt(this.cell.rotation);
                } else if (this.cell.rotation > 0) {
                    xfirst = this.createRotationAt(this.cell.rotation);
                }
        }

        // Index 0 is the same index drawContent uses for its own rotate, flip and translate calls.
        this.canvas.applyTransformAt(xfirst, 0);
    }

    @Override
    public void dispose() {
        // Only the flag changes, so further calls have no effect.
        if (!this.disposed) {
            this.disposed = true;
        }

    }

    /**
     * Mirrors about the cell centre: selected negates x, enabled negates y, and the 2×centre
     * translation keeps the centre fixed. With left 10 and width 100, cx is 60, x maps to 120 − x,
     * and 60 stays at 60.
     */
    public Matrix2 createFlipTransform(ViewElement cell) {
        float cx;
        float cy;
        // Every call from the constructor happens with boundsInvalid true, so that path always
        // takes the unswapped centre below.
        if (!cell.boundsInvalid) {
            if (cell.isVertical()) {
                // For vertical cells the axes are swapped: cx comes from top and height, cy from
                // left and width.
                cx = cell.top + cell.height / 2.0F;
                cy = cell.left + cell.width / 2.0F;
            } else {
                cx = cell.left + cell.width / 2.0F;
                cy = cell.top + cell.height / 2.0F;
            }
        } else {
            cx = cell.left + cell.width / 2.0F;
            cy = cell.top + cell.height / 2.0F;
        }

        float sx = cell.selected ? -1.0F : 1.0F;
        float sy = cell.enabled ? -1.0F : 1.0F;
        float tx = 0.0F;
        float ty = 0.0F;
        if (cell.selected) {
            tx = cx * 2.0F;
            MathUtil2.checkFinite(tx);
        }

        if (cell.enabled) {
            ty = cy * 2.0F;
            MathUtil2.checkFinite(ty);
        }

        Matrix2 transform = new Matrix2(sx, 0.0F, 0.0F, sy, tx, ty);
        // A single mirror reverses the sense of rotation, so the angle is negated when exactly one
        // of selected and enabled is set; two mirrors cancel.
        double rotation = cell.selected ^ cell.enabled ? -cell.rotation : cell.rotation;
        MathUtil2.checkFinite(cx);
        transform.matrix.matrix.preRotate((float) rotation, cx, cy);
        this.transformed = true;
        return transform;
    }

    /**
     * Applies the same flip and rotation as createFlipTransform, but always swaps axes for
     * vertical cells and then adds a correcting translation.
     */
    public Matrix2 createCenteredTransform(ViewElement cell) {
        float cx;
        float cy;
        if (!cell.isVertical()) {
            cx = cell.left + cell.width / 2.0F;
            cy = cell.top + cell.height / 2.0F;
        } else {
            cx = cell.top + cell.height / 2.0F;
            cy = cell.left + cell.width / 2.0F;
        }

        float sx = cell.selected ? -1.0F : 1.0F;
        float sy = cell.enabled ? -1.0F : 1.0F;
        float tx = 0.0F;
        float ty = 0.0F;
        if (cell.selected) {
            tx = cx * 2.0F;
            MathUtil2.checkFinite(tx);
        }

        if (cell.enabled) {
            ty = cy * 2.0F;
            MathUtil2.checkFinite(ty);
        }

        Matrix2 transform = new Matrix2(sx, 0.0F, 0.0F, sy, tx, ty);
        double rotation = cell.selected ^ cell.enabled ? -cell.rotation : cell.rotation;
        MathUtil2.checkFinite(cx);
        transform.matrix.matrix.preRotate((float) rotation, cx, cy);
        // For a vertical cell 100 wide and 40 high the shift is (20 − 50, 50 − 20) = (−30, 30).
        // With boundsInvalid at 90 or 270, top is added to x, and left is subtracted from y for 90
        // or added for 270.
        if (cell.isVertical()) {
            if (cell.boundsInvalid && cell.rotation == 90) {
                transform.translateBy(cell.height / 2.0F - cell.width / 2.0F + cell.top, cell.width / 2.0F - cell.height / 2.0F - cell.left);
            } else if (cell.boundsInvalid && cell.rotation == 270) {
                transform.translateBy(cell.height / 2.0F - cell.width / 2.0F + cell.top, cell.width / 2.0F - cell.height / 2.0F + cell.left);
            } else {
                transform.translateBy(cell.height / 2.0F - cell.width / 2.0F, cell.width / 2.0F - cell.height / 2.0F);
            }
        } else if (cell.rotation == 180 || cell.rotation == 0) {
            transform.translateBy(cell.left, cell.top);
        }

        this.transformed = true;
        return transform;
    }

    public void draw() throws Exception {
        this.drawDecorations();
    }

    public void drawDecorations() throws Exception {
        this.cell.getRect();
        this.cell.getRect();
        // The fill path comes from createMatrix over origin and rect size, and the brush is built
        // from resizeHandle and that path.
        if (!this.cell.resizeHandle.isEmpty()) {
            AbstractGraphicsContext g = this.canvas;
            float x = this.originX;
            float y = this.originY;
            float cellWidth = this.cell.getRect().width;
            float cellHeight = this.cell.getRect().height;
            Bounds bounds = new Bounds(x, y, cellWidth, cellHeight);
            Path2 matrix = this.createMatrix(bounds);
            Brush brush = ShapeFactory.createBrush(this.cell.resizeHandle, matrix);
            // Each draw is wrapped in saveState and restoreState so brush or pen settings do not
            // carry into the next step.
            g.saveState();
            g.drawShapeFromPath(null, brush, matrix);
            g.restoreState();
        }

        // The outline is stroked only when frameHandle is non-empty, using a PageStyle built from
        // it.
        if (!this.cell.frameHandle.isEmpty()) {
            AbstractGraphicsContext g = this.canvas;
            float x = this.originX;
            float y = this.originY;
            float cellWidth = this.cell.getRect().width;
            float cellHeight = this.cell.getRect().height;
            Bounds bounds = new Bounds(x, y, cellWidth, cellHeight);
            Path2 matrix = this.createMatrix(bounds);
            PageStyle wordDoc = ShapeFactory.createPageStyle(this.cell.frameHandle);
            g.saveState();
            g.strokePath(wordDoc, matrix);
            g.restoreState();
        }

        this.drawCellContent();
    }

    public void drawContent(Bounds bounds) throws Exception {
        // inner starts as the same object as bounds, so the in-place edits below apply to it
        // unless it is replaced at the line-height check.
        Bounds inner = bounds;
        // Text that is exactly one newline draws nothing and makes no state changes.
        if (this.cell.text.equals("\n")) {
            return;
        }

        if (!this.cell.frameHandle.isEmpty()) {
            // Shrinks by half the frame width on every side so the text sits inside the stroke.
            bounds.inflate(-(this.cell.frameHandle.width / 2.0F), -(this.cell.frameHandle.width / 2.0F));
        }

        float inset = ShapeFactory.getTextIndent(this.cell.font.getSize());
        // alignH 7 shifts the text in by the indent only when the left margin truncates to 0;
        // alignH 8 trims the width only when the right margin truncates to 0.
        if (this.cell.alignH == 7 && (int) this.cell.dataSource.left == 0) {
            bounds.x += inset;
            bounds.width -= inset;
        } else if (this.cell.alignH == 8 && (int) this.cell.dataSource.right == 0) {
            bounds.width -= inset;
        }

        // Margins are then applied; left 5 and right 3 move x by 5 and narrow the width by 8.
        bounds.x += (float) this.cell.dataSource.left;
        bounds.width -= (float) (this.cell.dataSource.left + this.cell.dataSource.right);
        bounds.y += (float) this.cell.dataSource.top;
        bounds.height -= (float) (this.cell.dataSource.top + this.cell.dataSource.bottom);
        int lineHeight = this.cell.font.getLineHeight();
        // A box shorter than one line becomes a line-high box centred on it: height 10 with
        // lineHeight 16 moves y up by 3 and sets the height to 16.
        if (bounds.height < (float) lineHeight) {
            inner = new Bounds(bounds.x, bounds.y - ((float) lineHeight - bounds.height) / 2.0F, bounds.width, (float) lineHeight);
        }

        if (this.transformed) {
            this.canvas.saveState();
            // These steps yield x = inner.x + width/2 and y = inner.y + height/2, both truncated
            // to int.
            float centerX = inner.x;
            float centerY = centerX + inner.width / 2.0F;
            centerX = inner.y;
            int y = (int) (centerX + inner.height / 2.0F);
            int x = (int) centerY;
            // Translate to the centre, rotate by minus the angle, apply the flip, then translate
            // back, so the text is undone about its own centre.
            this.canvas.translateTo(x, y, 0);
            Matrix2[] t = new Matrix2[]{new Matrix2()};
            double[] h = new double[]{0.0D};
            // Unless the style index is 4 or the shape type is 1, only the cell's own rotation is
            // undone and the flip stays at the default matrix.
            if (4 != this.cell.document.getStyleIndex() && 1 != this.cell.shapeType) {
                h[0] = (double) this.cell.rotation;
            } else {
                // combine the flips and rotations of the object and all enclosing groups
                h[0] = this.cell.document.getRotation();
                float sx = this.cell.document.hasBorder() ? -1.0F : 1.0F;
                float sy = this.cell.document.hasFill() ? -1.0F : 1.0F;
                h[0] *= (double) (sx * sy);
                DrawingObject group = this.cell.document;

                // Each enclosing group toggles sx or sy when it has a border or fill before its
                // rotation is added with the current sign. Object 30 inside a bordered group at 45
                // gives sx −1 and 30 − 45 = −15.
                while (group.isInGroup()) {
                    DrawingObject parentObj = (DrawingObject) group.parent;
                    if (parentObj.hasBorder()) {
                        sx = -sx;
                    }
                    if (parentObj.hasFill()) {
                        sy = -sy;
                    }

                    h[0] += parentObj.getRotation() * (double) (sx * sy);
                    group = parentObj;
                }

                // Java's % keeps the sign, so −15 stays −15 and any total stays within (−360,
                // 360).
                h[0] = (float) (h[0] % (double) 360);
                t[0] = new Matrix2(sx, 0.0F, 0.0F, sy, 0.0F, 0.0F);
            }

            Matrix2 flip = t[0];
            double angle = h[0];
            this.canvas.rotateTransform(-((float) angle), 0);
            this.canvas.applyTransformAt(flip, 0);
            this.canvas.translateTo(-x, -y, 0);
        }

        AbstractGraphicsContext graphics = this.canvas;
        ViewElement cell = this.cell;
        ShapeFactory.drawCell(graphics, cell, inner, cell.text, cell.strokeWidth, cell.font, cell.fillColor, cell.alignH, cell.alignV);
        // Matches the saveState taken above under the same flag.
        if (this.transformed) {
            this.canvas.restoreState();
        }
    }

    /**
     * Rotates about the centre without negating for flips. Axes are swapped, and the
     * half-difference shift added, only when the cell is both vertical and hovered.
     */
    public final Matrix2 createRotationTransform(ViewElement cellData) {
        Matrix2 transform = new Matrix2();
        int rotation = cellData.rotation;
        Math.abs(cellData.width - cellData.height);
        float x;
        float y;
        if (cellData.isVertical() && cellData.hovered) {
            x = cellData.top + cellData.height / 2.0F;
            y = cellData.left + cellData.width / 2.0F;
        } else {
            x = cellData.left + cellData.width / 2.0F;
            y = cellData.top + cellData.height / 2.0F;
        }

        MathUtil2.checkFinite(x);
        transform.matrix.matrix.preRotate((float) rotation, x, y);
        if (cellData.isVertical() && cellData.hovered) {
            transform.translateBy(cellData.height / 2.0F - cellData.width / 2.0F, cellData.width / 2.0F - cellData.height / 2.0F);
        }

        this.transformed = true;
        return transform;
    }

    /**
     * The pivot is origin plus half the rect size, not the cell's left and top; origin (0, 0) with
     * a 100-by-40 rect pivots at (50, 20).
     */
    public final Matrix2 createRotationAt(int rotation) {
        Matrix2 transform = new Matrix2();
        float left = this.originX;
        float top = this.originY;
        float width = this.cell.getRect().width;
        float height = this.cell.getRect().height;
        float cx = left + width / 2.0F;
        float cy = top + height / 2.0F;
        MathUtil2.checkFinite(cx);
        transform.translateBy(cx, cy);
        transform.rotate(rotation);
        transform.translateBy(-cx, -cy);
        this.transformed = true;
        return transform;
    }

    /**
     * Text is laid out in cell.getRect(), whereas the decorations use origin plus rect size.
     */
    public void drawCellContent() throws Exception {
        Bounds rect = this.cell.getRect();
        this.drawContent(rect);
    }

    @Override
    public void finalize() throws Exception {
        this.dispose();
    }

    /**
     * Returns a new Path2 regardless of bounds; subclasses can override this to supply the outline
     * that fill and stroke use.
     */
    public Path2 createMatrix(Bounds bounds) {
        return new Path2();
    }
}
