/*
 * Moves one creature cell of an 18-wide cave grid per serv call and reports whether a Robbo block
 * touches it. serv first records contact through check, then tries each of four directions at
 * random into an empty cell, and otherwise steps toward robboCanvas.robboX and robboY. A move
 * clears the old cell and writes the creature's char into the new one.
 */
package norderen;

import java.util.Random;

public class ServOczy {
	final static int CAVE_WIDTH = 18;
	final static int CAVE_HEIGHT = 33;
	RobboCanvas robboCanvas;
	Cave cave;
	char caveChar[];
	Random r;
	boolean killed;
	public ServOczy(Cave cave,RobboCanvas robboCanvas) {
		this.robboCanvas = robboCanvas;
		this.cave = cave;
		r = new Random(System.currentTimeMillis());
	}
	boolean serv(int bx,int by) {
		caveChar = cave.caveChar;
		// Contact is tested before moving, so the result reflects the old position.
		killed = check(bx,by);
		
		if(	 getRandom() && getBit(bx+1,by)==0) {
			caveChar[bx+by*CAVE_WIDTH] = 0;
			caveChar[bx+1+by*CAVE_WIDTH] = '\u00c5';	
			return killed;
		} else
		if(	 getRandom() && getBit(bx-1,by)==0) {
			caveChar[bx+by*CAVE_WIDTH] = 0;
			caveChar[bx-1+by*CAVE_WIDTH] = '\u00c5';	
			return killed;
		} else
		if(	 getRandom() && getBit(bx,by-1)==0) {
			caveChar[bx+by*CAVE_WIDTH] = 0;
			caveChar[bx+(by-1)*CAVE_WIDTH] = '\u00c5';	
			return killed;
		} else	
		if(	 getRandom() && getBit(bx,by+1)==0) {
			caveChar[bx+by*CAVE_WIDTH] = 0;
			caveChar[bx+(by+1)*CAVE_WIDTH] = '\u00c5';	
			return killed;
		} else	
		//teraz szukaj postaci i dojdz
		if(	by <robboCanvas.robboY && getBit(bx,by+1)==0) {
			caveChar[bx+by*CAVE_WIDTH] = 0;
			caveChar[bx+(by+1)*CAVE_WIDTH] = '\u00c5';	
			return killed;
		} else
		if(	by >robboCanvas.robboY && getBit(bx,by-1)==0) {
			caveChar[bx+by*CAVE_WIDTH] = 0;
			caveChar[bx+(by-1)*CAVE_WIDTH] = 'E';	
			return killed;
		} else
		if(	bx <robboCanvas.robboX && getBit(bx+1,by)==0) {
			caveChar[bx+by*CAVE_WIDTH] = 0;
			caveChar[bx+1+by*CAVE_WIDTH] = '\u00c5';	
			return killed;
		} else	
		if(	bx >robboCanvas.robboX && getBit(bx-1,by)==0) {
			caveChar[bx+by*CAVE_WIDTH] = 0;
			caveChar[bx-1+by*CAVE_WIDTH] = 'E';	
			return killed;
		} else	
		
		return killed;
		
	}
	boolean getRandom() {
		// The low three bits give 0..7, so each random try succeeds one time in eight.
		return Math.abs(r.nextInt() & 0x07)==1;
	}
	int getBit(int x,int y ) {
		try {
			// Cell (3,2) sits at index 3+2*18=39; an out-of-range index is caught and reads as
			// empty.
			return cave.blocksMask[caveChar[x+y*CAVE_WIDTH] & 0x7F];
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(x+","+y);
		}
		return 0;
	}
	boolean check(int bx,int by) {
		if((getBit(bx-1,by) & Blocks.B_ROBBO)==Blocks.B_ROBBO) return true;
		if((getBit(bx+1,by) & Blocks.B_ROBBO)==Blocks.B_ROBBO) return true;
		if((getBit(bx,by+1) & Blocks.B_ROBBO)==Blocks.B_ROBBO) return true;
		if((getBit(bx,by-1) & Blocks.B_ROBBO)==Blocks.B_ROBBO) return true;
		return false;
	}
}
