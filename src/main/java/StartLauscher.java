/*
 * Accepts files dropped onto the start dialog's text area and records those ending in .g2d, .g3d
 * or .gar in Geopro's parallel arrays zugOrdner and zugDatei, counted by zugZahl. dragOver and
 * drop do nothing unless StartFenster.start is true.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;

class StartLauscher implements DropTargetListener {
public void dragEnter(DropTargetDragEvent d) { }
public void dragExit(DropTargetEvent d) { }
public void dropActionChanged(DropTargetDragEvent d) { }
public void dragOver(DropTargetDragEvent d) {
	// The drag is accepted as a copy if any offered flavor is a Java file list; otherwise it is
	// left unaccepted.
	if (StartFenster.start) {
		try {
			Transferable trans = d.getTransferable();
			DataFlavor[] flavors = trans.getTransferDataFlavors();
			for (int i = 0; i < flavors.length; i++)
				if (flavors[i].isFlavorJavaFileListType()) {
					d.acceptDrag(DnDConstants.ACTION_COPY);
				}
		} catch(Exception e) { }
	}
}
public void drop(DropTargetDropEvent d) {
	if (StartFenster.start) {
		// Any exception ends the drop silently, and dropComplete is then not reached.
		try {
			Transferable trans = d.getTransferable();
			DataFlavor[] flavors = trans.getTransferDataFlavors();
			for (int i = 0; i < flavors.length; i++)
				if (flavors[i].isFlavorJavaFileListType()) {
					d.acceptDrop(DnDConstants.ACTION_COPY);
					List files = (List) trans.getTransferData(flavors[i]);
					int anz = files.size();
					for (int k = 0; k < anz; k++) {
						File f = (File) files.get(k);
						String ord = f.getParent() + Geopro.trenner;
						String dat = f.getName();
						// Other files are skipped. For example, dropping a.g2d and b.txt from
						// folder d stores d's path plus Geopro.trenner in zugOrdner[0] and "a.g2d"
						// in zugDatei[0], and zugZahl becomes 1.
						if (dat.endsWith(".g2d") || 
								dat.endsWith(".g3d") ||
								dat.endsWith(".gar")) {
							// The first recorded file clears the instructions; later drops append
							// below earlier names, and a file dropped twice is stored twice.
							if (Geopro.zugZahl == 0)
								StartFenster.neuFeld.setText("");
							StartFenster.neuFeld.append(dat + Geopro.cr);
							Geopro.zugOrdner[Geopro.zugZahl] = ord;
							Geopro.zugDatei[Geopro.zugZahl] = dat;
							Geopro.zugZahl++;
						}
					}
					d.dropComplete(true);
				}
		} catch(Exception e) { }
	}
}
}
