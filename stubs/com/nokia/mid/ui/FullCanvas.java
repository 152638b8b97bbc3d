/*
 * Stand-in for the Nokia UI API class com.nokia.mid.ui.FullCanvas, a device
 * API that Nokia phones supply and no registry serves: a Canvas in full-screen
 * mode, nothing more.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        // Nokia's FullCanvas forbids commands; this one allows them.
        setFullScreenMode(true);
    }
}
