/*
 * Stream visitor that reports issue code 1 for each bookmark it reads, writes nothing for named
 * fields and always says it has content.
 */
package app.layout;

public final class UnsupportedBookmarkHandler extends StreamVisitor
{
    public PictureTypeElement reporter;
    
    @Override
    public void readFrom(final NamedNode namedNode) {
        this.reporter.reportIssue(1, "Bookmarks are not supported in XAML yet.");
    }
    
    @Override
    public void writeTo(final NamedField namedField) {
    }
    
    @Override
    public boolean hasContent() {
        return true;
    }
    
    public UnsupportedBookmarkHandler(final PictureTypeElement reporter) {
        this.reporter = reporter;
    }
}
