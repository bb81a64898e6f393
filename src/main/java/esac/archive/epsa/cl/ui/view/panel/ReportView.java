/*
 * Lists the outcome of each query of a search made of several queries, one row per map entry, in
 * the map's iteration order. updatePanel clears and rebuilds all rows on every call, and needs
 * initViewComponent to have created reportPanel first.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Report of a search made of several queries: one line per query, telling the result tab it
 * opened or why it failed.
 */
public class ReportView extends AbstractView {

	private static final long serialVersionUID = -5021372640358173408L;
	private static CellConstraints cc = new CellConstraints();
	
	private JPanel reportPanel;

	public ReportView(UIEpsa mainObject) {
		super(mainObject, "Search Report");
	}

	@Override
	public Component initViewComponent() {
		// Zero rows lets the grid hold any number of rows in one column, one line each.
		reportPanel = new JPanel(new GridLayout(0, 1));
		JPanel mainPanel = new JPanel(new BorderLayout());
		// NORTH keeps the lines at their preferred height at the top instead of stretching them
		// over the scroll area.
		mainPanel.add(reportPanel, BorderLayout.NORTH);
		return ViewUtils.getScrollablePanel(mainPanel);
	}

	/**
	 * @param report the name of the result tab (String) or the failure (Exception) of each query
	 */
	public void updatePanel(Map<String, Object> report) {
		reportPanel.removeAll();
		int index = 0;
		for (Map.Entry<String, Object> entry : report.entrySet()) {
			JPanel linePanel = new JPanel(new FormLayout("5dlu, pref, 4dlu, left:pref:grow, 5dlu", "pref"));
			linePanel.add(EpsaViewUtils.createColouredLabel(entry.getKey() + ":"), cc.xy(2, 1));
			// Exceptions become an error message. Any other value is concatenated as the tab name,
			// so a null value prints "null".
			linePanel.add(ComponentFactory.createLabel(entry.getValue() instanceof Exception
					? "Error: " + EpsaUtils.getErrorMesssage((Exception) entry.getValue())
					: "Results shown in " + entry.getValue()), cc.xy(4, 1));
			// The running index gives each line its background by its position.
			linePanel.setBackground(ViewUtils.getColorBackgroundItemPanel(index++));
			reportPanel.add(linePanel);
		}
		reportPanel.revalidate();
		reportPanel.repaint();
	}
}
