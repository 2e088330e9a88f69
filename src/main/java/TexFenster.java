/*
 * Shows the construction report in a modal-style dialog with a scrollable monospaced text area and
 * three buttons, all handled by actionPerformed through this same listener. "Abbrechen" only hides
 * the dialog. "Kopieren" puts the whole text on the system clipboard. "Erweitert" flips the global
 * Geopro.mitGleichung flag, repaints the attribute graphic and regenerates the text through
 * Tex.kopf and Tex.rumpf. The format is fixed at construction by modus.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * TexFenster: Fenster mit dem Konstruktionsbericht als Text
 * --------------------
 */

class TexFenster extends Dialoge
{
  private static final long serialVersionUID = 1L;
  JButton ab;
  JButton kopieren;
  JButton wechseln;
  JTextArea text;
  int modus=0;

  TexFenster(JFrame besitzer,String titel,boolean tex)
  {
   super(besitzer,titel,true);
   // modus 1 means TeX output: the regenerated text then gets the Tex.kopf preamble, which defines
   // the macros that Tex.rumpf's TeX lines use.
   if (tex)modus=1;
   //Erscheinungsort des Dialoges
   setLocation(690,430);
   setResizable(true);
   //Layout
   setLayout(new BorderLayout());
   //Buttons
   JPanel pan=new JPanel();
   add("South",pan);
   //Eigentlicher Text in einem grossen Textbereich
   text=new JTextArea("",20,80);
   text.setFont(new Font("Monospaced",Font.PLAIN,10)); //Monospaced oder Courier, Serif oder TimesRoman
   JScrollPane jpan=new JScrollPane(text); //mit scrollbar
   add("Center",jpan);
   //Abbrechen
   ab=new JButton("Abbrechen");
   pan.add(ab);
   ab.addActionListener(this);
   //Kopieren
   kopieren=new JButton("Kopieren");
   pan.add(kopieren);
   kopieren.addActionListener(this);
   //erweiterte Gleichungen
   wechseln=new JButton("Erweitert");
   pan.add(wechseln);
   wechseln.addActionListener(this);
   //Fertig
   this.pack();
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
   if (e.getSource()==ab)
    {
     setVisible(false);
    }
   else if (e.getSource()==kopieren)
    {
     try
      {
       text.selectAll();
       String txt=text.getText();
       StringSelection s=new StringSelection(txt);
       // The StringSelection acts as both the content and the clipboard owner. Any failure, such
       // as an unavailable clipboard, only produces a beep.
       getToolkit().getSystemClipboard().setContents(s,s);
      }
     catch (Exception ex)
      {
       Geopro.beep();
      }
    }
   else if (e.getSource()==wechseln)
    {
     Geopro.mitGleichung=!Geopro.mitGleichung;
     Attribute.attributgraphik.repaint();
     String kopf="";
     if (modus==1)kopf=Tex.kopf();
     // The report is always rebuilt with equations and with the construction's file name as title.
     // It then replaces the whole text area.
     String rump=Tex.rumpf(modus,Geopro.konstruktion[Konstruktion.nummer].datei,true);
     text.setText(kopf+rump);
    }
  }
}
