package norderen;

public class ServMonsterLeft {
   
   static final int CAVE_WIDTH = 18;
   static final int CAVE_HEIGHT = 33;
    
   RobboCanvas robboCanvas;	
   Cave cave;
   char[] caveChar;
   
   public ServMonsterLeft( RobboCanvas _robboCanvas, Cave _cave ) {
     robboCanvas = _robboCanvas;
     cave = _cave;    
   }
   
   
    boolean serv(int bx, int by) {
    	
    	caveChar = cave.caveChar;
    	
       if( caveChar[bx+by*CAVE_WIDTH]=='\u001A' ) { // mon. w prawo
          if(getBit(bx,by+1)==0) { // nic pod nim?
             caveChar[bx+by*CAVE_WIDTH]='\u0000';
             caveChar[bx+(by+1)*CAVE_WIDTH]='\u00DC'; // w dół
             return check(bx,by+1);
          } else {
           if(getBit(bx+1,by)==0) { // nic na prawo?
             caveChar[bx+by*CAVE_WIDTH]='\u0000';
             caveChar[(bx+1)+by*CAVE_WIDTH]='\u009A'; // prawo
             return check(bx+1,by);
           } else { // odkręć
                 caveChar[bx+by*CAVE_WIDTH]='\u0058'; // w górę
                 return check(bx,by);
           }
          }
       }  else   
       if( caveChar[bx+by*CAVE_WIDTH]=='\\' ) { // mon. w dół
          if(getBit(bx-1,by)==0) { // nic na lewo?
             caveChar[bx+by*CAVE_WIDTH]='\u0000';
             caveChar[(bx-1)+by*CAVE_WIDTH]='\u005A'; // w lewo
             return check(bx-1,by);
          } else {
           if(getBit(bx,by+1)==0) { // nic pod nim?
             caveChar[bx+by*CAVE_WIDTH]='\u0000';
             caveChar[bx+(by+1)*CAVE_WIDTH]='\u00DC'; // w dół
             return check(bx,by+1);
           } else { // odkręć
                 caveChar[bx+by*CAVE_WIDTH]='\u001A'; // prawo
                 return check(bx,by);
           }
          }
       } else
       if( caveChar[bx+by*CAVE_WIDTH]=='\u005A' ) { // mon. w lewo
          if(getBit(bx,by-1)==0) { // nic na górze?
             caveChar[bx+by*CAVE_WIDTH]='\u0000';
             caveChar[bx+(by-1)*CAVE_WIDTH]='\u0058'; // w górę
             return check(bx,by-1);
          } else {
           if(getBit(bx-1,by)==0) { // nic na lewo?
             caveChar[bx+by*CAVE_WIDTH]='\u0000';
             caveChar[(bx-1)+by*CAVE_WIDTH]='\u005A'; // w lewo
             return check(bx-1,by);
           } else { // odkręć
                 caveChar[bx+by*CAVE_WIDTH]='\\'; // w dół
                 return check(bx,by);
           }
          }
       } else   
       if( caveChar[bx+by*CAVE_WIDTH]=='\u0058' ) { // w górę
          if(getBit(bx+1,by)==0) { // nic na prawo?
             caveChar[bx+by*CAVE_WIDTH]='\u0000';
             caveChar[(bx+1)+by*CAVE_WIDTH]='\u009A'; // prawo
             return check(bx+1,by);
          }  else {
           if(getBit(bx,by-1)==0) { // nic na górze?
             caveChar[bx+by*CAVE_WIDTH]='\u0000';
             caveChar[bx+(by-1)*CAVE_WIDTH]='\u0058'; // w górę
             return check(bx,by-1);
           } else { // odkręć
                 caveChar[bx+by*CAVE_WIDTH]='\u005A'; // w lewo
                 return check(bx,by);
           }
          }
       }       
       return false;
    }
   
    boolean check(int bx, int by) {
      // czy nadal kolosi obok?
      if((getBit(bx-1,by)&Blocks.B_ROBBO)==Blocks.B_ROBBO)return true;
      if((getBit(bx+1,by)&Blocks.B_ROBBO)==Blocks.B_ROBBO)return true;
      if((getBit(bx,by-1)&Blocks.B_ROBBO)==Blocks.B_ROBBO)return true;
      if((getBit(bx,by+1)&Blocks.B_ROBBO)==Blocks.B_ROBBO)return true;       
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
