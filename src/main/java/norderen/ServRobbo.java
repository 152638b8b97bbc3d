package norderen;

public class ServRobbo {
	RobboCanvas robboCanvas;
	Cave cave;
	ServStrzal servStrzal;
	ServLustro servLustro;
	final static int CAVE_WIDTH = 18;
	final static int CAVE_HEIGHT = 33;
	int bx,by;
	boolean keyLeft,keyRight,keyUp,keyDown;
	static boolean robbo_frame;
	static char char_robbo;
	char caveChar[];
	public ServRobbo(RobboCanvas robboCanvas,Cave cave,ServStrzal servStrzal,ServLustro servLustro) {
		this.robboCanvas = robboCanvas;
		this.cave = cave;
		this.servStrzal = servStrzal;
		this.servLustro = servLustro;
	}
	void serv() {
		caveChar = cave.caveChar;
		bx = robboCanvas.bx;
		by = robboCanvas.by;
		keyLeft = robboCanvas.keyLeft;
		keyRight = robboCanvas.keyRight;
		keyUp = robboCanvas.keyUp;
		keyDown = robboCanvas.keyDown;
		if (caveChar[bx + (by)*CAVE_WIDTH] == 'I') {
			//jezeli cos stoi na drodze, robbo ginie
			if(getBit(bx + 1,by)==0) {
				
				caveChar[bx + (by)*CAVE_WIDTH] = 0;
				caveChar[bx + 1 + (by)*CAVE_WIDTH] = '\u00c9';
			} else {
				caveChar[bx + (by)*CAVE_WIDTH] = '\t';
				robboCanvas.robboKilled = true;
			}
			return;
		}
		if (caveChar[bx + (by)*CAVE_WIDTH] == 'J') {
			//jezeli cos stoi na drodze, robbo ginie
			if(getBit(bx -1,by)==0) {
				caveChar[bx + (by)*CAVE_WIDTH] = 0;
				caveChar[bx - 1 + (by)*CAVE_WIDTH] = 'J';
				
			} else {
				caveChar[bx + (by)*CAVE_WIDTH] = '\t';
				robboCanvas.robboKilled = true;
			}
			return;
		}
		
		if(keyLeft || robboCanvas.keyLeftC != 0) {
			robbo_frame = !robbo_frame;
			if(robbo_frame)
			char_robbo = '\u0001';
			else
			char_robbo = 'P';
			caveChar[bx + (by)*CAVE_WIDTH] = char_robbo;
		}
		if(keyRight || robboCanvas.keyRightC != 0) {
			robbo_frame = !robbo_frame;
			if(robbo_frame)
			char_robbo = 'R';
			else
			char_robbo = 'T';
			caveChar[bx + (by)*CAVE_WIDTH] = char_robbo;
		}
		if(keyUp || robboCanvas.keyUpC != 0) {
			robbo_frame = !robbo_frame;
			if(robbo_frame)
			char_robbo = 'V';
			else
			char_robbo = 'W';
			caveChar[bx + (by)*CAVE_WIDTH] = char_robbo;
		}
		if(keyDown || robboCanvas.keyDownC != 0) {
			robbo_frame = !robbo_frame;
			if(robbo_frame)
			char_robbo = 'Y';
			else
			char_robbo = '[';
			caveChar[bx + (by)*CAVE_WIDTH] = char_robbo;
		}
		if(robboCanvas.keyFire && robboCanvas.naboje > 0) {
			if(keyLeft) {
				robboCanvas.keyFire = false;
				robboCanvas.naboje--;
				robboCanvas.keyLeftC = 0;//pojedyncza sekwencja klaw
				keyLeft = false;
				servStrzal.fireStrzal(bx - 1,by,'\u0010');
				return;
			} else
			if(keyRight) {
				robboCanvas.keyFire = false;
				robboCanvas.naboje--;
				robboCanvas.keyRightC = 0;//pojedyncza sekwencja
				keyRight = false;
				servStrzal.fireStrzal(bx + 1,by,'\u000f');
				return;
			} else
			if(keyUp) {
				robboCanvas.keyFire = false;
				robboCanvas.naboje--;
				robboCanvas.keyUpC = 0;//pojedyncza sekwenc
				keyUp = false;
				servStrzal.fireStrzal(bx,by-1,'\u0011');
				return;
			} else
			if(keyDown) {
				robboCanvas.keyFire = false;
				robboCanvas.naboje--;
				robboCanvas.keyDownC = 0;//pojedyncza sekw
				keyDown = false;
				servStrzal.fireStrzal(bx,by+1,'\u0012');
				return;
			}

		}
		if(keyLeft || robboCanvas.keyLeftC != 0) {
			robboCanvas.keyFire = false;
			if(robboCanvas.keyLeftC > 0) robboCanvas.keyLeftC--;
			sprawdz(-1,0,'\u0001',false);
			return;
		} else
		if(keyRight || robboCanvas.keyRightC != 0) {
			robboCanvas.keyFire = false;
			if(robboCanvas.keyRightC > 0) robboCanvas.keyRightC--;
			sprawdz(1,0,'R',true);
			return;
		} else
		
		if(keyUp || robboCanvas.keyUpC != 0) {
			robboCanvas.keyFire = false;
			if(robboCanvas.keyUpC > 0) robboCanvas.keyUpC--;
			sprawdz(0,-1,'V',false);
			return;
		} else
		if(keyDown || robboCanvas.keyDownC != 0) {
			robboCanvas.keyFire = false;
			if(robboCanvas.keyDownC > 0) robboCanvas.keyDownC--;
			sprawdz(0,1,'Y',true);
			return;
		}
	}
	void sprawdz(int liczX, int liczY,char znak,boolean bo) {
		int b = getBit(bx + liczX,by +liczY);
		if(b==0) {
			caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] = bo?(char)(char_robbo+128):char_robbo;
			caveChar[bx + (by)*CAVE_WIDTH] = 0;
		} else
		if((getBit(bx + liczX,by +liczY)&Blocks.B_LUSTRO)==Blocks.B_LUSTRO) {
			caveChar[bx + (by)*CAVE_WIDTH] = '_';//wstawiamy lusterko zastępcze
			servLustro.serv(bx + liczX,by +liczY,znak,caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)]);
		} else
		if(caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] == '\u0005' && robboCanvas.srobki==0) {
			robboCanvas.nextLevel = true;
			caveChar[bx + (by)*CAVE_WIDTH] = 0;
		} else
		if(caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] == '\u0004') {
			robboCanvas.srobki--;
			caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] = bo?(char)(char_robbo+128):char_robbo;
			caveChar[bx + (by)*CAVE_WIDTH] = 0;
		} else
		if(caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] == '1') {
			robboCanvas.zycia++;
			caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] = bo?(char)(char_robbo+128):char_robbo;
			caveChar[bx + (by)*CAVE_WIDTH] = 0;
		} else
		if(caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] == '\f') {
			robboCanvas.klucze++;
			caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] = bo?(char)(char_robbo+128):char_robbo;
			caveChar[bx + (by)*CAVE_WIDTH] = 0;
		} else
		if(caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] == '\r') {
			
			if(robboCanvas.klucze>0) {
				robboCanvas.klucze--;
				caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] = 0;
				caveChar[bx + (by)*CAVE_WIDTH] = char_robbo;
			}
		} else
		if(caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] == '\u0006') {
			
			robboCanvas.naboje+=9;
			caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] = bo?(char)(char_robbo+128):char_robbo;
			caveChar[bx + (by)*CAVE_WIDTH] = 0;
		} else
		//czy blok ruchomy?
		if((b&Blocks.B_CAN_PUSH)==Blocks.B_CAN_PUSH) {
			char tym = caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)];
			if(tym == '\u0013') {
				switch(znak) {
					case '\u0001':tym = 'L';break;
					case 'R':tym = 'M';break;
					case 'V':tym = 'N';break;
					case 'Y':tym = 'O';break;
				}
			}
			//czy dalej jest miejsce
			if(getBit(bx + liczX+liczX,by +liczY+liczY)==0) {
				caveChar[bx + liczX+liczX + ((by +liczY+liczY)*CAVE_WIDTH)] = tym;
				caveChar[bx + liczX + ((by +liczY)*CAVE_WIDTH)] = bo?(char)(char_robbo+128):char_robbo;
				caveChar[bx + (by)*CAVE_WIDTH] = 0;
			}
			}
	}

	int getBit(int x,int y ) {
			try {
			return cave.blocksMask[caveChar[x+y*CAVE_WIDTH] & 0x7F];
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
	}

}
