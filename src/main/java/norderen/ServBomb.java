/*
 * Detonates a bomb cell: the cell and its eight neighbours become explosion codes. Neighbours with
 * B_CANT_BOOM are left as they are, and a neighbouring CHAR_BOMBA becomes CHAR_BOMBA2, which the
 * main scan then detonates too. serv returns true when any neighbour holds robbo. Cells the main
 * scan visits later (to the right and the row below) go through set2, which writes values with 128
 * added so they are skipped for the rest of this tick.
 */
package norderen;

public class ServBomb
{   
    static final int CAVE_WIDTH = 18;
    static final int CAVE_HEIGHT = 33;
    RobboCanvas robboCanvas;
    Cave cave;    
    char[] caveChar;
    
    public ServBomb(RobboCanvas robboCanvas,Cave cave) 
    {        
        this.robboCanvas = robboCanvas;
	this.cave=cave;    
    }
    boolean serv(int bx, int by)
    {
        // Re-read on each call so that set, set2 and getBit work on the array the cave holds now.
        caveChar = cave.caveChar;
	boolean killed=false;
        caveChar[bx+by*CAVE_WIDTH] = Blocks.CHAR_BOOM_1;
	if(set2(bx+1,by)) killed=true;
	if(set(bx-1,by)) killed=true;	 
        if(set(bx,by-1)) killed=true;
	if(set(bx+1,by-1)) killed=true;
	if(set(bx-1,by-1)) killed=true;
        if(set2(bx,by+1)) killed=true;
	if(set2(bx+1,by+1)) killed=true;
	if(set2(bx-1,by+1)) killed=true;
	return killed;       
    }
    boolean set(int bx, int by)
    {	
	 //czy robbo
	 if( (getBit(bx,by)&Blocks.B_CANT_BOOM) == Blocks.B_CANT_BOOM)  //przedmiot niezniszczalny
	{	
	    return false;
	}
	else
	{
	    if( (getBit(bx,by)&Blocks.B_ROBBO) == Blocks.B_ROBBO)// robbo!
	    { 
		caveChar[bx+by*CAVE_WIDTH]= Blocks.CHAR_BOOM_1;
		return true;
	    }
	    else
	    {
		if(caveChar[bx+by*CAVE_WIDTH]==Blocks.CHAR_BOMBA)
		{
		    caveChar[bx+by*CAVE_WIDTH] =Blocks.CHAR_BOMBA2;	    
		    return false;
		}
		else caveChar[bx+by*CAVE_WIDTH] = Blocks.CHAR_BOOM_1;
	    }  	
	}
	return false;
    }
    // like set(), but the new value is flagged (+128) so the main loop skips it this tick
    boolean set2(int bx, int by)
    {
	//czy robbo
	 if( (getBit(bx,by)&Blocks.B_CANT_BOOM) == Blocks.B_CANT_BOOM)  //przedmiot niezniszczalny
	{	
	    return false;
	}
	else
	{
	    if( (getBit(bx,by)&Blocks.B_ROBBO) == Blocks.B_ROBBO)// robbo!
	    { 
		// 137 is 9 with 128 added, and 221 is 93 with 128 added.
		caveChar[bx+by*CAVE_WIDTH] =137;
		return true;
	    }
	    else
	    {
		if(caveChar[bx+by*CAVE_WIDTH]==Blocks.CHAR_BOMBA)
		{
		    caveChar[bx+by*CAVE_WIDTH] =221;
		    return false;
		}
		else caveChar[bx+by*CAVE_WIDTH] = 137;
	    }
	}
	return false;
    }
    
    int getBit(int x,int y)
    {
	try
	{		
	    // Masking with 0x7F looks up flagged cells by their base code; for example, 137 reads as
	    // 9.
	    return cave.blocksMask[caveChar[x+y*CAVE_WIDTH]&0x7F];
	}catch(Exception e)
	{
	    e.printStackTrace();
	    System.out.println(x+","+y+"");
	}
	return 0;
    }  
}
