/*
 * Builds the game's main menu as an implicit List of seven icon entries and, as its own command
 * listener, turns the chosen entry into one RobboMIDlet call picked by its index.
 */
package norderen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

public class Displayable1 extends List implements CommandListener {
    
    RobboMIDlet midlet;
    StringItem stringItem;

    public Displayable1(RobboMIDlet midlet){
        super("Menu gry", List.IMPLICIT);
        this.midlet=midlet;
        setCommandListener(this);
        addCommand(new Command("Koniec", Command.EXIT, 1));
        addCommand(new Command("Wybierz", Command.OK, 1));
        // The order of these entries sets the indices tested in commandAction, so adding or moving
        // an item means renumbering the branches there; icons[1] is used by two entries.
        append("Nowa gra", Blocks.icons[0]);
        append("Instrukcja", Blocks.icons[5]);
        append("Kod planszy", Blocks.icons[2]);
        append("O programie", Blocks.icons[3]);
        append("Opcje", Blocks.icons[1]);
        append("Sterowanie", Blocks.icons[1]);
        append("Koniec", Blocks.icons[4]);
    }
    
       public void commandAction(final Command command, final Displayable displayable) {
    	System.out.println("WYBRANO POZYCJ\u0118 Z MENU!!!"+this.getSelectedIndex());
    	
        // Any command other than EXIT, whether the OK command or the list's implicit select, acts
        // on the current selection; an index of -1 matches no branch.
        final int sel=this.getSelectedIndex();
        if (command.getCommandType() == Command.EXIT){  	
        	RobboMIDlet.quitApp();
        	return;
        }
        if (sel==0){
           midlet.startGame(); 
        }
        if (sel==1){
           midlet.startOpis(); 
        }
        
        if (sel==2){
           midlet.startKod(); 
        }
        
        if (sel==3){
           // startLogo and then startMenu run one after the other on a new thread rather than
           // inside this listener callback.
           new Thread(){ public void run(){
           midlet.startLogo();
           midlet.startMenu();
           }}.start();
        }
        if (sel==4){
           midlet.startOpcje(); 
        }
        if (sel==5){
           midlet.startSterowanie(); 
        }
        if (sel==6){
           RobboMIDlet.quitApp(); 
        }
        
       }
    
}
