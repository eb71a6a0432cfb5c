package jallenor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import pkg_list.Lists;

import teldara.IxeConst;

/**
 * Every word in English order, and each type's words ordered by subtype then English, so that each
 * subtype is one run: start[i] is the index of the first word of subtype i, and the last entry is
 * the list's size.
 */
public class Dictionary {
	
	public ArrayList<Word> words = new ArrayList<Word>();
	public ArrayList<Word> adjectives = new ArrayList<Word>();
	public ArrayList<Word> adverbs = new ArrayList<Word>();
	public ArrayList<Word> conjunctions = new ArrayList<Word>();
	public ArrayList<Word> nouns = new ArrayList<Word>();
	public ArrayList<Word> prepositions = new ArrayList<Word>();
	public ArrayList<Word> pronouns = new ArrayList<Word>();
	public ArrayList<Word> verbs = new ArrayList<Word>();
	
	public int[] adverbs_start = new int[Word.ADVERB_TYPE.values().length+1];
	public int[] conjunctions_start = new int[Word.CONJUNCTION_TYPE.values().length+1];
	public int[] nouns_start = new int[Word.NOUN_TYPE.values().length+1];
	
	// par mot anglais
	public static final Comparator<Word> comparator = new Comparator<Word>() {
		@Override
		public int compare(Word w1, Word w2) {
			return w1.eng.compareTo(w2.eng);
		}
	};
	
	// par sous-type, puis mot anglais
	public static final Comparator<Word> comparator_by_type = new Comparator<Word>() {
		@Override
		public int compare(Word w1, Word w2) {
			int c = subtype(w1) - subtype(w2);
			return c != 0 ? c : w1.eng.compareTo(w2.eng);
		}
	};
	
	// par dernière traduction
	public static final Comparator<Word> comparator_by_history = new Comparator<Word>() {
		@Override
		public int compare(Word w1, Word w2) {
			return w1.history().compareTo(w2.history());
		}
	};
	
	/**
	 * The template: one whitespace-separated string per type, indexed by TYPE ordinal, and within
	 * it per subtype ordinal. Each English word stands once.
	 */
	private static final String[][] template = {
		// ADJECTIVE
		{"good bad big small new old long short hot cold happy sad strong weak young beautiful"},
		// ADVERB
		{
			"also just only even still",
			"however therefore moreover meanwhile otherwise",
			"very quite almost too rather extremely",
			"always often sometimes never rarely usually",
			"quickly slowly carefully loudly quietly happily",
			"here there everywhere nowhere abroad upstairs",
			"now then today tomorrow yesterday soon",
		},
		// CONJUNCTION
		{
			"as than lest",
			"and but or nor so yet",
			"either neither both whether",
			"because although if unless while though",
		},
		// NOUN
		{
			"thing idea place way name",
			"body skin blood nerve cell",
			"arm leg neck back shoulder chest",
			"eye nose mouth ear lip cheek",
			"hand foot finger toe thumb heel",
			"muscle biceps triceps tendon",
			"heart lung liver kidney stomach brain",
			"womb ovary sperm embryo",
			"bone skull rib spine jaw",
			"dog cat horse bird fish cow",
			"hydrogen oxygen carbon iron gold",
			"red blue green yellow black white",
			"monday tuesday wednesday thursday friday saturday sunday",
			"joy anger fear sadness hope",
			"mother father brother sister son daughter",
			"money bank price coin debt",
			"bread meat rice apple cheese soup",
			"fever flu cancer plague cough",
			"wound bruise fracture scar sprain",
			"law court judge crime contract",
			"wood glass paper cloth leather",
			"stone granite marble sand clay",
			"sum product equation proof",
			"circle square triangle line angle",
			"zero one two three four five",
			"january february april june july august",
			"farmer teacher doctor soldier king",
			"tree flower grass leaf root",
			"energy force heat motion theory",
			"city village people war peace",
			"sun moon star sky planet",
			"day night year hour morning",
			"knife hammer rope axe needle",
			"mountain river sea hill valley",
		},
		// PREPOSITION
		{"in on at to from with under over between through into about after before"},
		// PRONOUN
		{"i you he she it we they me him her us them this that who"},
		// VERB
		{"be have do say go see eat drink sleep run walk speak know make give take come want live love"},
	};
	
	// le sous-type du type du mot, 0 pour les types sans sous-type
	private static int subtype(Word w) {
		switch (w.type) {
		case ADVERB:
			return w.adverb_type.ordinal();
		case CONJUNCTION:
			return w.conjunction_type.ordinal();
		case NOUN:
			return w.noun_type.ordinal();
		default:
			return 0;
		}
	}
	
	// la liste du type
	private ArrayList<Word> list(Word.TYPE type) {
		switch (type) {
		case ADJECTIVE:
			return adjectives;
		case ADVERB:
			return adverbs;
		case CONJUNCTION:
			return conjunctions;
		case NOUN:
			return nouns;
		case PREPOSITION:
			return prepositions;
		case PRONOUN:
			return pronouns;
		default:
			return verbs;
		}
	}
	
	// recalcule les débuts de sous-types du type
	public void update_start(Word.TYPE type) {
		int[] start;
		switch (type) {
		case ADVERB:
			start = adverbs_start;
			break;
		case CONJUNCTION:
			start = conjunctions_start;
			break;
		case NOUN:
			start = nouns_start;
			break;
		default:
			return;
		}
		// start[i+1] compte d'abord les mots du sous-type i, puis on cumule
		Arrays.fill(start, 0);
		for (Word w : list(type))
			start[subtype(w)+1]++;
		for (int i = 1; i < start.length; i++)
			start[i] += start[i-1];
	}
	
	// vide tout
	public void clear_all() {
		words.clear();
		for (Word.TYPE type : Word.TYPE.values()) {
			list(type).clear();
			update_start(type);
		}
	}
	
	// remplit les listes de types à partir de words, puis trie tout
	private void sort_all() {
		Collections.sort(words, comparator);
		for (Word w : words)
			list(w.type).add(w);
		for (Word.TYPE type : Word.TYPE.values()) {
			Collections.sort(list(type), comparator_by_type);
			update_start(type);
		}
	}
	
	// remplace le contenu par le template
	public void gen() {
		clear_all();
		for (int type = 0; type < template.length; type++)
			for (int subtype = 0; subtype < template[type].length; subtype++)
				for (String eng : template[type][subtype].split(IxeConst.whitespace_regex))
					words.add(new Word(eng, type, subtype));
		sort_all();
	}
	
	// une page par mot : type, sous-types, puis l'historique du plus ancien au plus récent
	public Lists gen_list() {
		Lists list = new Lists();
		for (Word w : words) {
			Lists.Page page = list.add(w.eng);
			page.add("type", w.type.ordinal()+"");
			page.add("adverb", w.adverb_type.ordinal()+"");
			page.add("conjunction", w.conjunction_type.ordinal()+"");
			page.add("noun", w.noun_type.ordinal()+"");
			for (int i = 0; i < w.history.length; i++) {
				String h = w.history[(w.history_index+i) % w.history.length];
				if (h != null && !h.isEmpty())
					page.add("history", h);
			}
		}
		return list;
	}
	
	// remplace le contenu par les pages de list
	public void set(Lists list) {
		clear_all();
		for (Lists.Page page : list.pages) {
			Word w = new Word(page.name,
				Integer.parseInt(page.get("type")),
				Integer.parseInt(page.get("adverb")),
				Integer.parseInt(page.get("conjunction")),
				Integer.parseInt(page.get("noun")));
			for (String[] pair : page.pairs)
				if (pair[0].equals("history"))
					w.add_history(pair[1]);
			words.add(w);
		}
		sort_all();
	}
	
}
