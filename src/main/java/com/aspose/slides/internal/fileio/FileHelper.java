/*
 * Static helpers that read, write, copy, move, delete and test files by path, each opening its own
 * stream or writer and releasing it in a finally block before returning. Whole-content reads and
 * writes go through FileStream, TextReader and TextWriter2, while copy, move, existence and delete
 * work on java.io.File directly. Copy and move validate in the same order: null checks, then an
 * empty name, then a name that trimPath reduces to nothing, and only then the file system.
 * Failures surface as the library's own exception types rather than the java.io ones.
 */
package com.aspose.slides.internal.fileio;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.DirectoryNotFoundException;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.fn.Encoding;
import com.aspose.slides.ms.System.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileHelper
{
	/**
	 * Sizes one buffer from the stream length, then fills it from offset buffer.length - count;
	 * for a 10-byte file read as 6 then 4 bytes, the offsets are 0 and 6 and count ends at 0. If
	 * read returns 0 before the buffer is full, count stays positive and the method throws.
	 */
	public static byte[] readAllBytes(String filePath)
	{
		FileStream fs = openFileStreamShared(filePath);
		try
		{
			long length = fs.getLength();
			// Java arrays are int-indexed, so a length above 0x7fffffff cannot fit in one buffer;
			// exactly 0x7fffffff still passes.
			if (length > 0x7fffffff)
			{
				throw new IOException("Reading more than 2GB with this call is not supported");
			}
			int count = (int)length;
			int bytesRead = 0;
			byte[] buffer = new byte[count];
			while ((count > 0) && ((bytesRead = fs.read(buffer, buffer.length - count, count)) != 0))
			{
				count -= bytesRead;
			}
			if (count != 0)
			{
				throw new IOException("Unexpected end of stream");
			}
			return buffer;
		}
		finally
		{
			if (fs != null)
			{
				fs.dispose();
			}
		}
	}
	/**
	 * The reader is disposed even when readToEnd throws.
	 */
	public static String readAllText(String filePath)
	{
		TextReader reader = new TextReader(filePath);
		try
		{
			return reader.readToEnd();
		}
		finally
		{
			reader.dispose();
		}
	}
	public static TextReader createTextReader(String filePath)
	{
		return new TextReader(filePath);
	}
	public static FileStream openFileStream(String filePath)
	{
		return new FileStream(filePath, 2, 3);
	}
	/**
	 * fileMode 6 selects access 2 and every other mode access 3; the share argument is always 0.
	 */
	public static FileStream openFileStream(String filePath, int fileMode)
	{
		return new FileStream(filePath, fileMode, (fileMode == 6 ? 2 : 3), 0);
	}
	public static FileStream openFileStream(String filePath, int fileMode, int fileAccess)
	{
		return new FileStream(filePath, fileMode, fileAccess, 0);
	}
	public static FileStream openFileStreamRead(String filePath)
	{
		return new FileStream(filePath, 3, 1, 0);
	}
	/**
	 * Differs from openFileStreamRead only in passing share 1 instead of 0; readAllBytes opens its
	 * file through this overload.
	 */
	public static FileStream openFileStreamShared(String filePath)
	{
		return new FileStream(filePath, 3, 1, 1);
	}
	public static FileStream openFileStream(String filePath, int fileMode, int fileAccess, int fileShare)
	{
		return new FileStream(filePath, fileMode, fileAccess, fileShare);
	}
	public static void appendAllText(String filePath, String contents)
	{
		// Unlike writeAllText, passes true as the second constructor argument and gives no
		// explicit encoding.
		TextWriter2 writer = new TextWriter2(filePath, true);
		try
		{
			writer.write(contents);
		}
		finally
		{
			writer.dispose();
		}
	}
	public static void writeAllText(String filePath, String contents)
	{
		// Uses Encoding.getDefault() as the encoding.
		writeAllText(filePath, contents, Encoding.getDefault());
	}
	public static void writeAllText(String filePath, String contents, Encoding encoding)
	{
		TextWriter2 writer = new TextWriter2(filePath, false, encoding);
		try
		{
			writer.write(contents);
		}
		finally
		{
			writer.dispose();
		}
	}
	public static void copyFile(String sourceFileName, String destinationFileName)
	{
		copyFile(sourceFileName, destinationFileName, false);
	}
	/**
	 * Arguments are checked first, then the source, then the destination, and bytes are copied
	 * only when every check passes.
	 */
	public static void copyFile(String sourceFileName, String destinationFileName, boolean overwrite)
	{
		if (sourceFileName == null)
		{
			throw new ArgumentNullException("sourceFileName");
		}
		if (destinationFileName == null)
		{
			throw new ArgumentNullException("destFileName");
		}
		if (sourceFileName.length() == 0)
		{
			throw new ArgumentException("An empty file name is not valid.", "sourceFileName");
		}
		else if (StringHelper.trimPath(sourceFileName).length() == 0)
		{
			throw new ArgumentException("The file name is not valid.");
		}
		if (destinationFileName.length() == 0)
		{
			throw new ArgumentException("An empty file name is not valid.", "destFileName");
		}
		else
		{
			if (StringHelper.trimPath(destinationFileName).length() == 0)
			{
				throw new ArgumentException("The file name is not valid.");
			}
		}
		File Original = new File(sourceFileName);
		File Copy = new File(destinationFileName);
		if (!Original.exists())
		{
			throw new FileNotFoundException("FileCopy: no such source file: " + sourceFileName, sourceFileName);
		}
		if (!Original.isFile())
		{
			throw new IOException("FileCopy: can't copy directory: " + sourceFileName);
		}
		if (!Original.canRead())
		{
			throw new IOException("FileCopy: source file is unreadable: " + sourceFileName);
		}
		// This is a plain string comparison, so "a.txt" and "./a.txt" get past it; the same file
		// is caught later by isSameFile, but only when the destination already exists.
		if (sourceFileName.equals(destinationFileName))
		{
			throw new IOException("Can't copy file to itsalf : " + sourceFileName);
		}
		// A directory destination takes the source's own name, so copying "x/report.txt" to "out"
		// writes "out/report.txt".
		if (Copy.isDirectory())
		{
			Copy = new File(Copy, Original.getName());
		}
		if (Copy.exists())
		{
			if (isSameFile(Original, Copy))
			{
				throw new IOException("Can't copy file to itsalf : " + sourceFileName);
			}
			if (!overwrite)
			{
				throw new IOException("Destination file alresdy exist :" + Copy.getAbsolutePath());
			}
		}
		else
		{
			// A bare relative name has no parent, so its directory is taken as the working
			// directory from user.dir.
			String parent = Copy.getParent();
			if (parent == null)
			{
				parent = System.getProperty("user.dir");
			}
			File dir = new File(parent);
			if (!dir.exists())
			{
				throw new IOException("FileCopy: destination directory doesn't exist: " + parent);
			}
			if (dir.isFile())
			{
				throw new IOException("FileCopy: destination is not a directory: " + parent);
			}
			if (!dir.canWrite())
			{
				throw new IOException("FileCopy: destination directory is unwriteable: " + parent);
			}
		}
		FileInputStream In = null;
		FileOutputStream Out = null;
		try
		{
			In = new FileInputStream(Original);
			Out = new FileOutputStream(Copy);
			// Copies in 4096-byte chunks until read returns -1.
			byte[] buf = new byte[4096];
			int i = 0;
			while ((i = In.read(buf)) != -1)
			{
				Out.write(buf, 0, i);
			}
		}
		catch (java.io.FileNotFoundException ex)
		{
			// Java I/O exceptions are rethrown as the library's types, keeping only the message.
			throw new FileNotFoundException(ex.getMessage());
		}
		catch (java.io.IOException ex)
		{
			throw new IOException(ex.getMessage());
		}
		finally
		{
			// Close failures are ignored so they cannot replace an exception already thrown by the
			// copy.
			if (In != null)
			{
				try
				{
					In.close();
				}
				catch (java.io.IOException e2)
				{
				}
			}
			if (Out != null)
			{
				try
				{
					Out.close();
				}
				catch (java.io.IOException e2)
				{
				}
			}
		}
	}
	/**
	 * Files.isSameFile compares the files themselves, so two different paths to one file match; if
	 * it throws an IOException, the method falls back to comparing absolute paths.
	 */
	private static boolean isSameFile(File a, File b)
	{
		try
		{
			return java.nio.file.Files.isSameFile(a.toPath(), b.toPath());
		}
		catch (java.io.IOException e)
		{
			return a.getAbsoluteFile().equals(b.getAbsoluteFile());
		}
	}
	/**
	 * Any existing destination is refused, because there is no overwrite option, and a false
	 * result from renameTo becomes an IOException.
	 */
	public static void moveFile(String sourceFileName, String destinationFileName)
	{
		if (sourceFileName == null)
		{
			throw new ArgumentNullException("sourceFileName");
		}
		if (destinationFileName == null)
		{
			throw new ArgumentNullException("destFileName");
		}
		if (sourceFileName.length() == 0)
		{
			throw new ArgumentException("An empty file name is not valid.", "sourceFileName");
		}
		else if (StringHelper.trimPath(sourceFileName).length() == 0)
		{
			throw new ArgumentException("The file name is not valid.");
		}
		if (destinationFileName.length() == 0)
		{
			throw new ArgumentException("An empty file name is not valid.", "destFileName");
		}
		else
		{
			if (StringHelper.trimPath(destinationFileName).length() == 0)
			{
				throw new ArgumentException("The file name is not valid.");
			}
		}
		File Original = new File(sourceFileName);
		File newOne = new File(destinationFileName);
		if (!Original.exists())
		{
			throw new FileNotFoundException("No such source file: " + sourceFileName, sourceFileName);
		}
		if (!Original.isFile())
		{
			throw new IOException("Can't move directory: " + sourceFileName);
		}
		if (newOne.exists())
		{
			throw new IOException("Such directory already exist: " + newOne.getAbsolutePath());
		}
		if (!Original.renameTo(newOne))
		{
			throw new IOException("File was not moved");
		}
	}
	public static void writeAllBytes(String filePath, byte[] bytes)
	{
		// Opens with the two-argument defaults of openFileStream (mode 2, access 3); a null bytes
		// array fails at bytes.length.
		FileStream fs = openFileStream(filePath);
		try
		{
			fs.write(bytes, 0, bytes.length);
		}
		finally
		{
			if (fs != null)
			{
				fs.dispose();
			}
		}
	}
	/**
	 * Returns false rather than throwing for null, empty, missing or directory paths and when the
	 * security check denies access.
	 */
	public static boolean fileExists(String name)
	{
		boolean result = false;
		if (name == null)
		{
			return false;
		}
		if (name.length() == 0)
		{
			return false;
		}
		File testFile = new File(name);
		try
		{
			if ((testFile.isFile()) && (testFile.exists()))
			{
				result = true;
			}
		}
		catch (SecurityException e)
		{
			result = false;
		}
		return result;
	}
	/**
	 * A missing parent directory throws, but a missing file or a directory at the path returns
	 * without doing anything.
	 */
	public static void deleteFile(String path)
	{
		if (path == null)
		{
			throw new ArgumentNullException("path");
		}
		if ((StringHelper.trimPath(path).length()) == 0)
		{
			throw new ArgumentException("path");
		}
		// A bare file name has an empty directory part, so the directory check is skipped for it.
		String DName = PathHelper.getDirectoryName(path);
		if (!StringHelper.isNullOrEmpty(DName))
		{
			if (!DirectoryHelper.directoryExists(DName))
			{
				throw new DirectoryNotFoundException(StringHelper.format("Could not find a part of the path \"{0}\".", path));
			}
		}
		File f = new File(path);
		if ((f.isFile()) && (f.exists()))
		{
			if (!f.delete())
			{
				throw new IOException("File was not deleted: " + path);
			}
		}
	}
}
