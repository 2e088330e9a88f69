/*
 * Shows a fixed-layout dialog for label settings: italic labels, automatic object names, Greek
 * letters and an optional chosen font from Geopro.schriften with a live preview. Checkbox and
 * combo events write straight into Geopro's shared static settings, and the info bar and drawing
 * are then repainted, so changes act before OK. While the chosen font is active it sits in slot 6
 * of Geopro.schriftart and Geopro.schriftArt is 6. OK commits it as entry 6 of the info bar's font
 * list and hides the dialog.
 */
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

class SchriftFenster extends Dialoge {

    private static final long serialVersionUID = 1L;
    JCheckBox kursivgerade, automatisch, griechen, wahlschrift;
    JComboBox schrift;
    JLabel text;
    JButton ab, ok;
    boolean mitWahlschrift;
    /**
     * schriftNummer is the combo index of the chosen font, -1 while none is chosen; schriftArt
     * keeps the font kind to restore when the chosen font is switched off, starting at 2.
     */
    int schriftNummer = -1, schriftArt = 2;

    SchriftFenster(JFrame f, String t, boolean m) {
        super(f, t, m);
        setFont(new Font("Arial", Font.PLAIN, 12));
        setSize(300, 280);
        setLocation(465, 150);
        setResizable(false);
        setLayout(null);
        kursivgerade = new JCheckBox("Beschriftung kursiv", Geopro.schriftKursiv);
        kursivgerade.setBounds(15, 10, 270, 20);
        kursivgerade.setFocusable(false);
        kursivgerade.addActionListener(this);
        add(kursivgerade);
        automatisch = new JCheckBox("Objektnamen automatisch", Geopro.mitNamen);
        automatisch.setBounds(15, 40, 270, 24);
        automatisch.setFocusable(false);
        automatisch.addActionListener(this);
        add(automatisch);
        griechen = new JCheckBox("mit griechischen Buchstaben", Geopro.mitGriechen);
        griechen.setBounds(15, 70, 270, 24);
        griechen.setFocusable(false);
        griechen.addActionListener(this);
        add(griechen);
        wahlschrift = new JCheckBox("mit Wahlschrift", Geopro.mitWahlschrift);
        wahlschrift.setBounds(15, 110, 270, 24);
        wahlschrift.setFocusable(false);
        wahlschrift.addActionListener(this);
        add(wahlschrift);
        schrift = new JComboBox();
        for (int i = 0; i < Geopro.schriftZahl; i++) {
            String c = "";
            // An entry gets the prefix '* ' when the first string psSchrift returns for that name
            // is non-empty; one item is added per name, so combo indexes match indexes into
            // Geopro.schriften, which the handlers rely on.
            if (Geopro.psSchrift(Geopro.schriften[i])[0].length() > 0) {
                c = "* ";
            }
            schrift.addItem(c + Geopro.schriften[i]);
        }
        schrift.setBounds(15, 140, 260, 20);
        schrift.addActionListener(this);
        schrift.setFocusable(false);
        schrift.setVisible(Geopro.mitWahlschrift);
        add(schrift);
        text = new JLabel("");
        text.setBounds(30, 170, 270, 24);
        text.setFocusable(false);
        add(text);
        ok = new JButton("OK");
        ok.setBounds(100, 215, 100, 24);
        ok.addActionListener(this);
        ok.setToolTipText("Wenn 'mit Wahlschrift' aktiviert, im Menü hinzufügen");
        add(ok);
    }

    /**
     * Re-reads the checkbox states from Geopro and snapshots Geopro.schriftArt into schriftArt,
     * the value that the Wahlschrift-off branch and OK restore.
     */
    void aktualisieren() {
        schriftArt = Geopro.schriftArt;
        mitWahlschrift = Geopro.mitWahlschrift;
        kursivgerade.setSelected(Geopro.schriftKursiv);
        automatisch.setSelected(Geopro.mitNamen);
        griechen.setSelected(Geopro.mitGriechen);
        wahlschrift.setSelected(Geopro.mitWahlschrift);
    }

    /**
     * Italic or plain, matching schriftKursiv. An empty name clears the preview label.
     */
    void textAnzeigen(String s) {
        if (Geopro.schriftKursiv) {
            text.setFont(new Font(s, Font.ITALIC, 16));
        } else {
            text.setFont(new Font(s, Font.PLAIN, 16));
        }
        text.setText(s);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == kursivgerade) {
            // schriftstil becomes 2 or 0, the values of Font.ITALIC and Font.PLAIN.
            Geopro.schriftKursiv = kursivgerade.isSelected();
            if (Geopro.schriftKursiv) {
                Geopro.schriftstil = 2;
            } else {
                Geopro.schriftstil = 0;
            }
            // The preview is redrawn after the flag is set, because textAnzeigen reads
            // Geopro.schriftKursiv; with no chosen font nothing else changes.
            if (mitWahlschrift && (schriftNummer >= 0)) {
                String s = Geopro.schriften[schriftNummer];
                textAnzeigen(s);
                Geopro.schriftart[6] = s;
                Geopro.schriftArt = 6;
            }
        } else if (e.getSource() == automatisch) {
            Geopro.mitNamen = automatisch.isSelected();
        } else if (e.getSource() == griechen) {
            Geopro.mitGriechen = griechen.isSelected();
            // The Greek character picker in Attribute shows only while the name input there is
            // visible and Greek letters are on.
            Attribute.zeichenWahl.setVisible(Attribute.nameEingabe.isVisible() && Geopro.mitGriechen);
        } else if (e.getSource() == wahlschrift) {
            mitWahlschrift = wahlschrift.isSelected();
            schrift.setVisible(mitWahlschrift);
            if (mitWahlschrift) {
                // Turning the option on takes the font already selected in the combo box;
                // getSelectedIndex gives -1 for an empty box, and then the font kind is left as it
                // is.
                schriftNummer = schrift.getSelectedIndex();
                if (schriftNummer >= 0) {
                    String s = Geopro.schriften[schriftNummer];
                    textAnzeigen(s);
                    Geopro.schriftart[6] = s;
                    Geopro.schriftArt = 6;
                }
            } else {
                textAnzeigen("");
                Geopro.schriftArt = schriftArt;
            }
            // Runs for both on and off, so the comment title and field use whatever font kind is
            // active now.
            Kommentar.kommentarTitel.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.BOLD, 12));
            Kommentar.kommentarFeld.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.PLAIN, 12));
        } else if (e.getSource() == schrift) {
            // Reset first so that, with the option off, a selection in the combo box is not
            // remembered for OK.
            schriftNummer = -1;
            if (mitWahlschrift) {
                schriftNummer = schrift.getSelectedIndex();
                if (schriftNummer >= 0) {
                    String s = Geopro.schriften[schriftNummer];
                    textAnzeigen(s);
                    Geopro.schriftart[6] = s;
                    Geopro.schriftArt = 6;
                    Kommentar.kommentarTitel.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.BOLD, 12));
                    Kommentar.kommentarFeld.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.PLAIN, 12));
                } else {
                    textAnzeigen("");
                }
            }
        } else if (e.getSource() == ok) {
            // Geopro.mitWahlschrift still holds the committed state here, so a list entry 6 added
            // by an earlier OK is removed before it can be added again.
            if (Geopro.mitWahlschrift) {
                Infoleiste.schriftWahl.removeItemAt(6);
            }
            if (mitWahlschrift) {
                // With no font selected, the option is not committed and nothing is added to the
                // list.
                if (schriftNummer >= 0) {
                    Geopro.mitWahlschrift = true;
                    Geopro.schriftArt = 6;
                    Geopro.schriftart[6] = Geopro.schriften[schriftNummer];
                    Infoleiste.schriftWahl.addItem(Geopro.schriftart[6]);
                    Infoleiste.schriftWahl.setSelectedIndex(6);
                }
            } else {
                Geopro.mitWahlschrift = false;
                Geopro.schriftArt = schriftArt;
                // The list follows the restored font kind; a chosen font (6) is no longer listed, so
                // index 2, the initial value of schriftArt, is taken then.
                Infoleiste.schriftWahl.setSelectedIndex(schriftArt < 6 ? schriftArt : 2);
            }
            setVisible(false);
        }
        // Reached after every event, so each change shows at once in the info bar and the drawing.
        Geopro.infoLeiste.repaint();
        Geopro.neuZeichnen();
    }
}
