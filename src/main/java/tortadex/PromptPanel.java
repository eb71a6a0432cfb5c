/*
 * Runs an editor that steps through dictionary words, showing each word's English text in field1
 * and its newest history entry in field2. It lets the user store a new history entry, create or
 * delete words, and view sample sentences plus pool, autocomplete, similarity and history lists.
 * Buttons and list selections lead into get_word, which rebuilds the filtered pool when
 * request_filter_action is set, picks the word, fills the editor through _get_word, then refreshes
 * the sentence and the side lists. Edits go through set_word and delete_word, which change
 * parent.dictionary's combined and per-type lists. The shared word field is the current entry, and
 * null means new-word mode with the type combos unlocked.
 */
package tortadex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import teldara.IxeHtml;

import jallenor.Dictionary;
import jallenor.Word;

public class PromptPanel extends JPanel {
    private Random random = new Random();
    /**
     * Entry shown in the editor; null while a new word is being typed or when the filtered pool is
     * empty. The autocomplete list leaves it out.
     */
    private Word word;
    //Sample sentence panel
    private JLabel sentence1 = new JLabel();
    private JLabel sentence2 = new JLabel();
    //Editor panel
    private boolean request_filter_action = true;
    /**
     * Length of the random consonant string made by gen_word; the arrow buttons keep it between 1
     * and 16.
     */
    private int word_gen_nb = 5;
    private JTextField field1 = new JTextField();
    private JTextField field2 = new JTextField();
    private JComboBox combo_field1_type;
    private JComboBox combo_field1_subtype;
    /**
     * Built once per type from Word.subtype_str and swapped into combo_field1_subtype by the type
     * combo's listener; types without subtypes get the empty model.
     */
    private DefaultComboBoxModel<String> model_field1_adverb = new DefaultComboBoxModel(Word.subtype_str[Word.TYPE.ADVERB.ordinal()]);
    private DefaultComboBoxModel<String> model_field1_conjunction = new DefaultComboBoxModel(Word.subtype_str[Word.TYPE.CONJUNCTION.ordinal()]);
    private DefaultComboBoxModel<String> model_field1_noun = new DefaultComboBoxModel(Word.subtype_str[Word.TYPE.NOUN.ordinal()]);
    private DefaultComboBoxModel<String> model_field1_empty = new DefaultComboBoxModel(new String[0]);
    private ThinButton btn_delete;
    //Filter panel
    private Word.TYPE[] filter_types = {Word.TYPE.ADJECTIVE,Word.TYPE.ADVERB,Word.TYPE.CONJUNCTION,Word.TYPE.NOUN,Word.TYPE.PREPOSITION,Word.TYPE.PRONOUN,Word.TYPE.VERB};
    private JCheckBox[] filter_boxes = {new JCheckBox("Adjectives",true),new JCheckBox("Adverbs",true),new JCheckBox("Conjunctions",true),new JCheckBox("Nouns",true),new JCheckBox("Prepositions",true),new JCheckBox("Pronouns",true),new JCheckBox("Verbs",true)};
    /**
     * Attempt filters: a word counts as attempted when any history slot is non-empty, and each box
     * admits one of the two states.
     */
    private JCheckBox box_unattempted = new JCheckBox("Unattempted",true),box_attempted = new JCheckBox("Attempted",true);
    private JTextField word_prefix = new JTextField(), word_suffix = new JTextField();
    /**
     * Prefix and suffix used by the last pool rebuild; get_word compares them with the text fields
     * to notice edits, because those fields have no listeners of their own.
     */
    private String last_prefix = "",last_suffix = "";
    /**
     * Subtype filters placed next to their type checkbox; valid() treats index 0 as no subtype
     * restriction.
     */
    private JComboBox noun_combo = new JComboBox(Word.NOUN_TYPE.values());
    private JComboBox conjunction_combo = new JComboBox(Word.CONJUNCTION_TYPE.values());
    private JComboBox adverb_combo = new JComboBox(Word.ADVERB_TYPE.values());
    //Scrolls panel
    private Font btn_font = new Font(UIManager.getFont("Label.font").getFontName(),Font.PLAIN,36);
    /**
     * Each *_list holds the objects behind the matching *_model, index for index; the selection
     * listeners rely on that to map a selected row back to a Word or history string.
     */
    private ArrayList<Word> filter_list = new ArrayList();
    private ArrayList<String> previous_list = new ArrayList();
    private ArrayList<Word> autocomplete_list = new ArrayList();
    private ArrayList<Word> similar_list = new ArrayList();
    private DefaultListModel filter_model = new DefaultListModel();
    private DefaultListModel previous_model = new DefaultListModel();
    private DefaultListModel autocomplete_model = new DefaultListModel();
    private DefaultListModel similar_model = new DefaultListModel();
    private JList filter_listing = new JList(filter_model);
    private JList previous_listing = new JList(previous_model);
    private JList autocomplete_listing = new JList(autocomplete_model);
    private JList similar_listing = new JList(similar_model);
    //Document
    private boolean override_document = false;
    /**
     * Owner of dictionary, whose combined and per-type word lists this panel reads and edits.
     */
    private Window parent;

    public PromptPanel(Window parent) {
        super(new BorderLayout());
        this.parent = parent;
        // The panels have to exist before get_word runs, since _get_word touches btn_delete and
        // the type combos built in make_center_panel.
        make_north_panel();
        make_center_panel();
        make_south_panel();
        get_word(null);
    }
    /**
     * Forces a pool rebuild, then loads a random word from it.
     */
    public void reset() {
        request_filter_action = true;
        get_word(null);
    }

    private void make_north_panel() {
        //Sample sentence panel
        JPanel north_panel = new JPanel(new BorderLayout());
        north_panel.setBorder(BorderFactory.createTitledBorder("Sample sentence"));
        JPanel sentence_panel = new JPanel(new GridLayout(2,1));
        sentence_panel.add(sentence1);
        sentence_panel.add(sentence2);
        ThinButton btn_sentence = new ThinButton("→");
        JPanel btn_sentence_panel = new JPanel(new BorderLayout());
        btn_sentence_panel.add(btn_sentence,"Center");
        btn_sentence_panel.setBorder(BorderFactory.createEmptyBorder(0,20,0,20));
        btn_sentence.setFont(btn_font);
        // Draws new random surrounding words for the current word's sample sentences.
        btn_sentence.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
            update_sentence();
        }});
        north_panel.add(btn_sentence_panel,"West");
        north_panel.add(sentence_panel,"Center");
        add(north_panel,"North");
    }
    private void make_center_panel() {
        //Editor panel
        JPanel center_panel = new JPanel(new BorderLayout());
        JPanel word_panel = new JPanel();
        field1.setPreferredSize(new Dimension(250,20));
        field2.setPreferredSize(new Dimension(250,20));
        ThinButton btn_word = new ThinButton("→");
        JPanel gen_panel = new JPanel(new BorderLayout());
        ThinButton btn_gen = new ThinButton("→");
        gen_panel.add(btn_gen,"Center");
        JPanel gen_arrows_panel = new JPanel(new GridLayout(1,3));
        ThinButton btn_left = new ThinButton("<");
        ThinButton btn_right = new ThinButton(">");
        final JLabel lbl_gen_nb = new JLabel(""+word_gen_nb);
        gen_arrows_panel.add(btn_left);
        gen_arrows_panel.add(lbl_gen_nb);
        gen_arrows_panel.add(btn_right);
        gen_panel.add(gen_arrows_panel,"South");
        btn_left.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
            // Lower bound 1; btn_right keeps the upper bound of 16.
            if(word_gen_nb>1) {
                word_gen_nb--;
                lbl_gen_nb.setText(""+word_gen_nb);
            }
        }});
        btn_right.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
            if(word_gen_nb<16) {
                word_gen_nb++;
                lbl_gen_nb.setText(""+word_gen_nb);
            }
        }});
        ThinButton btn_accept = new ThinButton("→");
        ThinButton btn_next = new ThinButton("⇥");
        btn_delete = new ThinButton("🗙");
        //Panels
        JPanel pnl_word = new JPanel(new BorderLayout());
        JPanel pnl_field1 = new JPanel(new BorderLayout());
        JPanel pnl_gen = new JPanel(new BorderLayout());
        JPanel pnl_field2 = new JPanel(new BorderLayout());
        JPanel pnl_accept = new JPanel(new BorderLayout());
        JPanel pnl_next = new JPanel(new BorderLayout());
        pnl_word.add(btn_word,"Center");
        pnl_word.add(new JLabel(" "),"South");
        JPanel pnl_field1_north = new JPanel(new BorderLayout());
        pnl_field1_north.add(btn_delete,"East");
        pnl_field1.add(pnl_field1_north,"North");
        pnl_field1.add(field1,"Center");
        JPanel type_panel = new JPanel(new BorderLayout());
        combo_field1_type = new JComboBox(Word.TYPE.values());
        combo_field1_subtype = new JComboBox();
        type_panel.add(combo_field1_type,"West");
        type_panel.add(combo_field1_subtype,"Center");
        pnl_field1.add(type_panel,"South");
        pnl_gen.add(gen_panel);
        pnl_field2.add(field2,"Center");
        pnl_field2.add(new JLabel(" "),"South");
        pnl_accept.add(btn_accept,"Center");
        pnl_accept.add(new JLabel(" "),"South");
        pnl_next.add(btn_next,"Center");
        pnl_next.add(new JLabel(" "),"South");
        //Events
        field1.getDocument().addDocumentListener(new DocumentListener(){
            public void changedUpdate(DocumentEvent e) {
                update_field1();
            }
            public void removeUpdate(DocumentEvent e) {
                update_field1();
            }
            public void insertUpdate(DocumentEvent e) {
                update_field1();
            }
        });
        field2.getDocument().addDocumentListener(new DocumentListener(){
            public void changedUpdate(DocumentEvent e) {
                update_field2();
            }
            public void removeUpdate(DocumentEvent e) {
                update_field2();
            }
            public void insertUpdate(DocumentEvent e) {
                update_field2();
            }
        });
        // Installs the subtype model that belongs to the chosen type and disables the subtype
        // combo for types without one. _get_word sets the type before the subtype, so its subtype
        // index applies to the right model.
        combo_field1_type.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
            boolean enable = true;
            switch(Word.TYPE.values()[combo_field1_type.getSelectedIndex()]) {
                case ADVERB :
                    combo_field1_subtype.setModel(model_field1_adverb);
                    break;
                case CONJUNCTION :
                    combo_field1_subtype.setModel(model_field1_conjunction);
                    break;
                case NOUN :
                    combo_field1_subtype.setModel(model_field1_noun);
                    break;
                default :
                    combo_field1_subtype.setModel(model_field1_empty);
                    enable = false;
                    break;
            }
            combo_field1_subtype.setEnabled(enable);
            if(enable) combo_field1_subtype.setSelectedIndex(0);
        }});
        btn_word.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
            // Loads a random word from the pool, rebuilding it first if the filters changed.
            get_word(null);
        }});
        btn_gen.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
            gen_word();
        }});
        btn_accept.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
            // Accept stores and stays on the word; next stores and moves to a random pool word.
            // Both do nothing unless both fields hold text.
            if(!field1.getText().isEmpty() && !field2.getText().isEmpty()) set_word(false);
        }});
        btn_next.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
            if(!field1.getText().isEmpty() && !field2.getText().isEmpty()) set_word(true);
        }});
        btn_delete.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
            delete_word();
        }});
        btn_word.setFont(btn_font);
        btn_gen.setFont(btn_font);
        btn_accept.setFont(btn_font);
        btn_next.setFont(btn_font);
        //Word panel
        word_panel.add(pnl_word);
        word_panel.add(pnl_field1);
        word_panel.add(pnl_gen);
        word_panel.add(pnl_field2);
        word_panel.add(pnl_accept);
        word_panel.add(pnl_next);
        JScrollPane word_scroll = new JScrollPane(word_panel,ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        word_scroll.setBorder(BorderFactory.createTitledBorder("Editor"));
        //Scrolls panel
        JPanel scrolls_panel = new JPanel(new GridLayout(1,4));
        JScrollPane scroller_filter = new JScrollPane(filter_listing);
        JScrollPane scroller_previous = new JScrollPane(previous_listing);
        JScrollPane scroller_autocomplete = new JScrollPane(autocomplete_listing);
        JScrollPane scroller_similar = new JScrollPane(similar_listing);
        scroller_filter.setBorder(BorderFactory.createTitledBorder("Availed pool"));
        scroller_previous.setBorder(BorderFactory.createTitledBorder("History"));
        scroller_autocomplete.setBorder(BorderFactory.createTitledBorder("Autocomplete"));
        scroller_similar.setBorder(BorderFactory.createTitledBorder("Similarity"));
        scrolls_panel.add(scroller_filter);scrolls_panel.add(scroller_autocomplete);scrolls_panel.add(scroller_similar);scrolls_panel.add(scroller_previous);
        //Scroller Events
        filter_listing.addListSelectionListener(new ListSelectionListener(){public void valueChanged(ListSelectionEvent e){
            // Selecting a pool row loads that word. The index checks skip events whose selection
            // is -1 or outside the list, as when the model is cleared during a refresh.
            if(!e.getValueIsAdjusting() && filter_listing.getSelectedIndex()>=0 && filter_listing.getSelectedIndex()<filter_list.size()) get_word(filter_list.get(filter_listing.getSelectedIndex()));
        }});
        previous_listing.addListSelectionListener(new ListSelectionListener(){public void valueChanged(ListSelectionEvent e){
            // Picking an older history entry only copies it into field2; it is stored when accept
            // or next is pressed.
            int index = previous_listing.getSelectedIndex();
            if(!e.getValueIsAdjusting() && index>=0 && index<previous_list.size()) {
                field2.setText(previous_list.get(index));
            }
        }});
        // Similarity and autocomplete rows load their word even when it fails the current filters.
        similar_listing.addListSelectionListener(new ListSelectionListener(){public void valueChanged(ListSelectionEvent e){
            int index = similar_listing.getSelectedIndex();
            if(!e.getValueIsAdjusting() && index>=0 && index<similar_list.size()) get_word(similar_list.get(similar_listing.getSelectedIndex()));
        }});
        autocomplete_listing.addListSelectionListener(new ListSelectionListener(){public void valueChanged(ListSelectionEvent e){
            int index = autocomplete_listing.getSelectedIndex();
            if(!e.getValueIsAdjusting() && index>=0 && index<autocomplete_list.size()) get_word(autocomplete_list.get(autocomplete_listing.getSelectedIndex()));
        }});
        //Edit panel
        center_panel.add(word_scroll,"North");
        center_panel.add(scrolls_panel,"Center");
        add(center_panel,"Center");
    }
    private void make_south_panel() {
        //Filter panel
        JPanel south_panel = new JPanel(new GridLayout(2,1));
        JLabel lbl_prefix = new JLabel("Prefix"), lbl_suffix = new JLabel("Suffix");
        lbl_prefix.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        lbl_suffix.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        for(int it=0;it<filter_boxes.length;it++) {
            // Per-iteration copy so each listener keeps its own checkbox index instead of the
            // changing loop variable.
            final int it_ = it;
            filter_boxes[it_].setHorizontalAlignment(JCheckBox.CENTER);
            // Toggling a type box marks the pool dirty and enables or disables that type's subtype
            // combo; the rebuild waits for the next get_word.
            filter_boxes[it_].addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
                request_filter_action = true;
                if(filter_types[it_]==Word.TYPE.ADVERB) adverb_combo.setEnabled(filter_boxes[it_].isSelected());
                if(filter_types[it_]==Word.TYPE.CONJUNCTION) conjunction_combo.setEnabled(filter_boxes[it_].isSelected());
                if(filter_types[it_]==Word.TYPE.NOUN) noun_combo.setEnabled(filter_boxes[it_].isSelected());
            }});
        }
        adverb_combo.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){request_filter_action = true;}});
        conjunction_combo.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){request_filter_action = true;}});
        noun_combo.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){request_filter_action = true;}});
        box_unattempted.setHorizontalAlignment(JCheckBox.CENTER);
        box_attempted.setHorizontalAlignment(JCheckBox.CENTER);
        box_attempted.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){request_filter_action = true;}});
        box_unattempted.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){request_filter_action = true;}});
        JPanel south_grid1 = new JPanel(new GridLayout(1,10));
        JPanel south_grid2 = new JPanel(new GridLayout(1,3));
        JPanel south_grid2_border1 = new JPanel(new BorderLayout()), south_grid2_border2 = new JPanel(new BorderLayout());
        south_grid2_border1.add(lbl_prefix,"West");south_grid2_border1.add(word_prefix,"Center");
        south_grid2_border2.add(lbl_suffix,"West");south_grid2_border2.add(word_suffix,"Center");
        // The seven type boxes plus the three subtype combos, each placed right after its type's
        // box, fill the ten cells of south_grid1.
        for(int it=0;it<filter_boxes.length;it++) {
            south_grid1.add(filter_boxes[it]);
            if(filter_types[it]==Word.TYPE.ADVERB) south_grid1.add(adverb_combo);
            else if(filter_types[it]==Word.TYPE.CONJUNCTION) south_grid1.add(conjunction_combo);
            else if(filter_types[it]==Word.TYPE.NOUN) south_grid1.add(noun_combo);
        }
        JPanel attempt_panel = new JPanel(new GridLayout(1,2));
        attempt_panel.add(box_unattempted);attempt_panel.add(box_attempted);
        south_grid2.add(south_grid2_border1);south_grid2.add(attempt_panel);south_grid2.add(south_grid2_border2);
        //South panel
        south_panel.add(south_grid1);south_panel.add(south_grid2);
        south_panel.setBorder(BorderFactory.createTitledBorder("Filters"));
        add(south_panel,"South");
    }

    /**
     * Shows w, or for null a random word from the filtered pool; a word passed in is shown even if
     * it fails the current filters. Prefix or suffix text that changed since the last rebuild
     * forces a new pool before the pick. An empty pool leaves word null, clears the fields and
     * switches to new-word mode.
     */
    public void get_word(Word w) {
        this.word = w;
        if(!last_prefix.equals(word_prefix.getText()) || !last_suffix.equals(word_suffix.getText())) request_filter_action = true;
        last_prefix = word_prefix.getText();
        last_suffix = word_suffix.getText();
        if(request_filter_action) update_filter_list();
        boolean empty_selection = false;
        if(word==null) {
            // nextInt(size) gives each pool entry an equal chance; a single entry is taken
            // directly.
            if(!filter_list.isEmpty()) word = filter_list.size()==1 ?  filter_list.get(0) : filter_list.get(random.nextInt(filter_list.size()));
            else empty_selection = true;
        }
        _get_word();
        // Comes after _get_word because _get_word locks the type combos and new_word unlocks them.
        if(empty_selection) new_word();
        update_sentence();
        update_previous_list(word);
        update_similar_list();
        update_autocomplete_list();
    }
    /**
     * Copies word into the editor: English text to field1, latest history to field2, type and
     * subtype to the combos, then locks the combos since an existing word's type is not edited
     * here. With word null both fields are cleared outside the override_document guard, so the
     * document listeners do run. setText is skipped when the text already matches, which avoids
     * needless document events.
     */
    public void _get_word() {
        int type_index = 0;
        // -1 clears the subtype selection for types whose subtype model is empty.
        int subtype_index = -1;
        if(word==null) {
            field1.setText("");
            field2.setText("");
        } else {
            override_document = true;
            if(!field1.getText().equals(word.eng)) field1.setText(word.eng);
            String f2_str = word.history();
            if(!field2.getText().equals(f2_str)) field2.setText(f2_str);
            type_index = word.type.ordinal();
            switch(word.type) {
                case ADVERB : subtype_index = word.adverb_type.ordinal(); break;
                case CONJUNCTION : subtype_index = word.conjunction_type.ordinal(); break;
                case NOUN : subtype_index = word.noun_type.ordinal(); break;
                default : break;
            }
            override_document = false;
        }
        // Setting the type fires its listener, which installs the matching subtype model before
        // subtype_index is applied.
        combo_field1_type.setSelectedIndex(type_index);
        combo_field1_subtype.setSelectedIndex(subtype_index);
        combo_field1_type.setEnabled(false);
        combo_field1_subtype.setEnabled(false);
        btn_delete.setEnabled(true);
    }

    /**
     * Pool membership test: type box ticked, English text starting with last_prefix and ending
     * with last_suffix, attempt state allowed, and for adverbs, conjunctions and nouns a matching
     * subtype unless that combo is at index 0. Example: with only Unattempted ticked, a word with
     * one stored history entry is rejected at the attempted check.
     */
    private boolean valid(Word w) {
        if(!filter_boxes[w.type.ordinal()].isSelected()) return false;
        if(!w.eng.startsWith(last_prefix)) return false;
        if(!w.eng.endsWith(last_suffix)) return false;
        boolean attempt = false;
        for(int i=0;i<w.history.length;i++) if(w.history[i]!=null && !w.history[i].isEmpty()) {attempt = true; break;}
        if(!box_unattempted.isSelected() && !attempt) return false;
        if(!box_attempted.isSelected() && attempt) return false;
        if(w.type == Word.TYPE.ADVERB && adverb_combo.getSelectedIndex() != 0) {
            if(w.adverb_type != Word.ADVERB_TYPE.values()[adverb_combo.getSelectedIndex()]) return false;
        } else if(w.type == Word.TYPE.CONJUNCTION && conjunction_combo.getSelectedIndex() != 0) {
            if(w.conjunction_type != Word.CONJUNCTION_TYPE.values()[conjunction_combo.getSelectedIndex()]) return false;
        } else if(w.type == Word.TYPE.NOUN && noun_combo.getSelectedIndex() != 0) {
            if(w.noun_type != Word.NOUN_TYPE.values()[noun_combo.getSelectedIndex()]) return false;
        }
        return true;
    }
    /**
     * Fills field2 with word_gen_nb consonants drawn independently from a table without vowels;
     * setting the text also triggers update_field2's similarity ranking.
     */
    public void gen_word() {
        char[] consonants = {'b','c','d','f','g','h','j','k','l','m','n','p','q','r','s','t','v','w','x','y','z'};
        String s = "";
        for(int i=0;i<word_gen_nb;i++) s += consonants[random.nextInt(consonants.length)];
        field2.setText(s);
    }
    /**
     * Stores the editor. With no current word and English text not found in the dictionary, a new
     * Word is built from field1 and the type and subtype combo indices and added to the combined
     * and per-type lists. Then field2 is appended to the word's history unless it equals the
     * latest entry, so pressing accept twice stores one entry. poll picks between reloading the
     * same word and drawing a random one.
     */
    public void set_word(boolean poll) {
        if(word==null && !field1.getText().isEmpty()) {
            boolean match = false;
            for(Word w : parent.dictionary.words) if(w.eng.equals(field1.getText())) {match = true; break;}
            if(!match) {
                word = new Word(field1.getText(),combo_field1_type.getSelectedIndex(),combo_field1_subtype.getSelectedIndex());
                ArrayList<Word> list = parent.dictionary.words;
                switch(word.type) {
                    case ADVERB : list = parent.dictionary.adverbs; break;
                    case CONJUNCTION : list = parent.dictionary.conjunctions; break;
                    case NOUN : list = parent.dictionary.nouns; break;
                    case ADJECTIVE : list = parent.dictionary.adjectives; break;
                    case PREPOSITION : list = parent.dictionary.prepositions; break;
                    case PRONOUN : list = parent.dictionary.pronouns; break;
                    case VERB : list = parent.dictionary.verbs; break;
                    default : break;
                }
                // words is re-sorted with Dictionary.comparator and the per-type list with
                // comparator_by_type, then update_start is called for the type;
                // binary_search_start_with and the start tables read by random_word depend on
                // these orders.
                parent.dictionary.words.add(word);Collections.sort(parent.dictionary.words, Dictionary.comparator);
                list.add(word);Collections.sort(list, Dictionary.comparator_by_type);
                parent.dictionary.update_start(word.type);
                request_filter_action = true;
            }
        }
        // A new history entry can change the word's attempted state, so the pool is marked dirty.
        if(word!=null && !field2.getText().isEmpty() && !field2.getText().equals(word.history())) {
            request_filter_action = true;
            word.add_history(field2.getText());
        }
        get_word(poll ? null : word);
    }
    /**
     * Removes the current word from the combined and per-type lists, calls update_start for its
     * type and loads a random word from the rebuilt pool. Does nothing in new-word mode.
     */
    public void delete_word() {
        if(word==null) return;
        ArrayList<Word> list = parent.dictionary.words;
        switch(word.type) {
            case ADVERB : list = parent.dictionary.adverbs; break;
            case CONJUNCTION : list = parent.dictionary.conjunctions; break;
            case NOUN : list = parent.dictionary.nouns; break;
            case ADJECTIVE : list = parent.dictionary.adjectives; break;
            case PREPOSITION : list = parent.dictionary.prepositions; break;
            case PRONOUN : list = parent.dictionary.pronouns; break;
            case VERB : list = parent.dictionary.verbs; break;
            default : break;
        }
        parent.dictionary.words.remove(word);
        list.remove(word);
        parent.dictionary.update_start(word.type);
        request_filter_action = true;
        get_word(null);
    }
    /**
     * Builds two one-line HTML sentences around the current word, one from English texts and one
     * from each word's latest history, with the current word highlighted. Which random words go
     * before (prefix) or after (suffix) it depends on the type and subtype shown in the combos,
     * which _get_word set from the word. For a verb a subject noun goes before and an object noun
     * after, giving a line shaped like "Cat eats fish."
     */
    private void update_sentence() {
        if(word==null) {
            sentence1.setText("");
            sentence2.setText("");
            return;
        }
        ArrayList<Word> prefix = new ArrayList();
        ArrayList<Word> suffix = new ArrayList();
        // Subject and object noun subtypes are drawn once per sentence from Word.subjects and
        // Word.objects.
        Word.NOUN_TYPE subject = Word.subjects[random.nextInt(Word.subjects.length)];
        Word.NOUN_TYPE object = Word.objects[random.nextInt(Word.objects.length)];
        boolean has_comma = false;
        // random_word returns null when no word of a kind exists; such slots are skipped when the
        // text is built.
        switch(Word.TYPE.values()[combo_field1_type.getSelectedIndex()]) {
            case ADVERB : switch(Word.ADVERB_TYPE.values()[combo_field1_subtype.getSelectedIndex()]) {
                case ANY : case PLACE : case TIME : case MANNER :
                prefix.add(random_word(subject));prefix.add(random_word(Word.TYPE.VERB));prefix.add(random_word(object));
                break;
                case DEGREE : case FREQUENCY :
                prefix.add(random_word(subject));prefix.add(random_word(Word.TYPE.VERB));suffix.add(random_word(object));
                break;
                case CONJUNCTION :
                // Only this subtype puts a comma right after the highlighted word, ahead of the
                // clause that follows.
                has_comma = true;
                suffix.add(random_word(subject));suffix.add(random_word(Word.TYPE.VERB));suffix.add(random_word(object));
                break;
            } break;
            case CONJUNCTION : switch(Word.CONJUNCTION_TYPE.values()[combo_field1_subtype.getSelectedIndex()]) {
                case ANY : case CORRELATION : case SUBORDINATION :
                suffix.add(random_word(subject));suffix.add(random_word(Word.TYPE.VERB));suffix.add(random_word(object));
                break;
                case COORDINATION :
                prefix.add(random_word(subject));prefix.add(random_word(Word.TYPE.VERB));suffix.add(random_word(Word.ADVERB_TYPE.MANNER));
                break;
            } break;
            // A noun is placed at random either as object after a subject and verb, or as subject
            // before a verb and object.
            case NOUN : if(random.nextBoolean()) {
                prefix.add(random_word(subject));prefix.add(random_word(Word.TYPE.VERB));
            } else {
                suffix.add(random_word(Word.TYPE.VERB));suffix.add(random_word(object));
            }
            break;
            case ADJECTIVE : suffix.add(random_word(subject));suffix.add(random_word(Word.TYPE.VERB));suffix.add(random_word(object));break;
            case PREPOSITION : prefix.add(random_word(subject));prefix.add(random_word(Word.TYPE.VERB));suffix.add(random_word(object));break;
            case PRONOUN : suffix.add(random_word(Word.TYPE.VERB));suffix.add(random_word(object));break;
            case VERB : prefix.add(random_word(subject));suffix.add(random_word(object));break;
        }
        // Lengths come from the English text, so a word without history shows one '?' per English
        // letter in the second sentence, e.g. "dog" becomes "???".
        String prefix1="",prefix2="",w1=sentence_word(word.eng.length(),word.eng),w2=sentence_word(word.eng.length(),word.history());
        String suffix1=has_comma?",":"",suffix2=has_comma?",":"";
        // Prefix words carry a trailing space and suffix words a leading one, so the highlighted
        // word is separated by single spaces.
        for(int i=0;i<prefix.size();i++) {Word w = prefix.get(i); if(w!=null) {prefix1 += sentence_word(w.eng.length(),w.eng)+" ";prefix2 += sentence_word(w.eng.length(),w.history())+" ";}}
        for(int i=0;i<suffix.size();i++) {Word w = suffix.get(i); if(w!=null) {suffix1 += " "+sentence_word(w.eng.length(),w.eng);suffix2 += " "+ sentence_word(w.eng.length(),w.history());}}
        // Capitalizes whichever part opens each sentence: the first prefix word, or the
        // highlighted word when there is no prefix.
        if(!prefix1.isEmpty()) prefix1 = capital(prefix1.charAt(0))+prefix1.substring(1); else w1 = capital(w1.charAt(0))+w1.substring(1);
        if(!prefix2.isEmpty()) prefix2 = capital(prefix2.charAt(0))+prefix2.substring(1); else w2 = capital(w2.charAt(0))+w2.substring(1);
        String color = "88ff88";
        sentence1.setText("<html>"+prefix1+"<font color='#"+color+"'>"+w1+"</font>"+suffix1+".</html>");
        sentence2.setText("<html>"+prefix2+"<font color='#"+color+"'>"+w2+"</font>"+suffix2+".</html>");
    }
    /**
     * Shifts ASCII a–z down by 32 to A–Z, e.g. 'c' (99) becomes 'C' (67); any other character is
     * returned unchanged.
     */
    private char capital(char c) {if(c>='a' && c<='z') c-=32; return c;}
    /**
     * Uniform pick from the per-type list, or from the combined list for any other type; null when
     * that list is empty.
     */
    private Word random_word(Word.TYPE type) {
        ArrayList<Word> list = parent.dictionary.words;
        switch(type) {
            case ADVERB : list = parent.dictionary.adverbs; break;
            case CONJUNCTION : list = parent.dictionary.conjunctions; break;
            case NOUN : list = parent.dictionary.nouns; break;
            case ADJECTIVE : list = parent.dictionary.adjectives; break;
            case PREPOSITION : list = parent.dictionary.prepositions; break;
            case PRONOUN : list = parent.dictionary.pronouns; break;
            case VERB : list = parent.dictionary.verbs; break;
            default : break;
        }
        if(list.isEmpty()) return null;
        return list.get(random.nextInt(list.size()));
    }
    /**
     * Uniform pick among adverbs of one subtype: adverbs_start gives the slice from start[k] up to
     * but not including start[k+1] of the type-sorted list, e.g. starts 4 and 7 give indexes 4 to
     * 6. An empty slice or an empty list yields null.
     */
    private Word random_word(Word.ADVERB_TYPE type) {
        if(parent.dictionary.adverbs.isEmpty()) return null;
        int start = parent.dictionary.adverbs_start[type.ordinal()];
        int range = parent.dictionary.adverbs_start[type.ordinal()+1]-parent.dictionary.adverbs_start[type.ordinal()];
        Word word = null;
        if(range==1) word = parent.dictionary.adverbs.get(start);
        else if(range>1) word = parent.dictionary.adverbs.get(start+random.nextInt(range));
        return word;
    }
    /**
     * Same slice lookup as the adverb version, over conjunctions and conjunctions_start.
     */
    private Word random_word(Word.CONJUNCTION_TYPE type) {
        if(parent.dictionary.conjunctions.isEmpty()) return null;
        int start = parent.dictionary.conjunctions_start[type.ordinal()];
        int range = parent.dictionary.conjunctions_start[type.ordinal()+1]-parent.dictionary.conjunctions_start[type.ordinal()];
        Word word = null;
        if(range==1) word = parent.dictionary.conjunctions.get(start);
        else if(range>1) word = parent.dictionary.conjunctions.get(start+random.nextInt(range));
        return word;
    }
    /**
     * Same slice lookup as the adverb version, over nouns and nouns_start.
     */
    private Word random_word(Word.NOUN_TYPE type) {
        if(parent.dictionary.nouns.isEmpty()) return null;
        int start = parent.dictionary.nouns_start[type.ordinal()];
        int range = parent.dictionary.nouns_start[type.ordinal()+1]-parent.dictionary.nouns_start[type.ordinal()];
        Word word = null;
        if(range==1) word = parent.dictionary.nouns.get(start);
        else if(range>1) word = parent.dictionary.nouns.get(start+random.nextInt(range));
        return word;
    }
    /**
     * Passes val through IxeHtml.escape before it enters the label markup; an empty result becomes
     * len question marks so a missing translation keeps the English word's length.
     */
    private String sentence_word(int len, String val) {
        String w = IxeHtml.escape(val);
        if(w.isEmpty()) for(int i=0;i<len;i++) w+="?";
        return w;
    }

    /**
     * Reacts to user typing in field1. If the text names a dictionary word other than the current
     * one, that word is loaded through get_word; otherwise, while a word is held, new_word
     * detaches it so the text can become a new entry, and with no word held nothing is loaded. The
     * autocomplete list is refreshed after either outcome.
     */
    private void update_field1() {
        if(override_document) return;
        boolean new_word = true;
        String field = field1.getText();
        if(word==null || !field.equals(word.eng)) {
            for(Word w : parent.dictionary.words) {
                if(w.eng.equals(field)) {
                    new_word = false;
                    word = w;
                    break;
                }
            }
        }
        if(word!=null) {
            if(new_word) new_word();
            else get_word(word);
        }
        update_autocomplete_list();
    }
    /**
     * Enters new-word mode: drops the current word, unlocks the type combo, unlocks the subtype
     * combo only when its current model has a selection, and disables delete since no stored word
     * is selected.
     */
    private void new_word() {
        word = null;
        combo_field1_type.setEnabled(true);
        combo_field1_subtype.setEnabled(combo_field1_subtype.getSelectedIndex()!=-1);
        btn_delete.setEnabled(false);
    }
    /**
     * Ranks dictionary words, best first, by how closely the letters of their latest history entry
     * match field2, filling similar_list. Both sides are lowercased before scoring, and words
     * without any history are skipped.
     */
    private void update_field2() {
        if(override_document) return;
        similar_list.clear();
        ArrayList<Float> weights = new ArrayList();
        String field = field2.getText().toLowerCase();
        float weight;
        int min_count = 10, min_it = 0;
        float min_similarity = 0.6f;
        for(Word w : parent.dictionary.words) {
            // history is a ring whose history_index is the next slot to write, so the newest entry
            // sits one slot back with wrap-around: length 4 and index 0 give slot 3.
            int h = (w.history_index-1+w.history.length)%w.history.length;//compute latest version every time
            if(w.history[h]==null || w.history[h].isEmpty()) continue;
            weight = similar(field,w.history[h].toLowerCase());
            // min_it counts words kept so far; the first ten are kept whatever their score, after
            // that only scores of 0.6 or more pass.
            if(min_it>=min_count && !(weight>=min_similarity)) continue;
            min_it++;
            //Reverse sort
            int insert_index = binary_search_similarity(weight,weights);
            similar_list.add(insert_index,w);
            weights.add(insert_index,weight);
        }
        // Drops low scorers from the tail, stopping at the first score of at least 0.6 and never
        // touching indexes up to min_count, so up to eleven entries below the threshold can
        // remain.
        for(int it=weights.size()-1;it>min_count;it--) if(weights.get(it)<min_similarity) {weights.remove(it);similar_list.remove(it);}
        else break;
        update_similar_list();
    }
    /**
     * Letter-overlap score: counts a–z in each string, sums the per-letter minimum, and divides by
     * the combined length including non-letters. Example: "abc" and "abd" share a and b, giving
     * 2/6 ≈ 0.33. Uppercase letters are not counted, which is why the caller lowercases both
     * strings.
     */
    private float similar(String w1, String w2) {
        int[] c1 = new int[26], c2 = new int[26];
        for(int i=0;i<w1.length();i++) {
            char c = w1.charAt(i);
            if(c>='a' && c<='z') c1[c-'a']++;
        }
        for(int i=0;i<w2.length();i++) {
            char c = w2.charAt(i);
            if(c>='a' && c<='z') c2[c-'a']++;
        }
        float c = 0;
        for(int i=0;i<c1.length;i++) c += Math.min(c1[i],c2[i]);
        return c/(w1.length()+w2.length());
    }
    /**
     * Rebuilds the pool from every dictionary word that passes valid, mirrors it into filter_model
     * and clears the dirty flag. valid reads last_prefix and last_suffix, so get_word updates them
     * before calling this.
     */
    private void update_filter_list() {
        filter_list.clear();
        for(Word w : parent.dictionary.words) if(valid(w)) filter_list.add(w);
        request_filter_action = false;
        filter_model.clear();
        for(Word w : filter_list) filter_model.addElement(w.eng);
        filter_listing.validate();filter_listing.revalidate();filter_listing.repaint();
    }
    /**
     * Lists non-empty history entries newest first by walking the ring backwards from
     * history_index: with length 3 and history_index 1 the slots read are 0, 2, 1.
     */
    private void update_previous_list(Word word) {
        previous_list.clear();
        if(word!=null) for(int i=0;i<word.history.length;i++) {
            int index = (word.history_index-i-1+word.history.length)%word.history.length;
            if(word.history[index]!=null && !word.history[index].isEmpty()) previous_list.add(word.history[index]);
        }
        previous_model.clear();
        for(String s : previous_list) previous_model.addElement(s);
        previous_listing.validate();previous_listing.revalidate();previous_listing.repaint();
    }
    /**
     * Only redraws similar_list; the ranking itself is computed in update_field2.
     */
    private void update_similar_list() {
        similar_model.clear();
        for(int i=0;i<similar_list.size();i++) {Word w = similar_list.get(i);similar_model.addElement(w.eng+" ↔ "+w.history());}
        similar_listing.validate();similar_listing.revalidate();similar_listing.repaint();
    }
    /**
     * Lists dictionary words whose English text starts with field1, except the current word. The
     * lower-bound search finds the first candidate and the scan stops at the first non-match,
     * which works because strings sharing a prefix sit together in sorted order. An empty field1
     * matches every word.
     */
    private void update_autocomplete_list() {
        autocomplete_list.clear();
        String field = field1.getText();
        int index = binary_search_start_with(field);
        for(int i=index;i<parent.dictionary.words.size();i++) {
            Word w = parent.dictionary.words.get(i);
            if(w==word) continue;
            if(w.eng.startsWith(field)) autocomplete_list.add(w);
            else break;
        }
        autocomplete_model.clear();
        for(int i=0;i<autocomplete_list.size();i++) {Word w = autocomplete_list.get(i);autocomplete_model.addElement(w.eng+" ↔ "+w.history());}
        autocomplete_listing.validate();autocomplete_listing.revalidate();autocomplete_listing.repaint();
    }
    /**
     * Lower bound: the first index whose English text is not less than field by String.compareTo,
     * or the list size when none is; for "ca" in [bat, cab, cat] it returns 1. Relies on words
     * being ordered consistently with compareTo on eng.
     */
    private int binary_search_start_with(String field) {
        int l = 0, r = parent.dictionary.words.size();
        while(l<r) {
            int m = l+(r-l)/2;
            if(parent.dictionary.words.get(m).eng.compareTo(field) < 0) l=m+1;
            else r=m;
        }
        return l;
    }
    /**
     * Position for weight in a descending list: the first index whose weight is not greater than
     * it, so a tie goes before existing equal scores. For [0.5, 0.3, 0.3] and 0.3 it returns 1.
     */
    private int binary_search_similarity(float weight, ArrayList<Float> weights) {
        int l = 0, r = weights.size();
        while(l<r) {
            int m = l+(r-l)/2;
            if(weights.get(m)>weight) l=m+1;
            else r=m;
        }
        return l;
    }
}
