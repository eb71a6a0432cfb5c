package teldara;

import java.awt.Component;

import javax.swing.JOptionPane;

public class IxeDialog {
	
	// fenêtre au-dessus de laquelle les dialogues s'affichent, null jusqu'à ce que le Manager la donne
	public static Component DialogWindow = null;
	
	// message d'erreur modal
	public static void error(String message) {
		JOptionPane.showMessageDialog(DialogWindow, message, "Error", JOptionPane.ERROR_MESSAGE);
	}
	
}
