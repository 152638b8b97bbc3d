package norderen;

public class ServLustro {

   char[] caveChar;
   Cave cave;
   RobboCanvas robboCanvas;
      
   static final int CAVE_WIDTH = 18;
    static final int CAVE_HEIGHT = 33;
   
   int lx, ly;
   
    public ServLustro(Cave _cave, RobboCanvas _robboCanvas) {
      robboCanvas = _robboCanvas;
	  cave = _cave;
    }

    void serv(int bx, int by, char direction, char lustro) {
         
         caveChar = cave.caveChar;
         lx = bx;
         ly = by;
         
         if(search(bx, by, lustro)==false)
         { // znów od początku jeśli nie znalazł
            search(0,0, lustro); 
         }
         robboCanvas.robboStoped=true; // potrzymaj robba
         if( direction == '\u0001') {
                  if(set(lx-1,ly)) return;
                  if(set(lx,ly+1)) return;
                  if(set(lx,ly-1)) return;
                  if(set(lx+1,ly)) return;
                  caveChar[(bx+1)+by*CAVE_WIDTH]='\u00E4';
             return;
         } else
         if( direction == '\u0052') {
                  if(set(lx+1,ly)) return;
                  if(set(lx,ly-1)) return;
                  if(set(lx,ly+1)) return;
                  if(set(lx-1,ly)) return;
                  caveChar[(bx-1)+by*CAVE_WIDTH]='\u00E4';
             return;
         } else
         if( direction == '\u0056') {
                  if(set(lx,ly-1)) return;
                  if(set(lx+1,ly)) return;
                  if(set(lx-1,ly)) return;
                  if(set(lx,ly+1)) return;
                  caveChar[bx+(by+1)*CAVE_WIDTH]='\u00E4';
             return;
         } else
         if( direction == '\u0059') {
                  if(set(lx,ly+1)) return;
                  if(set(lx-1,ly)) return;
                  if(set(lx+1,ly)) return;
                  if(set(lx,ly-1)) return;
                  caveChar[bx+(by-1)*CAVE_WIDTH]='\u00E4';
             return;
         }
         
     } // serv
    
    boolean set(int lx, int ly) {
       if(getBit(lx,ly)==0) { 
                  caveChar[lx+ly*CAVE_WIDTH]='\u00E4';
             return true;
       }
       return false;
    }
	
    // Szuka następnego lustra z wolnym polem obok
    boolean search(int bx, int by, char lustro) {
         
         for(int x = bx+1+by*CAVE_WIDTH; x<caveChar.length; x++) {
            if(caveChar[x]==lustro) {
                  ly = x/CAVE_WIDTH;
                  lx = x%CAVE_WIDTH;
                  
                  if(getBit(x-1)==0) { 
                     return true; 
                  }    
                  if(getBit(x-CAVE_WIDTH)==0) { 
                     return true; 
                  }
                  if(getBit(x+1)==0) { 
                     return true; 
                  }
                  if(getBit(x+CAVE_WIDTH)==0) { 
                     return true; 
                  }
            }
         }
         return false; // nie znalazł
      } // search
   
   int getBit(int x) {
      try {
    return cave.blocksMask[caveChar[x] & 127];
      }
      catch(Exception e) {
      
      e.printStackTrace();
      System.out.println(x%CAVE_WIDTH+","+x/CAVE_WIDTH);
      
      return 0;
      }
   }
      
   int getBit(int x, int y) {
      try {
    return cave.blocksMask[caveChar[x+y*CAVE_WIDTH] & 127];
      }
      catch(Exception e) {
      
      e.printStackTrace();
      System.out.println(x+","+y);
      
      return 0; }
   }
   
} // ServLustro
