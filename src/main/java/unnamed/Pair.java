/*
 * Holds an integer code together with its display label.
 */
package unnamed;

final class Pair {
	public int code;
	public String label;

	public Pair(int code, String label) {
		this.code = code;
		this.label = label;
	}
}
