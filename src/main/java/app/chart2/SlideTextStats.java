package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import graphics.core.regex.RegexUtil;

public class SlideTextStats
{
    // Fields
    public int pictureCount = 0;
    public int hyperlinkCount = 0;
    public int shapeCount = 0;
    public int charCount = 0;
    public int indentSum = 0;
    public ResizableArray<String> titles = new ResizableArray<String>();
    public ResizableArray<String> names = new ResizableArray<String>();


    // Constructors
    public SlideTextStats(SlideHost presentation)
    {
        this.shapeCount = presentation.getSlideList().size();

        boolean hasStyles = ((Presentation)presentation).getThemeColorSlots().size() != 0 ||
                            ((Presentation)presentation).getCollectable().size() != 0;

        for (int i = 0; i < this.shapeCount; i += 1)
        {
            var slide = presentation.getSlideList().getSlide(i);

            if (((Slide2)slide).hidden)
            {
                this.pictureCount += 1;
            }

            if (slide.getNotes().notesSlide != null)
            {
                this.hyperlinkCount += 1;
            }

            if (hasStyles)
            {
                this.indentSum += this.countShapes(slide.getShapes());
            }

            String[] arg = new String[1];
            arg[0] = null;

            this.charCount += this.collectText(slide.getShapes(), arg);

            this.titles.appendItem((StringUtils.isNullOrEmpty(arg[0])
                ? "PowerPoint Presentation"
                : RegexUtil.replace(arg[0], "[\\u0000-\\u0008\\u000B\\u000C\\u000E-\\u001F]", "")));

        }

        // The fonts used: the presentation's font list, by name.
        var layouts = ((Presentation)presentation)
            .slideLoader.fontCache.entries;

        for (var arg3 : layouts)
        {
            this.names.appendItem(arg3.getLabel().getLabel());
        }
    }


    // Methods
    public final int countShapes(ShapeSet2 shapes)
    {
        int num = 0;

        for (Object shape : shapes)
        {
            if (shape instanceof GroupShape group)
            {
                num += this.countShapes(group.children);
            }

            else if (
                shape instanceof AudioShape ||
                shape instanceof VideoShape)
            {
                num += 1;
            }
        }

        return num;
    }

    public final int collectText(ShapeSet2 shapes, String[] text)
    {
        int num = 0;
        text[0] = null;

        for (var shape : shapes)
        {
            var context = ObjectConverter.castOrNull(shape, ShapeFrame.class) ;

            if (context != null)
            {
                if (context.textBody != null)
                {
                    if (text[0] == null && context.placeholder != null && (context.placeholder.type == 0 || context.placeholder.type == 2))
                    {
                        text[0] = context.textBody.getText();
                    }

                    num += this.countParagraphs(context.textBody);
                }
            }

            else if (shape instanceof GroupShape group)
            {
                String[] arg2 = new String[1];
                arg2[0] = null;

                num += this.collectText(group.children, arg2);

                var str = arg2[0];

                if (str != null)
                {
                    text[0] = str;
                }
            }

            else if (shape instanceof Chart chart)
            {
                if (chart.getTabStops() != null)
                {
                    String[] arg4 = new String[1];
                    arg4[0] = null;

                    num += this.collectText(
                        chart.getTabStops().children,
                        arg4);

                    var str3 = arg4[0];
                }
            }

            else if (shape instanceof SmartArtShapeLayout smartart)
            {
                var range = ((ShapeCollection3) smartart.getAllNodes()).items;

                for (var arg8 : range)
                {
                    num += this.countParagraphs(((StyleNode) arg8).ownerRule.document.textBody);
                }
            }
        }

        return num;
    }

    public final int countParagraphs(TextFrame text)
    {
        int num = 0;

        for (var arg : text.getTextFrame())
        {
            int num2 = 0;

            if (((PortionCollection)arg.getFontFormat()).portions.count == 1)
            {
                var format = (PortionCollection)arg.getFontFormat();
                var portion = (TextPortion) format.get(0);

                // A single run counts when it has a hyperlink or non-empty text
                int num3 = 1;

                if (portion.hyperlink == null)
                {
                    if (portion.text == null || StringUtils.equalsNullSafe(portion.text, StringUtils.EMPTY))
                    {
                        num3 = 0;
                    }
                }

                num2 = num3;
            }

            else if (((PortionCollection)arg.getFontFormat()).portions.count != 0)
            {
                num2 = 1;
            }

            if (num2 != 0)
            {
                num += 1;
            }
        }

        return num;
    }
}
