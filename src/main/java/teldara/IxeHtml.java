package teldara;

public class IxeHtml {
	
	// échappe &, <, >, " et ' en entités HTML
	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
	
}
