/*
 * Dialog window holding a combo box of the Infoleiste.stellenText choices, built from owner, title
 * and modality.
 */
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Rechner: Dialogfenster.
 */

class Rechner extends Dialoge {
	private static final long serialVersionUID = 1L;
	JComboBox<String> stellen = new JComboBox<String>(Infoleiste.stellenText);

	Rechner(JFrame besitzer, String titel, boolean modal) {
		super(besitzer, titel, modal);
	}
}
