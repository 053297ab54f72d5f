/*
 * Splits a string into tokens one call at a time, choosing at each offset the longest match among
 * indexed regular expressions. Each nextToken call sets tokenType, token and tokenStart and
 * advances offset. Type 0 with a null token marks the end, and type 1 marks trailing text that no
 * pattern matched.
 */
package app.chart2;

import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.text.Callback;
import app.text.StringUtils;
import graphics.core.regex.Match;
import app.util.refs.ArrayUtil;
import java.util.regex.Pattern;

public class TextTokenizer
{
	public final IndexedItemList<IndexedString> patterns;
	public final String text;
	public int tokenStart;
	public int tokenType;
	public String token;
	public int offset;
	
	public TextTokenizer(IndexedItemList<IndexedString> tokens, String source)
	{
		this.patterns = tokens;
		// Trailing spaces and tabs are dropped so that offset equals the text length right after
		// the last token.
		this.text = StringUtils.trimEnd(source, new char[]{' ', '\t' });
		this.tokenType = 1;
	}
	
	public final void nextToken()
	{
		if (this.offset == this.text.length ())
		{
			this.tokenType = 0;
			this.token = null;
			this.tokenStart = this.offset;
			return;
		}
		int nextPatIdx = 1;
		String nextToken = null;
		int nextTokenLen = 0;
		int nextTokenStart = 0;
		// the longest match among the token patterns wins
		ObjectIterator<IndexedString> tem$enum = ObjectIterator.of(this.patterns.iterator());
		try{ 
		   while(tem$enum.hasNext())
		   { 
			IndexedString regex = tem$enum.next();
			// The \G anchor pins the match to offset, and leading blanks are consumed before group
			// 1.
			Pattern pattern = Pattern.compile(ArrayUtil.toPattern(StringUtils.format("\\G[\\s\\t]*({0})", regex.label)), 32);
			Match m = new Match(pattern, this.text, this.offset);
			if (m.found)
			{
				String capture = m.groups ().getGroup (1).getText ();
				 if (!StringUtils.isNullOrEmpty(capture))
				{
					// The compared length includes the skipped blanks, and strict greater-than
					// keeps the earlier pattern on a tie.
					if (m.length () > nextTokenLen)
					{
						nextPatIdx = regex.index;
						nextToken = capture;
						nextTokenLen = m.length ();
						// For example, at offset 0 on "  ab" the match length is 4 and the capture
						// is "ab", so the start is 0+4-2=2.
						nextTokenStart = this.offset + m.length () - capture.length ();
					}
				}
			}}
		   }finally {
			 if( tem$enum instanceof Callback)
				     ((Callback)tem$enum).M();
			   }
		// no pattern matched: the next non-blank run is taken as the last token
		if (nextPatIdx == 1)
		{
			Pattern pattern = Pattern.compile(ArrayUtil.toPattern("\\G[\\s\\t]*(\\S+)"), 32);
			Match m = new Match(pattern, this.text, this.offset);
			nextToken = m.groups ().getGroup (1).getText ();
			nextTokenStart = (this.offset + m.length ()) - nextToken.length ();
			nextTokenLen = m.length ();
		}
		this.tokenType = nextPatIdx;
		this.token = nextToken;
		this.tokenStart = nextTokenStart;
		// The fallback moves offset to the end, so the next call reports type 0.
		this.offset = (nextPatIdx == 1 ? this.text.length () : this.offset + nextTokenLen);
	}
}
