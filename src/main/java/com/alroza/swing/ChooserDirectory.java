package com.alroza.swing;

import java.io.File;

/**
 * The folder a file chooser of AlroZa last used, so that each new chooser opens where the user last was
 * (the working directory until a file has been chosen). The choosers record their folder in currentDir
 * when the user approves a file.
 */
public final class ChooserDirectory extends File
{
	// The folder of the last file chosen in any of AlroZa's file choosers
	public static File currentDir = null;

	public ChooserDirectory()
	{
		super(lastDirectory());
	}

	private static String lastDirectory()
	{
		File last = currentDir;
		if(last != null && last.isDirectory())
		{
			return last.getAbsolutePath();
		}
		return System.getProperty("user.dir");
	}
}
