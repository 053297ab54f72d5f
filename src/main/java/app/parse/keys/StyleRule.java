/*
 * Builds a StyleRule from a ResolverNode whose resolver must be a DeclarationBlock. Properties are
 * read by numeric index: index 114 supplies the selector text, and each LocalValue in the list at
 * index 298 becomes a Label in entries.
 */
package app.parse.keys;

import app.cache.codec.CodecRegistry;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.css.DeclarationBlock;
import css.value.Length;
import css.value.LocalValue;
import app.css.value.FontStyle;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ResolverNode;
import app.text.model.ShapeList;
import app.wmf.lookup.TypeCache;

public class StyleRule
{
	public String selector;
	
	public IndexedItemList<Label> entries;
	
	public static StyleRule parse(ResolverNode rn)
	{
		// The cast throws ClassCastException if the resolver is any other type.
		DeclarationBlock db=(DeclarationBlock)rn.getResolver();
		
		StyleRule r=new StyleRule();
		
		// If index 114 is absent, selector stays null.
		BaseElement p=db.getPropertyByIndex(114);
		
		if(p!=null)
			r.selector=p.describe();
		
		// Keywords are mapped to lengths here: normal, bolder and lighter become length400 and
		// bold becomes length700; any other value passes through unchanged.
		p=db.getPropertyByIndex(127);
		if(p==CssConstants.normalKeyword)
			p=CssConstants.length400;
		else if(p==CssConstants.boldKeyword)
			p=CssConstants.length700;
		else if((p==CssConstants.bolderKeyword) || (p==CssConstants.lighterKeyword))
			p=CssConstants.length400;

		// a missing value falls back to the default length
		Length d=(Length)(p!=null ? p : CssConstants.length400);

		ObjectConverter.toInt32(d.value,13);
		
		p=db.getPropertyByIndex(119);
		if(p!=null)
			CodecRegistry.lookupIndex(TypeCache.forClass(FontStyle.class), p.describe());
		
		// entries is never null on return; it is empty when index 298 is absent or holds no
		// LocalValue.
		r.entries=new ResizableArray<Label>();
		
		p=db.getPropertyByIndex(298);
		if(p!=null)
		{
			// The value at index 298 is cast to ShapeList, so any other type throws
			// ClassCastException.
			ShapeList h=(ShapeList)p;
			
			ObjectIterator<BaseElement> ed=h.objectIterator();
			try
			{
				while(ed.hasNext())
				{
					BaseElement elem=ed.next();
					
					// Elements that are not LocalValue are skipped without error.
					if(ObjectConverter.isInstanceOfType(elem,LocalValue.class))
					{
						LocalValue lv=(LocalValue)elem;
						
						Label label=new Label();
						label.text=lv.value;
						
						r.entries.appendItem(label);
					}
				}
			}
			finally
			{
				Disposable.class.isInstance(ed);
			}
		}
		
		return r;
	}
}
