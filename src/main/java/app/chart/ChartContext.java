/*
 * Holds per-chart state tied to a Book. This is a DocumentStream over the sheet's cell table, the
 * workbook's user name as label, and optionally a size and level.
 */
package app.chart;

public class ChartContext
{
    public Book book;
    public DocumentStream scope;
    /**
     * True only after the size-and-level constructor; the no-argument constructor leaves every
     * field at its default.
     */
    public boolean sized;
    public int size;
    public short level;
    public String name = null;
    public String label;
    public Handler3 handler;

    public ChartContext(Book book)
    {
        this.book = book;
        Worksheet sheet = book.sheet;
        this.scope = new DocumentStream(sheet.getCellTable(), this);
        this.sized = false;
        this.label = this.book.sheet.workbook.getUserName();
    }

    public TextDocument getCells()
    {
        return this.scope.getDocument();
    }

    public ChartContext(Book book, int size, int level)
    {
        this.sized = true;
        this.size = size;
        this.level = (short)level;
        this.book = book;
        Worksheet sheet = book.sheet;
        this.scope = new DocumentStream(sheet.getCellTable(), this);
        this.label = this.book.sheet.workbook.getUserName();
    }

    public ChartContext()
    {
    }

    public int getCount() throws Exception
    {
        return this.getCells().getLinkIndex();
    }

    /**
     * Visibility is read from the stream's emptiness, while setHidden goes through setVisible, a
     * separate call.
     */
    public boolean isVisible()
    {
        return !this.scope.isEmpty();
    }

    public void setHidden(boolean hidden)
    {
        this.scope.setVisible(!hidden);
    }
}
