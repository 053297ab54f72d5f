package app.chart2;

/**
 * Helpers of the slide model. The resolve family walks up the parent chain, from the given node
 * itself, to the first node of the class; it puts that node into result[0] and returns true, or
 * leaves result[0] as it was and returns false.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /** The display resolution over the 96 DPI that chart sizes are laid out in: 1 on a 96 DPI display. */
    /** The first child element of parent with the given local name and namespace, or null. */
    public static xml.namespace.writer.XmlElement findChild(xml.namespace.writer.XmlElement parent, String localName, String namespaceUri) {
        return parent.getChild(localName, namespaceUri);
    }

    public static xml.namespace.writer.XmlElement findChildElement(xml.namespace.writer.XmlElement parent, String localName, String namespaceUri) {
        return findChild(parent, localName, namespaceUri);
    }

    /**
     * Fills first[0] and second[0] with the nearest ancestors of node (node included) of the arrays'
     * element types, e.g. a text body holder and the spanned node or export marker beside it.
     */
    @SuppressWarnings("unchecked")
    public static <A, B> void resolveHolders(ParentProvider node, A[] first, B[] second) {
        resolveInto((Class<A>) first.getClass().getComponentType(), node, first);
        resolveInto((Class<B>) second.getClass().getComponentType(), node, second);
    }

    public static <A, B> void resolveBody(ParentProvider node, A[] first, B[] second) {
        resolveHolders(node, first, second);
    }

    /**
     * A diagram font size (primFontSz, secFontSz) in points into the value a layout node keeps for
     * it: constraint values are read as millimetres and kept in points, so a font size is kept
     * times 72/25.4. decodeUnit is the inverse.
     */
    public static double encodeUnit(double points) {
        return points * 72.0 / 25.4;
    }

    public static double decodeUnit(double value) {
        return value * 25.4 / 72.0;
    }

    public static float getScaleFactor() {
        return f.g.b.yf0.render2.DefaultResolution.getDpi() / 96.0f;
    }

    public static <T> boolean resolveInto(Class<T> cls, ParentProvider node, T[] result) {
        for (ParentProvider current = node; current != null; current = current.getParent()) {
            if (cls.isInstance(current)) {
                result[0] = cls.cast(current);
                return true;
            }
        }
        return false;
    }

    public static <T> boolean resolveOwner(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean findAncestor(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean resolve(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean resolveFirst(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean findParent(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean tryAssign(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean initBySheet(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean createFromParent(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean ensureInstance(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean fillInstance(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean initializeHolder(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static double absDouble(double value) {
        return Math.abs(value);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    public static double minDouble(double a, double b) {
        return Math.min(a, b);
    }

    public static double maxDouble(double a, double b) {
        return Math.max(a, b);
    }

    /** Values closer than 0.0001 count as equal, as in the scale checks of the slide nodes. */
    public static boolean almostEqual(double a, double b) {
        return Math.abs(a - b) < 1.0E-4;
    }

    public static boolean approxEquals(double a, double b) {
        return almostEqual(a, b);
    }

    public static boolean isApproxEqual(double a, double b) {
        return almostEqual(a, b);
    }

    public static boolean differs(double a, double b) {
        return !almostEqual(a, b);
    }

    /**
     * The position offset constraint types (bOff, ctrXOff, ctrYOff, lOff, rOff, tOff, indexes of
     * odf.elements.ConstraintTypeNames); they may be negative, so their ranges compare by magnitude.
     */
    public static boolean isSpecial(int type) {
        switch (type) {
            case 6:
            case 9:
            case 11:
            case 20:
            case 26:
            case 34:
                return true;
            default:
                return false;
        }
    }

    public static boolean isSpecialKind(int type) {
        return isSpecial(type);
    }

    public static double distance(PointValue a, PointValue b) {
        return Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
    }

    /** An angle in degrees brought into [0, 360): -90 gives 270, 370 gives 10. */
    public static double normalizeAngle(double degrees) {
        double value = degrees % 360.0;
        return value < 0.0 ? value + 360.0 : value;
    }

    /**
     * An OMML on/off property: absent (null) is off; present it is on unless its m:val says "off"
     * (index 2 of OnOffValues2.ON_OFF), so an element without m:val is on.
     */
    public static boolean toFlag(odf.elements.MathValueElement element) {
        return element != null && element.value != 2;
    }

    /** The on/off element of a flag, the inverse of toFlag: 1 (on) for true, 2 (off) for false. */
    public static odf.elements.MathValueElement fromFlag(boolean value) {
        odf.elements.MathValueElement element = new odf.elements.MathValueElement();
        element.value = value ? 1 : 2;
        return element;
    }

    /** The day a date serial of a chart's date axis stands for (days since 1899-12-30). */
    private static java.time.LocalDate toDate(int serial) {
        return java.time.LocalDate.of(1899, 12, 30).plusDays(serial);
    }

    /**
     * The date serial count time units (0 days, 1 months, 2 years) after date; the base unit of the
     * axis does not change the step.
     */
    public static int stepValue(int baseUnit, int unit, int count, int date) {
        java.time.LocalDate day = toDate(date);
        java.time.LocalDate next = unit == 2 ? day.plusYears(count) : unit == 1 ? day.plusMonths(count) : day.plusDays(count);
        return (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(1899, 12, 30), next);
    }

    /** How many base units (0 days, 1 months, 2 years) the date serial to lies after from. */
    public static int wrapDiff(int baseUnit, int to, int from) {
        if (baseUnit == 0) {
            return to - from;
        }
        java.time.LocalDate a = toDate(to);
        java.time.LocalDate b = toDate(from);
        int months = (a.getYear() - b.getYear()) * 12 + a.getMonthValue() - b.getMonthValue();
        return baseUnit == 2 ? a.getYear() - b.getYear() : months;
    }

    public static int unitsBetween(int baseUnit, int to, int from) {
        return wrapDiff(baseUnit, to, from);
    }

    /** wrapDiff, under the names the axis step counts use. */
    public static int clamp(int baseUnit, int to, int from) {
        return wrapDiff(baseUnit, to, from);
    }

    public static int ratioOf(int baseUnit, int to, int from) {
        return wrapDiff(baseUnit, to, from);
    }

    /** stepValue, under the name the scale layout uses for the end of its range. */
    public static int offsetToRange(int baseUnit, int unit, int count, int date) {
        return stepValue(baseUnit, unit, count, date);
    }

    /** The date serial brought back to the start of its base unit (0 days, 1 months, 2 years). */
    public static int clampedValue(int baseUnit, int date) {
        java.time.LocalDate day = toDate(date);
        java.time.LocalDate start = baseUnit == 2 ? day.withDayOfYear(1) : baseUnit == 1 ? day.withDayOfMonth(1) : day;
        return (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(1899, 12, 30), start);
    }

    /**
     * The largest size of the given aspect ratio (width / height) inside width x height: a box
     * wider than the ratio keeps its height, any other keeps its width. Ratio 2 in 100 x 100
     * gives 100 x 50.
     */
    public static Size scaleToRatio(double ratio, double width, double height) {
        if (width / height > ratio) {
            return new Size(height * ratio, height);
        }
        return new Size(width, width / ratio);
    }

    /** scaleToRatio, under the name the SmartArt constraints use. */
    public static Size scaleToSize(double ratio, double width, double height) {
        return scaleToRatio(ratio, width, height);
    }

    /** The start of the base unit a category date falls in (clampedValue), as the date-axis bars place it. */
    public static int toUnitIndex(int baseUnit, Integer date) {
        return clampedValue(baseUnit, date.intValue());
    }

    /** A VML style attribute ("left:10pt;width:100pt;flip:x") as its name/value pairs; null gives none. */
    public static app.collections2.LookupMap<String, String> parseStyle(String style) {
        app.collections2.LookupMap<String, String> map = new app.collections2.LookupMap<String, String>();
        if (style == null) {
            return map;
        }
        for (String part : style.split(";")) {
            int colon = part.indexOf(':');
            if (colon > 0) {
                map.put(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
            }
        }
        return map;
    }

    /**
     * The box a VML style places a shape in: left and top (or margin-left and margin-top), width
     * and height in points, where a bare number stays in the group's own coordinates and a missing
     * one is 0; the rotation in degrees (NaN without one, "fd" values in 1/65536 degree); flip x
     * and y as 1 or 0, and -1 for both when the style has no flip.
     */
    public static RotatedBox parseBox(String style) {
        app.collections2.LookupMap<String, String> values = parseStyle(style);
        float x = styleLength(values, "left", "margin-left");
        float y = styleLength(values, "top", "margin-top");
        float width = styleLength(values, "width", "width");
        float height = styleLength(values, "height", "height");
        float rotation = Float.NaN;
        String angle = values.get("rotation");
        if (angle != null && angle.length() > 0) {
            rotation = angle.endsWith("fd") ? Float.parseFloat(angle.substring(0, angle.length() - 2)) / 65536.0f : Float.parseFloat(angle);
        }
        byte flipX = -1;
        byte flipY = -1;
        String flip = values.get("flip");
        if (flip != null) {
            flipX = (byte) (flip.indexOf('x') >= 0 ? 1 : 0);
            flipY = (byte) (flip.indexOf('y') >= 0 ? 1 : 0);
        }
        return new RotatedBox(x, y, width, height, flipX, flipY, rotation);
    }

    /** parseBox, under the name the VML image writer uses for a shape's size. */
    public static RotatedBox parseBounds(String style) {
        return parseBox(style);
    }

    /** A VML length in points (pt, in, cm, mm, pc, px); a bare number as it stands; missing gives 0. */
    private static float styleLength(app.collections2.LookupMap<String, String> values, String name, String fallback) {
        String value = values.containsKey(name) ? values.get(name) : values.get(fallback);
        if (value == null || value.length() == 0 || "auto".equals(value)) {
            return 0f;
        }
        String[] units = {"pt", "in", "cm", "mm", "pc", "px"};
        double[] points = {1.0, 72.0, 72.0 / 2.54, 72.0 / 25.4, 12.0, 0.75};
        for (int i = 0; i < units.length; i++) {
            if (value.endsWith(units[i])) {
                return (float) (Double.parseDouble(value.substring(0, value.length() - 2).trim()) * points[i]);
            }
        }
        return Float.parseFloat(value);
    }

    /** The date and time a date serial of a chart's date axis stands for (days since 1899-12-30). */
    public static app.text.DateTimeValue toDateValue(double serial) {
        return new app.text.DateTimeValue(1899, 12, 30).addDays(serial);
    }

    /** Transition direction: the value into the element (applyDirectionDefault reads it back). */
    public static void applyDirection(ByteProperty value, odf.elements.TextDirection3 element) {
        element.dir = value.getValue();
    }

    public static void applyDirectionDefault(ByteProperty value, odf.elements.TextDirection3 element) {
        value.setValue(element.dir);
    }

    /** Transition direction as an index: into the element (applyTextDirectionDefault reads it back). */
    public static void applyTextDirection(IndexedValue2 value, odf.elements.TextDirection2 element) {
        element.dir = value.getIndex();
    }

    public static void applyTextDirectionDefault(IndexedValue2 value, odf.elements.TextDirection2 element) {
        value.setIndex(element.dir);
    }

    /** The "through black" flag of a cut or fade transition into its element. */
    public static void applyThruBlock(Visibility value, odf.elements.ThruBlockParser element) {
        element.thruBlk = value.isVisible();
    }

    /**
     * A 3-D pie of the first series: the slices share the sum of the absolute values shown, in
     * point order clockwise from the chart's rotation (0 at the top). The pie is an ellipse tilted
     * by the elevation (chartDataManager.type) with the plot depth below it, as large as the plot
     * allows; the sides of the slices are drawn before the tops. Labels sit on the slice middles at
     * two thirds of the radius, after all slices.
     */
    public static void renderRadial(app.chart2.ChartContext cht) {
        app.collections2.ResizableArray<app.chart2.SeriesBuilder> seriesList = cht.allItems;
        if (seriesList.count == 0) {
            return;
        }
        app.chart2.SeriesBuilder series = seriesList.getAt(0);
        int count = series.dataPoints.count;
        double total = 0.0;
        for (int i = 0; i < count; i++) {
            app.chart2.TextPortionState point = series.dataPoints.getAt(i);
            if (point != null && !point.isBlank()) {
                total += Math.abs(point.getNumericOrDefault());
            }
        }
        if (total == 0.0) {
            return;
        }
        app.chart2.ShapeLayout plot = cht.leftLabels;
        float tilt = (float) Math.max(0.1, Math.sin(Math.toRadians(cht.chart.chartDataManager.type)));
        float depth = plot.getScaledSize();
        float width = Math.min(plot.width, (plot.height - depth) / tilt);
        float height = width * tilt;
        float cx = plot.offsetX + plot.width / 2.0F;
        float cy = plot.extent - plot.height / 2.0F - depth / 2.0F;
        float left = cx - width / 2.0F;
        float top = cy - height / 2.0F;
        float[] starts = new float[count];
        float[] sweeps = new float[count];
        float angle = cht.getRotationAngle() - 90.0F;
        for (int i = 0; i < count; i++) {
            app.chart2.TextPortionState point = series.dataPoints.getAt(i);
            if (point == null || point.isBlank()) {
                continue;
            }
            starts[i] = angle;
            sweeps[i] = (float) (Math.abs(point.getNumericOrDefault()) / total * 360.0);
            angle += sweeps[i];
        }
        // The sides: each slice's pie shape repeated from the depth up to the top, so the rim
        // shows below the top face.
        for (float offset = depth; offset > 0.0F; offset -= 1.0F) {
            for (int i = 0; i < count; i++) {
                if (sweeps[i] == 0.0F) {
                    continue;
                }
                app.chart2.TextPortionState point = series.dataPoints.getAt(i);
                app.graphics.brush.GraphicsPath side = new app.graphics.brush.GraphicsPath(0);
                side.addPie(left, top + offset, width, height, starts[i], sweeps[i]);
                point.applyAlpha(side, 1.0F);
                point.applyPaint(side);
            }
        }
        app.collections2.ResizableArray<app.chart2.PointLabelEntry> labels = new app.collections2.ResizableArray<app.chart2.PointLabelEntry>();
        for (int i = 0; i < count; i++) {
            if (sweeps[i] == 0.0F) {
                continue;
            }
            app.chart2.TextPortionState point = series.dataPoints.getAt(i);
            app.graphics.brush.GraphicsPath slice = new app.graphics.brush.GraphicsPath(0);
            slice.addPie(left, top, width, height, starts[i], sweeps[i]);
            point.applyAlpha(slice, 1.0F);
            point.applyPaint(slice);
            double middle = Math.toRadians(starts[i] + sweeps[i] / 2.0F);
            labels.appendItem(new app.chart2.PointLabelEntry(series.getIndex(), i, new app.drawing3.FloatPoint(
                    cx + (float) (Math.cos(middle) * width / 3.0), cy + (float) (Math.sin(middle) * height / 3.0))));
        }
        app.chart2.ArrayUtil.drawLabels(labels, cht);
    }

    /**
     * A SmartArt constraint value given in millimetres, as points: 2.8348214285714284 points per
     * millimetre, the factor CssValues.parseLengthToPoints uses.
     */
    public static double convertValue(double millimetres) {
        return millimetres * 2.8348214285714284;
    }

    /**
     * Reads a scene3d (camera and light rig) into the 3-D format the source gives. The XML preset codes are the
     * model's: the camera preset and light rig are indices of CameraPresets/LightRigTypes (alphabetical), the light
     * direction one of LightRigDirections (tl, t, tr, ...), as the format's defaults (rig 25 threePt, direction 1 t)
     * show. A null scene leaves the format as it is. The shape3D and context arguments (the sp3d and its colour
     * context, which group shapes have none of) are not read yet: every caller passes null.
     */
    public static void applyScene3d(ShapeSource target, odf.elements.Scene3D scene, odf.elements.Shape3DElement shape3D, MediaCache context) {
        if (scene == null) {
            return;
        }
        MetricsHolder format = target.getGeometry();
        odf.elements.CameraElement camera = scene.camera;
        if (camera != null) {
            GeometryParams params = format.getTitle();
            params.setCount(camera.presetIndex);
            params.setLength(camera.fieldOfView);
            params.setRatio(camera.zoom);
            if (camera.rotation != null) {
                params.setVector(camera.rotation.latitude, camera.rotation.longitude, camera.rotation.revolution);
            }
        }
        odf.elements.LightRigParser lightRig = scene.lightRig;
        if (lightRig != null) {
            ColorSource2 light = format.getLegend();
            light.setMode(lightRig.rig);
            light.setIndex(lightRig.direction);
            if (lightRig.rot != null) {
                light.setRgb(lightRig.rot.latitude, lightRig.rot.longitude, lightRig.rot.revolution);
            }
        }
    }

    /**
     * Writes the 3-D format's camera and light rig as a new scene3d, the inverse of applyScene3d. Nothing is
     * written while neither a camera preset nor a light rig is set. The shape3D factory (an sp3d, which group
     * shapes have none of) is not written yet: every caller passes null.
     */
    public static void updateScene3d(MetricsHolder format, odf.elements.Scene3D.Scene3DCreator sceneFactory, odf.elements.Shape3DElement.Shape3DFactory shape3DFactory) {
        GeometryParams params = format.getTitle();
        ColorSource2 light = format.getLegend();
        if (params.getCount() == -1 && light.getFlags() == -1) {
            return;
        }
        odf.elements.Scene3D scene = sceneFactory.create();
        odf.elements.CameraElement camera = new odf.elements.CameraElement();
        camera.presetIndex = params.getCount();
        camera.fieldOfView = params.getLength();
        camera.zoom = params.getRatio();
        float[] rotation = params.getPoints();
        if (rotation != null && !Float.isNaN(rotation[0] + rotation[1] + rotation[2])) {
            odf.elements.GeoLocation3 rot = camera.rotFactory.create();
            rot.latitude = rotation[0];
            rot.longitude = rotation[1];
            rot.revolution = rotation[2];
        }
        scene.camera = camera;
        odf.elements.LightRigParser lightRig = new odf.elements.LightRigParser();
        lightRig.rig = light.getFlags();
        lightRig.direction = light.getLength();
        float[] lightRotation = light.toArray();
        if (lightRotation != null && !Float.isNaN(lightRotation[0] + lightRotation[1] + lightRotation[2])) {
            odf.elements.GeoLocation3 rot = lightRig.rotFactory.create();
            rot.latitude = lightRotation[0];
            rot.longitude = lightRotation[1];
            rot.revolution = lightRotation[2];
        }
        scene.lightRig = lightRig;
    }

    /**
     * The id of sound in the binary document's sound collection: the writer context's sound list
     * (WarningLog.sounds) gives it, listing the sound first when it is not listed yet.
     */
    public static int resolveId(MediaSource sound, WarningLog owner) {
        return owner.sounds.add(sound);
    }

    /** The 1-based position of sound (the same object) in the sound list, or 0 when it is not listed. */
    public static int countOf(BinarySource sound, SoundListWriter soundList) {
        for (int i = 0; i < soundList.sounds.size(); i++) {
            if (soundList.sounds.get(i) == sound) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Takes a shape style (the line, fill, effect and font references of a diagram quick style)
     * into the shape's style references, as StyleApplier does for a shape set: each reference's
     * colour and matrix index. Without a font colour the font reference keeps its earlier values.
     */
    public static void applyStyle(LinkedShape2 shape, odf.elements.StyleRefElement style) {
        EffectTransform ref = shape.getStyleRef();
        ColorWriter.readColorFrom(ref.solidFill, style.lineRef.color);
        ref.setFlags((int) (style.lineRef.index & 65535));
        ColorWriter.readColorFrom(ref.gradientFill, style.fillRef.color);
        ref.setAngle((short) style.fillRef.index);
        ColorWriter.readColorFrom(ref.patternFill, style.effectRef.color);
        ref.offset = style.effectRef.index;
        ref.incrementVersion();
        if (style.fontRef.color != null) {
            ColorWriter.readColorFrom(ref.pictureFill, style.fontRef.color);
            ref.mode = style.fontRef.colorIndex;
            ref.incrementVersion();
        }
    }

    /**
     * The shape as SVG markup: drawn alone to an image (Shape.getThumbnail) and embedded as PNG
     * data in an svg element of the image's size, so a picture frame can carry it.
     */
    public static String toSvgMarkup(Shape2 shape) {
        app.drawing3.RasterImage image = ((Shape) shape).getThumbnail();
        app.io2.MemoryStream stream = new app.io2.MemoryStream(0);
        image.saveAs(stream, app.image.model.ImageFormat.getPng());
        int width = image.getWidth();
        int height = image.getHeight();
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"" + width
                + "\" height=\"" + height + "\" viewBox=\"0 0 " + width + " " + height + "\"><image width=\"" + width
                + "\" height=\"" + height + "\" xlink:href=\"data:image/png;base64,"
                + app.text.ValueConverter.toBase64String(stream.toArray()) + "\"/></svg>";
    }

    /**
     * The effects of a chart path, drawn before the host renders the path itself: glow, soft edge, shadow and blend of
     * the effect format, in the order of a slide shape's first effect pass (BaseShape.renderSymbols). An empty effect
     * format draws nothing.
     */
    public static void renderShape(ChartContext context, app.graphics.brush.GraphicsPath path, EffectList fill, MathShape pen, ChartHost effects) {
        if (effects == null || effects.isEmpty()) {
            return;
        }
        PortionFormatData data = (PortionFormatData) effects.getFormat();
        BaseRenderer host = context.host;
        if (data.getGlow() != null) {
            new GlowRenderer(data.getGlow()).drawBorderGlow(host, path, fill, pen);
        }
        if (data.getBorderEffect() != null && data.getBorderEffect().getRadius() != 0.0D) {
            new BorderRenderer(data.getBorderEffect()).draw(host, path, fill, pen);
        }
        if (data.getShadowEffect() != null && data.getShadowEffect().getRadius() != 0.0D) {
            new ShadowEffect4(data.getShadowEffect()).drawShadow(host, path, fill, pen);
        }
        if (data.getBlendEffect() != null) {
            new BlendRenderer(data.getBlendEffect()).renderShadow(host, path, fill, pen);
        }
    }

    /**
     * Writes a diagram's graphic frame content: its data model, layout, quick style and colours
     * (and its drawing, when it has one) go into new parts /ppt/diagrams/data{N}.xml,
     * layout{N}.xml, quickStyle{N}.xml, colors{N}.xml and drawing{N}.xml of the writer's package,
     * one number N a diagram, related from the part being written; the frame's relIds and the data
     * model's drawing reference (dataModelExt relId) take the new relationship ids. A part whose
     * tree the diagram does not hold is left out.
     */
    public static void writeDiagramFrame(SmartArtShapeLayout diagram, odf.elements.GraphicFrameParser frame, ObjectRegistry registry) {
        ShapeSettings2 settings = diagram.getRootSettings();
        MediaCache2 cache = registry.owner;
        app.contenttype.PresentationPackage pack = (app.contenttype.PresentationPackage) cache.owner;
        app.contenttype.RelationshipCollection relations = registry.source != null ? registry.source.relationships : cache.relatedPart;
        // The writer's drawing file number (as DrawingNumberGenerator counts it).
        int number = ++cache.drawingCounter;
        odf.elements.DiagramReferences refs = frame.graphic.graphic.smartArt = new odf.elements.DiagramReferences();
        if (settings.shadowFormat != null) {
            app.contenttype.ContentPart drawing = pack.addPart(app.text.StringUtils.concatStrings("/ppt/diagrams/drawing", String.valueOf(number), ".xml"), null, new app.contenttype.DiagramDrawingPartType());
            writeDiagramPart(drawing, cache, settings.shadowFormat, "drawing");
            String drawingId = relations.addRelationship(drawing).relId;
            odf.elements.FormulaElement extension = settings.bulletFormat == null ? null
                    : app.office.util.CodecUtils.findExtensionByUri(settings.bulletFormat.extensions, "http://schemas.microsoft.com/office/drawing/2008/diagram");
            xml.namespace.writer.XmlElement ext = extension == null ? null
                    : findChildElement(extension.document.getDocumentRoot(), "dataModelExt", "http://schemas.microsoft.com/office/drawing/2008/diagram");
            if (ext != null) {
                ext.setAttribute("relId", drawingId);
            }
        }
        if (settings.bulletFormat != null) {
            app.contenttype.ContentPart data = pack.addPart(app.text.StringUtils.concatStrings("/ppt/diagrams/data", String.valueOf(number), ".xml"), null, new app.contenttype.DiagramDataType());
            writeDiagramPart(data, cache, settings.bulletFormat, "dataModel");
            copyDiagramRelationships(settings.hyperlinkInfo, data, pack);
            refs.dataRef = relations.addRelationship(data).relId;
        }
        if (settings.fillFormat != null) {
            app.contenttype.ContentPart layout = pack.addPart(app.text.StringUtils.concatStrings("/ppt/diagrams/layout", String.valueOf(number), ".xml"), null, new app.contenttype.DiagramLayoutType());
            writeDiagramPart(layout, cache, settings.fillFormat, "layoutDef");
            refs.layoutRef = relations.addRelationship(layout).relId;
        }
        if (settings.lineFormat != null) {
            app.contenttype.ContentPart style = pack.addPart(app.text.StringUtils.concatStrings("/ppt/diagrams/quickStyle", String.valueOf(number), ".xml"), null, new app.contenttype.DiagramStyleType());
            writeDiagramPart(style, cache, settings.lineFormat, "styleDef");
            refs.quickStyleRef = relations.addRelationship(style).relId;
        }
        if (settings.textFormat != null) {
            app.contenttype.ContentPart colors = pack.addPart(app.text.StringUtils.concatStrings("/ppt/diagrams/colors", String.valueOf(number), ".xml"), null, new app.contenttype.DiagramColorsPart());
            writeDiagramPart(colors, cache, settings.textFormat, "colorsDef");
            refs.colorsRef = relations.addRelationship(colors).relId;
        }
    }

    /**
     * Gives a new diagram data part the relationships the data model was read with (its pictures
     * and hyperlinks), under the same ids the model's r:embed and r:id attributes use. An external
     * target is kept as it is; a part the writer's package does not hold yet is copied into it under
     * its own name, or under a new media name when that name is taken by another part.
     */
    private static void copyDiagramRelationships(app.contenttype.RelationshipCollection source, app.contenttype.ContentPart data,
            app.contenttype.PresentationPackage pack) {
        if (source == null || data.relationships == null) {
            return;
        }
        app.collections2.ObjectIterator<app.contenttype.PackageRelationship> rels = source.getIterator();
        while (rels.hasNext()) {
            app.contenttype.PackageRelationship rel = rels.next();
            if (rel.targetMode == 1) {
                data.relationships.addWithId(rel.relId, rel.relType, rel.target, rel.targetMode);
                continue;
            }
            app.contenttype.ContentPart sourcePart = rel.resolvePart();
            if (sourcePart == null) {
                continue;
            }
            String target = sourcePart.partName;
            app.contenttype.ContentPart present = pack.getPart(target);
            if (present == null) {
                pack.createPart(target, null, sourcePart.contentType, sourcePart.getBytes());
            } else if (present != sourcePart) {
                int dot = target.lastIndexOf('.');
                String extension = dot < 0 ? "" : target.substring(dot);
                int n = 1;
                while (pack.getPart("/ppt/media/image" + n + extension) != null) {
                    n++;
                }
                target = "/ppt/media/image" + n + extension;
                pack.createPart(target, null, sourcePart.contentType, sourcePart.getBytes());
            }
            data.relationships.addWithId(rel.relId, rel.relType, target, rel.targetMode);
        }
    }

    /** Writes an element tree as the whole content of a part; the root writes its own namespaces. */
    private static void writeDiagramPart(app.contenttype.ContentPart part, MediaCache2 cache, odf.elements.ElementBase root, String name) {
        ShapePartFactory writer = new ShapePartFactory(part, cache);
        writer.beginWrite();
        root.writeContent("dgm", writer.xmlStream, name);
        writer.endWrite();
    }

    /**
     * Applies a named ODF style (by name from binding.themeMap, the styles the ODF reader registered) to a text
     * portion: the font size (absolute sizes only), weight (bold for "bold" and 700 up), italic (italic or oblique),
     * colour and font name of its text properties. An unknown name or a style without text properties changes nothing.
     */
    public static void applyStyle(TextPortion portion, String styleName, StyleBinding binding) {
        applyTextProperties(portion.getEntry(), findTextProperties(styleName, binding));
    }

    /** applyStyle for a paragraph: the style's text properties go to the paragraph's own run format. */
    public static void applyStyle(Paragraph paragraph, String styleName, StyleBinding binding) {
        applyTextProperties(paragraph.textSync.getPortionFormat(), findTextProperties(styleName, binding));
    }

    private static odf.elements.TextProperties2 findTextProperties(String styleName, StyleBinding binding) {
        if (!binding.themeMap.containsKey(styleName)) {
            return null;
        }
        return (odf.elements.TextProperties2) CssValues.findNamedObject(odf.elements.TextProperties2.class, "text-properties",
                binding.themeMap.map.get(styleName).getProperties());
    }

    private static void applyTextProperties(ShapeProxy format, odf.elements.TextProperties2 props) {
        if (props == null) {
            return;
        }
        if (CssValues.hasText(props.fontSize) && !CssValues.isPercent(props.fontSize)) {
            double size = CssValues.parseLength(props.fontSize);
            if (!Double.isNaN(size)) {
                format.setFontHeight((float) size);
            }
        }
        // FontWeight's table: 1 normal, 2 bold, 3 to 11 the weights 100 to 900 (9 is 700).
        if (props.fontWeight != 0) {
            format.setFillType(props.fontWeight == 2 || props.fontWeight >= 9 ? (byte) 1 : (byte) 0);
        }
        // FontStyleCodec's table: 1 normal, 2 italic, 3 oblique.
        if (props.fontStyle != 0) {
            format.setKind(props.fontStyle >= 2 ? (byte) 1 : (byte) 0);
        }
        if (CssValues.hasText(props.color)) {
            ((FillFormat) format.getBorder()).setType((byte) 1);
            ((ColorFormat3) ((FillFormat) format.getBorder()).getFillBase()).setColorValue(CssValues.parseColor(props.color).copy());
        }
        String fontName = CssValues.hasText(props.fontFamily) ? props.fontFamily : props.fontName;
        if (CssValues.hasText(fontName)) {
            format.setLatinFont(new LanguageTag(app.text.StringUtils.replace(fontName, "'", "")));
        }
    }
}
