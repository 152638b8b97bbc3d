/*
 * Plays level 0 through key presses on the emulated phone and relies on the layout shown by its
 * asserts: Robbo starts at (2,2) with 5 lives and 3 screws. newGame sets the shared game field,
 * which walk and cell then read. walk sends one key per step and waits for Robbo to move. The
 * tests also force a flight off the last level and a restart with the # key.
 */
package norderen;

import static norderen.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Nowa gra: level 0 played with the keys, as a player plays it. */
public class PlayTest {

    RobboCanvas game;

    /**
     * Each press must move Robbo by one cell before the next press is sent. If a press leaves
     * Robbo in place, waitFor fails the test on its timeout.
     */
    void walk(int gameAction, int steps) {
        for (int i = 0; i < steps; i++) {
            int x = game.robboX, y = game.robboY;
            press(gameAction);
            waitFor(() -> game.robboX != x || game.robboY != y);
        }
    }

    char cell(int x, int y) {
        // The cave is stored row by row, so a cell's index is x + y * CAVE_WIDTH.
        return game.cave.caveChar[x + y * Cave.CAVE_WIDTH];
    }

    void newGame() {
        choose("Nowa gra");
        waitFor(() -> current() instanceof RobboCanvas);
        game = (RobboCanvas) current();
        waitFor(() -> game.robboX == 2 && game.robboY == 2);
        assertEquals(0, game.poziom);
        assertEquals(5, game.zycia);
        assertEquals(3, game.srobki);
    }

    @Test
    public void playsLevelZero() {
        start();
        newGame();
        walk(Canvas.RIGHT, 2);
        assertEquals(2, game.srobki);
        walk(Canvas.RIGHT, 2);
        assertEquals(9, game.naboje);
        walk(Canvas.RIGHT, 1);

        // FIRE, then a direction held for a tick, shoots the rubble
        press(Canvas.FIRE);
        int right = game.getKeyCode(Canvas.RIGHT);
        // Press and release are split so the direction stays held until the ammo count drops from
        // 9 to 8.
        access().keyPressed(right);
        waitFor(() -> game.naboje == 8);
        access().keyReleased(right);
        waitFor(() -> cell(8, 2) == 0);

        walk(Canvas.RIGHT, 6);
        assertEquals(1, game.srobki);
        assertEquals(1, game.klucze);
        press(Canvas.RIGHT);
        // With the key picked up, pushing right opens the door at (14,2) and uses up the key.
        waitFor(() -> game.klucze == 0 && cell(14, 2) == 0);
        walk(Canvas.RIGHT, 2);
        walk(Canvas.DOWN, 1);
        walk(Canvas.LEFT, 1);
        walk(Canvas.DOWN, 1);
        walk(Canvas.LEFT, 5);
        assertEquals(0, game.srobki);

        walk(Canvas.RIGHT, 5);
        press(Canvas.RIGHT);
        waitFor(() -> game.showCode && game.strCode != null);
        assertEquals(1, game.poziom);
        // Flying off keeps the 5 lives, so the code shown is the one for 5 lives on level 1.
        assertEquals(new Pass().code(5, 1), game.strCode);
        press(Canvas.FIRE);
        waitFor(() -> !game.showCode && game.robboX == 2);
        assertEquals(5, game.srobki);

        // '*' ends the game
        key(Canvas.KEY_STAR);
        waitFor(() -> current() instanceof Displayable1);
    }

    @Test
    public void flyingOffTheLastLevelReturnsToTheMenu() {
        start();
        newGame();
        // Setting level 2 and then flying off asks for level 3, which does not exist, so the game
        // goes back to the menu with poziom at 3.
        game.poziom = 2;
        game.nextLevel = true;
        waitFor(() -> current() instanceof Displayable1);
        assertEquals(3, game.poziom);
    }

    @Test
    public void poundRestartsTheLevelWithALifeLess() {
        start();
        newGame();
        walk(Canvas.RIGHT, 2);
        // Restarting costs a life (5 to 4) and sets the screws back to 3, although one had been
        // picked up.
        key(Canvas.KEY_POUND);
        waitFor(() -> game.zycia == 4 && game.srobki == 3);
        assertEquals(0, game.poziom);
        key(Canvas.KEY_STAR);
        waitFor(() -> current() instanceof Displayable1);
    }
}
