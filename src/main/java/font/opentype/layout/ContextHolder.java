/*
 * Holds one SourceConfig, created when the holder is constructed.
 */
package font.opentype.layout;

public class ContextHolder {
    public SourceConfig context;

    {
        context = new SourceConfig();
    }
}
