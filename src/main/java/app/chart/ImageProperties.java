/*
 * Holds naming, rotation, orientation, alignment and visibility settings on top of the shared
 * state in RenderState. A name can come from a stored string or from a thumbnail Formula, and
 * getName prefers the formula when one exists. setAutoName(true) and setCustomName both drop the
 * formula and the shape list. copyFrom duplicates another instance, deep-copying its shape nodes
 * against this owner's workbook.
 */
package app.chart;

import java.util.ArrayList;

import f.g.a.mc.draw.ByteUtil;

public class ImageProperties extends RenderState {
    public boolean hasName;
    public boolean autoName = true;
    public int orientation = 1;
    public int alignment = 1;
    public int rotation;
    public boolean autoRotation = true;
    public boolean locked = false;
    public int flags3;
    public boolean hidden = false;
    public boolean visible2 = true;

    public Formula thumbnail;
    public String name;

    public boolean printable = false;
    /** The kind of label source CellText records: 6 for an ImagePosition, 5 otherwise. */
    public int specialType;

    public ArrayList shapes;

    /**
     * The new Formula is built from text and receives the current one. If construction throws, the
     * exception is discarded and the previous thumbnail stays.
     */
    public void loadThumbnail(String text) {
        try {
            this.thumbnail = new Formula(this.owner, text, this.thumbnail);
        } catch (Exception e) {
            ;
        }

    }

    public ImageProperties(Chart context) {
        super(context);
    }

    public byte[] getThumbnailBytes() {
        return this.thumbnail == null ? null : this.thumbnail.data;
    }

    /**
     * A thumbnail formula overrides the stored name: its text at index 0 is cached into name
     * before being returned.
     */
    public String getName() {
        if (this.thumbnail != null) {
            this.name = this.thumbnail.getText(0);
        }

        return this.name;
    }

    public void setName(String val) {
        this.name = val;
        this.autoName = false;
        // Only a null name sets hasName; a non-null name leaves that flag as it was.
        if (val == null) {
            this.hasName = true;
        }
    }

    public String getThumbnailName() {
        if (this.thumbnail == null) {
            return null;
        } else {
            String thumbnailName = this.thumbnail.getSourceText();
            return thumbnailName;
        }
    }

    public boolean isAutoName() {
        return this.autoName;
    }

    public void setAutoName(boolean value) {
        // Turning automatic naming on discards any explicit name, formula and shapes; turning it
        // off keeps them.
        if (value) {
            this.shapes = null;
            this.name = null;
            this.thumbnail = null;
        }

        this.autoName = value;
    }

    public void setRotation(int val) {
        // Accepts -90 to 90 inclusive, or 255; for example 91 throws while 255 is stored. Any
        // accepted value also turns autoRotation off.
        if (val < -90 || val > 90) {
            if (val != 255) {
                throw new IllegalArgumentException("Invalid rotation : it must be between -90 and 90 or equal 255");
            }
        }

        this.rotation = val;
        this.autoRotation = false;
    }

    public void setCustomName(String val) {
        this.hasName = false;
        this.autoName = false;
        this.name = val;
        this.shapes = null;
        this.thumbnail = null;
    }

    public void setOrientation(int val) {
        // Values outside the listed set are ignored without error, and the previous orientation
        // stays; setAlignment below behaves the same way.
        if (val == 1 || val == 3 || val == 6 || val == 7 || val == 8) {
            this.orientation = val;
        }
    }

    public void setAlignment(int val) {
        if (val == 0 || val == 1 || val == 3 || val == 6 || val == 9) {
            this.alignment = val;
        }

    }

    public void copyFrom(ImageProperties source, SheetMapper sheetMap) {
        super.copyFrom(source, sheetMap);
        this.rotation = source.rotation;
        this.orientation = source.orientation;
        this.alignment = source.alignment;
        this.locked = source.locked;
        this.flags3 = source.flags3;
        this.autoName = source.autoName;
        this.hasName = source.hasName;
        this.visible2 = source.visible2;
        // The thumbnail is copied only when this instance has an owner with a sheet; otherwise the
        // current thumbnail is kept.
        if (source.thumbnail != null && this.owner != null && this.owner.sheet != null) {
            this.thumbnail = new Formula(this.owner);
            int sheetPosition = this.owner.sheet.index;
            this.thumbnail.copyFrom(source.thumbnail, sheetMap);
        }

        this.name = source.name;
        if (source.shapes != null && source.shapes.size() > 0) {
            this.shapes = new ArrayList();

            for (int i = 0; i < source.shapes.size(); ++i) {
                Node sourceNode = (Node) source.shapes.get(i);
                // Each shape is rebuilt against this owner's workbook, so owner must be non-null
                // whenever the source has shapes.
                Node node = new Node(sourceNode.start, sourceNode.length, this.owner.workbook);
                node.copyFrom(sourceNode, null);
                ByteUtil.addElement(this.shapes, node);
            }
        }

        this.printable = source.printable;
    }


    /** Reading order of the text: 0 by context, 1 left to right, 2 right to left. */
    public int readingOrder;
}
