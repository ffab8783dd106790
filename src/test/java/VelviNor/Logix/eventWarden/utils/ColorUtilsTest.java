/*
 * Checks that hex tags and valid & codes are converted, invalid codes stay, and formatting twice
 * changes nothing.
 */
package VelviNor.Logix.eventWarden.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorUtilsTest {
    @Test
    void formatsHexTagsAndCodesOnce() {
        String formatted = ColorUtils.format("<#84a98c>&lHi &zB & C");
        // &z and "& " are not colour codes, so they stay as written.
        assertEquals("§x§8§4§a§9§8§c§lHi &zB & C", formatted);
        assertEquals(formatted, ColorUtils.format(formatted));
        assertEquals(ColorUtils.format("<#CAD2C5>&lEVENT WARDEN <#52796F>» <#CAD2C5>"), ColorUtils.getPrefix());
    }
}
