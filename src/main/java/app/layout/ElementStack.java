/*
 * Keeps a stack of elements divided into scopes by one shared marker element. Lookups scan from
 * the top and stop at the nearest marker, push keeps at most three equal entries (same tag,
 * namespace and attribute content) within the current scope, and popToMarker drops the newest
 * scope together with its marker.
 */
package app.layout;

import java.util.ArrayList;

import app.codec2.StringUtils2;

public final class ElementStack
{
	/**
	 * The marker is recognised by reference, so only this instance separates scopes; getAt reports
	 * its slots as null.
	 */
	public static Element2 scopeMarker = new Element2("ScopeMarker", "http://www.w3.org/1999/xhtml", new AttributeMap());
	public ArrayList<Element2> elements;
	
	public ElementStack()
	{
		this.elements = new ArrayList<>();
	}
	
	public final int size()
	{
		return this.elements.size();
	}
	
	public final Element2 getAt(int index)
	{
		return this.elements.get(index) != scopeMarker ? this.elements.get(index) : null;
	}
	
	public final Element2 findByName(String name)
	{
		for(int i = this.elements.size() - 1; i >= 0; --i)
		{
			if(this.elements.get(i) == scopeMarker)
				return null;
			
			Element2 element = this.elements.get(i);
			if(StringUtils2.equalsNullSafe(element.tagName, name))
				return element;
		}
		
		return null;
	}
	
	public final void push(Element2 element)
	{
		int searchIndex = this.elements.size() - 1;
		Element2 oldestMatch = null;
		int matchCount = 0;
		
		while(true)
		{
			if(searchIndex >= 0)
			{
				// Counting stops at three matches, so oldestMatch is the third equal entry from
				// the top; pushing a fourth equal element removes it first, so three b entries
				// plus one more b still leave three.
				if(this.elements.get(searchIndex) == scopeMarker || matchCount >= 3)
					break;

				Element2 e1 = this.elements.get(searchIndex);
				boolean match = StringUtils2.equalsNullSafe(e1.tagName, element.tagName) && StringUtils2.equalsNullSafe(e1.namespace, element.namespace) && e1.attributes.contentEquals(element.attributes);
				if(match)
				{
					++matchCount;
					oldestMatch = e1;
				}

				--searchIndex;
				continue;
			}

			break;
		}
		
		if(matchCount >= 3)
		{
			this.elements.remove(oldestMatch);
		}
		
		app.chart2.ByteUtil.addItem(this.elements, element);
	}
	
	public final void popToMarker()
	{
		int markerIndex = this.elements.lastIndexOf(scopeMarker);
		if(markerIndex >= 0)
		{
			ArrayList<Element2> list = this.elements;
			app.chart2.ByteUtil.removeRange(list, markerIndex, list.size() - markerIndex);
		}
		else
		{
			// With no marker anywhere, the whole stack is cleared.
			this.elements.clear();
		}
	}
	
	public final void pushMarker()
	{
		app.chart2.ByteUtil.addItem(this.elements, scopeMarker);
	}
}
