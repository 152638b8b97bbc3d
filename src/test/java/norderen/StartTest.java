/*
 * Checks the start-up order and the menu. A watcher thread records the class of each screen shown
 * before the menu, in order of first appearance. The test then expects the logo first, the loading
 * screen second, and a menu titled "Menu gry" with seven entries in a fixed order.
 */
package norderen;

import static norderen.Phone.*;
import static org.junit.Assert.*;

import java.util.ArrayList;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Test;

/** Start: the logo, the loading screen, then the menu "Menu gry". */
public class StartTest {

    @Test
    public void showsLogoThenLoadingThenMenu() throws InterruptedException {
        ArrayList<Class<?>> shown = new ArrayList<>();
        // The watcher runs on its own thread because start() returns only once the menu is up. The
        // watcher stops as soon as the menu is current, so join returns.
        Thread watch = new Thread(() -> {
            while (!(current() instanceof Displayable1)) {
                Displayable d = current();
                if (d != null && !shown.contains(d.getClass())) shown.add(d.getClass());
                Thread.yield();
            }
        });
        watch.start();
        start();
        watch.join();
        assertEquals(LogoScr.class, shown.get(0));
        assertEquals(LoadingCanvas.class, shown.get(1));
        List menu = (List) current();
        assertEquals("Menu gry", menu.getTitle());
        String[] entries = {"Nowa gra", "Instrukcja", "Kod planszy", "O programie", "Opcje", "Sterowanie", "Koniec"};
        assertEquals(entries.length, menu.size());
        for (int i = 0; i < entries.length; i++) assertEquals(entries[i], menu.getString(i));
    }
}
