package norderen;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LogoScr extends FullCanvas implements Runnable{
	
    private static final String HTTP_TEXT = "www.gamestudio.example";
    private static final String C_TEXT = "copyright 2003";	
	
    private final RobboMIDlet midlet;

    private int screenWidth, screenHeight;
    /**
     * Written by the key handler and the countdown thread and read while painting, hence volatile.
     */
    volatile int licz=255;
    
    Image copyImage;
    Graphics copyGraphics;
    Image copyImage1;
	Graphics copyGraphics1;
	Image logo;
    boolean swap=false;

	   private Graphics graphics0;
	   private Graphics graphics1;

	   private int logoX;
	   private int siteX;
	   private int copyrightX;
	
	   Font font;
    
    public LogoScr(RobboMIDlet midlet){
    	   
        this.midlet = midlet;

        screenWidth = getWidth();
        screenHeight = getHeight();
        
        // two off-screen buffers, drawn alternately
        copyImage = Image.createImage(screenWidth, screenHeight);
        copyGraphics=copyImage.getGraphics();
        copyImage1=Image.createImage(screenWidth, screenHeight);
        copyGraphics1=copyImage1.getGraphics();
        
        logo=Blocks.createImage("/res/Logos.png");
        
        font   = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
        Font.SIZE_SMALL);

        // Puts the logo's left edge 30 pixels left of centre. The two text positions centre their
        // strings, e.g. a 100-pixel string on a 128-pixel screen starts at x=14.
        logoX       = (screenWidth/2)-30;
		siteX       = (screenWidth  - font.stringWidth(HTTP_TEXT)) / 2;
		copyrightX  = (screenWidth  - font.stringWidth(C_TEXT)) / 2;

        copyGraphics.setFont(font);
        copyGraphics1.setFont(font);
        
        Thread think=new Thread(this);
        think.start();
        
    }
    
    /**
     * The background tint changes as licz falls: 246–255 is red (255 gives 255,30,30), 236–245
     * blue, 226–235 green, and anything lower black.
     */
    private void colset(Graphics g){
        int lcz=licz;
        
        if (lcz>245) g.setColor(licz,30,30);
         else
         if (lcz>235) g.setColor(30,30,licz);
         else
         if (lcz>225) g.setColor(30,licz,30);
         else
         g.setColor(0,0,0);
    }
    
    public void paintframe(){
    	int lcz=licz;
                                                                                    
        if (swap==true){                                
            
        	colset(copyGraphics);
            copyGraphics.fillRect(0,0,screenWidth,screenHeight); 
            // The logo shows below 235 in this buffer but below 225 in the other one, so between
            // those values it appears only in alternate frames.
            if (lcz< 235)
            copyGraphics.drawImage(logo,logoX,20,Graphics.TOP|Graphics.LEFT);
            if ((lcz>130)&&(lcz<200)) {
                copyGraphics.setColor(255,255,255); 
                copyGraphics.drawString(C_TEXT, copyrightX, 80, Graphics.TOP|Graphics.LEFT);
                
            }
            // The grey level is 255-licz: black at the start and white once licz reaches 0, so the
            // site text fades in over the countdown.
            copyGraphics.setColor(255-licz,255-licz,255-licz);
            copyGraphics.drawString(HTTP_TEXT, siteX, 60, Graphics.TOP|Graphics.LEFT);
            
        }else{ 
            
        	colset(copyGraphics1);
            copyGraphics1.fillRect(0,0,screenWidth,screenHeight);
            if (lcz< 225)
            copyGraphics1.drawImage(logo,logoX,20,Graphics.TOP|Graphics.LEFT);
            if ((lcz>130)&&(lcz<200)) {
                copyGraphics1.setColor(255,255,255); 
                copyGraphics1.drawString(C_TEXT, copyrightX, 80, Graphics.TOP|Graphics.LEFT);
                
            }
            copyGraphics1.setColor(255-licz,255-licz,255-licz);            
            copyGraphics1.drawString(HTTP_TEXT, siteX, 60, Graphics.TOP|Graphics.LEFT);

        }
        
    }

    public void paint(Graphics g){
        paintframe();
                                           
        // Shows the buffer filled on the previous call rather than the one just drawn, so the
        // screen runs one frame behind; on the first call copyImage has not been drawn into yet.
        if (swap==true) {
            g.drawImage(copyImage1,0,0,Graphics.TOP|Graphics.LEFT);
            swap=false;
        }else { 
            g.drawImage(copyImage,0,0,Graphics.TOP|Graphics.LEFT);
            swap=true;
        }
	}

	protected synchronized void keyPressed(int keyCode){
        System.out.println(licz);
        
 		final int cmd=getGameAction(keyCode);
 		{
 			switch(cmd){
 			case FIRE:    
                // Setting licz to zero ends the run loop at its next test.
                licz=0;
                
   			break;
 			}
 		}    
     }

	
    public void run(){
    	try   {
    		while(licz>0) { 
    			// The test is repeated under the lock that keyPressed also holds, so a FIRE press
    			// between the loop test and the decrement cannot push licz to -1.
    			synchronized(this){ if(licz>0) licz--; }
    			repaint();
    			serviceRepaints();
    			Thread.sleep(10);
			}		
		}
		catch (InterruptedException e) {}
    }

}
