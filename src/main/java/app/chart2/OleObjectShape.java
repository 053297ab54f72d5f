/*
 * A shape for an embedded or linked object that holds its caption, label, file name and icon
 * picture, and draws them as a filled box. drawShape fills the box, then draws the picture in one
 * of three ways: as a raster fill, as a generated icon, or directly on a vector canvas. It
 * finishes with the outline. The icon picture is rebuilt in ensureIcon only when the source
 * image's hash differs from iconCrc or iconDirty is set, and the binary-format details are created
 * on first request.
 */
package app.chart2;

import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.graphics.Matrix2;
import app.image.model.MetafileImage;
import app.io2.Path2;
import app.media.chunks.ArrayHelper;
import app.media.chunks.ImageHelper;
import app.media.chunks.MetafileValidator;
import app.registry.ObjectConverter;
import app.resources.ResourceLoader;
import app.text.Callback;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class OleObjectShape extends ChartElement2 implements LinkInfo {
    public String caption = "";
    public String label = "";
    public String oleProgId;
    public String fileName;
    public boolean useIcon;
    public String altText;
    public boolean visible = true;
    public FloatSize extSize;
    public PictureFillFormat iconSource;
    public PictureFillFormat iconShape;
    public String linkPath;
    /**
     * Returned by isVisible4 and required by getDisplayName. setFileName sets it for a non-empty
     * name, and setIconData clears it for non-null data.
     */
    public boolean hasText;
    public byte[] iconBytes;
    /**
     * Low 32 bits of the source image hash when the icon was last built. Zero before the first
     * build.
     */
    public long iconCrc;
    /**
     * Forces the next ensureIcon call to rebuild the icon, and is cleared after that rebuild.
     */
    public boolean iconDirty;

    public OleObjectShape(final ParentProvider parentProvider) {
        super(parentProvider, new ExtendedOptions(), new BulletedText());
        this.fileName = "";
        this.extSize = new FloatSize();
        this.iconSource = new PictureFillFormat(this);
        // The anchor value 1 is set on the source picture at creation, and ensureIcon copies it
        // into the icon picture.
        this.iconSource.setAnchor(1);
        this.handle = new LineFormat2(this);
    }

    @Override
    public final String getTarget() {
        return this.caption;
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final boolean isVisible4() {
        return this.hasText;
    }

    public final PictureFillFormat ensureIcon() {
        if (this.iconShape == null) {
            this.iconShape = new PictureFillFormat(this);
            this.iconShape.copyFrom(this.iconSource);
        }
        // Rebuilding needs the source picture to hold an image, since its bytes are read. When
        // neither condition holds, the cached icon is returned as is.
        if (this.iconChanged() || this.iconDirty) {
            // rebuilds the icon picture from the embedded image and the default icon template
            final byte[] iconData = ImageHelper.processPresentation(((ImageFile)((PictureFormat)this.iconSource.getTextBody()).getImage()).getBytes(), this.oleProgId, this.iconChanged(), ResourceLoader.openDefaultResource("OleIconTemplate.wmf"));
            final ImageFile iconImage = new ImageFile(iconData);
            ((PictureFormat)this.iconShape.getTextBody()).setImage(iconImage);
            // Recording the source hash makes later calls skip the rebuild until the source image
            // changes or iconDirty is set again.
            this.iconCrc = ((ImageFile)((PictureFormat)this.iconSource.getTextBody()).getImage()).getHash();
            this.iconDirty = false;
        }
        return this.iconShape;
    }

    @Override
    public FontBundle getTextFormatting() {
        return this.getSpPr();
    }

    public final BulletedText getTxPr() {
        return (BulletedText)this.components;
    }

    public final ExtendedOptions getSpPr() {
        return (ExtendedOptions)this.shapeIdHolder;
    }

    public final boolean iconChanged() {
        // Only the low 32 bits are compared. Example: iconCrc 0 against a hash of 0x1234 reports a
        // change, so the first ensureIcon call builds the icon.
        return (this.iconCrc & 0xFFFFFFFFL) != (0xFFFFFFFFL & ((ImageFile)((PictureFormat)this.iconSource.getTextBody()).getImage()).getHash());
    }

    @Override
    public void drawShape(final BaseRenderer baseRenderer, final Renderer renderer, final NoOpSink noOpSink) {
        if (this.hidden) {
            return;
        }
        final RotatedBox box = this.getRotatedBox();
        final float left = box.x;
        final float top = box.y;
        final float width = box.width;
        final float height = box.height;
        // A NaN coordinate or size draws nothing. The return comes before pushTransform, so
        // nothing is left to pop.
        if (ValueConverter.isFloatNaN(left) || ValueConverter.isFloatNaN(top) || ValueConverter.isFloatNaN(width) || ValueConverter.isFloatNaN(height)) {
            return;
        }
        baseRenderer.pushTransform(new Matrix2(), true);
        final RenderContext renderContext = new RenderContext(box, new Matrix2(), null, this.getSlideRoot(), renderer);
        final RectangleF rectangleF = new RectangleF(left, top, width, height);
        // The shape's own fill is drawn across the whole box first, so the picture and outline
        // paint over it.
        baseRenderer.drawRectangle(rectangleF.copy(), null, new EffectList(renderContext, this.fillFormat));
        if (((PictureFormat)this.iconSource.getTextBody()).getImage() != null) {
            // A raster image outside icon mode is drawn as a fill of the source picture. Vector
            // images and icon mode go through the branch below.
            if (!((ImageFile)((PictureFormat)this.iconSource.getTextBody()).getImage()).isVector() && !this.useIcon) {
                baseRenderer.drawRectangle(rectangleF.copy(), null, new EffectList(renderContext, this.iconSource));
            }
            else {
                PictureFillFormat pictureFillFormat = this.iconSource;
                if (this.useIcon) {
                    // Icon mode draws the generated icon picture, building or refreshing it
                    // through ensureIcon first.
                    pictureFillFormat = (this.iconShape = this.ensureIcon());
                }
                final ShapeCanvas tokenizer = ObjectConverter.castOrNull(baseRenderer, ShapeCanvas.class);
                // Renderers other than a vector canvas, or a canvas that only parses, always take
                // the fill path.
                if (tokenizer == null || tokenizer.parseOnly) {
                    baseRenderer.drawRectangle(rectangleF.copy(), null, new EffectList(renderContext, pictureFillFormat));
                }
                else {
                    // The image object is made only to test the metafile and is disposed in the
                    // finally on both paths.
                    final Callback image = ((ImageFile)pictureFillFormat.getTextBody().getImage()).createImage();
                    try {
                        // A metafile that passes validation is drawn as a fill. Otherwise the
                        // canvas draws the image directly.
                        if (new MetafileValidator(ObjectConverter.castOrNull(image, MetafileImage.class)).isValid()) {
                            baseRenderer.drawRectangle(rectangleF.copy(), null, new EffectList(renderContext, pictureFillFormat));
                        }
                        else {
                            tokenizer.drawWithBounds(pictureFillFormat.getTextBody().getImage(), rectangleF.copy(), null);
                        }
                    }
                    finally {
                        if (image != null) {
                            image.dispose();
                        }
                    }
                }
            }
        }
        // The outline is the shape's effective line (as BaseShape.buildLabel resolves it); a line
        // whose fill kind is 0 (no fill) draws nothing.
        final LineStyle2 outline = this.resolveHandle(this).getEffectiveFormat();
        if (((ValueSelector) outline.getFill()).kind != 0) {
            final float lineWidth = Double.isNaN(outline.getWidth()) ? 0.0f : ((float)outline.getWidth());
            // The outline rectangle grows by half the line width on each side. Example: left 10,
            // width 100 and a line of 4 give a rectangle starting at 8 with width 104. A NaN width
            // counts as 0.
            baseRenderer.drawRectangle(new RectangleF(left - lineWidth / 2.0f, top - lineWidth / 2.0f, width + lineWidth, height + lineWidth), new MathShape(renderContext, outline), null);
        }
        // Pops the transform pushed at the start. Both early returns come before that push.
        baseRenderer.popMatrix();
    }

    public final void setFileName(final String fileName) {
        // A null or empty name only resets fileName; hasText and visible keep their values.
        if (StringUtils.isNullOrEmpty(fileName)) {
            this.fileName = "";
        }
        else {
            this.hasText = true;
            this.fileName = fileName;
            this.visible = true;
            try {
                // A RuntimeException from the path check or extension lookup is swallowed, so a
                // path that Path2 rejects is still kept as the file name.
                Path2.checkPath(this.fileName);
                StringUtils.substringFrom(Path2.getExtension(this.fileName), 1);
            }
            catch (RuntimeException ex) {
                ArrayHelper.noOp();
            }
        }
        // The text title and label are cleared on every call, including an empty name.
        this.getTxPr().title = "";
        this.getTxPr().label = "";
    }

    public final void setIconData(final byte[] array) {
        // Null clears the stored bytes and leaves hasText unchanged.
        this.iconBytes = null;
        if (array != null) {
            this.hasText = false;
            // The bytes go into a newly allocated array of the same length; a non-null array also
            // clears hasText.
            this.iconBytes = new byte[array.length];
            SystemArray.wrap(array).copyTo(SystemArray.wrap(this.iconBytes), 0);
        }
    }

    @Override
    public ChartComponents getStyleSet() {
        return this.getTxPr();
    }

    @Override
    public BulletedText getLegendFormat() {
        return this.getTxPr();
    }

    @Override
    public SeriesPoint getShapeIdHolder() {
        return this.getSpPr();
    }

    public final String getDisplayName() {
        // Without hasText the result is empty even when a file name is stored. Otherwise the file
        // name is preferred over altText.
        if (!this.hasText) {
            return "";
        }
        if (!StringUtils.isNullOrEmpty(this.fileName)) {
            return this.fileName;
        }
        if (!StringUtils.isNullOrEmpty(this.altText)) {
            return this.altText;
        }
        return "";
    }

    @Override
    public final boolean isEnabled() {
        return this.visible;
    }

    @Override
    public final boolean isLocked() {
        return this.useIcon;
    }
    public OleObjectData oleData;

    /** The binary-format details, made on first use. */
    public final OleObjectData getOleData() {
        // Created once and then reused, so changes made through the returned object persist on
        // this shape.
        if (this.oleData == null) {
            this.oleData = new OleObjectData();
        }
        return this.oleData;
    }
}
