/*
 * Turns a lives count and a level number into a 12-letter code and back again. code writes six
 * decimal digits (two each for ziv, plan and their sum) as bits into packedBits; zmien swaps bit
 * pairs into shuffledBits; rozdziel then spreads each byte's two nibbles over two bytes of bits,
 * which become letters counted from 'A'. decode takes the reverse path through bits, polacz and
 * zmien, then checks the sum digits. Both directions reuse the same three arrays, so calls on one
 * Pass must not overlap.
 */
package norderen;

public class Pass {
	int zycia;
	int plansza;
	
	
	String code(int ziv,int plan)
	{
		
		 String koderz="";
		 // Each number is padded to two digits, e.g. ziv=3, plan=12 gives "031215". A value of 100
		 // or more adds digits, and only the first six characters get encoded.
		 koderz+=((ziv<10) ? "0" : "") + String.valueOf(ziv);
		 koderz+=((plan<10) ? "0" : "") + String.valueOf(plan);
		 koderz+=((plan+ziv<10) ? "0" : "") + String.valueOf(plan+ziv);
		 
		 char[] buf=new char[12];
		 
		
		 char[] koder=koderz.toCharArray();
		 charToBitArray(packedBits,0,koder[0]);
		 charToBitArray(packedBits,8,koder[1]);
		 charToBitArray(packedBits,16,koder[2]);
		 charToBitArray(packedBits,24,koder[3]);
		 charToBitArray(packedBits,32,koder[4]);
		 charToBitArray(packedBits,40,koder[5]);
		 
		 zmien();
		 rozdziel();		 
		 
		 for (int i=0;i<buf.length;i++) {
		 buf[i]=(char)booleanToInt(bits,i*8);
		 }
		 
		 for (int i=0;i<buf.length;i++) {
    	 // rozdziel sets only the low four bits of each byte in bits, so on a fresh Pass every
    	 // character falls in 'A'..'P'. For example, digit '0' (48) becomes 192 after zmien and
    	 // encodes as "AM".
    	 buf[i]+=65;
		 }
		 
		 return new String(buf);
		}
		
		
	int booleanToInt(boolean[] tab,int place)
	{
                            int wynik=0;
                            wynik+=1*((tab[0+place])?1:0);
                            wynik+=2*((tab[1+place])?1:0);
                            wynik+=4*((tab[2+place])?1:0);
                            wynik+=8*((tab[3+place])?1:0);
                            wynik+=16*((tab[4+place])?1:0);
                            wynik+=32*((tab[5+place])?1:0);
                            wynik+=64*((tab[6+place])?1:0);
                            wynik+=128*((tab[7+place])?1:0);
    	return wynik;
	}
	
	
	
	boolean[] bits=new boolean[12*8];
	boolean[] packedBits=new boolean[6*8];
	boolean[] shuffledBits =new boolean[6*8];
        
	boolean decode(String coded) {
		
		// coded needs at least 12 characters. After 65 is subtracted, only the low four bits of
		// each one count, so 'Q' reads the same as 'A'.
		char[] tt=coded.toCharArray();
		
		for (int i=0;i<tt.length;i++) {
		tt[i]-=65;
		}
	
		charToBitArray(bits,0,tt[0]);
		charToBitArray(bits,8,tt[1]);
		charToBitArray(bits,16,tt[2]);
		charToBitArray(bits,24,tt[3]);
		charToBitArray(bits,32,tt[4]);
		charToBitArray(bits,40,tt[5]);
		charToBitArray(bits,48,tt[6]);
		charToBitArray(bits,56,tt[7]);
		charToBitArray(bits,64,tt[8]);
		charToBitArray(bits,72,tt[9]);
		charToBitArray(bits,80,tt[10]);
		charToBitArray(bits,88,tt[11]);

		polacz();
        zmien();
        
    	char[] decoded=new char[6];
    	
    	decoded[0]=(char)booleanToInt(shuffledBits,0);
    	decoded[1]=(char)booleanToInt(shuffledBits,8);
    	decoded[2]=(char)booleanToInt(shuffledBits,16);
    	decoded[3]=(char)booleanToInt(shuffledBits,24);
    	decoded[4]=(char)booleanToInt(shuffledBits,32);
    	decoded[5]=(char)booleanToInt(shuffledBits,40);
    	
    	
    	for (int i=0;i<decoded.length;i++) {
    	decoded[i]-=48;
    	}
    	
    	// zycia and plansza are set even when the check fails. Only two sum digits are kept, so
    	// for values under 100 whose sum is 100 or more the check fails: 50 and 60 store "11",
    	// which does not equal 110.
    	zycia=decoded[1]+10*decoded[0];
    	plansza=decoded[3]+10*decoded[2];
    	
    	
    	int sum=(decoded[5]+10*decoded[4]);
    	return sum==(zycia+plansza);
	}
	
	
	 
	
	 void rozdziel() {
	    rozdziel2(bits,shuffledBits,0,0);
	    rozdziel2(bits,shuffledBits,2,1);
	    rozdziel2(bits,shuffledBits,4,2);
	    rozdziel2(bits,shuffledBits,6,3);
	    rozdziel2(bits,shuffledBits,8,4);
	    rozdziel2(bits,shuffledBits,10,5);
	 }
	 
	 /**
	  * The low nibble of bufor2's byte p2b goes to the low nibble of bufor's byte p1b, and its
	  * high nibble to the low nibble of the next byte; bits 4–7 of both target bytes are left as
	  * they were.
	  */
	 void rozdziel2(boolean[] bufor,boolean[] bufor2,int p1b,int p2b){
		 p1b*=8; //bajt*8 bitów-> pozycja dla bufora 1 
 	     p2b*=8; //bajt*8 bitów-> pozycja dla bufora 2
 	    
 	    bufor[0+p1b]=bufor2[0+p2b];
	    bufor[1+p1b]=bufor2[1+p2b];
	    bufor[2+p1b]=bufor2[2+p2b];
	    bufor[3+p1b]=bufor2[3+p2b];
	    bufor[8+p1b]=bufor2[4+p2b];
	    bufor[9+p1b]=bufor2[5+p2b];
	    bufor[10+p1b]=bufor2[6+p2b];
	    bufor[11+p1b]=bufor2[7+p2b];
	 }

	 
	 
	void polacz() {
	    polacz2(packedBits,bits,0,0);
	    polacz2(packedBits,bits,1,2);
	    polacz2(packedBits,bits,2,4);
	    polacz2(packedBits,bits,3,6);
	    polacz2(packedBits,bits,4,8);
	    polacz2(packedBits,bits,5,10);
	 }
	 
	 /**
	  * Reverses rozdziel2: it rebuilds one byte from the low nibbles of two consecutive bufor2
	  * bytes and ignores their upper bits.
	  */
	 void polacz2(boolean[] bufor,boolean[] bufor2,int p1b,int p2b){
		
		 p1b*=8; //bajt*8 bitów-> pozycja dla bufora 1 
 	     p2b*=8; //bajt*8 bitów-> pozycja dla bufora 2
 	    
 	    bufor[0+p1b]=bufor2[0+p2b];
	    bufor[1+p1b]=bufor2[1+p2b];
	    bufor[2+p1b]=bufor2[2+p2b];
	    bufor[3+p1b]=bufor2[3+p2b];
	    bufor[4+p1b]=bufor2[8+p2b];
	    bufor[5+p1b]=bufor2[9+p2b];
	    bufor[6+p1b]=bufor2[10+p2b];
	    bufor[7+p1b]=bufor2[11+p2b];
	 }
	
	 
	 
	
	 /**
	  * Keeps only the low eight bits of the char, least significant first; booleanToInt reads them
	  * back in the same order as a value from 0 to 255.
	  */
	 public void charToBitArray(boolean[] tab,int place,char characterl){
	 tab[place+0]=((characterl&1)==1);
	 tab[place+1]=((characterl&2)==2);
	 tab[place+2]=((characterl&4)==4);
	 tab[place+3]=((characterl&8)==8);
	 tab[place+4]=((characterl&16)==16);
	 tab[place+5]=((characterl&32)==32);
	 tab[place+6]=((characterl&64)==64);
	 tab[place+7]=((characterl&128)==128);
	 }
	
	 
	 
	
	void zmien() {
		
	    przestawBity(shuffledBits,packedBits,0*8);
	    przestawBity(shuffledBits,packedBits,1*8);
	    przestawBity(shuffledBits,packedBits,2*8);
	    przestawBity(shuffledBits,packedBits,3*8);
	    przestawBity(shuffledBits,packedBits,4*8);
	    przestawBity(shuffledBits,packedBits,5*8);
	    
	  }
	 
	 
	 
	/**
	 * Swaps adjacent bit pairs within one byte (0,1 with 2,3 and 4,5 with 6,7). Applying it twice
	 * restores the byte, which is why zmien serves both code and decode.
	 */
	void przestawBity(boolean[] buf,boolean[] buf2,int i){
	    buf[0+i]=buf2[2+i];
	    buf[1+i]=buf2[3+i];
	    buf[2+i]=buf2[0+i];
	    buf[3+i]=buf2[1+i];
	    buf[4+i]=buf2[6+i];
	    buf[5+i]=buf2[7+i];
	    buf[6+i]=buf2[4+i];
	    buf[7+i]=buf2[5+i];
	  }
}
