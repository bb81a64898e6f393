/*
 * Sends query results to another SAMP application as a VOTable file. The results are written to a
 * temporary .xml file on this machine. One public constructor exports every result of a query and
 * the other exports only a chosen set of result items; the allResults flag records which one was
 * used. buildMessage creates the file, writes the VOTable in the chosen mode, and passes the file
 * and its URL to fillMessage. Any exception is logged and yields a null message, and the status
 * bar is switched off either way.
 */
package esac.archive.epsa.cl.ui.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.modules.cl.samp.Interop;
import esac.archive.absi.modules.cl.samp.NotificationSenderListener;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.io.File;
import java.util.Set;

import org.apache.log4j.Logger;
import org.astrogrid.samp.Message;

public class EpsaTableLoadVotableListener extends NotificationSenderListener {
	private static final Logger logger = Utils.getLogger (EpsaTableLoadVotableListener.class);

	protected Object mainObject;
	protected QueryBean query;
	protected Set<ResultBeanItem> selectedItems;
	protected IEntity entity;
	/**
	 * true when built from a QueryBean, false when built from selected items; it chooses which
	 * save routine buildMessage calls.
	 */
	private boolean allResults;
	
	/**
	 * Sets only the fields both public constructors share; the public ones add the data source and
	 * the mode.
	 */
	private EpsaTableLoadVotableListener (String messageType, 
			Interop interopAccessor, Object mainObject) {
		super (messageType, interopAccessor);
		this.mainObject = mainObject;
	}

	public EpsaTableLoadVotableListener (String messageType, 
			Interop interopAccessor, Object mainObject, QueryBean query, IEntity entity) {
		this (messageType, interopAccessor, mainObject);
        this.query = query;
        this.entity = entity;
        this.allResults = true;
	}
    
	public EpsaTableLoadVotableListener (String messageType, 
			Interop interopAccessor, Object mainObject, Set<ResultBeanItem> selectedItems, IEntity entity) {
		this (messageType, interopAccessor, mainObject);
        this.selectedItems = selectedItems;
        this.entity = entity;
        this.allResults = false;
	}

    public UIEpsa getCastedMainObject() {
    	return (UIEpsa) this.mainObject;
    }

	
	protected Message buildMessage() {
        try {
			EpsaViewUtils.activateStatusBar (this.getCastedMainObject());
			// Each call makes a new file, such as psa plus random digits plus ".xml", so repeated
			// sends do not overwrite each other.
			File file = File.createTempFile ("psa", ".xml");
    		
    		/** .xml files deleted automatically. */
    		file.deleteOnExit ();

    		String destFile  = file.getAbsolutePath ();
    		String fileUrl  = EpsaUtils.getUrlAssociated(destFile);	
    		if (allResults) {
    			// All results are produced from the query with the current user's credentials
    			// rather than from items already in memory.
    			EpsaUtils.saveAllResultsToVotable (
    					file, entity, query, this.getCastedMainObject().getCurrentUser());
    		} else {
    			EpsaUtils.saveSelectedItemsToVotable (file, entity, selectedItems);
    		}
            return fillMessage(fileUrl, file);
        } catch (Exception e) {
        	// Unlike a missing query result, an exception gives no dialog here; it is only logged
        	// and null is returned.
        	logger.error ("Exception when preparing/building SAMP message", e);
            return null;
        } finally {
        	EpsaViewUtils.deactivateStatusBar (this.getCastedMainObject());
        }         
	}
	
	protected Message fillMessage(String fileUrl, File file) {
		logger.info ("Building SAMP message: " +    				
				fileUrl + " " + 
				file.getName () + " " + 
				file.getName ());
		
        Message m = new Message(getMType());
        m.addParam("url", fileUrl);
        // table-id and name are both the temporary file name, for example psa12345.xml.
        m.addParam("table-id", file.getName());
        m.addParam("name", file.getName());

		return m;

	}
}
