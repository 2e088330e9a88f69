/*
 * Handles files dragged onto the window: while dragging, it offers a copy action for file lists,
 * and on drop it opens each dropped file according to its name. Construction files switch Geopro
 * to dimension 2 and load through Ablage.oeffneDatei. Algebra files open and show the algebra
 * window, and images are attached to the current construction.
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

/**
 * ZugLauscher steuert Bearbeitung einer g2d-Datei durch Verschieben in das
 * Geopro-Fenster ("Drag and Drop").
 */

class ZugLauscher implements DropTargetListener {

  public void dragEnter(DropTargetDragEvent d) {}


  public void dragExit(DropTargetEvent d) {}


  public void dropActionChanged(DropTargetDragEvent d) {}


  public void dragOver(DropTargetDragEvent d) {
    try {
      Transferable trans = d.getTransferable();
      DataFlavor[] flavors = trans.getTransferDataFlavors();
      // Accepts a copy as soon as any offered flavor is a Java file list; failures while reading
      // the flavors are ignored.
      for (int i=0; i<flavors.length; i++)
        if (flavors[i].isFlavorJavaFileListType()) d.acceptDrag(DnDConstants.ACTION_COPY);
    }
    catch (Exception e) {}
  }


  public void drop(DropTargetDropEvent d) {
    // Calls schreiben on the current construction before any dropped file is opened.
    Geopro.konstruktion[Konstruktion.nummer].schreiben();
    try {
      Transferable trans = d.getTransferable();
      DataFlavor[] flavors = trans.getTransferDataFlavors();
      for (int i=0; i<flavors.length; i++) {
        // Drops are handled only when Geopro.dimension is at least 2.
        if (flavors[i].isFlavorJavaFileListType() && Geopro.dimension>=2) {
          d.acceptDrop (DnDConstants.ACTION_COPY);
          List files = (List) trans.getTransferData(flavors[i]);
          int anz = files.size();
          for (int k=0; k<anz; k++) {
            File f = (File) files.get(k);
            String ord = f.getParent()+Geopro.trenner;
            String dat = f.getName();
            // Matches these extensions anywhere in the name, while the other branches check only
            // its end.
            if (dat.contains(".g2d") || dat.contains(".g3d")
                 || dat.contains(".gar")) {
               Geopro.dimension = 2;
               Ablage.oeffneDatei(ord,dat);
               if (Geopro.mitBericht) Geopro.protokoll.repaint();
            }
            else if (dat.endsWith(".cas")) {
               Ablage.oeffneCAS(ord,dat,false);
               Geopro.algebraFenster.setTitle("Algebra-Fenster ("
                                + Geopro.konstruktion[Konstruktion.nummer].datei+")");
               Geopro.algebraFenster.setVisible(true);
            }
            else if (dat.endsWith(".png") || dat.endsWith(".jpg")
                     || dat.endsWith("jpeg"))
               Ablage.oeffneBild(Konstruktion.nummer,ord,dat);
          }
          // Signals success after every file of the list has been processed; any exception instead
          // only shows a message through Geopro.kommentieren.
          d.dropComplete(true);
        }
      }
    }
    catch (Exception ex) {Geopro.kommentieren("Drag and Drop gescheitert!");}
  }

}
