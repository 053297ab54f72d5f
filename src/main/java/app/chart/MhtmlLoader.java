package app.chart;

import app.io2.ByteStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads a web archive (MIME HTML): context holds the message parts (NamedRef: media type, location,
 * decoded body); each HTML part is read like a page, with the CSS rules of the archive's style parts
 * (styleMap) known beforehand.
 */
public class MhtmlLoader {
    public Workbook workbook;
    public HtmlLoadOptions options;
    public ShapeHolder context = new ShapeHolder();
    /** CSS declarations by selector, gathered from the archive's style parts. */
    public HashMap styleMap;

    public MhtmlLoader(Workbook workbook, CellStyle options) {
        this.workbook = workbook;
        if (options instanceof HtmlLoadOptions) {
            this.options = (HtmlLoadOptions) options;
        } else {
            this.options = new HtmlLoadOptions();
            if (options != null) {
                this.options.copyFrom(options);
            }
        }
    }

    /** The body of the part whose location ends with name (last path segment, case ignored), or null. */
    public ByteStream findPart(ArrayList parts, String name) {
        for (Object item : parts) {
            NamedRef part = (NamedRef) item;
            if (part.name == null) {
                continue;
            }
            String location = part.name.replace('\\', '/');
            String last = location.substring(location.lastIndexOf('/') + 1);
            if (last.equalsIgnoreCase(name)) {
                return part.value;
            }
        }
        return null;
    }

    /** Reads one HTML part into the workbook. */
    public void loadHtml(ByteStream part) throws Exception {
        part.setPosition(0L);
        WorkbookHtmlParser parser = new WorkbookHtmlParser(part, workbook, options);
        if (styleMap != null) {
            parser.ParseContext.sheetState.styles.putAll(styleMap);
        }
        parser.parseDocument();
        parser.ParseContext.sheetState.finish();
    }
}
