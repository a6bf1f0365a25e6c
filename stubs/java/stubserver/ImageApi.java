package stubserver;

/**
 * Pictures that the data names (scene rows "/ticket/NAME", scene slide shows "/ticket/DIR/NAME",
 * ticket products and orders "/NAME", hotels "/hotel/NAME"): the picture at path /X is the file
 * files/X kept beside the server; any other path answers 404.
 */
public class ImageApi {

	static void register(StubServer s) {
		s.onFiles("/", ImageApi::picture);
	}

	/** The bytes of the picture at this path (without its leading "/"), or null when there is none. */
	public static byte[] picture(String path) {
		return path.matches(".+\\.(png|jpg|jpeg|gif)") ? Files.read(path) : null;
	}
}
