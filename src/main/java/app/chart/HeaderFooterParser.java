/*
 * Expands one header or footer code at the start of segments[0], where the code letter is the
 * second character. It appends the expansion to the shared host's text, picks the host's
 * alignment, and removes the consumed characters from segments[0] so the caller sees the
 * remainder; every path returns 1. Page codes P and N take an optional signed offset. A, D, T, F
 * and Z insert the section name, date, time, file name or directory, and & inserts a literal
 * ampersand. G switches alignment only, and an unknown letter flushes pending text and switches
 * alignment.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class HeaderFooterParser extends CommandHandler {
  @Override
  public int execute(String[] segments) throws Exception {
    if (segments[0].length() >= 2) {
      switch (segments[0].charAt(1)) {
        // Page values with an optional offset
        case 'N':
        case 'P':
          int pages;
          if (segments[0].charAt(1) == 'P') {
            // P offsets from context.offsetX and N from context.offsetY.
            pages = context.offsetX;
          } else {
            pages = context.offsetY;
          }
          int pageCount = 3; // Index just past the sign
          int level;
          // A doubled sign right after the letter is kept literally: with offsetX 5, "&P++"
          // appends "5+" and drops four characters.
          if ((segments[0].length() > pageCount)
                  && ((segments[0].charAt(pageCount - 1) == '+') && (segments[0].charAt(pageCount) == '+')
                  || (segments[0].charAt(pageCount - 1) == '-') && (segments[0].charAt(pageCount) == '-'))) {
            level = pages + 0;
            context.text += level;
            context.text += segments[0].charAt(pageCount - 1);
            context.currentAlign = context.normalAlign;
            segments[0] = segments[0].substring(4);
            return 1;
          } else {
            if ((segments[0].length() > pageCount - 1)
                    && ((segments[0].charAt(pageCount - 1) == '+') || (segments[0].charAt(pageCount - 1) == '-'))) {
              // Digits are scanned from index 3, and the sign at index 2 is parsed along with
              // them, so a minus gives a negative offset. With offsetX 3, "&P+12x" parses "+12",
              // appends 15 and leaves "x".
              for (pageCount = 3; ((pageCount) < (segments[0].length())); pageCount++) {
                if (!Character.isDigit(segments[0].charAt(pageCount))) {
                  break;
                }
              }
              if (pageCount > 3) {
                level = ByteUtil.parseIntOr(segments[0].substring(2, pageCount), 7);
              } else {
                // A sign with no digits is still consumed: pageCount stays 3, so "&P-" drops all
                // three characters and adds no offset.
                level = 0;
              }
            } else {
              level = 0;
              // Without a sign, only the two code characters are consumed.
              pageCount = 2;
            }

            context.text += (pages + level);
          }

          context.currentAlign = context.normalAlign;
          segments[0] = segments[0].substring(pageCount);
          return 1;

        case 'A':
          StringBuilder currentText = new StringBuilder();
          currentText.append(context.text);
          context.text = currentText.append(context.section.getName()).toString();
          break;
        // Date
        case 'D':
          DateValue currentDate = DateValue.today();
          Document dateDoc = context.section.workbook.workbook.workbookState.engine;
          // The date uses number format 14 of the workbook's engine document, applied to today's
          // date with that document's locale.
          context.text += dateDoc.getFormat(14).format(dateDoc.locale, currentDate).toText();

          break;
        // Time
        case 'T':

          Document doc = context.section.workbook.workbook.workbookState.engine;
          String fmt = doc.formatText(21);
          // Cuts format 21 at its last colon, dropping that colon and everything after it, so
          // "h:mm:ss" becomes "h:mm"; " AM/PM" is then appended when options.encoding is set.
          fmt = fmt.substring(0, 0 + fmt.lastIndexOf(":"));
          if (doc.options.encoding) {
            fmt = app.helpers.BasicCalculations.concatSimple(fmt, " AM/PM");
          }
          // The current time: today() would give midnight.
          DateValue tempDate = DateValue.now();
          context.text += doc.formatDate(fmt, tempDate, true).toText();
          break;

        case '&':
          StringBuilder escaped = new StringBuilder();
          escaped.append(context.text);
          context.text = escaped.append("&").toString();
          break;
        case 'F':
          // Failures are ignored
          try {
            // Building in a local builder and assigning only at the end leaves context.text
            // unchanged if the file name lookup throws; the directory case below works the same
            // way.
            StringBuilder nameText = new StringBuilder();
            nameText.append(context.text);
            nameText.append(app.io2.Path2.getFileName(this.context.section.workbook.workbook.currentPath));
            context.text = nameText.toString();
          } catch (Exception ex) {
          }
          break;
        case 'Z':
          // Failures are ignored
          try {
            StringBuilder pathText = new StringBuilder();
            pathText.append(context.text);
            pathText.append(this.context.section.workbook.workbook.getDirectory());
            context.text = pathText.toString();
          } catch (Exception ex) {
          }
          break;
        case 'G':
          // Returns without consuming anything from segments[0].
          context.currentAlign = context.justifyAlign;
          return 1;
        // Default
        default:
          // Pending text is flushed before the alignment changes, but only when there is some;
          // segments[0] is left as it is.
          if (context.text != null && context.text.length() > 0) {
            context.flushText();
          }

          context.currentAlign = context.distributeAlign;
          return 1;
      }

      // Cases that break out of the switch end here: alignment returns to normal and exactly the
      // two code characters are consumed.
      context.currentAlign = context.normalAlign;
      segments[0] = segments[0].substring(2);
    } else {
      // A segment too short to hold a code letter is discarded whole.
      segments[0] = "";
      return 1;
    }

    return 1;
  }

  public HeaderFooterParser(Host host) {
    this.context = host;
  }
}
