package stubserver;

import java.io.IOException;
import java.io.InputStream;

/** Files the server keeps beside its classes, under files/. */
public class Files {

	/** The bytes of files/NAME, or null when there is no such file. */
	public static byte[] read(String name) {
		if (name.contains("..")) {
			return null;
		}
		try (InputStream in = Files.class.getResourceAsStream("files/" + name)) {
			return in == null ? null : StubServer.readBody(in);
		} catch (IOException e) {
			return null;
		}
	}
}
