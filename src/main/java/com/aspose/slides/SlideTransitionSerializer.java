/*
 * Converts a slide transition object into a tree of transition nodes and back. writeTransition
 * always fills a default branch and adds at most one extra branch, picked in priority order:
 * morph, then preset, then extended. readTransition picks the single newest recognized branch and
 * rebuilds the transition from it. Both directions turn numeric type codes into effect element
 * names, using a shared name table whose positions drive the read switch. Per-effect settings go
 * through mapper classes: readFromTransition is called when writing and applyToTransition when
 * reading. Speed is stored in reverse order.
 */
package com.aspose.slides;

import app.media.chunks.NameTable2;
import com.aspose.slides.internal.diagnostics.Assert;
import com.aspose.slides.internal.timing.CornerDirectionNode;
import com.aspose.slides.internal.timing.EffectNode;
import com.aspose.slides.internal.timing.EightDirectionNode;
import com.aspose.slides.internal.timing.FlyThroughNode;
import com.aspose.slides.internal.timing.GlitterNode;
import com.aspose.slides.internal.timing.LeftRightNode;
import com.aspose.slides.internal.timing.MorphNode;
import com.aspose.slides.internal.timing.OptionalBlackNode;
import com.aspose.slides.internal.timing.OrientationNode;
import com.aspose.slides.internal.timing.PrismNode;
import com.aspose.slides.internal.timing.PrstTransNode;
import com.aspose.slides.internal.timing.RevealNode;
import com.aspose.slides.internal.timing.RippleNode;
import com.aspose.slides.internal.timing.ShredNode;
import com.aspose.slides.internal.timing.SideDirectionNode;
import com.aspose.slides.internal.timing.SlideNode;
import com.aspose.slides.internal.timing.SoundNode;
import com.aspose.slides.internal.timing.SplitEffectNode;
import com.aspose.slides.internal.timing.TransitionBranches;
import com.aspose.slides.internal.timing.TransitionNode;
import com.aspose.slides.internal.timing.WheelNode;
import com.aspose.slides.internal.timing.ZoomNode;
import com.aspose.slides.internal.xml.Namespaces;

/**
 * Holds no state beyond the static name table, and every method is static, so calls need no
 * instance or set-up order.
 */
class SlideTransitionSerializer
{
	/**
	 * The position of each name is its case label in readTransition's switches, so inserting or
	 * reordering names shifts every later case. Entries 0 to 41 are effect element names, and the
	 * last two, at 42 and 43, are the sound element names read from the sound children.
	 */
	private static final NameTable2 transitionNames = new NameTable2(
		"blinds", "checker", "circle", "comb", "cover", "cut", "diamond", "dissolve", "fade", "newsflash", "plus",
		"pull", "push", "random", "randomBar", "split", "strips", "wedge", "wheel", "wipe", "zoom", "vortex", "switch",
		"flip", "ripple", "honeycomb", "prism", "doors", "window", "ferris", "gallery", "conveyor", "pan", "glitter",
		"warp", "flythrough", "flash", "shred", "reveal", "wheelReverse", "prstTrans", "morph",
		"stSnd",
		"endSnd"
	);

	/**
	 * Fills the start-sound element of one branch's slide node from the transition's sound
	 * settings. writeTransition calls it once per branch, so each branch carries its own copy.
	 */
	private static void writeSound(ISlideShowTransition transition, SlideNode slideNode, MathRenderContext context)
	{
		// Requests the "stSnd" child of the slide node and treats its node as a SoundNode; the
		// cast fails if that child holds another node type.
		SoundNode sndNode = (SoundNode)slideNode.getChildren().getChild("stSnd").getNode();
		sndNode.setLoop(transition.getSoundLoop());
		// The display name is written only when a sound object exists; loop and built-in flags are
		// written regardless.
		if (transition.getSound() != null)
		{
			sndNode.getAttributes().setName(transition.getSoundName());
		}
		sndNode.getAttributes().setBuiltIn(transition.getSoundIsBuiltIn());
		// Looks up the relationship stored under the sound's part name and writes its id, so the
		// context must already hold a relationship for that part before this runs.
		sndNode.getAttributes().setRelationshipId(context.getRelationships().get(context.getSoundPartName(transition.getSound())).getId());
	}


	/**
	 * Writes every transition property into the branches taken from the holder: effect, speed,
	 * click and timed advance, sound, duration and progress. Each property goes to the one active
	 * extra branch, if any, and to the default branch, except duration, which only the extra
	 * branch keeps.
	 */
	public static void writeTransition(ISlideShowTransition transition, TransitionBranches.Holder transitionBranches, MathRenderContext context)
	{
		TransitionBranches branches = transitionBranches.get();
		TransitionNode morphTransfer = null;
		TransitionNode prstTransfer = null;
		TransitionNode transfer2 = null;
		// These three checks pick which extra branch is created; hasExtendedEffect returns false
		// for morph and preset types, so at most one of the three flags leads to a branch.
		boolean isMorph = isMorphTransition(transition);
		boolean isPrst = isPrstTransition(transition);
		boolean hasExtEffect = hasExtendedEffect(transition);

		// The if/else chain makes morph win over preset and preset over extended, so at most one
		// of morphTransfer, prstTransfer and transfer2 becomes non-null for the rest of the
		// method.
		if (isMorph)
		{
			morphTransfer = branches.morphHolder.get();
		}
		else if (isPrst)
		{
			prstTransfer = branches.prstHolder.get();
		}
		else if (hasExtEffect)
		{
			transfer2 = branches.extHolder.get();
		}

		// The default branch is fetched unconditionally and receives output in every step below,
		// even when an extra branch also exists.
		TransitionNode transfer1 = branches.defaultHolder.get();

		//Effects
		switch (transition.getType())
		{
			// Type 0 adds no effect element, but speed, advance, sound, duration and progress
			// below are still written.
			case 0: // no transition
				break;
			case 1: // blinds
				// For types 1 to 21, transfer2 is non-null only when hasExtendedEffect saw a
				// duration other than null or "1000"; the same effect then goes into both
				// branches.
				if (transfer2 != null)
				{
					OrientationMapper.readFromTransition(((IOrientationTransition)transition.getValue()), (OrientationNode)transfer2.getEffects()
							.getChild("blinds").getNode());
				}
				OrientationMapper.readFromTransition(((IOrientationTransition)transition.getValue()), (OrientationNode)transfer1.getEffects()
						.getChild("blinds").getNode());
				break;
			case 2: // checker
				if (transfer2 != null)
				{
					OrientationMapper.readFromTransition(((IOrientationTransition)transition.getValue()), (OrientationNode)transfer2.getEffects()
							.getChild("checker").getNode());
				}
				OrientationMapper.readFromTransition(((IOrientationTransition)transition.getValue()), (OrientationNode)transfer1.getEffects()
						.getChild("checker").getNode());
				break;
			case 3: // circle
				// Circle has no settings, so only the named child is requested and nothing is
				// mapped onto it.
				if (transfer2 != null)
				{
					transfer2.getEffects().getChild("circle");
				}
				transfer1.getEffects().getChild("circle");
				break;
			case 4: // comb
				if (transfer2 != null)
				{
					OrientationMapper.readFromTransition(((IOrientationTransition)transition.getValue()), (OrientationNode)transfer2.getEffects()
							.getChild("comb").getNode());
				}
				OrientationMapper.readFromTransition(((IOrientationTransition)transition.getValue()), (OrientationNode)transfer1.getEffects()
						.getChild("comb").getNode());
				break;
			case 5: // cover
			{
				if (transfer2 != null)
				{
					EightDirectionNode eightDirectionNode = (EightDirectionNode)transfer2.getEffects()
							.getChild("cover").getNode();
					EightDirectionMapper.readFromTransition((IEightDirectionTransition)transition.getValue(), eightDirectionNode);
				}
				EightDirectionNode eightDirectionNode = (EightDirectionNode)transfer1.getEffects()
						.getChild("cover").getNode();
				EightDirectionMapper.readFromTransition((IEightDirectionTransition)transition.getValue(), eightDirectionNode);
				break;
			}
			case 6: // cut
			{
				if (transfer2 != null)
				{
					OptionalBlackNode optionalBlackNode = (OptionalBlackNode)transfer2.getEffects().getChild("cut").getNode();
					OptionalBlackMapper.readFromTransition((IOptionalBlackTransition)transition.getValue(), optionalBlackNode);
				}
				OptionalBlackNode optionalBlackNode = (OptionalBlackNode)transfer1.getEffects().getChild("cut").getNode();
				OptionalBlackMapper.readFromTransition((IOptionalBlackTransition)transition.getValue(), optionalBlackNode);
				break;
			}
			case 7: // diamond
				if (transfer2 != null)
				{
					transfer2.getEffects().getChild("diamond");
				}
				transfer1.getEffects().getChild("diamond");
				break;
			case 8: // dissolve
				if (transfer2 != null)
				{
					transfer2.getEffects().getChild("dissolve");
				}
				transfer1.getEffects().getChild("dissolve");
				break;
			case 9: // fade
			{
				if (transfer2 != null)
				{
					OptionalBlackNode optionalBlackNode = (OptionalBlackNode)transfer2.getEffects().getChild("fade").getNode();
					OptionalBlackMapper.readFromTransition((IOptionalBlackTransition)transition.getValue(), optionalBlackNode);
				}
				OptionalBlackNode optionalBlackNode = (OptionalBlackNode)transfer1.getEffects().getChild("fade").getNode();
				OptionalBlackMapper.readFromTransition((IOptionalBlackTransition)transition.getValue(), optionalBlackNode);
				break;
			}
			case 10: // newsflash
				if (transfer2 != null)
				{
					transfer2.getEffects().getChild("newsflash");
				}
				transfer1.getEffects().getChild("newsflash");
				break;
			case 11: // plus
				if (transfer2 != null)
				{
					transfer2.getEffects().getChild("plus");
				}
				transfer1.getEffects().getChild("plus");
				break;
			case 12: // pull
			{
				if (transfer2 != null)
				{
					EightDirectionNode eightDirectionNode = (EightDirectionNode)transfer2.getEffects().getChild("pull").getNode();
					EightDirectionMapper.readFromTransition((IEightDirectionTransition)transition.getValue(), eightDirectionNode);
				}
				EightDirectionNode eightDirectionNode = (EightDirectionNode)transfer1.getEffects().getChild("pull").getNode();
				EightDirectionMapper.readFromTransition((IEightDirectionTransition)transition.getValue(), eightDirectionNode);
				break;
			}
			case 13: // push
			{
				if (transfer2 != null)
				{
					SideDirectionNode sideDirectionNode = (SideDirectionNode)transfer2.getEffects().getChild("push").getNode();
					SideDirectionMapper.readFromTransition((ISideDirectionTransition)transition.getValue(), sideDirectionNode);
				}
				SideDirectionNode sideDirectionNode = (SideDirectionNode)transfer1.getEffects().getChild("push").getNode();
				SideDirectionMapper.readFromTransition((ISideDirectionTransition)transition.getValue(), sideDirectionNode);
				break;
			}
			case 14: // random
				if (transfer2 != null)
				{
					transfer2.getEffects().getChild("random");
				}
				transfer1.getEffects().getChild("random");
				break;
			case 15: // randomBar
				if (transfer2 != null)
				{
					OrientationMapper.readFromTransition(((IOrientationTransition)transition.getValue()), (OrientationNode)transfer2.getEffects()
							.getChild("randomBar").getNode());
				}
				OrientationMapper.readFromTransition(((IOrientationTransition)transition.getValue()), (OrientationNode)transfer1.getEffects()
						.getChild("randomBar").getNode());
				break;
			case 16: // split
			{
				if (transfer2 != null)
				{
					SplitEffectNode splitEffectNode = (SplitEffectNode)transfer2.getEffects().getChild("split").getNode();
					SplitMapper.readFromTransition((ISplitTransition)transition.getValue(), splitEffectNode);
				}
				SplitEffectNode splitEffectNode = (SplitEffectNode)transfer1.getEffects().getChild("split").getNode();
				SplitMapper.readFromTransition((ISplitTransition)transition.getValue(), splitEffectNode);
				break;
			}
			case 17: // strips
			{
				if (transfer2 != null)
				{
					CornerDirectionNode cornerDirectionNode = (CornerDirectionNode)transfer2.getEffects().getChild("strips").getNode();
					CornerDirectionMapper.readFromTransition((ICornerDirectionTransition)transition.getValue(), cornerDirectionNode);
				}
				CornerDirectionNode cornerDirectionNode = (CornerDirectionNode)transfer1.getEffects().getChild("strips").getNode();
				CornerDirectionMapper.readFromTransition((ICornerDirectionTransition)transition.getValue(), cornerDirectionNode);
				break;
			}
			case 18: // wedge
				if (transfer2 != null)
				{
					transfer2.getEffects().getChild("wedge");
				}
				transfer1.getEffects().getChild("wedge");
				break;
			case 19: // wheel
			{
				if (transfer2 != null)
				{
					WheelNode wheelNode = (WheelNode)transfer2.getEffects().getChild("wheel").getNode();
					WheelMapper.readFromTransition((IWheelTransition)transition.getValue(), wheelNode);
				}
				WheelNode wheelNode = (WheelNode)transfer1.getEffects().getChild("wheel").getNode();
				WheelMapper.readFromTransition((IWheelTransition)transition.getValue(), wheelNode);
				break;
			}
			case 20: // wipe
			{
				if (transfer2 != null)
				{
					SideDirectionNode sideDirectionNode = (SideDirectionNode)transfer2.getEffects().getChild("wipe").getNode();
					SideDirectionMapper.readFromTransition((ISideDirectionTransition)transition.getValue(), sideDirectionNode);
				}
				SideDirectionNode sideDirectionNode = (SideDirectionNode)transfer1.getEffects().getChild("wipe").getNode();
				SideDirectionMapper.readFromTransition((ISideDirectionTransition)transition.getValue(), sideDirectionNode);
				break;
			}
			case 21: // zoom
			{
				if (transfer2 != null)
				{
					ZoomNode zoomNode = (ZoomNode)transfer2.getEffects().getChild("zoom").getNode();
					InOutMapper.readFromTransition((IInOutTransition)transition.getValue(), zoomNode);
				}
				ZoomNode zoomNode = (ZoomNode)transfer1.getEffects().getChild("zoom").getNode();
				InOutMapper.readFromTransition((IInOutTransition)transition.getValue(), zoomNode);
				break;
			}

			//Extensions: the effect goes to its own branch, the default branch gets a plain fade
			case 22: // vortex
			{
				// transfer2 is used here without a null check because hasExtendedEffect returns
				// true for every type from 22 to 43, so the extended branch was requested.
				SideDirectionNode sideDirectionNode = (SideDirectionNode)transfer2.getEffects().getChild
						("vortex").getNode();
				SideDirectionMapper.readFromTransition((ISideDirectionTransition)transition.getValue(), sideDirectionNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 23: // switch
			{
				LeftRightNode leftRightNode =
					(LeftRightNode)transfer2.getEffects().getChild("switch").getNode();
				LeftRightMapper.readFromTransition((ILeftRightDirectionTransition)transition.getValue(), leftRightNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 24: // flip
			{
				LeftRightNode leftRightNode = (LeftRightNode)transfer2.getEffects().getChild("flip").getNode();
				LeftRightMapper.readFromTransition((ILeftRightDirectionTransition)transition.getValue(), leftRightNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 25: // ripple
			{
				RippleNode rippleNode = (RippleNode)transfer2.getEffects().getChild("ripple").getNode();
				RippleMapper.readFromTransition((IRippleTransition)transition.getValue(), rippleNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 26: // honeycomb
				transfer2.getEffects().getChild("honeycomb");
				transfer1.getEffects().getChild("fade");
				break;
			// Types 27 to 30 all produce one "prism" element. The mapper receives the whole
			// transition rather than its value object, so the difference between these four types
			// reaches the node only through that mapper.
			case 27:
			case 28:
			case 29:
			case 30: // prism
				PrismMapper.readFromTransition(transition, (PrismNode)transfer2.getEffects().getChild("prism").getNode());
				transfer1.getEffects().getChild("fade");
				break;
			case 31: // doors
			{
				OrientationNode orientationNode = (OrientationNode)transfer2.getEffects().getChild("doors").getNode();
				OrientationMapper.readFromTransition((IOrientationTransition)transition.getValue(), orientationNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 32: // window
			{
				OrientationNode orientationNode = (OrientationNode)transfer2.getEffects().getChild("window").getNode();
				OrientationMapper.readFromTransition((IOrientationTransition)transition.getValue(), orientationNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 33: // ferris
			{
				LeftRightNode leftRightNode = (LeftRightNode)transfer2.getEffects().getChild("ferris").getNode();
				LeftRightMapper.readFromTransition((ILeftRightDirectionTransition)transition.getValue(), leftRightNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 34: // gallery
			{
				LeftRightNode leftRightNode = (LeftRightNode)transfer2.getEffects().getChild("gallery").getNode();
				LeftRightMapper.readFromTransition((ILeftRightDirectionTransition)transition.getValue(), leftRightNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 35: // conveyor
			{
				LeftRightNode leftRightNode = (LeftRightNode)transfer2.getEffects().getChild("conveyor").getNode();
				LeftRightMapper.readFromTransition((ILeftRightDirectionTransition)transition.getValue(), leftRightNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 36: // pan
			{
				SideDirectionNode sideDirectionNode = (SideDirectionNode)transfer2.getEffects().getChild("pan").getNode();
				SideDirectionMapper.readFromTransition((ISideDirectionTransition)transition.getValue(), sideDirectionNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 37: // glitter
			{
				GlitterNode glitterNode =
					(GlitterNode)transfer2.getEffects().getChild("glitter").getNode();
				GlitterMapper.readFromTransition((IGlitterTransition)transition.getValue(), glitterNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 38: // warp
			{
				ZoomNode zoomNode = (ZoomNode)transfer2.getEffects().getChild("warp").getNode();
				InOutMapper.readFromTransition((IInOutTransition)transition.getValue(), zoomNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 39: // flythrough
			{
				FlyThroughNode flyThroughNode =
					(FlyThroughNode)transfer2.getEffects().getChild("flythrough").getNode();
				FlyThroughMapper.readFromTransition((IFlyThroughTransition)transition.getValue(), flyThroughNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 40: // flash
				transfer2.getEffects().getChild("flash");
				transfer1.getEffects().getChild("fade");
				break;
			case 41: // shred
			{
				ShredNode shredNode = (ShredNode)transfer2.getEffects().getChild("shred").getNode();
				ShredMapper.readFromTransition((IShredTransition)transition.getValue(), shredNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 42: // reveal
			{
				RevealNode revealNode = (RevealNode)transfer2.getEffects().getChild("reveal").getNode();
				RevealMapper.readFromTransition((IRevealTransition)transition.getValue(), revealNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			case 43: // wheelReverse
			{
				WheelNode wheelNode = (WheelNode)transfer2.getEffects()
						.getChild("wheelReverse").getNode();
				WheelMapper.readFromTransition((IWheelTransition)transition.getValue(), wheelNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			// Types 44 to 55 make isPrstTransition true, so prstTransfer was fetched and holds the
			// preset element while the default branch gets a plain fade.
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55: // prstTrans
				PrstTransMapper.readFromTransition(transition,
					(PrstTransNode)prstTransfer.getEffects().getChild("prstTrans").getNode());
				transfer1.getEffects().getChild("fade");
				break;
			case 56: // morph
			{
				// isMorph already forced morphHolder.get(); this assertion checks that the holder
				// actually returned a branch before it is used.
				Assert.isTrue(morphTransfer != null);
				MorphNode morphNode = (MorphNode)morphTransfer.getEffects().getChild("morph").getNode();
				MorphMapper.readFromTransition((IMorphTransition)transition.getValue(), morphNode);
				transfer1.getEffects().getChild("fade");
				break;
			}
			// Any type outside 0 to 56, such as a negative code, has no element and aborts the
			// write.
			default:
				throw new com.aspose.slides.exceptions.Exception();
		}

		// transition speed 0, 1, 2 is stored as 3, 2, 1
		switch (transition.getSpeed())
		{
			// A speed outside 0 to 2 matches no case, so no branch gets a speed and each keeps
			// whatever value it already had.
			case 0:
				if (morphTransfer != null)
				{
					morphTransfer.setSpeed(3);
				}
				else if (prstTransfer != null)
				{
					prstTransfer.setSpeed(3);
				}
				else if (transfer2 != null)
				{
					transfer2.setSpeed(3);
				}
				transfer1.setSpeed(3);
				break;
			case 1:
				if (morphTransfer != null)
				{
					morphTransfer.setSpeed(2);
				}
				else if (prstTransfer != null)
				{
					prstTransfer.setSpeed(2);
				}
				else if (transfer2 != null)
				{
					transfer2.setSpeed(2);
				}
				transfer1.setSpeed(2);
				break;
			case 2:
				if (morphTransfer != null)
				{
					morphTransfer.setSpeed(1);
				}
				else if (prstTransfer != null)
				{
					prstTransfer.setSpeed(1);
				}
				else if (transfer2 != null)
				{
					transfer2.setSpeed(1);
				}
				transfer1.setSpeed(1);
				break;
		}

		// The click-advance flag is copied as-is to the active extra branch and to the default
		// branch.
		if (morphTransfer != null)
		{
			morphTransfer.setAdvanceOnClick(transition.getAdvanceOnClick());
		}
		else if (prstTransfer != null)
		{
			prstTransfer.setAdvanceOnClick(transition.getAdvanceOnClick());
		}
		else if (transfer2 != null)
		{
			transfer2.setAdvanceOnClick(transition.getAdvanceOnClick());
		}
		transfer1.setAdvanceOnClick(transition.getAdvanceOnClick());

		// Only the low 32 bits are tested, so the timed advance is written only when they are
		// non-zero. For example, an advance time of 0 writes nothing and leaves both branches
		// untouched.
		if ((transition.getAdvanceAfterTime() & 0xFFFFFFFFL) != 0)
		{
			if (morphTransfer != null)
			{
				morphTransfer.setAdvanceAfterTime(
					transition.getAdvanceAfterTime());
			}
			else if (prstTransfer != null)
			{
				prstTransfer.setAdvanceAfterTime(
					transition.getAdvanceAfterTime());
			}
			else if (transfer2 != null)
			{
				transfer2.setAdvanceAfterTime(transition.getAdvanceAfterTime());
			}
			transfer1.setAdvanceAfterTime(transition.getAdvanceAfterTime());
		}

		// Mode 1 requests an end-sound element on each branch's slide node, mode 0 writes a start
		// sound, and any other mode writes no sound element.
		switch (transition.getSoundMode())
		{
			case 1: // stop previous sound
				if (morphTransfer != null)
				{
					morphTransfer.getSlideHolder().get().getChildren().getChild("endSnd");
				}
				else if (prstTransfer != null)
				{
					prstTransfer.getSlideHolder().get().getChildren().getChild("endSnd");
				}
				else if (transfer2 != null)
				{
					transfer2.getSlideHolder().get().getChildren().getChild("endSnd");
				}
				transfer1.getSlideHolder().get().getChildren().getChild("endSnd");
				break;
			case 0: // start sound
				// With mode 0 but no sound object, no start-sound element is written to any
				// branch.
				if (transition.getSound() != null)
				{
					if (morphTransfer != null)
					{
						writeSound(transition, morphTransfer.getSlideHolder().get(), context);
					}
					else if (prstTransfer != null)
					{
						writeSound(transition, prstTransfer.getSlideHolder().get(), context);
					}
					else if (transfer2 != null)
					{
						writeSound(transition, transfer2.getSlideHolder().get(), context);
					}
					writeSound(transition, transfer1.getSlideHolder().get(), context);
				}
				break;
		}

		// The cast requires the concrete SlideShowTransition; any other ISlideShowTransition
		// implementation throws ClassCastException here.
		TransitionTiming tr = ((SlideShowTransition)transition).getTiming();
		// Duration goes only to the extra branch. This is why hasExtendedEffect forces that branch
		// whenever the duration is not null or "1000", because otherwise the value would be lost.
		if (morphTransfer != null)
		{
			morphTransfer.setDuration(tr.getDuration());
		}
		else if (prstTransfer != null)
		{
			prstTransfer.setDuration(tr.getDuration());
		}
		else if (transfer2 != null)
		{
			transfer2.setDuration(tr.getDuration());
		}

		// The default branch always has its duration cleared, whatever the timing holds.
		transfer1.setDuration(null);

		// Unlike duration, the preset value is written to the extra branch and also to the default
		// branch.
		if (morphTransfer != null)
		{
			morphTransfer.getProgress().setValue(tr.getPresetValue());
		}
		else if (prstTransfer != null)
		{
			prstTransfer.getProgress().setValue(tr.getPresetValue());
		}
		else if (transfer2 != null)
		{
			transfer2.getProgress().setValue(tr.getPresetValue());
		}

		transfer1.getProgress().setValue(tr.getPresetValue());

	}

	/**
	 * Rebuilds the transition from one chosen branch: its effect element sets the type and
	 * settings, its first sound child sets the sound, and its own fields set timing, advance and
	 * speed. The audio container resolves sound relationship ids to part streams.
	 */
	public static void readTransition(ISlideShowTransition transition, TransitionBranches transitionBranches, AudioContainer resourceCache)
	{
		// A null branch set returns at once and leaves every property of the transition unchanged.
		if (transitionBranches == null) return;

		// Branches are tried from newest to oldest: branch2015(), then branch2012(), then
		// branch2010(). Each is used only if its namespace is in Namespaces.recognized and the
		// branch exists.
		TransitionNode transfer;
		//order by version
		if (Namespaces.recognized.contains("http://schemas.microsoft.com/office/powerpoint/2015/09/main")
			&& transitionBranches.branch2015() != null)
		{
			transfer = transitionBranches.branch2015();
		}
		else if (Namespaces.recognized.contains("http://schemas.microsoft.com/office/powerpoint/2012/main")
			&& transitionBranches.branch2012() != null)
		{
			transfer = transitionBranches.branch2012();
		}
		else if (Namespaces.recognized.contains("http://schemas.microsoft.com/office/powerpoint/2010/main")
			&& transitionBranches.branch2010() != null)
		{
			transfer = transitionBranches.branch2010();
		}
		else
		{
			// When no newer branch qualifies, the default branch is read, and it is assumed to be
			// non-null since it is dereferenced below.
			transfer = transitionBranches.branchDefault();
		}

		EffectNode effectNode = transfer.getEffectNode();
		// With no effect element, the type and effect settings are left as they were, and only
		// sound and timing are read.
		if (effectNode != null)
		{
			// The table position becomes the type code. Positions 0 to 25 map to type position+1,
			// so "zoom" at 20 becomes 21; positions 27 to 39 map to position+4 because types 27 to
			// 30 belong to prism, so "doors" at 27 becomes 31.
			switch (transitionNames.indexOf(effectNode.getName()))
			{
				case 0: // blinds
				{
					OrientationNode orientationNode = (OrientationNode)effectNode.getNode();
					transition.setType(1);
					OrientationMapper.applyToTransition((IOrientationTransition)transition.getValue(), orientationNode);
					break;
				}
				case 1: // checker
				{
					OrientationNode orientationNode = (OrientationNode)effectNode.getNode();
					transition.setType(2);
					OrientationMapper.applyToTransition((IOrientationTransition)transition.getValue(), orientationNode);
					break;
				}
				// Circle, like the other parameterless effects, only sets the type and reads no
				// node.
				case 2: // circle
					transition.setType(3);
					break;
				case 3: // comb
				{
					OrientationNode orientationNode = (OrientationNode)effectNode.getNode();
					transition.setType(4);
					OrientationMapper.applyToTransition((IOrientationTransition)transition.getValue(), orientationNode);
					break;
				}
				case 4: // cover
				{
					EightDirectionNode eightDirectionNode =
						(EightDirectionNode)effectNode.getNode();
					transition.setType(5);
					EightDirectionMapper.applyToTransition((IEightDirectionTransition)transition.getValue(), eightDirectionNode);
					break;
				}
				case 5: // cut
				{
					OptionalBlackNode optionalBlackNode = (OptionalBlackNode)effectNode.getNode();
					transition.setType(6);
					OptionalBlackMapper.applyToTransition((IOptionalBlackTransition)transition.getValue(), optionalBlackNode);
					break;
				}
				case 6: // diamond
					transition.setType(7);
					break;
				case 7: // dissolve
					transition.setType(8);
					break;
				case 8: // fade
				{
					OptionalBlackNode optionalBlackNode = (OptionalBlackNode)effectNode.getNode();
					transition.setType(9);
					OptionalBlackMapper.applyToTransition((IOptionalBlackTransition)transition.getValue(), optionalBlackNode);
					break;
				}
				case 9: // newsflash
					transition.setType(10);
					break;
				case 10: // plus
					transition.setType(11);
					break;
				case 11: // pull
				{
					EightDirectionNode eightDirectionNode = (EightDirectionNode)effectNode.getNode();
					transition.setType(12);
					EightDirectionMapper.applyToTransition((IEightDirectionTransition)transition.getValue(), eightDirectionNode);
					break;
				}
				case 12: // push
				{
					SideDirectionNode sideDirectionNode =
						(SideDirectionNode)effectNode.getNode();
					transition.setType(13);
					SideDirectionMapper.applyToTransition((ISideDirectionTransition)transition.getValue(), sideDirectionNode);
					break;
				}
				case 13: // random
					transition.setType(14);
					break;
				case 14: // randomBar
				{
					OrientationNode orientationNode = (OrientationNode)effectNode.getNode();
					transition.setType(15);
					OrientationMapper.applyToTransition((IOrientationTransition)transition.getValue(), orientationNode);
					break;
				}
				case 15: // split
				{
					SplitEffectNode splitEffectNode = (SplitEffectNode)effectNode.getNode();
					transition.setType(16);
					SplitMapper.applyToTransition((ISplitTransition)transition.getValue(), splitEffectNode);
					break;
				}
				case 16: // strips
				{
					CornerDirectionNode cornerDirectionNode =
						(CornerDirectionNode)effectNode.getNode();
					transition.setType(17);
					CornerDirectionMapper.applyToTransition((ICornerDirectionTransition)transition.getValue(), cornerDirectionNode);
					break;
				}
				case 17: // wedge
					transition.setType(18);
					break;
				case 18: // wheel
				{
					WheelNode wheelNode = (WheelNode)effectNode.getNode();
					transition.setType(19);
					WheelMapper.applyToTransition((IWheelTransition)transition.getValue(), wheelNode);
					break;
				}
				case 19: // wipe
				{
					SideDirectionNode sideDirectionNode = (SideDirectionNode)effectNode.getNode();
					transition.setType(20);
					SideDirectionMapper.applyToTransition((ISideDirectionTransition)transition.getValue(), sideDirectionNode);
					break;
				}
				case 20: // zoom
				{
					ZoomNode zoomNode = (ZoomNode)effectNode.getNode();
					transition.setType(21);
					InOutMapper.applyToTransition((IInOutTransition)transition.getValue(), zoomNode);
					break;
				}
				case 21: // vortex
				{
					SideDirectionNode sideDirectionNode = (SideDirectionNode)effectNode.getNode();
					transition.setType(22);
					SideDirectionMapper.applyToTransition((ISideDirectionTransition)transition.getValue(), sideDirectionNode);
					break;
				}
				case 22: // switch
				{
					LeftRightNode leftRightNode = (LeftRightNode)effectNode.getNode();
					transition.setType(23);
					LeftRightMapper.applyToTransition((ILeftRightDirectionTransition)transition.getValue(), leftRightNode);
					break;
				}
				case 23: // flip
				{
					LeftRightNode leftRightNode = (LeftRightNode)effectNode.getNode();
					transition.setType(24);
					LeftRightMapper.applyToTransition((ILeftRightDirectionTransition)transition.getValue(), leftRightNode);
					break;
				}
				case 24: // ripple
				{
					RippleNode rippleNode = (RippleNode)effectNode.getNode();
					transition.setType(25);
					RippleMapper.applyToTransition((IRippleTransition)transition.getValue(), rippleNode);
					break;
				}
				case 25: // honeycomb
					transition.setType(26);
					break;
				// Prism sets no type here; its mapper receives the whole transition and is left to
				// choose among the prism type codes.
				case 26: // prism
					PrismMapper.applyToTransition(transition, (PrismNode)effectNode.getNode());
					break;
				case 27: // doors
				{
					OrientationNode orientationNode = (OrientationNode)effectNode.getNode();
					transition.setType(31);
					OrientationMapper.applyToTransition((IOrientationTransition)transition.getValue(), orientationNode);
					break;
				}
				case 28: // window
				{
					OrientationNode orientationNode = (OrientationNode)effectNode.getNode();
					transition.setType(32);
					OrientationMapper.applyToTransition((IOrientationTransition)transition.getValue(), orientationNode);
					break;
				}
				case 29: // ferris
				{
					LeftRightNode leftRightNode = (LeftRightNode)effectNode.getNode();
					transition.setType(33);
					LeftRightMapper.applyToTransition((ILeftRightDirectionTransition)transition.getValue(), leftRightNode);
					break;
				}
				case 30: // gallery
				{
					LeftRightNode leftRightNode = (LeftRightNode)effectNode.getNode();
					transition.setType(34);
					LeftRightMapper.applyToTransition((ILeftRightDirectionTransition)transition.getValue(), leftRightNode);
					break;
				}
				case 31: // conveyor
				{
					LeftRightNode leftRightNode = (LeftRightNode)effectNode.getNode();
					transition.setType(35);
					LeftRightMapper.applyToTransition((ILeftRightDirectionTransition)transition.getValue(), leftRightNode);
					break;
				}
				case 32: // pan
				{
					SideDirectionNode sideDirectionNode = (SideDirectionNode)effectNode.getNode();
					transition.setType(36);
					SideDirectionMapper.applyToTransition((ISideDirectionTransition)transition.getValue(), sideDirectionNode);
					break;
				}
				case 33: // glitter
				{
					GlitterNode glitterNode = (GlitterNode)effectNode.getNode();
					transition.setType(37);
					GlitterMapper.applyToTransition((IGlitterTransition)transition.getValue(), glitterNode);
					break;
				}
				case 34: // warp
				{
					ZoomNode zoomNode = (ZoomNode)effectNode.getNode();
					transition.setType(38);
					InOutMapper.applyToTransition((IInOutTransition)transition.getValue(), zoomNode);
					break;
				}
				case 35: // flythrough
				{
					FlyThroughNode flyThroughNode = (FlyThroughNode)effectNode.getNode();
					transition.setType(39);
					FlyThroughMapper.applyToTransition((IFlyThroughTransition)transition.getValue(), flyThroughNode);
					break;
				}
				case 36: // flash
					transition.setType(40);
					break;
				case 37: // shred
				{
					ShredNode shredNode = (ShredNode)effectNode.getNode();
					transition.setType(41);
					ShredMapper.applyToTransition((IShredTransition)transition.getValue(), shredNode);
					break;
				}
				case 38: // reveal
				{
					RevealNode revealNode = (RevealNode)effectNode.getNode();
					transition.setType(42);
					RevealMapper.applyToTransition((IRevealTransition)transition.getValue(), revealNode);
					break;
				}
				case 39: // wheelReverse
				{
					WheelNode wheelNode = (WheelNode)effectNode.getNode();
					transition.setType(43);
					WheelMapper.applyToTransition((IWheelTransition)transition.getValue(), wheelNode);
					break;
				}
				// The preset mapper also receives the whole transition, so the type code from 44
				// to 55 is set inside it rather than here.
				case 40: // prstTrans
					PrstTransMapper.applyToTransition(transition, (PrstTransNode)effectNode.getNode());
					break;
				// Morph breaks the position pattern: name position 41 maps to type 56, the code
				// isMorphTransition checks.
				case 41: // morph
				{
					MorphNode morphNode = (MorphNode)effectNode.getNode();
					transition.setType(56);
					MorphMapper.applyToTransition((IMorphTransition)transition.getValue(), morphNode);
					break;
				}
				// Any other name, including the two sound names at positions 42 and 43, aborts the
				// read with the element name in the message.
				default:
					throw new com.aspose.slides.exceptions.Exception(app.text.StringUtils.concat("Unknown element \"",
						effectNode.getName(), "\""));
			}
		}

		// Only the first sound child is read; any later sound children are ignored.
		if (transfer.getSoundChildren() != null)
		{
			EffectNode effectNode1 = transfer.getSoundChildren().first();
			switch (transitionNames.indexOf(effectNode1.getName()))
			{
				case 42: // stSnd
					// The sound is loaded from the stream of the part found through the
					// relationship id, so that id must resolve in the container's parts.
					SoundNode sndNode = (SoundNode)effectNode1.getNode();
					transition.setSoundMode(0);
					transition.setSoundLoop(sndNode.getLoop());
					transition.setSoundIsBuiltIn(sndNode.getAttributes().isBuiltIn());
					transition.setSound(resourceCache.loadSound(resourceCache.getParts().getPart(sndNode.getAttributes().getRelationshipId()).getStream()));
					// The name is copied only when loading produced a sound, mirroring writeSound,
					// which also writes the name only when a sound exists.
					if (transition.getSound() != null)
					{
						transition.setSoundName(sndNode.getAttributes().getName());
					}
					break;
				case 43: // endSnd
					transition.setSoundMode(1);
					break;

				default:
					throw new com.aspose.slides.exceptions.Exception(app.text.StringUtils.concat("Unknown element \"",
						effectNode1.getName(), "\""));
			}
		}
		// Like the writer, this assumes the concrete SlideShowTransition so that its timing object
		// can receive duration and preset id.
		TransitionTiming tr = ((SlideShowTransition)transition).getTiming();
		tr.setDuration(transfer.getDuration());
		tr.setPresetId(transfer.getPresetId());
		transition.setAdvanceOnClick(transfer.getAdvanceOnClick());
		// A raw value of 0xFFFFFFFF is read as 0, meaning no timed advance; any other raw value,
		// such as 5000, is passed through unchanged.
		transition.setAdvanceAfterTime(
			(transfer.getAdvanceAfterTimeRaw() == 0xFFFFFFFFL
				? 0L
				: transfer.getAdvanceAfterTimeRaw()));
		// stored speed 1 and 2 map back to 2 and 1, anything else to 0
		switch (transfer.getSpeed())
		{
			case 1: transition.setSpeed(2); break;
			case 2:
				transition.setSpeed(
					1);
				break;
			// Stored speed 3, which the writer produces for speed 0, lands here and becomes 0
			// again, as does any unexpected stored value.
			default:
				transition.setSpeed(0);
				break;
		}
	}

	/**
	 * Decides whether writeTransition needs the extended branch: never for morph or preset types,
	 * and otherwise when the type is 22 to 43 or the duration is non-default.
	 */
	private static boolean hasExtendedEffect(ISlideShowTransition transition)
	{
		boolean hasExtendedEffects;
		boolean isPrstTransition = isPrstTransition(transition);
		boolean isMorphTransition = isMorphTransition(transition);
		if (!isPrstTransition && !isMorphTransition)
		{
			hasExtendedEffects = false;
			// Types 22 to 43 are the effects whose element is written only into the extended
			// branch, so they always require it.
			switch (transition.getType())
			{
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
				case 43:
					hasExtendedEffects = true;
					break;
			}

			TransitionTiming timing = ((SlideShowTransition)transition).getTiming();
			// A null duration or exactly "1000" counts as the default. For example, a fade (type
			// 9) with duration "2000" returns true, so writeTransition creates the extended branch
			// to carry that duration.
			boolean hasNonDefaultDuration =
				timing.getDuration() != null && !"1000".equals(timing.getDuration());
			if (hasExtendedEffects || hasNonDefaultDuration)
			{
				hasExtendedEffects = true;
			}
		}
		else
		{
			hasExtendedEffects = false;
		}
		return hasExtendedEffects;
	}

	/**
	 * Only code 56 counts as morph, and it takes priority over every other extra branch in
	 * writeTransition.
	 */
	private static boolean isMorphTransition(ISlideShowTransition transition)
	{
		return transition.getType() == 56; //morph
	}

	/**
	 * Codes 44 to 55 are the preset range. writeTransition writes these to the preset branch and
	 * reads them back through the preset mapper.
	 */
	private static boolean isPrstTransition(ISlideShowTransition transition)
	{
		switch (transition.getType())
		{
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
				return true;
		}
		return false;
	}
}
