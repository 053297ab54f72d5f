package app.codec2;

import java.util.List;

/**
 * A node of a text content tree: its children, its parent and the root of its tree. A leaf is
 * its own parent and root. Its settings are the text element that carries the spacing, the
 * colour source, the font and the trimmed flag its shapes are drawn with.
 */
public interface ContentNode {
    List<?> children();

    ContentNode getParent();

    ContentNode getRoot();

    TextElement getSettings();
}
