/*
 * Matches quoted CSS strings. Starting at offset, it accepts a single or double quote, scans to
 * the matching closing quote, and returns a NamedValue5 holding the raw source slice and the
 * unescaped content. It returns null when there is no opening quote or the string never closes.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class StringLiteralParser extends RegexStartMatcher {

	public StringLiteralParser() {
		super(14, CssPatterns.stringPattern);
	}


	@Override
	public final Token createEntry(String input, int offset) {
		StringBuilder output = new StringBuilder();
		int endPos = offset;
		
		char quoteChar = input.charAt(endPos++);
		if (quoteChar == '"') {
			quoteChar = '"';
		} else if (quoteChar != '\'') {
			return null;
		}
		
		boolean isClosedAlreadyAtLineBreak = false;
		
    	while (endPos < input.length()) {
    		char fourthChar = input.charAt(endPos);
    		if (fourthChar == quoteChar) {
    			isClosedAlreadyAtLineBreak = true;
    			++endPos;
    			break;
    		} else if (fourthChar == '\\') {
    			// Escape pairs are buffered with their backslash so unescapeString can decode them
    			// later. A backslash at the very end of the input stops the scan with the string
    			// still unclosed.
    			++endPos;
    			if (endPos >= input.length()) {
    				break;
    			}
    			char fifthChar = input.charAt(endPos);
    			if (fifthChar == '\\') {
    				output.append("\\\\"); // double backslashes to start with
    			} else {
    				output.append('\\');
    				output.append(fifthChar);
    			}
    		} else {
    			output.append(fourthChar);
    		}
    		endPos++;
		}
    	
		if (isClosedAlreadyAtLineBreak) {
			// The slice includes both quotes, so 'ab' at offset 0 yields a four-character
			// substring.
			String substring = input.substring(offset, endPos);
			String content = ChartXmlWriter.unescapeString(output.toString(), true);
			return new NamedValue5(substring, content, this.capacity);
		}
		return null;
	}
	

}
