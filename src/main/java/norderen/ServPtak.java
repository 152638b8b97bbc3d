package norderen;

import java.util.Random;

public class ServPtak {
	RobboCanvas robboCanvas;
	Cave cave;
	char caveChar[];
	ServStrzal servStrzal;
	Random r;
	final static int CAVE_WIDTH = 18;
	final static int CAVE_HEIGHT = 33;
	static boolean ptak_frame = false;
  char charPtak;
  boolean killed;

  public ServPtak(RobboCanvas robboCanvas,Cave cave,ServStrzal servStrzal) {
    this.robboCanvas = robboCanvas;
    this.cave = cave;
    this.servStrzal = servStrzal;
    r = new Random(System.currentTimeMillis());
  }

  boolean serv(int bx, int by) {
    caveChar = cave.caveChar;
    killed = false;
    check(bx+1,by);
    check(bx-1,by);
    check(bx,by+1);
    check(bx,by-1);

    //w lewo
    if(caveChar[bx+by*CAVE_WIDTH] == '\u0007') {
      if(getBit(bx-1,by)== 0) {
        caveChar[bx+by*CAVE_WIDTH] = 0;
        setPtak(bx-1,by,'\u0007');
      } else {
        setPtak(bx,by,'\b');
      }

      return killed;
    } else
    //w prawo
    if(caveChar[bx+by*CAVE_WIDTH] == '\b') {
      if(	getBit(bx+1,by)== 0) {
        caveChar[bx+by*CAVE_WIDTH] = 0;
        setPtak(bx+1,by,'\u0088');
      } else {
        setPtak(bx,by,'\u0007');
      }

      return killed;
    } else
    //w dol
    if(caveChar[bx+by*CAVE_WIDTH] == '\n') {
      if(	getBit(bx,by+1)== 0) {
        caveChar[bx+by*CAVE_WIDTH] = 0;
        setPtak(bx,by+1,'\u008a');
      } else {
        setPtak(bx,by,'\u000b');
      }

      return killed;
    } else
    //w gore
    if(caveChar[bx+by*CAVE_WIDTH] == '\u000b') {
      if(	getBit(bx,by-1)== 0) {
        caveChar[bx+by*CAVE_WIDTH] = 0;
        setPtak(bx,by-1,'\u000b');
      } else {
        setPtak(bx,by,'\n');
      }

      return killed;
    } else
    //strzal w lewo
    if(caveChar[bx+by*CAVE_WIDTH] == '\u001f') {
      if(	getBit(bx-1,by)== 0) {
        caveChar[bx+by*CAVE_WIDTH] = 0;
        setPtak(bx-1,by,'\u001f');
      } else {
        setPtak(bx,by,' ');
      }
      if(random()) {
        servStrzal.fireStrzal(bx,by+1,'\u0012');//leci do dolu
      }
      return killed;
    } else
    //strzal w prawo
    if(caveChar[bx+by*CAVE_WIDTH] == ' ') {
      if(	getBit(bx+1,by)== 0) {
        caveChar[bx+by*CAVE_WIDTH] = 0;
        setPtak(bx+1,by,'\u00a0');
      } else {
        setPtak(bx,by,'\u001f');
      }
      if(random()) {
        servStrzal.fireStrzal(bx,by+1,'\u0012');//leci do dolu
      }
      return killed;
    } else
    return killed;

  }
  void setPtak(int x,int y,char c) {
    caveChar[x+y*CAVE_WIDTH] = c;
  }
  int getBit(int x,int y ) {
			try {
			return cave.blocksMask[caveChar[x+y*CAVE_WIDTH] & 0x7F];
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(x+","+y);
			}
			return 0;
	}
  boolean random() {
    return (r.nextInt() % 10)==1;
  }
  void check(int bx,int by) {
    if((getBit(bx,by) & Blocks.B_ROBBO)==Blocks.B_ROBBO) killed = true;

  }

}
