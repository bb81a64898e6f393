// Stand-in for the archive framework's console view, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * A docking view showing, as they come, the log lines of a log4j logger and its children.
 */
public class ConsoleView extends View {

	private static final long serialVersionUID = 1L;

	private final JTextArea textArea = new JTextArea();

	/**
	 * @param level the least level shown (null: all the logger lets through)
	 * @param loggerName the logger followed
	 */
	public ConsoleView(Level level, String loggerName) {
		super("Console", null, null);
		textArea.setEditable(false);
		setComponent(new JScrollPane(textArea));
		AppenderSkeleton appender = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				final String line = getLayout().format(event);
				SwingUtilities.invokeLater(() -> {
					textArea.append(line);
					textArea.setCaretPosition(textArea.getDocument().getLength());
				});
			}

			public boolean requiresLayout() {
				return true;
			}

			public void close() {
			}
		};
		appender.setLayout(new PatternLayout("%d{HH:mm:ss} %-5p %m%n"));
		appender.setThreshold(level);
		Logger.getLogger(loggerName).addAppender(appender);
	}
}
