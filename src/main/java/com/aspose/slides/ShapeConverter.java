/*
 * Converts a GeometryShape and its text frame into a DrawingML drawing shape, then renders that
 * shape's text through a RenderContext. drawShape is the entry point: it builds the transform,
 * geometry and text body with the static helpers, and lays the text out with a ChartLayoutBuilder
 * under a rotated matrix. It then draws the text paths in two passes, effects first and fills and
 * strokes second. Point values are multiplied by 12700 to get EMU and angles by 60000, and both
 * are divided back when they reach the renderer. The held DrawingResource is released by dispose,
 * which takes effect only once.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import app.text.IDisposable;

import java.util.Iterator;

class ShapeConverter implements app.text.IDisposable {
    private com.aspose.slides.internal.drawingml.DrawingResource resource;

    private boolean disposed;

    public ShapeConverter(com.aspose.slides.internal.drawingml.DrawingResource resource) {
        this.resource = resource;
    }

    /**
     * Maps a path element's fill source code to the style code passed to CustomGeometry.addPath.
     * Codes 0, 2, 3, 4 and 5 give 5, 3, 4, 1 and 2; any other code, 1 included, gives 0.
     */
    private static int mapStyleCode(byte code) {
        switch (code) {
            case 0:
                return 5;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 1;
            case 5:
                return 2;
            default:
                return 0;
        }
    }

    private static com.aspose.slides.internal.drawingml.Fill createFill(byte fillType, app.drawing3.Color2 solidColor,
                                                               IGradientFormatEffectiveData gradient, boolean rotateWithShape) {
        // Codes -1 and 0 give no fill, 1 a solid fill of the given colour, 2 a gradient, and 3 and
        // 4 a solid fill of RGB 0,0,0. Any other code returns null, which callers pass on as is.
        switch (fillType) {
            case -1:
            case 0:
                return new com.aspose.slides.internal.drawingml.NoFill();
            case 1:
                return new com.aspose.slides.internal.drawingml.SolidFill(toColor(solidColor.copy()));
            case 2:
                return createGradient(gradient, rotateWithShape);
            case 3:
            case 4:
                return new com.aspose.slides.internal.drawingml.SolidFill(com.aspose.slides.internal.drawingml.ColorF.fromRgb(0, 0, 0));
        }

        return null;
    }

    private static com.aspose.slides.internal.drawingml.Fill createFillFromFormat(IFillFormatEffectiveData fill) {
        // The solid colour is read only for fill type 1, which needs the effective data to be a
        // FillFormatEffectiveData. Other types pass an empty colour that createFill does not use.
        return createFill(fill.getFillType(),
                fill.getFillType() == 1 ? ((FillFormatEffectiveData)fill).getSolidColor() : app.drawing3.Color2.Empty.copy(),
                fill.getGradientFormat(), fill.getRotateWithShape());
    }

    private static com.aspose.slides.internal.drawingml.Fill createLineFill(ILineFillFormatEffectiveData fill) {
        // Same as createFillFromFormat, but for line fills, whose solid colour is read through
        // LineFillEffective.
        return createFill(fill.getFillType(),
                fill.getFillType() == 1 ? ((LineFillEffective)fill).getSolidColor() : app.drawing3.Color2.Empty.copy(),
                fill.getGradientFormat(), fill.getRotateWithShape());
    }

    private static com.aspose.slides.internal.drawingml.Geometry createGeometry(GeometryShape shape, com.aspose.slides.internal.drawingml.Transform2D frame) {
        // Shape types 0 and -1 become custom geometry built from the shape's own path elements.
        // Every other type becomes a preset geometry that carries the shape's adjust values.
        if (shape.getShapeType() == 0 || shape.getShapeType() == -1) {
            frame.getOffset().getX();
            frame.getOffset().getY();

            // Extents are in EMU. Dividing by 12700 below generates the elements in points, so a
            // 2540000-EMU width becomes 200 points.
            double width = frame.getExtents().getWidth();
            double height = frame.getExtents().getHeight();
            com.aspose.slides.internal.drawingml.CustomGeometry figure = new com.aspose.slides.internal.drawingml.CustomGeometry(frame);

            for (ShapeElement shapeElement : shape.getGeometry()
                    .createElements(shape, 0, 0, (float)width / 12700, (float)height / 12700)) {
                // Only elements of type 0 add a path, sized to the full frame extents. applyPath
                // then writes the element's points into the figure.
                if (shapeElement.getElementType() == 0) {
                    figure.addPath(frame.getExtents().getWidth(), frame.getExtents().getHeight(),
                            mapStyleCode(shapeElement.getFillSource()), false, true);

                    applyPath(shapeElement.getPathData(), figure);
                }
            }

            return figure;
        }
        else {
            com.aspose.slides.internal.drawingml.PresetGeometry preset = com.aspose.slides.internal.drawingml.PresetGeometry.create(shape.getShapeType(), frame);

            AdjustValueCollection adjustVals = (AdjustValueCollection)shape.getAdjustments();
            // Copies each adjustment onto the preset by name, using its raw value.
            for (int i = 0; i < adjustVals.size(); i++) {
                AdjustValueItem adjustVal = adjustVals.getAdjustValue(i);
                preset.getAdjustValues().set(adjustVal.getName(), adjustVal.getRawValue());
            }

            return preset;
        }
    }

    private static com.aspose.slides.internal.drawingml.GradientFill createGradient(IGradientFormatEffectiveData gradient, boolean rotateWithShape) {
        com.aspose.slides.internal.drawingml.GradientFill brush = null;
        // Gradient shape 0 makes a linear gradient with its angle multiplied by 60000, so 45
        // becomes 2700000. Any other shape makes a path gradient that stores the shape code. In
        // both branches each stop keeps its converted colour and has its position multiplied by
        // 100.
        if (gradient.getGradientShape() == 0) {
            com.aspose.slides.internal.drawingml.LinearGradientFill gradientBrush = new com.aspose.slides.internal.drawingml.LinearGradientFill(gradient.getLinearGradientAngle() * 60000, gradient.getLinearGradientScaled());
            brush = gradientBrush;
            Iterator iterator = gradient.getGradientStops().iterator();
            try {
                while (iterator.hasNext()) {
                    IGradientStopEffectiveData gradientStop = (IGradientStopEffectiveData)iterator.next();
                    gradientBrush.getStops()
                            .add(new com.aspose.slides.internal.drawingml.GradientStop(toColor(((GradientStopEffectiveData)gradientStop).getRawColor().copy()), gradientStop.getPosition() * 100));
                }
            }
            finally {
                // The iterator is disposed even if a stop fails to convert, and only when it
                // implements IDisposable.
                if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
        else {
            com.aspose.slides.internal.drawingml.PathGradientFill gradientBrush = new com.aspose.slides.internal.drawingml.PathGradientFill();
            brush = gradientBrush;
            gradientBrush.setPathShape(gradient.getGradientShape());
            Iterator iterator = gradient.getGradientStops().iterator();
            try {
                while (iterator.hasNext()) {
                    IGradientStopEffectiveData gradientStop = (IGradientStopEffectiveData)iterator.next();
                    gradientBrush.getStops()
                            .add(new com.aspose.slides.internal.drawingml.GradientStop(toColor(((GradientStopEffectiveData)gradientStop).getRawColor().copy()), gradientStop.getPosition() * 100));
                }
            }
            finally {
                if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
        }

        // Tile flip and rotate-with-shape apply to both kinds of gradient, so they are set once
        // after the branch.
        brush.setTileFlip(gradient.getTileFlip());
        brush.setRotateWithShape(rotateWithShape);

        return brush;
    }

    // Converts a point in points to EMU (12700 per point).
    private static com.aspose.slides.internal.drawingml.EmuPoint toSize(app.drawing3.FloatPoint size) {
        return new com.aspose.slides.internal.drawingml.EmuPoint(size.getX() * 12700, size.getY() * 12700);
    }

    // Position and size go to EMU, rotation to 60000ths of a degree.
    private static com.aspose.slides.internal.drawingml.Transform2D toFrame(ShapeFrame frame) {
        float x = frame.getX();
        float y = frame.getY();
        float width = frame.getWidth();
        float height = frame.getHeight();

        // Any NaN coordinate or size yields a default Transform2D rather than NaN EMU values.
        // Otherwise x = 1.5 points gives 19050 EMU and rotation 90 gives 5400000, and each flip
        // flag counts only when it equals 1.
        if (Double.isNaN(x) || Double.isNaN(y) || Double.isNaN(width) ||
                Double.isNaN(height)) {
            return new com.aspose.slides.internal.drawingml.Transform2D();
        }
        else {
            return new com.aspose.slides.internal.drawingml.Transform2D(new com.aspose.slides.internal.drawingml.Offset(x * 12700, y * 12700),
                    new com.aspose.slides.internal.drawingml.Extents(width * 12700, height * 12700),
                    frame.getRotation() * 60000, frame.getFlipH() == 1, frame.getFlipV() == 1);
        }
    }

    private static com.aspose.slides.internal.drawingml.ColorF toColor(app.drawing3.Color2 color) {
        // Masking with 0xff reads each signed byte channel as 0 to 255 before scaling to the 0..1
        // range. A byte of -1 thus becomes 255 and then 1.0, not a negative value.
        return new com.aspose.slides.internal.drawingml.ColorF((color.getR() & 0xff) / 255f, (color.getG() & 0xff) / 255f,
                (color.getB() & 0xff) / 255f, (color.getA() & 0xff) / 255f);
    }

    private static void applyLineFormat(ILineFormatEffectiveData lineFormat, com.aspose.slides.internal.drawingml.LineProperties stroke) {
        stroke.setJoinStyle(lineFormat.getJoinStyle());
        // A dash style of -1 leaves the stroke's dash as it is. Style 11 gives a custom dash, and
        // any other value a preset dash of that style.
        if (lineFormat.getDashStyle() != -1) {
            stroke.setDash(lineFormat.getDashStyle() == 11 ? new com.aspose.slides.internal.drawingml.CustomDash() :
                    new com.aspose.slides.internal.drawingml.PresetDash(lineFormat.getDashStyle()));
        }

        // Miter limit and width are multiplied by 12700 like other point values, so a 2-point
        // width becomes 25400 EMU.
        stroke.setMiterLimit(lineFormat.getMiterLimit() * 12700);
        stroke.setWidth(lineFormat.getWidth() * 12700.0);

        stroke.setAlignment(lineFormat.getAlignment());

        stroke.setCapStyle(lineFormat.getCapStyle());

        stroke.setLineStyle(lineFormat.getStyle());

        stroke.getHeadEnd().setType(lineFormat.getBeginArrowheadStyle());
        stroke.getHeadEnd().setLength(lineFormat.getBeginArrowheadLength());
        stroke.getHeadEnd().setWidth(lineFormat.getBeginArrowheadWidth());

        stroke.getTailEnd().setType(lineFormat.getEndArrowheadStyle());
        stroke.getTailEnd().setLength(lineFormat.getEndArrowheadLength());
        stroke.getTailEnd().setWidth(lineFormat.getEndArrowheadWidth());
    }

    private static void applyTextFrame(TextFrame frame, com.aspose.slides.internal.drawingml.TextBody text) {
        if (frame != null) {
            // Bullet texts are computed only when the frame's settings mode is valid; otherwise no
            // paragraph gets a bullet.
            boolean paragraphValidMode = ((TextFrameFormat)frame.getTextFrameFormat()).getSettings().isModeValid();
            String[] bulletTexts = null;
            if (paragraphValidMode) {
                // The paragraphs are copied into an array in order, so bulletTexts[index] lines up
                // with the paragraph being visited in the loop below.
                Paragraph[] paragraphs = new Paragraph[frame.getParagraphs().getCount()];
                for (int i = 0; i < frame.getParagraphs().getCount(); i++) {
                    paragraphs[i] = (Paragraph)frame.getParagraphs().get_Item(i);
                }

                bulletTexts = TextLineLayout.getParagraphBulletTexts(paragraphs, false);
            }

            int index = 0;
            Iterator iterator = frame.getParagraphs().iterator();
            try {
                while (iterator.hasNext()) {
                    Paragraph paragraph = (Paragraph)iterator.next();
                    com.aspose.slides.internal.drawingml.TextParagraph p = new com.aspose.slides.internal.drawingml.TextParagraph();

                    IParagraphFormatEffectiveData paragraphFormat = paragraph.getParagraphFormat().getEffective();

                    com.aspose.slides.internal.drawingml.ParagraphProperties pr = p.getProperties();

                    pr.setAlignment(paragraphFormat.getAlignment());
                    pr.setDefaultTabSize(paragraphFormat.getDefaultTabSize());
                    pr.setFontAlignment(paragraphFormat.getFontAlignment());
                    pr.setMarginLeft(new com.aspose.slides.internal.drawingml.Coordinate(paragraphFormat.getMarginLeft() * 12700));
                    pr.setMarginRight(new com.aspose.slides.internal.drawingml.Coordinate(paragraphFormat.getMarginRight() * 12700));
                    pr.setIndent(new com.aspose.slides.internal.drawingml.Coordinate(paragraphFormat.getIndent() * 12700));

                    if (paragraphValidMode) {
                        if (!app.text.StringUtils.isNullOrEmpty(bulletTexts[index]))
                            pr.setBullet(new com.aspose.slides.internal.drawingml.CharacterBullet(bulletTexts[index]));

                        // index advances only in valid mode, once per paragraph, which keeps it in
                        // step with that array.
                        index++;
                    }

                    // The paragraph is added to the body first, and its runs are appended to it
                    // afterwards.
                    text.addParagraph(p);

                    Iterator portions = paragraph.getPortions().iterator();
                    try {
                        while (portions.hasNext()) {
                            Portion portion = (Portion)portions.next();
                            IPortionFormatEffectiveData portionFormat = portion.getPortionFormat().getEffective();

                            com.aspose.slides.internal.drawingml.RunProperties r = new com.aspose.slides.internal.drawingml.RunProperties();

                            r.setAlternativeLanguage(portionFormat.getAlternativeLanguageId());
                            r.setBold(portionFormat.getFontBold());
                            r.setCap(portionFormat.getTextCapType());

                            // The complex script font is kept whenever its name is non-null. The
                            // East Asian, Latin and symbol fonts below are dropped when their name
                            // equals the empty string.
                            r.setComplexScriptFont(
                                    portionFormat.getComplexScriptFont().getFontName() != null ? new com.aspose.slides.internal.drawingml.TextFont(portionFormat.getComplexScriptFont().getFontName()) : null);
                            r.setEastAsianFont(
                                    !app.text.StringUtils.areEqual(portionFormat.getEastAsianFont().getFontName(),
                                            app.text.StringUtils.Empty)
                                            ? new com.aspose.slides.internal.drawingml.TextFont(portionFormat.getEastAsianFont().getFontName())
                                            : null);

                            r.setFill(createFillFromFormat(portionFormat.getFillFormat()));

                            // Font height is multiplied by 100, so 18 points becomes 1800.
                            r.setFontSize(portionFormat.getFontHeight() * 100);
                            r.setItalic(portionFormat.getFontItalic());
                            r.setKumimoji(portionFormat.getKumimoji());
                            r.setLanguage(portionFormat.getLanguageId());

                            r.setLatinFont(!app.text.StringUtils.areEqual(portionFormat.getLatinFont().getFontName(),
                                    app.text.StringUtils.Empty)
                                    ? new com.aspose.slides.internal.drawingml.TextFont(portionFormat.getLatinFont().getFontName())
                                    : null);
                            r.setLineFill(createLineFill(portionFormat.getLineFormat().getFillFormat()));
                            // The outline has to exist before applyLineFormat, which writes into
                            // it in place.
                            r.setOutline(new com.aspose.slides.internal.drawingml.LineProperties());
                            applyLineFormat(portionFormat.getLineFormat(), r.getOutline());

                            r.setNormalizeHeight(portionFormat.getNormaliseHeight());
                            r.setStrike(portionFormat.getStrikethroughType());

                            r.setSymbolFont(
                                    !app.text.StringUtils.areEqual(portionFormat.getSymbolFont().getFontName(),
                                            app.text.StringUtils.Empty)
                                            ? new com.aspose.slides.internal.drawingml.TextFont(portionFormat.getSymbolFont().getFontName())
                                            : null);
                            r.setUnderline(portionFormat.getFontUnderline());

                            com.aspose.slides.internal.drawingml.TextRun t = new com.aspose.slides.internal.drawingml.TextRun(portion.getDisplayText());
                            t.setProperties(r);

                            p.addRun(t);
                        }
                    }
                    finally {
                        if (app.registry.ObjectConverter.isInstance(portions, IDisposable.class)) {
                            ((IDisposable)portions).dispose();
                        }
                    }
                }
            }
            finally {
                if (app.registry.ObjectConverter.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            TextFrameFormatSettings settings = frame.formatSettings.getSettings();
            // A mode of -1 sets no warp. Otherwise the preset is created from the mode, and when
            // dashes exist each name in nameToIndex reads a 1-based slot, so index 1 reads
            // dashes[0].
            if (settings.getMode() != -1) {
                com.aspose.slides.internal.drawingml.PresetTextWarp pr = com.aspose.slides.internal.drawingml.PresetTextWarp.create(settings.getMode());

                if (settings.dashes != null) {
                    Iterator items = settings.nameToIndex.iterator();
                    try {
                        while (items.hasNext()) {
                            KeyValuePair item = (KeyValuePair)items.next();
                            double value = settings.dashes[((Integer)item.getValue()).intValue() - 1].getValue();
                            pr.getAdjustValues().set((String)item.getKey(), value);
                        }
                    }
                    finally {
                        if (app.registry.ObjectConverter.isInstance(items, IDisposable.class)) {
                            ((IDisposable)items).dispose();
                        }
                    }
                }

                text.getBodyProperties().setPresetTextWarp(pr);
            }
        }
    }

    private static void applyPath(app.graphics.brush.GraphicsPath path, com.aspose.slides.internal.drawingml.CustomGeometry figure) {
        // Each type byte is read here as follows: 0 starts a figure, low bits 3 mark a Bezier
        // point, low bit 1 alone marks a line point, and bit 0x80 closes the figure.
        app.drawing3.FloatPoint[] points = path.getPathPoints();
        byte[] types = path.getPathTypes();

        int length = path.getPointCount();

        for (int i = 0; i < length; i++) {
            byte type = types[i];

            // start of a figure
            if (type == 0) {
                com.aspose.slides.internal.drawingml.EmuPoint point = toSize(points[i].copy()).copy();

                figure.moveTo(point.getX(), point.getY());
            }

            // Bezier segment: this point and the next two
            if ((type & 0xFF & 3) == 3) {
                // A Bezier segment uses three points: this one as the first control, the next as
                // the second control and the one after as the end. i is advanced past them, so a
                // Bezier at index 4 reads points 4, 5 and 6, and the loop resumes at 7.
                com.aspose.slides.internal.drawingml.EmuPoint start = toSize(points[i].copy()).copy();

                // start is reused as scratch space, so each point is copied into a new EmuPoint
                // before copyTo overwrites start.
                com.aspose.slides.internal.drawingml.EmuPoint control1 = new com.aspose.slides.internal.drawingml.EmuPoint(start.getX(), start.getY());
                toSize(points[++i].copy()).copyTo(start);
                com.aspose.slides.internal.drawingml.EmuPoint control2 = new com.aspose.slides.internal.drawingml.EmuPoint(start.getX(), start.getY());
                toSize(points[++i].copy()).copyTo(start);

                // The type is reloaded from the end point, so the close check below uses that
                // point's flag.
                type = types[i];

                com.aspose.slides.internal.drawingml.EmuPoint end = new com.aspose.slides.internal.drawingml.EmuPoint(start.getX(), start.getY());

                figure.cubicBezierTo(control1.copy(), control2.copy(), end.copy());
            }
            else if ((type & 0xFF & 1) == 1) {
                com.aspose.slides.internal.drawingml.EmuPoint start = toSize(points[i].copy()).copy();

                figure.lineTo(start.getX(), start.getY());
            }

            // Closing is checked after drawing, so a point carrying 0x80 closes its figure after
            // its own segment is added.
            int mask = type & 0xFF & 0x80;
            if (mask == 0x80) {
                figure.closePath();
            }
        }
    }

    private void release(boolean disposing) {
        // The disposed flag makes repeat calls do nothing. The resource is disposed only when
        // disposing is true and the resource is not null.
        if (!this.disposed) {
            if (disposing && this.resource != null) {
                this.resource.dispose();
            }

            this.disposed = true;
        }
    }

    @Override
    public final void dispose() {
        release(true);

        com.aspose.slides.ms.System.GC.suppressFinalize(this);
    }

    public final void drawShape(RenderContext graphics, ParagraphContext paragraphRange, GeometryShape shape, TextFrame textFrame,
                                com.aspose.slides.internal.transforms.Matrix transformMatrix) {
        // The presentation's font cache is installed before any text is built or laid out.
        FontsManager fontsManager = (FontsManager)shape.getPresentation().getFontsManager();

        Presentation.setFontCache(fontsManager.getFontCache(), false);

        com.aspose.slides.internal.drawingml.DrawingContext context = new com.aspose.slides.internal.drawingml.DrawingContext();
        com.aspose.slides.internal.drawingml.Transform2D frame = toFrame(shape.getShapeFrame());
        com.aspose.slides.internal.drawingml.DrawingShape figure = new com.aspose.slides.internal.drawingml.DrawingShape(context, null, createGeometry(shape, frame));
        applyTextFrame(textFrame, figure.getTextBody());

        ChartLayoutBuilder layoutBuilder = new ChartLayoutBuilder(graphics.getCanvas(), graphics.getOptions(), graphics.getDpiX() / 8.0F, graphics.getDpiY() / 8.0F);
        // The builder is disposed in finally whether or not drawing succeeds.
        try {
            com.aspose.slides.internal.transforms.Matrix matrix = transformMatrix.deepClone();
            // Rotation goes from 60000ths of a degree back to degrees and is negated, so 5400000
            // gives -90. A vertically flipped shape turns a further 180 degrees.
            float angle = (float)-frame.getRotation() / 60000;

            // rotate about the centre of the shape
            matrix.rotateAt(figure.getShapeProperties().getTransform().isFlipVertical() ? angle + 180 : angle,
                    new app.drawing3.FloatPoint((float)(frame.getOffset().getX() + frame.getExtents().getWidth() / 2.0) / 12700,
                            (float)(frame.getOffset().getY() + frame.getExtents().getHeight() / 2.0) / 12700), 1);

            // backMatrix is the original transform shifted back by the rotated matrix's offsets.
            // It goes to the graphics, while the rotated matrix goes to the builder.
            com.aspose.slides.internal.transforms.Matrix backMatrix = transformMatrix.deepClone();
            backMatrix.translate(-matrix.getOffsetX(), -matrix.getOffsetY());

            layoutBuilder.applyMatrix(matrix);

            graphics.multiplyTransform(backMatrix);

            // Text is laid out only after the builder has its matrix. The resulting cases and line
            // formats are then given to the text body, which turns them into paths.
            textFrame.layoutText(layoutBuilder, paragraphRange);

            figure.getTextBody().setLayout(layoutBuilder.getCases(), layoutBuilder.getLineFormats());

            app.drawing3.RectangleF bounds = new app.drawing3.RectangleF();
            app.drawing3.RectangleF[] region = new app.drawing3.RectangleF[]{bounds};

            // createPaths writes the text bounds through the one-element array. Copying region[0]
            // back picks up the result even if the element was replaced.
            app.graphics.brush.GraphicsPath[] paths = figure.getTextBody().createPaths(region);

            region[0].copyTo(bounds);

            // The first pass draws effects for every path before any text, so shadows and glows
            // sit beneath all glyphs. Path i pairs with segment i, and paths with fewer than two
            // points are skipped.
            for (int i = 0; i < paths.length; i++) {
                app.graphics.brush.GraphicsPath path = paths[i];

                TextPortionProperties segment = (TextPortionProperties)layoutBuilder.getSegments().get_Item(i);

                if (path.getPointCount() > 1 && segment.isRestricted()) {
                    com.aspose.slides.internal.transforms.Matrix currentTransform = graphics.getTransform();
                    // Direction in degrees becomes radians for the offset, so 90 degrees at
                    // distance 4 shifts by about (0, 4). The transform is saved first and restored
                    // after the shadow is drawn.
                    double directionRad = segment.getOuterShadowDirection() * (Math.PI / 180);
                    double distance = segment.getOuterShadowDistance();

                    graphics.translateTransform((float)(com.aspose.slides.ms.System.MathExtensions.cos(directionRad) * distance),
                            (float)(com.aspose.slides.ms.System.MathExtensions.sin(directionRad) * distance));

                    graphics.drawPath(path, null,
                            new FillContext(segment.getMetricsCache().copy()));

                    graphics.setTransform(currentTransform);
                }

                if (path.getPointCount() > 1 && segment.hasGlowEffect()) {
                    new GlowRenderer(segment.getGlowEffect2())
                            .renderGlowWithFrame(graphics, path, segment.getFillFormat(), segment.getLineFormat(), null);
                }
            }

            for (int i = 0; i < paths.length; i++) {
                app.graphics.brush.GraphicsPath path = paths[i];

                if (path.getPointCount() > 1) {
                    TextPortionProperties segment = (TextPortionProperties)layoutBuilder.getSegments().get_Item(i);

                    // Fill or line fills of type 2 get the bounds of the whole text as their
                    // render frame.
                    if (segment.getFillFormat().getFillType() == 2)
                        segment.getFillFormat().setRenderFrame(bounds.toRectangle());

                    if (segment.getLineFormat().textFrame.getFillType() == 2)
                        segment.getLineFormat().textFrame.setRenderFrame(bounds.toRectangle());

                    graphics.drawPath(path, segment.getLineFormat(), segment.getFillFormat());
                }
            }

            // flush and complete run only if drawing succeeded.
            graphics.flush();
            layoutBuilder.complete();
        }
        finally {
            layoutBuilder.dispose();
        }
    }
}
