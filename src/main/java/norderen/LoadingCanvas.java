/*
 * Shows loading progress while a Blocks instance is built: createBlocks starts a thread that
 * repaints about every 10 ms until blocks.create turns true, and paint shows the two counters as
 * text and as bars.
 */
package norderen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class LoadingCanvas extends Canvas implements Runnable {
   
 Blocks blocks;

		public Blocks createBlocks() {
			blocks=new Blocks();
			
			Thread think=new Thread(this);
            think.start();
            return blocks;
		}

		public void run() {
			while(!blocks.create) {
				try {
				  Thread.sleep(10);
				} catch (Exception e){
				}	
			repaint();
            serviceRepaints();
        }
	} 

		/**
		 * createBlocks must run before the first paint, because paint reads blocks. Bar widths are
		 * the counts in pixels, with the green counterCurr bar drawn over the red counterAll bar.
		 */
		protected void paint(Graphics g) {
            g.setColor(0,0,0);
            g.fillRect(0,0,getWidth(),getHeight());
            g.setColor(255,255,255);
            g.drawString("Trwa wczytywanie element\u00f3w gry...", 0,0,0);
            g.drawString(blocks.counterAll+"/"+blocks.counterCurr, 0,15,0);
            g.setColor(255,0,0);
            g.fillRect(0,30,blocks.counterAll,15);
            g.setColor(0,255,0);
            g.fillRect(0,30,blocks.counterCurr,15);
        }    


}
