package app.layout;

import app.codec2.Color2;
import app.codec2.NameTable;

/**
 * Reads color table entries by accumulating RGB and theme color components and committing them to the shared color
 * table.
 */
public final class RtfColorHandler extends TokenHandler2 {
    /**
     * The keywords for the red, green and blue channels and the tint and shade controls.
     */
    public static final NameTable colorKeywords = new NameTable("\\red", "\\green", "\\blue", "\\ctint", "\\cshade");
    /**
     * The red channel value from the most recent {@code \red} keyword; reset to 0 on commit.
     */
    public int red;
    /**
     * The green channel value from the most recent {@code \green} keyword; reset to 0 on commit.
     */
    public int green;
    /**
     * The blue channel value from the most recent {@code \blue} keyword; reset to 0 on commit.
     */
    public int blue;
    /**
     * The tint value from the most recent {@code \ctint} keyword; reset to 0 on commit.
     */
    public int tint;
    /**
     * The shade value from the most recent {@code \cshade} keyword; reset to 0 on commit.
     */
    public int shade;
    /**
     * The theme color index from the most recent theme color keyword.
     */
    public int schemeColorIndex;
    /**
     * Set when a theme color keyword was read for the current entry; cleared on commit and on reset.
     */
    public boolean hasSchemeColor;
    /**
     * Set when no color keyword has been read since the last commit or reset; such an entry is committed as
     * transparent.
     */
    public boolean colorPending;

    /**
     * @param host
     *            the owning document reader
     */
    public RtfColorHandler(RtfReaderState host) {
        super(host);
    }

    @Override
    public void reset(TextCursor2 token) {
        // An entry with no keyword before its semicolon is committed as transparent.
        colorPending = true;
        hasSchemeColor = false;
    }

    @Override
    public boolean isBlock() {
        return true;
    }

    @Override
    public void readValue(TextCursor2 token) throws Exception {
        String currentToken = token.readText();
        int keywordId = colorKeywords.indexOf(currentToken);

        switch (keywordId) {
            case 0: {
                red = token.parseInt();
                break;
            }
            case 1: {
                green = token.parseInt();
                break;
            }
            case 2: {
                blue = token.parseInt();
                break;
            }
            case 3: {
                tint = token.parseInt();
                break;
            }
            case 4: {
                shade = token.parseInt();
                break;
            }
            default: {
                String currentText = token.readText();
                int themeColorIndex = RtfColorTable.colorTable.lookupId(currentText);

                // Integer.MIN_VALUE marks a name that is not a theme color; such a keyword goes to
                // handleUnknown.
                if (themeColorIndex != Integer.MIN_VALUE) {
                    schemeColorIndex = themeColorIndex;
                    hasSchemeColor = true;
                } else {
                    handleUnknown(token);
                }
            }
        }

        // Any keyword, including an unknown one, marks the entry as having a color.
        colorPending = false;
    }

    @Override
    public void writeValue(TextCursor2 token) {
        String text = token.getText();
        int colorIndex = 0;

        // Each semicolon ends one entry. For example, three semicolons commit the accumulated
        // color followed by 2 transparent entries.
        for (int i3 = 0; i3 < text.length(); i3++) {
            if (text.charAt(i3) == ';') {
                colorIndex++;
            }
        }

        // Text without a semicolon commits nothing and keeps the accumulated values.
        if (colorIndex > 0) {
            Color2 entry;

            if (colorPending) {
                entry = Color2.Transparent;
            } else {
                // Alpha 255, so a read color is fully opaque.
                entry = new Color2(255, red, green, blue);
            }

            ColorSpec drawingColor = null;

            if (hasSchemeColor) {
                drawingColor = new ColorSpec(schemeColorIndex, tint, shade);
            }

            host.segments.add(entry, drawingColor);

            for (int i = 1; i < colorIndex; i++) {
                host.segments.add(Color2.Transparent, null);
            }

            // Clears the state so the next entry starts from transparent with no theme color.
            colorPending = true;
            hasSchemeColor = false;

            // Reset back to 0 when the item is committed.
            tint = 0;
            shade = 0;
            red = 0;
            green = 0;
            blue = 0;
        }
    }
}
