/*
 * Moves characters from the front of tokens[0] into the host's pending text, flushing it at a line
 * break, at '&' and at word breaks, then leaves the unread rest in tokens[0] and returns 1.
 * Without noWrap each '-' or space ends a piece; with noWrap pieces grow until the measured text
 * passes indent.
 */
package app.chart;

import app.helpers.Calculations;

public class WordWrapper extends CommandHandler {
  @Override
  public int execute(String[] tokens) throws Exception {
    int j = 0;
    while (j < tokens[0].length()) {
      var ch = tokens[0].charAt(j);
      // The line break, like '&' below, stays at the front of tokens[0] for the next call, and
      // alignment returns to normalAlign.
      if (ch == '\n' || ch == '\r') {
        this.context.flushText();
        this.context.currentAlign = this.context.normalAlign;
        tokens[0] = tokens[0].substring(j);
        return 1;
      }

      if (ch == '&') {
        this.context.flushText();
        this.context.currentAlign = this.context.normalAlign;
        tokens[0] = tokens[0].substring(j);
        return 1;
      }

      if (!this.context.noWrap) {
        if (tokens[0].charAt(j) != '-' && tokens[0].charAt(j) != ' ') {
          var s = this.context;
          s.text += tokens[0].charAt(j);
          ++j;
          continue;
        }

        this.context.flushText();
        this.context.text = Character.toString(tokens[0].charAt(j));
        this.context.flushText();
        // For "ab cd", "ab" and " " are flushed as separate pieces and tokens[0] becomes "cd".
        tokens[0] = tokens[0].substring(j + 1);
        return 1;
      }

      var s = this.context;
      s.text += tokens[0].charAt(j);
      // at a break character, start a new line once the text is wider than allowed
      if (tokens[0].charAt(j) == '-' || tokens[0].charAt(j) == ' ') {
        var measurement = TextMetrics.measureTextBox(this.context.text, this.context.fontContext, this.context.lineSpacing);
        if (measurement.x > this.context.indent) {
          this.context.flushText();
          this.context.currentAlign = this.context.normalAlign;
          // The leading newline makes the next call flush and reset alignment before reading on.
          tokens[0] = Calculations.newBuilderFrom("\n").append(tokens[0].substring(j + 1)).toString();
          return 1;
        }
      }
      ++j;
    }
    this.context.flushText();
    tokens[0] = "";
    return 1;
  }

  public WordWrapper(Host context) {
    this.context = context;
  }
}
