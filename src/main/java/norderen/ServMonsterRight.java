package norderen;

public class ServMonsterRight {

    static final int CAVE_WIDTH = 18;
    static final int CAVE_HEIGHT = 33;

    RobboCanvas robboCanvas;
    Cave cave;
    char[] caveChar;

    public ServMonsterRight(RobboCanvas _robboCanvas, Cave _cave) {
        robboCanvas = _robboCanvas;
        cave = _cave;
    }

    boolean serv(int bx, int by) {

        caveChar = cave.caveChar;

        if (caveChar[bx + by * CAVE_WIDTH] == '\u0019') { // mon. w prawo
            if (getBit(bx, by - 1) == 0) { // nic na górze?
                caveChar[bx + by * CAVE_WIDTH] = '\u0000';
                caveChar[bx + (by - 1) * CAVE_WIDTH] = '\u0051'; // w górę
                return check(bx, by - 1);
            } else {
                if (getBit(bx + 1, by) == 0) { // nic na prawo?
                    caveChar[bx + by * CAVE_WIDTH] = '\u0000';
                    caveChar[(bx + 1) + by * CAVE_WIDTH] = '\u0099'; // prawo
                    return check(bx + 1, by);
                } else { // odkręć
                    caveChar[bx + by * CAVE_WIDTH] = '\u0055'; // w dół
                    return check(bx, by);
                }
            }
        } else if (caveChar[bx + by * CAVE_WIDTH] == '\u0051') { // w górę
            if (getBit(bx - 1, by) == 0) { // nic na lewo?
                caveChar[bx + by * CAVE_WIDTH] = '\u0000';
                caveChar[(bx - 1) + by * CAVE_WIDTH] = '\u0053'; // w lewo
                return check(bx - 1, by);
            } else {
                if (getBit(bx, by - 1) == 0) { // nic na górze?
                    caveChar[bx + by * CAVE_WIDTH] = '\u0000';
                    caveChar[bx + (by - 1) * CAVE_WIDTH] = '\u0051'; // w górę
                    return check(bx, by - 1);
                } else { // odkręć
                    caveChar[bx + by * CAVE_WIDTH] = '\u0019'; // prawo
                    return check(bx, by);
                }
            }
        } else if (caveChar[bx + by * CAVE_WIDTH] == '\u0053') { // w lewo
            if (getBit(bx, by + 1) == 0) { // nic pod nim?
                caveChar[bx + by * CAVE_WIDTH] = '\u0000';
                caveChar[bx + (by + 1) * CAVE_WIDTH] = '\u00D5'; // w dół
                return check(bx, by + 1);
            } else {
                if (getBit(bx - 1, by) == 0) { // nic na lewo?
                    caveChar[bx + by * CAVE_WIDTH] = '\u0000';
                    caveChar[(bx - 1) + by * CAVE_WIDTH] = '\u0053'; // w lewo
                    return check(bx - 1, by);
                } else { // odkręć
                    caveChar[bx + by * CAVE_WIDTH] = '\u0051'; // w górę
                    return check(bx, by);
                }
            }
        } else if (caveChar[bx + by * CAVE_WIDTH] == '\u0055') { // w dół
            if (getBit(bx + 1, by) == 0) { // nic na prawo?
                caveChar[bx + by * CAVE_WIDTH] = '\u0000';
                caveChar[(bx + 1) + by * CAVE_WIDTH] = '\u0099'; // prawo
                return check(bx + 1, by);
            } else {
                if (getBit(bx, by + 1) == 0) { // nic pod nim?
                    caveChar[bx + by * CAVE_WIDTH] = '\u0000';
                    caveChar[bx + (by + 1) * CAVE_WIDTH] = '\u00D5'; // w dół
                    return check(bx, by + 1);
                } else { // odkręć
                    caveChar[bx + by * CAVE_WIDTH] = '\u0053'; // w lewo
                    return check(bx, by);
                }
            }
        }
        return false;
    }

    boolean check(int bx, int by) {
        if ((getBit(bx - 1, by) & Blocks.B_ROBBO) == Blocks.B_ROBBO) {
            return true;
        }
        if ((getBit(bx + 1, by) & Blocks.B_ROBBO) == Blocks.B_ROBBO) {
            return true;
        }
        if ((getBit(bx, by - 1) & Blocks.B_ROBBO) == Blocks.B_ROBBO) {
            return true;
        }
        if ((getBit(bx, by + 1) & Blocks.B_ROBBO) == Blocks.B_ROBBO) {
            return true;
        }
        return false;
    }

    // Zwraca maskę bitową
    int getBit(int x, int y) {
        try {
            return cave.blocksMask[caveChar[x + y * CAVE_WIDTH] & 127];
        } catch (Exception e) {

            e.printStackTrace();
            System.out.println(x + "," + y);

            return 0;
        }
    }
}
