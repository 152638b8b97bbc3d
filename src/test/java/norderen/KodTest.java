/*
 * Tests the level-code feature through the emulated phone and checks the code scheme of Pass
 * directly. The first test ends level 0 by force, reads the code shown, leaves to the menu and
 * types that code in, expecting level 1 with the three lives it set. The second test checks that a
 * short or spliced code, and the Wyjdz command, each lead back to the menu. The third round-trips
 * lives and level pairs through Pass.
 */
package norderen;

import static norderen.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** Kod planszy: the code shown after a level starts that level. */
public class KodTest {

    /**
     * Opens the code form from the menu, writes the code into its first item and presses SPRAWDZ.
     * The caller waits for whichever screen follows.
     */
    static void send(String code) {
        choose("Kod planszy");
        waitFor(() -> current() instanceof Form);
        ((TextField) ((Form) current()).get(0)).setString(code);
        command("SPRAWDZ");
    }

    @Test
    public void theCodeShownAfterLevelZeroStartsLevelOne() {
        start();
        choose("Nowa gra");
        waitFor(() -> current() instanceof RobboCanvas);
        RobboCanvas game = (RobboCanvas) current();
        // A new game starts with 5 lives, so setting 3 here lets the later assert show that the
        // lives came from the code.
        game.zycia = 3;
        game.nextLevel = true; // Robbo flies off
        waitFor(() -> game.showCode && game.strCode != null);
        String code = game.strCode;
        // FIRE leaves the code screen and '*' ends the game, so the menu can be reached to enter
        // the code.
        press(Canvas.FIRE);
        key(Canvas.KEY_STAR);
        waitFor(() -> current() instanceof Displayable1);

        send(code);
        waitFor(() -> current() instanceof RobboCanvas);
        // These asserts read the canvas captured before the code was entered, so they pass only if
        // that same RobboCanvas instance plays on.
        assertEquals(1, game.poziom);
        assertEquals(3, game.zycia);
        key(Canvas.KEY_STAR);
        waitFor(() -> current() instanceof Displayable1);
    }

    @Test
    public void aWrongCodeOrWyjdzReturnsToTheMenu() {
        start();
        String valid = new Pass().code(5, 1), other = new Pass().code(5, 2);
        // "AMFM" is the first four characters of the code for 5 lives on level 1. The second code
        // joins the first eight characters of that code to the rest of the code for level 2, a
        // splice that decode rejects.
        for (String code : new String[] {"AMFM", valid.substring(0, 8) + other.substring(8)}) {
            send(code);
            waitFor(() -> current() instanceof Displayable1);
        }
        choose("Kod planszy");
        waitFor(() -> current() instanceof Form);
        command("Wyjdz");
        waitFor(() -> current() instanceof Displayable1);
    }

    @Test
    public void passRoundTripAndCheckSum() {
        // A fixed value pins the encoding, so any change to Pass.code shows up here as well as in
        // the round trip.
        assertEquals("AMFMAMEMAMJM", new Pass().code(5, 1));
        for (int lives = 0; lives < 12; lives++)
            for (int level = 0; level < 50; level++) {
                Pass p = new Pass();
                assertTrue(p.decode(new Pass().code(lives, level)));
                assertEquals(lives, p.zycia);
                assertEquals(level, p.plansza);
            }
        String valid = new Pass().code(5, 1), other = new Pass().code(5, 2);
        assertFalse(new Pass().decode(valid.substring(0, 8) + other.substring(8)));
    }
}
