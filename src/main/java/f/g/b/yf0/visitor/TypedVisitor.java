package f.g.b.yf0.visitor;

import emf.plus.records.BinaryDataRecord;
import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class TypedVisitor extends ElementConverter {

    @Override
    public void render(MetafileRecord t, RenderContext context) {
        // Only checks the record type; nothing is rendered.
        BinaryDataRecord record = (BinaryDataRecord) t;
    }
}
