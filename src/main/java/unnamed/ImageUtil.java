package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageUtil {
	/**
	 * The track is filled first, then the thumb at offset unit*visible*value/max with length
	 * visible*height/max. max must be non-zero.
	 */
	public static final void drawProgressBar (Graphics g, int x, int y, int height, int max, int visible, int value, int unit) {
    	g.setColor(Globals.backColor);
		g.fillRect(x, y , Globals.borderWidth, height);
		g.setColor(Globals.textColor);
		g.fillRect(x , y + unit * visible * value / max, Globals.borderWidth, visible * height / max);
    }
	
	
    /**
     * Load image
     * @param path String
     * @return Image
     */
    public static final Image loadImage (final String path) {
        // Returns null when the image cannot be created.
        try {
            return Image.createImage(path);
        } catch (final Exception e) {}
        return null;
    }
    
    
    /**
     * Rotates about the centre in 8.8 fixed point, keeping w×h. For non-square images the corners
     * are cropped, and the result carries alpha.
     */
    public static Image rotateImage(Image src, float degree) {
    	// computing the size of image 
    	int w = src.getWidth(); 
    	int h = src.getHeight(); 

    	// get pixel values from the source image in the form of ARGB 
    	int[] srcBuf = new int[w * h]; 
    	src.getRGB(srcBuf, 0, w, 0, 0, w, h); 

    	// creating the new buffer for new rotated image 
    	int[] dstBuf = new int[w * h]; 

    	// calculating sine and cosine values with (8, 8) bit 
    	// fixed point arithmetics 
    	double rad = degree * Math.PI / 180.0; 
    	float sin = (float) Math.sin(rad); 
    	float cos = (float) Math.cos(rad); 

    	// For example, at 90 degrees SIN = 256 and COS truncates to 0.
    	int SIN = (int)(sin * 256.0f); 
    	int COS = (int)(cos * 256.0f); 

    	// calculating the rotation for each pixel 
    	// pixel values are calculated in reverse manner 
    	// to avoid 'holes' in the resulted image 
    	int dy = -h/ 2; 
    	for(int y = 0; y < h; y++) { 
    		int dx = -w / 2; 
    		for(int x = 0; x < w; x++) { 
    			// Each destination pixel is mapped back into the source. The >> 8 shift removes
    			// the 256 scale.
    			int u = (dx * COS + dy * SIN) >> 8; 
    			int v = (-dx * SIN + dy * COS) >> 8; 
    			// calculating the coordinates of 
    			// the source image as current pixels variations 
    			u += w/ 2; 
    			v += h/ 2; 
    			// avoiding 'ArrayIndexOutOfBounds' exception 
    			if (u< 0) u = 0; 
    			if (v < 0) v = 0; 
    			if (u > w-1) u = w-1; 
    			if (v > h-1) v = h-1; 
    			dstBuf[x + y * w] = srcBuf[u + v * w]; 
    			dx += 1; 
    		} 
    		dy += 1; 
    	} 
    	// returning the image created from rotated buffer 
    	return Image.createRGBImage(dstBuf, w, h, true); 
    	}
	
}
