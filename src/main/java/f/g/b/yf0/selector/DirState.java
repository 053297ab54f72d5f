/*
 * Pseudo-class :dir(...) that accepts only ltr, rtl or auto.
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;
import com.aspose.slides.internal.throw_.float_;

public class DirState extends SimplePseudoClass {

	public DirState(String direction) {
		super("dir(");
		// Any other value, null included, throws float_ carrying that value.
		if ("ltr".equals(direction) || "rtl".equals(direction) || "auto".equals(direction)) {
			this.direction = direction;
		} else {
			throw new float_(direction);	
		}
	}
	
	public String direction;
	
	@Override
	public String toCss() {
		// Produces text such as ":dir(rtl)".
		return StringUtils.format(":{0}{1})", "dir(", direction);
	}

}
