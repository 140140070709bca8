/*
 * One run of text with its bold flag, alignment and whether it ends a paragraph.
 */
package unnamed;

final class Record {
	public String text;
	public boolean bold;
	public int align;
	public boolean paragraphEnd;

	public Record(String text, boolean paragraphEnd, boolean bold, int align) {
		this.text = text;
		this.paragraphEnd = paragraphEnd;
		this.bold = bold;
		this.align = align;
	}
}
