/*
 * Tests the cave rules by calling moveCreatures directly, one tick at a time, with no timer and no
 * key events. The emulator starts once per class so that a RobboCanvas can be built from the
 * MIDlet's loaded blocks. Before each test, level 0 is loaded and the interior is cleared. Each
 * test then places cells with put, sets keys or counters on the canvas, ticks, and reads cells
 * with at. Tests that make Robbo step right set keyRightC to 1 before each tick.
 */
package norderen;

import static norderen.Blocks.*;
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of the cave, one tick at a time through RobboCanvas.moveCreatures. */
public class RulesTest {

    /**
     * Kept static so the emulator starts only once. Each test still gets a new canvas built from
     * it.
     */
    static RobboMIDlet midlet;
    RobboCanvas game;

    @BeforeClass
    public static void phone() {
        midlet = Phone.start();
    }

    @Before
    public void emptyCave() {
        // The canvas is built but never shown, so moveCreatures runs only when a test calls tick.
        game = new RobboCanvas(midlet, midlet.loadingCanvas.blocks);
        game.startNewLevel(0);
        // Clears columns 1 to 16 and rows 1 to 31. Cells outside that range keep what level 0
        // loaded.
        for (int y = 1; y <= 31; y++)
            for (int x = 1; x <= 16; x++) put(x, y, 0);
    }

    void put(int x, int y, int c) {
        game.cave.caveChar[x + y * Cave.CAVE_WIDTH] = (char) c;
    }

    int at(int x, int y) {
        // Only the low seven bits are kept, so a cell compares equal to its CHAR_ constant
        // whatever the stored char's top bit holds.
        return game.cave.caveChar[x + y * Cave.CAVE_WIDTH] & 0x7f;
    }

    boolean robbo(int x, int y) {
        // Robbo's char changes with direction and animation, so this tests his mask bit instead of
        // one char.
        return (blocksMask[at(x, y)] & B_ROBBO) != 0;
    }

    void tick() {
        game.moveCreatures();
    }

    void tickUntil(BooleanSupplier condition) {
        // Stops after 1000 ticks and then asserts, so a condition that is never met fails the test
        // instead of hanging it.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) tick();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theThreeLevelsLoadAndTheirCreaturesRun() {
        for (int level = 0; level < 3; level++) {
            game.startNewLevel(level);
            assertFalse(RobboCanvas.endGame);
            assertTrue(game.srobki > 0);
            // These 500 ticks only check that each level's creatures run without an exception.
            for (int i = 0; i < 500; i++) tick();
        }
        game.startNewLevel(3);
        assertTrue(RobboCanvas.endGame);
    }

    @Test
    public void robboPushesOneBoxAndSlidesASlidingBox() {
        put(5, 5, CHAR_ROBBO_LEFT_A);
        put(6, 5, CHAR_KRATKA);
        game.keyRightC = 1;
        tick();
        assertTrue(robbo(6, 5));
        assertEquals(CHAR_KRATKA, at(7, 5));
        // The box at (7,5) now has a box behind it at (8,5), so neither moves and Robbo stays at
        // (6,5).
        put(8, 5, CHAR_KRATKA); // two boxes don't move
        game.keyRightC = 1;
        tick();
        assertTrue(robbo(6, 5));
        assertEquals(CHAR_KRATKA, at(7, 5));

        put(6, 5, 0); // Robbo, now beside a sliding box
        put(5, 7, CHAR_ROBBO_LEFT_A);
        put(6, 7, CHAR_KRATKA_SLIZG);
        put(11, 7, CHAR_SCIANA);
        game.keyRightC = 1;
        // The sliding box keeps moving until the wall at (11,7) stops it at (10,7), while Robbo
        // stays after his single step.
        tickUntil(() -> at(10, 7) == CHAR_KRATKA_SLIZG);
        assertTrue(robbo(6, 7));
    }

    @Test
    public void robboPicksUpScrewsAmmoKeysAndLives() {
        game.srobki = 2;
        int[] row = {CHAR_SROBKA, CHAR_NABOJ, CHAR_KLUCZ, CHAR_ZYCIE};
        put(1, 5, CHAR_ROBBO_LEFT_A);
        for (int i = 0; i < row.length; i++) put(2 + i, 5, row[i]);
        for (int i = 0; i < row.length; i++) {
            game.keyRightC = 1;
            tick();
        }
        // Four ticks take Robbo from (1,5) to (5,5), picking up one item per tick. The screws drop
        // from 2 to 1.
        assertTrue(robbo(5, 5));
        assertEquals(1, game.srobki);
        assertEquals(9, game.naboje);
        assertEquals(1, game.klucze);
        assertEquals(1, game.zycia);
    }

    @Test
    public void aDoorOpensOnlyWithAKey() {
        put(5, 5, CHAR_ROBBO_LEFT_A);
        put(6, 5, CHAR_DRZWI);
        game.keyRightC = 1;
        tick();
        assertEquals(CHAR_DRZWI, at(6, 5));
        game.klucze = 1;
        game.keyRightC = 1;
        tick();
        // The key opens the door and is used up, but Robbo does not move on that tick.
        assertEquals(0, at(6, 5));
        assertEquals(0, game.klucze);
        assertTrue(robbo(5, 5));
    }

    @Test
    public void fireAndADirectionShootsTheRubble() {
        put(5, 5, CHAR_ROBBO_LEFT_A);
        put(9, 5, CHAR_ZIEMIA);
        game.keyFire = true;
        game.keyRight = true;
        // With no ammo, FIRE plus a direction is taken as a plain step.
        tick(); // no ammo: Robbo walks
        assertTrue(robbo(6, 5));
        game.keyRight = false;
        game.naboje = 1;
        game.keyFire = true;
        game.keyRight = true;
        tick();
        game.keyRight = false;
        assertTrue(robbo(6, 5));
        // With one round, Robbo stays put and the shot appears in front of him at (7,5). The shot
        // then travels until the rubble at (9,5) is gone.
        assertEquals(0, game.naboje);
        assertEquals(CHAR_POCISK_RIGHT_A, at(7, 5));
        tickUntil(() -> at(9, 5) == 0);
    }

    @Test
    public void theShipTakesRobboOnlyWhenNoScrewIsLeft() {
        game.srobki = 1;
        put(5, 5, CHAR_ROBBO_LEFT_A);
        put(6, 5, CHAR_STATEK_A);
        game.keyRightC = 1;
        tick();
        assertFalse(game.nextLevel);
        game.srobki = 0;
        game.keyRightC = 1;
        tick();
        assertTrue(game.nextLevel);
        // With a screw still left the ship does nothing. With none left, it sets nextLevel and
        // empties Robbo's cell.
        assertEquals(0, at(5, 5));
    }

    @Test
    public void aKilledRobboBlowsUpTheCave() {
        put(5, 5, CHAR_ROBBO_LEFT_A);
        put(7, 5, CHAR_PTAK_LEFT_A);
        put(9, 9, CHAR_SROBKA);
        put(9, 10, CHAR_SCIANA);
        tickUntil(() -> game.robboKilled);
        // Once Robbo is dead, the cave blows up. At death timer 10, the screw at (9,9) has become
        // BOOM_2, while the wall below it is unchanged.
        tickUntil(() -> game.robboKilledTimer == 10);
        assertEquals(CHAR_BOOM_2, at(9, 9));
        assertEquals(CHAR_SCIANA, at(9, 10));
    }

    @Test
    public void birdsTurnAtWallsAndTheFiringOneShootsDown() {
        put(3, 5, CHAR_SCIANA);
        put(5, 5, CHAR_PTAK_LEFT_A);
        tick();
        assertEquals(CHAR_PTAK_LEFT_A, at(4, 5));
        tick();
        // Each turn costs a tick. The bird steps to (4,5), turns in place at the wall on (3,5),
        // then steps back to (5,5).
        assertEquals(CHAR_PTAK_RIGHT_A, at(4, 5));
        tick();
        assertEquals(CHAR_PTAK_RIGHT_A, at(5, 5));

        put(9, 9, CHAR_SCIANA);
        put(11, 9, CHAR_SCIANA);
        put(10, 9, CHAR_PTAK_FIRE_LEFT_A);
        // Walls on both sides at (9,9) and (11,9) keep the firing bird in place, and its shot
        // appears below it at (10,10).
        tickUntil(() -> at(10, 10) == CHAR_POCISK_DOWN_A);
    }

    @Test
    public void monstersCircleOppositeWaysAndKillAtTheirSide() {
        put(5, 5, CHAR_MR_RIGHT_A);
        // MR goes up, left, down, then right, back to (5,5) in four ticks. ML below goes down,
        // left, up, then right, which is the opposite way round.
        int[][] right = {{5, 4}, {4, 4}, {4, 5}, {5, 5}};
        for (int[] p : right) {
            tick();
            assertNotEquals(0, at(p[0], p[1]));
        }
        assertEquals(CHAR_MR_RIGHT_A, at(5, 5));

        put(5, 5, CHAR_ML_RIGHT_A);
        int[][] left = {{5, 6}, {4, 6}, {4, 5}, {5, 5}};
        for (int[] p : left) {
            tick();
            assertNotEquals(0, at(p[0], p[1]));
        }
        assertEquals(CHAR_ML_RIGHT_A, at(5, 5));
        // (6,6) lies beside (5,6), ML's first stop, so one tick kills Robbo.
        put(6, 6, CHAR_ROBBO_LEFT_A);
        tick();
        assertTrue(game.robboKilled);
    }

    @Test
    public void eyesWanderAndKillAtTheirSide() {
        put(5, 5, CHAR_OCZY_A);
        tickUntil(() -> at(5, 5) == 0);
        // emptyCave builds a new canvas, so eyes placed directly above Robbo start from a known
        // state.
        emptyCave();
        put(5, 5, CHAR_OCZY_A);
        put(5, 6, CHAR_ROBBO_LEFT_A);
        tick();
        assertTrue(game.robboKilled);
    }

    @Test
    public void gunsShootTurnAndMove() {
        put(2, 3, CHAR_DZIALKO_RIGHT);
        put(8, 3, CHAR_ROBBO_LEFT_A);
        // A gun at (2,3) facing right reaches Robbo further along the same row.
        tickUntil(() -> game.robboKilled);

        emptyCave();
        put(5, 10, CHAR_DZIALO_OBROT_RIGHT);
        tickUntil(() -> at(5, 10) != CHAR_DZIALO_OBROT_RIGHT);
        // The rotating gun changes its char and later returns to facing right, which is a full
        // turn.
        tickUntil(() -> at(5, 10) == CHAR_DZIALO_OBROT_RIGHT);

        put(3, 12, CHAR_SCIANA);
        put(5, 12, CHAR_DZIALKO_MOVE_L_A);
        tickUntil(() -> at(4, 12) == CHAR_DZIALKO_MOVE_L_A);
        // The moving gun goes left to (4,12) beside the wall at (3,12), then turns and comes back
        // to (5,12).
        tickUntil(() -> at(5, 12) == CHAR_DZIALKO_MOVE_R_A);
    }

    @Test
    public void theLaserAndTheBlasterReachRobboThroughRubble() {
        for (int gun : new int[] {CHAR_DZIALKO_CIAG_RIGHT, CHAR_DZIALKO_BLAST_RIGHT}) {
            emptyCave();
            put(2, 5, gun);
            put(5, 5, CHAR_ZIEMIA);
            put(8, 5, CHAR_ROBBO_LEFT_A);
            tickUntil(() -> game.robboKilled);
            // Both guns reach Robbo at (8,5), and the rubble between them at (5,5) does not
            // survive.
            assertNotEquals(CHAR_ZIEMIA, at(5, 5));
        }
    }

    @Test
    public void aMagnetPullsRobboToHisDeath() {
        put(2, 5, CHAR_MAGNEZ_RIGHT);
        put(6, 5, CHAR_ROBBO_LEFT_A);
        tick();
        assertEquals(CHAR_MAG_ROBBO_R, at(6, 5));
        tickUntil(() -> game.robboKilled);
        assertEquals(0, at(6, 5));
        // One tick turns Robbo, in line with the magnet, into MAG_ROBBO_R. The pull ends in his
        // death, with his cell empty and BOOM_1 beside the magnet at (3,5).
        assertEquals(CHAR_BOOM_1, at(3, 5));
    }

    @Test
    public void aTeleportSendsRobboToTheOtherOfItsKind() {
        put(5, 5, CHAR_ROBBO_LEFT_A);
        put(6, 5, CHAR_LUSTRO_1_A);
        put(10, 9, CHAR_LUSTRO_2_A);
        put(12, 12, CHAR_LUSTRO_1_A);
        game.keyRightC = 1;
        tick();
        assertTrue(game.robboStoped);
        tickUntil(() -> !game.robboStoped);
        // Robbo comes out at (13,12), beside the other LUSTRO_1 at (12,12). The LUSTRO_2 at (10,9)
        // is skipped, so teleports pair by kind.
        assertTrue(robbo(13, 12));
        assertFalse(robbo(5, 5));
    }

    @Test
    public void aBombBlowsUpItsNeighboursAndTheNextBomb() {
        put(6, 5, CHAR_BOMBA2);
        put(7, 6, CHAR_ZIEMIA);
        put(5, 4, CHAR_SCIANA);
        put(5, 5, CHAR_BOMBA);
        put(4, 5, CHAR_ROBBO_LEFT_A);
        tick();
        // In the first tick the BOMBA2 at (6,5) goes off. Its diagonal (7,6) becomes BOOM_1, the
        // wall at (5,4) stays, and the plain bomb at (5,5) becomes a BOMBA2. That bomb goes off on
        // the next tick and kills Robbo at (4,5).
        assertEquals(CHAR_BOOM_1, at(7, 6));
        assertEquals(CHAR_SCIANA, at(5, 4));
        assertEquals(CHAR_BOMBA2, at(5, 5));
        tick();
        assertTrue(game.robboKilled);
    }

    @Test
    public void aShotSurpriseTurnsIntoEachOfItsKindsButNeverAScrew() {
        put(5, 4, CHAR_SCIANA);
        put(4, 5, CHAR_SCIANA);
        put(6, 5, CHAR_SCIANA);
        put(5, 6, CHAR_SCIANA);
        // Walls on all four sides keep the surprise's result in its own cell. Two ticks take it
        // from BOOM1 to BOOM3.
        put(5, 5, CHAR_NIESP_BOOM1);
        tick();
        tick();
        assertEquals(CHAR_NIESP_BOOM3, at(5, 5));
        HashSet<Integer> kinds = new HashSet<>();
        // Each of the 500 tries resets the cell to BOOM3 and ticks once. Nine different results
        // must appear, and none of them may be a screw.
        for (int i = 0; i < 500; i++) {
            put(5, 5, CHAR_NIESP_BOOM3);
            tick();
            kinds.add(at(5, 5));
        }
        assertEquals(9, kinds.size());
        assertFalse(kinds.contains((int) CHAR_SROBKA));
    }
}
