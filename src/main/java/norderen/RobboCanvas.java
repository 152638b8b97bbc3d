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
    int keyUpC,keyDownC,keyLeftC,keyRightC;
    boolean keyFire;
    boolean showCode;
    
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
    int robboKilledTimer;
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
                   
            buf1=Image.createImage(CWIDTH+32,CHEIGHT+32);
            buf2=Image.createImage(CWIDTH+32,CHEIGHT+32);                   
        
            
	    midlet=mid;	
	    this.blocks = blocks;
                        
	    cave = new Cave(blocks,CWIDTH,CHEIGHT);	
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
	endGame=cave.prepare(level);
	srobki=cave.srobki;
        klucze=0;
        naboje=0;
    }
    void startAtLevel(int poz,int zyc)
    {
        poziom=poz;
        zycia=zyc;
        endGame=false;
        startNewLevel(poziom);
        new Thread(this).start();
    }
    
    Font f= Font.getFont(Font.FACE_SYSTEM, 0, Font.SIZE_SMALL);
    long startTime;
    long timeTaken;
    protected void paint(Graphics gMain)
    {        
        Graphics g= buf1.getGraphics();       
        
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
				 showCode=true ;
				Pass p= new Pass();
				 strCode=p.code(zycia,poziom);
			}
    }
    midlet.startMenu();    
 }  
    
    protected void keyPressed(int key) 
    {	
	if(key== KEY_STAR)
	{
		zycia=0;
		robboKilled=true;
	}
	if(key== SetKeyCanvas.kKill)
	{		
		robboKilled=true;
	}
        int gameAction=getGameAction(key);
	if(robboStoped==true) return;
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
	if(robboKilledTimer==10)
	{                       
	    //robbo umarl- i efekt wybuchu wszystko tak jakby!
	    for(int i=0;i<cave.caveChar.length;i++)	    
	    {
		if(cave.caveChar[i]!=0 && cave.caveChar[i]!=3 && cave.caveChar[i]!=30)
		cave.caveChar[i] = 9;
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
		if(cave.caveChar[bx+by*CAVE_WIDTH]==0 || cave.caveChar[bx+by*CAVE_WIDTH]==3){continue;}		
                //values above 127 are flagged: clear the flag and skip this block for this tick
                if(cave.caveChar[bx+by*CAVE_WIDTH]>127){cave.caveChar[bx+by*CAVE_WIDTH]=(char)(cave.caveChar[bx+by*CAVE_WIDTH]-128);continue;}
                //explosion animation (9, 94..98 -> empty)
		switch(cave.caveChar[bx+by*CAVE_WIDTH])
		{
		    case 9:cave.caveChar[bx+by*CAVE_WIDTH] = 94;break;
		    case 94:cave.caveChar[bx+by*CAVE_WIDTH] = 95;break;
		    case 95:cave.caveChar[bx+by*CAVE_WIDTH] = 96;break;
		    case 96:cave.caveChar[bx+by*CAVE_WIDTH] = 97;break;
		    case 97:cave.caveChar[bx+by*CAVE_WIDTH] = 98;break;
		    case 98:cave.caveChar[bx+by*CAVE_WIDTH] = 0;break;	//EMPTY
		    default:;
		}
                
               //surprise (70 -> 71 -> 72)
		switch(cave.caveChar[bx+by*CAVE_WIDTH])
		{
		    case 70:cave.caveChar[bx+by*CAVE_WIDTH] ++ ;break;
		    case 71:cave.caveChar[bx+by*CAVE_WIDTH] ++ ;break;
		    case 72:servSuprise.serv(bx,by);break;
		    default:;
		}
                
		//animation ending with robbo (100..103 -> 89)
		switch(cave.caveChar[bx+by*CAVE_WIDTH])
		{
		    case 100:cave.caveChar[bx+by*CAVE_WIDTH] ++ ;break;
		    case 101:cave.caveChar[bx+by*CAVE_WIDTH] ++ ;break;
		    case 102:cave.caveChar[bx+by*CAVE_WIDTH] ++ ;break;
		    case 103:cave.caveChar[bx+by*CAVE_WIDTH] =89;robboStoped=false; break; //robbo can go!
		    default:;
		}
                
		int bit = cave.blocksMask[cave.caveChar[bx+by*CAVE_WIDTH]];
                    //robby  bit 1
		if( (bit&1) == 1)	 
		{	
		    if(robboKilled)
		    {
			cave.caveChar[bx+by*CAVE_WIDTH] = 9;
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
		    if( (bit&(1<<4)) == (1<<4) && servPtak.serv(bx,by))
		    {
			robboKilled=true;
		    }		
		/////////////////////////////////////////////////////// strzal... bit 7 hre 64
		if( (bit&(1<<6)) == (1<<6) && servStrzal.serv(bx,by))
		{
                      robboKilled=true;
		}
		///////////////////////////////////////////////////////// kratka... bit 8 hre 128
		if( (bit&(1<<7)) == (1<<7)  )
		{
		    servKratka.serv(bx,by);
		}
		/////////////////////////////////////////////////////////  bomba TNT ']'
		if(cave.caveChar[bx+by*CAVE_WIDTH] == 93 && servBomba.serv(bx,by))
		{
		    robboKilled=true;
		}
		/////////////////////////////////////////////////////// dzialko bit 9
		if( (bit&(1<<8)) == (1<<8)&& servDzialko.serv(bx,by) )
		{
		    robboKilled=true;
		}
		//MONSTER RIGHT
		if( (bit&(1<<9)) == (1<<9)  && servMonsterRight.serv(bx,by))
		{
		    robboKilled=true;
		}
		//MONSTER LEFT
		if( (bit&(1<<10)) == (1<<10) && servMonsterLeft.serv(bx,by))
		{
		    robboKilled=true;
		}
		///////////////////
		if( cave.caveChar[bx+by*CAVE_WIDTH] == 28 || cave.caveChar[bx+by*CAVE_WIDTH] == 29)	    
		{
		    servMagnez.serv(bx,by);
		}
		//OKO
		if(cave.caveChar[bx+by*CAVE_WIDTH] == 'E' && servOczy.serv(bx,by))
		{
		    robboKilled=true;
		}
	    }
        }
        //main loop ends here
    }
}
