/*
 * Shows the content of a repository file, with matching Cancel and Save buttons both above and
 * below the content. The two create methods build the button pairs and keep them in fields, so
 * configureComponents and the two button getters depend on those methods having run first. The
 * getters return the cancel buttons and the other buttons as separate groups for the parent
 * viewer. update loads the file content and sets a title such as "Repository File a.txt (TXT)".
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JButton;

public class FileViewerView extends AbstractFileViewer {
	private static final long serialVersionUID = 4720188817407890459L;
	private JButton topSaveButton;
	private JButton bottomSaveButton;
	private JButton topCancelButton;
	private JButton bottomCancelButton;

	public FileViewerView(UIEpsa mainObject) {
		super(mainObject, "Content File Viewer");
	}

	@Override
	public void configureComponents() {
		// Both cancel buttons start disabled; they would throw NullPointerException if the panels
		// had not been created yet.
		bottomCancelButton.setEnabled(false);
		topCancelButton.setEnabled(false);
	}

	@Override
	protected Component createTopPanel() {
		topSaveButton = createSaveButton();
		topCancelButton = createCancelButton();

		return createButtonsPanel(new JButton[] { topCancelButton, topSaveButton });
	}

	@Override
	protected Component createBottomPanel() {
		bottomSaveButton = createSaveButton();
		bottomCancelButton = createCancelButton();

		return createButtonsPanel(new JButton[] { bottomCancelButton, bottomSaveButton });
	}

	@Override
	protected JButton[] getCancelButtons() {
		return new JButton[] { bottomCancelButton, topCancelButton };
	}

	@Override
	protected JButton[] getNoCancelButtons() {
		return new JButton[] { bottomSaveButton, topSaveButton };
	}

	/**
	 * Fills the viewer from the file, then builds the title from the file name and type.
	 */
	public void update(RepositoryFileTO repositoryFile) {
		// Process content file
		updateFileContent(repositoryFile);

		// Update title
		updateTitleView(MessageFormat.format("Repository File {0} ({1})",
				repositoryFile.getFileName(), repositoryFile.getFileType()));
	}
}
