/*
 * Holds page, margin, paragraph, tab, color and 3D camera, lighting, bevel and transform settings
 * as public fields, with no logic beyond a copy method that duplicates the whole set.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.Point2;

public final class FormatProperties implements Cloneable {
    public float leftMargin;
    public float rightMargin;
    public float topMargin;
    public float bottomMargin;
    public float headerHeight;
    public int alignment;
    public boolean hasBackground;
    public int textAlignH;
    public int textAlignV;
    public double scale;
    public boolean hasInsideH;
    public int tabStops;
    public boolean limitSizes;
    public float pageWidth;
    public float pageHeight;
    public float tabInterval;
    public float tabLength;
    public float lineSpacing;
    public float spaceBefore;
    public float spaceAfter;
    public float firstLineIndent;
    public float leftIndent;
    public boolean hasHeader;
    public boolean hasFooter;
    public float rightIndent;
    public boolean firstPage;
    public float columnSpacing;
    public float footerHeight;
    public boolean hasPageNumber;
    public int textAlign;
    public float gutter;
    /**
     * Both start at zero, as do the other numeric and boolean fields, which have no initializer.
     */
    public long checksum = 0L;
    public long revision = 0L;
    /**
     * runPropertiesList, foreColor, backColor, paragraphPropertiesList and offset start as new
     * objects. cameraPosition, primaryLight, secondaryLight and color start null, so readers of
     * those must allow for null.
     */
    public Point2 runPropertiesList = new Point2();
    public Color2 foreColor = new Color2(0);
    public Color2 backColor = new Color2(0);
    public Point2 paragraphPropertiesList = new Point2();
    public Point2 offset = new Point2();
    public int sectionIndex;
    public float scaleX;
    public float scaleY;
    public long center;
    public long pivot;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float rotation;
    public float orientationAngle;
    public boolean standardPreset;
    public boolean needsTransform;
    public Point2 cameraPosition;
    public Point2 primaryLight;
    public float primaryLightLevel;
    public boolean primaryLightOn;
    public Point2 secondaryLight;
    public float secondaryLightLevel;
    public boolean secondaryLightOn;
    public float ambientLevel;
    public float lightScale;
    public float specularity;
    public float diffuse;
    public boolean metallic;
    public boolean lightHarsh;
    public int lightingMode;
    public float depth;
    public float frontDepth;
    public float opacity;
    public float offsetX;
    public Color2 color;
    public float angle;
    public boolean hasBevel;
    public int bevelType;
    public float bevelWidth;
    public float bevelHeight;
    public int pathType;
    public boolean wordArt;
    public boolean parallel;

    /**
     * Uses Object.clone, which copies each field one by one. The Point2 and Color2 objects are
     * shared rather than duplicated, so a change made inside one of them is seen by both copies
     * until a field is given a new object. The catch is not reached while the class implements
     * Cloneable.
     */
    public final FormatProperties copy() {
        try {
            return (FormatProperties) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
