package unnamed;

/**
 * Placeholder: the decoder of the encoded question files is not part of this source, and no
 * question file is either. decode returns null, which TextResource turns into an empty text.
 */
final class ByteDecoder {
	static byte[] decode(byte[] data) {
		return null;
	}
}
