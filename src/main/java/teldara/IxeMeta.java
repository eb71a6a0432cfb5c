package teldara;

public class IxeMeta {
	
	// vrai si un des arguments est le tag
	public static boolean tag(String[] args, String tag) {
		for (String arg : args)
			if (arg.equals(tag)) return true;
		return false;
	}
	
	// clés et valeurs tour à tour, une ligne "clé: valeur" par paire
	public static String meta(String... pairs) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i+1 < pairs.length; i += 2) {
			if (i > 0) builder.append("\n");
			builder.append(pairs[i]).append(": ").append(pairs[i+1]);
		}
		return builder.toString();
	}
	
}
