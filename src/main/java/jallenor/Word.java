/*
 * Holds an English word with its part of speech and, for adverbs, conjunctions and nouns, a
 * subtype. Constructors take enum ordinals as ints and index them into each enum's values. A
 * static block builds subtype_str, the subtype names for each part of speech. Each instance also
 * keeps a 20-slot ring of translations: add_history writes at history_index and advances it, and
 * history() reads the slot just behind it.
 */
package jallenor;

public class Word {
	public static enum TYPE {
		ADJECTIVE,
		ADVERB,
		CONJUNCTION,
		NOUN,
		PREPOSITION,
		PRONOUN,
		VERB;
	}
	public static enum ADVERB_TYPE {
		ANY,
		CONJUNCTION,
		DEGREE,
		FREQUENCY,
		MANNER,
		PLACE,
		TIME;
	}
	public static enum CONJUNCTION_TYPE {
		ANY,
		COORDINATION,
		CORRELATION,
		SUBORDINATION;
	}
	public static enum NOUN_TYPE {
		ANY,
		ANATOMY,
		ANATOMY_BODY,
		ANATOMY_FACE,
		ANATOMY_HAND_FOOT,
		ANATOMY_MUSCLE,
		ANATOMY_ORGAN,
		ANATOMY_REPRODUCTION,
		ANATOMY_SKELETON,
		ANIMAL,
		ATOM,
		COLOR,
		DAY,
		EMOTION,
		FAMILY,
		FINANCE,
		FOOD,
		HEALTH_DISEASE,
		HEALTH_INJURY,
		LEGAL,
		MATERIAL,
		MATERIAL_STONE,
		MATHEMATICS,
		MATHEMATICS_GEOMETRY,
		MATHEMATICS_NUMBER,
		MONTH,
		OCCUPATION,
		PLANT,
		SCIENCE,
		SOCIETY,
		STARSPACE,
		TIME,
		TOOL,
		TOPOLOGY;
	}
	
	// les NOUNS qui sont des sujets viables
	public static NOUN_TYPE[] subjects = {
			NOUN_TYPE.ANATOMY_BODY,
			NOUN_TYPE.ANATOMY_FACE,
			NOUN_TYPE.ANATOMY_ORGAN,
			NOUN_TYPE.COLOR,
			NOUN_TYPE.ATOM,
			NOUN_TYPE.ANIMAL,
			NOUN_TYPE.DAY,
			NOUN_TYPE.EMOTION,
			NOUN_TYPE.FAMILY,
			NOUN_TYPE.FINANCE,
			NOUN_TYPE.FOOD,
			NOUN_TYPE.HEALTH_DISEASE,
			NOUN_TYPE.HEALTH_INJURY,
			NOUN_TYPE.LEGAL,
			NOUN_TYPE.MATERIAL,
			NOUN_TYPE.MATHEMATICS,
			NOUN_TYPE.MATHEMATICS_GEOMETRY,
			NOUN_TYPE.MATHEMATICS_NUMBER,
			NOUN_TYPE.MONTH,
			NOUN_TYPE.OCCUPATION,
			NOUN_TYPE.PLANT,
			NOUN_TYPE.SCIENCE,
			NOUN_TYPE.SOCIETY,
			NOUN_TYPE.STARSPACE,
			NOUN_TYPE.TIME,
			NOUN_TYPE.TOOL,
			
			NOUN_TYPE.ANY,
	};
	
	// les NOUNS qui sont des objets viables (par exemple pas les mois)
	public static NOUN_TYPE[] objects = {
			NOUN_TYPE.ANATOMY_BODY,
			NOUN_TYPE.ANATOMY_FACE,
			NOUN_TYPE.ANATOMY_ORGAN,
			NOUN_TYPE.ANIMAL,
			NOUN_TYPE.DAY,
			NOUN_TYPE.FAMILY,
			NOUN_TYPE.FINANCE,
			NOUN_TYPE.FOOD,
			NOUN_TYPE.HEALTH_DISEASE,
			NOUN_TYPE.HEALTH_INJURY,
			NOUN_TYPE.LEGAL,
			NOUN_TYPE.MATERIAL,
			NOUN_TYPE.OCCUPATION,
			NOUN_TYPE.PLANT,
			NOUN_TYPE.SCIENCE,
			NOUN_TYPE.SOCIETY,
			NOUN_TYPE.STARSPACE,
	};
	
	// liste des sous types en String pour chaque type
	public static String[][] subtype_str = new String[TYPE.values().length][];
	static {
		// Rows are indexed by TYPE ordinal, and each name's position equals its subtype ordinal,
		// so a name's index is the int the constructors expect; the NOUN row, for example, holds
		// 34 names.
		for (int i = 0; i < subtype_str.length; i++) {
			String[] names;
			switch (TYPE.values()[i]) {
			case ADVERB:
				names = new String[ADVERB_TYPE.values().length];
				int index = 0;
				for (ADVERB_TYPE t : ADVERB_TYPE.values())
					names[index++] = t.name();
				break;
			case CONJUNCTION:
				names = new String[CONJUNCTION_TYPE.values().length];
				index = 0;
				for (CONJUNCTION_TYPE t : CONJUNCTION_TYPE.values())
					names[index++] = t.name();
				break;
			case NOUN:
				names = new String[NOUN_TYPE.values().length];
				index = 0;
				for (NOUN_TYPE t : NOUN_TYPE.values())
					names[index++] = t.name();
				break;
			default:
				// Types without subtypes get an empty row rather than null, so readers can rely on
				// length 0.
				names = new String[0];
			}
			subtype_str[i] = names;
		}
	}
	
	// le mot lui-même
	public String eng;
	
	// l'historique de traduction
	public static final int history_nb = 20;
	/**
	 * Used as a circular buffer; history_index is the next slot to write.
	 */
	public String[] history = new String[history_nb];
	public int history_index = 0;

	// les types
	public TYPE type;
	public ADVERB_TYPE adverb_type = ADVERB_TYPE.ANY;
	public CONJUNCTION_TYPE conjunction_type = CONJUNCTION_TYPE.ANY;
	public NOUN_TYPE noun_type = NOUN_TYPE.ANY;
	
	/**
	 * Subtype 0 is ANY in each subtype enum.
	 */
	public Word(String eng, int type) {
		this(eng,type,0);
	}
	
	/**
	 * An out-of-range ordinal throws ArrayIndexOutOfBoundsException; only the subtype field
	 * matching the type is set, the others stay ANY.
	 */
	public Word(String eng, int type, int subtype) {
		this.eng = eng;
		this.type = TYPE.values()[type];
		switch (this.type) {
		case ADVERB:
			adverb_type = ADVERB_TYPE.values()[subtype];
			break;
		case CONJUNCTION:
			conjunction_type = CONJUNCTION_TYPE.values()[subtype];
			break;
		case NOUN:
			noun_type = NOUN_TYPE.values()[subtype];
			break;
		default:
			break;
		}
	}
	
	// type et subtypes en entiers
	public Word(String eng, int type, int adverb_type, int conjunction_type, int noun_type) {
		// All three subtype ordinals are read whatever the type, so each must be valid for its own
		// enum.
		this.eng = eng;
		this.type = TYPE.values()[type];
		this.adverb_type = ADVERB_TYPE.values()[adverb_type];
		this.conjunction_type = CONJUNCTION_TYPE.values()[conjunction_type];
		this.noun_type = NOUN_TYPE.values()[noun_type];
	}
	
	// l'historique de traduction
	public String history() {
		// Adding the length keeps the modulo nonnegative: with history_index 0 it gives
		// (0-1+20)%20 = 19, the slot written last before wrapping.
		int h_index = (history_index-1+history.length) % history.length;
		return history[h_index] != null ? history[h_index] : "";
	}

	// ajout à l'historique
	public void add_history(String word) {
		// Null or empty words take no slot, so they never displace a stored translation.
		if (word == null || word.isEmpty()) return;
		history[history_index] = word;
		// After slot 19 the index wraps to 0, so the oldest entry is overwritten next.
		history_index = (history_index+1) % history.length;
	}
	
	@Override
	public String toString() {
		return eng + " " + type.name();
	}
}
