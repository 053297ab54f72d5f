/*
 * Describes one end of a line by type code, length and width, plus an optional line state. It can
 * copy itself and render a readable summary.
 */
package app.codec2;

public final class LineEndStyle
{
    public int type = 0;            // DrLineEndType value.
    public int length = 0;
    public int width = 0;
    public LineState lineState;

    /**
     * Copies the three numbers. lineState is shared by reference, not deep-copied, and stays null
     * when the source's is null.
     */
    public final LineEndStyle clone()
    {
        LineEndStyle result = new LineEndStyle();
        result.type = this.type;
        result.length = this.length;
        result.width = this.width;
        if (this.lineState != null) result.lineState = this.lineState;
        return result;
    }

    @Override
    public final String toString()
    {
        String type = null;
        // Codes 0 to 6 map to names. Any other code, including negatives, gives the "Unknown" text
        // instead of throwing.
        switch (this.type)
        {
            case 0:
                type = "None";
                break;

            case 1:
                type = "Arrow";
                break;

            case 2:
                type = "Stealth";
                break;

            case 3:
                type = "Diamond";
                break;

            case 4:
                type = "Oval";
                break;

            case 5:
                type = "Open";
                break;

            case 6:
                type = "Custom";
                break;

            default:
                type = "Unknown DrLineEndType value.";
                break;
        }

        // Placeholders {0}, {1} and {2} receive the type name, length and width, the last two as
        // decimal strings.
        return StringUtils2.format("Type:{0} Length:{1} Width:{2}",
                new Object[] { type, String.valueOf(this.length), String.valueOf(this.width) });
    }
}
