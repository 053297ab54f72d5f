package app.codec2;

import java.util.ArrayList;

/**
 * A paragraph of a DrawString layout: its inline items and the string that owns it.
 */
public abstract class Paragraph {
    public abstract ArrayList<InlineItem> getItems();

    public abstract DrawStringParagraph getOwner();
}
