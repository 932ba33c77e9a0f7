/*
 * Static helpers with no shared state: loading a PNG into a TextureRegion backed by a power-of-two
 * texture, small random-number draws, turning millisecond times into hours, minutes or clock text,
 * integer percentages, and a linear search of an int array.
 */
package com.quavevia.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class GameUtils {
	/**
	 * With errorFile true, textureName.png is loaded from internal assets and filePath is ignored;
	 * otherwise filePath is joined to the name with no separator added.
	 */
	public static TextureRegion getTexture(final boolean errorFile, final String filePath, final String textureName ) {
		FileHandle fileHandle = null;
		if (errorFile) {
			fileHandle = Gdx.files.internal(textureName+".png");
		}
		else {
			fileHandle = Gdx.files.absolute(filePath+textureName+".png");
		}
		
		TextureRegion texture;
		final Pixmap nonPotPixmap = new Pixmap(fileHandle); 
		
		// texture dimensions must be power of two otherwise libgdx will complain
                if (MathUtils.isPowerOfTwo(nonPotPixmap.getWidth()) && MathUtils.isPowerOfTwo(nonPotPixmap.getHeight())) {
                        texture = new TextureRegion(new Texture(nonPotPixmap), 0, 0, nonPotPixmap.getWidth(), nonPotPixmap.getHeight());
                } else {
                        //texture is not power of two, round up to next power of two and fill all pixels.
                        final int width = MathUtils.nextPowerOfTwo(nonPotPixmap.getWidth());
                        final int height = MathUtils.nextPowerOfTwo(nonPotPixmap.getHeight());
                        final Pixmap potPixmap = new Pixmap(width, height, nonPotPixmap.getFormat()); 
                        potPixmap.drawPixmap(nonPotPixmap, 
                                        0, 0, 
                                        0, 0, 
                                        nonPotPixmap.getWidth(), nonPotPixmap.getHeight()); // draw pot image
                        // A 100x60 image goes into a 128x64 pixmap at the top-left, and the region
                        // still spans only 100x60, so the padding is never shown.
                        texture = new TextureRegion(new Texture(potPixmap), 0, 0, nonPotPixmap.getWidth(), nonPotPixmap.getHeight());
                        potPixmap.dispose();
                }
                nonPotPixmap.dispose();
                return texture;
	}

	/**
	 * A draw of 0..9999 is taken modulo range and 0 becomes 1, so range 8 yields 1..7 with 1 about
	 * twice as likely; range 1 always yields 1.
	 */
	public static int getNextInt(final int range) {
		int val = MathUtils.random.nextInt(10000);
		val = val % range;
		return val == 0 ? 1 : val;
	}
	
	public static int getRandom(int range) {
		return MathUtils.random.nextInt(range);
	}

	public static int getRandomFromRange(int min, int max)
	{
	    // When min is at most 1 and the first draw is positive, it is redrawn through getNextInt:
	    // with min 1 and max 5, a draw of 5 ends in 1..4.
	    int random =(int)(Math.random() * (max-min+1)) + min;
	    if (random > 0 && min <= 1) {
	    	random= getNextInt(random);
	    }
	    return random;
	}
	// Timer related functions
	
	public static int getHours(final long time) {
		// Hour of the day: 90,000,000 ms is 25 hours, which wraps to 1.
		return (int)((time / 3600000) % 24); // hours
	}
	
	public static float getMinutes(final long time) {
		return ((time % 3600000)/60000.f);
		
	}
	
	public static int convertTimerHrs(final long time) {
		int Hours;                
		Hours = (int) (time / 3600000);
		return Hours;
	}
	
	public static String convertTimer(final long time) {
        String Timer;
        // Hours are not wrapped or padded: 3,723,000 ms gives "1:02:03", 63,000 gives "00:01:03"
        // and 5,000 gives "00:00:05".
        int Hours = (int) (time / 3600000);
		int Minutes = (int) ((time % 3600000) / 60000); 
		long Seconds = (time % 3600000) % 60000 /1000;
		if (Hours >0){
			Timer = Hours + ":" + (Minutes < 10 ? "0" + Minutes:Minutes) + ":" + (Seconds < 10 ? "0" + Seconds:Seconds);
		}
		else if (Minutes > 0) {
			Timer = "00:" + (Minutes < 10 ? "0" + Minutes:Minutes) + ":"  + (Seconds < 10 ? "0" + Seconds:Seconds) ;
		}
		else{
			Timer = "00:00:" + (Seconds < 10 ? "0" + Seconds:Seconds) ;
		}
        return Timer;
	}
	
	
	public static String displayTimer(final long time) {
        String Timer;
        int Minutes = (int) ((time % 3600000) / 60000); 
		long Seconds = (time % 3600000) % 60000 /1000;
		// There is no zero padding here, so 65,000 ms shows as "1:5", and whole hours are dropped.
		Timer = Minutes + ":" + Seconds;
       
        return Timer;
	}
	// Calculates percentage with given percentage and total amount;
	public static int getPercentage(final int percentage, final int total) {
		
		// Multiplying before dividing keeps small results: 20 percent of 150 is 3000/100 = 30,
		// with fractions truncated.
		return percentage*total/100;
	}
	
	public static int calculatePercentage(int maxValue,int minValue){
		
		// Gives minValue as a truncated whole percent of maxValue, e.g. 50 of 200 gives 25.
		return (minValue * 100) / maxValue ;
	}
	
	public static boolean hasIndex(final int index, final int[] random) {
		for (int j = 0; j < random.length; j++) {
			if (index == random[j]) {
				return true;
			}
		}
		return false;
	}
}
