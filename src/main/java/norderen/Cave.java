/*
 * Holds one level as a bordered grid of block codes, draws the part that fits on screen and
 * scrolls that view to follow Robbo. prepare reads a level from the packed resource into caveChar
 * and counts the reachable screws. setRobboPos sets how far to scroll when Robbo nears a view
 * edge, and the move methods step the view by at most one cell per call. drawCaveImage draws the
 * window at cx, cy using the per-code images from Blocks.
 */
package norderen;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public class Cave {

	static final int MAX_CAVE = 50;

	/**
	 * 16 level columns plus a one-cell border on each side.
	 */
	static final int CAVE_WIDTH = 18; // GLOBAL WIDTH -> 18 = 16

	static final int CAVE_HEIGHT = 33; // GLOBAL HEIGHT -> 33 = 31

	static int H_MARGIN = 2;

	static int V_MARGIN = 2;

	char caveChar[];

	char plansze[];

	int cx = 3;

	int cy = 3;

	Blocks blocks;

	int sx;

	int sy;

	DataInputStream data;

	int screenWidth;

	int screenHeight;

	int srobki;

	int blocksMask[] = Blocks.blocksMask;

	public Cave(Blocks blocks, int _screenWidth, int _screenHeight) {
		screenWidth = _screenWidth;
		screenHeight = _screenHeight;
		this.blocks = blocks;
		setSizes();
	}

	/**
	 * Counts the cells that fit across and down, keeping one row fewer than fits vertically. At
	 * 176 by 208 with 16 pixels, sx is 11 and sy is 12. Below six rows the vertical margin drops
	 * to one.
	 */
	void setSizes() {
		sx = (screenWidth / Blocks.BLOCK_WIDTH);
		sy = (screenHeight / Blocks.BLOCK_HEIGHT) - 1;
		if (sy < 6)
			V_MARGIN = 1;
	}

	static final int CAVE_SIZE = CAVE_WIDTH * CAVE_HEIGHT;

	int caveUpCount, caveDownCount, caveLeftCount, caveRightCount;

	static int transX;

	static int transY;

	/**
	 * Returns true when the level cannot be loaded (index 50 or more, or a failed read) and false
	 * when it is ready. Level n starts at byte 496 * n, so level 2 starts at byte 992.
	 */
	boolean prepare(int poziom) {
		if (poziom >= MAX_CAVE)
			return true;
		plansze = new char[CAVE_SIZE];

		try {
			if (data != null)
				data.close();
			data = new DataInputStream(getClass().getResourceAsStream(
					"/res/plansze.bin"));
			// each level is stored as 16 x 31 bytes
			data.skipBytes(16 * 31 * poziom);
			for (int i = 0; i < 16 * 31; i++) {
				byte b = data.readByte();
				plansze[i] = (char) b;
			}
		} catch (Exception ex) {
			return true;
		} finally {
			try {
				data.close();
			} catch (Exception ex) {
			}
		}
		srobki = 0;
		caveChar = new char[CAVE_WIDTH * CAVE_HEIGHT];
		int x = 0;
		int y = 0;
		try {

			for (x = 0; x < caveChar.length; x++)
				caveChar[x] = Blocks.CHAR_NIC;
			char cc;
			for (y = 0; y < 31/* MAX_LINIA */; y++) {
				for (x = 0; x < 16/* MAX_KOLUMNA */; x++) {
					cc = plansze[y * 16 + x];
					// Shifts each cell one row and one column into the border, so file cell (0, 0)
					// lands at index 19.
					caveChar[y * CAVE_WIDTH + x + 1 + CAVE_WIDTH] = cc;
					if (cc == Blocks.CHAR_SROBKA)
						srobki++;
				}
			}
			// screws walled in on all four sides can't be collected
			for (y = 1; y < 32; y++)
				for (x = 1; x < 17; x++)
					if (caveChar[y * CAVE_WIDTH + x] == Blocks.CHAR_SROBKA)
						if (getBit(x - 1, y) == Blocks.B_CANT_KBOM
								&& getBit(x + 1, y) == Blocks.B_CANT_KBOM
								&& getBit(x, y + 1) == Blocks.B_CANT_KBOM
								&& getBit(x, y - 1) == Blocks.B_CANT_KBOM)
							srobki--;
			return false;
		} catch (ArrayIndexOutOfBoundsException ex2) {
			return true;
		}
	}

	/**
	 * Flags for the code at (x, y), ignoring bit 7. When either index fails, it prints and returns
	 * 0.
	 */
	int getBit(int x, int y) {
		try {
			return Blocks.blocksMask[caveChar[x + y * CAVE_WIDTH] & 0x7f];
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(x + "," + y);
		}
		return 0;
	}

	void drawCaveImage(Graphics g, int sr) {
		// Passing force when sr is zero or below lets code 5 change frame as well.
		blocks.changeImages(sr <= 0);
		g.setColor(9, 82, 109);
		g.fillRect(0, 0, screenWidth, screenHeight);

		try {
			for (int y = cy; y < cy + sy + 1; y++) {
				for (int x = cx; x < cx + sx + 1; x++) {
					try {
						// Cells past the grid and cells with code 0 are left as background, and a
						// draw that throws skips only that cell.
						if ((x >= CAVE_WIDTH) || (y >= CAVE_HEIGHT))
							;
						else if ((caveChar[x + y * CAVE_WIDTH] & 0x7f) == 0)
							;
						else
							g
									.drawImage(
											blocks.destImages[caveChar[x + y
													* CAVE_WIDTH] & 0x7f],
											(x - cx) * Blocks.BLOCK_WIDTH,
											(y - cy) * Blocks.BLOCK_HEIGHT,
											0);
					} catch (Exception ex) {

					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Each call adds a full cell width, so transX passes the threshold at once. The view therefore
	 * moves one cell per call while caveLeftCount lasts.
	 */
	void moveCaveLeft() {
		if (cx == 0)
			caveLeftCount = 0;
		if (caveLeftCount == 0)
			return;
		transX += Blocks.BLOCK_WIDTH;
		if (transX <= Blocks.BLOCK_WIDTH - 1)
			return;
		transX = 0;
		caveLeftCount--;
		cx--;
		if (cx < 0)
			cx = 0;
	}

	void moveCaveRight() {
		if (cx >= (CAVE_WIDTH - sx))
			caveRightCount = 0;
		if (caveRightCount == 0)
			return;

		transX -= Blocks.BLOCK_WIDTH;
		if (transX >= -Blocks.BLOCK_WIDTH + 1)
			return;
		transX = 0;
		caveRightCount--;

		cx++;
		// Stops one column short of CAVE_WIDTH - sx because drawing covers sx + 1 columns. With sx
		// 11, cx stays at most 6, which shows columns 6 to 17.
		if (cx >= (CAVE_WIDTH - sx))
			cx = (CAVE_WIDTH - sx) - 1;
	}

	void moveCaveUp() {
		if (cy == 0)
			caveUpCount = 0;
		if (caveUpCount == 0)
			return;
		transY += Blocks.BLOCK_HEIGHT;
		if (transY <= Blocks.BLOCK_HEIGHT - 1)
			return;
		transY = 0;
		caveUpCount--;
		cy--;
		if (cy < 0)
			cy = 0;
	}

	void moveCaveDown() {
		if (cy >= (CAVE_HEIGHT - sy))
			caveDownCount = 0;
		if (caveDownCount == 0)
			return;
		transY -= Blocks.BLOCK_HEIGHT;
		if (transY >= -Blocks.BLOCK_HEIGHT + 1)
			return;
		transY = 0;
		caveDownCount--;
		cy++;
		if (cy > CAVE_HEIGHT - sy)
			cy = (CAVE_HEIGHT - sy);
	}

	/**
	 * When Robbo is within the margin of an edge, that direction's count is set to the margin and
	 * the opposite count is cleared; each axis then moves one step.
	 */
	void setRobboPos(int rx, int ry) {
		if (ry >= (cy + sy - V_MARGIN)) {
			caveDownCount = V_MARGIN;
			caveUpCount = 0;
		}

		if (ry < (cy + V_MARGIN)) {
			caveUpCount = V_MARGIN;
			caveDownCount = 0;
		}

		if (rx >= (cx + sx - H_MARGIN)) {
			caveRightCount = H_MARGIN;
			caveLeftCount = 0;
		}

		if (rx < (cx + H_MARGIN)) {
			caveLeftCount = H_MARGIN;
			caveRightCount = 0;
		}
		moveCaveUp();
		moveCaveDown();

		moveCaveLeft();
		moveCaveRight();
	}

}
