/*
 * Classifies the running platform from system properties as 0 for Windows, 2 for Mac OS, 3 for
 * Android and 1 otherwise, and runs external commands.
 */
package app.codec2;

import java.io.File;

public final class PlatformUtil
{
    public static String dataDir;

    /**
     * Order matters: the Windows and Mac OS names are tested first, and only after them the
     * runtime name for Android.
     */
    public static int getPlatform()
    {
        String os = System.getProperty("os.name");
        if (os.startsWith("Windows")) 
		{
            return 0;
        } 
		if (os.startsWith("Mac OS")) 
		{
            return 2;
        } 
		if (System.getProperty("java.runtime.name").startsWith("Android")) 
		{ 
			return 3;
        } 
		return 1;
    }

    public static boolean isNotWindows() 
	{
        // True for every code except 0; each helper reads the system properties again on every
        // call.
        int p = getPlatform();
        return p == 1 || p == 2 || p == 3;
    }

    public static boolean isLinux() 
	{
        return getPlatform() == 1;
    }

    public static boolean isAndroid() 
	{
        return getPlatform() == 3;
    }

    static {
        if (isAndroid()) 
		{
			PlatformUtil.dataDir = "/sdcard/";
            new File(PlatformUtil.dataDir, "Aspose.Data").getPath();
        }
    }

    /**
     * Runs the command and waits for it. A command that can't be started gives no success and no
     * output.
     */
    public static CommandResult runCommand(String... command)
    {
        try
        {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // Standard output is read to the end before waitFor, so a process that fills its pipe
            // cannot block; a nonzero exit keeps the output but reports failure.
            byte[] output = process.getInputStream().readAllBytes();
            return new CommandResult(process.waitFor() == 0, new String(output, java.nio.charset.StandardCharsets.UTF_8));
        }
        catch (Exception e)
        {
            return new CommandResult(false, null);
        }
    }

	public static ExceptionHolder notImplemented() 
	{
		return new ExceptionHolder(new Exception("not implement yet"));
    }	
}
