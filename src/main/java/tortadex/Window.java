package tortadex;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import daldanor.HardInfo;
import daldanor.Screen;

import teldara.IxeDialog;

import pkg_list.ListDecoder;
import pkg_list.ListEncoder;
import pkg_list.Lists;

import jallenor.Dictionary;

// fenêtre principale
public class Window extends Frame {

	public Dictionary dictionary;

	// panel de demande
	public PromptPanel prompt_panel;
	// panel de dictionnaire
	public DictionaryPanel dictionary_panel;
	// panel de traduction
	public TranslationPanel translation_panel;

	// barre de menu
	private Menubar menu;

	/**
	 * Panels must exist before reset_to_template(), which resets them; auto() runs afterwards so a
	 * loaded auto.list replaces the template.
	 */
	public Window(String title) {
		super(title);
		setLayout(new BorderLayout());
		
		menu = new Menubar(this);
		setJMenuBar(menu);

		dictionary = new Dictionary();

		// panel à onglet
		final JTabbedPane tabs = new JTabbedPane();

		// je créé les panels
		prompt_panel = new PromptPanel(this);
		dictionary_panel = new DictionaryPanel(this);
		translation_panel = new TranslationPanel(this);
		
		// mise à zéro avec template si aucun chargement
		reset_to_template();

		// affichage des panels
		tabs.addTab("Prompt", prompt_panel);
		tabs.addTab("Dictionary", dictionary_panel);
		tabs.addTab("Translate", translation_panel);

		// setMnemonic possible à cause de JTabbedPane
		tabs.setMnemonicAt(0, KeyEvent.VK_1);
		tabs.setMnemonicAt(1, KeyEvent.VK_2);
		tabs.setMnemonicAt(2, KeyEvent.VK_3);

		// requiert quand on va dans un des onglets
		tabs.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Indices follow addTab order: 1 is Dictionary, 2 is Translate, and Prompt has no
				// open_tab call.
				if (tabs.getSelectedIndex() == 1) dictionary_panel.open_tab();
				else if (tabs.getSelectedIndex() == 2) translation_panel.open_tab();
			}
		});

		add(tabs, BorderLayout.CENTER);
		
		// je charge en auto
		auto();
		
		// je passe la fenêtre en plein écran
		fullscreen();
		
		setVisible(true);
	}
	
	// auto-chargement
	public void auto() {
		// Resolved against the working directory; if it is absent or not a regular file, the
		// template stays.
		autoload = new File(HardInfo.AUTOLOAD);
		if (autoload.exists() && autoload.isFile()) {
			try {
				// Set before decoding so the error message names the file, and it stays the save
				// target even if decoding fails.
				file = autoload;
				reset_dictionary(ListDecoder.open(file));
			} catch (IOException e) {
				IxeDialog.error("Cannot load " + file + "\n" + e.getMessage());
				// A failed load leaves an empty dictionary, not the template.
				reset_dictionary(null);
			}
		}
	}

	// passe en plein écran
	private void fullscreen() {
		// Passing null leaves full-screen mode when HardInfo.FULLSCREEN is false.
		Screen.device.setFullScreenWindow(HardInfo.FULLSCREEN ? this : null);
	}

	// màj demandé
	@Override
	public void update() {
		// The flag is cleared after applying it, so each request switches mode once.
		if (request_fullscreen) {
			fullscreen();
			request_fullscreen = false;
		}
	}

	@Override
	public void save(boolean change_file) {
		// si pas de fichier ou demande de changement
		if (file == null || change_file) {
			// je demande un fichier, si bouton Ok
			int returnVal = fc.showSaveDialog(this);
			// On cancel, file keeps its previous value; if that is null, nothing is saved.
			if (returnVal == JFileChooser.APPROVE_OPTION)
				file = fc.getSelectedFile();
		}

		// si un fichier est choisi
		if (file != null) {
			// je force l'extension list
			if (!file.getName().endsWith(".list"))
				file = new File(file.getAbsolutePath() + ".list");

			// j'envoie le texte à l'encodeur
			try {
				// file may have had ".list" appended above, and that name is kept for later saves.
				ListEncoder.open(file, false, dictionary.gen_list());
			} catch (Exception e) {
				IxeDialog.error("Cannot save " + file + "\n" + e.getMessage());
			}
		}
	}

	// charger
	public void load() {
		// je demande un fichier, si bouton Ok
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();

			// si le même fichier n'est pas déjà ouvert; compared by path, and an empty
			// dictionary, as a failed load leaves, may load the same file again
			if (this.file == null || !this.file.getAbsoluteFile().equals(file.getAbsoluteFile()) || dictionary.words.isEmpty()) {
				// Assigned before decoding, so after a failed load a plain save writes to this
				// path.
				this.file = file;
				try {
					Lists list = ListDecoder.open(file);
					// je reset le dictionnaire
					reset_dictionary(list);
				} catch (Exception e) {
					IxeDialog.error("Cannot load " + file + "\n" + e.getMessage());
					reset_dictionary(null);
				}
			}
		}
	}

	/**
	 * A null list empties the dictionary; panels are reset after it changes. translation_panel is
	 * refreshed only through open_tab.
	 */
	public void reset_dictionary(Lists list) {
		if (list == null) dictionary.clear_all();
		else dictionary.set(list);
		// mise à blanc des autres fenêtres
		prompt_panel.reset();
		dictionary_panel.reset();
	}

	/**
	 * Called from the constructor once the panels exist.
	 */
	public void reset_to_template() {
		dictionary.gen();
		
		// mise à blanc des autres fenêtres
		prompt_panel.reset();
		dictionary_panel.reset();
	}
}
