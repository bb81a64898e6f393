/*
 * Builds a read-only viewer for the text of one repository file, framed by a top panel and a
 * bottom panel that subclasses supply along with two button groups, cancel and non-cancel.
 * updateFileContent records the file, clears the text area and hands a background task to the
 * thread pool. That task stores the fetched text in currentFileContent, then fills the text area
 * and the name label and brings the view forward. The stored text is what the save action writes
 * to disk, so saving has content only after a load has finished. Cancel asks for confirmation and
 * then stops the tasks tied to this view.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public abstract class AbstractFileViewer extends AbstractView {
    private static final Logger logger = Utils
            .getLogger(AbstractFileViewer.class);

    /** The cell constraints. */
    protected static CellConstraints cc = new CellConstraints();

    /**
     * Text of the last fetched file; the loading task sets it, and its update step and doSaveFile
     * read it.
     */
    private String currentFileContent;

    /**
     * File shown or being loaded; the loading task reads it in work, so it must be set before the
     * task is queued.
     */
    private RepositoryFileTO repositoryFile;

    private JPanel mainPanel;

    private JTextArea fileContentArea;

    /**
     * Created lazily on the first save and reused for later saves.
     */
    private JFileChooser fileChooser;

    private JLabel fileNameLabel;

    public AbstractFileViewer(UIEpsa mainObject, String titleView) {
        super(mainObject, titleView);
    }

    @Override
    public Component initViewComponent() {
        // The main panel is built first because configureComponents in subclasses relies on the
        // components that createTopPanel and createBottomPanel create, such as the catalog list.
        Component panel = createMainPanel();

        configureComponents();

        return ViewUtils.getScrollablePanel((JPanel) panel);
    }

    /**
     * Hook called right after the components are built; empty here, and overridden to attach
     * listeners and set the initial button states.
     */
    protected void configureComponents() {
    }

    private Component createMainPanel() {
        // The outer panel adds a 10dlu margin on every side, and the inner panel sits in its
        // centre cell (2, 2).
        JPanel containerPanel = new JPanel(
                new FormLayout("10dlu, pref:grow, 10dlu",
                        "10dlu, fill:pref:grow, 10dlu"));
        mainPanel = new JPanel();
        containerPanel.add(mainPanel, cc.xy(2, 2));

        // Rows: 2 holds the top panel, 4 the file name label, 6 the growing text area and 8 the
        // bottom panel; 1 and 9 are 10dlu margins, 5 is a 1dlu gap, and 3 and 7 are flexible gaps
        // of at least 4dlu.
        mainPanel.setLayout(
                new FormLayout("10dlu, pref:grow, 10dlu",
                        "10dlu, pref, max(pref;4dlu):grow, pref, 1dlu, pref:grow, max(pref;4dlu):grow,"
                                + " pref, 10dlu"));

        mainPanel.add(createTopPanel(), cc.xy(2, 2));
        mainPanel.add(createBottomPanel(), cc.xy(2, 8));

        fileNameLabel = ComponentFactory
                .createColouredBoldLabelL("", null);
        mainPanel.add(fileNameLabel, cc.xy(2, 4));

        fileContentArea = new JTextArea();
        // Read-only; saving writes currentFileContent, not the area's text.
        fileContentArea.setEditable(false);

        JScrollPane area = new JScrollPane(fileContentArea,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        area.setPreferredSize(Constants.CATALOG_VIEWER_SIZE);
        mainPanel.add(area, cc.xy(2, 6));

        return containerPanel;
    }

    /**
     * Wraps the buttons in a right-aligned bar inside one cell that fills the width; the array
     * order is the left-to-right order.
     */
    protected Component createButtonsPanel(JButton[] buttons) {
        PanelBuilder buttonsPanel = new PanelBuilder(
                new FormLayout("fill:default:grow", "min"));
        buttonsPanel.add(ButtonBarFactory.buildRightAlignedBar(buttons));
        return buttonsPanel.getPanel();
    }

    protected abstract Component createTopPanel();

    protected abstract Component createBottomPanel();

    /**
     * Button groups handed to the loading task: the cancel group goes first to defaultInit and
     * last to defaultFinish.
     */
    protected abstract JButton[] getCancelButtons();

    protected abstract JButton[] getNoCancelButtons();

    public RepositoryFileTO getRepositoryFile() {
        return repositoryFile;
    }

    public void setRepositoryFile(RepositoryFileTO repositoryFile) {
        this.repositoryFile = repositoryFile;
    }

    /**
     * True until a file has been assigned; subclasses may judge emptiness differently.
     */
    public boolean isEmpty() {
        return getRepositoryFile() == null;
    }

    protected UIEpsa getCastedMainObject() {
        return (UIEpsa) getMainObject();
    }

    public String getCurrentFileContent() {
        return currentFileContent;
    }

    public void setCurrentFileContent(String currentFileContent) {
        this.currentFileContent = currentFileContent;
    }

    /**
     * The file must be set before the task is queued because work reads getRepositoryFile; the
     * area is cleared so the old text is not shown while the new one loads.
     */
    protected void updateFileContent(RepositoryFileTO repositoryFile) {
        setRepositoryFile(repositoryFile);
        fileContentArea.setText(null);

        EpsaUtils.assignTaskToThreadPool(
                createSwingWorkerAssociatedToGetFile(), getParentFrame(),
                "Reloading File Content");
    }

    protected void updateTitleView(String title) {
        mainPanel.setBorder(ViewUtils.createDefaultPanelBorder(title));
    }

    /**
     * The method name passed, saveFile, matches the two saveFile overloads below, which both
     * delegate to doSaveFile.
     */
    protected JButton createSaveButton() {
        return ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
                EpsaUtils.getPathImage("save.png"), "Save",
                "Save to a File", this, "saveFile");
    }

    protected JButton createCancelButton() {
        return ComponentFactory
                .createBorderIconButtonWithKeyAndActionListeners(
                        EpsaUtils.getPathImage("cancel-xs.png"), "Cancel",
                        "Cancel Task", this, "cancel");
    }

    /**
     * Name proposed in the save dialog and shown above the text; it is null here.
     */
    protected String getFileName() {
        return null;
    }

    public void saveFile(ActionEvent e) {
        doSaveFile();
    }

    public void saveFile(KeyEvent e) {
        doSaveFile();
    }

    public void doSaveFile() {
        // Nothing can be saved until a load has stored content that Utils.isEmpty does not reject.
        if (Utils.isEmpty(getCurrentFileContent())) {
            ViewUtils.showErrorMessage("No file to save.", "Saving File",
                    this);
            return;
        }
        try {
            if (fileChooser == null) {
                fileChooser = new JFileChooser();
            }

            // Proposes file.txt whenever Utils.isEmpty reports the subclass's name as empty.
            fileChooser.setSelectedFile(new File(Utils.isEmpty(getFileName())?"file.txt":getFileName()));

            // JFileChooser returns APPROVE_OPTION (0) on save and CANCEL_OPTION (1) when
            // dismissed, so a cancelled dialog returns here without writing.
            if (fileChooser.showSaveDialog(this) > 0) {
                return;
            }

            // FileWriter replaces any existing file at the chosen path and uses the platform
            // default charset. The writer is closed even when the write fails.
            try (BufferedWriter out = new BufferedWriter(new FileWriter(fileChooser
                    .getSelectedFile()))) {
                out.write(getCurrentFileContent());
            }
            ViewUtils.showInfoMessage("File sucessfully saved!", "Saving File",
                    this);
        } catch (IOException ioe) {
            // Write failures are wrapped with the saving.file.error key and shown to the user
            // instead of being propagated.
            EpsaViewUtils.showError(new UIArchiveException(ioe,
                    "saving.file.error"), "Saving File", this);
        }
    }

    public void cancel(ActionEvent e) {
        doCancel();
    }

    public void cancel(KeyEvent e) {
        doCancel();
    }

    /**
     * Stops tasks only after the user answers Yes; choosing No or closing the dialog leaves them
     * running. Synchronized, so overlapping requests from the button and key variants run one at a
     * time.
     */
    public synchronized void doCancel() {
        if (JOptionPane.showConfirmDialog(this,
                "Please, confirm you want to cancel the current task.",
                "Cancel Task", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        UITaskHandler.getInstance().stopCurrentTasks(this);
        logger.info("Requesting file task canceled!");
    }

    private SwingWorker createSwingWorkerAssociatedToGetFile() {
        // The anonymous worker reads this view's fields, so each load gets a fresh worker bound to
        // this instance.
        SwingWorker task = new SwingWorker(
                getCastedMainObject().getGlobalComponents(), this) {
            @Override
            public void init() {
                // Passes the cancel group first and the other buttons second; finish passes the
                // same groups in reverse order.
                super.defaultInit(getCancelButtons(), getNoCancelButtons());
            }

            @Override
            public void finish() {
                super.defaultFinish(getNoCancelButtons(), getCancelButtons());
            }

            @Override
            public void work() throws Exception {
                // Fetches the file's text from the repository and keeps it in the view, where
                // update and doSaveFile read it.
                setCurrentFileContent(ActionHandler
                        .doGetRepositoryFile(getRepositoryFile()));
            }

            @Override
            public void update() {
                fileContentArea.setText(getCurrentFileContent());
                // Caret set to 0 so the area scrolls back to the start of the new text.
                fileContentArea.setCaretPosition(0);
                fileNameLabel.setText(getFileName());
                getCastedMainObject().showView(AbstractFileViewer.this);
            }

            @Override
            public void showError(Exception e) {
                EpsaViewUtils.showError(e, "Get Content File", getParentFrame());
            }
        };
        return task;
    }

}
