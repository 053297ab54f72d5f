package app.chart;

import app.io2.MemoryStream;
import f.g.a.mc.draw.ByteUtil;
import xml.namespace.writer.XmlReader;

import java.util.HashMap;

/**
 * Reads the drawing part of a diagram's stored package (the shapes the diagram was last drawn as)
 * back into drawing objects: a group for the shape tree and for each group shape, an auto shape for
 * each shape with its frame, preset, fill and text. Elements it does not know are skipped.
 */
public final class WorkbookPartLoader {
    /** Preset geometry names with the auto shape type of the same outline; other presets are read as rect (1). */
    private static final HashMap<String, Integer> PRESET_TYPES = new HashMap<String, Integer>();

    static {
        String[] names = { "rect", "ellipse", "diamond", "triangle", "parallelogram", "hexagon", "octagon", "plus",
                "rightArrow", "leftArrow", "upArrow", "downArrow", "leftRightArrow", "upDownArrow", "homePlate",
                "chevron", "pentagon", "cube", "can", "donut", "line", "straightConnector1", "flowChartProcess",
                "flowChartAlternateProcess" };
        int[] types = { 1, 3, 4, 5, 7, 9, 10, 11, 13, 66, 68, 67, 69, 70, 15, 55, 56, 16, 22, 23, 20, 32, 109, 176 };
        for (int i = 0; i < names.length; i++) {
            PRESET_TYPES.put(names[i], types[i]);
        }
    }

    private WorkbookPartLoader() {
    }

    /**
     * The diagram's shapes as a group, read from the drawing part (partNames[4]) of the package the
     * diagram keeps in property 50089; null when there is no package or no such part.
     */
    public static DrawingObject loadLinkedShape(DiagramImageRelsLoader linked) throws Exception {
        byte[] data = linked.drawContext.loadBytes();
        if (data == null) {
            return null;
        }
        ZipReader pkg = new ZipReader(new MemoryStream(data));
        String name = linked.partNames[4];
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        XmlReader reader = ByteUtil.openPart(pkg, name, true);
        if (reader == null) {
            return null;
        }
        DrawingContainer container = linked.container;
        GroupObject group = new GroupObject(container);
        group.parent = linked.parent;
        // The group stands where the diagram stands.
        group.drawContext.extendedAttrs = linked.drawContext.getAnchor();
        if (enter(reader)) {
            while (ByteUtil.nextElement(reader)) {
                if ("spTree".equals(reader.getLocalName())) {
                    readGroup(reader, group, container);
                } else {
                    reader.skip();
                }
            }
        }
        return group;
    }

    /** Reads a shape tree or group shape element into the group, which it leaves after. */
    private static void readGroup(XmlReader reader, GroupObject group, DrawingContainer container) throws Exception {
        boolean layoutRead = false;
        if (enter(reader)) {
            while (ByteUtil.nextElement(reader)) {
                String local = reader.getLocalName();
                if ("grpSpPr".equals(local)) {
                    layoutRead = readProperties(reader, group, group);
                } else if ("sp".equals(local) || "cxnSp".equals(local)) {
                    readShape(reader, group, container);
                } else if ("grpSp".equals(local)) {
                    GroupObject child = new GroupObject(container);
                    group.addChild(child);
                    readGroup(reader, child, container);
                } else {
                    reader.skip();
                }
            }
        }
        if (!layoutRead) {
            // No child frame given: the children's own coordinates span the group.
            fitLayout(group);
        }
    }

    /** Reads a shape element (preset geometry, frame, fill, text) into a new child of the group. */
    private static void readShape(XmlReader reader, GroupObject group, DrawingContainer container) throws Exception {
        if (!enter(reader)) {
            return;
        }
        // The preset is known only after spPr; the frame and fill are kept until the shape is made.
        String preset = null;
        int[] frame = null;
        boolean[] flips = new boolean[2];
        double[] rotation = new double[1];
        int fillMode = -1;
        Color2 fillColor = null;
        String text = null;
        while (ByteUtil.nextElement(reader)) {
            String local = reader.getLocalName();
            if ("spPr".equals(local)) {
                if (enter(reader)) {
                    while (ByteUtil.nextElement(reader)) {
                        String prop = reader.getLocalName();
                        if ("xfrm".equals(prop)) {
                            frame = readFrame(reader, flips, rotation, null);
                        } else if ("prstGeom".equals(prop)) {
                            preset = reader.getAttribute("prst");
                            reader.skip();
                        } else if ("noFill".equals(prop)) {
                            fillMode = 1;
                            reader.skip();
                        } else if ("solidFill".equals(prop)) {
                            fillColor = readColor(reader);
                            fillMode = fillColor != null ? 2 : fillMode;
                        } else {
                            reader.skip();
                        }
                    }
                }
            } else if ("txBody".equals(local)) {
                text = readText(reader);
            } else {
                reader.skip();
            }
        }

        Integer type = preset != null ? PRESET_TYPES.get(preset) : null;
        DrawingObject shape = new ReceiveChannel(container, type != null ? type : 1);
        group.addChild(shape);
        applyFrame(shape, frame, flips, rotation[0]);
        if (fillColor != null) {
            shape.getFrameData().getFill().setColor(fillColor);
        } else if (fillMode == 1) {
            shape.getFrameData().getFill().setFillMode(1);
        }
        if (text != null && text.length() > 0) {
            shape.setTextString(text);
        }
    }

    /** Reads grpSpPr: the group's frame and its child frame. True when a child frame was given. */
    private static boolean readProperties(XmlReader reader, GroupObject group, DrawingObject target) throws Exception {
        boolean layoutRead = false;
        if (enter(reader)) {
            while (ByteUtil.nextElement(reader)) {
                if ("xfrm".equals(reader.getLocalName())) {
                    boolean[] flips = new boolean[2];
                    double[] rotation = new double[1];
                    int[] childFrame = new int[] { 0, 0, 0, 0 };
                    int[] frame = readFrame(reader, flips, rotation, childFrame);
                    // Only a nested group shape takes its frame; the tree's own group stands where the diagram stands.
                    if (target.parent instanceof GroupObject && ((GroupObject) target.parent).children.contains(target)) {
                        applyFrame(target, frame, flips, rotation[0]);
                    }
                    if (childFrame[2] != 0 || childFrame[3] != 0) {
                        group.layout = new app.layout.model.IntRectangle(childFrame[0], childFrame[1], childFrame[2], childFrame[3]);
                        layoutRead = true;
                    }
                } else {
                    reader.skip();
                }
            }
        }
        return layoutRead;
    }

    /**
     * Reads an xfrm element: off and ext into { x, y, cx, cy }, chOff and chExt into childFrame when
     * given, flipH/flipV into flips and rot (60000ths of a degree) into rotation[0] in degrees.
     */
    private static int[] readFrame(XmlReader reader, boolean[] flips, double[] rotation, int[] childFrame) {
        int[] frame = new int[] { 0, 0, 0, 0 };
        flips[0] = isTrue(reader.getAttribute("flipH"));
        flips[1] = isTrue(reader.getAttribute("flipV"));
        String rot = reader.getAttribute("rot");
        if (rot != null) {
            rotation[0] = TextUtil.parseInt(rot) / 60000.0;
        }
        if (enter(reader)) {
            while (ByteUtil.nextElement(reader)) {
                String local = reader.getLocalName();
                if ("off".equals(local)) {
                    frame[0] = TextUtil.parseInt(reader.getAttribute("x"));
                    frame[1] = TextUtil.parseInt(reader.getAttribute("y"));
                } else if ("ext".equals(local)) {
                    frame[2] = TextUtil.parseInt(reader.getAttribute("cx"));
                    frame[3] = TextUtil.parseInt(reader.getAttribute("cy"));
                } else if ("chOff".equals(local) && childFrame != null) {
                    childFrame[0] = TextUtil.parseInt(reader.getAttribute("x"));
                    childFrame[1] = TextUtil.parseInt(reader.getAttribute("y"));
                } else if ("chExt".equals(local) && childFrame != null) {
                    childFrame[2] = TextUtil.parseInt(reader.getAttribute("cx"));
                    childFrame[3] = TextUtil.parseInt(reader.getAttribute("cy"));
                }
                reader.skip();
            }
        }
        return frame;
    }

    /** A child's place in its group's coordinates: left and top, with right and bottom holding width and height. */
    private static void applyFrame(DrawingObject shape, int[] frame, boolean[] flips, double rotation) {
        if (frame != null) {
            shape.drawContext.getAnchor().x = frame[0];
            shape.drawContext.getAnchor().y = frame[1];
            shape.drawContext.getAnchor().right = frame[2];
            shape.drawContext.getAnchor().bottom = frame[3];
        }
        shape.drawContext.modifier.setBit64(flips[0]);
        shape.drawContext.modifier.setBit128(flips[1]);
        if (rotation != 0.0) {
            shape.drawContext.getPrimary().setFloat(4, (float) rotation);
        }
    }

    /** Without a child frame, the group's layout is the box around its children. */
    private static void fitLayout(GroupObject group) {
        if (group.children == null || group.children.size() == 0) {
            return;
        }
        double left = Double.MAX_VALUE;
        double top = Double.MAX_VALUE;
        double right = -Double.MAX_VALUE;
        double bottom = -Double.MAX_VALUE;
        for (Object item : group.children) {
            LayoutBox box = ((DrawingObject) item).drawContext.getAnchor();
            left = Math.min(left, box.x);
            top = Math.min(top, box.y);
            right = Math.max(right, box.x + box.right);
            bottom = Math.max(bottom, box.y + box.bottom);
        }
        group.layout = new app.layout.model.IntRectangle((int) left, (int) top, (int) (right - left), (int) (bottom - top));
    }

    /** The colour of a solidFill given as srgbClr; null for any other colour form. */
    private static Color2 readColor(XmlReader reader) {
        Color2 color = null;
        if (enter(reader)) {
            while (ByteUtil.nextElement(reader)) {
                if ("srgbClr".equals(reader.getLocalName())) {
                    String value = reader.getAttribute("val");
                    if (value != null && value.length() == 6) {
                        color = Color2.fromArgbInt(0xFF000000 | Integer.parseInt(value, 16));
                    }
                }
                reader.skip();
            }
        }
        return color;
    }

    /** The text of a text body: the runs of each paragraph, paragraphs joined by line breaks. */
    private static String readText(XmlReader reader) {
        StringBuilder text = new StringBuilder();
        if (enter(reader)) {
            boolean first = true;
            while (ByteUtil.nextElement(reader)) {
                if ("p".equals(reader.getLocalName())) {
                    if (!first) {
                        text.append('\n');
                    }
                    first = false;
                    if (enter(reader)) {
                        while (ByteUtil.nextElement(reader)) {
                            String local = reader.getLocalName();
                            if ("r".equals(local) || "fld".equals(local)) {
                                if (enter(reader)) {
                                    while (ByteUtil.nextElement(reader)) {
                                        if ("t".equals(reader.getLocalName())) {
                                            text.append(readContent(reader));
                                        } else {
                                            reader.skip();
                                        }
                                    }
                                }
                            } else if ("br".equals(local)) {
                                text.append('\n');
                                reader.skip();
                            } else {
                                reader.skip();
                            }
                        }
                    }
                } else {
                    reader.skip();
                }
            }
        }
        return text.toString();
    }

    /** The text content of an element with no child elements; leaves the reader after its end. */
    private static String readContent(XmlReader reader) {
        if (reader.isEmptyElement()) {
            reader.read();
            return "";
        }
        StringBuilder text = new StringBuilder();
        reader.read();
        while (!reader.isEof()) {
            int type = reader.getNodeType();
            if (type == 15) {
                reader.read();
                break;
            }
            if (type == 3 || type == 4 || type == 13 || type == 14) {
                text.append(reader.getValue());
            }
            reader.read();
        }
        return text.toString();
    }

    /**
     * Steps into an element's children. An empty element is stepped over and gives false; the
     * caller then reads children with ByteUtil.nextElement until it gives false.
     */
    private static boolean enter(XmlReader reader) {
        if (reader.isEmptyElement()) {
            reader.read();
            return false;
        }
        reader.read();
        return true;
    }

    private static boolean isTrue(String value) {
        return "1".equals(value) || "true".equals(value);
    }
}
