/*
 * Parses border-bottom-left-radius by passing each term of a value chain through the inherited
 * ColorTypeParser parse and collecting the results, in order, in a ShapeList.
 */
package css.property;

import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.ShapeList;
import css.color.ColorTypeParser;
import css.parser.Term;

public class BorderBottomLeftRadius extends ColorTypeParser {

	
	public BaseElement parse(Term tv, StyleSheetContext ctx) {
    	ShapeList shapes = new ShapeList();
    	// A null first term gives an empty list, and a chain of two terms gives two items.
    	for(; tv != null; tv = tv.getNext()) {
    		BaseElement shape = super.parse(tv, ctx);
    		shapes.items.appendItem(shape);
    	}
    	return shapes;
	}
	
	public int getKind() {
		return 35;
	}

	public String getName() {
		return "border-bottom-left-radius";
	}
	
}
