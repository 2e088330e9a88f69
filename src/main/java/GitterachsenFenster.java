/*
 * Dialog window of type Dialoge whose constructor only passes owner, title and modality to the
 * superclass.
 */
import javax.swing.JFrame;

/**
 * GitterachsenFenster: Dialogfenster.
 */

class GitterachsenFenster extends Dialoge {
	private static final long serialVersionUID = 1L;

	GitterachsenFenster(JFrame besitzer, String titel, boolean modal) {
		super(besitzer, titel, modal);
	}
}
