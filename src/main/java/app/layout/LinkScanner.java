/*
 * Counts link references in a path entry's value with a three-way pattern: inline links, one or
 * two bracket groups not followed by a colon, and label definitions of the form [label]:<...>.
 * Counter and seenLabels persist across process calls, so a reference seen before its label is
 * held as a pending count and added once the label appears; the total joins code, and the result
 * says whether any were counted.
 */
package app.layout;

import app.codec2.IdentitySet;
import app.codec2.NameMatcher;
import app.codec2.RegexMatcher;
import app.codec2.StringDictionary2;
import app.codec2.StringUtils2;
import java.util.Iterator;

public final class LinkScanner extends ElementProcessor {
	public NameMatcher linkPattern=new NameMatcher(
	        "\\[[^\\[\\]]+\\]\\([^\\(\\)]+\\) |  \r\n              (\\[[^\\[\\]]+\\]){1,2}(?!:) |\r\n              (\\[[^\\[\\]]+\\]):\\<.*\\>",
	        4);
	public StringDictionary2 counter;
	public IdentitySet<String> seenLabels;

	public LinkScanner() {
		super();
		this.counter=new StringDictionary2();
		this.seenLabels=new IdentitySet<String>();
	}
	@Override public boolean process(PathState entry) {
		Iterator<RegexMatcher> m=this.linkPattern.matchAll(entry.value).iterator();
		int errors=0;
		while( m.hasNext() ) {
			RegexMatcher match=m.next();
			if( match.group().endsWith(")") ) { /* inline link. */
				errors++;
				continue;
			}
			String s=match.group();
			int linkok1=s.lastIndexOf('[');
			int linkok2=s.lastIndexOf(']');
			// The end index reduces to linkok2, so "[a][Foo]" gives key Foo, then FOO after
			// trimming and upper-casing.
			String key=s.substring(linkok1+1,linkok2-linkok1-1+linkok1+1);
			key=StringUtils2.trimWhitespace(key);
			key=StringUtils2.toUpperCase(key);
			int c=this.counter.getValue(key);
			if( match.group().endsWith(">") ) {
				this.seenLabels.add(key);
				if( StringDictionary2.isMinValue(c) )
					continue;
				errors += c;
				/* Save key as we have a label for the key. */
				this.counter.insert(key, 0, false);
				continue;
			}
			if( !this.seenLabels.contains(key) ) {
				/* Save key to resolve later. */
				this.counter.insert(key,
				        StringDictionary2.isMinValue(c) ? 1 : c + 1,
				        false);
				continue;
			}
			errors++;
		}
		this.code += errors;
		return errors > 0;
	}
	@Override public int getFlags() { return 4; }
	@Override public int getCode() { return 3; }
}
