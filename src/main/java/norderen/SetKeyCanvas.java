/*
 * Walks the player through redefining the controls one key at a time. Each press stores into the
 * binding chosen by the step counter, advances the counter and repaints the prompt for the next
 * key. The bindings are static, so keyReset and every instance share them. Once the counter passes
 * the last binding, a press returns to the menu.
 */
package norderen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SetKeyCanvas extends Canvas{


	RobboMIDlet midlet;	
	/**
	 * Step counter: 0 to 5 pick the binding the next press sets, 6 shows the finished message, and
	 * higher values draw only the blank screen.
	 */
	int klawisz;
	
    public SetKeyCanvas(RobboMIDlet midletParam) {
    	midlet = midletParam;    	
    }

    public void keyReset(){
        kLeft=Canvas.LEFT; 
        kRight=Canvas.RIGHT; 
        kUp=Canvas.UP; 
        kDown=Canvas.DOWN; 
        kFire=Canvas.FIRE; 
        kKill=Canvas.KEY_POUND;
        klawisz=0;
    }
    
    /** Keys Definitions **/	
    static int kLeft=Canvas.LEFT; 
    static int kRight=Canvas.RIGHT; 
    static int kUp=Canvas.UP; 
    static int kDown=Canvas.DOWN; 
    static int kFire=Canvas.FIRE; 
    static int kKill=Canvas.KEY_POUND;
    
    
    public void paint(Graphics g)
    {
        g.setColor(255,255,255); 
        g.fillRect(0,0,getWidth(),getHeight()); 
        g.setColor(0,0,0);
        
        switch(klawisz)
        {
        case 0: g.drawString("Wcisnij klawisz: LEWO",0,0,0); break; 
        case 1: g.drawString("Wcisnij klawisz: PRAWO",0,0,0); break;
        case 2: g.drawString("Wcisnij klawisz: GORA",0,0,0); break;  
        case 3: g.drawString("Wcisnij klawisz: DOL",0,0,0); break;
        case 4: g.drawString("Wcisnij klawisz: FIRE",0,0,0); break;
        case 5: g.drawString("Wcisnij klawisz: OD NOWA",0,0,0); break;
        case 6: 
        	g.drawString("Klawisze zdefiniowano",0,0,0); 
        	break;
        }         
    }
    
    public void keyPressed(int param)
    {
        int k=getGameAction(param);
        switch(klawisz)
        {
        case 0: kLeft=k; break;
        case 1: kRight=k; break;
        case 2: kUp=k; break;
        case 3: kDown=k; break;
        case 4: kFire=k; break;
        // This binding keeps the raw key code, not a game action, matching the KEY_POUND code that
        // keyReset stores.
        case 5: kKill=param; break;
        
        default: midlet.startMenu();        
        }        
        repaint();
        klawisz++;
    }
}
