/*
 * Shows a small form for choosing the five archive colours (dark, medium, pale and two pyjamas
 * colours) and applying them to the whole UI. Each colour is held only as the background of its
 * button: the buttons start from the colours in the shared UIConfig, a colour chooser changes just
 * that background, and reset() reloads them from UIConfig to drop unapplied choices. Apply copies
 * the five backgrounds back into UIConfig, applies them, resets the views and then offers to save
 * the configuration file. Cancel can restore the default colours, and both Apply and Cancel close
 * the view.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

/**
 * Settings view whose pending colour choices live in the button backgrounds until Apply writes
 * them to UIConfig.
 */
public class ConfigSkinView extends AbstractView {

	private static final long serialVersionUID = 8318999610905215641L;
	private JPanel mainPanel;

	private JLabel labelDark;
	private JButton dark;

	private JLabel labelMedium;
	private JButton medium;

	private JLabel labelPale;
	private JButton pale;

	private JLabel labelPyjamas0;
	private JButton pyjamas0;

	private JLabel labelPyjamas1;
	private JButton pyjamas1;

	private JButton buttonOk;
	private JButton buttonCancel;

	public ConfigSkinView(UIEpsa mainObject) {
		super(mainObject, "Config UI");
	}

	@Override
	public Component initViewComponent() {
		return createMainPanel();
	}

	/**
	 * The string passed last to each button factory call matches the name of a public handler in
	 * this class, so renaming a handler means changing that string too.
	 */
	private Component createMainPanel() {

		UIConfig.ColorsArchiveModel archiveColors = UIConfig.INSTANCE.getColorsArchive();

		mainPanel = new JPanel();

		labelDark = ComponentFactory.createLabel("Dark");
		dark = ComponentFactory.createColouredButton("Choose Color", "Choose Color", archiveColors.getDark(), this, "setDarkColor");

		labelMedium = ComponentFactory.createLabel("Medium");
		medium = ComponentFactory.createColouredButton("Choose Color", "Choose Color", archiveColors.getMedium(), this, "setMediumColor");

		labelPale = ComponentFactory.createLabel("Pale");
		pale = ComponentFactory.createColouredButton("Choose Color", "Choose Color", archiveColors.getPale(), this, "setPaleColor");
		// The pale button's text is drawn in the current dark colour so that it stays readable on
		// the pale background.
		pale.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());

		labelPyjamas0 = ComponentFactory.createLabel("Pyjamas 0");
		pyjamas0 = ComponentFactory.createColouredButton("Choose Color", "Choose Color", archiveColors.getPyjamas0(), this, "setPyjamas0Color");

		labelPyjamas1 = ComponentFactory.createLabel("Pyjamas 1");
		pyjamas1 = ComponentFactory.createColouredButton("Choose Color", "Choose Color", archiveColors.getPyjamas1(), this, "setPyjamas1Color");

		buttonCancel = ComponentFactory.createBorderIconButton(EpsaUtils.getPathImage("cancel-xs.png"), "Cancel", "Cancel Task", this, "doCancel");
		buttonOk = ComponentFactory.createBorderIconButton(EpsaUtils.getPathImage("accept.png"), "Apply", "Apply Colours", this, "doApplyColors");

		CellConstraints cc = new CellConstraints();

		mainPanel.setBorder(new TitledBorder(new MatteBorder(3, 1, 1, 1, UIManager.getColor("TitledBorder.titleColor")), "Choose your favourite colours for EPSA"));
		mainPanel.setPreferredSize(new Dimension(300, 250));

		// Column 1 holds the labels and columns 3 and 5 hold buttons; rows alternate gap and
		// content, so content sits on even rows 2 to 12 and row 12 holds Cancel and Apply.
		mainPanel.setLayout(new FormLayout(new ColumnSpec[] { new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(45), 0), // labels
				FormFactory.UNRELATED_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(42), 0), // colorButtons
				FormFactory.RELATED_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(42), 0),
		},
				new RowSpec[] { FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, // label Dark, buttonDark
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,// label Medium, button Medium
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC, // label Pale, button Pale
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC, // label Pyjamas0, button Pyjamas0
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC, // label Pyjamas1, button Pyjamas1
						FormFactory.UNRELATED_GAP_ROWSPEC,
						new RowSpec(RowSpec.CENTER, Sizes.dluX(25), 0) //Buttons
				}));

		mainPanel.add(labelDark, cc.xy(1, 2));
		// Each colour button spans columns 3 to 5, covering the width of both action buttons below
		// it; for example, Pyjamas 1 is placed at column 3, row 10, three columns wide.
		mainPanel.add(dark, cc.xywh(3, 2, 3, 1));

		mainPanel.add(labelMedium, cc.xy(1, 4));
		mainPanel.add(medium, cc.xywh(3, 4, 3, 1));

		mainPanel.add(labelPale, cc.xy(1, 6));
		mainPanel.add(pale, cc.xywh(3, 6, 3, 1));

		mainPanel.add(labelPyjamas0, cc.xy(1, 8));
		mainPanel.add(pyjamas0, cc.xywh(3, 8, 3, 1));

		mainPanel.add(labelPyjamas1, cc.xy(1, 10));
		mainPanel.add(pyjamas1, cc.xywh(3, 10, 3, 1));

		mainPanel.add(buttonCancel, cc.xy(3, 12));
		mainPanel.add(buttonOk, cc.xy(5, 12));

		return mainPanel;
	}

	/**
	 * Discards any colours picked but not applied by setting every button's background back to the
	 * value stored in UIConfig.
	 */
	public void reset() {
		UIConfig.ColorsArchiveModel colorsArchive = UIConfig.INSTANCE.getColorsArchive();
		dark.setBackground(colorsArchive.getDark());
		medium.setBackground(colorsArchive.getMedium());
		pale.setBackground(colorsArchive.getPale());
		pyjamas0.setBackground(colorsArchive.getPyjamas0());
		pyjamas1.setBackground(colorsArchive.getPyjamas1());
	}

	public void setDarkColor(ActionEvent e) {
		// The label only fills the chooser title, giving "Choose the darkest EPSA colour, please".
		doSetColor(dark, "darkest", UIConfig.INSTANCE.getColorsArchive().getDark());
	}

	public void setMediumColor(ActionEvent e) {
		doSetColor(medium, "medium", UIConfig.INSTANCE.getColorsArchive().getMedium());
	}

	public void setPaleColor(ActionEvent e) {
		doSetColor(pale, "palest", UIConfig.INSTANCE.getColorsArchive().getPale());
	}

	public void setPyjamas0Color(ActionEvent e) {
		doSetColor(pyjamas0, "pyjamas 0", UIConfig.INSTANCE.getColorsArchive().getPyjamas0());
	}

	public void setPyjamas1Color(ActionEvent e) {
		doSetColor(pyjamas1, "pyjamas 1", UIConfig.INSTANCE.getColorsArchive().getPyjamas1());
	}

	/**
	 * The chooser opens on the stored config colour, not on a colour already picked here and not
	 * yet applied.
	 */
	private void doSetColor(JButton button, String colorLabel, Color defaultColor) {
		Color newColor = JColorChooser.showDialog(this, "Choose the " + colorLabel + " EPSA colour, please", defaultColor);
		// showDialog returns null when the user cancels the chooser, so the button keeps its
		// previous colour.
		if (newColor != null)
			button.setBackground(newColor);
	}

	/**
	 * Restores the defaults and resets the views only when the user confirms; the view closes in
	 * either case.
	 */
	public void doCancel(ActionEvent e) {
		if (JOptionPane.showConfirmDialog(getMainObject().getAssociatedFrame(), "Please, confirm you want to recover the default colours, or just cancel.", "Cancel UI Setting Task",
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			UIConfig.INSTANCE.reset();
			((UIEpsa) getMainObject()).setDefaultView(Boolean.TRUE);
		}
		close();
	}

	public void doApplyColors(ActionEvent e) {
		// Declining this first confirmation leaves the view open with its pending colours
		// untouched.
		if (JOptionPane.showConfirmDialog(getMainObject().getAssociatedFrame(), "Please, confirm you want to apply the new colours to the Archive. Views will be reseted!", "Setting UI",
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;

		UIConfig.ColorsArchiveModel colorsArchive = UIConfig.INSTANCE.getColorsArchive();
		// Copies each pending colour from its button's background into the shared colour model.
		colorsArchive.setDark(dark.getBackground());
		colorsArchive.setMedium(medium.getBackground());
		colorsArchive.setPale(pale.getBackground());
		colorsArchive.setPyjamas0(pyjamas0.getBackground());
		colorsArchive.setPyjamas1(pyjamas1.getBackground());

		UIConfig.INSTANCE.setColorsArchive(colorsArchive);
		UIConfig.INSTANCE.applyUIColors();

		((UIEpsa) getMainObject()).setDefaultView(Boolean.TRUE);
		// The colours are already applied and the view is closed before the user is asked whether
		// to save them.
		close();

		// Only an explicit Cancel skips saving; closing the dialog returns CLOSED_OPTION, which
		// differs from CANCEL_OPTION, so the file is still saved.
		if (JOptionPane.showConfirmDialog(getMainObject().getAssociatedFrame(), "Please, confirm you want to save the new UI Layout.", "Setting UI", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.CANCEL_OPTION) {
			close();
			return;
		}

		try {
			UIConfig.INSTANCE.saveUIConfigFile();
		} catch (BuildingException be) {
			// A save failure is shown as an error, but the colours already applied stay in effect.
			EpsaViewUtils.showError(be, "Saving UI layout", this);
		}
	}
}
