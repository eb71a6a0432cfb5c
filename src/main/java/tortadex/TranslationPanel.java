/*
 * Translates word by word between English and the created language in two side-by-side text areas.
 * Each edit in either area makes area rebuild the other one from parent.dictionary.words, using
 * search_eng or search_history to find each lower-cased token. The override flag keeps the rewrite
 * of the target area from firing its own listener and translating back.
 */
package tortadex;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import teldara.IxeConst;

import jallenor.Word;

public class TranslationPanel extends JPanel 
{
	private Window parent;
	private JTextArea area1 = new JTextArea();
	private JTextArea area2 = new JTextArea();
	// Guards against re-entry while the other area is being rewritten.
	private boolean override = false;
	
	@SuppressWarnings("serial")
	public TranslationPanel(Window parent) 
	{
		super(new BorderLayout());
		this.parent = parent;
		
		JPanel panel = new JPanel(new GridLayout(1, 2));
		JScrollPane scroller1 = new JScrollPane(area1);
		JScrollPane scroller2 = new JScrollPane(area2);
		
		scroller1.setBorder(BorderFactory.createTitledBorder("English language"));
		scroller2.setBorder(BorderFactory.createTitledBorder("Created language"));
		
		panel.add(scroller1);
		panel.add(scroller2);
		
		add(panel, BorderLayout.CENTER);
		
		area1.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void changedUpdate(DocumentEvent arg0) 
			{
				area(false);
			}

			@Override
			public void removeUpdate(DocumentEvent arg0) 
			{
				area(false);
			}

			@Override
			public void insertUpdate(DocumentEvent arg0) 
			{
				area(false);
			}
			
		});
		
		area2.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void changedUpdate(DocumentEvent arg0) 
			{
				area(true);
			}

			@Override
			public void removeUpdate(DocumentEvent arg0) 
			{
				area(true);
			}

			@Override
			public void insertUpdate(DocumentEvent arg0) 
			{
				area(true);
			}
			
		});
	}
	
	/**
	 * Opening the tab rebuilds the created-language side from the English text, replacing any
	 * edits made on the created side.
	 */
	public void open_tab()
	{
		area(false);
	}
	
	private void area(boolean from_created)
	{
		// setText on the target fires its DocumentListener, which calls area again; returning here
		// stops that from overwriting the text just typed.
		if (override)
			return;
		
		override = true;
		
		JTextArea source_area = (from_created) ? area2 : area1;
		JTextArea target_area = (from_created) ? area1 : area2;
		
		// Leading whitespace yields an empty first token, which the check below skips.
		String[] split = source_area.getText().toLowerCase().split(IxeConst.whitespace_regex);
		StringBuilder builder = new StringBuilder();
		
		for (int i = 0;i < split.length;i++)
		{
			if (split[i] != null && !split[i].isEmpty())
			{
				int index = (from_created) ? search_history(split[i]) : search_eng(split[i]);
				
				// Unknown words become one question mark per letter: "hello" not found gives
				// "?????".
				if (index == -1)
					builder.append(word(split[i].length(), ""));
				else
				{
					Word w = parent.dictionary.words.get(index);
					builder.append(word(split[i].length(), (from_created) ? w.eng : w.history()));
				}
				
				if (i < split.length-1)
					builder.append(" ");
			}
		}
		
		target_area.setText(builder.toString());
		override = false;
	}
	
	// Binary search by English word.
	private int search_eng(String eng)
	{
		// Lower-bound binary search in the list's own String.compareTo order; the text is
		// lower-cased, so English with capitals is not found.
		int l = 0, r = parent.dictionary.words.size(), m;
		
		while (l < r)
		{
			// The midpoint is taken as l + (r-l)/2 so that l + r cannot overflow int.
			m = l + (r-l)/2;
			
			if (parent.dictionary.words.get(m).eng.compareTo(eng) < 0)
				l = m+1;
			else
				r = m;
		}
		
		// The loop ends with l in 0..size; l equal to size means every English word sorts below
		// the token.
		if (l < 0 || l >= parent.dictionary.words.size())
			l = -1;
		else
		{
			// equalsIgnoreCase only confirms the found slot; the search itself used case-sensitive
			// compareTo.
			if (!parent.dictionary.words.get(l).eng.equalsIgnoreCase(eng))
				l = -1;
		}
		
		return l;
	}
	
	private int search_history(String history)
	{
		// Linear scan: the first word whose created form matches case-insensitively wins.
		for (int i = 0;i < parent.dictionary.words.size();i++)
			if (parent.dictionary.words.get(i).history().equalsIgnoreCase(history))
				return i;
		
		return -1;
	}
	
	private String word(int len, String val)
	{
		if (val.isEmpty())
			for (int i = 0;i < len;i++)
				val += "?";
		
		return val;
	}
}
