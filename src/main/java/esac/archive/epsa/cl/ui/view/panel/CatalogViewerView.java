/*
 * Shows the catalog files of one dataset. update(dataset) queues a task that queries the catalog
 * list, fills the list and a name-to-file map, selects the first entry and loads its content
 * through the inherited viewer. Choosing another list entry, or pressing either refresh button,
 * looks the name up in the map and loads that file. The top and bottom panels each carry cancel,
 * save and refresh buttons, grouped for the inherited task handling so that both copies change
 * state together. The current catalog name also serves as the proposed save file name and as the
 * label above the text.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CatalogViewerView extends AbstractFileViewer {

    private static final long serialVersionUID = -870901326487629011L;

    /**
     * Dataset whose catalogs are listed; work reads its oid, and update uses its id for the title.
     */
    private DatasetTO dataset;

    /**
     * Maps each file name shown in the list to its file record; it is rebuilt on every catalog
     * reload, so a name that appears twice keeps only the last record.
     */
    private Map<String, RepositoryFileTO> repositoryFileMap;

    private String currentCatalogName;

    private JButton topRefreshButton;

    private JButton bottomRefreshButton;

    private JButton topSaveButton;

    private JButton bottomSaveButton;

    private JButton topCancelButton;

    private JButton bottomCancelButton;

    private JList catalogList;

    public CatalogViewerView(UIEpsa mainObject) {
        super(mainObject, "Dataset Catalogs Viewer");

    }

    @Override
    public void configureComponents() {
        catalogList.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Ignores intermediate events while a selection is still changing, so each
                // finished choice triggers one load.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                Object newValue = ((JList) e.getSource()).getSelectedValue();
                // Null when the selection is cleared, for example when setListData replaces the
                // entries.
                if (newValue != null) {
                    setCurrentCatalogName(newValue.toString());
                    updateFileContent(getRepositoryFile(newValue));
                }
            }
        });

        // Cancel starts disabled because no task is running yet; the loading tasks later pass
        // these buttons to defaultInit and defaultFinish.
        bottomCancelButton.setEnabled(false);
        topCancelButton.setEnabled(false);

    }

    protected Component createTopPanel() {
        // Columns: 1 holds the label, 3 the list at a fixed 120dlu and 5 the button bar; column 4
        // absorbs any extra width.
        JPanel topPanel = new JPanel(
                new FormLayout(
                        "right:pref, 4dlu, left:120dlu, 2dlu:grow, right:pref",
                        "pref"));

        topSaveButton = createSaveButton();
        topCancelButton = createCancelButton();
        topRefreshButton = ComponentFactory
                .createBorderIconButtonWithKeyAndActionListeners(
                        EpsaUtils.getPathImage("refresh.png"), "Refresh",
                        "Refresh", this, "refreshView");

        topPanel.add(ComponentFactory.createLabel("Catalog Name"),
                cc.xy(1, 1));

        catalogList = new JList();
        // One catalog at a time, since the content area shows a single file.
        catalogList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        topPanel.add(ComponentFactory.createScrollList(catalogList, 6),
                cc.xy(3, 1));

        topPanel.add(
                createButtonsPanel(new JButton[] { topCancelButton,
                        topSaveButton, topRefreshButton }),
                cc.xy(5, 1, "right, center"));
        return topPanel;
    }

    protected Component createBottomPanel() {

        bottomSaveButton = createSaveButton();
        bottomCancelButton = createCancelButton();
        // Both refresh buttons call refreshView, which reloads the selected catalog, not the list.
        bottomRefreshButton = ComponentFactory
                .createBorderIconButtonWithKeyAndActionListeners(
                        EpsaUtils.getPathImage("refresh.png"), "Refresh",
                        "Refresh", this, "refreshView");

        return createButtonsPanel(new JButton[] { bottomCancelButton,
                bottomSaveButton, bottomRefreshButton });
    }

    public DatasetTO getDataset() {
        return dataset;
    }

    public void setDataset(DatasetTO dataset) {
        this.dataset = dataset;
    }

    public String getCurrentCatalogName() {
        return currentCatalogName;
    }

    public void setCurrentCatalogName(String currentCatalogName) {
        this.currentCatalogName = currentCatalogName;
    }

    /**
     * Lets the save dialog propose the catalog's name and the label display it.
     */
    @Override
    protected String getFileName() {
        return getCurrentCatalogName();
    }

    private void reloadCatalogList() {
        EpsaUtils.assignTaskToThreadPool(
                createSwingWorkerAssociatedToReloadCatalogList(),
                getParentFrame(), "Reloading Catalog List");
    }

    /**
     * Entry point for showing a dataset: stores it and queues the list reload, which then loads
     * the first catalog.
     */
    public void update(DatasetTO dataset) {
        setDataset(dataset);
        reloadCatalogList();
    }

    /**
     * Emptiness depends on the dataset, not the inherited file field, so the view counts as filled
     * as soon as a dataset is set.
     */
    public boolean isEmpty() {
        return getDataset() == null;
    }

    @Override
    protected JButton[] getCancelButtons() {
        // The top and bottom cancel buttons form one group, so both copies stay in the same state.
        return new JButton[] { bottomCancelButton, topCancelButton };
    }

    @Override
    protected JButton[] getNoCancelButtons() {
        return new JButton[] { bottomSaveButton, topSaveButton,
                bottomRefreshButton, topRefreshButton };
    }

    /**
     * Takes Object because JList selections are Objects; the list values are the same name strings
     * used as map keys.
     */
    private RepositoryFileTO getRepositoryFile(Object fileName) {
        return repositoryFileMap.get(fileName);
    }

    public void refreshView(ActionEvent e) {
        doRefreshView();
    }

    public void refreshView(KeyEvent e) {
        doRefreshView();
    }

    private void doRefreshView() {
        // The list holds only the String names set during reload, which the cast relies on; with
        // no selection, both calls receive null.
        setCurrentCatalogName((String) catalogList.getSelectedValue());
        updateFileContent(getRepositoryFile(catalogList.getSelectedValue()));
    }

    private SwingWorker createSwingWorkerAssociatedToReloadCatalogList() {
        SwingWorker task = new SwingWorker(
                getCastedMainObject().getGlobalComponents(), this) {
            private ResultBean result;

            @Override
            public void init() {
                super.defaultInit(getCancelButtons(), getNoCancelButtons());
            }

            @Override
            public void finish() {
                super.defaultFinish(getNoCancelButtons(), getCancelButtons());
            }

            @Override
            public void work() throws Exception {
                // Queries the dataset's catalog files; the cache key is derived from the dataset
                // oid, so each dataset has its own cached list.
                result = ActionHandler
                        .doExecuteQueryWhithNoLog(
                                QueryBeanFactory
                                        .createQueryBeanToGetCatalogList(
                                                getDataset().getDatasetOid()),
                                EpsaUtils.getKeyCacheForRetrievingCatalogList(
                                        getDataset().getDatasetOid()
                                                .toString()));

                // An empty result is raised as an empty.catalog error, which showError reports;
                // update indexes element 0 and needs at least one catalog.
                if (result.getResultBeanItems().size() == 0) {
                    throw new UIArchiveException("empty.catalog");
                }
            }

            @Override
            public void update() {
                List<String> values = new ArrayList<String>();

                // A fresh map replaces the old one, dropping names from the previous dataset.
                repositoryFileMap = new HashMap<String, RepositoryFileTO>();
                for (int i = 0; i < result.getResultBeanItems().size(); i++) {
                    RepositoryFileTO file = (RepositoryFileTO) result
                            .getResultBeanItems().get(i);
                    values.add(file.getFileName());
                    repositoryFileMap.put(file.getFileName(), file);
                }
                catalogList.setListData(values.toArray());
                // Highlights the first catalog; its name and content are then set explicitly
                // below.
                catalogList.setSelectedIndex(0);

                setCurrentCatalogName(values.get(0));
                updateFileContent(getRepositoryFile(values.get(0)));
                // Titles the border with the dataset id through MessageFormat.
                updateTitleView(MessageFormat.format(
                        "Dataset Catalog Viewer for {0}", dataset.getId()));
            }

            @Override
            public void showError(Exception e) {
                EpsaViewUtils.showError(e, "Reloading Catalog List",
                        getParentFrame());
            }
        };
        return task;
    }

}
