/*
 * Builds FormulaRange objects from a pair of references or from one reference, and picks the sheet
 * context each range is evaluated against. createFormula looks at the runtime types of the
 * request's two arguments and sends them to one of three private builders, each of which rejects a
 * pair whose sheets differ. The single-reference methods build the same range shapes, taking both
 * ends from one reference. Every path gets its context from resolveContext, using the first or
 * only reference.
 */
package com.aspose.slides;

import app.registry.ObjectConverter;
import app.text.StringUtils;

class FormulaFactory implements FormulaFactory2 {
    private FormulaContext context;

    public FormulaFactory(FormulaContext context) {
        this.context = context;
    }

    private FormulaResult createPointFormula(PointFormulaSource from, PointFormulaSource to) {
        // Only a sheet named on the first reference is checked. If it differs from the second
        // reference's sheet, including a second reference with no sheet, the pair gives null. When
        // the first reference names no sheet, the second reference's sheet is ignored.
        if (from.getSheetName() != null &&
                ! StringUtils.areEqual(from.getSheetName(), to.getSheetName())) {
            return null;
        }

        FormulaContext currentContext = resolveContext(from);
        // Spans the given column numbers in the first and third slots, with 1 and
        // Integer.MAX_VALUE in the second and fourth. createRangeFormula fills those second and
        // fourth slots from the row references.
        return new FormulaRange(currentContext, from.getColumnNumber(), 1, to.getColumnNumber(), Integer.MAX_VALUE);
    }

    private FormulaResult createRangeFormula(CellReference from, CellReference to) {
        if (from.getSheetName() != null &&
                ! StringUtils.areEqual(from.getSheetName(), to.getSheetName())) {
            return null;
        }

        FormulaContext currentContext = resolveContext(from);
        return new FormulaRange(
                currentContext,
                from.getColumn().getColumnNumber(), from.getRow().getColumnNumber(),
                to.getColumn().getColumnNumber(), to.getRow().getColumnNumber());
    }

    private FormulaResult createValueFormula(ColumnReference from, ColumnReference to) {
        if (from.getSheetName() != null &&
                ! StringUtils.areEqual(from.getSheetName(), to.getSheetName())) {
            return null;
        }

        FormulaContext currentContext = resolveContext(from);
        // The reverse of createPointFormula: the references' numbers go in the second and fourth
        // slots, and 1 and Integer.MAX_VALUE go in the first and third.
        return new FormulaRange(currentContext, 1, from.getColumnNumber(), Integer.MAX_VALUE, to.getColumnNumber());
    }

    private FormulaContext resolveContext(CellReference2 reference) {
        FormulaContext currentContext = context;
        // Example: with current sheet Sheet1, a reference on Sheet2 gets the context resolved for
        // Sheet2 by the reference factory. A reference on Sheet1, or one naming no sheet, keeps
        // this factory's own context.
        if (reference.getSheetName() != null &&
                ! StringUtils.areEqual(reference.getSheetName(), context.getCurrentSheet()))
            currentContext = context.getReferenceFactory().resolve(reference.getSheetName());
        return currentContext;
    }

    @Override
    public final FormulaResult createFormula(FormulaRequest request) {
        // CellReference pairs are tested first, then PointFormulaSource, then ColumnReference. A
        // pair whose two arguments are of different kinds falls through to null.
        if (ObjectConverter.isInstanceOf(request.getFirstArgument(), CellReference.class) &&
                ObjectConverter.isInstanceOf(request.getSecondArgument(), CellReference.class)) {
            return createRangeFormula(
                    (CellReference)request.getFirstArgument(),
                    (CellReference)request.getSecondArgument());
        }

        if (ObjectConverter.isInstanceOf(request.getFirstArgument(), PointFormulaSource.class) &&
                ObjectConverter.isInstanceOf(request.getSecondArgument(), PointFormulaSource.class)) {
            return createPointFormula(
                    (PointFormulaSource)request.getFirstArgument(),
                    (PointFormulaSource)request.getSecondArgument());
        }

        if (ObjectConverter.isInstanceOf(request.getFirstArgument(), ColumnReference.class) &&
                ObjectConverter.isInstanceOf(request.getSecondArgument(), ColumnReference.class)) {
            return createValueFormula(
                    (ColumnReference)request.getFirstArgument(),
                    (ColumnReference)request.getSecondArgument());
        }

        return null;
    }

    @Override
    public final FormulaResult createSinglePointFormula(PointFormulaSource center) {
        // No sheet comparison is needed here, since both ends come from the same reference.
        FormulaContext currentContext = resolveContext(center);
        return new FormulaRange(currentContext, center.getColumnNumber(), 1, center.getColumnNumber(), Integer.MAX_VALUE);
    }

    @Override
    public final FormulaResult createSingleRangeFormula(CellReference center) {
        FormulaContext currentContext = resolveContext(center);
        return new FormulaRange(currentContext,
                center.getColumn().getColumnNumber(), center.getRow().getColumnNumber(),
                center.getColumn().getColumnNumber(), center.getRow().getColumnNumber());
    }

    @Override
    public final FormulaResult createSingleValueFormula(ColumnReference center) {
        FormulaContext currentContext = resolveContext(center);
        return new FormulaRange(currentContext, 1, center.getColumnNumber(), Integer.MAX_VALUE, center.getColumnNumber());
    }
}
