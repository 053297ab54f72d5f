/*
 * Writes a ruby annotation as a w:ruby element around hooks supplied by subclasses. writeRuby
 * calls writeRubyPrefix, then writes the ruby properties, the ruby text and the base text, and
 * finally calls finishRuby with the run's properties. Each piece of ruby or base text is wrapped
 * in a TextSpan2 and handed to writeRubyRun.
 */
package app.layout;

public abstract class RubyWriter {
    public abstract void writeRubyPrefix(Run3 node) throws Exception;

    public abstract void finishRuby(ChartDefaults2 properties) throws Exception;

    public abstract void writeRubyRun(Run3 run) throws Exception;

    public final void writeRuby(Exportable node, Run3 run) throws Exception {
        ChartDefaults2 oldStyle = run.properties;
        // Property 885 of the run holds the ruby settings read below.
        Bounds3 rubyProp = (Bounds3) oldStyle.get(885); // ruby property object

        writeRubyPrefix(run);

        final XmlAttributeWriter writer = node.getStyle();
        writer.startElement("w:ruby");
        writer.startElement("w:rubyPr");

        // The settings fields map to elements as follows: left to rubyAlign, top to hps, height to
        // hpsRaise, width to hpsBaseText, and flags to the language, formatted with
        // node.isReady().
        writer.writeValue("w:rubyAlign", FormatUtil2.formatRubyAlign(rubyProp.left));
        writer.writeIntVal("w:hps", rubyProp.top);
        writer.writeIntVal("w:hpsRaise", rubyProp.height);
        writer.writeIntVal("w:hpsBaseText", rubyProp.width);
        writer.writeValue("w:lid", FormatUtil2.formatLanguage(rubyProp.flags, node.isReady()));
        writer.endElement(false);

        writer.startElement("w:rt");
        // Ruby text.
        writeRubyText(node, rubyProp.fillStyle);
        writer.endElement(false);
        writer.startElement("w:rubyBase");
        // Base text.
        writeRubyText(node, rubyProp.strokeStyle);
        writer.endElement(false);
        writer.endElement(false);

        finishRuby(run.properties);
    }

    /**
     * Each styled entry becomes a TextSpan2 built from the node's settings and the entry's name
     * and properties, written in list order.
     */
    public final void writeRubyText(Exportable node, TextRunList styledText) throws Exception {
        for (NamedStyle first : styledText) {
            final TextSpan2 run = new TextSpan2(node.getSettings(), first.name, first.properties);
            writeRubyRun(run);
        }
    }
}
