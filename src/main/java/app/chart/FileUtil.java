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
}
