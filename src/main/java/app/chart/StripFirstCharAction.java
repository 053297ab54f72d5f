/*
 * Handles a row by dropping the first character of its first cell, flushing the host's text and
 * creating a page item.
 */
package app.chart;

public class StripFirstCharAction extends CommandHandler
{
  public StripFirstCharAction(Host layout)
  {
    this.context = layout;
  }

  @Override
  public int execute(String[] row) throws Exception
  {
    // row[0] must hold at least one character, or substring throws.
    row[0] = row[0].substring(1);

    this.context.flushText();
    this.context.pageState.createItem();

    // When nothing remains after the first character, the host text is cleared and flushed again
    // before the alignment is reset.
    if (row[0].length() < 1) {
      this.context.text = "";
      this.context.flushText();
    }
    this.context.currentAlign = this.context.normalAlign;

    return 1;
  }
}
