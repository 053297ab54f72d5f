/*
 * Holds one int read from an element's val attribute and writes it back as the same attribute.
 * Reading turns the attribute text into an index with TimeUnits.indexOf, skips any child elements
 * and stops at the element's matching end. Writing turns the index back into a name by offsetting
 * it with TimeUnits.TIME_UNITS.baseIndex. The reader constructor starts days at DEFAULT_DAYS, so
 * an element without val keeps that value.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DaysValue extends ElementBase {
	public static final AttributeNames valAttr = new AttributeNames("val");

	/**
	 * Index that TimeUnits.indexOf gives for "days"; used whenever no val attribute is read.
	 */
	public static final int DEFAULT_DAYS = TimeUnits.indexOf("days");

	/**
	 * An index into TimeUnits, not a count; writeContent subtracts baseIndex from it to look up
	 * the name.
	 */
	public int days;

	public DaysValue() {
        super();
        initialize();
    }
    public DaysValue(XmlReader inputStream_) {
        super();
		days = DEFAULT_DAYS;
		readContent(inputStream_);
    }

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
		days= DEFAULT_DAYS;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void readContent(XmlReader inputStream_) {
		String tagName_ = inputStream_.getLocalName(); 
        // Each attribute is tried first by its plain name and then by the name resolvePrefixedName
        // gives. atbWasUsed_ keeps a match on the first try from being parsed a second time.
        // Attributes with the xmlns prefix are passed over.
        for (; inputStream_.moveToNextAttribute(); ) {
            if ("xmlns".equals(inputStream_.getPrefix()))
                ;
            else {
                boolean atbWasUsed_ = false;
                if (valAttr.indexOf(inputStream_.getName()) == 0) {
					days = TimeUnits.indexOf(inputStream_.getValue());
					atbWasUsed_ = true;
				}
                if (!atbWasUsed_ && valAttr.indexOf(resolvePrefixedName(inputStream_)) == 0) {
					days = TimeUnits.indexOf(inputStream_.getValue());
				}
            }
        }
        // Moves the reader from the last attribute back to the element itself, which
        // isEmptyElement and the loop below depend on.
        inputStream_.moveToElement();

        if (inputStream_.isEmptyElement())
        	return;
		// Runs until read() fails, until EOF after a skip, or until a type 15 node carries this
		// element's local name. A node that is not type 1 restarts the loop so the next node is
		// read; a type 1 child is skipped whole, and the indexOf result is not used.
		carry: while (true) {
			// after a skip the reader already stands on the next node, so it is not read again
			for (boolean outerElementEnded_ = false; (outerElementEnded_ && !inputStream_.isEof() || inputStream_.read())
					&& (inputStream_.getNodeType() != 15 || !StringUtils.equalsNullSafe(inputStream_.getLocalName(), tagName_)); outerElementEnded_ = true) {
				if (inputStream_.getNodeType() != 1)
					continue carry;
				valAttr.indexOf(inputStream_.getLocalName());
				inputStream_.skip();
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix_, OoxmlRelationshipWriter w_, String tagName) {
		w_.writeStartElement(prefix_, tagName, null);
		// Maps the stored index back to a name; for example an index equal to baseIndex writes
		// names[0].
		w_.writeAttribute("val",TimeUnits.TIME_UNITS.names[days - TimeUnits.TIME_UNITS.baseIndex]);

		w_.writeEndElement(false);
	}

	/**
	 * Subclasses supply create, and build only forwards to it.
	 */
	public abstract static class DaysFactory extends MemberInfoBase {
		public abstract DaysValue create();

		/** The form of {@link #create} that some callers use. */
		public final DaysValue build() { return create(); }
	}
}
