/*
 * Dialog window owned by a frame; owner, title and modality go unchanged to Dialoge.
 */
import javax.swing.JFrame;

/**
 * FormatFenster: Dialogfenster.
 */

class FormatFenster extends Dialoge {
	private static final long serialVersionUID = 1L;

	FormatFenster(JFrame besitzer, String titel, boolean modal) {
		super(besitzer, titel, modal);
	}
}
