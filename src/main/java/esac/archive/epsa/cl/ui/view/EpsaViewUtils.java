package esac.archive.epsa.cl.ui.view;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.helper.ExceptionHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.modules.cl.samp.MessageSenderMenu;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.EpsaTableLoadVotableListener;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ComboDataHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

public class EpsaViewUtils {

	private final static Logger logger = Utils.getLogger(EpsaViewUtils.class);

	private static CellConstraints cc = new CellConstraints();
	
	/**
	 * Creates the colored bold label l.
	 * @param stringLabel the string label
	 * @return the j label
	 */
	public static JLabel createColouredBoldLabelL(String stringLabel)
	{  
		return ComponentFactory.createColouredBoldLabelL(stringLabel, null); 
	}
	
	/**
	 * Creates the colored label without tooltip.
	 * @param stringLabel the string label
	 * @return the JLabel
	 */
	public static JLabel createColouredLabel(String stringLabel)
	{
		return createColouredLabel(stringLabel, null);
	}
	
	/**
	 * Creates the colored label with tooltip.
	 * @param stringLabel the string label
	 * @param tooltip the tool tip
	 * @return the JLabel
	 */
	public static JLabel createColouredLabel(String stringLabel, String tooltip)
	{
		final JLabel label = ComponentFactory.createLabel(stringLabel, tooltip);
		label.setForeground(UIManager.getColor("TableHeader.foreground"));
		return label;
	}
	
	/**
	 * Creates the scrollabled text area.
	 * @param textArea the text area
	 * @return the j scroll pane
	 */
	public static JScrollPane createScrollabledTextArea(String textArea, int rows)
	{
		JTextArea text = new JTextArea(textArea);
        text.setLineWrap(true);
        text.setEditable(false);
        text.setWrapStyleWord(true);
        text.setRows(rows);
        return new JScrollPane(text);
	}
	
	/**
	 * Gets the default frame icon.
	 * @return the default frame icon
	 */
	public static Image getDefaultFrameIcon()
	{
		return EpsaUtils.readImageIcon("logo.gif").getImage();
	}
	
	/**
	 * Show error.
	 * @param exceptionResult the exception result
	 * @param title the title
	 * @param parentComponent the parent component
	 */
	public static void showError(Exception exceptionResult, String title, Component parentComponent) {
		// exception is null, create dummy unexpected exception
		if (exceptionResult == null) {
			logger.debug("[NxaViewUtils.showError] Exception is null");
			exceptionResult = new UIArchiveException("unexpected.server.error");
		}
		
		// handle exception 
		ExceptionHandler errorHandler = ExceptionHandler.getInstance("esac.archive.epsa.cl.ui.resource.ErrorMap");

		// notify about errors
		JXErrorPane.showDialog(parentComponent, new ErrorInfo(title, errorHandler.getMessage(exceptionResult), null, "",
                               exceptionResult, Level.ALL, null));
	}
	
	/**
	 * Creates the combo box.
	 * @param attribute the attribute
	 * @param valueModel the value model
	 * @return the j combo box
	 */
	public static JComboBox createComboBox(Attribute attribute, ValueModel valueModel)
    {
		return createComboBox(attribute, null, valueModel);
    }
	
	/**
     * Creates the combo box.
     * @param attribute the attribute
     * @param constraint a constraint for the combobox
     * @param valueModel the value model
     * @return the j combo box
     */
    public static JComboBox createComboBox(Attribute attribute, Condition constraint, ValueModel valueModel)
    {
        final ComboDataHandler comboDataHandler = ComboDataHandler.getInstance();

        return ComponentFactory.createComboBox(
                comboDataHandler.getComboDataModel(comboDataHandler.getKeyComboData(attribute, constraint)),
                valueModel);
    }
    
    public static JComboBox createComboBox(Attribute attribute, Condition constraint, ValueModel componentModel, 
    		JComboBox comboToReload)
	{
    	return createComboBox(attribute, constraint, componentModel, comboToReload, false);
	}
	
	/**
	 * Loads a combobox with the data obtained using the attribute key. If no data is stored 
	 * for the key it is loaded, otherwise the model is only set again when forced
	 * @param attribute the attribute
	 * @param constraint a constraint for the query
	 * @param componentModel the component model
	 * @param comboToReload the combo box to reload
	 * @param clearData if true sets the model again even if the data already exist
	 * @return a reference to the combo to reload
	 */
	public static JComboBox createComboBox(Attribute attribute, Condition constraint, ValueModel componentModel, 
											JComboBox comboToReload, boolean clearData)
	{
		// With no combo to reload, a new combo box is built from the cached data model instead.
		if (comboToReload == null)return createComboBox(attribute, constraint, componentModel);
		ComboDataHandler comboDataHandler = ComboDataHandler.getInstance();
		
		// If nothing is cached for this attribute and constraint, the data is loaded into the
		// given combo. If data exists, the model is set again only when clearData is true;
		// otherwise the combo is returned unchanged.
		if (comboDataHandler.getComboDataModel(comboDataHandler.getKeyComboData(attribute, constraint)) == null)
		{
		    comboDataHandler.reloadComboBoxModel(comboDataHandler.createComboDataItemModel(attribute, constraint), 
												 componentModel, comboToReload);
		}
		else if ( clearData == true)
		{
			comboDataHandler.setComboBoxModel(comboDataHandler.createComboDataItemModel(attribute, constraint), 
										      componentModel, comboToReload);
		}
		return comboToReload;
	}

	/**
	 * Creates the label with help icon.
	 * @param stringLabel the string label
	 * @param helpTarget the help target
	 * @return the JComponent
	 */
	public static JComponent createLabelWithHelpIcon(String stringLabel, String helpTarget)
	{
		// Column 1 holds the label and spans both 10px rows. Column 3 is a 12px slot for the help
		// icon, bottom-aligned, with a 1dlu gap between them.
		JPanel auxPanel = new JPanel(new FormLayout("p, 1dlu, 12px", "10px, 10px"));
		auxPanel.add(ComponentFactory.createLabel(stringLabel), 
					new CellConstraints(1, 1, 1, 2, CellConstraints.CENTER, CellConstraints.CENTER));
		// A failure creating the help icon is only logged, so the label is still returned without
		// an icon.
		if (!Utils.isEmpty(helpTarget))
		{
			try 
			{
				auxPanel.add(EpsaUtils.getHelpFactory().createHelpIconForPopupWindow(helpTarget, null), 
						     new CellConstraints(3, 1, 1, 2, CellConstraints.LEFT, CellConstraints.BOTTOM));
			} 
			catch (Exception e) 
			{
				logger.error("Error setting help item associated to the label "+stringLabel + ": "
						     + EpsaUtils.getErrorMesssage(e));
				logger.debug("Error setting help item associated to the label "+stringLabel, e);
			}
		}
		return auxPanel;
	}
	
	public static Point calculateDownBelowLocation(final JComponent component, final JComponent parent) 
	{
		Point location = null;
		
		try
		{
		    // getLocationOnScreen throws when the component is not showing. In that case the
		    // parent's screen location is used instead.
		    location = component.getLocationOnScreen();	
			// This moves the point just below the component, including its bottom border inset.
			// For example, a component at y=100 with height 20 and a bottom inset of 2 gives
			// y=122.
			location.translate(0, component.getHeight() + (component.getBorder() == null ? 0 : component.getBorder().getBorderInsets(component).bottom));
		}
		catch(Exception e)
		{
			logger.info("[calculateDownBelowLocation] exception in getLocationOnScreen");
			location = parent.getLocationOnScreen();	
		}
	    return location;
	}

	/**
	 * Activate status bar.
	 * @param mainObject the main object
	 */
	public static void activateStatusBar(final UIEpsa mainObject)
	{
		// The status bar and cursor are changed on the event dispatch thread, so this may be
		// called from a worker thread.
		EventQueue.invokeLater( new Runnable()
		{
			public void run() 
			{
				mainObject.getCastedStatusBar().showProgressBar(true);
				mainObject.getAssociatedFrame().setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
			}
		});
	}
	
	/**
	 * Deactivate status bar.
	 * @param mainObject the main object
	 */
	public static void deactivateStatusBar(final UIEpsa mainObject)
	{
		// The reset also runs on the event dispatch thread. Queued after an earlier activation, it
		// restores the default cursor and hides the progress bar.
		EventQueue.invokeLater( new Runnable()
		{
			public void run() 
			{
				mainObject.getCastedStatusBar().showProgressBar(false);
				mainObject.getAssociatedFrame().setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
			}
		});
	}
	
	public static JPopupMenu createSaveSendAllResultsMenu(final UIEpsa mainObject, final QueryBean query, final ResultBean results, 
			                                              final AbstractView viewContainer)
	{
		return createSaveSendResultsMenu(mainObject, query, results, false, viewContainer);
	}
	
	public static JPopupMenu createSaveSendResultsSetMenu(final UIEpsa mainObject, final ResultBean results, 
            											  final AbstractView viewContainer)
	{
		return createSaveSendResultsMenu(mainObject, null, results, true, viewContainer);
	}
	
	/**
	 * Creates the save votable menu.
	 * @param mainObject the main object
	 * @param query the query
	 * @param results the results
	 * @param saveOnlyCurrentPage indicates if the current page is the only page to save
	 * @param viewContainer the view container
	 * @return the j popup menu
	 */
	private static JPopupMenu createSaveSendResultsMenu(final UIEpsa mainObject, final QueryBean query, final ResultBean results, 
        												final boolean saveOnlyCurrentPage, final AbstractView viewContainer)
	{
		JPopupMenu popupMenu = new JPopupMenu();
		
		// The action command is the visible text, so it differs between the page-only and the
		// all-results variant.
		JMenuItem saveVotableItem = new JMenuItem(saveOnlyCurrentPage ? 
												  "Save Current Results Page As..." : "Save Results As...");
		saveVotableItem.setActionCommand(saveVotableItem.getText());
		final Set<ResultBeanItem> selectedItems;
		final IEntity entity;
		// In page mode, the items are the entities of the current page only. The LinkedHashSet
		// keeps page order and drops duplicates. The entity is DATASET when the page contains
		// datasets, otherwise PRODUCT.
		if ( saveOnlyCurrentPage )
		{
			selectedItems = new LinkedHashSet<ResultBeanItem>();
			for ( Object item : results.getResultBeanItems())
			{
				selectedItems.add(EpsaUtils.getEntityFromResultBeanItem((ResultBeanItem)item));
			}
			entity = EpsaUtils.resultContainDatasets(results) ? EPSAModel.getInstance().DATASET : EPSAModel.getInstance().PRODUCT;
		}
		else 
		{
			// A null item set tells the save worker to fetch the whole result set again through
			// the query.
			selectedItems = null;
			entity = EpsaUtils.getEntityAssociatedTOSelectionItems(query);
		}
		
		saveVotableItem.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToSaveSendResults(
												 mainObject, entity, query, selectedItems, viewContainer), 
												 mainObject.getAssociatedFrame(), "Saving the VOTable");
		    }
		});
		popupMenu.add(saveVotableItem);
		
		popupMenu.addSeparator();
		
		MessageSenderMenu sendVotableMenu = new MessageSenderMenu(mainObject.getInterop(), "Send Results To", 
				                                                  "Broadcast", "table.load.votable");
		
		// The SAMP send listener mirrors the save choice: page mode sends the collected items,
		// otherwise the query.
		EpsaTableLoadVotableListener listener = saveOnlyCurrentPage ? new EpsaTableLoadVotableListener("table.load.votable", 
																				             mainObject.getInterop(), mainObject, selectedItems, entity) 
																    : new EpsaTableLoadVotableListener("table.load.votable", 
																    								   mainObject.getInterop(), mainObject, query, entity);
		sendVotableMenu.setActionListener(listener);
		sendVotableMenu.reconfigureMenu();
		
		// The menu items are read after reconfigureMenu and copied into the popup below the
		// separator.
		for ( Iterator<JMenuItem> it = sendVotableMenu.getMenuItems().iterator(); it.hasNext(); )
		{
			popupMenu.add(it.next());
		}
		
		return popupMenu;
	}
	
	
	private static SwingWorker createSwingWorkerAssociatedToSaveSendResults(final UIEpsa mainObject, final IEntity entity, 
            												final QueryBean query, final Set<ResultBeanItem> selectedItems, 
            												final AbstractView viewContainer)
    {
		// The cast throws ClassCastException unless the container is a ResultsView.
		ResultsView resultViewParent = (ResultsView)viewContainer;
		SwingWorker doSubQueryTask = 
			new SwingWorker(resultViewParent.getResultViewGlobalComponents(), resultViewParent) 
		{
			
			// The file is set in work() and read in update(); it stays null when the file chooser
			// is cancelled.
			File file = null;
			
	        public void work() throws Exception 
	        {
	        	// A cancelled chooser ends the work without writing anything; update() then shows
	        	// no message.
	        	if ( ( file = EpsaUtils.getFileChosen(new File(Constants.RESULTS_FILE), mainObject.getAssociatedFrame(), null) ) == null )
	        	{
	        		return;	
	        	}
	        	if ( selectedItems != null )
	        	{
	        		EpsaUtils.saveSelectedItemsToVotable(file, entity, selectedItems);
	        	}
	        	else
	        	{
	        		//Fetch all the results in the results set
	        		EpsaUtils.saveAllResultsToVotable(file, entity, query, mainObject.getCurrentUser());
	        	}
	        }
	        
	        public void update()
	        { 
	        	// The success message appears only when a file was chosen and work() completed.
	        	if ( file != null )
	        	{
	        		ViewUtils.showInfoMessage("VOTable sucessfully created!", "Saving the VOTable", mainObject.getAssociatedFrame());
	        	}
	        }
	        
	        public void showError(Exception e)
	        { 
	        	// Failures are logged with the full exception, while the user sees only a generic
	        	// message.
	        	EpsaViewUtils.logger.error("Error generating the VOTable", e);
	        	ViewUtils.showErrorMessage("There has been an error while generating the VOTable", 
	        			                   "Saving the VOTable", mainObject.getAssociatedFrame());
	        }
	    };
	    return doSubQueryTask;
    }
	
	/**
	 * Creates the download type general menu.
	 * @param isProduct the is product
	 * @param listener the listener
	 * @return the j popup menu
	 */
	public static JPopupMenu createDownloadTypeGeneralMenu(boolean isProduct, ActionListener listener)
	{
		JPopupMenu popupMenu = new JPopupMenu();
		JMenu downloadType = new JMenu("Choose Download Type");
		// The ButtonGroup makes the download types mutually exclusive; no item starts selected.
		// The same listener receives every item's action.
		ButtonGroup buttonGroup = new ButtonGroup();
		for (String type: isProduct ? Constants.PRODUCT_DOWNLOAD_DEF_COMBO :
									  Constants.DATASET_DOWNLOAD_DEF_COMBO)
		{
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(type);
			item.addActionListener(listener);
			buttonGroup.add(item);
			downloadType.add(item);
		}
        popupMenu.add(downloadType);
        
        return popupMenu;
	}
	
	public static JPanel createBasicPanel(List<Component> components) 
	{
		StringBuffer auxLayout = new StringBuffer();
		// This builds one "pref" column per component. Three components give "pref,pref,pref", all
		// in a single "pref" row.
		for (int i = 0; i < components.size(); i++) {
			if (auxLayout.toString().length() > 0)
				auxLayout.append(",");
			auxLayout.append("pref");
		}
		
		JPanel auxPanel = new JPanel(new FormLayout(auxLayout.toString(), "pref"));
		// FormLayout columns are 1-based, so the components go into columns 1 to n in list order.
		int count = 1;
		for (Component item: components) {
			auxPanel.add(item, cc.xy(count++, 1));
		}
		return auxPanel;
	}

	
	
}
