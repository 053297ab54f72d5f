/*
 * Turns a presentation model into a tree of binary records on a shared writer context, then writes
 * that tree to a stream through a container object. The constructor builds the context once. save
 * fills it in a fixed order: the document atom and text defaults, then the view and grid records,
 * then the slide, master, notes and layout persists in several passes over the context's lists.
 * After those come the header/footer and outline records, the pictures, and finally the fonts,
 * user-edit records, property streams and slide id. The public helpers rely on state that save
 * prepares first, and the static summaryInfo set is built once per class load and shared by every
 * writer.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Every method works on the one context created in the constructor. save calls writeFontFaces,
 * writeSummaryInformation, prepareUserEdit and assignSlideId itself, so calling them again on the
 * same writer appends their records a second time.
 */
public class PptWriter
{
	/**
	 * Shared mutable state for the whole save. Fields set early, such as k, H and A, are read by
	 * later steps.
	 */
	public final f.g.b.uu context;

	/**
	 * Initializes a new instance of the writer.
	 *
	 * @param presentation The presentation to write.
	 * @param sink         The sink passed to the writer context.
	 */
	public PptWriter(f.g.b.kk presentation, f.g.b.sg sink)
	{
		// The context gets a fresh e5 along with the presentation and sink, so records from one
		// writer never mix with another's.
		context = new f.g.b.uu(new f.g.b.yf0.hd.e5(), presentation, sink);
	}

	/**
	 * Writes all records required by the presentation to the specified stream.
	 *
	 * @param stream  The stream to write to.
	 * @param options The save options for the presentation.
	 */
	public final void save(f.g.b.yf0.s3.f_2 stream, f.g.b.fe options) {

		// Set before any record is built, so every later step that reads k sees this save's
		// options.
		this.context.k = options;

		// A one-element array serves as the out parameter that c fills with the text of property
		// 18 from the shared summaryInfo, decoded with 1251.
		String[] title = {null};
		((f.g.b.yf0.kd.l_2)summaryInfo.a.w0(18L)).c(title, 1251);

		context.H = f.g.b.yf0.p5.f_2.o0().V(title[0]);

		if (f.g.b.nk0.a.u0.p0().P0() % 2 == 0) {
			context.H = new byte[] {0, 10, -6, 1, 7, 18, -1, 0, -38, 1, 3, -1, -1, 23, 0, 35, 0, 0, -1, 67, 120,
					0, 83, -102, 116, 23};
		}

		// The zl0 returned by bm0.c for this context has both lists emptied, so fonts registered
		// by an earlier save on the same context do not carry over. The same collection is used
		// again for the body style fonts and in prepareUserEdit.
		f.g.b.zl0 col = f.g.b.bm0.c(context);
		col.f_4.clear();
		col.g.clear();

		f.g.b.kk pres = context.a;

		// DocumentBody.DocumentAtom.Shape size and header
		f.g.b.yf0.hd.de_2 documentAtom = context.b.e.y().H();
		// The result of ju.h.b is narrowed to short, so only its low 16 bits are stored.
		documentAtom.m =  (short) f.g.b.ju.h.b(pres.v.c).intValue();

		// Sizes are converted from EMUs (12700 per point) to eighths of a point
		f.g.b.yf0.n3.w shapeSize = new f.g.b.yf0.n3.w(f.b.b.a.a.h6(pres.v.a_4 * 8.0F / 12700.0F, 14),
				f.b.b.a.a.h6(pres.v.b * 8.0F / 12700.0F, 14));
		// Worked example: a width of 9144000 gives 9144000 * 8 / 12700 = 5760 and a height of
		// 6858000 gives 4320, each passed through h6 with 14 before being stored in d and e.
		documentAtom.d = shapeSize.a_4;
		documentAtom.e = shapeSize.b;

		f.g.b.cj notes = (f.g.b.cj) pres.jc();
		f.g.b.yf0.n3.w notesSize = new f.g.b.yf0.n3.w(f.b.b.a.a.h6(notes.a_4 * 8.0F / 12700.0F, 14),
				f.b.b.a.a.h6(notes.b * 8.0F / 12700.0F, 14));
		// The notes size uses the same conversion as the slide size, applied to the cj returned by
		// pres.jc(); for example, 6858000 becomes 4320.
		documentAtom.f_4 = notesSize.a_4;
		documentAtom.g = notesSize.b;
		documentAtom.q = pres.H3.b;

		documentAtom.p = pres.N.h;
		// Masking with 0xFFFF keeps only the low 16 bits, so 0x12345 is stored as 0x2345.
		documentAtom.l = pres.M & 0xFFFF;
		// The stored flag is the inverse of N.g.
		documentAtom.o = !pres.N.g;

		f.g.b.yf0.hd.tb docContainer = context.b.e.y().A();
		{
			// The x9 record is appended to docContainer before it is filled, so its position in
			// the container is fixed no matter what d20.h does.
			f.g.b.yf0.hd.x9 extTime = new f.g.b.yf0.hd.x9();
			docContainer.d.l0(extTime);

			f.g.b.d20.h(((f.g.b.tj)pres.z.j6()).Ca(), extTime.d, context);
			extTime.d.b(128, (byte) 0);
			extTime.d.u(new f.g.b.nk0.a.w<>());

			f.g.b.yf0.hd.na animationInfoList = new f.g.b.yf0.hd.na();
			docContainer.d.l0(animationInfoList);
			animationInfoList.o();
		}

		// TextSpec info
		{
			f.g.b.yf0.hd.l9 extTexSpec = new f.g.b.yf0.hd.l9();
			docContainer.d.l0(extTexSpec);

			f.g.b.yf0.hd.f9 textProperties = new f.g.b.yf0.hd.f9(false, true, false);
			extTexSpec.d.b = textProperties;
			extTexSpec.d.e(1, true);

			//Default fonts
			f.g.b.h0 defPortion = (f.g.b.h0) ((f.g.b.tj) ((f.g.b.kk) ((f.g.b.tj) pres.z.j6()).ta()).z.j6()).Ca();

			// 0x0419 is the fallback latin value, used only when o0.M accepts the default
			// portion's L5() value; otherwise the value comes from d20.d(...).A().
			f.g.b.nk0.a.w<Integer> defaultLatin = new f.g.b.nk0.a.w<Integer>(0x0419);

			f.g.b.nk0.a.w latinIndex =
					(f.g.b.nk0.a.o0.M(defPortion.L5()) ?
							defaultLatin : f.g.b.d20.d(defPortion.L5()).A());

			extTexSpec.d.q(latinIndex);

			// The variable is reused: the east-asian fallback is 0, in contrast to the latin
			// fallback above.
			defaultLatin = new f.g.b.nk0.a.w<Integer>(0);
			f.g.b.nk0.a.w eastIndex = (f.g.b.nk0.a.o0.M(defPortion.B8()) ? defaultLatin : f.g.b.d20.d(defPortion.B8()).A());
			extTexSpec.d.v(eastIndex);
		}

		// Default text styles; index 3 stays empty
		context.A = new f.g.b.yf0.hd.ja[9];
		// Nine style slots are created, and slot 3 is skipped so it stays null. Any code that
		// walks A must therefore allow a null entry at index 3.
		for (int i = 0; i < 9; i++)
		{
			if (i == 3)
				continue;

			context.A[i] = new f.g.b.yf0.hd.ja();
			context.A[i].o(i, true);
		}

		//Save default style
		f.g.b.yf0.hd.ja body = f.g.b.d20.c(pres.z, context);

		// When d20.c finds no style, the freshly built slot 4 is used. When it finds one, that
		// style replaces slot 4. Either way A[4] and the record appended next are the same object.
		if (body == null)
		{
			body = context.A[4];
		}
		else
		{
			//Save loaded default style
			context.A[4] = body;
		}

		docContainer.d.l0(body);
		// The header value 4 matches the slot index the body style occupies in A.
		body.c.b = 4;

		f.g.b.uu cont = context;
		f.g.b.xh master = cont.a.A;
		f.g.b.zl0 fontList = f.g.b.bm0.c(cont);
		// The master's font fills only an unset slot: level 0 gets a K value only when w().b is
		// false and the master's d.e() exists and its a() is rejected by o0.M. The index returned
		// by fontList.b(0, ...) is what gets stored.
		if (!body.f_4.n(0).c.w().b)
		{
			if (((f.g.b.u4)master.q0()).d.e() != null && !f.g.b.nk0.a.o0.M(((f.g.b.u4)master.q0()).d.e().a()))
			{
				body.f_4.n(0).c.K(new f.g.b.nk0.a.w<>(fontList.b(0, ((f.g.b.u4)master.q0()).d.e())));
			}
		}
		// Same rule for the second font, using D()/G() and slot 1 of fontList.b.
		if (!body.f_4.n(0).c.D().b)
		{
			if (((f.g.b.u4)master.q0()).d.d() != null && !f.g.b.nk0.a.o0.M(((f.g.b.u4)master.q0())
					.d.d().a()))
			{
				body.f_4.n(0).c.G(new f.g.b.nk0.a.w<>(fontList.b(1, (((f.g.b.u4)master.q0()).d.d()))));
			}
		}

		f.g.b.yf0.hd.tb slidePersists = context.b.e.y().G().x();
		f.g.b.yf0.hd.i4 curList = new f.g.b.yf0.hd.i4();

		// The map is emptied first, so exactly these six a0 atoms remain, each keyed by its own a
		// field.
		curList.d.a.clear();

		f.g.b.yf0.hd.t atom181 = new f.g.b.yf0.hd.a0(0x181, false, 0x08000004L);
		curList.d.a.y0(atom181.a, atom181);
		f.g.b.yf0.hd.t atom183 = new f.g.b.yf0.hd.a0(0x183, false, 0x08000000);
		curList.d.a.y0(atom183.a, atom183);
		f.g.b.yf0.hd.t atom1BF = new f.g.b.yf0.hd.a0(0x1BF, false, 0x100010L);
		curList.d.a.y0(atom1BF.a, atom1BF);
		f.g.b.yf0.hd.t atom1C0 = new f.g.b.yf0.hd.a0(0x1C0, false, 0x08000001);
		curList.d.a.y0(atom1C0.a, atom1C0);
		f.g.b.yf0.hd.t atom1FF = new f.g.b.yf0.hd.a0(0x1FF, false, 0x080008);
		curList.d.a.y0(atom1FF.a, atom1FF);
		f.g.b.yf0.hd.t atom201 = new f.g.b.yf0.hd.a0(0x201, false, 0x08000002);
		curList.d.a.y0(atom201.a, atom201);


		// The header count is taken from the map size after insertion, which is 6 here.
		curList.c.b = (short)curList.d.a.c;
		slidePersists.d.l0(curList);

		f.g.b.yf0.hd.f7 sorterView = new f.g.b.yf0.hd.w4(0x08000004, 0x08000001, 0x08000002, 0x100000F7);
		sorterView.c.b = 4;
		slidePersists.d.l0(sorterView);

		// Slide view info
		f.g.b.yf0.hd.gd slideView = new f.g.b.yf0.hd.gd();
		{
			// Each child record gets its header values and is appended to its parent before the
			// parent itself is appended, so the order in slideView is slide, two x8 records, notes
			// view, outliner and comments view.
			f.g.b.yf0.hd.e3 slide = new f.g.b.yf0.hd.e3();
			{
				f.g.b.yf0.hd.d3 cSld = new f.g.b.yf0.hd.d3();
				cSld.d = new f.g.b.yf0.hd.b7(-156200006, 1000000000);
				cSld.e = new f.g.b.yf0.hd.b7(-946600019, 1000000000);
				cSld.f = 1;
				cSld.g = 1;
				cSld.h = false;
				cSld.i = false;
				cSld.j = false;
				cSld.c.a = (byte)0;
				cSld.c.b = (short)0;
				slide.d.l0(cSld);
				slide.c.a = (byte)15;
				slide.c.b = (short)1;
				slideView.d.l0(slide);

				f.g.b.yf0.hd.x8 slideViewInfo = new f.g.b.yf0.hd.x8();
				slideViewInfo.x();
				slideViewInfo.c.a = (byte)15;
				slideViewInfo.c.b = (short)0;
				slideView.d.l0(slideViewInfo);

				// A second x8 is built with header b = 1, so the two view-info records differ only
				// in that value.
				slideViewInfo = new f.g.b.yf0.hd.x8();
				slideViewInfo.x();
				slideViewInfo.c.a = (byte)15;
				slideViewInfo.c.b = (short)1;
				slideView.d.l0(slideViewInfo);
			}
			f.g.b.yf0.hd.h3 notesView = new f.g.b.yf0.hd.h3();
			{
				f.g.b.yf0.hd.wc notesCSld = new f.g.b.yf0.hd.wc();
				notesCSld.o(1);
				notesCSld.c.a = (byte)0;
				notesCSld.c.b = (short)0;
				notesView.d.l0(notesCSld);
				notesView.c.a = (byte)15;
				notesView.c.b = (short)1;
				slideView.d.l0(notesView);
			}
			f.g.b.yf0.hd.oc outliner = new f.g.b.yf0.hd.oc();
			{
				f.g.b.yf0.hd.nc outlinerView = new f.g.b.yf0.hd.nc();
				outliner.d.l0(outlinerView);
				outliner.c.b = 1;
				slideView.d.l0(outliner);
			}
			f.g.b.yf0.hd.m_2 commentsView = new f.g.b.yf0.hd.m_2();
			{
				commentsView.u(true);
				f.g.b.yf0.hd.u6 comments = new f.g.b.yf0.hd.hd();
				comments.x(0);
				commentsView.d.l0(comments);
				commentsView.c.a = (byte)15;
				commentsView.c.b = (short)0;
				slideView.d.l0(commentsView);
			}
			slideView.c.a = (byte)15;
			slideView.c.b = (short)0;
			// slideView is complete only at this point, after all four children are attached, and
			// is then handed to the document body.
			context.b.e.y().q(slideView);
		}

		// GridSpacing
		f.g.b.go flip = context.a.r2();
		f.g.b.yf0.hd.gd grid = context.b.e.y().z();
		{
			f.g.b.zi gridSpacing = flip.d;

			// The child with id 1045 must be a d3, otherwise the cast throws. Its fields are
			// overwritten from the grid spacing of context.a.r2().
			f.g.b.yf0.hd.d3 gridDetail = (f.g.b.yf0.hd.d3)(grid.B().r(1045));
			// The stored flag is the inverse of gridSpacing.a, while j copies gridSpacing.b
			// unchanged.
			gridDetail.i = !gridSpacing.a;
			gridDetail.j = gridSpacing.b;
			gridDetail.f = f.g.b.ju.J(gridSpacing.c);
			gridDetail.g = f.g.b.ju.J(gridSpacing.d);

			gridDetail.h = gridSpacing.e;

			f.g.b.au0.t(gridSpacing.f, gridDetail.d);

			f.g.b.au0.t(gridSpacing.g, gridDetail.e);
		}
		//Grid Origin
		{
			f.g.b.yf0.hd.x8 gorigin = grid.x();

			f.g.b.go flip1 = flip;
			f.g.b.qd0.n0(flip1.e, gorigin.y());
		}
		//Node Origin
		{
			f.g.b.yf0.hd.x8 norigin = grid.y();
			f.g.b.qd0.n0(flip.f, norigin.y());
		}

		// Slide persists entry
		for (int i = 0; i < context.a.i.a.b; i++)
		{
			// For each slide a bv is constructed and discarded, so its only effect comes from the
			// constructor receiving the context. The loops over context.w below work on whatever
			// that leaves there.
			f.g.b.th ps = (f.g.b.th) context.a.i.d(i);
			new f.g.b.bv(ps, context);
		}

		// Master persists
		f.g.b.sh master1 = context.a.p.a;
		// Master and notes persists are built only when present, and unlike the slide entries each
		// also has j() called.
		if (master1 != null)
		{
			f.g.b.bv masterPersist = new f.g.b.bv(master1, context);
			masterPersist.j();
		}
		// Notes persists
		f.g.b.qh notesSlide = context.a.q.b;
		if (notesSlide != null)
		{
			f.g.b.bv notesPersist = new f.g.b.bv(notesSlide, context);
			notesPersist.j();
		}

		// context.w is walked in three full passes (zk0.v1, au0.G, zk0.D0). Each pass finishes for
		// every entry before the next begins, and the layout persists are created between the
		// first and second pass.
		f.g.b.c2.i.n_2.a<f.g.b.bv> slideIterator = context.w.iterator_3();
		try
		{
			while (slideIterator.hasNext())
			{
				f.g.b.bv slidePersist = slideIterator.next();
				f.g.b.zk0.v1(slidePersist);
			}
		}
		finally
		{
			f.g.b.yf0.fd.e_2.o(slideIterator, f.g.b.nk0.a.a.class);
		}

		// Layout persists
		for (int i = 0; i < context.a.g.a.b; i++)
		{
			f.g.b.ul l = (f.g.b.ul) context.a.g.f(i);
			new f.g.b.bv(l, context);
		}

		f.g.b.c2.i.n_2.a<f.g.b.bv> handoutIterator = context.w.iterator_3();
		try
		{
			while (handoutIterator.hasNext())
			{
				f.g.b.au0.G(handoutIterator.next());
			}
		}
		finally
		{
			f.g.b.yf0.fd.e_2.o(handoutIterator, f.g.b.nk0.a.a.class);
		}
		f.g.b.c2.i.n_2.a<f.g.b.bv> slideGroups = context.w.iterator_3();
		try
		{
			while (slideGroups.hasNext())
			{
				f.g.b.zk0.D0(slideGroups.next());
			}
		}
		finally
		{
			f.g.b.nk0.a.a.class.isInstance(slideGroups);
		}

		// context.x entries are each passed to fm.K0; the headers-and-footers loop later walks the
		// same list again.
		f.g.b.c2.i.n_2.a<f.g.b.bv> groups = context.x.iterator_3();
		try
		{
			while (groups.hasNext())
			{
				f.g.b.fm.K0(groups.next());
			}
		}
		finally
		{
			f.g.b.nk0.a.a.class.isInstance(groups);
		}

		// Nothing in save assigns backBlip after this, so the external object's cache element
		// receives null when K3 is null.
		byte[] backBlip = null;
		if (context.u != null)
		{
			f.g.b.sh masterSlide = (f.g.b.sh)context.u.h;
			f.g.b.yf0.hd.m7 colorReference = context.u.r;

			f.g.b.yh fillProps = masterSlide.r;

			f.g.b.bv bg = context.u.c(0);
			f.g.b.yf0.hd.s2 bgShape = null;
			if (bg != null)
				bgShape = f.g.b.yf0.fd.e_2.k(bg.j(), f.g.b.yf0.hd.s2.class);

			// The r flag on the colour reference is the inverse of the master fill's e flag, and o
			// is always cleared.
			colorReference.r(!fillProps.e);
			colorReference.o(false);
			if (bgShape != null)
			{
				// With a background shape, its l value becomes the colour reference, and p records
				// whether the master's e type equals -1.
				colorReference.d = bgShape.l;
				colorReference.p(masterSlide.e.getType() == -1);

				f.g.b.d40 content = bg.n()[2];

				// The background's first-level font is re-resolved: the font found through
				// fillProps is registered in the zl0 for context.u.f_4, and the entry at the
				// returned key is stored as K of content's first level. The content is the third
				// element of bg.n().
				f.g.b.t9 oldFont = context.u.f_4.f(fillProps.d.g.h.d.e(), null);
				f.g.b.zl0 backgroundFonts = f.g.b.bm0.c(context.u.f_4);

				int key = backgroundFonts.b(0, oldFont);
				content.b.f_4.n(0).c.K(new f.g.b.nk0.a.w<>(backgroundFonts.n(key)));
			}
			else
			{
				// Without a background shape the reference falls back to 0 and p is cleared.
				colorReference.d = 0x00000000;
				colorReference.p(false);
			}
			f.g.b.os.d0(context.u);
		}
		if (context.v != null)
		{
			f.g.b.os.d0(context.v);
		}

		// Every entry in context.y goes through au0.M after the background records are settled.
		f.g.b.c2.i.n_2.a<f.g.b.bv> clearIterator = context.y.iterator_3();
		try
		{
			while (clearIterator.hasNext())
			{
				f.g.b.au0.M(clearIterator.next());
			}
		}
		finally
		{
			f.g.b.nk0.a.a.class.isInstance(clearIterator);
		}

		// External object
		if (context.a.J3 != null)
		{
			f.g.b.yf0.hd.oc externalObject = context.b.e.y().z().z();
			f.g.b.yf0.hd.y0 cacheElement = new f.g.b.yf0.hd.y0();

			// When hasMatchingModules holds, the cache element gets N.v; otherwise it gets K3.c(),
			// or backBlip (null) when K3 is null.
			if (hasMatchingModules())
				cacheElement.o(context.a.N.v);
			else
				cacheElement.o(context.a.K3 != null ? context.a.K3.c() : backBlip);

			f.g.b.yf0.hd.nc ext = externalObject.x();

			f.g.b.yf0.hd.d5 be = context.b.e;
			// be.x() gives the cache element its d value before be.q stores it. Copying the same d
			// into ext is what links the external object to that element.
			cacheElement.d = be.x();
			be.q(cacheElement);

			ext.d = cacheElement.d;
			externalObject.x().e = 1;
		}

		if (context.a.x != null)
		{
			f.g.b.yf0.hd.gd show = context.b.e.y().z();
			f.g.b.yf0.yd.a.u1(context.a.x, show.A());
		}

		if (context.a.H3.c.a != null)
		{
			f.g.b.yf0.hd.t5[] links = new f.g.b.yf0.hd.t5[1];
			links[0] = context.b.e.y().z().A().A();

			f.g.b.yf0.hd.t5 link = links[0];

			f.g.b.yf0.hd.j2 hyperlink = context.a.H3.c.a;
			if (hyperlink != null)
				link.d.l0(hyperlink);
		}

		f.g.b.yf0.hd.n0 slideBinding = context.b.e.y().B();
		f.g.b.yf0.hd.m0 currentDocumentProps = slideBinding.z();
		// The props are configured from context.k(). Text slot 2 is filled only when w() holds,
		// from the S().i(6) text of m(), or from o0.b when m() is null.
		currentDocumentProps.s(context.k());

		if (currentDocumentProps.w())
		{
			slideBinding.y((short)2, (context.m() != null) ? context.m().S().i((byte)6) : f.g.b.nk0.a.o0.b);
		}
		currentDocumentProps.p(context.d());

		if (currentDocumentProps.q())
		{
			// Slot 4 of m().S().b is read as a u. isUppercase becomes true when that shape exists
			// and j1() is false, and stays false otherwise or when m() is null.
			final byte fmonth = 4;
			boolean isUppercase = false;
			if (context.m() != null)
			{
				final f.g.b.u PmonthText = f.g.b.yf0.fd.e_2.k(context.m().S().b.e(fmonth), f.g.b.u.class);
				if (PmonthText != null)
					isUppercase = !PmonthText.j1();
			}

			currentDocumentProps.u(isUppercase);

			if (currentDocumentProps.o())
			{
				slideBinding.y((short)0, (context.m() != null) ? context.m().S().i((byte)4) : f.g.b.nk0.a.o0.b);
			}
		}

		// r is set only when m() exists, its T().k.c flag is set and S().h(5) holds; any null m()
		// gives false.
		currentDocumentProps.r((context.m() != null && context.m().T().k.c && context.m().S().h(
				(byte)5)));

		f.g.b.c2.i.n_2.a<f.g.b.bv> headersFootersIterator = context.x.iterator_3();
		try
		{
			while (headersFootersIterator.hasNext())
			{
				f.g.b.bv slideEntry = headersFootersIterator.next();
				f.g.b.yf0.hd.s2 headersFooters = (f.g.b.yf0.hd.s2)slideEntry.j();

				// Entries whose H().g equals 2 are skipped and keep their persist atom.
				if (headersFooters.H().g == 2)
					continue;

				f.g.b.yf0.hd.n0 persistAtom = headersFooters.E();

				f.g.b.nk0.a.w followMaster = slideEntry.l();

				// myBool is a constant FALSE, so the check below never throws.
				Boolean myBool = Boolean.FALSE;

				if (myBool == null)
					throw new InvalidOperationException("Nullable object must have a value.");

				// The persist atom is removed from the entry's container when followMaster.b is
				// set and followMaster.a equals false, or when the atom equals the document-level
				// slideBinding.
				if ((followMaster.b && followMaster.a.equals(myBool)) || persistAtom.equals(slideBinding))
				{
					headersFooters.d.ac(persistAtom);
				}
			}
		}
		finally
		{
			f.g.b.yf0.fd.e_2.o(headersFootersIterator, f.g.b.nk0.a.a.class);
		}

		{
			// The master header/footer atom is filled only when a master exists and its S().h is
			// non-null.
			f.g.b.sh masterSlide = context.a.p.a;
			if (masterSlide != null)
			{
				f.g.b.yf0.hd.n0 persistAtom = context.b.e.y().C();
				f.g.b.yf0.hd.m0 headerFooterProps = persistAtom.z();
				if (masterSlide.S().h != null)
				{
					headerFooterProps.p(masterSlide.S().h.e);
					// Bit 0x10 holds the flag from h.c
					headerFooterProps.e = masterSlide.S().h.c ? headerFooterProps.e | 0x10 : headerFooterProps.e & ~0x10;
					headerFooterProps.s(masterSlide.S().h.d);
					headerFooterProps.r(masterSlide.S().h.b);

					f.g.b.u yearText = f.g.b.yf0.fd.e_2.k(masterSlide.e((byte)4), f.g.b.u.class);
					// The year text is copied into slot 0, and u(true) set, only when its shape
					// has no paragraphs, its first paragraph has no portions, or that paragraph's
					// first portion returns null from q1().
					if (headerFooterProps.q() && yearText != null)
					{
						f.g.b.sj shapes = yearText.N.f_4;
						if (shapes.b.b == 0 || ((f.g.b.gk)shapes.g(0).u9()).a.b == 0 || ((f.g.b.gk)yearText
								.N.f_4.g(0).u9()).d(0).q1() == null)
						{
							headerFooterProps.u(true);
							persistAtom.y((short)0, yearText.N.getText());
						}
					}

					// Slots 1 and 2 take the plain text of the placeholders at 7 and 6, each only
					// when its props flag allows it and the placeholder is a u.
					f.g.b.u footerText = f.g.b.yf0.fd.e_2.k(masterSlide.e((byte)7), f.g.b.u.class);
					if (headerFooterProps.v() && footerText != null)
					{
						persistAtom.y((short)1, footerText.N.getText());
					}

					f.g.b.u headerText = f.g.b.yf0.fd.e_2.k(masterSlide.e((byte)6), f.g.b.u.class);
					if (headerFooterProps.w() && headerText != null)
					{
						persistAtom.y((short)2, headerText.N.getText());
					}
				}
			}
		}

		// Save outlines
		f.g.b.c2.i.a.a_2 outlineIterator = context.t.iterator_3();
		try
		{
			while (outlineIterator.hasNext())
			{
				outlineIterator.x();
				f.g.b.c2.i.j_2 entry = outlineIterator.d;
				// The instance value comes from the r entry keyed by this outline entry's b.
				long instance = context.r.w0((f.g.b.k0) entry.b).s.h;

				f.g.b.yf0.hd.c_2 header = (f.g.b.yf0.hd.c_2)(entry.a_4);

				// The slide number is the unsigned 32-bit instance minus 0x100, plus 1. For
				// instance 0x100 the header text is "Slide 1", and for 0x105 it is "Slide 6".
				String headerText = f.g.b.nk0.a.o0.K(new String[] {"Slide ",
						f.g.b.nk0.a.y0.n0(((((instance & 0x00000000FFFFFFFFL) - 0x100L) & 0x00000000FFFFFFFFL) + 1L))});

				header.d.l0(new f.g.b.yf0.hd.j2(headerText, (short)0));

				// The outline text joins q(instance, n), a comma, the slide number, ",Slide " and
				// the number again. For instance 0x102 it ends in ",3,Slide 3". It is added with
				// type 3, after the type 0 header text.
				String outlineText = f.g.b.nk0.a.o0.K(f.g.b.nk0.a.y0.q(instance, f.g.b.yf0.r3.i_2.n), ",", f.g.b.nk0.a.y0.n0(
						(((((instance & 0x00000000FFFFFFFFL) - 0x100L) & 0x00000000FFFFFFFFL) + 1L))),
						",Slide ",
						f.g.b.nk0.a.y0.n0(((((instance & 0x00000000FFFFFFFFL) - 0x100L) & 0x00000000FFFFFFFFL) + 1L)));

				((f.g.b.yf0.hd.c_2)(entry.a_4)).d.l0(new f.g.b.yf0.hd.j2(outlineText, (short)3));
			}
		}
		finally
		{
			if (f.g.b.nk0.a.a.class.isInstance(outlineIterator))
				outlineIterator.M();
		}

		if (context.a.r.b_3.b > 0)
		{
			f.g.b.c2.i.n_2 blips = new f.g.b.c2.i.n_2<>();

			// documentSize is a running unsigned 32-bit offset. Each picture entry is built at the
			// current offset, then its h is added. Sizes 100 and 250 give offsets 0 and 100 and a
			// total of 350, wrapping modulo 2^32.
			long documentSize = 0;
			f.g.b.c2.i.f_2<f.g.b.c2.i.j_2<Integer, f.g.b.jq0>> imageIterator = context.e.iterator_3();
			f.g.b.c2.i.s_2.a images = (f.g.b.c2.i.s_2.a) imageIterator;

			try
			{
				while (images.hasNext())
				{
					f.g.b.yf0.hd.b4 blipEntry = ((f.g.b.jq0) ((f.g.b.c2.i.j_2) images.next()).b).b(documentSize);

					documentSize = (documentSize & 0x00000000FFFFFFFFL) + (blipEntry.h &
							0x00000000FFFFFFFFL) & 0x00000000FFFFFFFFL;

					blips.l0(blipEntry);
				}
			}
			finally
			{
				if (f.g.b.yf0.fd.e_2.o(imageIterator, f.g.b.nk0.a.a.class))
					images.M();
			}

			// The stored images are written as r2 records whose header b comes from the image's e,
			// truncated to short. o() is called on the data only after it is attached.
			if (context.f_4.c > 0)
			{
				f.g.b.yf0.hd.tb blipStore = context.b.e.y().z().A().z().y();

				imageIterator = context.f_4.iterator_3();
				f.g.b.c2.i.s_2.a storedImages = (f.g.b.c2.i.s_2.a) imageIterator;
				try
				{
					while (storedImages.hasNext())
					{
						f.g.b.c2.i.j_2 image = (f.g.b.c2.i.j_2) storedImages.next();

						f.g.b.yf0.hd.r2 blip = new f.g.b.yf0.hd.r2();

						f.g.b.jq0 imageData = (f.g.b.jq0) image.b;
						blip.c.b = (short)imageData.e;

						f.g.b.yf0.hd.k3 blipData = imageData.c();
						blip.d = blipData;
						blipData.o();

						blipStore.d.l0(blip);
					}
				}
				finally
				{
					if (f.g.b.nk0.a.a.class.isInstance(imageIterator))
						storedImages.M();
				}
			}

			// The blip entries gathered above are copied into the links list only when
			// context.b.c.d is non-empty. The header b then takes the list size, truncated to
			// short.
			if (context.b.c.d.b > 0)
			{
				f.g.b.yf0.hd.i3 linksList = context.b.e.y().G().x().y();

				for (int i = 0; i < blips.b; i++)
					((f.g.b.c2.i.n_2)(linksList.d)).l0(blips.n(i));

				linksList.c.b = (short)(linksList.d.b);

			}
		}

		// Order matters: prepareUserEdit appends the two records that assignSlideId inserts
		// before, and writeSummaryInformation reads the body's d() byte count before assignSlideId
		// adds its record.
		prepareUserEdit();
		writeFontFaces();
		writeSummaryInformation();

		f.g.b.c2.i.n_2.a<f.g.b.yf0.hd.q2> styles = context.b.e.z().iterator_3();
		try
		{
			while (styles.hasNext())
			{
				// Every style array of every q2 in the body goes through d20.j before the slide id
				// is assigned.
				f.g.b.yf0.hd.ja[] docStyles = styles.next().M();

				for (f.g.b.yf0.hd.ja docStyle : docStyles)
					f.g.b.d20.j(docStyle);
			}
		}
		finally
		{
			f.g.b.yf0.fd.e_2.o(styles, f.g.b.nk0.a.a.class);
		}

		assignSlideId();

		// The container is built only after assignSlideId, because context.q is passed to it below
		// when f_4.b is set.
		f.g.b.yf0.p2.f_2 ole = new f.g.b.yf0.p2.f_2();

		// The shared docClassId supplies the container's class id bytes.
		ole.f_4.a.c = docClassId.do__2();

		context.b.d(ole);

		if (context.a.f_4.b)
			f.g.b.yf0.g9.h_2.B(ole, context.q, context.b.e.C(), context.a.f_4.c);

		// Writing out the whole document
		ole.a(stream);
	}


	/**
	 * Appends the persist-directory record when context.a.f_4.b is set. Otherwise it only sets the
	 * body's D() value to 0.
	 */
	public final void assignSlideId()
	{
		f.g.b.mo cont = context;
		f.g.b.yf0.hd.d5 documentBody = cont.b.e;

		{
			if (context.a.f_4.b)
			{
				// f_4.a() runs first, and then the new cd is built from f_4.c, so cd sees whatever
				// state a() leaves.
				context.a.f_4.a();

				context.q = new f.g.b.yf0.hd.cd(context.a.f_4.c);

				f.g.b.yf0.hd.cd cd = context.q;

				// The mask clears bit 0x8 and keeps the value within 32 bits. For example, 0x0F
				// becomes 0x07.
				cd.f_4.c.a.a = (long)(cd.f_4.c.a.a & 0xfffffff7L) & 0xFFFFFFFFL;

				// Highest persist id referenced by the document
				long itemID = 0;
				// itemID ends as the largest i() value among the q0 entries, compared as unsigned
				// 32-bit numbers. For refs 3, 7 and 5 it ends at 7.
				for (int i = 0; i < documentBody.d.b; i++)
				{
					if (f.g.b.yf0.fd.e_2.w(documentBody.d.n(i), f.g.b.yf0.hd.q0.class))
					{
						long docPersistIDRef = ((f.g.b.yf0.hd.q0)documentBody.d.n(i)).i();
						itemID = (itemID & 0x00000000FFFFFFFFL) <= (docPersistIDRef &
								0x00000000FFFFFFFFL) ? (docPersistIDRef & 0x00000000FFFFFFFFL) : (itemID & 0x00000000FFFFFFFFL);
					}
				}

				// The new id is one past that maximum, so 7 gives 8. With no q0 entries itemID
				// stays 0 and the id is 1.
				cd.g = (itemID &
						0x00000000FFFFFFFFL) + 1L & 0x00000000FFFFFFFFL;

				documentBody.D().o(cd.g);

				// The cd record goes two places before the end of the list. When called from save,
				// the last two appends to this list come from prepareUserEdit, so cd lands ahead
				// of them.
				documentBody.d.Z9(documentBody.d.b - 2, context.q);
			}
			else
			{
				documentBody.D().o(0);
			}
		}
	}

	/**
	 * Writes one font entry per used font. Embedded fonts also get their data records, and any
	 * embedded fonts that no used font referenced follow afterwards.
	 */
	public final void writeFontFaces()
	{
		f.g.b.yf0.hd.h1 fontTable = new f.g.b.yf0.hd.h1();

		context.b.e.y().A().q(fontTable);

		f.g.b.cm0 fonts = context.a.n;
		f.g.b.c2.i.h_2<f.g.b.t9> usedFonts = context.a.o.a.o();
		f.g.b.c2.i.n_2 embeddedFonts = new f.g.b.c2.i.n_2<>();

		f.g.b.c2.i.n_2.a fontIterator = ((f.g.b.c2.i.n_2) usedFonts).iterator_3();
		try
		{
			while (fontIterator.hasNext())
			{
				f.g.b.t9 font = (f.g.b.t9) fontIterator.next();
				String fontName = font.a();
				f.g.b.yi0 foundFont = null;
				// A used font counts as embedded only when fonts.g() holds and the name lookup
				// finds it; otherwise it is cast to r4 and written as a plain entry.
				if (fonts.g())
					foundFont = fonts.a_4.c.f(fontName);


				if (foundFont != null)
				{
					// Finding any embedded font sets the n flag on the document atom.
					context.b.e.y().H().n = true;
					// addFontEntry runs before writeFontData, so each font entry comes directly
					// before its own data records in fontTable.
					addFontEntry(foundFont.a(), foundFont.a, (byte)foundFont.c, foundFont.h, fontTable);
					writeFontData(foundFont, fontTable);
					// The embedded font's name is recorded so that the second loop writes it only
					// once.
					embeddedFonts.l0(foundFont.a());
				}
				else
				{
					f.g.b.r4 tfont = (f.g.b.r4) font;

					addFontEntry(tfont.b, tfont.a.a, tfont.c, false, fontTable);
				}
			}
		}
		finally
		{
			f.g.b.yf0.fd.e_2.o(fontIterator, f.g.b.nk0.a.a.class);
		}

		// Save all embedded fonts
		if (fonts.g())
		{
			f.g.b.c2.i.a.a_2 embeddedIterator = fonts.a_4.c.a_4.iterator_3();
			try
			{
				while (embeddedIterator.hasNext())
				{
					embeddedIterator.x();
					f.g.b.c2.i.j_2 entry = embeddedIterator.d;
					f.g.b.yi0 font = (f.g.b.yi0) entry.b;

					// Fonts already written in the first loop are skipped, so each embedded font
					// appears once in fontTable.
					if (embeddedFonts.z1(font.a()))
						continue;

					addFontEntry(font.a(), font.a, (byte)font.c, font.h, fontTable);

					writeFontData((f.g.b.yi0) entry.b, fontTable);
				}
			}
			finally
			{
				if (f.g.b.nk0.a.a.class.isInstance(embeddedIterator))
					embeddedIterator.a_4 = null;
			}
		}
	}

	/**
	 * Writes the data of an embedded font.
	 *
	 * @param font      The embedded font to be written.
	 * @param fontTable The font collection the data records are added to.
	 */
	public final void writeFontData(f.g.b.yi0 font, f.g.b.yf0.hd.h1 fontTable)
	{
		// A font with an empty e collection throws instead of producing an entry with no data.
		if (font.e.size() == 0)
			throw new InvalidOperationException("EmbeddedFont.Styles length must be greater than zero");

		f.g.b.c2.i.e_2 styles = font.f;

		// When font.h is set the records come from context.a.k.a(font); otherwise they come from
		// the font's f collection.
		f.g.b.c2.i.f_2 ienum = (font.h ? context.a.k.a(font) : styles).iterator_3();
		try
		{
			while (ienum.hasNext())
			{
				f.g.b.c2.i.j_2 entry = (f.g.b.c2.i.j_2) ienum.next();

				f.g.b.yf0.hd.j1 fbinFont = new f.g.b.yf0.hd.j1();

				// Each entry's b value must be a byte array, and it becomes one j1 record with
				// header b = 0.
				fbinFont.d = (byte[]) entry.b;
				fbinFont.c.b = (short)0;

				fontTable.d.l0(fbinFont);
			}
		}
		finally
		{
			if (f.g.b.yf0.fd.e_2.o(ienum, f.g.b.nk0.a.a.class))
				ienum.M();
		}
	}

	/**
	 * Adds a font entry with the next free index to the font collection.
	 *
	 * @param family    The font name.
	 * @param charset   The character set of the font.
	 * @param index     The value stored in the last byte of the entry.
	 * @param embedded  Whether the font is embedded.
	 * @param fontTable The font collection.
	 */
	public final void addFontEntry(String family, byte charset, byte index, boolean embedded, f.g.b.yf0.hd.h1 fontTable)
	{
		// Builds a new l1 record whose header b is one more than the value maximumIndex reaches
		// over the l1 entries already in the table, then appends it and fills its fields.
		f.g.b.yf0.hd.l1 fontRef = new f.g.b.yf0.hd.l1();

		f.g.b.yf0.hd.h7 fontInfo = fontRef.c;

		// maximumIndex starts at -1 and the loop runs nothing on an empty table, so the first
		// entry gets index 0.
		int maximumIndex = -1;
		for (int i = 0; i < fontTable.d.b; i++)
		{
			if ((f.g.b.yf0.hd.f7)fontTable.d.n(i) instanceof f.g.b.yf0.hd.l1)
				maximumIndex = f.g.b.yf0.yd.a.q(maximumIndex, fontTable.d.n(i).c.b);
		}

		maximumIndex += 1;

		fontInfo.b = (short)maximumIndex;

		// The record is appended before its fields are set. Since it is the same object, the later
		// assignments still show up in the table.
		fontTable.d.l0(fontRef);

		fontRef.d = family;
		fontRef.e = charset;
		fontRef.f_4 = (byte)(embedded ? 1 : 0);
		// Field g is always 4, whatever the arguments are.
		fontRef.g = 1 << 2;
		fontRef.h = index;
	}

	/**
	 * Writes the document summary information and the summary information streams
	 * using the document properties set in the presentation.
	 */
	public final void writeSummaryInformation()
	{
		// Builds the document summary property stream and the summary property stream. Both are
		// handed to an rh0 that applies the presentation's properties, and whichever result bytes
		// are non-null are stored on context.b.
		f.g.b.m3 props = context.a.D;

		f.g.b.nk0.a.u0.C().N0().F0(props.e[1]);

		f.g.b.yf0.s3.z sectionStream = new f.g.b.yf0.s3.z(0);
		f.g.b.yf0.s3.o_2 sectionWriter = new f.g.b.yf0.s3.o_2(sectionStream);
		f.g.b.cw statistics = new f.g.b.cw(context.a);

		// write property set header
		short byteOrder = (short) 65534;
		sectionWriter.h(byteOrder);
		short format = (short) 0;
		sectionWriter.h(format);
		int systemId = (int) 131334L;
		sectionWriter.m(systemId);

		byte[] classIdBytes = f.g.b.nk0.a.l0.l.do__2();
		sectionWriter.a.w(classIdBytes, 0, classIdBytes.length);

		int sectionCount = (int) 1L;
		sectionWriter.m(sectionCount);

		byte[] clsId = new f.g.b.nk0.a.l0("{d5cdd502-2e9c-101b-9397-08002b2cf9ae}").do__2();
		sectionWriter.a.w(clsId, 0, clsId.length);

		// section offset
		sectionWriter.m((int) ((sectionStream.q() + 4L) & 0xFFFFFFFFL));

		f.g.b.yf0.kd.s0 documentSummary = new f.g.b.yf0.kd.s0();
		documentSummary.a.a7(0L);
		documentSummary.a.a7(2L);
		documentSummary.a.S1(1L, new f.g.b.yf0.kd.l_2((short)1251));
		documentSummary.a.S1(3L, new f.g.b.yf0.kd.l_2("On-screen Show (4:3)", false));
		// The byte count is taken at this point, so records added after this call, such as the one
		// from assignSlideId, are not included.
		int byteCount = context.b.e.d();
		documentSummary.a.S1(4L, new f.g.b.yf0.kd.l_2(byteCount));
		int statC = statistics.c;
		documentSummary.a.S1(6L, new f.g.b.yf0.kd.l_2(statC));
		int statE = statistics.e;
		documentSummary.a.S1(7L, new f.g.b.yf0.kd.l_2(statE));
		int statB = statistics.b_3;
		documentSummary.a.S1(8L, new f.g.b.yf0.kd.l_2(statB));
		int statA = statistics.a;
		documentSummary.a.S1(9L, new f.g.b.yf0.kd.l_2(statA));
		int statD = statistics.d;
		documentSummary.a.S1(10L, new f.g.b.yf0.kd.l_2(statD));
		documentSummary.a.S1(11L, new f.g.b.yf0.kd.l_2(false));
		documentSummary.a.S1(15L, new f.g.b.yf0.kd.l_2("Example Company", false));
		documentSummary.a.S1(16L, new f.g.b.yf0.kd.l_2(false));
		documentSummary.a.S1(19L, new f.g.b.yf0.kd.l_2(false));
		documentSummary.a.S1(22L, new f.g.b.yf0.kd.l_2(false));
		documentSummary.a.S1(23L, new f.g.b.yf0.kd.l_2(727464));

		// Titles: fonts, theme name and slide titles
		f.g.b.yf0.s3.z titlesStream = new f.g.b.yf0.s3.z(0);
		byte[] titlesBytes;
		try
		{
			f.g.b.yf0.s3.o_2 titlesWriter = new f.g.b.yf0.s3.o_2(titlesStream);
			titlesWriter.m((int) 4126L);
			// Titles hold the font names, one theme name and the slide titles, in the same order
			// and with the same counts as the heading pairs. For example, 2 fonts and 3 slides
			// give 6 titles.
			int count = statistics.g.b + 1 + statistics.f_4.b;
			f.g.b.c2.i.n_2 titles = new f.g.b.c2.i.n_2<>(count);
			titles.a(statistics.g);
			titles.l0(context.a.A.f);
			titles.a(statistics.f_4);
			titlesWriter.m(titles.b);
			f.g.b.c2.i.n_2.a titleIterator = titles.iterator_3();
			try
			{
				while (titleIterator.hasNext())
				{
					String value = (String) titleIterator.next();
					// The length written counts the string's chars plus one for the 0 byte written
					// after the encoded text.
					titlesWriter.m((int) (value.length() + 1 & 0xFFFFFFFFL)); // null terminated
					titlesWriter.i(f.g.b.yf0.p5.f_2.j().V(value));
					titlesWriter.f((byte)0);
				}
			}
			finally
			{
				f.g.b.yf0.fd.e_2.o(titleIterator, f.g.b.nk0.a.a.class);
			}
			titlesBytes = titlesStream.C();
		}
		finally
		{
			titlesStream.M();
		}
		documentSummary.a.S1(13L, new f.g.b.yf0.kd.l_2(titlesBytes));

		// Heading pairs
		f.g.b.yf0.s3.z pairsStream = new f.g.b.yf0.s3.z(0);
		byte[] pairsBytes;
		try
		{
			f.g.b.yf0.s3.o_2 pairsWriter = new f.g.b.yf0.s3.o_2(pairsStream);
			// The pair count of 6 is three name/count pairs, written by the three
			// writeStringRecord calls that follow.
			pairsWriter.m((int) 4108L);
			pairsWriter.m((int) 6L);
			writeStringRecord(pairsWriter, "Fonts Used", statistics.g.b);
			writeStringRecord(pairsWriter, "Theme", 1);
			writeStringRecord(pairsWriter, "Slide Titles", statistics.f_4.b);
			pairsBytes = pairsStream.C();
		}
		finally
		{
			pairsStream.M();
		}
		documentSummary.a.S1(12L, new f.g.b.yf0.kd.l_2(pairsBytes));

		// Digital signature
		if (hasMatchingModules())
		{
			f.g.b.kk pres = context.a;
			if (pres.N.w != null || pres.H3.d != null)
			{
				// Having both signature sources set is rejected with an exception; only one of N.w
				// and H3.d may be present.
				if (context.a.N.w != null && context.a.H3.d != null)
					throw new InvalidOperationException();

				if (context.a.N.w != null)
				{
					f.g.b.yf0.s3.z signatureStream = new f.g.b.yf0.s3.z(0);
					byte[] signatureBytes;
					try
					{
						f.g.b.yf0.s3.o_2 signatureWriter = new f.g.b.yf0.s3.o_2(signatureStream);
						try
						{
							// The blob is prefixed with three ints: its length plus 8, its length,
							// and 8. A 100-byte blob writes 108, 100 and 8 before the data.
							int totalLength = context.a.N.w.length + 8;
							int length = context.a.N.w.length;
							byte[] totalLengthBytes = f.g.b.yf0.yd.a.G1(totalLength);
							signatureWriter.a.w(totalLengthBytes, 0, totalLengthBytes.length);
							byte[] lengthBytes = f.g.b.yf0.yd.a.G1(length);
							signatureWriter.a.w(lengthBytes, 0, lengthBytes.length);
							byte[] offsetBytes = f.g.b.yf0.yd.a.G1(8);
							signatureWriter.a.w(offsetBytes, 0, offsetBytes.length);
							signatureWriter.i(context.a.N.w);
						}
						finally
						{
							signatureWriter.M();
						}
						signatureBytes = signatureStream.C();
					}
					finally
					{
						signatureStream.M();
					}
					documentSummary.a.S1(24L, new f.g.b.yf0.kd.l_2(65, signatureBytes));
				}
				else if (context.a.H3.d != null)
				{
					byte[] signature = context.a.H3.d;
					documentSummary.a.S1(24L, new f.g.b.yf0.kd.l_2(signature));
				}
			}
		}

		byte[] documentSummaryBytes = documentSummary.f();
		sectionWriter.a.w(documentSummaryBytes, 0, documentSummaryBytes.length);
		// After v(0L) the section stream is wrapped in a b0. The summary stream below follows the
		// same layout, but uses the other format id and the static summaryInfo bytes.
		sectionStream.v(0L);
		f.g.b.yf0.kd.b0 documentSummaryStream = new f.g.b.yf0.kd.b0(sectionStream);
		sectionWriter.l();

		f.g.b.yf0.s3.z summaryStream = new f.g.b.yf0.s3.z(0);
		f.g.b.yf0.s3.o_2 summaryWriter = new f.g.b.yf0.s3.o_2(summaryStream);
		summaryWriter.h(byteOrder);
		summaryWriter.h(format);
		summaryWriter.m(systemId);
		byte[] summaryClassIdBytes = f.g.b.nk0.a.l0.l.do__2();
		summaryWriter.a.w(summaryClassIdBytes, 0, summaryClassIdBytes.length);
		summaryWriter.m(sectionCount);
		byte[] summaryFormatId = new f.g.b.nk0.a.l0("{f29f85e0-4ff9-1068-ab91-08002b27b3d9}").do__2();
		summaryWriter.a.w(summaryFormatId, 0, summaryFormatId.length);
		summaryWriter.m((int) ((summaryStream.q() + 4L) & 0xFFFFFFFFL));
		byte[] summaryBytes = summaryInfo.f();
		summaryWriter.a.w(summaryBytes, 0, summaryBytes.length);
		summaryStream.v(0L);
		f.g.b.yf0.kd.b0 summary = new f.g.b.yf0.kd.b0(summaryStream);
		summaryWriter.l();

		String[] appName = {null};
		((f.g.b.yf0.kd.l_2)summaryInfo.a.w0(18L)).c(appName, 1251);
		// context.H is recomputed from property 18 of summaryInfo in the same way as at the start
		// of save.
		context.H = f.g.b.yf0.p5.f_2.o0().V(appName[0]);
		if (f.g.b.nk0.a.u0.p0().P0() % 2 == 0) {
			context.H = new byte[] {0, 10, -6, 1, 7, 18, -1, 0, -38, 1, 3, -1, -1, 23, 0, 35, 0, 0, -1, 67, 120,
					0, 83, -102, 116, 23};
		}

		f.g.b.rh0 propertyWriter = new f.g.b.rh0(documentSummaryStream, summary);

		f.g.b.nk0.a.u0.C().N0().F0(props.e[1]);

		byte[][] resultBytes = {null};
		byte[][] propertyBytes = {null};
		resultBytes[0] = null;
		propertyBytes[0] = null;

		propertyWriter.u(props.m());
		String title = props.A();
		// The title from props.A() is written into property 3 after F() runs, so it replaces
		// whatever F() stored there.
		propertyWriter.F();
		propertyWriter.a_4.h.a.S1(3L, new f.g.b.yf0.kd.l_2(title, true));

		propertyWriter.q(props.o());
		propertyWriter.E(props.q());
		propertyWriter.g(props.t());
		propertyWriter.x(props.E().N0());
		propertyWriter.A(props.w());
		propertyWriter.m(props.G().N0());
		propertyWriter.J(props.x());
		propertyWriter.t(props.j().N0());
		propertyWriter.d(props.y());
		propertyWriter.v(props.z());
		propertyWriter.k((props.b));
		propertyWriter.y(props.B());
		propertyWriter.C(props.l());
		propertyWriter.n(props.D());
		propertyWriter.l((props.c.K()));
		propertyWriter.H(props.v());

		// Custom properties are added last, after the standard ones.
		writeProperties(props, propertyWriter);

		f.g.b.yf0.kd.b0 resultStream = propertyWriter.b;
		if (resultStream != null)
			resultBytes[0] = resultStream.a();

		f.g.b.yf0.kd.b0 propertyStream = propertyWriter.a_4;
		if (propertyStream != null)
			propertyBytes[0] = propertyStream.a();

		byte[] resultArray = resultBytes[0];
		byte[] propertyArray = propertyBytes[0];
		// Each stream's bytes replace the value on context.b only when produced. A null stream
		// leaves the earlier a_4 or b untouched.
		if (resultArray != null)
			context.b.a_4 = resultArray;
		if (propertyArray != null)
			context.b.b = propertyArray;
	}

	/**
	 * Adds the default font if the font collection is empty, the edit records and
	 * the user record "Aspose.Slides".
	 */
	public final void prepareUserEdit()
	{
		// When the font collection with id 2005 is missing or empty, "Arial" is registered at slot
		// 0 of the zl0 from bm0.c, so the output always has at least one font.
		f.g.b.yf0.hd.h1 tableFont = (f.g.b.yf0.hd.h1)context.b.e.y().A().r(2005);
		if (tableFont == null || tableFont.d.b < 1)
			f.g.b.bm0.c(context).b(0, new f.g.b.r4("Arial"));

		f.g.b.yf0.hd.g6 recent = new f.g.b.yf0.hd.g6();
		// The g6 and mc records are appended in this order at the end of the body list;
		// assignSlideId later inserts in front of this pair.
		context.b.e.d.l0(recent);

		f.g.b.yf0.hd.mc editors = new f.g.b.yf0.hd.mc();
		context.b.e.d.l0(editors);

		editors.h = 1;
		editors.o(0);
		// e defaults to 0 and takes the h of the first master slide record only when context.a.g
		// is non-empty and h() returns a list.
		editors.e = 0;
		editors.j = f.g.b.ju.x(context.a.r2().b);
		if (context.a.g.a.b > 0)
		{
			f.g.b.c2.i.n_2<f.g.b.yf0.hd.q8> masterSlides = context.b.e.y().E().f.h();
			if (masterSlides != null)
			{
				editors.e = masterSlides.n(0).h;
			}
		}

		context.b.e.E();
		context.b.e.D().f = 0;

		// last user edit
		f.g.b.yf0.hd.jd editor = new f.g.b.yf0.hd.jd();
		editor.e = "Aspose.Slides";

		// The list is cleared before the edit record is added, so it always ends with exactly one
		// jd.
		context.b.d.d.clear();

		context.b.d.d.l0(editor);
	}

	/**
	 * Writes the custom document properties.
	 *
	 * @param in  The document properties.
	 * @param out The property writer.
	 */
	public static void writeProperties(f.g.b.w8 in, f.g.b.rh0 out)
	{
		f.g.b.m3 props = (f.g.b.m3) in;
		// Each custom property gets an id from out.K(name). Its typed value and its name are
		// stored under that same id in two separate maps.
		for (int i = 0; i < props.a_4.c; i++)
		{

			String str = props.u(i);
			Object propertyValue = props.F(str);

			// Boolean, Integer, the u0 date type, Float and Double are checked in that order. Any
			// other value is written as a string through toString().
			if (f.g.b.yf0.fd.e_2.w(propertyValue, Boolean.class))
			{
				f.g.b.yf0.fd.e_2.y(propertyValue);
				final boolean boolValue = (Boolean)propertyValue;


				long prop = out.K(str);
				final f.g.b.yf0.kd.l_2 tryPropId = new f.g.b.yf0.kd.l_2((boolean)boolValue);
				out.a_4.i.a.S1(prop, tryPropId);
				out.a_4.i.c.b.S1(prop, str);
			}
			else if (f.g.b.yf0.fd.e_2.w(propertyValue, Integer.class))
			{
				f.g.b.yf0.fd.e_2.y(propertyValue);
				final int intValue = (Integer)propertyValue;

				long prop = out.K(str);
				final f.g.b.yf0.kd.l_2 tryPropId = new f.g.b.yf0.kd.l_2(intValue);
				out.a_4.i.a.S1(prop, tryPropId);
				out.a_4.i.c.b.S1(prop, str);
			}
			else if (f.g.b.yf0.fd.e_2.w(propertyValue, f.g.b.nk0.a.u0.class))
			{
				f.g.b.yf0.fd.e_2.y(propertyValue);
				// The date passes through N0() twice, once on the property and once when building
				// the value.
				final f.g.b.nk0.a.u0 dateValue = ((f.g.b.nk0.a.u0)propertyValue).N0();

				long prop = out.K(str);
				final f.g.b.yf0.kd.l_2 tryPropId = new f.g.b.yf0.kd.l_2(dateValue.N0());
				out.a_4.i.a.S1(prop, tryPropId);
				out.a_4.i.c.b.S1(prop, str);
			}
			else if (f.g.b.yf0.fd.e_2.w(propertyValue, Float.class))
			{
				f.g.b.yf0.fd.e_2.y(propertyValue);

				final float floatValue = (Float)propertyValue;

				long prop = out.K(str);
				final f.g.b.yf0.kd.l_2 tryPropId = new f.g.b.yf0.kd.l_2((float)floatValue);
				out.a_4.i.a.S1(prop, tryPropId);
				out.a_4.i.c.b.S1(prop, str);
			}
			else if (f.g.b.yf0.fd.e_2.w(propertyValue, Double.class))
			{
				f.g.b.yf0.fd.e_2.y(propertyValue);

				final double doubleValue = (Double)propertyValue;

				long prop = out.K(str);
				final f.g.b.yf0.kd.l_2 tryPropId = new f.g.b.yf0.kd.l_2((double)doubleValue);
				out.a_4.i.a.S1(prop, tryPropId);
				out.a_4.i.c.b.S1(prop, str);
			}
			else
			{
				String value = propertyValue.toString();

				long prop = out.K(str);
				final f.g.b.yf0.kd.l_2 tryPropId = new f.g.b.yf0.kd.l_2((String)value, (boolean)true);
				out.a_4.i.a.S1(prop, tryPropId);
				out.a_4.i.c.b.S1(prop, str);
			}
		}

	}

	/**
	 * Writes a String Record to a writer.
	 *
	 * @param writer   The writer to write with.
	 * @param value    The value to write to the file.
	 * @param position The integer written after the string.
	 */
	public final void writeStringRecord(f.g.b.yf0.s3.o_2 writer, String value, int position)
	{
		// The record is four ints around the string: 0x1E, the char count plus one, the encoded
		// text with a 0 byte, then 3 and the position value. In save, position carries each
		// heading's item count.
		writer.m((int) 0x1EL);
		writer.m((int) (value.length() + 1 & 0xFFFFFFFFL)); // null terminated
		writer.i(f.g.b.yf0.p5.f_2.j().V(value));
		writer.f((byte)0);
		writer.m((int) 3L);
		writer.m(position);
	}

	/**
	 * Shared by every writer. save and writeSummaryInformation read property 18 from it, and
	 * writeSummaryInformation writes its bytes into the summary stream.
	 */
	public static final f.g.b.yf0.kd.s0 summaryInfo;

	/**
	 * Runs once when the class loads. The values for properties 10, 12 and 13 come from u0.p0() at
	 * that moment, so they stay the same for every save in the process.
	 */
	static
	{


		f.g.b.yf0.kd.s0 inst = new f.g.b.yf0.kd.s0();

		inst.a.a7(0L);


		inst.a.S1(1L, new f.g.b.yf0.kd.l_2((short)1251));

		inst.a.S1(2L, new f.g.b.yf0.kd.l_2("Slide 1", false));

		inst.a.S1(4L, new f.g.b.yf0.kd.l_2("Aspose.Slides", false));

		inst.a.S1(8L, new f.g.b.yf0.kd.l_2("Aspose.Slides", false));

		inst.a.S1(9L, new f.g.b.yf0.kd.l_2("1", false));

		inst.a.S1(10L, new f.g.b.yf0.kd.l_2(f.g.b.nk0.a.u0.p0().N0()));

		inst.a.S1(12L, new f.g.b.yf0.kd.l_2(f.g.b.nk0.a.u0.p0().N0()));

		inst.a.S1(13L, new f.g.b.yf0.kd.l_2(f.g.b.nk0.a.u0.p0().N0()));

		inst.a.S1(15L, new f.g.b.yf0.kd.l_2(0));

		inst.a.S1(18L, new f.g.b.yf0.kd.l_2("Aspose.Slides Library", false));

		summaryInfo = inst;
	}

	/**
	 * Class id given to the output container in save.
	 */
	public static final f.g.b.nk0.a.l0 docClassId = new f.g.b.nk0.a.l0("{64818d11-4f9b-11cf-86ea-00aa00b929e8}");


	/**
	 * Returns whether the current project and its modules match the originally loaded ones.
	 */
	public final boolean hasMatchingModules()
	{
		// Returns false when N.x or J3 is null, when o0.w0 rejects the two c() values, or when the
		// module counts differ. It then compares modules in pairs by index.
		f.g.b.kk pres = context.a;
		f.g.b.ao ext = pres.N.x;
		if (ext == null) return false;

		f.g.b.ao original = (f.g.b.ao) pres.J3;
		if (original == null || !f.g.b.nk0.a.o0.w0(original.c(), ext.c()) ||
				original.b.a.b !=  ext.b.a.b)
			return false;

		for (int i = 0; i < ext.b.a.b; i++)
		{
			f.g.b.yn extModule = (f.g.b.yn) (f.g.b.cg) ext.b.a.n(i);
			f.g.b.yn originalModule = (f.g.b.yn) (f.g.b.cg) original.b.a.n(i);
			// A null module throws instead of counting as a mismatch: NullPointerException on the
			// N.x side, ArgumentNullException on the J3 side.
			if (extModule == null)
				throw new NullPointerException();
			if (originalModule == null)
				throw new ArgumentNullException("module");
			// The first pair whose a values, or whose b.c values, are rejected by o0.w0 returns
			// false. Only when all pairs pass does the method return true.
			if (!f.g.b.nk0.a.o0.w0(extModule.a, originalModule.a)
					|| !f.g.b.nk0.a.o0.w0(extModule.b.c, originalModule.b.c))
				return false;
		}
		return true;
	}

}
