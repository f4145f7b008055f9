package vrts.common.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * A file of the current user that keeps what one class saves, named after that class, in a folder
 * of the library's own under the user's home directory.
 */
public class PersistenceFile
{
	private final File file;

	/**
	 * Names the file after the class of the owner; nothing is created until it is written.
	 */
	public PersistenceFile(Object owner)
	{
		File folder = new File(System.getProperty("user.home"), ".common-settings");
		// Named by the owner's runtime class, so instances of one class share a file and a
		// subclass gets its own.
		file = new File(folder, owner.getClass().getName());
	}

	/**
	 * Returns the path of the file.
	 */
	public String getPath()
	{
		return file.getPath();
	}

	/**
	 * Opens the file for writing, creating it and its folder, or emptying it.
	 */
	public OutputStream getOutputStream() throws IOException
	{
		// Needed first because FileOutputStream does not create folders; an existing folder is
		// left as is.
		Files.createDirectories(file.getParentFile().toPath());
		return new FileOutputStream(file);
	}

	/**
	 * Opens the file for reading; throws FileNotFoundException when there is none.
	 */
	public InputStream getInputStream() throws IOException
	{
		return new FileInputStream(file);
	}
}
