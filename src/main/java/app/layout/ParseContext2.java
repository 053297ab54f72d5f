package app.layout;

import app.codec2.NumberFormats;

import java.util.ArrayList;

// Working state shared while an OdfDocumentImporter reads path and
// drawing data.
public final class ParseContext2
{
    // Owning importer.
    public OdfDocumentImporter owner;

    public int pendingTab;

    public ArrayList<FixedPoint> shapes = new ArrayList<>();

    public ArrayList<PathCommand> frames = new ArrayList<>();

    public int stackDepth;

    public PathCommand currentStyle;

    public FixedPoint lastPos;

    public FixedPoint startPos;

    public FixedPoint endPos;

    public char listType;

    // Text pieces collected by flushText().
    public ArrayList<Object> pieces;

    // Accumulates character data until flushText() is called.
    public StringBuilder textBuffer;

    public DefaultProperties2 docInfo;

    public ParseContext2(OdfDocumentImporter importer)
    {
        // stackDepth starts at -1, listType at 'M', and all three positions at zero.
        stackDepth = -1;
        currentStyle = new PathCommand(-1, 0);
        lastPos = new FixedPoint(0L);
        startPos = new FixedPoint(0L);
        endPos = new FixedPoint(0L);
        pendingTab = 0;
        listType = 'M';

        owner = importer;
        textBuffer = new StringBuilder();
        pieces = new ArrayList<>();
    }

    // Reflects 'other' through the point 'pivot' (2 * pivot - other).
    public static FixedPoint reflectPoint(FixedPoint pivot, FixedPoint other)
    {
        // Example: pivot (10, 4) and other (6, 1) give (20 - 6, 8 - 1) = (14, 7).
        return new FixedPoint(
                app.chart2.ByteUtil.pack(
                    pivot.x.level * 2 - other.x.level,
                    pivot.y.level * 2 - other.y.level
                )
            );
    }

    // Parses a number string into a StyleLevel; falls back to 0 when the
    // value cannot be used.
    public StyleLevel parseLookup(String styleStr)
    {
        int styleId = app.codec2.NumberFormats.tryParseInt(styleStr);
        // The MIN_VALUE check comes after scaling, so the 0 fallback applies only when scaleInt
        // returns MIN_VALUE.
        styleId = OfficeStyleUtils.scaleInt(styleId, this.owner.scaleFactor);
        if (styleId != Integer.MIN_VALUE)
        {
            return new StyleLevel(styleId, false);
        }

        return new StyleLevel(0, false);
    }

    // Flushes text stored in textBuffer into this.pieces.
    public void flushText()
    {
        // An empty buffer adds no piece. The buffer is always reset, so each piece holds only the
        // text since the last flush.
        if (textBuffer.toString().length() > 0)
        {
            app.chart2.ByteUtil.addItem(this.pieces, textBuffer.toString());
        }

        textBuffer.setLength(0);
    }
}
