/*
 * Drives the app from a full-screen canvas. startLoop starts a thread that repeatedly calls the
 * splash-screen manager's update with the elapsed milliseconds, requests a repaint and sleeps 100
 * ms, until stopLoop clears the running flag. Each paint first stores the current canvas size in
 * SplashScreen and resets the clip before delegating. Key presses are normalized before being
 * passed on, and key releases go to sendCommand.
 */
package Core.Core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.KeyCodes;
import unnamed.SplashScreen;

/**
 * Runs the frame loop on its own thread and forwards paints and keys to the screen manager.
 */
public final class MainCanvas extends Canvas implements Runnable {
	private SplashScreen manager;
	private boolean running;
	private long lastFrameTime;

	public MainCanvas(MIDlet midlet) {
		this.manager = new SplashScreen(midlet, getWidth(), getHeight());
		setFullScreenMode(true);
		this.running = false;
	}

	public final void startLoop() {
		this.running = true;
		new Thread(this).start();
	}

	public final void stopLoop() {
		this.running = false;
	}

	public final void paint(Graphics graphics) {
		SplashScreen.setScreenSize(getWidth(), getHeight());
		graphics.setClip(0, 0, getWidth(), getHeight());
		this.manager.paint(graphics);
	}

	public final void keyPressed(int key) {
		// The first key press decides whether the device reports L7-style soft keys
		if (KeyCodes.state.equals("")) {
			// Only the very first key press sets KeyCodes.state, so a device whose first key is
			// not -20 stays on the default layout for the rest of the run.
			if (key == -20) {
				KeyCodes.useL7Layout();
				KeyCodes.state = "L7";
			} else {
				KeyCodes.state = "Default";
			}
		} else if (KeyCodes.state.indexOf("L7") < 0 && (key == -21 || key == -22)) {
			if (key == -21) {
				key = KeyCodes.SOFT_LEFT;
			} else if (key == -22) {
				key = KeyCodes.SOFT_RIGHT;
			}
		}
		this.manager.keyPressed(key);
	}

	public final void keyReleased(int key) {
		this.manager.sendCommand(key);
	}

	public final void run() {
		long lastGcTime;
		// Starting 10 ms in the past makes the first frame's delta about 10 instead of 0.
		this.lastFrameTime = System.currentTimeMillis() - 10L;
		lastGcTime = this.lastFrameTime;
		while (this.running) {
			try {
				long currentTimeMillis;
				// A garbage collection is forced at most once per 2000 ms of wall time.
				if ((currentTimeMillis = System.currentTimeMillis()) - lastGcTime > 2000L) {
					System.gc();
					lastGcTime = currentTimeMillis;
				}
				long deltaTime = currentTimeMillis - this.lastFrameTime;
				this.lastFrameTime = currentTimeMillis;
				this.manager.update(deltaTime);
				this.repaint();
				Thread.sleep(100L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
