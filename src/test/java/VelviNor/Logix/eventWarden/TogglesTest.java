/*
 * Toggles each /ew setting and checks its broadcast, its sound, the value saved to config.yml and
 * the game events that follow. A console line ending in "cancelled" or "allowed" gives the event's
 * state after the plugin handled it. Admin, an op, is mostly the control: its own chat, commands,
 * drops, building and falls go through where Bob's are stopped.
 */
package VelviNor.Logix.eventWarden;

import org.junit.jupiter.api.Test;

class TogglesTest extends ConsoleTest {
    @Test
    void toggleBroadcastsSoundsAndSaves() throws Exception {
        // The type is matched in any case. Disabling plays bass to Bob, and enabling plays a
        // pling.
        String output = run("cmd Admin /ew toggle PVP");
        assertSaw(output, "[Bob] message:      ᴛᴏɢɢʟᴇ » PVP ACCESS has been ᴅɪѕᴀʙʟᴇᴅ", "[Bob] sound: block.note_block.bass");
        assertSaw(config(), "pvp: false");
        assertSaw(run("cmd Admin /ew toggle pvp"), "PVP ACCESS has been ᴇɴᴀʙʟᴇᴅ", "[Bob] sound: block.note_block.pling");
        assertSaw(config(), "pvp: true");
    }

    @Test
    void toggleNeedsAKnownType() throws Exception {
        // Neither a missing nor an unknown type changes the saved file: the whole earlier file
        // must still be found in the later one.
        String before = config();
        assertSaw(run("cmd Admin /ew toggle"), "Usage: /ew toggle <type>");
        assertSaw(run("cmd Admin /ew toggle nonsense"), "Unknown toggle: nonsense");
        assertSaw(before, config());
    }

    @Test
    void chatOffBlocksChatAndPrivateMessages() {
        run("cmd Admin /ew toggle chat");
        // With chat off, /me and each private-message command are cancelled for Bob too, while
        // Admin's chat still reaches him.
        assertSaw(run("chat Bob hi"), "= chat: cancelled", "[Bob] message: EVENT WARDEN » Global chat is currently disabled.");
        for (String command : new String[] {"/me waves", "/msg Admin hi", "/tell Admin hi", "/w Admin hi", "/r hi", "/reply hi"}) {
            assertSaw(run("cmd Bob " + command), "= command: cancelled");
        }
        assertSaw(run("chat Admin hi"), "[Bob] message: <Admin> hi");
    }

    @Test
    void commandsOffRefusesEveryCommand() {
        run("cmd Admin /ew toggle commands");
        assertSaw(run("cmd Bob /spawn"), "= command: cancelled", "Commands are currently disabled.");
        assertSaw(run("cmd Admin /spawn"), "= command: allowed");
    }

    @Test
    void chatSlowmodeRefusesQuickSecondMessage() {
        run("cmd Admin /ew toggle chat-slowmode");
        // Bob's first message passes, and the second, sent straight after, is cancelled with the
        // time left to wait. Admin's two messages in a row both pass.
        assertSaw(run("chat Bob one"), "[Admin] message: <Bob> one");
        String output = run("chat Bob two");
        assertSaw(output, "= chat: cancelled", "Please wait ", "s before chatting again.");
        assertSaw(run("chat Admin one", "chat Admin two"), "<Admin> two");
    }

    @Test
    void commandSlowmodeRefusesQuickSecondCommand() {
        run("cmd Admin /ew toggle command-slowmode");
        // As with chat, a second command straight after the first is refused.
        assertSaw(run("cmd Bob /spawn"), "= command: allowed");
        assertSaw(run("cmd Bob /spawn"), "= command: cancelled", "s before using another command.");
    }

    @Test
    void pvpOffCancelsNonAdminHits() {
        // A hit is stopped when Carl, a non-op, attacks, even with a projectile or when the target
        // is Admin. Admin's own hit on Bob is allowed.
        run("cmd Admin /ew toggle pvp", "join Carl");
        assertSaw(run("damage Bob ENTITY_ATTACK Carl"), "= damage to Bob: cancelled");
        assertSaw(run("damage Admin ENTITY_ATTACK Carl"), "= damage to Admin: cancelled");
        assertSaw(run("damage Bob ENTITY_ATTACK Admin"), "= damage to Bob: allowed");
        assertSaw(run("damage Bob PROJECTILE Carl"), "= damage to Bob: cancelled");
    }

    @Test
    void pveOffCancelsMonsterMagicAndExplosionDamage() {
        // Zombie and skeleton attacks, magic and entity explosions are cancelled. A cow's attack
        // and lava are not, so only some sources count as PvE.
        run("cmd Admin /ew toggle pve");
        assertSaw(run("damage Bob ENTITY_ATTACK ZOMBIE"), "= damage to Bob: cancelled");
        assertSaw(run("damage Bob PROJECTILE SKELETON"), "= damage to Bob: cancelled");
        assertSaw(run("damage Bob MAGIC"), "= damage to Bob: cancelled");
        assertSaw(run("damage Bob ENTITY_EXPLOSION"), "= damage to Bob: cancelled");
        assertSaw(run("damage Bob ENTITY_ATTACK COW"), "= damage to Bob: allowed");
        assertSaw(run("damage Bob LAVA"), "= damage to Bob: allowed");
    }

    @Test
    void fallDamageOffCancelsFalls() {
        run("cmd Admin /ew toggle falldamage");
        assertSaw(run("damage Bob FALL"), "= damage to Bob: cancelled");
        // Admin's fall still hurts, so only non-ops are spared.
        assertSaw(run("damage Admin FALL"), "= damage to Admin: allowed");
    }

    @Test
    void itemDropOffCancelsDropAndPickup() {
        run("cmd Admin /ew toggle itemdrop");
        assertSaw(run("drop Bob", "pickup Bob"), "= drop: cancelled", "= pickup: cancelled");
        assertSaw(run("drop Admin"), "= drop: allowed");
    }

    @Test
    void buildOffCancelsBreakAndPlace() {
        run("cmd Admin /ew toggle build", "setblock world 1 64 1 DIRT");
        // The break line ends with the block's type, here DIRT. Both breaking and placing are
        // refused for Bob, but not for Admin.
        assertSaw(run("break Bob 1 64 1", "place Bob 2 64 2 DIRT"), "DIRT): cancelled", "= place world 2 64 2: cancelled");
        assertSaw(run("break Admin 1 64 1"), "DIRT): allowed");
    }

    @Test
    void joinLockRefusesNonAdmins() {
        run("cmd Admin /ew toggle joinlock");
        // Carl, a non-op, is refused at login with the lock message, while Dana, an op, joins.
        assertSaw(run("join Carl"), "= Carl login refused: EVENT WARDEN\\n\\nThe server is currently locked");
        assertSaw(run("join Dana op"), "= Dana joined");
    }

    @Test
    void spectatorModeRespawnsTheDeadAsSpectators() {
        run("cmd Admin /ew toggle spectator", "die Bob");
        // Bob respawns one tick after dying, and in spectator mode.
        assertSaw(run("wait 1"), "[Bob] respawned", "[Bob] game mode SPECTATOR", "You are now a spectator.");
    }

    @Test
    void netherOffEvacuatesToFallbackAndRefusesPortals() {
        // Admin's position, 7 64 7, becomes the fallback. Turning the nether off moves Bob there
        // but not Admin, and blocks later portals. If Bob enters the nether and quits before it is
        // turned off again, rejoining moves him to the fallback too.
        run("move Admin 7 64 7", "cmd Admin /ew setfallback", "portal Bob world_nether", "portal Admin world_nether");
        String output = run("cmd Admin /ew toggle nether");
        assertSaw(output, "[Bob] teleported to world 7.0 64.0 7.0", "evacuated to the fallback location.");
        assertNotSaw(output, "[Admin] teleported");
        assertSaw(run("portal Bob world_nether"), "This world is currently disabled.", "= portal cancelled");
        run("cmd Admin /ew toggle nether", "portal Bob world_nether", "quit Bob", "cmd Admin /ew toggle nether");
        assertSaw(run("join Bob"), "[Bob] teleported to world 7.0 64.0 7.0", "world is currently disabled.");
    }

    @Test
    void endOffEvacuatesToEntrancePortalWhenReturnPortalIsOn() {
        // With returnportal on, Bob is sent back to 3 64 3, where he stood when he entered the
        // end, once the end is turned off.
        run("cmd Admin /ew setfallback", "cmd Admin /ew toggle returnportal", "move Bob 3 64 3", "portal Bob world_the_end");
        assertSaw(run("cmd Admin /ew toggle end"), "[Bob] teleported to world 3.0 64.0 3.0", "to your entrance portal.");
    }

    @Test
    void freezeStopsPlayersWorldsAndMobsThenGivesGrace() {
        // Freezing changes game rules in the worlds and stops AI for existing and newly spawned
        // mobs. Bob is held in place but may still turn; Admin moves freely.
        run("spawn world ZOMBIE 5 64 5");
        String output = run("cmd Admin /ew toggle freeze");
        assertSaw(output, "[world_nether] game rule doDaylightCycle = false", "[world] game rule doWeatherCycle = false",
                "[world] game rule randomTickSpeed = 0", "[world] game rule doMobSpawning = false", "[ZOMBIE#1] AI false");
        assertSaw(run("move Bob 3 64 3"), "= Bob is at world 0.5 64.0 0.5");
        assertSaw(run("look Bob 90 10"), "= Bob is at world 0.5 64.0 0.5 (yaw 90, pitch 10)");
        assertSaw(run("move Admin 3 64 3"), "= Admin is at world 3.0 64.0 3.0");
        assertSaw(run("spawn world COW 1 64 1"), "[COW#2] AI false");
        output = run("wait 20");
        assertSaw(output, "[Bob] title: EVENT FROZEN");
        assertNotSaw(output, "[Admin] title");
        // Unfreezing restores randomTickSpeed 3 and mob AI. A grace period then cancels even lava
        // damage until its end message after 100 ticks; after that, damage and movement go through
        // again.
        output = run("cmd Admin /ew toggle freeze");
        assertSaw(output, "[world] game rule randomTickSpeed = 3", "[ZOMBIE#1] AI true", "[COW#2] AI true", "GRACE PERIOD");
        assertSaw(run("damage Bob LAVA"), "= damage to Bob: cancelled");
        assertSaw(run("wait 100"), "[Bob] message: EVENT WARDEN » Grace period has ended!");
        assertSaw(run("damage Bob LAVA", "move Bob 3 64 3"), "= damage to Bob: allowed", "= Bob is at world 3.0 64.0 3.0");
    }
}
