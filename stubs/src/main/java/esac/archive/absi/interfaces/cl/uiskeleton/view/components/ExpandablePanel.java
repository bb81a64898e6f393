// Stand-in for the archive framework's collapsible panel, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A titled panel whose body can be hidden and shown again by clicking the title. Once built,
 * setLayout and add act on the body.
 */
public class ExpandablePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final JButton header;
	private JPanel body;

	public ExpandablePanel(String title) {
		super(new BorderLayout());
		this.title = title;
		header = new JButton();
		header.setBorderPainted(false);
		header.setContentAreaFilled(false);
		header.setHorizontalAlignment(JButton.LEFT);
		header.addActionListener(e -> setExpanded(!body.isVisible()));
		JPanel newBody = new JPanel();
		add(header, BorderLayout.NORTH);
		add(newBody, BorderLayout.CENTER);
		body = newBody;
		setExpanded(true);
	}

	/** Hides the body, leaving the title. */
	public void collapse() {
		setExpanded(false);
	}

	private void setExpanded(boolean expanded) {
		body.setVisible(expanded);
		header.setText((expanded ? "\u25BE " : "\u25B8 ") + title);
		revalidate();
	}

	@Override
	public void setLayout(LayoutManager layout) {
		if (body == null) {
			super.setLayout(layout);
		} else {
			body.setLayout(layout);
		}
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		if (body == null) {
			super.addImpl(comp, constraints, index);
		} else {
			body.add(comp, constraints, index);
		}
	}
}
