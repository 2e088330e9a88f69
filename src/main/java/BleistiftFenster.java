/*
 * Dialog window owned by a frame; owner, title and modality go unchanged to Dialoge.
 */
import javax.swing.JFrame;

/**
 * BleistiftFenster: Dialogfenster.
 */

class BleistiftFenster extends Dialoge {
	private static final long serialVersionUID = 1L;

	BleistiftFenster(JFrame besitzer, String titel, boolean modal) {
		super(besitzer, titel, modal);
	}
}
