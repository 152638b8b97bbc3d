package norderen;

import java.util.Random;

public class ServDzialko {
   
   static final int CAVE_WIDTH = 18;
   static final int CAVE_HEIGHT = 33;
    
   RobboCanvas robboCanvas;	
   Cave cave;
   ServStrzal servStrzal;
   char[] caveChar;
   Random rnd;
   
   public ServDzialko( RobboCanvas _robboCanvas,
                       Cave _cave, 
                       ServStrzal _servStrzal) {
     robboCanvas = _robboCanvas;
     cave = _cave;  
     servStrzal = _servStrzal;
     rnd = new Random(System.currentTimeMillis());
   }
   
   
    boolean serv(int bx, int by) {
    	
    	caveChar = cave.caveChar;
    	
        if( caveChar[bx+by*CAVE_WIDTH]=='\u0015' ) { // lewo
            if (random())
        	return servStrzal.fireStrzal(bx-1, by, '\u0010');
            return false;	
       }     
       if( caveChar[bx+by*CAVE_WIDTH]=='\u0016' ) { // prawo
            if (random())
        	return servStrzal.fireStrzal(bx+1, by, '\u000f');
            return false;        
       }
       if( caveChar[bx+by*CAVE_WIDTH]=='\u0017' ) { // góra
            if (random())
        	return servStrzal.fireStrzal(bx, by-1, '\u0011');
            return false;        
       }
       if( caveChar[bx+by*CAVE_WIDTH]=='\u0018' ) { // dół
            if (random())
        	return servStrzal.fireStrzal(bx, by+1, '\u0012');
            return false;        
       }
       
       if( caveChar[bx+by*CAVE_WIDTH]=='<' ) { // lew-prawy strzelający w lewo
            if (random())
        	return servStrzal.fireStrzal(bx-1, by, '\u0010');
            else
               randNewDirection(bx, by);
            return false;       
       }  
       if( caveChar[bx+by*CAVE_WIDTH]=='!' ) { // lew-prawy strzelający w prawo
          if (random())
      	    return servStrzal.fireStrzal(bx+1, by, '\u000f');
          else
             randNewDirection(bx, by);
          return false;       
       }
       if( caveChar[bx+by*CAVE_WIDTH]=='=' ) { // góra-dół strzelające w górę
          if (random())
      	    return servStrzal.fireStrzal(bx, by-1, '\u0011');
          else
             randNewDirection(bx, by);
          return false;       
       }
       if( caveChar[bx+by*CAVE_WIDTH]=='>' ) { // góra-dół strzelające w dół
          if (random())
      	    return servStrzal.fireStrzal(bx, by+1, '\u0012');
          else
             randNewDirection(bx, by);
          return false;       
       }
       
    
   if (robboCanvas.trueFalse) {
       if( caveChar[bx+by*CAVE_WIDTH]=='"' ) { // jedzie w lewo
          if(getBit(bx-1,by)!=0) { // czy kolizja na lewo?
             caveChar[bx+by*CAVE_WIDTH]='?'; // Obrót
          } else { // wolne z lewej - ruch
             caveChar[bx+by*CAVE_WIDTH]='\u0000';
             caveChar[(bx-1)+by*CAVE_WIDTH]='"';
             bx--;
          }
          if (random())
      	    return servStrzal.fireStrzal(bx, by-1, '\u0011');
          return false;
       }
       if( caveChar[bx+by*CAVE_WIDTH]=='?' ) { // jedzie w prawo
          if(getBit(bx+1,by)!=0) { // czy kolizja na prawo?
             caveChar[bx+by*CAVE_WIDTH]='"'; // Obrót
          } else {  // wolne z prawej - ruch
             caveChar[bx+by*CAVE_WIDTH]='\u0000';
             caveChar[(bx+1)+by*CAVE_WIDTH]='\u00BF';
             bx++;
          }
          if (random())
      	    return servStrzal.fireStrzal(bx, by-1, '\u0011');
          return false;
       }
   }
       
       if( caveChar[bx+by*CAVE_WIDTH]=='$' ) { // bomba w prawo
          if (random())
      	     return servStrzal.fireStrzal(bx+1, by, '\u0032');
          return false;       
       }
       if( caveChar[bx+by*CAVE_WIDTH]=='#' ) { // bomba w lewo
           if (random())
      	     return servStrzal.fireStrzal(bx-1, by, '\u0034');
           return false;       
        }
       if( caveChar[bx+by*CAVE_WIDTH]=='%' ) { // bomba do góry
          if (random())
      	     return servStrzal.fireStrzal(bx, by-1, '\u0036');
          return false;       
       }
       if( caveChar[bx+by*CAVE_WIDTH]=='&' ) { // bomba w dół
          if (random())
      	     return servStrzal.fireStrzal(bx, by+1, '\u0038');
          return false;       
       }
       
    // MOŻE DAĆ TEN SERVICE DO ROBBEGO?
       if( caveChar[bx+by*CAVE_WIDTH]=='(' ) { // gran. w prawo
          if (random())
      	     return servStrzal.fireBlast(bx+1, by, '\u003a');
          return false;       
       }
       if( caveChar[bx+by*CAVE_WIDTH]=='\'' ) { // gran. w lewo
          if (random())
      	     return servStrzal.fireBlast(bx-1, by, '\u003b');
          return false;       
       }
       if( caveChar[bx+by*CAVE_WIDTH]==')' ) { // gran. w górę
          if (random())
      	     return servStrzal.fireBlast(bx, by-1, '\u0044');
          return false;       
       }
       if( caveChar[bx+by*CAVE_WIDTH]=='*' ) { // gran. w dół
          if (random())
      	     return servStrzal.fireBlast(bx, by+1, '\u004b');
          return false;       
       }
       
       return false;
    }

    void randNewDirection(int bx, int by) { // random nowy kier. strz.  
       
       if (!random()) return;
       
       int dir = Math.abs(rnd.nextInt()%4);
         
         switch(dir) 
         {
            case 0:
               caveChar[bx+by*CAVE_WIDTH]='>';
               break;
            case 1:
               caveChar[bx+by*CAVE_WIDTH]='=';
               break;
            case 2:
               caveChar[bx+by*CAVE_WIDTH]='<';
               break;
            default:
               caveChar[bx+by*CAVE_WIDTH]='!'; break;
         }
    }
    
    
    
    boolean random() {
        int rand;
        
    	rand = rnd.nextInt() % 10;
    	if (rand==1) return true;
    	return false;
    }
   
       
   // Zwraca maskę bitową
   int getBit(int x, int y) 
   {
      try 
      {
         return cave.blocksMask[caveChar[x+y*CAVE_WIDTH] & 127];
      }
      catch(Exception e) 
      {	
         e.printStackTrace();
         System.out.println(x+","+y);       
         return 0; 
      } 
   }
}
