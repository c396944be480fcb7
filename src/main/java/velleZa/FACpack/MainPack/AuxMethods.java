/*
 * Left-pads numbers below ten with a zero, so 7 becomes "07".
 */
package velleZa.FACpack.MainPack;

public class AuxMethods {
	
	public static String addprevZero(int num) {			
		String result;
		result = Integer.toString(num);				
		if (num < 10)				
			result = "0" + result;
		return result;
	}

}
