package norderen;

public class ServMagnez {
   
   static final int CAVE_WIDTH = 18;
   static final int CAVE_HEIGHT = 33;
    
   RobboCanvas robboCanvas;	
   Cave cave;
   char[] caveChar;
   
   public ServMagnez( RobboCanvas _robboCanvas, Cave _cave ) {
     robboCanvas = _robboCanvas;
     cave = _cave;    
   }
   
   
    /**
     * Cells are indexed bx+by*CAVE_WIDTH; from bx=15 the right scan checks only x=16 and x=17.
     */
    void serv(int bx, int by) {
    	
    	caveChar = cave.caveChar;
    	
       if( caveChar[bx+by*CAVE_WIDTH]=='\u001D' ) { // prawo
            for(int x = bx+1; x<CAVE_WIDTH; x++) { 
               if( (getBit(x,by)&Blocks.B_ROBBO)==Blocks.B_ROBBO ) {
                  if((getBit(x,by)&Blocks.B_COS)==Blocks.B_COS) return;
                  
                  caveChar[x+by*CAVE_WIDTH]='\u00CA';
                  return;	
               }
               if(getBit(x,by)!=0) {
                  return;
               }
            }	
       }     
       if( caveChar[bx+by*CAVE_WIDTH]=='\u001C' ) { // lewo
            // The condition x2>0 stops the scan before column 0, so that column is never examined.
            for(int x2 = bx-1; x2>0; x2--) { 
               if( (getBit(x2,by)&Blocks.B_ROBBO)==Blocks.B_ROBBO ) {
                  if((getBit(x2,by)&Blocks.B_COS)==Blocks.B_COS) return;
                  
                  caveChar[x2+by*CAVE_WIDTH]='I';
                  return;	
               }
               if(getBit(x2,by)!=0) {
                  return;
               }
            }	
       }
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
         // A failed lookup logs the coordinates and yields 0, which serv treats as an empty cell
         // and scans past.
         e.printStackTrace();
         System.out.println(x+","+y);       
         return 0; 
      } 
   }
}
