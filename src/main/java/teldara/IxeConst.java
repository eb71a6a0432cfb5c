package teldara;

/**
 * whitespace_regex matches runs of spaces, newlines or tabs; carriage returns are not matched.
 */
public class IxeConst {
	
	// regex pour les espaces
	public static final String whitespace_regex = "[ \n\t]+";
	
}
