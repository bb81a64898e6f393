/*
 * Sends a data product to another SAMP application as a FITS image file saved on this machine.
 * buildMessage first makes sure a user is logged in. If nobody is, it records the calling thread,
 * asks the UIEpsa main object to run the login with this listener as the callback, and blocks.
 * postAuthentication then either wakes that thread or interrupts it. fillMessage asks for a
 * retrieval URL for the product's postcard and downloads it to a temporary .fits file. It then
 * builds a message carrying the file's URL and the product oid, turning every failure into a null
 * message.
 */
package esac.archive.epsa.cl.ui.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.DataDownloadHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.cl.samp.Interop;
import esac.archive.absi.modules.cl.samp.NotificationSenderListener;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.io.File;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.astrogrid.samp.Message;

public class EpsaImageLoadFitsListener extends NotificationSenderListener 
	implements AuthenticatedComponent {
	private static final Logger logger = Utils.getLogger (EpsaImageLoadFitsListener.class);

	protected Object mainObject;
	/**
	 * Set only when buildMessage has to wait for a login; postAuthentication uses it both as the
	 * monitor to notify and as the thread to interrupt.
	 */
	protected Thread currentThread;
	protected ProductTO product; 
	
	public EpsaImageLoadFitsListener (String messageType, 
			Interop interopAccessor, ProductTO product, Object mainObject) {
		super (messageType, interopAccessor);
        this.product = product;
		this.mainObject = mainObject;
	}

    /**
     * Throws ClassCastException if the object passed to the constructor is not a UIEpsa.
     */
    public UIEpsa getCastedMainObject() {
    	return (UIEpsa) this.mainObject;
    }

    
    protected Message buildMessage() {
    	if (this.getCastedMainObject().getCurrentUser() == null){
    		// Kept so postAuthentication can reach the waiting thread; the lock is held from before
    		// the login starts until wait() releases it, so no wake-up is missed.
    		currentThread = Thread.currentThread ();
    		// Wait until postAuthentication() wakes this thread up
    		synchronized (currentThread) {
    			this.getCastedMainObject().performLogin (this);
    			try {
    				currentThread.wait ();
    			}
    			catch (InterruptedException e) {
    				// postAuthentication interrupts this thread when the login ends with no
    				// current user, so no message is built.
    				return (null);	
    			}
    		}
    	}
    	return fillMessage();
    }	
	
	/**
	 * Runs only after buildMessage has seen a logged-in user or returned from its wait, and it
	 * reads the current user again at each step.
	 */
	protected Message fillMessage() {
        Message m = null;
    	try{
    		EpsaViewUtils.activateStatusBar (this.getCastedMainObject());
    		RetrievalBean retrievalBean = 
    			RetrievalBeanFactory.createPostcardRetrievalBean(
    				"product", 
    				EpsaUtils.formatInteger(product.getProductOid()), 
        			(this.getCastedMainObject().getCurrentUser() != null ? this.getCastedMainObject().getCurrentUser().getUserName() : null));
    		String urlForRetrieval = ActionHandler.doRetrieveData(
    				retrievalBean, this.getCastedMainObject().getCurrentUser());
    	
    		// An empty retrieval URL means nothing can be downloaded, so the user is told and null
    		// is returned before any temporary file is created.
    		if (Utils.isEmpty(urlForRetrieval)){
    			ViewUtils.showErrorMessage("No data returned. Operation canceled", "Empty result", 
    					this.getCastedMainObject().getAssociatedFrame());
    			return null;
    		}
    		
    		// The "psa" prefix meets the three-character minimum of createTempFile for any oid.
    		File file = File.createTempFile ("psa" + product.getProductOid().toString (), ".fits");
    		
    		/** .fits files deleted automatically. */
    		file.deleteOnExit ();

    		String destFile  = file.getAbsolutePath ();
    		
    		logger.info ("Downloading data product..." + urlForRetrieval);
    		// Downloads with the logged-in user's name and password and writes to the temporary
    		// file's absolute path.
    		DataDownloadHandler.getInstance().downloadData(
    				urlForRetrieval, 
    				destFile, 
    				this.getCastedMainObject().getCurrentUser().getUserName(), 
    				this.getCastedMainObject().getCurrentUser().getPassword());
    		
    		// The receiving SAMP client loads the image from this URL of the local file, not from
    		// the archive.
    		String fileUrl  = 
    			EpsaUtils.getUrlAssociated(destFile);	
            
    		logger.info ("Building SAMP message: " +    				
    				fileUrl + " " + 
    				product.getProductOid() + " " + 
    				product.getProductOid());
    		
            // The message type comes from the constructor; image-id and name are both the product
            // oid as a string.
            m = new Message(getMType());
            m.addParam("url", fileUrl);
            m.addParam("image-id", product.getProductOid().toString ());
            m.addParam("name", product.getProductOid().toString ());            
   
        }catch(Exception e){
        	// Any failure, including a failed download, is logged and shown in a modal error
        	// dialog, and null is returned; the finally block still turns the status bar off.
        	logger.error ("Exception when preparing/building SAMP message", e);
        	JOptionPane.showMessageDialog(
        			this.getCastedMainObject().getAssociatedFrame(), 
        			"Exception when preparing/building SAMP message", 
        			"Error preparing SAMP message", 
        			JOptionPane.ERROR_MESSAGE);
        	return null;
        } finally {
        	EpsaViewUtils.deactivateStatusBar (this.getCastedMainObject());
        }         
        
		return m;

	}

	@Override
	public void postAuthentication() {
		// A login that ended without a user is signalled by interrupting the waiting thread, which
		// makes buildMessage return null.
		if(this.getCastedMainObject().getCurrentUser() == null){
			currentThread.interrupt();
		}
		else{
			// notify must be called while holding the monitor of the object the waiter uses, so
			// this block locks the same thread object.
			synchronized (currentThread) {
				currentThread.notify ();
			}
		}
		
	}	
}
