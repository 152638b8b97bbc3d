/*
 * Replaces a hit cell of the shared cave grid with a tile drawn at random from a fixed nine-entry
 * table.
 */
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
    
    // na co zamienia sie trafiona niespodzianka
    char[] tabChar = { 0, Blocks.CHAR_NABOJ, Blocks.CHAR_KLUCZ, Blocks.CHAR_ZYCIE,
            Blocks.CHAR_BOMBA, Blocks.CHAR_ZIEMIA, Blocks.CHAR_PTAK_LEFT_A,
            Blocks.CHAR_MR_RIGHT_A, Blocks.CHAR_OCZY_A };
    
    void serv(int bx,int by){
        // nextInt can be negative, so the remainder runs from -8 to 8; Math.abs folds it into
        // 0..8, e.g. -13 % 9 = -4 becomes index 4.
        int i = Math.abs( r.nextInt()%tabChar.length );
        cave.caveChar[ bx+by*CAVE_WIDTH ]=tabChar[i];        
    }
    
}
