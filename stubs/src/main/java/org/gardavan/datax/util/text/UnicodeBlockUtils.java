// Small working replacement of the maker's org.gardavan.datax.util.text.UnicodeBlockUtils for this project.
package org.gardavan.datax.util.text;

import java.lang.Character.UnicodeBlock;
import java.util.HashMap;
import java.util.Map;

public class UnicodeBlockUtils {
    private static final Map<UnicodeBlock, UnicodeBlock> FAMILIES = new HashMap<UnicodeBlock, UnicodeBlock>();

    static {
        family(UnicodeBlock.BASIC_LATIN, UnicodeBlock.LATIN_1_SUPPLEMENT, UnicodeBlock.LATIN_EXTENDED_A,
                UnicodeBlock.LATIN_EXTENDED_B, UnicodeBlock.LATIN_EXTENDED_C, UnicodeBlock.LATIN_EXTENDED_D,
                UnicodeBlock.LATIN_EXTENDED_E, UnicodeBlock.LATIN_EXTENDED_ADDITIONAL, UnicodeBlock.IPA_EXTENSIONS);
        family(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS, UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A,
                UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B, UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C,
                UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D, UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_E,
                UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_F, UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_G,
                UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS, UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT);
        family(UnicodeBlock.HANGUL_SYLLABLES, UnicodeBlock.HANGUL_JAMO, UnicodeBlock.HANGUL_COMPATIBILITY_JAMO,
                UnicodeBlock.HANGUL_JAMO_EXTENDED_A, UnicodeBlock.HANGUL_JAMO_EXTENDED_B);
        family(UnicodeBlock.GREEK, UnicodeBlock.GREEK_EXTENDED);
        family(UnicodeBlock.CYRILLIC, UnicodeBlock.CYRILLIC_SUPPLEMENTARY, UnicodeBlock.CYRILLIC_EXTENDED_A,
                UnicodeBlock.CYRILLIC_EXTENDED_B, UnicodeBlock.CYRILLIC_EXTENDED_C);
        family(UnicodeBlock.ARABIC, UnicodeBlock.ARABIC_SUPPLEMENT, UnicodeBlock.ARABIC_EXTENDED_A,
                UnicodeBlock.ARABIC_PRESENTATION_FORMS_A, UnicodeBlock.ARABIC_PRESENTATION_FORMS_B);
    }

    private static void family(UnicodeBlock head, UnicodeBlock... members) {
        for (UnicodeBlock member : members) {
            FAMILIES.put(member, head);
        }
    }

    /** The block that heads the given block's script family; any other block is itself. */
    public static UnicodeBlock getBlockFamily(UnicodeBlock block) {
        if (block == null) {
            return null;
        }
        UnicodeBlock family = FAMILIES.get(block);
        return family != null ? family : block;
    }
}
