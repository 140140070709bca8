package unnamed;

/**
 * A picture line of a TextPanel. TextPanel tests for it, but nothing creates one.
 */
final class ImageLine {
}
