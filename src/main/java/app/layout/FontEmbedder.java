/*
 * Finds the fonts a document's text uses and turns them into embeddable font records.
 * resolveFontSet is the entry point. When TrueType embedding is on, it runs collectSubsetFonts,
 * which walks the document with a fresh FontEmbedder and then builds one record per collected
 * writer. When embedding is off, it clears the table's owners and may log a warning. During the
 * walk, visitDocumentStart must run first, because it sets fieldWalker, fontResolver and logger,
 * which the text callbacks use. Text from spans and directly numbered paragraphs goes to
 * fieldWalker, and embedFont fills subsetFonts with one writer per style and font name.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.FontFace;
import app.codec2.FontHelper;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.ResolverBase;
import app.helpers.Calculations;
import java.util.Iterator;

public final class FontEmbedder extends Visitor implements NodeVisitor
{
	public FontResolver2 fontResolver;
	public FillStyle fieldWalker;
	/**
	 * Raised by text lines and lowered by reversed symbols of level 68 or 36. While it is above
	 * zero, embedFont passes true as the first createWriter argument.
	 */
	public int fieldDepth;
	public boolean subsetAllowed;
	public boolean embedSystemFonts;
	public Visitor3 logger;
	public StringDictionary<ResolverBase> subsetFonts=new StringDictionary<ResolverBase>();

    @Override
    public final int visitTextLine(TextLine textLine)
    {
        int i=textLine.level;
        // These levels must match the ones checked in visitReversedSymbol, or fieldDepth would
        // drift and stay above zero.
        if(i==68 || i==36)
        {
            fieldDepth++;
        }
        return 0;
    }

    @Override
    public final int visitParagraphStart(Paragraph paragraph) throws Exception
    {
        if(paragraph.usesDirectNumbering())
        {
            fieldWalker.beginRun(paragraph.getIndentProps().getText(),paragraph.getIndentProps().getFont());
        }
        return 0;
    }

    @Override
    public final int visit(TextSpan2 textSpan2) throws Exception
    {
        // Empty text is skipped, so no run is started for it.
        if(textSpan2.text.length()!=0)
        {
            fieldWalker.beginRun(textSpan2.text,textSpan2.getFont());
        }
        return 0;
    }

    public static boolean matchesFont(String fontName, FontFace font)
	{
		// True only for a case-insensitive family match that is not an OpenType face; embedFont
		// ignores any font that fails this test.
		if(!StringUtil.equalsIgnoreCase(fontName,font.family))
		{
			return false;
		}

		if(font.openType)
		{
			return false;
		}
        return true;
	}

    public static StyleCollection2 resolveFontSet(Document2 document2) throws Exception
    {
        DocumentSettings decodeSettings;

        StyleCollection2 table=document2.attributes;
		decodeSettings=document2.environment;
        if(decodeSettings.embedTrueTypeFonts)
        {
            // The table is copied before subset records are added only when subsets are saved;
            // otherwise the records go into the document's own attribute table.
            if(decodeSettings.saveSubsetFonts)
            {
                table=table.copy();
            }
        	table.addAll(collectSubsetFonts(document2,decodeSettings.saveSubsetFonts,decodeSettings.embedSystemFonts));
        }
        else
        {
            table.clearOwners();
			if(decodeSettings.embedSystemFonts || decodeSettings.saveSubsetFonts )
			{
				logWarning(document2.settings,"Fonts are not embedded, despite either 'EmbedSystemFonts' or 'SaveSubsetFonts' is set to 'true' due to 'EmbedTrueTypeFonts' option is set to 'false'.");
			}
        }

        return table;
    }

    /**
     * saveSubsetFonts is the save-subsets option. The constructor stores its inverse as subsetAllowed.
     */
    public static StyleCollection2 collectSubsetFonts(Document2 document2,boolean saveSubsetFonts,boolean embedSystemFonts) throws Exception
    {
        FontEmbedder fontEmbedder=new FontEmbedder(saveSubsetFonts,embedSystemFonts);
        document2.accept(fontEmbedder);
    	StyleCollection2 table=new StyleCollection2();
		Iterator<ResolverBase> subsetFonts=fontEmbedder.subsetFonts.values().iterator();
		while(subsetFonts.hasNext())
		{
			FileRecord subsetFont;
			ResolverBase fontWriter=subsetFonts.next();
			// A record with the same label is copied with its table cleared, so its blocks are
			// rebuilt here rather than inherited.
			FileRecord fontRecord=document2.attributes.find(fontWriter.label);
			if(fontRecord!=null)
			{
				subsetFont=fontRecord.copy();
				subsetFont.table=null;

				// The reuse check below runs only when subsets are not saved or the writer reports
				// ready; in every other case the writer's data is dumped.
				if(!saveSubsetFonts || fontWriter.isReady())
				{
					EmbeddedFont fontBlock=fontRecord.findBlock(fontWriter.counter);
					// an existing block that is not embeddable is reused instead of writing font data
					if(fontBlock!=null && !fontBlock.embeddable)
					{
						if(subsetFont.table==null)
						{
							subsetFont.table=new FontSubsetCache();
						}
						FontSubsetCache cache=subsetFont.table;
						// The block is placed in the cache slot given by its own faceIndex and
						// fontCount.
						cache.fontSlots[fontBlock.faceIndex][fontBlock.fontCount]=fontBlock;
						cache.reset();
						table.add(subsetFont);
						continue;
					}
				}
			}
			else
			{
				// When no record has this label, a new one is made, and the dumped writer data
				// becomes its only block.
				subsetFont=new FileRecord(fontWriter.label);
			}
        	ByteBuffer2 buffer2=new ByteBuffer2(0);
			try
			{
				fontWriter.dump(buffer2);
				// Block flags are 0x1, the style mapped through mapFlags, and whether the writer
				// was not yet ready.
				subsetFont.addBlock(buffer2.toByteArray(),0x1,FileRecord.mapFlags(fontWriter.counter),!fontWriter.isReady());
			}
			finally
			{
				buffer2.close();
			}
			table.add(subsetFont);
		}
        return table;
    }

    public static void logWarning(Visitor3 metaContent,String s)
    {
        // A null sink drops the warning without any effect.
        if(metaContent==null)
        {
            return;
        }
        else
        {
            Calculations.dispatchTabStopEntry(0x40000,0,s,metaContent);
            return;
        }
    }

    @Override
    public final void beginNode(CharacterProperties characterProperties)
    {
        // Type 3 with U+2011, the non-breaking hyphen, so that glyph is collected for the run's
        // font as well.
        embedFont(characterProperties,"\u2011",3);
    }

    @Override
    public final void writeText(CharacterProperties characterProperties,String s,int i)
    {
        embedFont(characterProperties,s,i);
    }

    public final void embedFont(CharacterProperties characterProperties,String s,int i)
    {
		// i selects which font name of the run is used and, below, which pair of bold and italic
		// flags applies; the hyphen callbacks pass 3.
		String name=characterProperties.getTextByType(i);
		boolean bold;
		boolean italic;
		// Complex-script bold and italic are used for type 1, and for type 0 when property 400
		// equals 1. Property 400 is read as an Integer. Keys as the run readers store them: b 60
		// (isBoldComplex), i 70, bCs 250, iCs 260.
		if(i!=1 && (i!=0 || ((Integer)characterProperties.getProperty(400)).intValue()!=1))
		{
			bold=characterProperties.isBoldComplex();
			italic=characterProperties.isItalic();
		}
		else
		{
			bold=characterProperties.isFlag250();
			italic=characterProperties.isFlag260();
		}
		int style;
		// Style code: 0 plain, 1 bold, 2 italic, 3 bold italic. For example, bold and italic
		// together give 3, which is looked up with the name.
		if(bold)
		{
			style=italic ? 3 : 1;
		}
		else
		{
			style=italic ? 2 : 0;
		}
		FontFace fontFace=fontResolver.findFont(name,style);
		if(!matchesFont(name,fontFace))
		{
			return;
		}

		// Standard fonts are left out unless system fonts are to be embedded.
		if(!embedSystemFonts && FontHelper.isStandardFont(fontFace.family))
		{
			return;
		}

		// For example, style 3 and name Serif give the key "3+Serif", so each style of a font gets
		// its own writer.
		String key=StringUtils2.format("{0}+{1}",style,name);
		ResolverBase subsetFont=subsetFonts.get(key);
		if(subsetFont==null)
		{
			// On the first sight of a key, the first writer argument is true when subsets are
			// allowed and the font file is at most 4194304 bytes (0x400000), or when inside a
			// field.
			boolean  writeFont=(fontFace.fontFile.getSize()<=4194304) && subsetAllowed;
			// Warns only for the size case, not when subsets are switched off.
			if(!writeFont && subsetAllowed)
			{
	            String message=StringUtils2.format("Font subset embedded for font '{0}' due to exceeding the maximum allowed size of {1:N0} bytes.",name,0x400000);
				logWarning(logger,message);
			}
			subsetFont=fontFace.createWriter(writeFont|(fieldDepth>0),false,false);
			subsetFont.counter=style;
			subsetFont.label=name;
			subsetFonts.insert(key,subsetFont,true);
		}

		// Inside a field, a writer that is not ready causes a second writer, created with true, to
		// be inserted under the same key with false as the last argument. The text below still
		// goes to the writer found or made above.
		if((fieldDepth>0 ? 1 : 0)!=0 && !subsetFont.isReady())
		{
			ResolverBase fullFont=fontFace.createWriter(true,false,false);
			fullFont.counter=style;
			fullFont.label=name;
			subsetFonts.insert(key,fullFont,false);
		}
		// A ready writer takes no more text.
		if(!subsetFont.isReady())
		{
			subsetFont.resolveTokens(s);
		}
    }

    @Override
    public final int visitDocumentStart(Document document) 
    {
    	// FillStyle is given this visitor. It must exist before any span or numbered paragraph is
    	// visited, or beginRun would hit a null field.
    	fieldWalker=new FillStyle(this,document.environment.compatibility,1);
        fontResolver=document.getSettings();
        logger=document.settings;
        return 0;
    }

    @Override
    public final void flush()
    {
    }

    @Override
    public final void skipNode(CharacterProperties characterProperties)
    {
    }

    @Override
    public final void handleNode(CharacterProperties characterProperties)
    {
    }

    @Override
    public final void visitLeaf(CharacterProperties characterProperties)
    {
        // Type 3 with U+00AD, the soft hyphen, so that glyph is collected too.
        embedFont(characterProperties,"\u00ad",3);
    }

    @Override
    public final void endNode(CharacterProperties characterProperties,boolean flag2)
    {
    }

    @Override
    public final void reset()
    {
    }
    
    @Override
    public final void finishNode(CharacterProperties characterProperties)
    {
    }

    @Override
    public final int visitReversedSymbol(ReversedSymbol symbol)
    {
        int i=symbol.level;
        if(i==68 || i==36)
        {
            fieldDepth--;
        }
        return 0;
    }

    @Override
    public final void close()
	{
	}

	public FontEmbedder(boolean subsetAllowed,boolean embedSystemFonts)
	{
		this.subsetAllowed=!subsetAllowed;
		this.embedSystemFonts=embedSystemFonts;
	}
}
