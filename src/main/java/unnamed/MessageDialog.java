package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Modal dialog with either left and right soft-key choices or one action.
public abstract class MessageDialog extends MenuItem {
    private static int textColor = 0xCCE7F8;
    /**
     * An empty singleText selects two-choice mode, so an empty okText also gives soft-key
     * handling.
     */
    private String singleText = "";
    private String leftText = "";
    private String rightText = "";
    private String message = "";
    private TextPanel messageView;
    private Image bottomImage = null;
    private Image topImage = null;
    private Image bodyImage = null;
    private int padding = 8;

    // Creates a two-choice dialog.
    public MessageDialog(int id, int kind, String title, String message, String leftKey, String rightKey) {
        super(id);
        leftText = leftKey;
        rightText = rightKey;
        this.message = message;
        init();
    }

    // Creates an OK-only dialog.
    public MessageDialog(int id, int kind, String title, String message, String okText) {
        super(id);
        singleText = okText;
        this.message = message;
        init();
    }

    // Loads the dialog frame and lays out the centered message.
    private void init() {
        topImage = ImageUtil.loadImage("/message/messTop.png");
        // The bottom edge is the top image turned 180 degrees.
        bottomImage = ImageUtil.rotateImage(topImage, 180.0f);
        bodyImage = ImageUtil.loadImage("/message/messBody.png");
        width = topImage.getWidth();
        messageView = new TextPanel(0);
        messageView.setSize(width - 2 * padding, 1);
        messageView.heightMode = -1;
        messageView.setAlign(Graphics.HCENTER);
        messageView.setText(message, false);
        x = (Globals.screenWidth - width) >> 1;
        // Height is the top image, the message text, one line for the buttons, and the bottom edge.
        height = messageView.height + font.getLineHeight() + topImage.getHeight() + bottomImage.getHeight();
        y = (Globals.screenHeight - height) >> 1;
        messageView.x = x + padding;
        messageView.y = y + topImage.getHeight();
    }

    // Handles the dialog's mapped action button or both soft keys.
    public final boolean handleKey(int key) {
        // Two-choice dialogs answer only the soft keys, and OK-only dialogs answer only FIRE.
        // Every handled key hides the dialog after its callback runs.
        if (singleText.equals("")) {
            if (key == KeyCodes.SOFT_LEFT) {
                onConfirm();
                visible = false;
                return true;
            } else if (key == KeyCodes.SOFT_RIGHT) {
                onCancel();
                visible = false;
                return true;
            }
        } else if (key == KeyCodes.FIRE) {
            onConfirm();
            visible = false;
            return true;
        }
        return false;
    }

    // Has no scrolling state to reset.
    public final boolean fire() {
        return false;
    }

    // Static drawing does not need periodic updates.
    public final void update() {
    }

    // Draws the frame, message, and action text.
    public final void paint(Graphics graphics) {
        graphics.setClip(x, y, width + 1, height + 1);
        // Draw the frame.
        graphics.drawImage(topImage, x, y, Graphics.TOP | Graphics.LEFT);
        // Tiles whole body images down the text area.
        for (int i = 0; i < (messageView.height + font.getLineHeight()) / bodyImage.getHeight(); i++) {
            graphics.drawImage(bodyImage, x, y + topImage.getHeight() + i * bodyImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        // The last tile is aligned to the bottom of the area to cover any remainder; an area of 50
        // px with 16 px tiles gets tiles to 48, then one at 34.
        graphics.drawImage(bodyImage, x, (y + topImage.getHeight()) + messageView.height + font.getLineHeight() - bodyImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(bottomImage, x, y + topImage.getHeight() + messageView.height + font.getLineHeight(), Graphics.TOP | Graphics.LEFT);
		
        messageView.paint(graphics);
        graphics.setColor(textColor);
        if (singleText.equals("")) {
            Globals.boldFont.drawString(graphics, leftText, messageView.x, y + topImage.getHeight() + messageView.height + font.getLineHeight() / 2, Graphics.LEFT);
            Globals.boldFont.drawString(graphics, rightText, messageView.x + messageView.width, y + topImage.getHeight() + messageView.height + font.getLineHeight() / 2, Graphics.RIGHT);
        } else {
            Globals.boldFont.drawString(graphics, singleText, x + (width >> 1), y + topImage.getHeight() + messageView.height + font.getLineHeight() / 2, Graphics.HCENTER);
        }
        graphics.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
    }

    // Runs the left or OK action.
    public abstract void onConfirm();

    // Runs the right action.
    public abstract void onCancel();
}
