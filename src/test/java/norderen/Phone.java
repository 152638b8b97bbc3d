package norderen;

import static org.junit.Assert.fail;

import java.util.Enumeration;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Runs the game headless in MicroEmulator, in this JVM, and works its screens as a player. */
class Phone {

    /** Starts the MIDlet and waits for its menu. */
    static RobboMIDlet start() {
        // The system class loader keeps the MIDlet's classes the test's own, so instanceof checks
        // and direct reads of RobboCanvas fields work.
        Headless.main(new String[] {"--usesystemclassloader", "norderen.RobboMIDlet"});
        waitFor(() -> current() instanceof Displayable1);
        return (RobboMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current() {
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        // Null before start and after Koniec, so a waited condition stays false instead of
        // throwing.
        return m instanceof RobboMIDlet ? Display.getDisplay(m).getCurrent() : null;
    }

    static void waitFor(BooleanSupplier condition) {
        // Twenty seconds, then the test fails rather than hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            sleep(10);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Unchecked, so waitFor and its callers need not declare InterruptedException.
            throw new RuntimeException(e);
        }
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Picks an entry of the menu "Menu gry". */
    static void choose(String entry) {
        waitFor(() -> current() instanceof Displayable1);
        List menu = (List) current();
        // No break: with duplicate labels the last wins, and with no match SELECT acts on whatever
        // was already selected.
        for (int i = 0; i < menu.size(); i++)
            if (menu.getString(i).equals(entry)) menu.setSelectedIndex(i, true);
        access().commandAction(List.SELECT_COMMAND, menu);
    }

    /** Presses the soft key of the current screen's command with this label. */
    static void command(String label) {
        // Labels are compared exactly and case-sensitively; an absent one fails the test.
        for (Enumeration e = access().getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
            Command c = ((CommandUI) e.nextElement()).getCommand();
            if (c.getLabel().equals(label)) {
                access().commandAction(c, current());
                return;
            }
        }
        fail("no command " + label);
    }

    /** Presses and releases the key of a game action on the current canvas. */
    static void press(int gameAction) {
        // Goes through the canvas's own key mapping, so redefined keys apply; current() must be a
        // Canvas.
        key(((Canvas) current()).getKeyCode(gameAction));
    }

    static void key(int keyCode) {
        access().keyPressed(keyCode);
        // Released at once, so anything that needs a key held across a tick must press and release
        // by hand.
        access().keyReleased(keyCode);
    }
}
