package norderen;

public class ServKratka {
   
   static final int CAVE_WIDTH = 18;
   static final int CAVE_HEIGHT = 33;
    
   RobboCanvas robboCanvas;	
   Cave cave;
   char[] caveChar;
   
   public ServKratka(RobboCanvas _robboCanvas, Cave _cave) {
     robboCanvas = _robboCanvas;
     cave = _cave;    
   }
   
   void serv(int bx, int by) {
    	
    	caveChar = cave.caveChar;
    	
       if( caveChar[bx+by*CAVE_WIDTH]=='M' ) {
          // left/right right ---> right
          
          if( caveChar[(bx+1)+by*CAVE_WIDTH]=='\u0014' ) {
             caveChar[(bx+1)+by*CAVE_WIDTH]='\u00DD'; // NUKE
             caveChar[bx+by*CAVE_WIDTH]='\u0009';
             return;
          }
          
          if( (getBit(bx+1,by)&Blocks.B_CANT_KILL)==Blocks.B_CANT_KILL ) { 
             caveChar[bx+by*CAVE_WIDTH]='\u0013';
             return;
          }
            
          if( getBit(bx+1,by)>0 ) { 
              caveChar[bx+by*CAVE_WIDTH]='\u0013';
              caveChar[(bx+1)+by*CAVE_WIDTH]='\u0089';
              return;
           }
          
          caveChar[bx+by*CAVE_WIDTH]='\u0000';
          caveChar[(bx+1)+by*CAVE_WIDTH]='\u00CD';
          return;
       }
       
       if( caveChar[bx+by*CAVE_WIDTH]=='L' ) {
          // left/right left ---> left
          
          if( caveChar[(bx-1)+by*CAVE_WIDTH]=='\u0014' ) {
             caveChar[(bx-1)+by*CAVE_WIDTH]=']'; // NUKE
             caveChar[bx+by*CAVE_WIDTH]='\u0009';
             return;
          }
            
          if( (getBit(bx-1,by)&Blocks.B_CANT_KILL)==Blocks.B_CANT_KILL ) { 
             caveChar[bx+by*CAVE_WIDTH]='\u0013';
             return;
          }
          
          if( getBit(bx-1,by)>0 ) { 
              caveChar[bx+by*CAVE_WIDTH]='\u0013';
              caveChar[(bx-1)+by*CAVE_WIDTH]='\u0009';
              return;
           }
           
          caveChar[bx+by*CAVE_WIDTH]='\u0000';
          caveChar[(bx-1)+by*CAVE_WIDTH]='\u004C';
          return;
       }
       
       if( caveChar[bx+by*CAVE_WIDTH]=='N' ) {
          // up/down up ---> up
          
          if( caveChar[bx+(by-1)*CAVE_WIDTH]=='\u0014' ) { // obudowa?
             caveChar[bx+(by-1)*CAVE_WIDTH]=']'; // NUKE
             caveChar[bx+by*CAVE_WIDTH]='\u0009';
             return;
          }
            
          if( (getBit(bx,by-1)&Blocks.B_CANT_KILL)==Blocks.B_CANT_KILL ) { // krata?
             caveChar[bx+by*CAVE_WIDTH]='\u0013';
             return;
          }
   
          if( getBit(bx,by-1)>0 ) { // blok?
              caveChar[bx+(by-1)*CAVE_WIDTH]='\u0009';
              caveChar[bx+by*CAVE_WIDTH]='\u0013';
              return;
          }
          
          caveChar[bx+by*CAVE_WIDTH]='\u0000';
          caveChar[bx+(by-1)*CAVE_WIDTH]='\u004E';
          return;
       }
       
       
       if( caveChar[bx+by*CAVE_WIDTH]=='O' ) {
          // up/down  down ---> down
          
          if( caveChar[bx+(by+1)*CAVE_WIDTH]=='\u0014' ) {
             caveChar[bx+(by+1)*CAVE_WIDTH]='\u00DD'; //obudowa ? NUKE
             caveChar[bx+by*CAVE_WIDTH]='\u0009';
             return;
          }
            
          if( (getBit(bx,by+1)&Blocks.B_CANT_KILL)==Blocks.B_CANT_KILL ) {// krata ?
             caveChar[bx+by*CAVE_WIDTH]='\u0013';
             return;
          }
   
          if( getBit(bx,by+1)>0 ) { // blok?
              caveChar[bx+(by+1)*CAVE_WIDTH]='\u0089';
              caveChar[bx+by*CAVE_WIDTH]='\u0013';
              return;
          }
          
          caveChar[bx+by*CAVE_WIDTH]='\u0000';
          caveChar[bx+(by+1)*CAVE_WIDTH]='\u00CF';
          return;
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
         e.printStackTrace();
         System.out.println(x+","+y);       
         return 0; 
      } 
   }
}
