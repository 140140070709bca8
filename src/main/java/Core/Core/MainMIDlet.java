/*
 * Each startApp call builds a fresh canvas, shows it and starts its frame loop, while pause and
 * destroy only stop that loop.
 */
package Core.Core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMIDlet extends MIDlet {
	public MainCanvas mMainCanvas;

	public void startApp() {
		getAppProperty("MIDlet-Version");
        mMainCanvas = new MainCanvas(this);
		Display.getDisplay(this).setCurrent(mMainCanvas);
        mMainCanvas.startLoop();
	}

	public void pauseApp() {
        mMainCanvas.stopLoop();
	}

	public void destroyApp(boolean unconditional) {
        mMainCanvas.stopLoop();
		System.gc();
	}
}
