/*
 * Runs the game on a full-screen canvas. A worker thread started by startNewGame or startAtLevel
 * repeats a tick every MILIS_PER_TICK ms: moveCreatures advances every inner cell of the cave
 * grid, then the canvas repaints. moveCreatures hands each cell to the Serv handler picked by its
 * blocksMask bits or its code. A handler that returns true sets robboKilled, which starts a timer
 * that ends in a lost life or the end of the game. Key callbacks only set flags and counters that
 * the handlers read on the next tick, and finishing a level shows a code screen that fire
 * dismisses.
 */
package norderen;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RobboCanvas extends FullCanvas implements Runnable
{
    RobboMIDlet midlet;
    static boolean endGame;
       
    Cave cave;   
    boolean keyUp,keyDown,keyLeft,keyRight;
    /**
     * Each counter is set to 1 on a press and keeps that value on release, so a key pressed and
     * released within one tick still leaves its counter at 1 after the boolean is cleared.
     */
    int keyUpC,keyDownC,keyLeftC,keyRightC;
    boolean keyFire;
    boolean showCode;
    
    /**
     * Tick length in ms. The options form sets it to 100 plus its gauge value, so it can range
     * from 100 to 300.
     */
    static int MILIS_PER_TICK = 150;  
    static final int CAVE_WIDTH = 18;
    static final int CAVE_HEIGHT = 33;
    ServRobbo servRobbo;
    ServPtak servPtak;
    ServStrzal servStrzal;
    ServKratka servKratka;
    ServBomb servBomba;
    ServDzialko servDzialko;
     ServMonsterRight servMonsterRight;
     ServMonsterLeft servMonsterLeft;
     ServSuprise servSuprise;
    ServMagnez servMagnez;
    ServLustro servLustro; 
    Blocks blocks;   
    ServOczy servOczy;
    
    int srobki;
    int klucze;
    int naboje;
    int zycia;
    
     int poziom; 
    boolean nextLevel=false;
    int  robboX;
    int  robboY;   
    
    int bx;
    int by;   
    
    boolean trueFalse;   
    boolean robboKilled;
    /**
     * Counts ticks since robboKilled was set. At 10 moveCreatures explodes the whole cave, and at
     * 18 run takes a life or ends the game.
     */
    int robboKilledTimer;
    /**
     * While true, the robbo cell is not served and keyPressed ignores every key except the two
     * kill keys; moveCreatures clears it when the teleport animation reaches its last stage.
     */
    boolean robboStoped;
    String strCode;
    
       Image buf1;
       Image buf2;
    
    static int CWIDTH;
    static int CHEIGHT;
    
    public RobboCanvas(RobboMIDlet mid,Blocks blocks)     
    {        
	    CHEIGHT = getHeight();
	    CWIDTH = getWidth();
                   
            // Off-screen buffer that the cave is drawn into on each frame before it is copied to
            // the screen.
            buf1=Image.createImage(CWIDTH+32,CHEIGHT+32);
            buf2=Image.createImage(CWIDTH+32,CHEIGHT+32);                   
        
            
	    midlet=mid;	
	    this.blocks = blocks;
                        
	    cave = new Cave(blocks,CWIDTH,CHEIGHT);	
	   // servStrzal must exist before ServPtak, ServRobbo and ServDzialko receive it, and
	   // servLustro before ServRobbo, or those handlers would be given null.
	   servStrzal= new ServStrzal(this,cave);  //the order important   
	   servPtak=new ServPtak(this,cave,servStrzal); //the order important
	    servLustro = new ServLustro(cave,this);
	    servRobbo=new ServRobbo(this,cave,servStrzal,servLustro);
	    servKratka =new ServKratka(this,cave);
	    servBomba=new ServBomb(this,cave);
	    servDzialko=new ServDzialko(this,cave,servStrzal);
	    servMonsterRight =new ServMonsterRight(this,cave); 
	    servMonsterLeft =new ServMonsterLeft(this,cave); 
	    servSuprise=new ServSuprise(cave); 
	    servMagnez=new ServMagnez(this,cave);
	    servOczy=new ServOczy(cave,this); 
    }
    
    void startNewGame()
    {
	cave.setSizes();
        endGame = false;
        // A new game always starts at level 0 with 5 zycia, and the thread started afterwards runs
        // the tick loop until endGame is set.
        zycia=5;
        poziom=0;
	startNewLevel(poziom);
	new Thread(this).start();
    }
    void startNewLevel(int level)
    {
       cave.setSizes();
       robboStoped=false;
       robboY=0;
       robboX=0;
        robboKilled=false;
        robboKilledTimer=0;
        nextLevel=false;
	// A true result from cave.prepare sets endGame, so run leaves its loop and returns to the menu
	// instead of playing this level.
	endGame=cave.prepare(level);
	srobki=cave.srobki;
        // klucze and naboje never carry over between levels, while srobki starts from the count
        // the cave reports after prepare.
        klucze=0;
        naboje=0;
    }
    /**
     * Entry point for a decoded level code: level and lives come from the caller, then a tick
     * thread starts just as in startNewGame.
     */
    void startAtLevel(int poz,int zyc)
    {
        poziom=poz;
        zycia=zyc;
        endGame=false;
        startNewLevel(poziom);
        new Thread(this).start();
    }
    
    Font f= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    long startTime;
    long timeTaken;
    protected void paint(Graphics gMain)
    {        
        Graphics g= buf1.getGraphics();       
        
        // The code screen is drawn straight to the screen, and the return skips both the cave and
        // the status bar.
        if(showCode)
        {
           gMain.setColor(0,0,0);
           gMain.fillRect(0,0,CWIDTH,CHEIGHT); 
           gMain.setColor(255,255,255); 
           gMain.drawString("KOD POZIOMU:",0,0,0);
           gMain.drawString("WCISNIJ FIRE!",0,45,0);
	   gMain.setColor(0,255,0); 
           gMain.drawString(strCode,0,15,0);           
           return;
        }
        
        cave.drawCaveImage(g,srobki);        
	gMain.drawImage(buf1,0,0,0);
            // The status bar is a black 16-pixel strip over the bottom of the cave image, holding
            // the pasek image and five counters at x 0, 20, 40, 60 and 80; on a screen 128 pixels
            // high the numbers sit at y 118.
            gMain.setColor(0,0,0);   
            gMain.fillRect(0,CHEIGHT-16,CWIDTH,16);   
            gMain.setColor(255,255,255);              
            
            gMain.setFont(f);
            gMain.drawImage(blocks.pasek,0,CHEIGHT-1-16,0);
            gMain.drawString(String.valueOf(srobki),0,CHEIGHT-10,0);
            gMain.drawString(String.valueOf(klucze),20,CHEIGHT-10,0);
            gMain.drawString(String.valueOf(naboje),40,CHEIGHT-10,0);
            gMain.drawString(String.valueOf(zycia),60,CHEIGHT-10,0);
            gMain.drawString(String.valueOf(poziom),80,CHEIGHT-10,0);
    }  
    public void run()
    {  	
        while(endGame==false) 
	{  
		//czas trwania tyku......
		startTime=System.currentTimeMillis();	//start  
		if(showCode==false)
		{
			moveCreatures();		
			cave.setRobboPos(robboX,robboY);
		}
	    	repaint();	
			timeTaken=System.currentTimeMillis() - startTime;//stop		        
			try 
			{
				// Pads each tick to MILIS_PER_TICK: with 150 ms and 40 ms of work the thread waits
				// 110 ms, and a tick that already took 150 ms or more runs on without waiting.
				if(timeTaken < MILIS_PER_TICK) 
				{
					synchronized(this)
					{
						wait(MILIS_PER_TICK-timeTaken);
					}
				}	 
			}catch(Exception e){}
			//is robbo killed	    
			if(robboKilledTimer==18) 
			{
				if(zycia==0)
				{
					endGame=true;
				}
				else
				{
					zycia--;  ///robbo jeszcze zyje!!!!!!!!!
					startNewLevel(poziom);
				}
			}	
			//next level
			if(nextLevel)
			{
				nextLevel=false;
				poziom++;           
				startNewLevel(poziom);	
				 // showCode pauses moveCreatures and makes paint show strCode until fire is
				 // pressed. The code is built after poziom++, so it holds the new level and the
				 // current zycia.
				 showCode=true ;
				Pass p= new Pass();
				 strCode=p.code(zycia,poziom);
			}
    }
    // Called from the tick thread once endGame is true.
    midlet.startMenu();    
 }  
    
    protected void keyPressed(int key) 
    {	
	// Setting zycia to 0 as well as killing robbo makes run end the game when the timer reaches
	// 18, instead of restarting the level.
	if(key== KEY_STAR)
	{
		zycia=0;
		robboKilled=true;
	}
	// Compares the raw key code rather than its game action, and runs before the robboStoped
	// check, so it also works during the teleport animation.
	if(key== SetKeyCanvas.kKill)
	{		
		robboKilled=true;
	}
        int gameAction=getGameAction(key);
	if(robboStoped==true) return;
        // Fire also dismisses the level-code screen.
        if(gameAction==SetKeyCanvas.kFire)
        {        
	    keyFire =true;
            showCode=false;
        }
	if(showCode) return;
        if(gameAction==SetKeyCanvas.kLeft) 
        {
	    keyLeft=true;
            keyLeftC=1;
        }
         if(gameAction==SetKeyCanvas.kRight) 
        {
            keyRight=true;
            keyRightC=1;
        }
         if(gameAction==SetKeyCanvas.kUp) 
        {
            keyUp=true;
            keyUpC=1;
        }
         if(gameAction==SetKeyCanvas.kDown) 
        {
            keyDown=true;
            keyDownC=1;
        }
    }

    /**
     * Only the booleans are cleared here; the press counters keep their value.
     */
    protected void keyReleased(int key) 
    {	
	   int gameAction=getGameAction(key);
	   if(gameAction==SetKeyCanvas.kLeft) 
	   {
		    keyLeft=false;
	    }
	     if(gameAction==SetKeyCanvas.kRight) 
	    {
		keyRight=false;
	    }
	     if(gameAction==SetKeyCanvas.kUp) 
	    {
		keyUp=false;
	    }
	     if(gameAction==SetKeyCanvas.kDown) 
	    {
	    keyDown=false;
	    }
    }
    
    void moveCreatures()
    {
	
	//////////////////
	if(robboKilled) robboKilledTimer++;
	// Ten ticks after a death, every cell except 0, CHAR_SCIANA and CHAR_NIC becomes CHAR_BOOM_1,
	// and the scan below then animates the explosion.
	if(robboKilledTimer==10)
	{                       
	    //robbo umarl- i efekt wybuchu wszystko tak jakby!
	    for(int i=0;i<cave.caveChar.length;i++)	    
	    {
		if(cave.caveChar[i]!=0 && cave.caveChar[i]!=Blocks.CHAR_SCIANA && cave.caveChar[i]!=Blocks.CHAR_NIC)
		cave.caveChar[i] = Blocks.CHAR_BOOM_1;
	    }
	}
	/////////////////
        trueFalse=!trueFalse; // co drugi tyk obracaja sie lustra i miotacze
        ServPtak.ptak_frame=trueFalse;   // co drugi tyk rusza sie ptak
        //THE MAIN LOOP STARTS HERE!!!!!        
        for(by=1;by<=31;by++)
	{
            for(bx=1;bx<=16;bx++)
	    {
		// Handlers can write into cells to the right and below that this scan has not reached yet.
		// Such writes add 128 so that the cell is not processed twice in one tick; for example,
		// 137 from ServBomb becomes 9 when the scan reaches it.
		if(cave.caveChar[bx+by*CAVE_WIDTH]==0 || cave.caveChar[bx+by*CAVE_WIDTH]==Blocks.CHAR_SCIANA){continue;}		
                //values above 127 are flagged: clear the flag and skip this block for this tick
                if(cave.caveChar[bx+by*CAVE_WIDTH]>127){cave.caveChar[bx+by*CAVE_WIDTH]=(char)(cave.caveChar[bx+by*CAVE_WIDTH]-128);continue;}
                //explosion animation (9, 94..98 -> empty)
		switch(cave.caveChar[bx+by*CAVE_WIDTH])
		{
		    case Blocks.CHAR_BOOM_1:cave.caveChar[bx+by*CAVE_WIDTH] = Blocks.CHAR_BOOM_2;break;
		    case Blocks.CHAR_BOOM_2:cave.caveChar[bx+by*CAVE_WIDTH] = Blocks.CHAR_BOOM_3;break;
		    case Blocks.CHAR_BOOM_3:cave.caveChar[bx+by*CAVE_WIDTH] = Blocks.CHAR_BOOM_4;break;
		    case Blocks.CHAR_BOOM_4:cave.caveChar[bx+by*CAVE_WIDTH] = Blocks.CHAR_BOOM_5;break;
		    case Blocks.CHAR_BOOM_5:cave.caveChar[bx+by*CAVE_WIDTH] = Blocks.CHAR_BOOM_6;break;
		    case Blocks.CHAR_BOOM_6:cave.caveChar[bx+by*CAVE_WIDTH] = 0;break;	//EMPTY
		    default:;
		}
                
               //surprise (70 -> 71 -> 72)
		switch(cave.caveChar[bx+by*CAVE_WIDTH])
		{
		    case Blocks.CHAR_NIESP_BOOM1:cave.caveChar[bx+by*CAVE_WIDTH] ++ ;break;
		    case Blocks.CHAR_NIESP_BOOM2:cave.caveChar[bx+by*CAVE_WIDTH] ++ ;break;
		    case Blocks.CHAR_NIESP_BOOM3:servSuprise.serv(bx,by);break;
		    default:;
		}
                
		//animation ending with robbo (100..103 -> 89)
		switch(cave.caveChar[bx+by*CAVE_WIDTH])
		{
		    case Blocks.CHAR_TELE_BOOM1:cave.caveChar[bx+by*CAVE_WIDTH] ++ ;break;
		    case Blocks.CHAR_TELE_BOOM2:cave.caveChar[bx+by*CAVE_WIDTH] ++ ;break;
		    case Blocks.CHAR_TELE_BOOM3:cave.caveChar[bx+by*CAVE_WIDTH] ++ ;break;
		    // If the mask of CHAR_ROBBO_DOWN_A has B_ROBBO, robbo is served in this same pass,
		    // because robboStoped is cleared before the mask lookup below.
		    case Blocks.CHAR_TELE_BOOM4:cave.caveChar[bx+by*CAVE_WIDTH] =Blocks.CHAR_ROBBO_DOWN_A;robboStoped=false; break; //robbo can go!
		    default:;
		}
                
		// The mask is read once here, so later bit tests use it even after an earlier handler has
		// changed the cell. The CHAR_BOMBA2, CHAR_MAGNEZ and CHAR_OCZY_A tests re-read the cell's
		// current code instead.
		int bit = cave.blocksMask[cave.caveChar[bx+by*CAVE_WIDTH]];
                    //robby  bit 1
		if( (bit&Blocks.B_ROBBO) == Blocks.B_ROBBO)	 
		{	
		    // A dead robbo turns into an explosion. A living one records its cell for run's
		    // setRobboPos call before servRobbo acts.
		    if(robboKilled)
		    {
			cave.caveChar[bx+by*CAVE_WIDTH] = Blocks.CHAR_BOOM_1;
		    }
		    else
		    {
			if(robboStoped==false)
			{
			    robboX=bx;
			    robboY=by;
			    servRobbo.serv();
			}
		    }
		}
		    //ptak bit 5 erh 16
		    if( (bit&Blocks.B_PTAK) == Blocks.B_PTAK && servPtak.serv(bx,by))
		    {
			robboKilled=true;
		    }		
		/////////////////////////////////////////////////////// strzal... bit 7 hre 64
		if( (bit&Blocks.B_POCISK) == Blocks.B_POCISK && servStrzal.serv(bx,by))
		{
                      robboKilled=true;
		}
		///////////////////////////////////////////////////////// kratka... bit 8 hre 128
		if( (bit&Blocks.B_KRATKA_SLIG) == Blocks.B_KRATKA_SLIG  )
		{
		    servKratka.serv(bx,by);
		}
		/////////////////////////////////////////////////////////  bomba TNT ']'
		if(cave.caveChar[bx+by*CAVE_WIDTH] == Blocks.CHAR_BOMBA2 && servBomba.serv(bx,by))
		{
		    robboKilled=true;
		}
		/////////////////////////////////////////////////////// dzialko bit 9
		if( (bit&Blocks.B_DZIALKO) == Blocks.B_DZIALKO&& servDzialko.serv(bx,by) )
		{
		    robboKilled=true;
		}
		//MONSTER RIGHT
		if( (bit&Blocks.B_MON_RIGHT) == Blocks.B_MON_RIGHT  && servMonsterRight.serv(bx,by))
		{
		    robboKilled=true;
		}
		//MONSTER LEFT
		if( (bit&Blocks.B_MON_LEFT) == Blocks.B_MON_LEFT && servMonsterLeft.serv(bx,by))
		{
		    robboKilled=true;
		}
		///////////////////
		if( cave.caveChar[bx+by*CAVE_WIDTH] == Blocks.CHAR_MAGNEZ_LEFT || cave.caveChar[bx+by*CAVE_WIDTH] == Blocks.CHAR_MAGNEZ_RIGHT)	    
		{
		    servMagnez.serv(bx,by);
		}
		//OKO
		if(cave.caveChar[bx+by*CAVE_WIDTH] == Blocks.CHAR_OCZY_A && servOczy.serv(bx,by))
		{
		    robboKilled=true;
		}
	    }
        }
        //main loop ends here
    }
}
