package app.chart;

import xml.namespace.writer.XmlReader;

/** Readers of a text body's settings from their XML form. */
public class FileUtil {

    /** Reads the state's template into the document's text attributes. */
    public static void loadLayout(FormatState state, TextDocument document) throws Exception {
        XmlReader input = new XmlReader(state.template);
        input.seek(0);
        input.finish();
        readAttributes(input, document.attributes);
    }

    /**
     * Reads the body-properties attributes of the element input stands on: the insets lIns,
     * tIns, rIns, bIns (EMU) and the vertical anchor (t top, ctr centre, b bottom, just, dist).
     */
    public static void readAttributes(XmlReader input, PrintSettings2 attributes) throws Exception {
        String value = input.getAttribute("lIns");
        if (value != null) {
            attributes.setLeftMargin(Integer.parseInt(value.trim()));
        }
        value = input.getAttribute("tIns");
        if (value != null) {
            attributes.setTopMargin(Integer.parseInt(value.trim()));
        }
        value = input.getAttribute("rIns");
        if (value != null) {
            attributes.setRightMargin(Integer.parseInt(value.trim()));
        }
        value = input.getAttribute("bIns");
        if (value != null) {
            attributes.setBottomMargin(Integer.parseInt(value.trim()));
        }
        value = input.getAttribute("anchor");
        if (value != null) {
            switch (value) {
                case "t":
                    attributes.setVerticalAlign(0);
                    break;
                case "ctr":
                    attributes.setVerticalAlign(1);
                    break;
                case "b":
                    attributes.setVerticalAlign(3);
                    break;
                case "just":
                case "dist":
                    attributes.setVerticalAlign(6);
                    break;
                default:
                    break;
            }
        }
    }

    /** The text warp presets of the binary shape types 136 to 175, in type order. */
    private static final String[] WARP_PRESETS = {
        "textPlain", "textStop", "textTriangle", "textTriangleInverted", "textChevron",
        "textChevronInverted", "textRingInside", "textRingOutside", "textArchUp", "textArchDown",
        "textCircle", "textButton", "textArchUpPour", "textArchDownPour", "textCirclePour",
        "textButtonPour", "textCurveUp", "textCurveDown", "textCascadeUp", "textCascadeDown",
        "textWave1", "textWave2", "textDoubleWave1", "textWave4", "textInflate", "textDeflate",
        "textInflateBottom", "textDeflateBottom", "textInflateTop", "textDeflateTop",
        "textDeflateInflate", "textDeflateInflateDeflate", "textFadeRight", "textFadeLeft",
        "textFadeUp", "textFadeDown", "textSlantUp", "textSlantDown", "textCanUp", "textCanDown" };

    /**
     * Reads a text body's warp (a:prstTxWarp) from its XML text: prst into level as the binary
     * shape type (136 to 175; textNoShape and unknown names 202, the plain text box) and the
     * a:avLst guides (name, fmla) into the guide list, which is rebuilt on every read.
     */
    public static void loadInto(String text, IndexedStyle style) throws Exception {
        XmlReader input = new XmlReader(text);
        input.seek(0);
        input.finish();
        String preset = input.getAttribute("prst");
        style.level = 202;
        for (int i = 0; i < WARP_PRESETS.length; i++) {
            if (WARP_PRESETS[i].equals(preset)) {
                style.level = 136 + i;
                break;
            }
        }
        style.items = null;
        if (input.isEmptyElement()) {
            return;
        }
        input.read();
        while (f.g.a.mc.draw.ByteUtil.nextElement(input)) {
            if ("avLst".equals(input.getLocalName()) && !input.isEmptyElement()) {
                input.read();
                while (f.g.a.mc.draw.ByteUtil.nextElement(input)) {
                    if ("gd".equals(input.getLocalName())) {
                        style.getItems().addEntry(new NamedValue(input.getAttribute("name"), input.getAttribute("fmla")));
                    }
                    input.skip();
                }
            } else {
                input.skip();
            }
        }
    }
}
