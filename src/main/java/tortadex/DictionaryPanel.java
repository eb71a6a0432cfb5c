/*
 * Shows the dictionary's words that have a created form as "created ↔ English" entries in a
 * wrapping list, filtered by the controls beneath it. Seven type checkboxes, three subtype combo
 * boxes and four prefix/suffix fields each call filter_action whenever they change. filter_action
 * rebuilds the scratch list from parent.dictionary.words through valid, sorts it by history and
 * refills the list model. open_tab and reset are the outside entry points, so the list only
 * changes on a control change or one of those calls.
 */
package tortadex;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jallenor.Dictionary;
import jallenor.Word;

public class DictionaryPanel extends JPanel 
{
	// ================================= The window.
	
	private Window parent;
	
	// ================================= One checkbox per word type.
	
	private Word.TYPE[] filter_types = {
		Word.TYPE.ADJECTIVE,
		Word.TYPE.ADVERB,
		Word.TYPE.CONJUNCTION,
		Word.TYPE.NOUN,
		Word.TYPE.PREPOSITION,
		Word.TYPE.PRONOUN,
		Word.TYPE.VERB
	};
	
	/**
	 * Parallel to filter_types: index i of both arrays is the same type. valid looks a box up by
	 * Word.TYPE ordinal, so this order must also match that enum's declaration order. All boxes
	 * start checked, so every type shows at first.
	 */
	private JCheckBox filter_boxes[] = {
		new JCheckBox("Adjectives", true),
		new JCheckBox("Adverbs", true),
		new JCheckBox("Conjunctions", true),
		new JCheckBox("Nouns", true),
		new JCheckBox("Prepositions", true),
		new JCheckBox("Pronouns", true),
		new JCheckBox("Verbs", true)
	};
	
	// ================================= The filters! Prefix, suffix, prefix, suffix, word_type.
	
	private JTextField word_prefix1 = new JTextField();
	private JTextField word_suffix1 = new JTextField();
	private JTextField word_prefix2 = new JTextField();
	private JTextField word_suffix2 = new JTextField();
	
	/**
	 * Each combo lists every constant of its enum, so selected index i maps to values()[i]. valid
	 * treats index 0 as no subtype filter, so picking the first constant shows all subtypes of
	 * that part of speech.
	 */
	@SuppressWarnings("rawtypes")
	private JComboBox noun_combo = new JComboBox(Word.NOUN_TYPE.values());
	@SuppressWarnings("rawtypes")
	private JComboBox conjunction_combo = new JComboBox(Word.CONJUNCTION_TYPE.values());
	@SuppressWarnings("rawtypes")
	private JComboBox adverb_combo = new JComboBox(Word.ADVERB_TYPE.values());
	
	// ================================= The word listing.
	
	// Another, temporary dictionary of words.
	private ArrayList<Word> list = new ArrayList<Word>();
	
	// The model and the scroller.
	private DefaultListModel model = new DefaultListModel();
	private JList listing = new JList(model);
	
	// ================================= Initializing and quitting functions.
	
	@SuppressWarnings("serial")
	public DictionaryPanel(Window parent) 
	{
		// BorderLayout so the word list takes the center and the filter panel the south strip.
		super(new BorderLayout());
		this.parent = parent;
		
		make_center_panel();
		make_south_panel();
	}
	
	private void make_center_panel()
	{
		// The little scroller.
		listing.setLayoutOrientation(JList.VERTICAL_WRAP);
		// With VERTICAL_WRAP, a row count of -1 lets Swing fit as many rows as the visible height
		// allows and wrap the rest into new columns.
		listing.setVisibleRowCount(-1);
		
		// The scroller to attach to this.
		JScrollPane scroller = new JScrollPane(listing);
		
		this.add(scroller, BorderLayout.CENTER);
	}
	
	@SuppressWarnings("serial")
	private void make_south_panel()
	{
		JPanel south_panel = new JPanel(new GridLayout(2, 1));
		
		JLabel lbl_prefix1 = new JLabel("Prefix A"),
			   lbl_suffix1 = new JLabel("Suffix A"),
			   lbl_prefix2 = new JLabel("Prefix B"),
			   lbl_suffix2 = new JLabel("Suffix B");
		
		lbl_prefix1.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		lbl_suffix1.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		lbl_prefix2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		lbl_suffix2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		
		for (int i = 0;i < filter_boxes.length;i++)
		{
			final int it = i;
			
			filter_boxes[it].setHorizontalAlignment(SwingConstants.CENTER);
			// Toggling a type both refilters and enables or disables that type's subtype combo. A
			// disabled combo keeps its index, but valid rejects unchecked types before reading it.
			filter_boxes[it].addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0) 
				{
					filter_action();
					
					if (filter_types[it] == Word.TYPE.ADVERB)
						adverb_combo.setEnabled(filter_boxes[it].isSelected());
					if (filter_types[it] == Word.TYPE.CONJUNCTION)
						conjunction_combo.setEnabled(filter_boxes[it].isSelected());
					if (filter_types[it] == Word.TYPE.NOUN)
						noun_combo.setEnabled(filter_boxes[it].isSelected());
				}
				
			});
		}
		
		// Each of the four text fields refilters on every insert, removal or attribute change, so
		// typing one letter rebuilds the whole list.
		word_prefix1.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}

			public void removeUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}

			public void insertUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}
			
		});
		
		word_suffix1.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}

			public void removeUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}

			public void insertUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}
			
		});
		
		word_prefix2.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}

			public void removeUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}

			public void insertUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}
			
		});
		
		word_suffix2.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}

			public void removeUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}

			public void insertUpdate(DocumentEvent arg0) 
			{
				filter_action();
			}
			
		});
		
		adverb_combo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				filter_action();
			}
		});
		
		conjunction_combo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				filter_action();
			}
		});
		
		noun_combo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				filter_action();
			}
		});
		
		// Ten cells: the seven checkboxes plus one combo placed right after each of the adverb,
		// conjunction and noun boxes by the loop below.
		JPanel south_grid1 = new JPanel(new GridLayout(1, 10));
		JPanel south_grid2 = new JPanel(new GridLayout(1, 4));
		
		JPanel south_grid2_border1 = new JPanel(new BorderLayout());
		JPanel south_grid2_border2 = new JPanel(new BorderLayout());
		JPanel south_grid2_border3 = new JPanel(new BorderLayout());
		JPanel south_grid2_border4 = new JPanel(new BorderLayout());
		
		south_grid2_border1.add(lbl_prefix1, BorderLayout.WEST);
		south_grid2_border1.add(word_prefix1, BorderLayout.CENTER);
		
		south_grid2_border2.add(lbl_suffix1, BorderLayout.WEST);
		south_grid2_border2.add(word_suffix1, BorderLayout.CENTER);
		
		south_grid2_border3.add(lbl_prefix2, BorderLayout.WEST);
		south_grid2_border3.add(word_prefix2, BorderLayout.CENTER);
		
		south_grid2_border4.add(lbl_suffix2, BorderLayout.WEST);
		south_grid2_border4.add(word_suffix2, BorderLayout.CENTER);
		
		for (int it = 0;it < filter_boxes.length;it++)
		{
			south_grid1.add(filter_boxes[it]);
			
			if (filter_types[it] == Word.TYPE.ADVERB)
				south_grid1.add(adverb_combo);
			else
			if (filter_types[it] == Word.TYPE.CONJUNCTION)
				south_grid1.add(conjunction_combo);
			else
			if (filter_types[it] == Word.TYPE.NOUN)
				south_grid1.add(noun_combo);
		}
		
		// Row two: Prefix A and Suffix A match the created form, Prefix B and Suffix B match the
		// English word, as checked in valid.
		south_grid2.add(south_grid2_border1);
		south_grid2.add(south_grid2_border2);
		south_grid2.add(south_grid2_border3);
		south_grid2.add(south_grid2_border4);
		
		south_panel.add(south_grid1);
		south_panel.add(south_grid2);
		south_panel.setBorder(BorderFactory.createTitledBorder("Filters"));
		this.add(south_panel, BorderLayout.SOUTH);
	}
	
	
	
	// Called when this tab is opened.
	public void open_tab()
	{
		// Filter all of the active words.
		filter_action();
	}
	
	// Refreshes the listing after the dictionary changes.
	public void reset()
	{
		filter_action();
	}
	
	// When a new filter action is taken.
	public void filter_action()
	{
		// Clear the list.
		list.clear();
		
		// Find all words that pass the filters.
		for (Word w : parent.dictionary.words)
		{
			// Every word in the dictionary is re-tested on each call, so the cost per keystroke
			// grows with dictionary size.
			if (valid(w))
				list.add(w);
		}
		
		// Sort all of the words we found!
		Collections.sort(list, Dictionary.comparator_by_history);
		
		// List them all.
		model.clear();
		for (Word w : list)
			model.addElement(w.history() + " ↔ " + w.eng);
		
		// Update this baby.
		listing.validate();
		listing.revalidate();
		listing.repaint();
	}
	
	/**
	 * Returns true only if the word passes every filter in turn: it has a created form, its type
	 * box is checked, its subtype matches any non-zero combo choice, and the created and English
	 * strings carry the typed prefixes and suffixes. Empty fields match everything, since
	 * startsWith("") and endsWith("") are true. Example: Prefix A "ka" and Suffix B "ing" keep
	 * history "kamo" with English "running" but drop "tomo".
	 */
	private boolean valid(Word w)
	{
		String history = w.history();
		
		// Words without a created form are skipped.
		if (history.isEmpty())
			return false;
		
		// Indexed by ordinal, relying on filter_boxes following Word.TYPE's order.
		if (!filter_boxes[w.type.ordinal()].isSelected())
			return false;
		
		// ======================================================
		//               Now check the part type.
		// ======================================================
		
		if (w.type == Word.TYPE.ADVERB && adverb_combo.getSelectedIndex() != 0)
		{
			// Reached only for an adverb with a combo choice other than 0; any other subtype is
			// rejected.
			if (w.adverb_type != Word.ADVERB_TYPE.values()[adverb_combo.getSelectedIndex()])
				return false;
		}
		else
		if (w.type == Word.TYPE.CONJUNCTION && conjunction_combo.getSelectedIndex() != 0)
		{
			if (w.conjunction_type != Word.CONJUNCTION_TYPE.values()[conjunction_combo.getSelectedIndex()])
				return false;
		}
		else
		if (w.type == Word.TYPE.NOUN && noun_combo.getSelectedIndex() != 0)
		{
			if (w.noun_type != Word.NOUN_TYPE.values()[noun_combo.getSelectedIndex()])
				return false;
		}
		
		// ======================================================
		//                   Now check the strings.
		// ======================================================
		
		if (!history.startsWith(word_prefix1.getText()))
			return false;
		
		if (!history.endsWith(word_suffix1.getText()))
			return false;
		
		// These string tests are case-sensitive; unlike the translation tab, nothing is
		// lower-cased here.
		if (!w.eng.startsWith(word_prefix2.getText()))
			return false;
		
		if (!w.eng.endsWith(word_suffix2.getText()))
			return false;
		
		return true;
	}
}
