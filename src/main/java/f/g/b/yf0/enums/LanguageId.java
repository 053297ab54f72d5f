/*
 * Registers more than two hundred language names against numeric identifiers. All of them are put
 * inside the instance initializer of one anonymous PlainEnumInfo subclass, so every entry is in
 * place before register receives the object. Each value splits into a high part, value >> 10, and
 * a low part, value & 0x3ff. Blank lines separate runs that share a high part. Many names with the
 * same prefix reuse one low part across runs, as the Ar entries do with 0x01 at 0x401, 0x801 and
 * 0xc01.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class LanguageId extends EnumBase
{
	static
	{
		// Short is the declared value type. Every value here lies between 0 and 0x7c04 (31748),
		// below Short.MAX_VALUE of 32767, so none turns negative as a signed 16-bit number.
		register(new PlainEnumInfo(LanguageId.class, Short.class)
		{
			{
				// Entries run in ascending value order through the whole block, and each put is
				// followed by names = null; keep both when inserting an identifier.
				nameValues.put("LangNeutral", 0L);
				names = null;
				// 0x4 has high part 0 and low part 0x04, the same low part that 0x404, 0x804,
				// 0xc04, 0x1004, 0x1404 and 0x7c04 carry further down.
				nameValues.put("Zh_CHS", 0x4L);
				names = null;

				// 0x7f is 127 and still has high part 0, but it stands alone between blank lines
				// rather than with 0 and 0x4.
				nameValues.put("LangInvariant", 0x7fL);
				names = null;

				// High part 1 starts here: 0x400 >> 10 = 1 and 0x400 & 0x3ff = 0. The entries at
				// 0x800, 0xc00, 0x1000 and 0x1400 likewise have a zero low part.
				nameValues.put("LangNeutralUserDefault", 0x400L);
				names = null;
				// Low parts count up from 0x01 while the high part stays 1; for example, 0x409
				// splits into 1 and 0x09.
				nameValues.put("Ar_SA", 0x401L);
				names = null;
				nameValues.put("Bg_BG", 0x402L);
				names = null;
				nameValues.put("Ca_ES", 0x403L);
				names = null;
				nameValues.put("Zh_CHT", 0x404L);
				names = null;
				nameValues.put("Cs_CZ", 0x405L);
				names = null;
				nameValues.put("Da_DK", 0x406L);
				names = null;
				nameValues.put("De_DE", 0x407L);
				names = null;
				nameValues.put("El_GR", 0x408L);
				names = null;
				nameValues.put("En_US", 0x409L);
				names = null;
				nameValues.put("Es_Tradnl_ES", 0x40aL);
				names = null;
				nameValues.put("Fi_FI", 0x40bL);
				names = null;
				nameValues.put("Fr_FR", 0x40cL);
				names = null;
				nameValues.put("He_IL", 0x40dL);
				names = null;
				nameValues.put("Hu_HU", 0x40eL);
				names = null;
				nameValues.put("Is_IS", 0x40fL);
				names = null;
				nameValues.put("It_IT", 0x410L);
				names = null;
				nameValues.put("Ja_JA", 0x411L);
				names = null;
				nameValues.put("Ko_KR", 0x412L);
				names = null;
				nameValues.put("Nl_NL", 0x413L);
				names = null;
				nameValues.put("Nb_NO", 0x414L);
				names = null;
				nameValues.put("Pl_PL", 0x415L);
				names = null;
				nameValues.put("Pt_BR", 0x416L);
				names = null;
				nameValues.put("Rm_CH", 0x417L);
				names = null;
				nameValues.put("Ro_RO", 0x418L);
				names = null;
				nameValues.put("Ru_RU", 0x419L);
				names = null;
				nameValues.put("Hr_HR", 0x41aL);
				names = null;
				nameValues.put("Sk_SK", 0x41bL);
				names = null;
				nameValues.put("Sq_AL", 0x41cL);
				names = null;
				nameValues.put("Sv_SE", 0x41dL);
				names = null;
				nameValues.put("Th_TH", 0x41eL);
				names = null;
				nameValues.put("Tr_TR", 0x41fL);
				names = null;
				nameValues.put("Ur_PK", 0x420L);
				names = null;
				nameValues.put("Id_ID", 0x421L);
				names = null;
				nameValues.put("Uk_UA", 0x422L);
				names = null;
				nameValues.put("Be_BY", 0x423L);
				names = null;
				nameValues.put("Sl_SI", 0x424L);
				names = null;
				nameValues.put("Et_EE", 0x425L);
				names = null;
				nameValues.put("Lv_LV", 0x426L);
				names = null;
				nameValues.put("Lt_LT", 0x427L);
				names = null;
				nameValues.put("Tg_TJ", 0x428L);
				names = null;
				nameValues.put("Fa_IR", 0x429L);
				names = null;
				nameValues.put("Vi_VN", 0x42aL);
				names = null;
				nameValues.put("Hy_AM", 0x42bL);
				names = null;
				nameValues.put("Az_Latn_AZ", 0x42cL);
				names = null;
				nameValues.put("Eu_ES", 0x42dL);
				names = null;
				nameValues.put("Wen_DE", 0x42eL);
				names = null;
				nameValues.put("Mk_MK", 0x42fL);
				names = null;
				// Low parts skip some numbers: 0x430 is followed by 0x432 and then 0x434, and
				// later runs skip more.
				nameValues.put("St_ZA", 0x430L);
				names = null;
				nameValues.put("Tn_ZA", 0x432L);
				names = null;
				nameValues.put("Xh_ZA", 0x434L);
				names = null;
				nameValues.put("Zu_ZA", 0x435L);
				names = null;
				nameValues.put("Af_ZA", 0x436L);
				names = null;
				nameValues.put("Ka_GE", 0x437L);
				names = null;
				nameValues.put("Fa_FA", 0x438L);
				names = null;
				nameValues.put("Hi_IN", 0x439L);
				names = null;
				nameValues.put("Mt_MT", 0x43aL);
				names = null;
				nameValues.put("Se_NO", 0x43bL);
				names = null;
				nameValues.put("Ga_GB", 0x43cL);
				names = null;
				// 0x43d is skipped, so 0x43c is followed directly by 0x43e.
				nameValues.put("Ms_MY", 0x43eL);
				names = null;
				nameValues.put("Kk_KZ", 0x43fL);
				names = null;
				nameValues.put("Ky_KG", 0x440L);
				names = null;
				nameValues.put("Sw_KE", 0x441L);
				names = null;
				nameValues.put("Tk_TM", 0x442L);
				names = null;
				nameValues.put("Uz_Latn_UZ", 0x443L);
				names = null;
				nameValues.put("Tt_Ru", 0x444L);
				names = null;
				nameValues.put("Bn_IN", 0x445L);
				names = null;
				nameValues.put("Pa_IN", 0x446L);
				names = null;
				nameValues.put("Gu_IN", 0x447L);
				names = null;
				nameValues.put("Or_IN", 0x448L);
				names = null;
				nameValues.put("Ta_IN", 0x449L);
				names = null;
				nameValues.put("Te_IN", 0x44aL);
				names = null;
				nameValues.put("Kn_IN", 0x44bL);
				names = null;
				nameValues.put("Ml_IN", 0x44cL);
				names = null;
				nameValues.put("As_IN", 0x44dL);
				names = null;
				nameValues.put("Mr_IN", 0x44eL);
				names = null;
				nameValues.put("Sa_IN", 0x44fL);
				names = null;
				nameValues.put("Mn_MN", 0x450L);
				names = null;
				nameValues.put("Bo_CN", 0x451L);
				names = null;
				nameValues.put("Cy_GB", 0x452L);
				names = null;
				nameValues.put("Km_KH", 0x453L);
				names = null;
				nameValues.put("Lo_LA", 0x454L);
				names = null;
				nameValues.put("Gl_ES", 0x456L);
				names = null;
				nameValues.put("Kok_IN", 0x457L);
				names = null;
				nameValues.put("Sd_IN", 0x459L);
				names = null;
				nameValues.put("Syr_SY", 0x45aL);
				names = null;
				nameValues.put("Si_LK", 0x45bL);
				names = null;
				nameValues.put("Iu_Cans_CA", 0x45dL);
				names = null;
				nameValues.put("Am_ET", 0x45eL);
				names = null;
				nameValues.put("Ne_NP", 0x461L);
				names = null;
				nameValues.put("Fy_NL", 0x462L);
				names = null;
				nameValues.put("Ps_AF", 0x463L);
				names = null;
				nameValues.put("Fil_PH", 0x464L);
				names = null;
				nameValues.put("Div_MV", 0x465L);
				names = null;
				nameValues.put("Ha_Latn_NG", 0x468L);
				names = null;
				nameValues.put("Yo_NG", 0x46aL);
				names = null;
				nameValues.put("Quz_BO", 0x46bL);
				names = null;
				nameValues.put("Nzo_ZA", 0x46cL);
				names = null;
				nameValues.put("Ba_RU", 0x46dL);
				names = null;
				nameValues.put("Lb_LU", 0x46eL);
				names = null;
				nameValues.put("Kl_GL", 0x46fL);
				names = null;
				nameValues.put("Ig_NG", 0x470L);
				names = null;
				nameValues.put("So_SO", 0x477L);
				names = null;
				nameValues.put("Ii_CN", 0x478L);
				names = null;
				nameValues.put("Arn_CL", 0x47aL);
				names = null;
				nameValues.put("Moh_CA", 0x47cL);
				names = null;
				nameValues.put("Br_FR", 0x47eL);
				names = null;
				nameValues.put("Ug_CN", 0x480L);
				names = null;
				nameValues.put("Mi_NZ", 0x481L);
				names = null;
				nameValues.put("Oc_FR", 0x482L);
				names = null;
				nameValues.put("Co_FR", 0x483L);
				names = null;
				nameValues.put("Gsw_FR", 0x484L);
				names = null;
				nameValues.put("Sah_RU", 0x485L);
				names = null;
				nameValues.put("Qut_GT", 0x486L);
				names = null;
				nameValues.put("Rw_RW", 0x487L);
				names = null;
				nameValues.put("Wo_SN", 0x488L);
				names = null;
				// 0x48c closes the high-part-1 run; 0x48c & 0x3ff = 0x8c, the largest low part in
				// the block.
				nameValues.put("Gbz_AF", 0x48cL);
				names = null;

				// High part 2: 0x800 >> 10 = 2. Low parts reuse those of the run above, so 0x809
				// and 0x409 both end in 0x09.
				nameValues.put("LangNeutralSysDefault", 0x800L);
				names = null;
				nameValues.put("Ar_IQ", 0x801L);
				names = null;
				nameValues.put("Zh_CN", 0x804L);
				names = null;
				nameValues.put("De_CH", 0x807L);
				names = null;
				nameValues.put("En_GB", 0x809L);
				names = null;
				nameValues.put("Es_MX", 0x80aL);
				names = null;
				nameValues.put("Fr_BE", 0x80cL);
				names = null;
				nameValues.put("It_CH", 0x810L);
				names = null;
				// Ko_Johab_KR at 0x812 shares low part 0x12 with Ko_KR at 0x412.
				nameValues.put("Ko_Johab_KR", 0x812L);
				names = null;
				nameValues.put("Nl_BE", 0x813L);
				names = null;
				nameValues.put("Nn_NO", 0x814L);
				names = null;
				nameValues.put("Pt_PT", 0x816L);
				names = null;
				nameValues.put("Sr_Latn_SP", 0x81aL);
				names = null;
				nameValues.put("Sv_FI", 0x81dL);
				names = null;
				nameValues.put("Ur_IN", 0x820L);
				names = null;
				// 0x827 and 0x427 share low part 0x27, with high parts 2 and 1.
				nameValues.put("Lt_C_LT", 0x827L);
				names = null;
				nameValues.put("Az_Cyrl_AZ", 0x82cL);
				names = null;
				nameValues.put("Wee_DE", 0x82eL);
				names = null;
				nameValues.put("Se_SE", 0x83bL);
				names = null;
				nameValues.put("Ga_IE", 0x83cL);
				names = null;
				nameValues.put("Ms_BN", 0x83eL);
				names = null;
				nameValues.put("Uz_Cyrl_UZ", 0x843L);
				names = null;
				nameValues.put("Bn_BD", 0x845L);
				names = null;
				nameValues.put("Mn_Mong_CN", 0x850L);
				names = null;
				nameValues.put("Sd_PK", 0x859L);
				names = null;
				nameValues.put("Iu_Latn_CA", 0x85dL);
				names = null;
				nameValues.put("Tzm_Latn_DZ", 0x85fL);
				names = null;
				nameValues.put("Quz_EC", 0x86bL);
				names = null;

				// High part 3: 0xc00 >> 10 = 3, and 0xc09 lines up with 0x809 and 0x409 through
				// low part 0x09.
				nameValues.put("LangNeutralCustomDefault", 0xc00L);
				names = null;
				nameValues.put("Ar_EG", 0xc01L);
				names = null;
				nameValues.put("Zh_HK", 0xc04L);
				names = null;
				nameValues.put("De_AT", 0xc07L);
				names = null;
				nameValues.put("En_AU", 0xc09L);
				names = null;
				nameValues.put("Es_ES", 0xc0aL);
				names = null;
				nameValues.put("Fr_CA", 0xc0cL);
				names = null;
				// 0xc1a joins 0x81a and 0x41a, all with low part 0x1a, and 0x101a, 0x141a, 0x181a,
				// 0x1c1a and 0x201a continue that chain.
				nameValues.put("Sr_Cyrl_CS", 0xc1aL);
				names = null;
				nameValues.put("Se_FI", 0xc3bL);
				names = null;
				nameValues.put("Quz_PE", 0xc6bL);
				names = null;

				// High part 4: 0x1000 >> 10 = 4. From here on, each run holds nine or fewer
				// entries.
				nameValues.put("LangNeutralCustom", 0x1000L);
				names = null;
				nameValues.put("Ar_LY", 0x1001L);
				names = null;
				nameValues.put("Zh_SG", 0x1004L);
				names = null;
				nameValues.put("De_LU", 0x1007L);
				names = null;
				nameValues.put("En_CA", 0x1009L);
				names = null;
				nameValues.put("Es_GT", 0x100aL);
				names = null;
				nameValues.put("Fr_CH", 0x100cL);
				names = null;
				nameValues.put("Hr_BA", 0x101aL);
				names = null;
				// 0x103b, 0x143b, 0x183b, 0x1c3b, 0x203b and 0x243b all carry low part 0x3b, as
				// 0x43b, 0x83b and 0xc3b do.
				nameValues.put("Smj_NO", 0x103bL);
				names = null;

				// High part 5 is the last run opened by an entry whose low part is zero.
				nameValues.put("LangNeutralCustomDefaultMui", 0x1400L);
				names = null;
				nameValues.put("Ar_DZ", 0x1401L);
				names = null;
				nameValues.put("Zh_MO", 0x1404L);
				names = null;
				nameValues.put("De_LI", 0x1407L);
				names = null;
				nameValues.put("En_NZ", 0x1409L);
				names = null;
				nameValues.put("Es_CR", 0x140aL);
				names = null;
				nameValues.put("Fr_LU", 0x140cL);
				names = null;
				nameValues.put("Bs_Latn_BA", 0x141aL);
				names = null;
				nameValues.put("Smj_SE", 0x143bL);
				names = null;

				// From 0x1800 (high part 6) on, runs open with a nonzero low part; 0x1801 & 0x3ff
				// = 0x01.
				nameValues.put("Ar_MA", 0x1801L);
				names = null;
				nameValues.put("En_IE", 0x1809L);
				names = null;
				nameValues.put("Es_PA", 0x180aL);
				names = null;
				nameValues.put("Ar_MC", 0x180cL);
				names = null;
				nameValues.put("Sr_Latn_BA", 0x181aL);
				names = null;
				nameValues.put("Sma_NO", 0x183bL);
				names = null;

				nameValues.put("Ar_TN", 0x1c01L);
				names = null;
				nameValues.put("En_ZA", 0x1c09L);
				names = null;
				nameValues.put("Es_DO", 0x1c0aL);
				names = null;
				nameValues.put("Sr_Cyrl_BA", 0x1c1aL);
				names = null;
				nameValues.put("Sma_SE", 0x1c3bL);
				names = null;

				nameValues.put("Ar_OM", 0x2001L);
				names = null;
				// El_2_GR at 0x2008 has high part 8 (0x2000 / 0x400) and low part 0x08, matching
				// El_GR at 0x408.
				nameValues.put("El_2_GR", 0x2008L);
				names = null;
				nameValues.put("En_JM", 0x2009L);
				names = null;
				nameValues.put("Es_VE", 0x200aL);
				names = null;
				nameValues.put("Bs_Cyrl_BA", 0x201aL);
				names = null;
				nameValues.put("Sms_FI", 0x203bL);
				names = null;

				nameValues.put("Ar_YE", 0x2401L);
				names = null;
				nameValues.put("Ar_029", 0x2409L);
				names = null;
				nameValues.put("Es_CO", 0x240aL);
				names = null;
				nameValues.put("Smn_FI", 0x243bL);
				names = null;

				// Runs from here hold three or fewer entries, and the high part climbs by one per
				// run, from 10 at 0x2801 to 21 at 0x540a.
				nameValues.put("Ar_SY", 0x2801L);
				names = null;
				nameValues.put("En_BZ", 0x2809L);
				names = null;
				nameValues.put("Es_PE", 0x280aL);
				names = null;

				nameValues.put("Ar_JO", 0x2c01L);
				names = null;
				nameValues.put("En_TT", 0x2c09L);
				names = null;
				nameValues.put("Es_AR", 0x2c0aL);
				names = null;

				nameValues.put("Ar_LB", 0x3001L);
				names = null;
				nameValues.put("En_ZW", 0x3009L);
				names = null;
				nameValues.put("Es_EC", 0x300aL);
				names = null;

				nameValues.put("Ar_KW", 0x3401L);
				names = null;
				nameValues.put("En_PH", 0x3409L);
				names = null;
				nameValues.put("Es_CL", 0x340aL);
				names = null;

				nameValues.put("Ar_AE", 0x3801L);
				names = null;
				nameValues.put("Es_UY", 0x380aL);
				names = null;

				nameValues.put("Ar_BH", 0x3c01L);
				names = null;
				nameValues.put("Es_PY", 0x3c0aL);
				names = null;

				nameValues.put("Ar_QA", 0x4001L);
				names = null;
				nameValues.put("En_IN", 0x4009L);
				names = null;
				nameValues.put("Es_BO", 0x400aL);
				names = null;

				nameValues.put("En_MY", 0x4409L);
				names = null;
				nameValues.put("Es_SV", 0x440aL);
				names = null;

				nameValues.put("En_SG", 0x4809L);
				names = null;
				nameValues.put("Es_HN", 0x480aL);
				names = null;

				// 0x4c0a is the first run with a single entry; 0x4c0a >> 10 = 19.
				nameValues.put("Es_NI", 0x4c0aL);
				names = null;

				nameValues.put("Es_PR", 0x500aL);
				names = null;

				// 0x540a >> 10 = 21. Low part 0x0a appears in every run from 0x40a up to here.
				nameValues.put("Es_US", 0x540aL);
				names = null;

				// 0x7c04 = 31748 splits into high part 31 and low part 0x04. It jumps past high
				// parts 22 to 30 and is the largest value in the block.
				nameValues.put("Zh_Hant", 0x7c04L);
				names = null;
			}
		});
	}
}
