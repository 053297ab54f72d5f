package app.codec2;

import java.io.IOException;
import java.io.Writer;

/**
 * Writer that escapes markup characters before passing text to out.
 */
public final class PrettyWriter extends Writer {
    
    public Writer out;
    public boolean escapeControls;

    /**
     * Below 0x100, the five markup characters get named entities and others get one or two hex
     * digits. Higher codes drop leading zeros: 0x1 gives "&#x1;" and 0x20AC gives "&#x20AC;". The
     * 10-char buffer fits "&#x", six digits and ';'.
     */
    public final void writeEntity(int c) throws IOException {
	char[] buf = new char[10];
	int i = 0;
	buf[i++] = '&';
	if (c < 0x100) {
	    if (c == '&') {
		buf[i++] = 'a';
		buf[i++] = 'm';
		buf[i++] = 'p';
	    } else if (c == '<') {
		buf[i++] = 'l';
		buf[i++] = 't';
	    } else if (c == '>') {
		buf[i++] = 'g';
		buf[i++] = 't';
	    } else if (c == '\'') {
		buf[i++] = 'a';
		buf[i++] = 'p';
		buf[i++] = 'o';
		buf[i++] = 's';
	    } else if (c == '"') {
		buf[i++] = 'q';
		buf[i++] = 'u';
		buf[i++] = 'o';
		buf[i++] = 't';
	    } else {
		// use hex entity format
		buf[i++] = '#';
		buf[i++] = 'x';
		int bits = 4;
		if (c >= 0x10) {
                    int v = (c >> bits) & 0x0F;
                    if (v < 10) {
                        v += '0';
                    } else {
                        v += 'A' - 10;
                    }
                    buf[i++] = (char) v;
		    bits -= 4;
		}
                int v = c & 0x0F;
                if (v < 10) {
                    v += '0';
                } else {
                    v += 'A' - 10;
                }
                buf[i++] = (char) v;
            }
	} else {
	    // use hex entity format, skipping leading zero digits
	    buf[i++] = '#';
	    buf[i++] = 'x';
	    int bits = 20;
	    do {
                int v = (c >> bits) & 0x0F;
                // i == 3 means no digit has been written yet. After the first nonzero digit, inner
                // zeros are kept.
                if (v > 0 || i != 3) {
                    if (v < 10) {
                        v += '0';
                    } else {
                        v += 'A' - 10;
                    }
                    buf[i++] = (char) v;
                }
		bits -= 4;
	    } while (bits > 0);
            int v = c & 0x0F;
            if (v < 10) {
                v += '0';
            } else {
                v += 'A' - 10;
            }
            buf[i++] = (char) v;
	}
	buf[i++] = ';';
        out.write(buf, 0, i);
    }

    public PrettyWriter(Writer out, boolean escapeControls) {
        this.out = out;
        this.escapeControls = escapeControls;
    }

    @Override
    public final void close() throws IOException {
        out.flush();
        out.close();
    }

    @Override
    public final void flush() throws IOException {
        out.flush();
    }

    /**
     Filters the specified string - writes it, escaping special entity characters as represented references
     in output document.

     @param str input.
     @param offset character offset at which to start reading characters.
     @param length number of characters to write.
     @throws java.io.IOException
     */
	@Override
    public final void write(String str, int offset, int length) throws IOException
	{
        // Plain runs are written in one call and then the character that stopped the scan is
        // escaped. Control characters are always escaped except \n, \t and \r, which are escaped
        // only with escapeControls, as is '"'.
        int limit = offset + length;

        char special;
        String entity;    // named entity for the special character, if any
		char c;

        int i = offset;
        while (i < limit) {
	        int j = i;
            special = 0;
            entity = null;

	        // look for next special character, break when found.
	        while (j < limit) {
	            c = str.charAt(j);
                if (c > '>') {
                    // most common cases first!!!
                } else if (c < 0x20) {
		            if (escapeControls || !(c == '\n' || c == '\t' || c == '\r')) {
                    	special = c;
                        break;
                    }
	            } else if (c == '<') {
			        special = c;
			        entity = "&lt;";
			        break;
		        } else if (c == '&') {
			        special = c;
			        entity = "&amp;";
			        break;
		        } else if (c == '>') {
			        special = c;
			        entity = "&gt;";
			        break;
                } else if (escapeControls && c == '"') {
                    special = c;
                    entity = "&quot;";
                    break;
                }
	            j++;
            }

            int n = j - i;
            if (n > 0) {
                out.write(str, i, n);
                i = j;
            }
			
            // deal with any special
            if (entity != null) {
                out.write(entity);
            } else if (j < limit) {
                writeEntity(special);
            }

            // i already points at the stopping character, so this skips it. At the end of input it
            // just ends the loop.
            i++;
      	}
    }

    /**
     Filters the specified string - writes it, escaping special characters as entity references
     in output document.

     @param str input.
     @throws java.io.IOException
     */
	@Override
    public final void write(String str) throws IOException {
	    this.write(str, 0, str.length());
    }

    /**
     Filters the specified characters - writes them, escaping special characters as entity references
     in output document.

     @param cbuf input.
     @param offset character offset at which to start reading characters.
     @param length number of characters to write.
     @throws java.io.IOException
     */
	@Override
    public final void write(char[] cbuf, int offset, int length) throws IOException
	{
        // Same scan as the String overload, and the two must stay in step.
        int limit = offset + length;

        char special;
        String entity;    // named entity for the special character, if any
		char c;

        int i = offset;
        while (i < limit) {
	        int j = i;
	        special = 0;
            entity = null;

	        // look for next special character, break when found.
            while (j < limit) {
                c = cbuf[j];
                if (c > '>') {
                    // most common cases first!!!
                } else if (c < 0x20) {
                    if (escapeControls || !(c == '\n' || c == '\t' || c == '\r')) {
                        special = c;
                        break;
                    }
                } else if (c == '<') {
                    special = c;
                    entity = "&lt;";
                    break;
                } else if (c == '&') {
                    special = c;
                    entity = "&amp;";
                    break;
                } else if (c == '>') {
                    special = c;
                    entity = "&gt;";
                    break;
                } else if (escapeControls && c == '"') {
                    special = c;
                    entity = "&quot;";
                    break;
                }
                j++;
            }

            int n = j - i;
            if (n > 0) {
                out.write(cbuf, i, n);
                i = j;
            }

            // deal with any special
            if (entity != null) {
                out.write(entity);
            } else if (j < limit) {
                writeEntity(special);
            }

            i++;
      	}
    }
}
