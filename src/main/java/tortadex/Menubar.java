/*
 * Builds the main window's menu bar: File, Window, Dictionary and Word menus, followed by a
 * version label at the right. Every item only forwards to the Window, its prompt_panel or a flag;
 * exiting and fullscreen are set as flags (request_close, request_fullscreen) that are read later
 * rather than acted on here. The constructor's call order fixes the menus' left-to-right order.
 */
package tortadex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import daldanor.HardInfo;

public class Menubar extends JMenuBar
{
	// The visor of all!
	private Window window;
	
	public Menubar(Window window)
	{
		// Set our window of management.
		this.window = window;
		
		gen_file_menu();
		gen_window_menu();
		gen_dictionary_menu();
		gen_word_menu();
		
		build_version_label();
	}
	
	private void gen_file_menu()
	{
		JMenu menu = new JMenu("File");
		
		JMenuItem mi_save = new JMenuItem("Save");
		JMenuItem mi_save_as = new JMenuItem("Save as...");
		JMenuItem mi_save_as_autoload = new JMenuItem("Save as auto");
		JMenuItem mi_load = new JMenuItem("Load...");
		JMenuItem mi_exit = new JMenuItem("Exit program");
		
		mi_save.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				window.save(false);
			}
		});
		
		mi_save_as.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				window.save(true);
			}
		});
		
		// Points the window's current file at the autoload file before a plain save, so the save
		// writes there; with file equal to autoload, Frame.autosave will also save on exit.
		mi_save_as_autoload.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				window.set_autoload();
				window.save(false);
			}
		});
		
		mi_load.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				window.load();
			}
		});
		
		mi_exit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Sets the flag instead of exiting, so the Manager's next 100 ms poll autosaves
				// and then exits, the same path as the window's close button.
				window.request_close = true;
			}
		});
		
		// Ctrl+S, Ctrl+A, Ctrl+L and Ctrl+Escape; Save as auto has no shortcut.
		mi_save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK));
		mi_save_as.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK));
		mi_load.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_DOWN_MASK));
		mi_exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, KeyEvent.CTRL_DOWN_MASK));
		
		menu.add(mi_save);
		menu.add(mi_save_as);
		menu.add(mi_save_as_autoload);
		menu.addSeparator();
		
		menu.add(mi_load);
		menu.addSeparator();
		
		menu.add(mi_exit);
		
		add(menu);
	}
	
	private void gen_window_menu()
	{
		JMenu menu = new JMenu("Window");
		
		JCheckBoxMenuItem mi_fullscreen = new JCheckBoxMenuItem("Fullscreen");
		
		// Starts in step with the fullscreen flag set from the command line in CoreRun.
		mi_fullscreen.setSelected(HardInfo.FULLSCREEN);
		mi_fullscreen.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				// The item has already toggled when this runs, so getState is the new choice;
				// request_fullscreen asks the window to apply it, here it is only recorded.
				HardInfo.FULLSCREEN = mi_fullscreen.getState();
				window.request_fullscreen = true;
			}
		});
		
		mi_fullscreen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, KeyEvent.CTRL_DOWN_MASK));
		
		menu.add(mi_fullscreen);
		
		add(menu);
	}
	
	private void gen_dictionary_menu()
	{
		JMenu menu = new JMenu("Dictionary");
		
		JMenuItem mi_reset_empty = new JMenuItem("Reset to empty");
		JMenuItem mi_reset_template = new JMenuItem("Reset to template");
		
		mi_reset_empty.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Neither reset asks for confirmation here.
				window.reset_dictionary(null);
			}
		});
		
		mi_reset_template.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				window.reset_to_template();
			}
		});
		
		menu.add(mi_reset_empty);
		menu.add(mi_reset_template);
		
		add(menu);
	}
	
	// A menu for all word actions.
	private void gen_word_menu()
	{
		JMenu menu = new JMenu("Word");
		
		JMenuItem mi_select = new JMenuItem("Poll word");
		JMenuItem mi_gen = new JMenuItem("Generate characters");
		JMenuItem mi_accept = new JMenuItem("Accept word");
		JMenuItem mi_next = new JMenuItem("Next word");
		JMenuItem mi_delete = new JMenuItem("Delete word");
		
		mi_select.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				window.prompt_panel.get_word(null);
			}
		});
		
		mi_gen.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				window.prompt_panel.gen_word();
			}
		});
		
		mi_accept.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Accept word and Next word call the same set_word, differing only in the flag:
				// false here, true for Next word.
				window.prompt_panel.set_word(false);
			}
		});
		
		mi_next.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				window.prompt_panel.set_word(true);
			}
		});
		
		mi_delete.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				window.prompt_panel.delete_word();
			}
		});
		
		// Ctrl+E, Ctrl+R, Ctrl+B and Ctrl+Space; Delete word has no shortcut and sits below a
		// separator.
		mi_select.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK));
		mi_gen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK));
		mi_accept.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK));
		mi_next.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK));
		
		menu.add(mi_select);
		menu.add(mi_gen);
		menu.add(mi_accept);
		menu.add(mi_next);
		menu.addSeparator();
		
		menu.add(mi_delete);
		
		add(menu);
	}
	
	private void build_version_label()
	{
		// The glue takes up the spare width, pushing the label added after it to the right end of
		// the bar.
		add(Box.createHorizontalGlue());
		
		// Reads "Version 1.3" while HardInfo.TIMES has four entries.
		JLabel version_lbl = new JLabel("Version " + HardInfo.VERSION_STR);
		
		version_lbl.setBorder(new EmptyBorder(0, 10, 0, 10));
		
		add(version_lbl);
	}
}
