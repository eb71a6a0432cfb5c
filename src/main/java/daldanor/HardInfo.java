/*
 * Holds fixed program data (name, description, time stamps, versions derived from TIMES, the
 * autoload file name) plus the FULLSCREEN flag shared by CoreRun and the Window menu.
 */
package daldanor;

public class HardInfo
{
	public static final long[] TIMES =
	{
		1603010560,	// 1
		1603010560, // 2
		1604714496,	// 3
		1632501760  // 4
	};
	
	public static final long TIME = TIMES[0];
	public static final long TIME_MODIFIED = TIMES[TIMES.length-1];
	public static final int VERSION_MAJOR = 1;
	/**
	 * The minor version is the entry count minus one: four entries give 3, so VERSION_STR is
	 * "1.3".
	 */
	public static final int VERSION_MINOR = TIMES.length-1;
	public static final String VERSION_STR = VERSION_MAJOR + "." + VERSION_MINOR;
	public static final String NAME = "LanguageTask";
	public static final String DESCRIPTION = "Make a new language.";
	
	// ========================= Compile-time options:
	
	public static final boolean DEBUG_MODE = false;
	
	// ========================= Run-time options:
	
	public static final String AUTOLOAD = "auto.list";
	public static boolean FULLSCREEN = false;
}
