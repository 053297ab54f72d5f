/*
 * Converts parsed script nodes (left sub-superscript, right sub-superscript, subscript and
 * superscript) into math script elements. Each method converts the base with
 * MathElementConverter.convert and each script with convertScript. convertScript can report a
 * symbol byte through a one-element array, and that byte then becomes the character of the
 * matching ScriptArgument. Last, the node's property attributes, when present, are copied onto the
 * new element through MathPropertiesHelper.write.
 */
package com.aspose.slides;

class MathScriptFactory
{
    public static MathLeftSubSuperscriptElement createLeftSubSuperscript(com.aspose.slides.internal.timing.PreSubSuperscriptNode item, SlideReadContext context)
    {
        com.aspose.slides.ms.System.NullableValue<Byte> subSymbol = new com.aspose.slides.ms.System.NullableValue<Byte>();
        com.aspose.slides.ms.System.NullableValue<Byte> superSymbol = new com.aspose.slides.ms.System.NullableValue<Byte>();

        // The one-element arrays act as by-reference slots: convertScript may put a different
        // NullableValue into element 0, so only the array, not the original local, sees the
        // reported symbol.
        com.aspose.slides.ms.System.NullableValue<Byte>[] subSymbolRef = new com.aspose.slides.ms.System.NullableValue[] { subSymbol };
        com.aspose.slides.ms.System.NullableValue<Byte>[] superSymbolRef = new com.aspose.slides.ms.System.NullableValue[] { superSymbol };

        MathLeftSubSuperscriptElement res = new MathLeftSubSuperscriptElement(MathElementConverter.convert(item.getBase(), context), MathElementConverter.convertScript(item.getSubscript(), subSymbolRef, context),
            MathElementConverter.convertScript(item.getSuperscript(), superSymbolRef, context));

        // The locals must be re-read from the slots after construction; otherwise they would still
        // hold the empty values created above and the symbol would be lost.
        subSymbol = subSymbolRef[0];
        superSymbol = superSymbolRef[0];

        // A symbol is applied only when convertScript reported one, and the cast expects the
        // converted script to be a ScriptArgument in that case.
        if (subSymbol.hasValue())
            ((ScriptArgument)res.getSubscript()).setCharacter((Byte)subSymbol.getValue());
        if (superSymbol.hasValue())
            ((ScriptArgument)res.getSuperscript()).setCharacter((Byte)superSymbol.getValue());

        // Without properties the element keeps its default attributes; only the attribute set is
        // copied here.
        if (item != null && item.getProperties() != null)
            MathPropertiesHelper.write(((res.getAttributes())), ((item.getProperties().getAttributes())), context);

        return res;
    }

    public static MathRightSubSuperscriptElement createRightSubSuperscript(com.aspose.slides.internal.timing.SubSuperscriptNode item, SlideReadContext context)
    {
        com.aspose.slides.ms.System.NullableValue<Byte> subSymbol = new com.aspose.slides.ms.System.NullableValue<Byte>();
        com.aspose.slides.ms.System.NullableValue<Byte> superSymbol = new com.aspose.slides.ms.System.NullableValue<Byte>();

        com.aspose.slides.ms.System.NullableValue<Byte>[] subSymbolRef = new com.aspose.slides.ms.System.NullableValue[] { subSymbol };
        com.aspose.slides.ms.System.NullableValue<Byte>[] superSymbolRef = new com.aspose.slides.ms.System.NullableValue[] { superSymbol };

        MathRightSubSuperscriptElement res = new MathRightSubSuperscriptElement(MathElementConverter.convert(item.getBase(), context), MathElementConverter.convertScript(item.getSubscript(), subSymbolRef, context),
            MathElementConverter.convertScript(item.getSuperscript(), superSymbolRef, context));

        subSymbol = subSymbolRef[0];
        superSymbol = superSymbolRef[0];

        if (subSymbol.hasValue())
            ((ScriptArgument)res.getSubscript()).setCharacter((Byte)subSymbol.getValue());
        if (superSymbol.hasValue())
            ((ScriptArgument)res.getSuperscript()).setCharacter((Byte)superSymbol.getValue());

        if (item != null && item.getProperties() != null)
        {
            // An alignment value of 0 or 1 turns script alignment on and any other value turns it
            // off, e.g. 1 gives true and 2 gives false. A missing alignment also gives false.
            if (item.getProperties().getAlignment() != null)
                res.setAlignScripts(item.getProperties().getAlignment().getValue() == 0 || item.getProperties().getAlignment().getValue() == 1);
            else
                res.setAlignScripts(false);
            MathPropertiesHelper.write(((res.getAttributes())), ((item.getProperties().getAttributes())), context);
        }

        return res;
    }

    public static MathSubscriptElement createSubscript(com.aspose.slides.internal.timing.SubscriptNode item, SlideReadContext context)
    {
        // Only one script exists here, so the slot is created inline with an empty value and read
        // back once after construction.
        com.aspose.slides.ms.System.NullableValue<Byte>[] subSymbolRef = new com.aspose.slides.ms.System.NullableValue[] { new com.aspose.slides.ms.System.NullableValue<Byte>() };

        MathSubscriptElement res = new MathSubscriptElement(MathElementConverter.convert(item.getBase(), context), MathElementConverter.convertScript(item.getSubscript(), subSymbolRef, context));
        com.aspose.slides.ms.System.NullableValue<Byte> subSymbol = subSymbolRef[0];
        if (subSymbol.hasValue())
            ((ScriptArgument)res.getSubscript()).setCharacter((Byte)subSymbol.getValue());
        // Properties are optional; when they are absent no attributes are written.
        if (item.getProperties() != null)
            MathPropertiesHelper.write(((res.getAttributes())), ((item.getProperties().getAttributes())), context);
        return res;
    }

    public static MathSuperscriptElement createSuperscript(com.aspose.slides.internal.timing.SuperscriptNode item, SlideReadContext context)
    {
        // Mirrors createSubscript for the single superscript: the slot starts empty and a reported
        // symbol becomes the character of the superscript argument.
        com.aspose.slides.ms.System.NullableValue<Byte>[] superSymbolRef = new com.aspose.slides.ms.System.NullableValue[] { new com.aspose.slides.ms.System.NullableValue<Byte>() };

        MathSuperscriptElement res = new MathSuperscriptElement(MathElementConverter.convert(item.getBase(), context), MathElementConverter.convertScript(item.getSuperscript(), superSymbolRef, context));
        com.aspose.slides.ms.System.NullableValue<Byte> superSymbol = superSymbolRef[0];
        if (superSymbol.hasValue())
            ((ScriptArgument)res.getSuperscript()).setCharacter((Byte)superSymbol.getValue());
        if (item.getProperties() != null)
            MathPropertiesHelper.write(((res.getAttributes())), ((item.getProperties().getAttributes())), context);
        return res;
    }
}
