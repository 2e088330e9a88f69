/*
 * Dialog window owned by a frame; owner, title and modality go unchanged to Dialoge.
 */
import javax.swing.JFrame;

/**
 * FarbenFenster: Dialogfenster.
 */

class FarbenFenster extends Dialoge {
	private static final long serialVersionUID = 1L;

	FarbenFenster(JFrame besitzer, String titel, boolean modal) {
		super(besitzer, titel, modal);
	}
}
