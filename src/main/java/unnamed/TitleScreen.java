/*
 * Screen showing a title image above a centered, scrollable text panel, with a Back item of code 0
 * on rightKey. Keys go first to the base screen's handling. Pressing 8 six times opens a dialog,
 * and command 0 goes back and removes screen 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TitleScreen extends BaseScreen
{

    public TitleScreen(ScreenManager owner)
    {
        super(owner);
        titleImage = null;
        keyInput = "";
        titleImage = ImageUtil.loadImage("/title.png");
        textPanel = new TextPanel(0);
        // The panel starts 10 px below the title image. Its fixed height ends at the menu bar: for
        // example, screen 320, menu 20 and image 60 give 230.
        textPanel.setPosition(0, titleImage.getHeight() + 10);
        textPanel.setSize(Globals.screenWidth - 1, Globals.screenHeight - Globals.menuHeight - titleImage.getHeight() - 10);
        // Set before setText so the first block is centered; the appended block is justified (code
        // 2) and not bold.
        textPanel.setAlign(Graphics.HCENTER);
        addItem(textPanel);
        selectItem(0);
        rightKey.addItem(0, "Back");
        textPanel.setText("Ph\u1EA7n m\u1EC1m gi\u00FAp b\u1EA1n luy\u1EC7n thi tr\u1EAFc nghi\u1EC7m Anh V\u0103n tr\u00ECnh \u0111\u1ED9 A B C", true);
        // Must follow setText, because appendText keeps the existing lines and adds its text after
        // them.
        textPanel.appendText("\n*M\u1ED7i tr\u00ECnh \u0111\u1ED9 A B C g\u1ED3m 30 b\u00E0i Test\n" + "- \u0110\u1EC1 tr\u00ECnh \u0111\u1ED9 A B g\u1ED3m 10 c\u00E2u Ng\u1EEF ph\u00E1p v\u00E0 10 c\u00E2u T\u00ECm l\u1ED7i.\n" + "- \u0110\u1EC1 tr\u00ECnh \u0111\u1ED9 C g\u1ED3m 7 c\u00E2u Ng\u1EEF \u00E2m; 3 c\u00E2u T\u00ECm l\u1ED7i; 40 c\u00E2u Ng\u1EEF ph\u00E1p v\u00E0 T\u1EEB v\u1EF1ng.\n\n" + "- Ready: chu\u1EA9n b\u1ECB v\u00E0o l\u00E0m b\u00E0i Test.\n" + "- Back: Quay l\u1EA1i.\n" + "- Start: B\u1EAFt \u0111\u1EA7u l\u00E0m b\u00E0i Test v\u00E0 t\u00EDnh th\u1EDDi gian l\u00E0m.\n" + "- Done: L\u00E0m xong b\u00E0i Test v\u00E0 xem k\u1EBFt qu\u1EA3 (c\u00F3 th\u1EC3 xem chi ti\u1EBFt \u0111\u00E1p \u00E1n)\n" + "- S\u1EED d\u1EE5ng ph\u00EDm sang tr\u00E1i, sang ph\u1EA3i \u0111\u1EC3 chuy\u1EC3n sang c\u00E2u tr\u01B0\u1EDBc, c\u00E2u sau. " + "S\u1EED d\u1EE5ng ph\u00EDm l\u00EAn, ph\u00EDm xu\u1ED1ng v\u00E0 ph\u00EDm ch\u1ECDn \u0111\u1EC3 ch\u1ECDn \u0111\u00E1p \u00E1n tr\u1EA3 l\u1EDDi.\n" + "*M\u1EE5c View Histore: xem l\u1EA1i k\u1EBFt qu\u1EA3 c\u00E1c l\u1EA7n Test tr\u01B0\u1EDBc \u0111\u00F3.\n" + "- Delete: X\u00F3a c\u00E1c ghi nh\u1EDB k\u1EBFt qu\u1EA3 Test tr\u01B0\u1EDBc \u0111\u00F3.\n" + "*M\u1EE5c About: Th\u00F4ng tin v\u00E0 tr\u1EE3 gi\u00FAp s\u1EED d\u1EE5ng ph\u1EA7n m\u1EC1m.", false, 2);
    }

    public final boolean handleKey(int key)
    {
        boolean handled = super.handleKey(key);
        // Once keyInput holds six characters, no more presses are counted.
        if(keyInput.length() > 5)
            return handled;
        // Other keys neither add to nor reset keyInput, so the eights need not be consecutive.
        if(key == KeyCodes.KEY_NUM8)
            keyInput += "8";
        if(keyInput.equals("888888"))
        {
            // A six-character value other than the match keeps the check above blocking, so the
            // dialog opens only once per screen instance.
            keyInput = "123456";
            setDialog(new LessonExitDialog(this, 0, 1, "^_^", "Phần mềm này bản quyền thuộc Nguyễn Minh Tâm\n(tháng 04/2010)\nPhiên bản này phân phối bởi cty Demo Apps\nMọi chi tiết liên hệ contact@mail.example", "OK"));
        }
        return handled;
    }

    public final void paintScreen(Graphics g)
    {
        super.paintScreen(g);
        // The title image is skipped while a dialog is set.
        if(dialog == null)
            g.drawImage(titleImage, Globals.screenWidth >> 1, 6, Graphics.TOP | Graphics.HCENTER);
    }

    public final void handleCommand(int commandId)
    {
        if(commandId == 0)
        {
            owner.goBack();
            owner.removeScreen(1);
        }
    }

    private TextPanel textPanel;
    private Image titleImage;
    private String keyInput;
}
