package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class LanguageId extends EnumBase
{
	static
	{
		// Registered with Short.class: the largest value here, 0x7c04 (31748), fits below the
		// signed 16-bit limit of 32767, and new entries must too.
		register(new PlainEnumInfo(LanguageId.class, Short.class)
		{
			{
				// Each value splits into low 10 bits, shared by all variants of one language, and
				// upper 6 bits picking the variant. For example 0x409 gives low 0x009 and upper 1,
				// while 0x809 gives low 0x009 and upper 2.
				nameValues.put("LangNeutral", 0L);
				// Cleared after every put so the cache never holds an older view of nameValues;
				// keep each put paired with this reset.
				valueCache = null;
				// No upper bits are set here, unlike the other entries with low bits 0x004, which
				// run from 0x404 up to 0x7c04.
				nameValues.put("Zh_CHS", 0x4L);
				valueCache = null;

				// Like 0, this lies below 0x400, so its upper six bits are all clear.
				nameValues.put("LangInvariant", 0x7fL);
				valueCache = null;

				// Entries are grouped by the upper bits in steps of 0x400. This block has upper
				// value 1, the 0x800 block has 2, and so on up to 0x7c00.
				nameValues.put("LangNeutralUserDefault", 0x400L);
				valueCache = null;
				nameValues.put("Ar_SA", 0x401L);
				valueCache = null;
				nameValues.put("Bg_BG", 0x402L);
				valueCache = null;
				nameValues.put("Ca_ES", 0x403L);
				valueCache = null;
				nameValues.put("Zh_CHT", 0x404L);
				valueCache = null;
				nameValues.put("Cs_CZ", 0x405L);
				valueCache = null;
				nameValues.put("Da_DK", 0x406L);
				valueCache = null;
				nameValues.put("De_DE", 0x407L);
				valueCache = null;
				nameValues.put("El_GR", 0x408L);
				valueCache = null;
				nameValues.put("En_US", 0x409L);
				valueCache = null;
				nameValues.put("Es_Tradnl_ES", 0x40aL);
				valueCache = null;
				nameValues.put("Fi_FI", 0x40bL);
				valueCache = null;
				nameValues.put("Fr_FR", 0x40cL);
				valueCache = null;
				nameValues.put("He_IL", 0x40dL);
				valueCache = null;
				nameValues.put("Hu_HU", 0x40eL);
				valueCache = null;
				nameValues.put("Is_IS", 0x40fL);
				valueCache = null;
				nameValues.put("It_IT", 0x410L);
				valueCache = null;
				nameValues.put("Ja_JA", 0x411L);
				valueCache = null;
				nameValues.put("Ko_KR", 0x412L);
				valueCache = null;
				nameValues.put("Nl_NL", 0x413L);
				valueCache = null;
				nameValues.put("Nb_NO", 0x414L);
				valueCache = null;
				nameValues.put("Pl_PL", 0x415L);
				valueCache = null;
				nameValues.put("Pt_BR", 0x416L);
				valueCache = null;
				nameValues.put("Rm_CH", 0x417L);
				valueCache = null;
				nameValues.put("Ro_RO", 0x418L);
				valueCache = null;
				nameValues.put("Ru_RU", 0x419L);
				valueCache = null;
				nameValues.put("Hr_HR", 0x41aL);
				valueCache = null;
				nameValues.put("Sk_SK", 0x41bL);
				valueCache = null;
				nameValues.put("Sq_AL", 0x41cL);
				valueCache = null;
				nameValues.put("Sv_SE", 0x41dL);
				valueCache = null;
				nameValues.put("Th_TH", 0x41eL);
				valueCache = null;
				nameValues.put("Tr_TR", 0x41fL);
				valueCache = null;
				nameValues.put("Ur_PK", 0x420L);
				valueCache = null;
				nameValues.put("Id_ID", 0x421L);
				valueCache = null;
				nameValues.put("Uk_UA", 0x422L);
				valueCache = null;
				nameValues.put("Be_BY", 0x423L);
				valueCache = null;
				nameValues.put("Sl_SI", 0x424L);
				valueCache = null;
				nameValues.put("Et_EE", 0x425L);
				valueCache = null;
				nameValues.put("Lv_LV", 0x426L);
				valueCache = null;
				nameValues.put("Lt_LT", 0x427L);
				valueCache = null;
				nameValues.put("Tg_TJ", 0x428L);
				valueCache = null;
				nameValues.put("Fa_IR", 0x429L);
				valueCache = null;
				nameValues.put("Vi_VN", 0x42aL);
				valueCache = null;
				nameValues.put("Hy_AM", 0x42bL);
				valueCache = null;
				nameValues.put("Az_Latn_AZ", 0x42cL);
				valueCache = null;
				nameValues.put("Eu_ES", 0x42dL);
				valueCache = null;
				nameValues.put("Wen_DE", 0x42eL);
				valueCache = null;
				nameValues.put("Mk_MK", 0x42fL);
				valueCache = null;
				nameValues.put("St_ZA", 0x430L);
				valueCache = null;
				// Values between the listed ones, such as 0x431 or 0x433, have no name.
				nameValues.put("Tn_ZA", 0x432L);
				valueCache = null;
				nameValues.put("Xh_ZA", 0x434L);
				valueCache = null;
				nameValues.put("Zu_ZA", 0x435L);
				valueCache = null;
				nameValues.put("Af_ZA", 0x436L);
				valueCache = null;
				nameValues.put("Ka_GE", 0x437L);
				valueCache = null;
				nameValues.put("Fa_FA", 0x438L);
				valueCache = null;
				nameValues.put("Hi_IN", 0x439L);
				valueCache = null;
				nameValues.put("Mt_MT", 0x43aL);
				valueCache = null;
				nameValues.put("Se_NO", 0x43bL);
				valueCache = null;
				nameValues.put("Ga_GB", 0x43cL);
				valueCache = null;
				nameValues.put("Ms_MY", 0x43eL);
				valueCache = null;
				nameValues.put("Kk_KZ", 0x43fL);
				valueCache = null;
				nameValues.put("Ky_KG", 0x440L);
				valueCache = null;
				nameValues.put("Sw_KE", 0x441L);
				valueCache = null;
				nameValues.put("Tk_TM", 0x442L);
				valueCache = null;
				nameValues.put("Uz_Latn_UZ", 0x443L);
				valueCache = null;
				nameValues.put("Tt_Ru", 0x444L);
				valueCache = null;
				nameValues.put("Bn_IN", 0x445L);
				valueCache = null;
				nameValues.put("Pa_IN", 0x446L);
				valueCache = null;
				nameValues.put("Gu_IN", 0x447L);
				valueCache = null;
				nameValues.put("Or_IN", 0x448L);
				valueCache = null;
				nameValues.put("Ta_IN", 0x449L);
				valueCache = null;
				nameValues.put("Te_IN", 0x44aL);
				valueCache = null;
				nameValues.put("Kn_IN", 0x44bL);
				valueCache = null;
				nameValues.put("Ml_IN", 0x44cL);
				valueCache = null;
				nameValues.put("As_IN", 0x44dL);
				valueCache = null;
				nameValues.put("Mr_IN", 0x44eL);
				valueCache = null;
				nameValues.put("Sa_IN", 0x44fL);
				valueCache = null;
				nameValues.put("Mn_MN", 0x450L);
				valueCache = null;
				nameValues.put("Bo_CN", 0x451L);
				valueCache = null;
				nameValues.put("Cy_GB", 0x452L);
				valueCache = null;
				nameValues.put("Km_KH", 0x453L);
				valueCache = null;
				nameValues.put("Lo_LA", 0x454L);
				valueCache = null;
				nameValues.put("Gl_ES", 0x456L);
				valueCache = null;
				nameValues.put("Kok_IN", 0x457L);
				valueCache = null;
				nameValues.put("Sd_IN", 0x459L);
				valueCache = null;
				nameValues.put("Syr_SY", 0x45aL);
				valueCache = null;
				nameValues.put("Si_LK", 0x45bL);
				valueCache = null;
				nameValues.put("Iu_Cans_CA", 0x45dL);
				valueCache = null;
				nameValues.put("Am_ET", 0x45eL);
				valueCache = null;
				nameValues.put("Ne_NP", 0x461L);
				valueCache = null;
				nameValues.put("Fy_NL", 0x462L);
				valueCache = null;
				nameValues.put("Ps_AF", 0x463L);
				valueCache = null;
				nameValues.put("Fil_PH", 0x464L);
				valueCache = null;
				nameValues.put("Div_MV", 0x465L);
				valueCache = null;
				nameValues.put("Ha_Latn_NG", 0x468L);
				valueCache = null;
				nameValues.put("Yo_NG", 0x46aL);
				valueCache = null;
				nameValues.put("Quz_BO", 0x46bL);
				valueCache = null;
				nameValues.put("Nzo_ZA", 0x46cL);
				valueCache = null;
				nameValues.put("Ba_RU", 0x46dL);
				valueCache = null;
				nameValues.put("Lb_LU", 0x46eL);
				valueCache = null;
				nameValues.put("Kl_GL", 0x46fL);
				valueCache = null;
				nameValues.put("Ig_NG", 0x470L);
				valueCache = null;
				nameValues.put("So_SO", 0x477L);
				valueCache = null;
				nameValues.put("Ii_CN", 0x478L);
				valueCache = null;
				nameValues.put("Arn_CL", 0x47aL);
				valueCache = null;
				nameValues.put("Moh_CA", 0x47cL);
				valueCache = null;
				nameValues.put("Br_FR", 0x47eL);
				valueCache = null;
				nameValues.put("Ug_CN", 0x480L);
				valueCache = null;
				nameValues.put("Mi_NZ", 0x481L);
				valueCache = null;
				nameValues.put("Oc_FR", 0x482L);
				valueCache = null;
				nameValues.put("Co_FR", 0x483L);
				valueCache = null;
				nameValues.put("Gsw_FR", 0x484L);
				valueCache = null;
				nameValues.put("Sah_RU", 0x485L);
				valueCache = null;
				nameValues.put("Qut_GT", 0x486L);
				valueCache = null;
				nameValues.put("Rw_RW", 0x487L);
				valueCache = null;
				nameValues.put("Wo_SN", 0x488L);
				valueCache = null;
				nameValues.put("Gbz_AF", 0x48cL);
				valueCache = null;

				// Upper value 2. Ar_IQ 0x801 shares low bits 0x001 with Ar_SA 0x401, so only the
				// upper bits tell the two apart.
				nameValues.put("LangNeutralSysDefault", 0x800L);
				valueCache = null;
				nameValues.put("Ar_IQ", 0x801L);
				valueCache = null;
				nameValues.put("Zh_CN", 0x804L);
				valueCache = null;
				nameValues.put("De_CH", 0x807L);
				valueCache = null;
				nameValues.put("En_GB", 0x809L);
				valueCache = null;
				nameValues.put("Es_MX", 0x80aL);
				valueCache = null;
				nameValues.put("Fr_BE", 0x80cL);
				valueCache = null;
				nameValues.put("It_CH", 0x810L);
				valueCache = null;
				nameValues.put("Ko_Johab_KR", 0x812L);
				valueCache = null;
				nameValues.put("Nl_BE", 0x813L);
				valueCache = null;
				nameValues.put("Nn_NO", 0x814L);
				valueCache = null;
				nameValues.put("Pt_PT", 0x816L);
				valueCache = null;
				nameValues.put("Sr_Latn_SP", 0x81aL);
				valueCache = null;
				nameValues.put("Sv_FI", 0x81dL);
				valueCache = null;
				nameValues.put("Ur_IN", 0x820L);
				valueCache = null;
				nameValues.put("Lt_C_LT", 0x827L);
				valueCache = null;
				nameValues.put("Az_Cyrl_AZ", 0x82cL);
				valueCache = null;
				nameValues.put("Wee_DE", 0x82eL);
				valueCache = null;
				nameValues.put("Se_SE", 0x83bL);
				valueCache = null;
				nameValues.put("Ga_IE", 0x83cL);
				valueCache = null;
				nameValues.put("Ms_BN", 0x83eL);
				valueCache = null;
				nameValues.put("Uz_Cyrl_UZ", 0x843L);
				valueCache = null;
				nameValues.put("Bn_BD", 0x845L);
				valueCache = null;
				nameValues.put("Mn_Mong_CN", 0x850L);
				valueCache = null;
				nameValues.put("Sd_PK", 0x859L);
				valueCache = null;
				nameValues.put("Iu_Latn_CA", 0x85dL);
				valueCache = null;
				nameValues.put("Tzm_Latn_DZ", 0x85fL);
				valueCache = null;
				nameValues.put("Quz_EC", 0x86bL);
				valueCache = null;

				// Upper value 3 group, starting at 0xc00 with its neutral entry.
				nameValues.put("LangNeutralCustomDefault", 0xc00L);
				valueCache = null;
				nameValues.put("Ar_EG", 0xc01L);
				valueCache = null;
				nameValues.put("Zh_HK", 0xc04L);
				valueCache = null;
				nameValues.put("De_AT", 0xc07L);
				valueCache = null;
				nameValues.put("En_AU", 0xc09L);
				valueCache = null;
				nameValues.put("Es_ES", 0xc0aL);
				valueCache = null;
				nameValues.put("Fr_CA", 0xc0cL);
				valueCache = null;
				nameValues.put("Sr_Cyrl_CS", 0xc1aL);
				valueCache = null;
				nameValues.put("Se_FI", 0xc3bL);
				valueCache = null;
				nameValues.put("Quz_PE", 0xc6bL);
				valueCache = null;

				// Upper value 4 group: 0x1000 >> 10 = 4.
				nameValues.put("LangNeutralCustom", 0x1000L);
				valueCache = null;
				nameValues.put("Ar_LY", 0x1001L);
				valueCache = null;
				nameValues.put("Zh_SG", 0x1004L);
				valueCache = null;
				nameValues.put("De_LU", 0x1007L);
				valueCache = null;
				nameValues.put("En_CA", 0x1009L);
				valueCache = null;
				nameValues.put("Es_GT", 0x100aL);
				valueCache = null;
				nameValues.put("Fr_CH", 0x100cL);
				valueCache = null;
				nameValues.put("Hr_BA", 0x101aL);
				valueCache = null;
				nameValues.put("Smj_NO", 0x103bL);
				valueCache = null;

				nameValues.put("LangNeutralCustomDefaultMui", 0x1400L);
				valueCache = null;
				nameValues.put("Ar_DZ", 0x1401L);
				valueCache = null;
				nameValues.put("Zh_MO", 0x1404L);
				valueCache = null;
				nameValues.put("De_LI", 0x1407L);
				valueCache = null;
				nameValues.put("En_NZ", 0x1409L);
				valueCache = null;
				nameValues.put("Es_CR", 0x140aL);
				valueCache = null;
				nameValues.put("Fr_LU", 0x140cL);
				valueCache = null;
				nameValues.put("Bs_Latn_BA", 0x141aL);
				valueCache = null;
				nameValues.put("Smj_SE", 0x143bL);
				valueCache = null;

				// From this group on, no neutral entry opens a block; each block starts at its
				// first named value.
				nameValues.put("Ar_MA", 0x1801L);
				valueCache = null;
				nameValues.put("En_IE", 0x1809L);
				valueCache = null;
				nameValues.put("Es_PA", 0x180aL);
				valueCache = null;
				nameValues.put("Ar_MC", 0x180cL);
				valueCache = null;
				nameValues.put("Sr_Latn_BA", 0x181aL);
				valueCache = null;
				nameValues.put("Sma_NO", 0x183bL);
				valueCache = null;

				nameValues.put("Ar_TN", 0x1c01L);
				valueCache = null;
				nameValues.put("En_ZA", 0x1c09L);
				valueCache = null;
				nameValues.put("Es_DO", 0x1c0aL);
				valueCache = null;
				nameValues.put("Sr_Cyrl_BA", 0x1c1aL);
				valueCache = null;
				nameValues.put("Sma_SE", 0x1c3bL);
				valueCache = null;

				nameValues.put("Ar_OM", 0x2001L);
				valueCache = null;
				nameValues.put("El_2_GR", 0x2008L);
				valueCache = null;
				nameValues.put("En_JM", 0x2009L);
				valueCache = null;
				nameValues.put("Es_VE", 0x200aL);
				valueCache = null;
				nameValues.put("Bs_Cyrl_BA", 0x201aL);
				valueCache = null;
				nameValues.put("Sms_FI", 0x203bL);
				valueCache = null;

				nameValues.put("Ar_YE", 0x2401L);
				valueCache = null;
				nameValues.put("Ar_029", 0x2409L);
				valueCache = null;
				nameValues.put("Es_CO", 0x240aL);
				valueCache = null;
				nameValues.put("Smn_FI", 0x243bL);
				valueCache = null;

				nameValues.put("Ar_SY", 0x2801L);
				valueCache = null;
				nameValues.put("En_BZ", 0x2809L);
				valueCache = null;
				nameValues.put("Es_PE", 0x280aL);
				valueCache = null;

				nameValues.put("Ar_JO", 0x2c01L);
				valueCache = null;
				nameValues.put("En_TT", 0x2c09L);
				valueCache = null;
				nameValues.put("Es_AR", 0x2c0aL);
				valueCache = null;

				nameValues.put("Ar_LB", 0x3001L);
				valueCache = null;
				nameValues.put("En_ZW", 0x3009L);
				valueCache = null;
				nameValues.put("Es_EC", 0x300aL);
				valueCache = null;

				nameValues.put("Ar_KW", 0x3401L);
				valueCache = null;
				nameValues.put("En_PH", 0x3409L);
				valueCache = null;
				nameValues.put("Es_CL", 0x340aL);
				valueCache = null;

				nameValues.put("Ar_AE", 0x3801L);
				valueCache = null;
				nameValues.put("Es_UY", 0x380aL);
				valueCache = null;

				nameValues.put("Ar_BH", 0x3c01L);
				valueCache = null;
				nameValues.put("Es_PY", 0x3c0aL);
				valueCache = null;

				nameValues.put("Ar_QA", 0x4001L);
				valueCache = null;
				nameValues.put("En_IN", 0x4009L);
				valueCache = null;
				nameValues.put("Es_BO", 0x400aL);
				valueCache = null;

				nameValues.put("En_MY", 0x4409L);
				valueCache = null;
				nameValues.put("Es_SV", 0x440aL);
				valueCache = null;

				nameValues.put("En_SG", 0x4809L);
				valueCache = null;
				nameValues.put("Es_HN", 0x480aL);
				valueCache = null;

				nameValues.put("Es_NI", 0x4c0aL);
				valueCache = null;

				nameValues.put("Es_PR", 0x500aL);
				valueCache = null;

				nameValues.put("Es_US", 0x540aL);
				valueCache = null;

				// Highest value in the table: 0x7c04 >> 10 = 31, the largest a 6-bit field holds,
				// with low bits 0x004.
				nameValues.put("Zh_Hant", 0x7c04L);
				valueCache = null;
			}
		});
	}
}
