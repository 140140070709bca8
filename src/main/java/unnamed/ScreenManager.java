/*
 * Keeps a Vector stack of screens, tracks which one is active, and passes keys, commands,
 * per-frame updates and painting to it. An idle countdown shared by update, keyPressed and paint
 * blanks the display once it runs out, and a queue of countdown holders is drained one at a time.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class ScreenManager {
	
    /**
     * Owner
     */
    public MIDlet midlet;
    
    /**
     * Screens vector
     */
    private final Vector screens;

    /**
     * Current screen
     */
    private BaseScreen currentScreen;

    /**
     * Keys timeout
     */
    private int defaultTimeout;
    
    private int timeout;
    
	private Vector timers;
    
    /**
     * Constructor
     */
    public ScreenManager () {
        
        screens = new Vector();
        // Counted in the same units as the delta passed to update; with a delta of 50 per call it
        // runs out after 100000 calls.
        defaultTimeout = 5 * 1000 * 1000;
        timeout = defaultTimeout;
        timers = new Vector();
    }

    /**
     * Puts new screen into stack
     * @param newScreen BaseScreen
     */
    public final void push (final BaseScreen newScreen) {
        // Only the first screen pushed becomes current by itself; later pushes stay inactive until
        // setCurrent or goBack selects them.
        screens.addElement(newScreen);
        if (screens.size() == 1) {
            this.setCurrent(newScreen);
        }
    }

    
    public final void removeScreen(int index)
    {
    	synchronized (screens) //to prevent concurrent access
    	{
    		// Out-of-range indexes are ignored, and removing the current screen leaves
    		// currentScreen unchanged.
    		if (index >= 0 && screens.size() > index)
    			screens.removeElementAt(index);
    	}
    }
    
    /**
     * Sets current screen and changes it activation
     * @param newCurrent BaseScreen
     */
    public final void setCurrent (final BaseScreen newCurrent) {
        if (this.currentScreen != null) {
            this.currentScreen.active = false;
        }
        this.currentScreen = newCurrent;
        if (this.currentScreen != null) {
            this.currentScreen.active = true;
        }
    }

    /**
     * Returns previous screen
     * @return BaseScreen
     */
    public final BaseScreen previousScreen () {
        if (this.currentScreen != null) {
            final int cur = screens.indexOf(this.currentScreen);
            // When the current screen is at index 0, or not in the vector (indexOf gives -1, so
            // below is -2), the search wraps to the last element.
            final int below = cur - 1;
            if (below >= 0) {
                return (BaseScreen) screens.elementAt(below);
            } else {
                return (BaseScreen) screens.lastElement();
            }
        } else if (screens.size() > 0) {
            return (BaseScreen) screens.lastElement();
        }
        return null;
    }

    /**
     * Goes to the previous screen
     */
    public final void goBack () {
        final BaseScreen previous = previousScreen();
        if (previous != null) {
            setCurrent(previous);
        }
    }

   
    /**
     * Key pressed
     * @param code int
     */
    public final void keyPressed (final int code) {
    	// Any key restarts the idle countdown, including after it has run out and blanked the
    	// screen.
    	currentScreen.handleKey(code);
    	if (timeout < 0)
    		timeout = defaultTimeout;
    	else
    		timeout = defaultTimeout;
    }

    /**
     * Sends command to the current screen
     * @param command int
     */
    public final void sendCommand (final int command) {
        if (currentScreen != null) {
            currentScreen.handleFire(command);
        }
    }

    /**
     * Update
     * @param delta long
     */
    public void update (final long delta) {
    	// Once negative, the countdown stops and stays expired until a key press.
    	if (timeout >= 0) timeout -= delta;
        if (currentScreen != null) {
            currentScreen.update(delta);
        }
        // Only the head timer counts down, so the next starts only after the head reaches zero and
        // is removed.
        if (timers.size() > 0)
		{
			IntHolder timer = (IntHolder)timers.firstElement();
			timer.value -= delta;
			if (timer.value <= 0)
				timers.removeElementAt(0);
		}
    }

    /**
     * Paint
     * @param g Graphics
     */
    public final void paint (final Graphics g) {
        if (currentScreen != null) {
            currentScreen.paintScreen(g);
        }
        // Painted after the screen, so an expired countdown covers it entirely in black.
        if (timeout < 0)
        {
        	g.setColor(0x00000000);
			g.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
        }
    }

    
}
