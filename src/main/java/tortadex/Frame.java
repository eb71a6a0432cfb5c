package tortadex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import daldanor.Screen;

/**
 * Base window. Closing only raises request_close; the Manager's timer saves and exits.
 */
public abstract class Frame extends JFrame
{
	// When the close sign is pressed. Tells the manager it's time to exit the program.
	public boolean request_close = false;
	// When the fullscreen metric has been changed, tell the top of the window to set this.
	public boolean request_fullscreen = true;
	
	// The current file.
	protected File file = null;
	
	// The file chooser for this program. This is a normal dialog that anybody can use.
	protected static final JFileChooser fc = new JFileChooser();
	
	// The autoload file.
	protected File autoload = null;
	
	// The initializing function.
	public Frame(String title)
	{
		// Initialize the dialog.
		init_dialog();
		
		// So we can save when we close.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		// This allows us to save when we close.
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Only sets the flag; DO_NOTHING_ON_CLOSE keeps the window open until the Manager
				// reacts on its next tick.
				request_close = true;
			}
		});
		
		// Set the basics of the window.
		setSize(Screen.w/2, Screen.h/2);
		setLocationRelativeTo(null);
		setTitle(title);
	}
	
	/**
	 * fc is static, so constructing another Frame resets the shared chooser's directory and
	 * filter.
	 */
	private void init_dialog()
	{
		// The dialog.
		fc.setCurrentDirectory(new File("."));
		
		// We only want to choose files.
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		// Only .list files.
		fc.setFileFilter(new FileFilter()
		{
			@Override
			public String getDescription()
			{
				return ".list paginated key-value pairs";
			}
			@Override
			public boolean accept(File f)
			{
				// Directories must pass, or the chooser could not navigate into them.
				if (f.isDirectory())
					return true;
				
				String filename = f.getName().toLowerCase();
				return filename.endsWith(".list");
			}
		});
	}
	
	public void autosave()
	{
		// Writes only when the current file is the autoload object itself; a different File for
		// the same path does not count.
		if (file == null || file != autoload)
			return;
		
		save(false);
	}
	
	public abstract void update();
	public abstract void save(boolean save_as);
	public void set_autoload()
	{
		// If we're "saving" as autoload, then we want to go ahead and simply have this now as
		// our default file that we want to load. A suggestion... if you will.
		file = autoload;
	}
}
