/*
 * Entry point of the program. startApp shows a logo, picks the block size from the screen width,
 * decides whether to draw in colour, waits for the loading canvas to build the block images, then
 * creates the game canvas and shows the menu. The menu screens for description, level code, key
 * setup and options each replace the current display and return through startMenu. The static
 * instance lets the static form classes and quitApp reach the running MIDlet.
 */
package norderen;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class RobboMIDlet extends MIDlet
{
    private static RobboMIDlet instance;
    private Displayable1 displayable;
    private RobboCanvas robboCanvas;
    
    LoadingCanvas loadingCanvas;
    SetKeyCanvas setKeyCanvas;
    
    /**
     * Read by startGame, which quits instead of starting a game when it is true.
     */
    static boolean endProgram;
    static boolean color;
    
    public RobboMIDlet() 
    {
	setKeyCanvas = new SetKeyCanvas(this);
        instance = this;	
	endProgram=false;
    }
    void startLogo()
    {
        LogoScr logo =new LogoScr(this);
        Display.getDisplay(this).setCurrent(logo);   
        // Spins until the logo's licz counter reaches zero or below, so loading begins only after
        // the logo has finished.
        while(logo.licz >0){}
    }
    public void startApp() 
    {	
        startLogo();
        
	loadingCanvas= new LoadingCanvas();
	//setting default blocks size
	if(loadingCanvas.getWidth() < 110)
	{
	    Blocks.BLOCK_WIDTH=8;
	    Blocks.BLOCK_HEIGHT=8;
	}
	else 
	{
	    Blocks.BLOCK_WIDTH=16;   
	    Blocks.BLOCK_HEIGHT=16;  
	}
	//end 
        color= Display.getDisplay(this).isColor();
        // On a monochrome display, numColors reports grey levels, so a screen with 16 greys still
        // counts as colour.
        if(!color)
        {
          int colorNr=  Display.getDisplay(this).numColors();
          if(colorNr > 7)  color=true;
        }
	
	loadingCanvas.createBlocks();
	Display.getDisplay(this).setCurrent(loadingCanvas);
	// Spins until the block images exist, because the RobboCanvas constructor builds its Cave from
	// these blocks.
	while(loadingCanvas.blocks.create ==false) {}	
	
	robboCanvas = new RobboCanvas(this, loadingCanvas.blocks);	
	startMenu();
    }
    void startMenu()
    {
      // Each call builds a new menu screen.
      displayable = new Displayable1(this);	
      Display.getDisplay(this).setCurrent(displayable); 
    }
    
    void startGame()
    {
	if(endProgram ) quitApp();
	Display.getDisplay(this).setCurrent(robboCanvas);   
	 robboCanvas.startNewGame();
    }
    
    void startGameKod(int level, int lives )
    {                
	Display.getDisplay(this).setCurrent(robboCanvas);   
	 robboCanvas.startAtLevel(level,lives);
    }
    
    public void pauseApp()  { }

    public void destroyApp(boolean unconditional) { }

    public static void quitApp() 
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();  
	instance = null;
    }
    
    //opis gry
      public void startOpis()
	{
	   Display display = Display.getDisplay(this);
	    Opis opis = new Opis();
	    display.setCurrent(opis);
	  
	}
      /**
       * Each command on this form returns to the menu.
       */
      class Opis extends Form implements CommandListener 
      {    
	    String strOpis=" Zadaniem Robbo jest wyzbieranie wszystkich srubek potrzebnych do naprawy statku. Jeżeli Robbo zbierze wszystkie śrubki jego statek zacznie migać, co oznacza że może nim odlecieć na następną planetę. Na swej drodze Robbo spotka wielu mieszkańców złowrogiego systemu planetarnego, którzy będą starali się mu to zadanie utrudnić.\n Podczas swojej wędrówki Robbo znajdzie również wiele rzeczy, które po zbadaniu mogą okazać się niezbędne do przejścia danej planety.\n\n WSKAZÓWKI:\n\n Aby strzelić należy wcisnąć przycisk FIRE, zwolnić go a następnie wybrać żądany kierunek pocisku.\n Niektóre przedmioty można pchać, ale Robbo nie popchnie dwóch przedmiotów!\n Jeżeli znajdziesz się w sytuacji bez wyjścia Robbo może zacząć planetę od nowa (ale traci życie).\n Każda planeta jest do przejścia!\n\n Powodzenia! \n\n Sterowanie:\n 2/8 - góra/dół\n 4/6 - lewo/prawo\n 5   - fire\n #   - rozpoczęcie planszy od nowa\n *   - koniec gry i wyjście do menu\n";

            public Opis()
            {     super("OPIS GRY");
		append(strOpis);
		setCommandListener(this); 
		addCommand(new Command("Wyjdz", Command.EXIT, 1));
            }                
            public void commandAction(Command c, Displayable d)
            {
		instance.startMenu();  
            }
      }
      //kod
      public void startKod()
      {
	  Kod kod= new Kod(this);
	  Display.getDisplay(this).setCurrent(kod);
      }
   
      static class Kod extends Form implements CommandListener 
      {
	  TextField t;
	  private final RobboMIDlet midlet;
            public Kod(RobboMIDlet midlet) 
            {
                super("Podaj kod:");
		this.midlet= midlet;
		 // The field accepts up to 12 characters with no input constraint.
		 t = new TextField("Podaj kod:", "",12, 0);
						append(t);
                setCommandListener(this); 
		addCommand(new Command("Wyjdz", Command.EXIT, 1));
                addCommand(new Command("SPRAWDZ", Command.OK, 1));
            }    
            public void commandAction(Command c, Displayable d)
            {
            	if ( c.getCommandType() == Command.EXIT ) 
		{
                   instance.startMenu();  
		}                
                if ( c.getCommandType() == Command.OK ) 
		{	
		   // Only an input of exactly 12 characters is decoded; anything shorter goes back to the
		   // menu.
		   if(t.size()!=12) 
		   {
                       instance.startMenu();  
		       return;
		   }
                   Pass p=new Pass();
		   // A successful decode fills p.plansza and p.zycia, which become the starting level and
		   // lives.
		   if(p.decode( t.getString()))
		   {  
			midlet.startGameKod(p.plansza,p.zycia);
		   }
		   else
		   {
		      instance.startMenu();  
		   }		  
                }                  
            }              
          }  
      
      //sterowanie
       void startSterowanie()
       {		  		  
           // Resets the key setup before the key setup canvas is shown.
           setKeyCanvas.keyReset();
           Display.getDisplay(this).setCurrent(setKeyCanvas);              	 
       }
      //options
      void startOpcje()
      {
	  Opcje o= new Opcje(this);
	  Display.getDisplay(this).setCurrent(o);
      }
	  static class Opcje extends Form implements CommandListener 
	  {
		ChoiceGroup cg;
		ChoiceGroup cg2;
		Gauge gauge;
		private final RobboMIDlet midlet;
		    public Opcje(RobboMIDlet midlet) 
		    {
			super("Opcje gry");
			this.midlet= midlet;
			cg = new ChoiceGroup("Wielkosc klockow",Choice.EXCLUSIVE);
			cg.append("male",null);
			cg.append("duze",null);
                         cg2 = new ChoiceGroup("Kolor klockow",Choice.EXCLUSIVE);
			cg2.append("kolorowe",null);
			cg2.append("czarno-biale",null);
			append(cg);	
                        append(cg2);
			// Both choices start from the current settings: 8-pixel blocks select the first entry,
			// and so does colour mode.
			if(Blocks.BLOCK_WIDTH==8) cg.setSelectedIndex(0,true);
			else cg.setSelectedIndex(1,true);
                        if(color) cg2.setSelectedIndex(0,true);
			else cg2.setSelectedIndex(1,true);
			// The gauge runs from 0 to 200 and starts at the tick length minus 100, so the default
			// of 150 ms shows as 50.
			gauge= new Gauge("Tempo gry:", true, 200,RobboCanvas.MILIS_PER_TICK-100);
			append(gauge);
			setCommandListener(this); 
			addCommand(new Command("Wyjdz", Command.EXIT, 1));
			addCommand(new Command("OK", Command.OK, 1));
		    }    
		    public void commandAction(Command c, Displayable d)
		    {
			    if ( c.getCommandType() == Command.EXIT ) 
			    {
			       instance.startMenu();  
			    }                
			    if ( c.getCommandType() == Command.OK ) 
			    {	
				  if(cg2.isSelected(0)) {color=true;}
                                  else{color=false;}
				  if(cg.isSelected(0)) 
				  {
				      // Resizes loadingCanvas.blocks, the object startApp passed to the game
				      // canvas.
				      midlet.loadingCanvas.blocks.setSmallBlocks();
				  }
				  else 
				  {
				      midlet.loadingCanvas.blocks.setBigBlocks();
				  }					
				   // The tick length becomes 100 plus the gauge value, so a gauge set to 120 gives
				   // 220 ms per tick.
				   RobboCanvas.MILIS_PER_TICK=100+ gauge.getValue();
				  instance.startMenu();  
			    }
		    }              
	  }  	
}
