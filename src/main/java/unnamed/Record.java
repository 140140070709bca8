package unnamed;

final class Record {
	public String text;
	public boolean highlighted;
	public int value;
	public boolean enabled;

	/**
	 * The selected argument goes into enabled and selectable into highlighted.
	 */
	public Record(String text, boolean selected, boolean selectable, int valueIndex) {
		this.text = text;
		this.enabled = selected;
		this.highlighted = selectable;
		this.value = valueIndex;
	}
}
