package tortadex;

import java.awt.Insets;

import javax.swing.JButton;

// A button with a thin margin around its label.
public class ThinButton extends JButton
{
	public ThinButton(String label)
	{
		super(label);
		setMargin(new Insets(0, 0, 0, 0));
	}
}
