/*
 * Checks xray alerts for mined ore veins and the hiding of buried ore: Bob mines or moves, Admin
 * gets the alerts and, as an op, sees the real blocks.
 */
package VelviNor.Logix.eventWarden;

import org.junit.jupiter.api.Test;

class XrayTest extends ConsoleTest {
    @Test
    void veinAtThresholdAlertsOncePerMinute() {
        // DIAMOND_ORE alerts from a vein of 3; diagonal blocks belong to the vein.
        run("setblock world 1 10 1 DIAMOND_ORE", "setblock world 2 11 2 DIAMOND_ORE", "setblock world 5 10 5 DIAMOND_ORE");
        // 5 10 5 touches neither of the other ores, so the vein broken here is 2, below the 3 that
        // alerts.
        assertNotSaw(run("break Bob 1 10 1"), "ALERT");
        run("setblock world 1 10 1 DIAMOND_ORE", "setblock world 3 12 3 DIAMOND_ORE");
        // Adding 3 12 3 makes the vein 3, yet a break 1199 ticks after the first one alerts no
        // one.
        assertNotSaw(run("wait 1199", "break Bob 1 10 1"), "ALERT");
        run("setblock world 1 10 1 DIAMOND_ORE");
        // One tick more makes 1200 ticks, a minute, and the same 3-block vein now alerts Admin but
        // not Bob.
        String output = run("wait 1", "break Bob 1 10 1");
        assertSaw(output, "[Admin] message: ALERT Player Bob found 3x Diamond Ore!");
        assertNotSaw(output, "[Bob] message: ALERT");
    }

    @Test
    void buriedOreShowsAsStoneUntilUncovered() {
        run("setblock world 10 60 10 DIAMOND_ORE", "setblock world 9 60 10 STONE", "setblock world 11 60 10 STONE",
                "setblock world 10 59 10 STONE", "setblock world 10 61 10 STONE", "setblock world 10 60 9 STONE",
                "setblock world 10 60 11 STONE", "setblock world 14 60 14 DIAMOND_ORE");
        String output = run("move Bob 5 62 5", "move Admin 5 62 5");
        // Only the ore enclosed by stone is hidden; the one at 14 60 14 touches air, and Admin
        // sees the real blocks.
        assertSaw(output, "[Bob] shown STONE at world 10 60 10");
        assertNotSaw(output, "at world 14 60 14", "[Admin] shown");
        assertNotSaw(run("move Bob 5.5 62 5.5"), "shown");
        assertSaw(run("break Bob 10 61 10"), "[Bob] shown DIAMOND_ORE at world 10 60 10");
        assertNotSaw(run("move Bob 6 62 6"), "shown");
    }
}
