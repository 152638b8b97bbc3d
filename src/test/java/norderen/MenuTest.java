/*
 * Drives the menu entries other than Nowa gra and Kod planszy and checks what each one does.
 * Sterowanie defines a new key set, with up and down swapped and 0 as the restart key, and then
 * proves the set in a game. Opcje changes block size, colour and speed, and the test reads the
 * effects from RobboCanvas and Blocks. Koniec is tried from the list and from its soft key, with a
 * fresh start() before each attempt.
 */
package norderen;

import static norderen.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menu entries O programie, Sterowanie, Opcje, Instrukcja and Koniec. */
public class MenuTest {

    @Test
    public void oProgramieShowsTheLogoThenTheMenu() {
        start();
        choose("O programie");
        waitFor(() -> current() instanceof LogoScr);
        LogoScr logo = (LogoScr) current();
        waitFor(() -> current() instanceof Displayable1);
        // The logo is read after the menu replaces it, so this checks that its counter has run
        // down to 0.
        assertEquals(0, logo.licz);
    }

    @Test
    public void sterowanieDefinesSixKeysAgainAndAgain() {
        start();
        choose("Sterowanie");
        waitFor(() -> current() instanceof SetKeyCanvas);
        SetKeyCanvas keys = (SetKeyCanvas) current();
        // left, right, then up and down swapped, fire, and 0 restarts the level
        int[] actions = {Canvas.LEFT, Canvas.RIGHT, Canvas.DOWN, Canvas.UP, Canvas.FIRE};
        // Each accepted key moves klawisz on by one. Waiting for i + 1 after each press confirms
        // that key i was taken before the next is sent. step is a separate local because the
        // lambda needs an effectively final value.
        for (int i = 0; i < actions.length; i++) {
            press(actions[i]);
            int step = i + 1;
            waitFor(() -> keys.klawisz == step);
        }
        // The sixth key is sent as a raw key code, since it is not a game action.
        key(Canvas.KEY_NUM0);
        waitFor(() -> keys.klawisz == 6);
        press(Canvas.FIRE);
        waitFor(() -> current() instanceof Displayable1);

        choose("Nowa gra");
        waitFor(() -> current() instanceof RobboCanvas);
        RobboCanvas game = (RobboCanvas) current();
        waitFor(() -> game.robboX == 2 && game.robboY == 2);
        // With up and down swapped, the key the canvas maps to UP now moves Robbo down, so y goes
        // from 2 to 3.
        press(Canvas.UP);
        waitFor(() -> game.robboY == 3);
        // 0 is now the restart key, and restarting costs a life, so lives drop from 5 to 4.
        key(Canvas.KEY_NUM0);
        waitFor(() -> game.zycia == 4);
        key(Canvas.KEY_STAR);
        waitFor(() -> current() instanceof Displayable1);

        choose("Sterowanie");
        waitFor(() -> current() instanceof SetKeyCanvas);
        press(Canvas.LEFT);
        waitFor(() -> keys.klawisz == 1);
        // A new first press sets klawisz back to 1, and the key screen shown is the same
        // SetKeyCanvas object as before.
        assertSame(keys, current());
    }

    @Test
    public void opcjeSetSmallBlackAndWhiteBlocksAndTheSpeed() {
        start();
        choose("Opcje");
        waitFor(() -> current() instanceof Form);
        Form opcje = (Form) current();
        ((ChoiceGroup) opcje.get(0)).setSelectedIndex(0, true);
        ((ChoiceGroup) opcje.get(1)).setSelectedIndex(1, true);
        ((Gauge) opcje.get(2)).setValue(20);
        // The asserts below tie these choices to their effects. Gauge value 20 gives 120 ms per
        // tick, and the chosen size gives 8-pixel blocks.
        command("OK");
        waitFor(() -> current() instanceof Displayable1);

        choose("Nowa gra");
        waitFor(() -> current() instanceof RobboCanvas);
        RobboCanvas game = (RobboCanvas) current();
        assertEquals(120, RobboCanvas.MILIS_PER_TICK);
        assertEquals(8, Blocks.BLOCK_WIDTH);
        // The cave's visible width in blocks is the screen width divided by the 8-pixel block
        // width.
        assertEquals(game.getWidth() / 8, game.cave.sx);
        int[] rgb = new int[1];
        // Polls rather than checks once, until the wall image is 8 pixels wide and its pixel at
        // (4,4) is grey.
        waitFor(() -> {
            Image wall = Blocks.obrazki[Blocks.i_SCIANA];
            if (wall.getWidth() != 8) return false;
            wall.getRGB(rgb, 0, 1, 4, 4, 1, 1);
            // getRGB gives packed ARGB, so the low three bytes are blue, green and red. The pixel
            // is grey when all three are equal.
            return (rgb[0] & 0xff) == (rgb[0] >> 8 & 0xff) && (rgb[0] & 0xff) == (rgb[0] >> 16 & 0xff);
        });
        key(Canvas.KEY_STAR);
        waitFor(() -> current() instanceof Displayable1);
    }

    @Test
    public void instrukcjaShowsTheTextAndWyjdzReturns() {
        start();
        choose("Instrukcja");
        waitFor(() -> current() instanceof Form);
        Form opis = (Form) current();
        assertEquals("OPIS GRY", opis.getTitle());
        // "srubek" appearing in the first item shows that the form holds the game description.
        assertTrue(((StringItem) opis.get(0)).getText().contains("srubek"));
        command("Wyjdz");
        waitFor(() -> current() instanceof Displayable1);
    }

    @Test
    public void koniecEndsTheMidletFromTheMenuOrItsSoftKey() {
        RobboMIDlet midlet = start();
        choose("Koniec");
        // Ending the MIDlet changes the emulator's current MIDlet away from this instance.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        // A new start is needed because the first MIDlet has ended. This time the ending comes
        // through the menu's Koniec soft key.
        RobboMIDlet again = start();
        command("Koniec");
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != again);
    }
}
