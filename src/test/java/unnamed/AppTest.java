package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import Core.Core.MainCanvas;
import Core.Core.MainMIDlet;

/**
 * Runs the MIDlet in MicroEmulator's headless mode, once per test class (each class has its own
 * JVM), and drives it by key codes through its canvas.
 */
public abstract class AppTest {
	static final int UP = -1, DOWN = -2, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static MainMIDlet midlet;

	@BeforeClass
	public static void startEmulator() throws Exception {
		start();
	}

	/** Starts the emulator with its default device, or with the device arguments given. */
	static void start(String... device) throws Exception {
		String[] args = {"--rms", "memory", "--appclassloader", "system", "Core.Core.MainMIDlet"};
		String[] all = new String[device.length + args.length];
		System.arraycopy(device, 0, all, 0, device.length);
		System.arraycopy(args, 0, all, device.length, args.length);
		Headless.main(all);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof MainMIDlet
				&& ((MainMIDlet) MIDletBridge.getCurrentMIDlet()).mMainCanvas != null);
		midlet = (MainMIDlet) MIDletBridge.getCurrentMIDlet();
	}

	static MainCanvas canvas() {
		return midlet.mMainCanvas;
	}

	static ScreenManager manager() {
		return (ScreenManager) field(canvas(), "manager");
	}

	static BaseScreen screen() {
		return (BaseScreen) field(manager(), "currentScreen");
	}

	/** Waits for the frame loop to show the main menu with its welcome dialog, and closes it. */
	static MainMenu menu() throws Exception {
		waitFor(() -> screen() instanceof MainMenu && screen().dialog instanceof InfoDialog);
		press(SELECT);
		return (MainMenu) screen();
	}

	/** Pauses and starts the MIDlet again, as the phone does, and returns its new menu. */
	static MainMenu restart() throws Exception {
		midlet.pauseApp();
		midlet.startApp();
		return menu();
	}

	/** Labels of the screen's left and right soft-key menus. */
	static String softKeys(BaseScreen screen) {
		return labels(screen.leftKey) + "|" + labels(screen.rightKey);
	}

	static String labels(OptionMenu menu) {
		String labels = "";
		Vector items = (Vector) field(menu, "items");
		for (int i = 0; i < items.size(); i++) {
			labels += (i > 0 ? "," : "") + ((Pair) items.elementAt(i)).label;
		}
		return labels;
	}

	static void press(int key) {
		canvas().keyPressed(key);
		canvas().keyReleased(key);
	}

	static void press(int key, int times) {
		for (int i = 0; i < times; i++) {
			press(key);
		}
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(Condition condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (condition.holds()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	static Object field(Object owner, String name) {
		for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new RuntimeException("no field " + name);
	}
}
