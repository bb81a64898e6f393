// Stand-in for the archive framework's memory monitor window, written from the client's calls.
package esac.archive.absi.modules.cl.widgets.memorymonitor;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * A window with the heap use of this process, refreshed every second while shown.
 */
public class MemoryMonitor extends JFrame {

	private static final long serialVersionUID = 1L;
	private static final long MB = 1024 * 1024;

	private final JProgressBar usedBar = new JProgressBar();
	private final JLabel usedLabel = new JLabel();
	private final JLabel totalLabel = new JLabel();
	private final JLabel maxLabel = new JLabel();

	public MemoryMonitor() {
		super("Memory Monitor");
		JPanel figures = new JPanel(new GridLayout(3, 1));
		figures.add(usedLabel);
		figures.add(totalLabel);
		figures.add(maxLabel);
		JPanel panel = new JPanel(new BorderLayout(6, 6));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		usedBar.setStringPainted(true);
		panel.add(usedBar, BorderLayout.NORTH);
		panel.add(figures, BorderLayout.CENTER);
		getContentPane().add(panel);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		refresh();
		pack();
		setSize(Math.max(getWidth(), 300), getHeight());
		setLocationRelativeTo(null);
		new Timer(1000, e -> {
			if (isVisible()) {
				refresh();
			}
		}).start();
	}

	private void refresh() {
		Runtime runtime = Runtime.getRuntime();
		long total = runtime.totalMemory();
		long used = total - runtime.freeMemory();
		long max = runtime.maxMemory();
		usedBar.setValue((int) (used * 100 / max));
		usedBar.setString(used / MB + " MB used");
		usedLabel.setText("Used heap: " + used / MB + " MB");
		totalLabel.setText("Allocated heap: " + total / MB + " MB");
		maxLabel.setText("Maximum heap: " + max / MB + " MB");
	}
}
