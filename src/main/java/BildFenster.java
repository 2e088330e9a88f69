/*
 * Plain dialog that only passes owner, title and modality to Dialoge.
 */
import javax.swing.JFrame;

/**
 * BildFenster: Dialogfenster.
 */

class BildFenster extends Dialoge {
	private static final long serialVersionUID = 1L;

	BildFenster(JFrame besitzer, String titel, boolean modal) {
		super(besitzer, titel, modal);
	}
}
