/*
 * Sets the host's current alignment from the first character of the first argument: a line break
 * picks rightAlign, '&' picks bidiAlign and anything else picks centerAlign. An empty argument
 * returns -1 and changes nothing; otherwise the result is 1.
 */
package app.chart;

public class InputSelectHandler
  extends CommandHandler
{
  public InputSelectHandler(Host paramLineLayout2)
  {
    this.context = paramLineLayout2;
  }
  
  @Override
  public int execute(String[] paramArrayOfString)
  {
    if (paramArrayOfString[0].length() == 0) {
      return -1;
    }
    char c = paramArrayOfString[0].charAt(0);
    if ((c != '\n') && (c != '\r'))
    {
      if (c != '&') {
        this.context.currentAlign = this.context.centerAlign;
      } else {
        this.context.currentAlign = this.context.bidiAlign;
      }
    }
    else {
      this.context.currentAlign = this.context.rightAlign;
    }
    return 1;
  }
}
