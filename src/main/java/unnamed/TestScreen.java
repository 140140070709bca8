/*
 * Runs one multiple-choice test: an intro header, then one question with its options at a time,
 * then scoring and an answer review. state goes from 0 (intro) to 1 (answering) on command 1, and
 * showAnswers sets 2 (review); handleKey, updateHint and paintScreen branch on it. The question
 * file is parsed once on the first update into Globals.texts, whose entries are consumed down to
 * the answer letter that finishTest and showAnswers compare and display. finishTest scores the
 * checked options, appends a line to the stored history and opens a result dialog.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TestScreen extends BaseScreen {
	private int questionCount;
	private TextPanel footerItem		= null;
	private TextPanel headerItem		= null;
	private TextPanel[] questionItems;
	private CheckList[] optionItems;
	
	private int level;
	private int testIndex;
	private int state					= 0;
	private Image arrowLeftImage		= null;
	private Image arrowRightImage		= null;
	
	private int startHour;
	private int startMinute;
	private int startSecond;
	private int nowHour;
	private int nowMinute;
	private int nowSecond;
	private int loadStage				= 0;
	private int currentIndex			= 0;
	private int score;
	
	
	public TestScreen (ScreenManager owner, int level, int testIndex) {
        super(owner);
        this.testIndex = testIndex;
        this.level = level;
        
        // The section bounds in updateHint assume these counts of 50 and 20.
        if (this.level == 2) {
        	questionCount = 50;
        	questionItems = new TextPanel[questionCount];
        	optionItems = new CheckList[questionCount];
        }
        else {
        	questionCount = 20;
        	questionItems = new TextPanel[questionCount];
        	optionItems = new CheckList[questionCount];
        }
        
        // Both arrows come from the one down-arrow image, rotated in opposite directions.
        arrowLeftImage = ImageUtil.rotateImage(  ImageUtil.loadImage ("/combobox/down.png") , 90f ); 
        arrowRightImage = ImageUtil.rotateImage(  ImageUtil.loadImage ("/combobox/down.png") , -90f );
        String txt = "  Bài kiểm tra trắc nghiệm tiếng Anh trình độ " + (this.level == 0 ? "A" : (this.level == 1 ? "B" : "C")) + 
        "\n  - Đề số " + (testIndex+1) + "\n  - Số câu: " + questionCount;
        headerItem = new TextPanel(99);
        headerItem.setPosition(0, Globals.itemImages[this.level].getHeight());
        headerItem.setSize(Globals.screenWidth, Globals.screenHeight - Globals.itemImages[this.level].getHeight() - Globals.menuHeight);
        headerItem.setAlign(Graphics.HCENTER);
        headerItem.setText(txt, true);
        
        txt = this.level == 2 ? "Gồm 7 câu Ngữ âm (Pronunciation); 3 câu Tìm lỗi(Find the mistakes); 40 câu Ngữ pháp và Từ vựng (Grammar & vocabulary)" 
        : "Gồm 10 câu Ngữ pháp (Grammar); 10 câu Tìm lỗi (Find the mistakes)";
        headerItem.appendText(txt, false, Graphics.HCENTER);
        headerItem.appendText("\nARE YOU READY!", true, Graphics.HCENTER);
        
        addItem(headerItem);
        selectItem(99);
		
		footerItem = new TextPanel(100);
		footerItem.setPosition(3, Globals.itemImages[this.level].getHeight() + 1);
		footerItem.setSize(Globals.screenWidth<<1, Globals.boldFont.getLineHeight());
		footerItem.setAlign(Graphics.LEFT);
		addItem(footerItem);
    }
	
	
	/**
     * Update
     * @param delta long
     */
    public final void update (long delta) {
    	super.update(delta);
        
        // loadStage starts at 0, so the first update raises it to 1, sets it to -1 and loads the
        // test; every later update skips this block.
        if (loadStage >= 0) {
        	++loadStage;            
            if (loadStage == 1) {
            	loadStage = -1;
                /** Nap gia tri testIndex, dap an vào mang text */
            	try{
            		if (this.level == 2)
    				{
    					// Two tests share each level 2 file, split at '#': even testIndex takes
    					// the text before it, odd the text after. For testIndex 3 the file is
    					// data/fC_2 and the part after '#' is used.
    					TextResource testConfig = new TextResource("data/fC_" + (this.testIndex/2+1));
    					String text = testConfig.readText();
    					int pos = text.indexOf("#");
    					String part = text;
    					if (testIndex % 2 == 0)
    						part = text.substring(0, pos);
    					else
    						part = text.substring(pos + 1);
    					int i = 0;
    					// If the part holds fewer entries than questionCount, the loop stops early
    					// and later slots keep whatever Globals.texts held before.
    					while (i < questionCount) {
    						pos = part.indexOf("@");
    						if (pos < 0) break;

    						// pos + 2 keeps the one character after '@', the answer letter, in
    						// this entry; the next entry starts after it.
    						Globals.texts[i] = part.substring(0, pos + 2);
    						part = part.substring(pos + 2);
    						++i;
    					}
    				}
    				else
    				{
    					// Five tests share each file at levels 0 and 1, each following a marker
    					// _k_ with k = testIndex % 5, up to the next marker or the end. For level
    					// 0 and testIndex 7 the file is data/f0_1 and the text between _2_ and _3_
    					// is used.
    					TextResource testConfig = new TextResource("data/f" + this.level + "_" + (this.testIndex/5));
    					String text = testConfig.readText();
    					int pos = text.indexOf("_" + (testIndex%5) + "_") + ("_" + (testIndex%5) + "_").length();
    					int pos1 = text.indexOf("_" + (testIndex%5+1) + "_");
    					
    					String part;
    					if (pos1 < 0) part = text.substring(pos);
    					else part = text.substring(pos, pos1);
    					int i = 0;
    					while (i < questionCount) {
    						pos = part.indexOf("@");
    						if (pos < 0) break;
    						
    						Globals.texts[i] = part.substring(0, pos + 2);
    						part = part.substring(pos + 2);
    						++i;
    					}
    				}
            	
            		/** Hiển thị câu hỏi */
                    for (int i = 0; i < questionCount; i++) {
                   	 questionItems[i] = new TextPanel(99);
    				 questionItems[i].setAlign(Graphics.LEFT);
    				 
    				 // Text before the first '%' is the question. For "Q%A%B%C%D@b" the question
    				 // is Q, the options are A to D, and after the option loop Globals.texts[i] is
    				 // just "b".
    				 int pos = Globals.texts[i].indexOf("%"); 
    				 questionItems[i].setText( " " + (i+1) + ". " + Globals.texts[i].substring(0, pos), true);
    				 Globals.texts[i] = Globals.texts[i].substring(pos + 1);     	
    				 
    				 addItem(questionItems[i]);
    				 questionItems[i].visible = false;

    				 optionItems[i] = new CheckList(i);
    				 optionItems[i].fitWidth = true;
                     optionItems[i].squareBoxes = false;
    				 for (int j = 0; j < 4; j++) 
    				 {
    					 pos = Globals.texts[i].indexOf("%");
    					 // The last option ends at '@' instead of '%'; with neither left the loop
    					 // stops, so a question may have fewer than four options.
    					 if (pos < 0) pos = Globals.texts[i].indexOf("@");
    					 if (pos < 0) break;
    					 
    					 String disp = "a. ";
    					 if (j==1) disp = "b. ";
    					 if (j==2) disp = "c. ";
    					 if (j==3) disp = "d. ";
    					 optionItems[i].addItem(disp + Globals.texts[i].substring(0, pos), j);
    					 Globals.texts[i] = Globals.texts[i].substring(pos + 1);
    				 }
    				 addItem(optionItems[i]);
    				 optionItems[i].visible = false;
    				 
    				 // Below the level image and one bold line, plus a third of the height left
    				 // after question, options and menu.
    				 int pos_Y = Globals.itemImages[level].getHeight() + Globals.boldFont.getLineHeight() + (Globals.screenHeight - Globals.itemImages[level].getHeight() 
    						 - Globals.boldFont.getLineHeight() - questionItems[i].height - optionItems[i].height - Globals.menuHeight) / 3;
    				 questionItems[i].setPosition(0, pos_Y);
    				 
    				 int pos_X = (Globals.screenWidth - optionItems[i].width) >> 1;
    				 if (pos_X < 0) pos_X = 0;
    				 optionItems[i].setPosition(pos_X, pos_Y + questionItems[i].height+2);
    			}            	
            	}catch (Exception e) {}

                // Runs after loading whether parsing succeeded or not, setting intro soft keys and
                // visibility.
                updateItems();
            }
        }
    }
    
    
    
    /**
     * Intro state 0: header shown, current question and footer hidden, soft keys Back (command 0)
     * and Start (command 1).
     */
    public final void updateItems () {
		rightKey.clearItems();
		rightKey.addItem(0, "Back");
		leftKey.clearItems();
		leftKey.addItem(1, "Start");
        
        optionItems[currentIndex].visible = false;
        questionItems[currentIndex].visible = false;
        headerItem.visible = true;
        footerItem.visible = false;
    	state = 0;
	}
	
	
	/**
	 * Appending the answer letter can change a question's height, so question and options are laid
	 * out again with the same formula as when loading. The left soft key is cleared, the first
	 * question is shown and the footer shows the score.
	 */
	public final void showAnswers() {
		rightKey.clearItems();
		rightKey.addItem(0, "Back");
		leftKey.clearItems();
		
		for(int i = 0; i < questionCount; i++)
		{
			questionItems[i].setText(questionItems[i].getText() + " (Đáp án:" + Globals.texts[i] + ")", true);
			int pos_Y = Globals.itemImages[level].getHeight() + Globals.boldFont.getLineHeight() + (Globals.screenHeight - Globals.itemImages[level].getHeight() 
					 - Globals.boldFont.getLineHeight() - questionItems[i].height - optionItems[i].height - Globals.menuHeight) / 3;
			questionItems[i].setPosition(0, pos_Y);
			int pos_X = (Globals.screenWidth - optionItems[i].width) >> 1;
			if (pos_X < 0) pos_X = 0;
			optionItems[i].setPosition(pos_X, pos_Y + questionItems[i].height+2);
		}
		
		optionItems[currentIndex].visible = false;
        questionItems[currentIndex].visible = false;
		currentIndex = 0;
		optionItems[currentIndex].visible = true;
        questionItems[currentIndex].visible = true;
        selectItem(-1);
		state = 2;
		footerItem.setText( "Đáp án đề " + (testIndex+1) + " (Điểm: " + score + "/" + questionCount + ")" , true);
		footerItem.visible = true;
	}
	

	
    /**
     * One point per question whose first checked option, mapped 0 to 3 onto a to d, equals the
     * stored answer letter; unanswered questions score nothing.
     */
    public final void finishTest() {
    	score = 0;
    	for(int i = 0; i < questionCount; i++)
    	{
    		if (optionItems[i].getCheckedValues().length > 0)
    		{
    			String letter = "";
    			switch (optionItems[i].getCheckedValues()[0])
    			{
    			case 0 :
    				letter = "a";
    				break;
    			case 1 :
    				letter = "b";
    				break;
    			case 2 :
    				letter = "c";
    				break;
    			case 3 :
    				letter = "d";
    				break;
    			}
    			
    			if (Globals.texts[i].equals(letter))
    				score += 1;
    		}
    	}
		Date thisDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(thisDate);
        nowHour = calendar.get(Calendar.HOUR);
        nowMinute = calendar.get(Calendar.MINUTE);
        nowSecond = calendar.get(Calendar.SECOND);
		// Elapsed seconds since the time recorded by command 1. Start 11:59:50 and end 0:00:10
		// give -40 - 3540 - 39600 = -43180, and adding 43200 gives 20.
		int second = nowSecond - startSecond + (nowMinute - startMinute) * 60 + (nowHour - startHour) * 60 * 60;
		// HOUR is on a 12-hour clock, so wrap a negative difference
		if (second < 0)
			second += 12 * 60 * 60;
		
		// Calendar.MONTH is zero-based
		int month = calendar.get(Calendar.MONTH) + 1;
		// For level 0, testIndex 7 and 15 points the middle fields read "A.08" and "15/20"; scores
		// below 10 get a leading space.
		String txt  = (calendar.get(Calendar.DATE) < 10 ? "0" : "") + calendar.get( Calendar.DATE )
					+ "/" + (month < 10 ? "0" : "") + month 
					+ "/" + (calendar.get(Calendar.YEAR) + "").substring(2) 
					+ " | " + (this.level == 0 ? "A" : (this.level == 1 ? "B" : "C")) + "." + (testIndex < 9 ? "0" : "") + (testIndex+1)
					+ " | " + (second/60 < 10 ? "0" : "") + (second/60) + ":" + ((second%60) < 10 ? "0" : "") + (second%60)
					+ " | " + (score < 10 ? " " : "") + score + "/" + questionCount;
		
		try {
			// Each result is appended to Globals.history, newline-separated, and the whole
			// string goes to RmsStore "his".
			if (Globals.history.equals(""))
				Globals.history += txt;
			else
				Globals.history += "\n" + txt;			
			// Storage errors are swallowed, so the result dialog still opens if saving fails.
			new RmsStore("his", 1,  Globals.history);
		}
        catch (Exception e) {}
		
		setDialog(new ResultDialog(this, 0, 0, "ReSult", "Điểm: " + score + "/" + questionCount + "\nThời gian làm: " + (second/60 < 10 ? "0" : "") + (second/60) + ":" + ((second%60) < 10 ? "0" : "") + (second%60)
        	+ "\nXem lại chi tiết\nđáp án không?", "Có", "Không"));
    }

    
    
    
   /**
    * Handle key
    * @param key int
    * @return boolean
    */
    public final boolean handleKey (int key) {
    	// In states 1 and 2 left and right step cyclically: with 20 questions, LEFT from the first
    	// shows the twentieth. Only while answering is the option list selected; other keys, and
    	// any key in the intro, go to the base screen.
    	if(state != 0 && (key == KeyCodes.RIGHT || key == KeyCodes.LEFT))
    	{
    		optionItems[currentIndex].visible = false;
            questionItems[currentIndex].visible = false;
    		currentIndex += (key == KeyCodes.RIGHT? 1 : -1);
            if (currentIndex >= questionCount) {
                currentIndex = 0;
            } else if (currentIndex < 0) {
                currentIndex = questionCount - 1;
            }
            optionItems[currentIndex].visible = true;
            questionItems[currentIndex].visible = true;
            if (state!=2) selectItem(currentIndex);
            updateHint();
    		return true;
    	}
	return super.handleKey(key);	
	}

    
    private void updateHint()
    {
    	// Section labels follow the intro's stated order: at levels 0 and 1, questions 1 to 10
    	// grammar and 11 to 20 mistakes; at level 2, 1 to 7 pronunciation, 8 to 10 mistakes, the
    	// rest grammar.
    	if (state == 1)
    	{
    		switch (level)
        	{
        	case 0: case 1:
        		if (currentIndex<=9) footerItem.setText( "Đề " + (testIndex+1) + " I.Grammar" , true);
        		else footerItem.setText( "Đề " + (testIndex+1) + " II.Find the mistakes" , true);
        		break;
        	case 2:
        		if (currentIndex<=6) footerItem.setText( "Đề " + (testIndex+1) + " I.Pronunciation" , true);
        		else if (currentIndex<=9) footerItem.setText( "Đề " + (testIndex+1) + " II.Find the mistakes" , true);
        		else footerItem.setText( "Đề " + (testIndex+1) + " III.Grammar&vocabulary" , true);
        		break;
        	}
    	}
    }
  
    
    /**
     * Paint screen
     */
    public final void paintScreen (final Graphics g) {
        super.paintScreen(g);
        // The bold width of "20/20" fixes the counter gap whatever digits are shown.
        int width = Globals.boldFont.stringWidth("20/20");

        g.drawImage( Globals.itemImages[ level ], Globals.screenWidth>>1 , 2, Graphics.TOP | Graphics.HCENTER );
         
        if (state != 0)
        {
        String txt = "" + (currentIndex+1) + "/" + questionCount;
        int pos_X =  (Globals.screenWidth >> 1);
        Globals.boldFont.drawString(g,  txt, pos_X, Globals.screenHeight - Globals.menuHeight, Graphics.HCENTER);
        // The arrows sit just outside the counter gap.
        g.drawImage(arrowLeftImage, (Globals.screenWidth - width) >> 1, Globals.screenHeight - Globals.menuHeight / 2, Graphics.VCENTER | Graphics.RIGHT);
        g.drawImage(arrowRightImage, (Globals.screenWidth + width) >> 1, Globals.screenHeight - Globals.menuHeight / 2, Graphics.VCENTER | Graphics.LEFT);
        }
        else
        {
        	// The intro has no counter, so the strip the counter and both arrows would occupy is
        	// filled with the background colour.
        	g.setColor(backgroundColor);
            g.fillRect((Globals.screenWidth - 2 * arrowLeftImage.getWidth() - width) >> 1, Globals.screenHeight - Globals.menuHeight + 1, 2 * arrowLeftImage.getWidth() + width, Globals.menuHeight - 1);
        }
    }
    
    
    /**
     * Handle command. 
     * @param commandID int
     */
    public final void handleCommand (final int commandID) {
        // Command 1 (Start) begins answering, 2 (Done) and 3 (Back while answering) open
        // confirmation dialogs, and 0 (Back in intro or review) leaves the screen.
        switch (commandID) {        	
        	case 1:
        		rightKey.clearItems();
        		rightKey.addItem(3, "Back");
        		leftKey.clearItems();
        		leftKey.addItem(2, "Done");
        		headerItem.visible = false;
        		for(int i = 0; i < questionCount; i++)
                {
                	// Clears answers left from an earlier attempt before timing starts.
                	optionItems[i].uncheckAll(false);
                }
        		currentIndex = 0;
        		optionItems[currentIndex].visible = true;
                questionItems[currentIndex].visible = true;
        		selectItem(currentIndex);
        		state = 1;
        		updateHint();
        		footerItem.visible = true;
        		Date thisDate = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(thisDate);
                // finishTest subtracts these fields from its own reading, using the 12-hour HOUR
                // field here too.
                startHour = calendar.get(Calendar.HOUR);
                startMinute = calendar.get(Calendar.MINUTE);
                startSecond = calendar.get(Calendar.SECOND);
                break;
        	case 2:
        		setDialog(new ActionDialog(this, 0, 0, "End", "\nBạn có muốn\nkết thúc bài test\nvà Xem kết quả?", "Có", "Không"));
        		break;
        	case 3:
        		setDialog(new RetryDialog(this, 0, 0, "Reset", "Dừng bài test?", "Có", "Không"));
                break;
            case 0:
                // Switches to the screen below first, then drops the stack entry at index 1.
                owner.setCurrent(owner.previousScreen());
                owner.removeScreen(1);
                break;
        }
    }

}
