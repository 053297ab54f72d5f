/*
 * Lays out a text body entirely in the constructor. Each paragraph gets a GuideBounds at the
 * running currentY; its lines are filled in currentLine and stacked by flushLine, and the finished
 * paragraph is added as a child before currentY moves past it. A bulleted paragraph has a bullet
 * builder attached to its current line before any run is laid out, and numbered bullets take their
 * number from the counts map shared by all paragraphs. Text runs are fed one character at a time
 * into a FontMetricsCalculator and wrap when they would exceed the shape's extent width. flushLine
 * reads and replaces lineBuilder and currentLine, so it relies on the constructor having set both
 * for the current paragraph.
 */
package app.shape.preset;

import app.collections2.LookupMap;
import app.common.StringHelpers;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.NotImplementedException;
import font.opentype.layout.FontProgram;
import font.opentype.layout.IdentityKey;

public final class TextLayoutBuilder extends ShapeGroup
    {
        public final ShapeText lineSource;
        public final ShapeTransform shape;
        public final ShapeStyle fontInfo;

        public double currentX;
        public double currentY;
        /**
         * Holds the largest outline.opacity of any text, break or shadow run seen so far, across
         * all paragraphs; it is not reset between paragraphs.
         */
        public double maxHeight;
        /**
         * Keys 0..8 are filled in below. Only key 0 is advanced, and keys 1..8 are zeroed each
         * time a numbered bullet is met.
         */
        public LookupMap<Integer, Integer> counts;
        public GuideBounds lineBuilder;
        public TextBlockLayout currentLine;


        public TextLayoutBuilder(ShapeText lineSource, ShapeTransform shape, ShapeStyle fontInfo)
        {
            this.lineSource = lineSource;
            this.shape = shape;
            this.fontInfo = fontInfo;
            currentX = 0.0;
            currentY = 0.0;
            maxHeight = 0.0;
            counts = new LookupMap<Integer, Integer>();
            // Seeding 0 means the first numbered bullet without a start index becomes 1.
            for (int i = 0; i < 9; i++)
            {
                counts.add(i, 0);
            }
            
            Extent extent = shape.extent;
            for (TextParagraph aline : lineSource.getParagraphs())
            {
                ParagraphProperties pa = aline.state;
                // Each paragraph gets its own GuideBounds, placed at the running y so paragraphs
                // stack downward.
                lineBuilder = new GuideBounds(pa, fontInfo);
                lineBuilder.setLocation(new Size2D(currentX, currentY));
                
                currentLine = lineBuilder.computeBounds();
                

                if (pa.bullet != null)                
                {
                    // The bullet takes the first run's outline style, so a bulleted paragraph with
                    // no runs fails here on the empty array.
                    ShapeStyle stroke = aline.getRuns()[0].outline;
                    Copyable temp;
                    if (pa.bullet == null)
                    {
                        temp = null;
                    }
                    else
                    {
                        IndexedStyle text = ObjectConverter.castOrNull(pa.bullet, IndexedStyle.class);
                        if (text != null)
                        {

                            int index = 0;
                            if (text != null)
                            {
                                // Numbered bullets continue the top-level count unless a start index is given; deeper levels restart
                                BoundedIndex start = text.index;
                                if (start != null)
                                {
                                    // Three numbered paragraphs with no start index get 1, 2 and
                                    // 3; giving the second one a start index of 5 yields 1, 5 and
                                    // 6.
                                    counts.set(0, start.Index);
                                }
                                else
                                {
                                    counts.set(0, counts.get(0) + 1);
                                }
                                // Paragraphs without a numbered bullet leave counts untouched, so
                                // numbering resumes after them instead of restarting.
                                index = counts.get(0);
                                for (int i = 1; i < 9; i++)
                                {
                                    counts.set(i, 0);
                                }
                            }

                            // The new style carries the computed number, not the paragraph's own
                            // index, and the paragraph's bullet object itself is not changed.
                            temp = new IndexedStyle(new BoundedIndex(index), text.startAt);
                        }
                        else
                        {
                            temp = pa.bullet.copy();
                        }
                    }

                    // Make sure the shared bullet factory exists
                    if (BulletFactory.instance == null)
                    {
                        synchronized (BulletFactory.lock)
                        {
                            // Checked again under the lock, so a thread that waited does not
                            // replace an instance another thread has just created.
                            if (BulletFactory.instance == null)
                            {
                                BulletFactory.instance = new BulletFactory();
                            }
                        }
                    }
                    
                    Copyable bulletCopy = temp;
                   
                    ShapeGeometryBuilder builder;
                    // Bullet kinds are tried in order: numbered text, then an unsupported geometry
                    // that throws, then a label, then a plain shape. Anything else also throws
                    // NotImplementedException.
                    IndexedStyle caster = bulletCopy instanceof IndexedStyle ? (IndexedStyle) bulletCopy : null;
                    if (caster != null)
                    {
                        builder = new NumberingText(caster, pa.pathCopy, pa.valueCopy, pa.shapeCopy, stroke, shape.extent);
                    }
                    else
                    {
                        UnsupportedGeometry geo = bulletCopy instanceof UnsupportedGeometry ? (UnsupportedGeometry) bulletCopy : null;
                        if (geo != null)
                        {
                            throw new NotImplementedException();
                        }
                        LabelValue t = bulletCopy instanceof LabelValue ? (LabelValue) bulletCopy : null;
                        if (t != null)
                        {
                            builder = new ChainedShape(t, pa.pathCopy, pa.valueCopy, pa.shapeCopy, stroke, shape.extent);
                        }
                        else
                        {
                            PlainShape baseGeo = bulletCopy instanceof PlainShape ? (PlainShape) bulletCopy : null;
                            if (baseGeo == null)
                            {
                                throw new NotImplementedException();
                            }
                            builder = new NotImplementedShape(baseGeo, pa.pathCopy, pa.valueCopy, pa.shapeCopy, stroke);
                        }
                    }
                    TextBlockLayout block = currentLine;
                    ShapeNode2[] chars = block.getChildren();
                    // If the line already has a bullet, its characters are first placed again one
                    // after another by width, starting at bodyWidth + leadGap, before the new
                    // bullet takes its place.
                    if (block.next != null)
                    {
                        block.cursorX = block.bodyWidth + block.leadGap;
                                               
                        for (int i = 0; i < chars.length; i++)
                        {
                            // Only x changes; each node keeps its current location.height as its
                            // vertical position.
                            chars[i].setLocation(new Size2D(block.cursorX, chars[i].location.height));
                            Extent nextsize = chars[i].getExtent();
                            block.cursorX += nextsize.width;
                        }
                    }
                    chars = block.getChildren();
                    block.next = builder;                    
                    
                    // The bullet goes first; the existing runs are shifted to follow it
                    block.cursorX = block.bodyWidth + block.leadGap;
                    block.next.setLocation(new Size2D(block.cursorX, block.next.location.height));
                    // A numbered bullet does not push the text, so characters restart at
                    // bodyWidth; other bullets push them past the bullet's width. With bodyWidth
                    // 20, leadGap 5 and a bullet 10 wide, characters 6 and 8 wide land at 35 and
                    // 41, or at 20 and 26 after a numbered bullet.
                    block.cursorX = ObjectConverter.isInstanceOfType(block.next, NumberingText.class) ? block.bodyWidth : block.cursorX + block.next.getExtent().width;
                    
                    for (int i = 0; i < chars.length; i++)
                    {
                        chars[i].setLocation(new Size2D(block.cursorX, chars[i].location.height));
                        Extent nextsize = chars[i].getExtent();
                        block.cursorX += nextsize.width;                      
                    }
                    block.alignLines();
                    
                }
                
                for (OutlinedShape r : aline.getRuns())
                {
                    StringValue maybe = ObjectConverter.castOrNull(r, StringValue.class);
                    if (maybe != null)
                    {
                        ShapeStyle t = maybe.outline;

                        FontMetricsCalculator fd = new FontMetricsCalculator(t);
                        // This run's outline.opacity feeds maxHeight before any character is
                        // measured.
                        double baseline = maybe.outline.opacity;
                        if (baseline > maxHeight)
                        {
                            maxHeight = baseline;
                        }
                        
                        for (int i = 0; i < maybe.text.length(); i++)
                        {
                            char current = maybe.text.charAt(i);                           

                            fd.appendChar(current);
                          

                            if (currentLine.getExtent().width + fd.getExtent().width > extent.width)
                            {
                                // A character is backed out only when the line already holds
                                // something and the pending run has at least two characters. A
                                // fresh calculator holds just the retried character, so that
                                // character is kept even if it alone overflows, which keeps the
                                // loop moving forward.
                                if (currentLine.getChildren().length != 0)
                                {
                                  if (fd.pendingText.length() > 1)
                                  {
                                    // Take the character that overflowed back out of the pending run
                                    char currentlast = StringHelpers.charFromEnd(fd.pendingText, 1);
                                    
                                    double diff = 0.0;
                                    if (fd.pendingText.length() > 1)
                                    {

                                      diff = fd.kerning(fd.pendingText.charAt(fd.pendingText.length() - 2), currentlast);
                                      // The kerning between the last two characters is removed
                                      // together with the last character's advance, so
                                      // accumulatedWidth matches the shortened text.
                                      fd.accumulatedWidth -= diff;
                                    }                                    

                                    ShapeStyle ts = fd.settings;
                                    
                                    FontProgram fp = fd.fontMetrics;

                                    IdentityKey glyph = fp.getTable().getGlyph(currentlast);
                                    
                                    fp.getHeader().adjustTo(ts.opacity);

                                    // This is the same advance formula as CharGlyph.getExtent:
                                    // opacity times the glyph advance over units per em, times
                                    // 127.
                                    double newWidth = ts.opacity * fp.getHeader().advanceOf(glyph) / (fp.getHeader().getUnitsPerEm() & 0xffffffffL) * 127.0;
                                         
                                    fd.accumulatedWidth -= newWidth;

                                    fd.pendingText = StringHelpers.substringAfterLength(fd.pendingText, 1, fd.pendingText, 0);
                                    // Stepping i back makes the removed character the first one
                                    // appended to the fresh calculator after the flush.
                                    i--;
                                    
                                  } 
                              
                                }
                              
                                // The pending text goes onto the full line before flushLine stacks
                                // it, and the calculator is then replaced so the new line starts
                                // empty.
                                currentLine.layoutText(fd);

                                
                                flushLine();

                                fd = new FontMetricsCalculator(t);                                                      
                            }                           
                        }
                        
                        // Whatever remains after the last wrap goes onto the current line, which
                        // stays open for the next run.
                        currentLine.layoutText(fd);
                    }
                    else
                    {
                        PathGeometry maybe2 = ObjectConverter.castOrNull(r, PathGeometry.class);
                        if (maybe2 != null)
                        {
                            ShapeStyle breakStyle = maybe2.outline;
                            double breakSize = breakStyle.opacity;
                            if (breakSize > maxHeight)
                            {
                                maxHeight = breakSize;
                            }
                            ShapeStyle t = maybe2.outline;

                            FontMetricsCalculator fd = new FontMetricsCalculator(t);
                            
                            // A break run lays out an empty calculator with its style and then
                            // always closes the line, so two breaks in a row give an empty line.
                            currentLine.layoutText(fd);
                            
                            flushLine();                           
                            
                        }
                        else
                        {
                            // Runs that match none of the three types are skipped with no effect.
                            ShadowFormat maybe3 = ObjectConverter.castOrNull(r, ShadowFormat.class);
                            if (maybe3 != null)
                            {
                                ShapeStyle shadowStyle = maybe3.outline;
                                double shadowSize = shadowStyle.opacity;
                                if (shadowSize > maxHeight)
                                {
                                    maxHeight = shadowSize;
                                }
                                // Shadow runs still raise maxHeight before the throw, which ends
                                // the whole layout.
                                throw new NotImplementedException();
                                
                            }
                        }
                    }
                                       
                }
               
                // The paragraph's last line is always flushed, even when empty, so a paragraph
                // with no runs still adds one line.
                flushLine();
                
                children.addEntry(lineBuilder);
                // The next paragraph starts below this paragraph's full height.
                currentY += lineBuilder.getExtent().height;
            }
        }

        @Override
        public Extent getExtent()
        {
            // The reported size is the shape's frame, not the height taken up by the laid-out
            // lines.
            return shape.extent;
        }

        // Places the current line below the previous ones and starts a new line
        public final void flushLine()
        {
            GuideBounds builder = lineBuilder;
            TextBlockLayout line = currentLine;
            line.setLocation(new Size2D(0.0, builder.usedHeight));
            builder.children.addEntry(line);
            builder.usedHeight += line.getExtent().height;
            // maxLineWidth is reset and recomputed over every stacked line, so it ends as the
            // widest line including this one.
            builder.maxLineWidth = 0.0;
            for (ShapeNode2 child : builder.getChildren())
            {
                if (child.getExtent().width > builder.maxLineWidth)
                {
                    builder.maxLineWidth = child.getExtent().width;
                }
            }
            // The next line comes from the same lineBuilder, so flushLine must run while
            // lineBuilder still belongs to the paragraph being laid out.
            currentLine = lineBuilder.computeBounds();
        }
  }
