package norderen;

public class ServStrzal {

	RobboCanvas robboCanvas;
	Cave cave;
	
	char[] caveChar;
	static final int CAVE_WIDTH = 18;
	static final int CAVE_HEIGHT = 33;
	int bx,by;
	
	public ServStrzal(RobboCanvas _robboCanvas,Cave _cave){
		robboCanvas = _robboCanvas;
		cave = _cave;
	}
	
    boolean serv(int x,int y){
    	bx=x;by=y;
        caveChar = cave.caveChar;       
		
		///////////// NIEJEDNORODNE BLOKI //////////////////////////////////    	        
    	if( caveChar[bx+by*CAVE_WIDTH] == '\u000f')//strzal w prawo
        {
            return set2(1,0,true,'\u000f');
        }
    	if( caveChar[bx+by*CAVE_WIDTH] == '\u0010')//strzal w lewo
        {
            return set2(-1,0,false,'\u0010');
        }
    	if( caveChar[bx+by*CAVE_WIDTH] == '\u0012')//strzal w dol
        {
            return set2(0,1,true,'\u0012');
        }
    	if( caveChar[bx+by*CAVE_WIDTH] == '\u0011')//strzal w gore
        {
            return set2(0,-1,false,'\u0011');
        }
        //WYCIAGNIETE CIAGLY
		if( caveChar[bx+by*CAVE_WIDTH] == '2')            
        {
            if( caveChar[bx+1+by*CAVE_WIDTH] == '2' || 
            		caveChar[bx+1+by*CAVE_WIDTH] == '3' || 
            		caveChar[bx+1+by*CAVE_WIDTH] == '\u00b3'
            		) return false;
            return setCiagly(1,0,true,'2','3');        
        }
        if( caveChar[bx+by*CAVE_WIDTH] == '3')            
        {
            if( caveChar[bx-1+by*CAVE_WIDTH] != '2') 
            {
                caveChar[bx+by*CAVE_WIDTH]='\t';
                return false;
            }
            caveChar[bx+by*CAVE_WIDTH] = '\0';
            caveChar[bx-1+by*CAVE_WIDTH]='3';
            return false;      
        }
        if( caveChar[bx+by*CAVE_WIDTH] == '4')            
        {
            if( caveChar[bx-1+by*CAVE_WIDTH] == '4' || 
            		caveChar[bx-1+by*CAVE_WIDTH] == '5' || 
            		caveChar[bx-1+by*CAVE_WIDTH] == '\u00b5'
            		) return false;
            return setCiagly(-1,0,false,'4','5');        
        }
        if( caveChar[bx+by*CAVE_WIDTH] == '5')            
        {
            if( caveChar[bx+1+by*CAVE_WIDTH] != '4') 
            {
                caveChar[bx+by*CAVE_WIDTH]='\t';
                return false;
            }
            caveChar[bx+by*CAVE_WIDTH] = '\0';
            caveChar[bx+1+by*CAVE_WIDTH]='\u00b5';
            return false;      
        }
        if( caveChar[bx+by*CAVE_WIDTH] == '8')            
        {
            if( caveChar[bx+(by+1)*CAVE_WIDTH] == '8' || 
            		caveChar[bx+(by+1)*CAVE_WIDTH] == '9' || 
            		caveChar[bx+(by+1)*CAVE_WIDTH] == '\u00b9'
            		) return false;
            return setCiagly(0,1,true,'8','9');        
        }
        if( caveChar[bx+by*CAVE_WIDTH] == '9')            
        {
            if( caveChar[bx+(by-1)*CAVE_WIDTH] != '8') 
            {
                caveChar[bx+by*CAVE_WIDTH]='\t';
                return false;
            }
            caveChar[bx+by*CAVE_WIDTH] = '\0';
            caveChar[bx+(by-1)*CAVE_WIDTH]='9';
            return false;      
        }
        if( caveChar[bx+by*CAVE_WIDTH] == '6')            
        {
            if( caveChar[bx+(by-1)*CAVE_WIDTH] == '6' || 
            		caveChar[bx+(by-1)*CAVE_WIDTH] == '7' || 
            		caveChar[bx+(by-1)*CAVE_WIDTH] == '\u00b7'
            		) return false;
            return setCiagly(0,-1,false,'6','7');        
        }
        if( caveChar[bx+by*CAVE_WIDTH] == '7')            
        {
            if( caveChar[bx+(by+1)*CAVE_WIDTH] != '6') 
            {
                caveChar[bx+by*CAVE_WIDTH]='\t';
                return false;
            }
            caveChar[bx+by*CAVE_WIDTH] = '\0';
            caveChar[bx+(by+1)*CAVE_WIDTH]='\u00b7';
            return false;      
        }
        
		//sensor ruchu && strzal
	    if( caveChar[bx+by*CAVE_WIDTH] == ':')            
	    {
	        return setBlaster(1,0,true,':');
	    }
	    if( caveChar[bx+by*CAVE_WIDTH] == ';')
	    {
	        return setBlaster(-1,0,false,';');
	    }
	    if( caveChar[bx+by*CAVE_WIDTH] == 'D')
	    {
	        return setBlaster(0,-1,false,'D');
	    }
	    if( caveChar[bx+by*CAVE_WIDTH] == 'K')
	    {
	        return setBlaster(0,1,true,'K');
	    }
		return false;
    }
	
	/** Set a blaster **/
	boolean setBlaster(int liczX,int liczY,boolean bo,char znak)
	{
	    caveChar[ bx+by*CAVE_WIDTH ]='^';
	    if(( getBit(bx+liczX,by+liczY) & Blocks.B_CANT_KILL ) == Blocks.B_CANT_KILL) return false;
	    if( caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] == '\u0014')
	    {
	        caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] = bo ? '\u00dd' : ']';
	        return false;            
	    }
	    if(( getBit(bx+liczX,by+liczY) & Blocks.B_ROBBO ) == Blocks.B_ROBBO)
	    {
	        caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] = bo ? (char)(znak+128) : znak;
	        return true;
	    }else{
	        caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] = bo ? (char)(znak+128) : znak;            
	    }
	    return false;
	}        

	
	/** Set a ciagly **/
    boolean setCiagly(int liczX,int liczY,boolean bo,char znak_A,char znak_B)
    {
        if( caveChar [ bx+liczX+(by+liczY)*CAVE_WIDTH ]=='\u001b' )
        {
            caveChar[ bx+by*CAVE_WIDTH ] = znak_B;
            caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] = bo ? '\u00c6' : 'F';
            return false;
        }
        if( caveChar [ bx+liczX+(by+liczY)*CAVE_WIDTH ]=='\u0014' )
        {
            caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] = bo ? '\u00dd' : ']';
            caveChar[ bx+by*CAVE_WIDTH ] = znak_B;
            return false;
        }
        if(( getBit(bx+liczX,by+liczY) & Blocks.B_CANT_KILL ) == Blocks.B_CANT_KILL)
        {   
            caveChar[ bx+by*CAVE_WIDTH ] = bo ? (char)(znak_B+128) : znak_B;
            return false;
        }
        if(( getBit(bx+liczX,by+liczY) & Blocks.B_ROBBO ) == Blocks.B_ROBBO)
        {
            caveChar[ bx+by*CAVE_WIDTH ] = znak_B;
            caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] = bo ? '\u0089' : '\t';
            return true;
        }else{
        if(( getBit(bx+liczX,by+liczY) > 0))
        {
            caveChar[ bx+by*CAVE_WIDTH ] = znak_B;
            caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] = bo ? '\u0089' : '\t';
        
        }else{
            set(bx+liczX,by+liczY, bo ? (char)(znak_A+128) : znak_A);
        }
        }
        return false;    
    }
	
    boolean set2(int liczX,int liczY,boolean bo,char znak)
    {
        if( caveChar [ bx+liczX+(by+liczY)*CAVE_WIDTH ]=='\u001b' )
        {
            caveChar[ bx+by*CAVE_WIDTH ] = '\0';
            caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] = bo ? '\u00c6' : 'F';
            return false;
        }
        if( caveChar [ bx+liczX+(by+liczY)*CAVE_WIDTH ]=='\u0014' )
        {
            caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] = bo ? '\u00dd' : ']';
            caveChar[ bx+by*CAVE_WIDTH ] = '\t';
            return false;
        }
        if(( getBit(bx+liczX,by+liczY) & Blocks.B_CANT_KILL ) == Blocks.B_CANT_KILL)
        {   
            caveChar[ bx+by*CAVE_WIDTH ] = 'a';
            return false;
        }
        if(( getBit(bx+liczX,by+liczY) & Blocks.B_ROBBO ) == Blocks.B_ROBBO)
        {
            caveChar[ bx+by*CAVE_WIDTH ] = '\0';
            caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] = bo ? '\u0089' : '\t';
            return true;
        }else{
        if(( getBit(bx+liczX,by+liczY) > 0))
        {
            caveChar[ bx+by*CAVE_WIDTH ] = '\0';
            caveChar[ bx+liczX+(by+liczY)*CAVE_WIDTH ] = bo ? '\u0089' : '\t';
        
        }else{
            caveChar[ bx+by*CAVE_WIDTH ] = '\0';
            set(bx+liczX,by+liczY,bo ? (char)(znak+128) : znak);
        }
        }
        return false;    
    }
   
    void set(int x,int y,char z)
    {   	
        caveChar[ x+y*CAVE_WIDTH ]=z;        
    }
	
	/* Block mask of the cell, ignoring the high bit of the tile code */
    int getBit(int x,int y)
    {
        try{
            return Blocks.blocksMask[caveChar[x + y * CAVE_WIDTH] & 0x7f];
        }
        catch(Exception e){
            e.printStackTrace();
            System.out.println(""+x+","+y);            
        }
        return 0;
    }

    boolean fireStrzal(int bx,int by,char direction)
    {
        this.caveChar = cave.caveChar;       
        if(( getBit(bx,by) & Blocks.B_CANT_KILL ) == Blocks.B_CANT_KILL) return false;
        if(this.caveChar[ bx+by*CAVE_WIDTH ] == '\u0014')// BULLDOG 
        {
            this.caveChar[ bx+by*CAVE_WIDTH ] = ']';
            return false;            
        }
        if(this.caveChar[ bx+by*CAVE_WIDTH ] == '\u001b' )// DOT 
        {
            this.caveChar[ bx+by*CAVE_WIDTH ] = 'F';
            return false;            
        }
        if(( getBit(bx,by) & Blocks.B_ROBBO ) == Blocks.B_ROBBO)
        {
            if(direction == '\u0012' || direction == '\u000f'){
                this.caveChar[ bx+by*CAVE_WIDTH ] = '\u0089';
            }else{
                this.caveChar[ bx+by*CAVE_WIDTH ] = '\t';
            }
            return true;
        }else{
        if(( getBit(bx,by) > 0))
        {
            if(direction == '\u0012' || direction == '\u000f'){
                this.caveChar[ bx+by*CAVE_WIDTH ] = '\u0089';
            }else{
                this.caveChar[ bx+by*CAVE_WIDTH ] = '\t';
            }
            return false;
        }else{
            
            switch(direction)
            {
            case '\u000f': //--->
                this.set(bx,by, '\u008f');
                break;
            case '\u0010': //<---                
                this.set(bx,by, '\u0010');
                break;
            case '\u0011'://nor
                this.set(bx,by, '\u0011');
                break;
            case '\u0012': //dol
                this.set(bx,by, '\u0092');
                break;
            case '2': //-->
                this.set(bx,by, '\u00b2');
                break;
            case '4': // <--
                this.set(bx,by, '4');
                break;
            case '6'://nor
                this.set(bx,by, '6');
                break;
            case '8': //dol
                this.set(bx,by, '\u00b8');
                break;
            }
        }
        }
        return false;
    }	
    
    boolean fireBlast(int bx,int by,char direction)
    {
        this.caveChar = cave.caveChar;       
        if(( getBit(bx,by) & Blocks.B_CANT_KILL ) == Blocks.B_CANT_KILL) return false;
        if(this.caveChar[ bx+by*CAVE_WIDTH ] == '\u0014')// BULLDOG
        {
            this.caveChar[ bx+by*CAVE_WIDTH ] = ']';
            return false;            
        }
        if(( getBit(bx,by) & Blocks.B_ROBBO ) == Blocks.B_ROBBO)
        {
            switch(direction)
            {
            case ':':
                this.set(bx,by, '\u00ba');
                break;
            case 'K':
                this.set(bx,by, '\u00cb');
                break;
            default: this.set(bx,by, direction);                
            }
            return true;
        }else{
            switch(direction)
            {
            case ':':
                this.set(bx,by, '\u00ba');
                break;
            case 'K':
                this.set(bx,by, '\u00cb');
                break;
            default: this.set(bx,by, direction);                
            }            
        }
        return false;
    }
    
    
}
