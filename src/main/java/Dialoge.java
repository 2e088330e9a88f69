/*
 * Base for the dialog windows: passes owner, title and modality to JDialog, disposes the window
 * when it is closed, and provides empty action and item handlers that subclasses can override.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialoge: Grundlage der Dialogfenster, selbst Lauscher fuer Knoepfe und Auswahlen.
 */

class Dialoge extends JDialog implements ActionListener, ItemListener {
	private static final long serialVersionUID = 1L;

	Dialoge(JFrame besitzer, String titel, boolean modal) {
		super(besitzer, titel, modal);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public void actionPerformed(ActionEvent e) {}

	public void itemStateChanged(ItemEvent e) {}
}
