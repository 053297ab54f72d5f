/*
 * Creates each TokenStream once per (flag, i, j) combination, keyed by a string such as
 * "true_2_5"; a new stream is appended to items and named "ro" plus the new size.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.HashMap;

public class KeyedCollection extends ItemList15
{
	public HashMap keyCache;
    
	public TokenStream getOrAdd(boolean flag, int i, int j)
	{
		String s = "" + flag + "_" + i + "_" + j;
		Object obj = keyCache.get(s);
		if (obj == null)
		{
			obj = new TokenStream(flag, i, j);
			ByteUtil.add(items, (TokenStream)obj);
			((TokenStream)obj).name = "ro" + items.size();
			keyCache.put(s, obj);
			return (TokenStream)obj;
		}
		return (TokenStream)obj;
	}

	
	public KeyedCollection()
	{
		keyCache = new HashMap();
	}
}
