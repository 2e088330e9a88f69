/*
 * Dialog window built only from owner, title and modality through Dialoge.
 */
import javax.swing.JFrame;

/**
 * ProjektionenFenster: Dialogfenster.
 */

class ProjektionenFenster extends Dialoge {
	private static final long serialVersionUID = 1L;

	ProjektionenFenster(JFrame besitzer, String titel, boolean modal) {
		super(besitzer, titel, modal);
	}
}
