/*
 * Adds s[start,end) to sink: s itself for a full range, an n-space string when the first character
 * is a space, else a substring.
 */
package app.layout;

import app.codec2.StringUtils2;

import java.util.Collection;

public final class SegmentCollector {
	
	public static void addSegment(String s, Collection<String> sink, int start, int end) {
		String t;
		if (start == 0 && end - start == s.length())
			t = s;
		else if (s.charAt(start) == ' ') {
			int n = end - start;
			t = n < SpacesRun.spaceCache.length ? SpacesRun.spaceCache[n] : StringUtils2.repeat(' ', n);
		} else
			t = s.substring(start, start + (end - start));
		
		sink.add(t);
	}
}
