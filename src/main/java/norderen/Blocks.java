/*
 * Cuts a tile sheet into per-block images and keeps destImages, a lookup from block code to the
 * image drawn for that code. The constructor or a size change picks the sheet by colour mode and
 * block size, then starts a loader thread. run() cuts 54 tiles with getBlock, copies them to the
 * codes listed in struct, then fills the animated codes from struct2. Each Cave.drawCaveImage call
 * runs changeImages, which swaps the animated codes between their two tiles. blocksMask gives
 * every block code its behaviour flags and is shared with Cave.
 */
package norderen;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * setBlocks passes this object to a new Thread on every load, so run() executes once per load.
 */
public class Blocks extends Thread {

	/**
	 * Pixel size of one cell, shared with Cave. It must be positive before the constructor runs,
	 * because getBlock creates images of this size.
	 */
	static int BLOCK_WIDTH;
	static int BLOCK_HEIGHT;

	/**
	 * Maps one block code (place, an index into destImages) to one static tile (i, a tile index
	 * taken from the i_ constants).
	 */
	class Struct {

		int i;

		int place;

		Struct(int _i, int p) {
			i = _i;
			place = p;
		}
	};

	/**
	 * An animated block code: destImages[srcPlace] alternates between tiles i1 and i2 on each
	 * changeImages call.
	 */
	class Struct2 {

		int srcPlace;

		int i1;

		int i2;

		Struct2(int sp, int _i1, int _i2) {
			srcPlace = sp;
			i1 = _i1;
			i2 = _i2;
		}
	};

	/**
	 * Behaviour bits that are ORed together in blocksMask, so a value of 10 means B_CANT_KILL |
	 * B_CAN_PUSH.
	 */
	static final int B_ROBBO = 0x0001;

	static final int B_CANT_KILL = 0x0002;

	static final int B_CANT_BOOM = 0x0004;

	static final int B_CAN_PUSH = 0x0008;

	static final int B_PTAK = 0x0010;

	static final int B_COS = 0x0020;

	static final int B_POCISK = 0x0040;

	static final int B_KRATKA_SLIG = 0x0080;

	static final int B_DZIALKO = 0x0100;

	static final int B_MON_RIGHT = 0x0200;

	static final int B_MON_LEFT = 0x0400;

	static final int B_LUSTRO = 0x0800;

	/**
	 * B_CANT_KILL | B_CANT_BOOM together. Cave tests a mask for equality with this value, so a
	 * cell that has any extra flag does not match.
	 */
	static final int B_CANT_KBOM = 0x0006;

	/**
	 * Block codes as stored in level data. Each one is an index into blocksMask and destImages.
	 */
	static final char CHAR_ROBBO_LEFT_A = 0x0001;

	static final char CHAR_ROBBO_LEFT_B = 0x0050;

	static final char CHAR_ROBBO_RIGHT_A = 0x0052;

	static final char CHAR_ROBBO_RIGHT_B = 0x0054;

	static final char CHAR_ROBBO_UP_A = 0x0056;

	static final char CHAR_ROBBO_UP_B = 0x0057;

	static final char CHAR_ROBBO_DOWN_A = 0x0059;

	static final char CHAR_ROBBO_DOWN_B = 0x005b;

	static final char CHAR_KRATKA = 0x0002;

	static final char CHAR_SCIANA = 0x0003;

	static final char CHAR_SROBKA = 0x0004;

	static final char CHAR_STATEK_A = 0x0005;

	static final char CHAR_NABOJ = 0x0006;

	static final char CHAR_KLUCZ = 0x000c;

	static final char CHAR_DRZWI = 0x000d;

	static final char CHAR_ZIEMIA = 0x000e;

	static final char CHAR_PTAK_LEFT_A = 0x0007;

	static final char CHAR_PTAK_RIGHT_A = 0x0008;

	static final char CHAR_PTAK_DOWN_A = 0x000a;

	static final char CHAR_PTAK_UP_A = 0x000b;

	static final char CHAR_BOOM_1 = 0x0009;

	static final char CHAR_BOOM_2 = 0x005e;

	static final char CHAR_BOOM_3 = 0x005f;

	static final char CHAR_BOOM_4 = 0x0060;

	static final char CHAR_BOOM_5 = 0x0061;

	static final char CHAR_BOOM_6 = 0x0062;

	static final char CHAR_BOOM_7 = 0x0063;

	static final char CHAR_POCISK_RIGHT_A = 0x000f;

	static final char CHAR_POCISK_LEFT_A = 0x0010;

	static final char CHAR_POCISK_UP_A = 0x0011;

	static final char CHAR_POCISK_DOWN_A = 0x0012;

	static final char CHAR_KRATKA_SLIZG = 0x0013;

	static final char CHAR_KRATKA_SLIZG_LEFT = 0x004c;

	static final char CHAR_KRATKA_SLIZG_RIGHT = 0x004d;

	static final char CHAR_KRATKA_SLIZG_UP = 0x004e;

	static final char CHAR_KRATKA_SLIZG_DOWN = 0x004f;

	static final char CHAR_BOMBA = 0x0014;

	static final char CHAR_BOMBA2 = 0x005d;

	static final char CHAR_DZIALKO_LEFT = 0x0015;

	static final char CHAR_DZIALKO_RIGHT = 0x0016;

	static final char CHAR_DZIALKO_UP = 0x0017;

	static final char CHAR_DZIALKO_DOWN = 0x0018;

	static final char CHAR_MR_RIGHT_A = 0x0019;

	static final char CHAR_MR_UP_A = 0x0051;

	static final char CHAR_MR_LEFT_A = 0x0053;

	static final char CHAR_MR_DOWN_A = 0x0055;

	static final char CHAR_ML_RIGHT_A = 0x001a;

	static final char CHAR_ML_UP_A = 0x0058;

	static final char CHAR_ML_LEFT_A = 0x005a;

	static final char CHAR_ML_DOWN_A = 0x005c;

	static final char CHAR_NIESPODZIANKA = 0x001b;

	static final char CHAR_NIESP_BOOM1 = 0x0046;

	static final char CHAR_NIESP_BOOM2 = 0x0047;

	static final char CHAR_NIESP_BOOM3 = 0x0048;

	static final char CHAR_MAGNEZ_LEFT = 0x001c;

	static final char CHAR_MAGNEZ_RIGHT = 0x001d;

	static final char CHAR_MAG_ROBBO_L = 0x0049;

	static final char CHAR_MAG_ROBBO_R = 0x004a;

	static final char CHAR_NIC = 0x001e;

	static final char CHAR_PTAK_FIRE_LEFT_A = 0x001f;

	static final char CHAR_PTAK_FIRE_RIGHT_A = 0x0020;

	static final char CHAR_DZIALO_OBROT_RIGHT = 0x0021;

	static final char CHAR_DZIALO_OBROT_LEFT = 0x003c;

	static final char CHAR_DZIALO_OBROT_UP = 0x003d;

	static final char CHAR_DZIALO_OBROT_DOWN = 0x003e;

	static final char CHAR_DZIALKO_MOVE_L_A = 0x0022;

	static final char CHAR_DZIALKO_MOVE_R_A = 0x003f;

	static final char CHAR_DZIALKO_CIAG_LEFT = 0x0023;

	static final char CHAR_DZIALKO_CIAG_RIGHT = 0x0024;

	static final char CHAR_DZIALKO_CIAG_UP = 0x0025;

	static final char CHAR_DZIALKO_CIAG_DOWN = 0x0026;

	static final char CHAR_POCISK_CIAGLY_RIGHT_A = 0x0032;

	static final char CHAR_POCISK_CIAGLY_RIGHT_B = 0x0033;

	static final char CHAR_POCISK_CIAGLY_LEFT_A = 0x0034;

	static final char CHAR_POCISK_CIAGLY_LEFT_B = 0x0035;

	static final char CHAR_POCISK_CIAGLY_UP_A = 0x0036;

	static final char CHAR_POCISK_CIAGLY_UP_B = 0x0037;

	static final char CHAR_POCISK_CIAGLY_DOWN_A = 0x0038;

	static final char CHAR_POCISK_CIAGLY_DOWN_B = 0x0039;

	static final char CHAR_DZIALKO_BLAST_LEFT = 0x0027;

	static final char CHAR_DZIALKO_BLAST_RIGHT = 0x0028;

	static final char CHAR_DZIALKO_BLAST_UP = 0x0029;

	static final char CHAR_DZIALKO_BLAST_DOWN = 0x002a;

	static final char CHAR_POCISK_BLAST_RIGHT = 0x003a;

	static final char CHAR_POCISK_BLAST_LEFT = 0x003b;

	static final char CHAR_POCISK_BLAST_UP = 0x0044;

	static final char CHAR_POCISK_BLAST_DOWN = 0x004b;

	static final char CHAR_LUSTRO_1_A = 0x002b;

	static final char CHAR_LUSTRO_2_A = 0x002c;

	static final char CHAR_LUSTRO_3_A = 0x002d;

	static final char CHAR_LUSTRO_4_A = 0x002e;

	static final char CHAR_LUSTRO_5_A = 0x002f;

	static final char CHAR_LUSTRO_6_A = 0x0030;

	static final char CHAR_LUSTRO_7_A = 0x0040;

	static final char CHAR_LUSTRO_8_A = 0x0041;

	static final char CHAR_LUSTRO_9_A = 0x0042;

	static final char CHAR_LUSTRO_10_A = 0x0043;

	static final char CHAR_OCZY_A = 0x0045;

	static final char CHAR_ZYCIE = 0x0031;

	static final char CHAR_TELE_BOOM1 = 0x0064;

	static final char CHAR_TELE_BOOM2 = 0x0065;

	static final char CHAR_TELE_BOOM3 = 0x0066;

	static final char CHAR_TELE_BOOM4 = 0x0067;

	/**
	 * Tile positions in the sheet, counted left to right in rows of eight (see getBlock). They run
	 * from 0 to 53, matching the 54 tiles cut into obrazki.
	 */
	static final int i_PUSTKA = 0;

	static final int i_KRATKA = 1;

	static final int i_SCIANA = 2;

	static final int i_SROBKA = 3;

	static final int i_STATEK_A = 4;

	static final int i_NABOJ = 5;

	static final int i_PTAK_A = 6;

	static final int i_PTAK_B = 7;

	static final int i_ZIEMIA = 8;

	static final int i_STATEK_B = 9;

	static final int i_ROBBO_UP_A = 10;

	static final int i_ROBBO_UP_B = 11;

	static final int i_ROBBO_RIGHT_A = 12;

	static final int i_ROBBO_RIGHT_B = 13;

	static final int i_ROBBO_LEFT_A = 14;

	static final int i_ROBBO_LEFT_B = 15;

	static final int i_ROBBO_DOWN_A = 16;

	static final int i_ROBBO_DOWN_B = 17;

	static final int i_PTAK_FIRE_A = 18;

	static final int i_PTAK_FIRE_B = 19;

	static final int i_STRZAL_UP_A = 20;

	static final int i_STRZAL_UP_B = 21;

	static final int i_STRZAL_RIGHT_A = 22;

	static final int i_STRZAL_RIGHT_B = 23;

	static final int i_STRZAL_LEFT_A = 24;

	static final int i_STRZAL_LEFT_B = 25;

	static final int i_STRZAL_DOWN_A = 26;

	static final int i_STRZAL_DOWN_B = 27;

	static final int i_OCZY_A = 28;

	static final int i_OCZY_B = 29;

	static final int i_NIESPODZIANKA = 30;

	static final int i_NIC = 31;

	static final int i_M_RIGHT_A = 32;

	static final int i_M_RIGHT_B = 33;

	static final int i_M_LEFT_A = 34;

	static final int i_M_LEFT_B = 35;

	static final int i_MAGNEZ_RIGHT = 36;

	static final int i_MAGNEZ_LEFT = 37;

	static final int i_LUSTRO_A = 38;

	static final int i_LUSTRO_B = 39;

	static final int i_KLUCZ = 40;

	static final int i_DZIALKO_UP = 41;

	static final int i_DZIALKO_RIGHT = 42;

	static final int i_DZIALKO_MOVE = 43;

	static final int i_DZIALKO_LEFT = 44;

	static final int i_DZIALKO_DOWN = 45;

	static final int i_DRZWI = 46;

	static final int i_BOOM_4 = 47;

	static final int i_BOOM_3 = 48;

	static final int i_BOOM_2 = 49;

	static final int i_BOOM_1 = 50;

	static final int i_BOMBA = 51;

	static final int i_ZYCIE = 52;

	static final int i_KRATKA_SLIZG = 53;

	/**
	 * Behaviour flags per block code; Cave indexes it with the code masked by 0x7f. Each value is
	 * an OR of the B_ flags: 70 is B_POCISK | B_CANT_BOOM | B_CANT_KILL (0x40 + 0x4 + 0x2). Its
	 * length also sizes destImages.
	 */
	public static int blocksMask[] = { 0, 1, 10, 6, 2, 14, 32, 16, 16, 2, 16,
			16, 2, 2, 32, 70, 70, 70, 70, 10, 8, 258, 258, 258, 258, 512, 1024,
			8, 6, 6, 6, 16, 16, 258, 266, 258, 258, 258, 258, 258, 258, 258,
			258, 2050, 2050, 2050, 2050, 2050, 2050, 32, 70, 70, 70, 70, 70,
			70, 70, 70, 70, 70, 258, 258, 258, 266, 2050, 2050, 2050, 2050, 70,
			32, 6, 6, 6, 33, 33, 70, 130, 130, 130, 130, 1, 512, 1, 512, 1,
			512, 1, 1, 1024, 1, 1024, 1, 1024, 6, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1 };

	/**
	 * Allocates the 54-slot tile array once, then loads. Slicing finishes on the loader thread, so
	 * create stays false until it does.
	 */
	public Blocks() {
		obrazki = new Image[54];
		setBlocks();

	}

	void setBlocks() {
		// The name combines the colour flag (c or b) with the size. The 16-pixel sheet has no
		// suffix and any other BLOCK_WIDTH uses the name ending in 2, so colour at 8 pixels gives
		// robboblkc2.png.
		String s = new StringBuffer().append("/res/robbogfx/robboblk").append(
				RobboMIDlet.color ? "c" : "b").append(
				BLOCK_WIDTH == 16 ? ".png" : "2.png").toString();
		String s2 = "/res/robbogfx/pasek"
				+ (RobboMIDlet.color ? "c.png" : "b.png");

		// A fresh lookup replaces the old one, and its entries stay null until run() fills them.
		// It has one slot more than blocksMask.
		destImages = new Image[blocksMask.length + 1];

		// createImage prints the name and returns null when the resource cannot be read.
		robboBlk = createImage(s);
		pasek = createImage(s2);
		// Slicing runs in the background, so this returns at once. create turns true when the
		// slicing ends.
		new Thread(this).start();
	}

	/**
	 * Switches to 8-pixel cells and reloads the matching sheet. Cave.setSizes has to run again for
	 * sx and sy to follow the new size.
	 */
	void setSmallBlocks() {
		BLOCK_WIDTH = 8;
		BLOCK_HEIGHT = 8;
		setBlocks();
	}

	void setBigBlocks() {
		BLOCK_WIDTH = 16;
		BLOCK_HEIGHT = 16;
		setBlocks();
	}

	@Override
	public void run() {
		// The menu icons load on the same thread, before the tiles.
		icons[0] = createImage("/res/ico_start.png");
		icons[1] = createImage("/res/ico_options.png");
		icons[2] = createImage("/res/ico_score.png");
		icons[3] = createImage("/res/ico_credits.png");
		icons[4] = createImage("/res/ico_exit.png");
		icons[5] = createImage("/res/ico_instr.png");
		// counterCurr restarts at zero on each load and counts the struct entries placed.
		// counterAll is the larger total, which counts two images per animated entry.
		counterCurr = 0;
		// Cuts every tile in tile-index order. obrazki is static, so all instances share the
		// latest cut.
		for (int i = 0; i < 54; i++) {
			obrazki[i] = getBlock(i);
		}

		// Several codes share a tile. The explosion codes 0x09 and 0x5e to 0x63 map in turn to
		// BOOM_1, 2, 3, 4, 3, 2, 1, so the seven-code sequence grows and then shrinks.
		for (int i = 0; i < struct.length; i++) {
			Struct s = struct[i];
			destImages[s.place] = obrazki[s.i];
			counterCurr++;
		}
		// The sheet is dropped once it is sliced. getBlock needs it again, so it can only run
		// after setBlocks reloads the sheet.
		robboBlk = null;

		// create is volatile so that other threads see this write. The forced changeImages then
		// fills every animated code, including code 5, which unforced calls skip.
		create = true;
		changeImages(true);
	}

	/**
	 * Static code-to-tile pairs, applied once per load. Some codes reuse another object's tile:
	 * the magnet Robbo codes take ROBBO_LEFT_A and ROBBO_RIGHT_A.
	 */
	Struct struct[] = { new Struct(i_PUSTKA, 0),

			new Struct(i_KRATKA, 2), new Struct(i_SCIANA, 3),
			new Struct(i_SROBKA, 4),

			new Struct(i_ROBBO_LEFT_A, 0x01), new Struct(i_ROBBO_LEFT_B, 0x50),
			new Struct(i_ROBBO_RIGHT_A, 0x52), new Struct(i_ROBBO_RIGHT_B,
					0x54), new Struct(i_ROBBO_UP_A, 0x56), new Struct(
					i_ROBBO_UP_B, 0x57),
			new Struct(i_ROBBO_DOWN_A, 0x59), new Struct(i_ROBBO_DOWN_B, 0x5B),

			new Struct(i_BOOM_1, 0x09), new Struct(i_BOOM_2, 0x5e),
			new Struct(i_BOOM_3, 0x5f), new Struct(i_BOOM_4, 0x60),
			new Struct(i_BOOM_3, 0x61), new Struct(i_BOOM_2, 0x62),
			new Struct(i_BOOM_1, 0x63),

			new Struct(i_DRZWI, 0x0d), new Struct(i_KLUCZ, 0x0c),
			new Struct(i_NABOJ, 0x06), new Struct(i_ZIEMIA, 0x0e),

			new Struct(i_KRATKA_SLIZG, 0x13), new Struct(i_KRATKA_SLIZG,
					CHAR_KRATKA_SLIZG_LEFT), new Struct(i_KRATKA_SLIZG,
					CHAR_KRATKA_SLIZG_RIGHT), new Struct(i_KRATKA_SLIZG,
					CHAR_KRATKA_SLIZG_UP), new Struct(i_KRATKA_SLIZG,
					CHAR_KRATKA_SLIZG_DOWN), new Struct(i_BOMBA, CHAR_BOMBA),
			new Struct(i_BOMBA, CHAR_BOMBA2), new Struct(i_DZIALKO_LEFT,
					CHAR_DZIALKO_LEFT), new Struct(i_DZIALKO_RIGHT,
					CHAR_DZIALKO_RIGHT), new Struct(i_DZIALKO_UP,
					CHAR_DZIALKO_UP), new Struct(i_DZIALKO_DOWN,
					CHAR_DZIALKO_DOWN),

			new Struct(i_NIESPODZIANKA, CHAR_NIESPODZIANKA),

			new Struct(i_BOOM_2, CHAR_NIESP_BOOM1), new Struct(i_BOOM_4,
					CHAR_NIESP_BOOM2),

			new Struct(i_BOOM_2, CHAR_NIESP_BOOM3), new Struct(i_MAGNEZ_LEFT,
					CHAR_MAGNEZ_LEFT),

			new Struct(i_MAGNEZ_RIGHT, CHAR_MAGNEZ_RIGHT),

			new Struct(i_ROBBO_LEFT_A, CHAR_MAG_ROBBO_L),
			new Struct(i_ROBBO_RIGHT_A, CHAR_MAG_ROBBO_R),
			new Struct(i_NIC, CHAR_NIC),
			new Struct(i_DZIALKO_RIGHT, CHAR_DZIALO_OBROT_RIGHT),
			new Struct(i_DZIALKO_LEFT, CHAR_DZIALO_OBROT_LEFT),
			new Struct(i_DZIALKO_UP, CHAR_DZIALO_OBROT_UP),
			new Struct(i_DZIALKO_DOWN, CHAR_DZIALO_OBROT_DOWN),

			new Struct(i_DZIALKO_MOVE, CHAR_DZIALKO_MOVE_L_A),
			new Struct(i_DZIALKO_MOVE, CHAR_DZIALKO_MOVE_R_A),

			new Struct(i_DZIALKO_LEFT, CHAR_DZIALKO_CIAG_LEFT),
			new Struct(i_DZIALKO_RIGHT, CHAR_DZIALKO_CIAG_RIGHT),
			new Struct(i_DZIALKO_UP, CHAR_DZIALKO_CIAG_UP),
			new Struct(i_DZIALKO_DOWN, CHAR_DZIALKO_CIAG_DOWN),

			new Struct(i_DZIALKO_LEFT, CHAR_DZIALKO_BLAST_LEFT),
			new Struct(i_DZIALKO_RIGHT, CHAR_DZIALKO_BLAST_RIGHT),
			new Struct(i_DZIALKO_UP, CHAR_DZIALKO_BLAST_UP),
			new Struct(i_DZIALKO_DOWN, CHAR_DZIALKO_BLAST_DOWN),

			new Struct(i_BOOM_1, CHAR_POCISK_BLAST_RIGHT),
			new Struct(i_BOOM_1, CHAR_POCISK_BLAST_LEFT),
			new Struct(i_BOOM_1, CHAR_POCISK_BLAST_UP),
			new Struct(i_BOOM_1, CHAR_POCISK_BLAST_DOWN),

			new Struct(i_ZYCIE, CHAR_ZYCIE),

			new Struct(i_BOOM_1, CHAR_TELE_BOOM1),
			new Struct(i_BOOM_2, CHAR_TELE_BOOM2),
			new Struct(i_BOOM_3, CHAR_TELE_BOOM3),
			new Struct(i_BOOM_4, CHAR_TELE_BOOM4),

	};

	// animated blocks: each place alternates between two images
	Struct2 struct2[] = {
			// STATEK
			new Struct2(0x05, i_STATEK_A, i_STATEK_B),

			new Struct2(0x55, i_M_RIGHT_A, i_M_RIGHT_B),
			new Struct2(0x51, i_M_RIGHT_A, i_M_RIGHT_B),
			new Struct2(0x53, i_M_RIGHT_A, i_M_RIGHT_B),
			new Struct2(0x19, i_M_RIGHT_A, i_M_RIGHT_B),

			new Struct2(0x12, i_STRZAL_DOWN_A, i_STRZAL_DOWN_B),
			new Struct2(0x11, i_STRZAL_UP_A, i_STRZAL_UP_B),
			new Struct2(0x10, i_STRZAL_LEFT_A, i_STRZAL_LEFT_B),
			new Struct2(0x0f, i_STRZAL_RIGHT_A, i_STRZAL_RIGHT_B),
			// PTAK
			new Struct2(0x08, i_PTAK_A, i_PTAK_B),
			new Struct2(0x07, i_PTAK_A, i_PTAK_B),
			new Struct2(0x0b, i_PTAK_A, i_PTAK_B),
			new Struct2(0x0a, i_PTAK_A, i_PTAK_B),

			new Struct2(0x5c, i_M_LEFT_A, i_M_LEFT_B),
			new Struct2(0x58, i_M_LEFT_A, i_M_LEFT_B),
			new Struct2(0x5a, i_M_LEFT_A, i_M_LEFT_B),
			new Struct2(0x1a, i_M_LEFT_A, i_M_LEFT_B),
			// POCISK
			new Struct2(0x1f, i_PTAK_FIRE_A, i_PTAK_FIRE_B),
			new Struct2(0x20, i_PTAK_FIRE_A, i_PTAK_FIRE_B),

			new Struct2(0x38, i_STRZAL_DOWN_A, i_STRZAL_DOWN_B),
			new Struct2(0x36, i_STRZAL_UP_A, i_STRZAL_UP_B),
			new Struct2(0x34, i_STRZAL_LEFT_A, i_STRZAL_LEFT_B),
			new Struct2(0x32, i_STRZAL_RIGHT_A, i_STRZAL_RIGHT_B),

			new Struct2(0x39, i_STRZAL_DOWN_A, i_STRZAL_DOWN_B),
			new Struct2(0x37, i_STRZAL_UP_A, i_STRZAL_UP_B),
			new Struct2(0x35, i_STRZAL_LEFT_A, i_STRZAL_LEFT_B),
			new Struct2(0x33, i_STRZAL_RIGHT_A, i_STRZAL_RIGHT_B),

			// LUSTRO
			new Struct2(0x2b, i_LUSTRO_A, i_LUSTRO_B),
			new Struct2(0x2c, i_LUSTRO_A, i_LUSTRO_B),
			new Struct2(0x2d, i_LUSTRO_A, i_LUSTRO_B),
			new Struct2(0x2e, i_LUSTRO_A, i_LUSTRO_B),
			new Struct2(0x2f, i_LUSTRO_A, i_LUSTRO_B),
			new Struct2(0x30, i_LUSTRO_A, i_LUSTRO_B),

			new Struct2(0x40, i_LUSTRO_A, i_LUSTRO_B),
			new Struct2(0x41, i_LUSTRO_A, i_LUSTRO_B),
			new Struct2(0x42, i_LUSTRO_A, i_LUSTRO_B),
			new Struct2(0x43, i_LUSTRO_A, i_LUSTRO_B),

			new Struct2(0x45, i_OCZY_A, i_OCZY_B) };

	/**
	 * Computed at construction from both tables; each struct2 entry counts twice, once for each of
	 * its two frames.
	 */
	int counterAll = struct.length + struct2.length * 2;

	int counterCurr = 0;

	/**
	 * The full sheet, held only between setBlocks and the end of run().
	 */
	Image robboBlk;

	/**
	 * Loaded for the current colour mode next to the sheet and kept whole.
	 */
	static Image pasek;

	/**
	 * The image to draw for each block code, indexed by code; Cave reads it for every visible
	 * cell.
	 */
	Image[] destImages;

	/**
	 * Tiles cut from the sheet, indexed by the i_ constants.
	 */
	static Image[] obrazki;

	static Image[] icons = new Image[6];

	/**
	 * The sheet holds eight tiles per row, so tile n sits at column n % 8, row n / 8. Drawing the
	 * whole sheet at the negated offset into a one-cell image leaves only that tile. At 16 pixels,
	 * tile 13 is column 5, row 1, drawn at (-80, -16).
	 */
	Image getBlock(int block) {
		int x = block % 8;
		int y = block / 8;
		x *= (-BLOCK_WIDTH);
		y *= (-BLOCK_HEIGHT);

		Image copy = Image.createImage(BLOCK_WIDTH, BLOCK_HEIGHT);
		copy.getGraphics().drawImage(robboBlk, x, y, 0);
		return copy;

	}

	/**
	 * True once run() has finished filling destImages.
	 */
	volatile boolean create = false;

	/**
	 * The current frame for all animated codes. It flips on each changeImages call, so every
	 * animated code shows the same frame.
	 */
	static boolean trueFalse = false;

	/**
	 * Flips the frame, then points each animated code at tile i1 or i2. Code 5 changes only when
	 * force is true, and Cave passes true when its argument is zero or below.
	 */
	void changeImages(boolean force) {
		trueFalse = !trueFalse;
		for (int i = 0; i < struct2.length; i++) {
			Struct2 s = struct2[i];
			if (s.srcPlace != 5 || force)
				destImages[s.srcPlace] = obrazki[trueFalse ? s.i1 : s.i2];
		}
	}

	/**
	 * Loads a resource image. On IOException it prints the name and returns null instead of
	 * throwing.
	 */
	static Image createImage(String filename) {
		Image i = null;
		try {
			i = Image.createImage(filename);
		} catch (IOException ex) {
			System.out.println("BRAK PLIKU: " + filename + "  ");
		}

		return i;
	}

	/**
	 * w and h arrive as the right and bottom edges, not as sizes. With x 10 and w 30, the result
	 * is a 20-pixel-wide image of source columns 10 to 29.
	 */
	static Image createImage(Image im, int x, int y, int w, int h) {
		w -= x;
		h -= y;
		Image image = Image.createImage(w, h);
		image.getGraphics().drawImage(im, -x, -y, 0);
		return image;
	}
}
