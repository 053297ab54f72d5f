package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.timing.NodeBase;
import com.aspose.slides.ms.System.EnumHelper;
import app.text.StringUtils;

/**
 * Implements general functions available to all math elements.
*/
public abstract class MathElementBase implements IMathElement, ILayoutHost {

    // Exponent placed on a function name to mark the inverse function.
    final static MathematicalText negativeOne = new MathematicalText("-1");

    private MathBlock parentImmediate;

    protected MathElementBase() {
    }

    private static char getIntegralCharacterByType(int integralType) {
        switch (integralType) {
            case 0:
                return '\u222B';
            case 1:
                return '\u222C';
            case 2:
                return '\u222D';
            case 3:
                return '\u222E';
            case 4:
                return '\u222F';
            case 5:
                return '\u2230';

            default:
                throw new InvalidOperationException(StringUtils.format("Invalid value = \'{0}\' of argument \'{1}\' of function \'{2}\'", EnumHelper.getClassInstance(MathIntegralTypes.class, integralType), "integralType", "GetIntegralCharacterByType"));
        }
    }

    static IMathBlock joinElements(IMathElement first, IMathElement second) {
        MathBlock block = new MathBlock(2);
        block.add(first);
        block.add(second);
        return block;
    }

    private static MathSubscriptElement createSubscript(String value, IMathElement subscript) {
        MathematicalText base = new MathematicalText(value);
        return (MathSubscriptElement)base.setSubscript(subscript);
    }

    private static MathSuperscriptElement createSuperscript(String value) {
        MathematicalText text = new MathematicalText(value);
        return (MathSuperscriptElement)text.setSuperscript(negativeOne);
    }

    private static String getFunctionNameByType(int functionType) {
        switch (functionType) {
            case 0:
                return "sin";
            case 1:
                return "cos";
            case 2:
                return "tan";
            case 3:
                return "csc";
            case 4:
                return "sec";
            case 5:
                return "cot";
            case 6:
                return "sinh";
            case 7:
                return "cosh";
            case 8:
                return "tanh";
            case 9:
                return "csch";
            case 10:
                return "sech";
            case 11:
                return "coth";
            case 12:
                return "log";
            case 13:
                return "ln";
            default:
                throw new NotImplementedException(StringUtils.add("GetFunctionNameByType: Not implemented type of function ", EnumHelper.getClassInstance(MathFunctionsOfOneArgument.class, functionType)));
        }
    }

    private static char getNaryCharacterByType(int value) {
        switch (value) {
            case 0:
                return '\u2211';
            case 1:
                return '\u220F';
            case 2:
                return '\u2210';
            case 3:
                return '\u2229';
            case 4:
                return '\u222A';
            case 5:
                return '\u2227';
            case 6:
                return '\u2228';

            default:
                throw new InvalidOperationException(StringUtils.format("Invalid value = \'{0}\' of argument \'{1}\' of function \'{2}\'", EnumHelper.getClassInstance(MathNaryOperatorTypes.class, value), "naryType", "GetNaryCharacterByType"));
        }
    }

    private static MathLimit createLowerLimit(String value, IMathElement lowerLimit) {
        MathematicalText base = new MathematicalText(value);
        return (MathLimit)base.setLowerLimit(lowerLimit);
    }

    private static String getTwoArgFunctionNameByType(int functionType) {
        switch (functionType) {
            case 0:
                return "log";
            case 1:
                return "lim";
            case 2:
                return "min";
            case 3:
                return "max";
            default:
                throw new NotImplementedException(StringUtils.add("GetFunctionNameByType: Not implemented type of function ", EnumHelper.getClassInstance(MathFunctionsOfTwoArguments.class, functionType)));
        }
    }

    @Override
    public final IMathAccent accent(char character) {
        return new MathAccent(this, character);
    }

    IPortionFormat getPortionFormat() {
        return null;
    }

    @Override
    public final IMathFunction asArgumentOfFunction(int functionType) {
        switch (functionType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return asArgumentOfFunction(getFunctionNameByType(functionType));

            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                MathSuperscriptElement superscript = createSuperscript(getFunctionNameByType(functionType - 14));
                return superscript.function(this);

            default:
                throw new InvalidOperationException(StringUtils.format("Invalid value = \'{0}\' of argument \'{1}\' of function \'{2}\'", EnumHelper.getClassInstance(MathFunctionsOfOneArgument.class, functionType), "functionType", "AsArgumentOfFunction(FunctionType)"));
        }
    }

    @Override
    public final IMathFunction asArgumentOfFunction(int functionType, IMathElement argument) {
        switch (functionType) {
            case 0:
                return createSubscript(getTwoArgFunctionNameByType(functionType), argument).function(this);

            case 1:
            case 2:
            case 3:
                return createLowerLimit(getTwoArgFunctionNameByType(functionType), argument).function(this);

            default:
                throw new NotImplementedException(StringUtils.add("Not implemented type of function ", EnumHelper.getClassInstance(MathFunctionsOfTwoArguments.class, functionType)));
        }
    }

    @Override
    public final IMathFunction asArgumentOfFunction(int functionType, String functionName) {
        return asArgumentOfFunction(functionType, new MathematicalText(functionName));
    }

    @Override
    public final IMathFunction asArgumentOfFunction(IMathElement functionName) {
        return new MathFunction(functionName, this);
    }

    @Override
    public final IMathFunction asArgumentOfFunction(String functionName) {
        return asArgumentOfFunction(new MathematicalText(functionName));
    }

    abstract NodeBase acceptLayoutVisitor(IMathLayoutVisitor visitor);

    abstract LayoutNode2 acceptMeasureVisitor(IMathMeasureVisitor visitor);

    abstract String acceptTextVisitor(IMathTextVisitor visitor);

    @Override
    public final IMathFraction divide(IMathElement denominator) {
        return new MathFraction(this, denominator);
    }

    @Override
    public final IMathFraction divide(IMathElement denominator, int fractionType) {
        return new MathFraction(this, denominator, fractionType);
    }

    @Override
    public final IMathFraction divide(String denominator) {
        return divide(new MathematicalText(denominator));
    }

    @Override
    public final IMathFraction divide(String denominator, int fractionType) {
        return divide(new MathematicalText(denominator), fractionType);
    }

    final void setParentImmediate(MathBlock parentImm) {
        if (parentImmediate != null) {
            throw new PptxEditException("It is not possible to set a new parent for an already adopted math element.");
        }

        if (parentImm == null) {
            throw new ArgumentNullException("parentImmediate", "To set the value to null you need to call the method ResetParent");
        }
        parentImmediate = parentImm;
    }

    @Override
    public final IMathDelimiter enclose() {
        return enclose('(', ')');
    }

    @Override
    public IMathDelimiter enclose(char openBracket, char closeBracket) {
        MathDelimiter delim = new MathDelimiter(this);
        delim.setBeginningCharacter(openBracket);
        delim.setEndingCharacter(closeBracket);
        delim.setSeparatorCharacter('\u0000');
        return delim;
    }

    boolean isGroupable() {
        return false;
    }

    @Override
    public final IMathFunction function(IMathElement function) {
        return new MathFunction(this, function);
    }

    @Override
    public final IMathFunction function(String function) {
        return function(new MathematicalText(function));
    }

    @Override
    public ILayoutHost getParent_Immediate() {
        return parentImmediate;
    }

    @Override
    public final IMathGroupingCharacter group() {
        return new MathGroupingCharacter(this);
    }

    @Override
    public final IMathGroupingCharacter group(char character, int position, int verticalJustification) {
        return new MathGroupingCharacter(this, character, position, verticalJustification);
    }

    @Override
    public final IMathNaryOperator integral(int integralType) {
        return new MathNaryOperator(getIntegralCharacterByType(integralType), this);
    }

    @Override
    public final IMathNaryOperator integral(int integralType, IMathElement lowerLimit, IMathElement upperLimit) {
        return new MathNaryOperator(getIntegralCharacterByType(integralType), this, lowerLimit, upperLimit);
    }

    @Override
    public final IMathNaryOperator integral(int integralType, IMathElement lowerLimit, IMathElement upperLimit, int limitLocation) {
        MathNaryOperator op = new MathNaryOperator(getIntegralCharacterByType(integralType), this, lowerLimit, upperLimit);
        op.setLimitLocation(limitLocation);
        return op;
    }

    @Override
    public final IMathNaryOperator integral(int integralType, String lowerLimit, String upperLimit) {
        return integral(integralType, new MathematicalText(lowerLimit), new MathematicalText(upperLimit));
    }

    @Override
    public final IMathNaryOperator integral(int integralType, String lowerLimit, String upperLimit, int limitLocation) {
        return integral(integralType, new MathematicalText(lowerLimit), new MathematicalText(upperLimit), limitLocation);
    }

    @Override
    public IMathBlock join(IMathElement secondExpr) {
        return joinElements(this, secondExpr);
    }

    @Override
    public IMathBlock join(String textSecondExpr) {
        return join(new MathematicalText(textSecondExpr));
    }

    @Override
    public final IMathNaryOperator nary(int naryType, IMathElement lowerLimit, IMathElement upperLimit) {
        return new MathNaryOperator(getNaryCharacterByType(naryType), this, lowerLimit, upperLimit);
    }

    @Override
    public final IMathNaryOperator nary(int naryType, String lowerLimit, String upperLimit) {
        return nary(naryType, new MathematicalText(lowerLimit), new MathematicalText(upperLimit));
    }

    @Override
    public final IMathBar overbar() {
        return new MathBar(this, 1);
    }

    @Override
    public final IMathRadical radical(IMathElement degree) {
        return new MathRadical(this, degree);
    }

    @Override
    public final IMathRadical radical(String textDegree) {
        return radical(new MathematicalText(textDegree));
    }

    @Override
    public final IMathLimit setLowerLimit(IMathElement lowerLimit) {
        return new MathLimit(this, lowerLimit, false);
    }

    @Override
    public final IMathLimit setLowerLimit(String lowerLimit) {
        return setLowerLimit(new MathematicalText(lowerLimit));
    }

    @Override
    public final IMathLeftSubSuperscriptElement setSubSuperscriptOnTheLeft(IMathElement subscript, IMathElement superscript) {
        return new MathLeftSubSuperscriptElement(this, subscript, superscript);
    }

    @Override
    public final IMathLeftSubSuperscriptElement setSubSuperscriptOnTheLeft(String subscript, String superscript) {
        return setSubSuperscriptOnTheLeft(new MathematicalText(subscript), new MathematicalText(superscript));
    }

    @Override
    public final IMathRightSubSuperscriptElement setSubSuperscriptOnTheRight(IMathElement subscript, IMathElement superscript) {
        return new MathRightSubSuperscriptElement(this, subscript, superscript);
    }

    @Override
    public final IMathRightSubSuperscriptElement setSubSuperscriptOnTheRight(String subscript, String superscript) {
        return setSubSuperscriptOnTheRight(new MathematicalText(subscript), new MathematicalText(superscript));
    }

    @Override
    public final IMathSubscriptElement setSubscript(IMathElement subscript) {
        return new MathSubscriptElement(this, subscript);
    }

    @Override
    public final IMathSubscriptElement setSubscript(String subscript) {
        return setSubscript(new MathematicalText(subscript));
    }

    @Override
    public final IMathSuperscriptElement setSuperscript(IMathElement superscript) {
        return new MathSuperscriptElement(this, superscript);
    }

    @Override
    public final IMathSuperscriptElement setSuperscript(String superscript) {
        return setSuperscript(new MathematicalText(superscript));
    }

    @Override
    public final IMathLimit setUpperLimit(IMathElement upperLimit) {
        return new MathLimit(this, upperLimit, true);
    }

    @Override
    public final IMathLimit setUpperLimit(String upperLimit) {
        return setUpperLimit(new MathematicalText(upperLimit));
    }

    @Override
    public final IMathBorderBox toBorderBox() {
        return new MathBorderBox(this);
    }

    @Override
    public final IMathBorderBox toBorderBox(boolean hideTopBorders, boolean hideBottomBorder, boolean hideLeftBorder, boolean hideRightBorder, boolean strikeoutHorizontal, boolean strikeoutVertical, boolean strikeoutBottomLeftToTopRight, boolean strikeoutTopLeftToBottomRight) {
        MathBorderBox box = new MathBorderBox(this);
        box.setHideTop(hideTopBorders);
        box.setHideBottom(hideBottomBorder);
        box.setHideLeft(hideLeftBorder);
        box.setHideRight(hideRightBorder);
        box.setStrikethroughHorizontal(strikeoutHorizontal);
        box.setStrikethroughVertical(strikeoutVertical);
        box.setStrikethroughBottomLeftToTopRight(strikeoutBottomLeftToTopRight);
        box.setStrikethroughTopLeftToBottomRight(strikeoutTopLeftToBottomRight);
        return box;
    }

    @Override
    public final IMathBox toBox() {
        return new MathBox(this);
    }

    @Override
    public IMathArray toMathArray() {
        return new MathArray(this);
    }

    final void resetParent() {
        parentImmediate = null;
    }

    @Override
    public final IMathBar underbar() {
        return new MathBar(this, 2);
    }
}
