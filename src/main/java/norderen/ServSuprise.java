package norderen;

import java.util.Random;

public class ServSuprise {

    public ServSuprise(Cave cave){
        this.cave = cave;
        r = new Random(System.currentTimeMillis());
    }
    
    Cave cave;
    
    Random r;

    static final int CAVE_WIDTH=18;
    static final int CAVE_HEIGHT=33;
    
    char[] tabChar = {};
    
    void serv(int bx,int by){
        int i = Math.abs( r.nextInt()%(tabChar.length-1) );
        cave.caveChar[ bx+by*CAVE_WIDTH ]=tabChar[i];        
    }
    
}
